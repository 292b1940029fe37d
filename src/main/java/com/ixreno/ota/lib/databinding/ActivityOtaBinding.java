/*
 * Gives typed access to the activity_ota layout: its ConstraintLayout root and eleven child views,
 * including a ViewPager2. Both inflate overloads inflate the layout and pass the root to bind.
 * bind finds each child by id in a fixed sequence and builds the binding only after all are found.
 * Callers therefore get either a fully populated object or an exception naming the first missing
 * id. A binding is tied to one inflated view tree and holds no other state.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixreno.ota.lib.R;

/**
 * Created only through bind; all child fields are public, final and non-null once an instance
 * exists.
 */
public final class ActivityOtaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivLog;

    @NonNull
    public final AppCompatImageView ivPoint;

    @NonNull
    public final LinearLayout layoutOtaBle;

    @NonNull
    public final LinearLayout layoutTitle;

    @NonNull
    public final AppCompatTextView otaBle;

    @NonNull
    public final AppCompatTextView otaRemote;

    @NonNull
    public final AppCompatImageView shotlineBottomBle;

    @NonNull
    public final AppCompatImageView shotlineBottomRemote;

    @NonNull
    public final RelativeLayout switchBar;

    @NonNull
    public final ViewPager2 viewpager;

    /**
     * Private so every instance has been checked by bind; it only assigns the given views.
     */
    private ActivityOtaBinding(@NonNull ConstraintLayout rootView,
                               @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivLog,
                               @NonNull AppCompatImageView ivPoint,
                               @NonNull LinearLayout layoutOtaBle,
                               @NonNull LinearLayout layoutTitle, @NonNull AppCompatTextView otaBle,
                               @NonNull AppCompatTextView otaRemote,
                               @NonNull AppCompatImageView shotlineBottomBle,
                               @NonNull AppCompatImageView shotlineBottomRemote,
                               @NonNull RelativeLayout switchBar, @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivLog = ivLog;
        this.ivPoint = ivPoint;
        this.layoutOtaBle = layoutOtaBle;
        this.layoutTitle = layoutTitle;
        this.otaBle = otaBle;
        this.otaRemote = otaRemote;
        this.shotlineBottomBle = shotlineBottomBle;
        this.shotlineBottomRemote = shotlineBottomRemote;
        this.switchBar = switchBar;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no LayoutParams are generated, so the root's layout_ attributes in
        // the XML are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return this layout's root rather than
        // the parent. bind needs that root, and the parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_ota, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOtaBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id.
        int id;
        missingId:
        {
            // Each check sets id before the lookup, so a break leaves id at the failing view.
            // Example: if iv_back is found but iv_log and viewpager are both absent, the block
            // exits with id equal to R.id.iv_log.
            id = R.id.iv_back;
            AppCompatImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_log;
            AppCompatImageView ivLog = rootView.findViewById(id);
            if (ivLog == null) {
                break missingId;
            }

            id = R.id.iv_point;
            AppCompatImageView ivPoint = rootView.findViewById(id);
            if (ivPoint == null) {
                break missingId;
            }

            id = R.id.layout_ota_ble;
            LinearLayout layoutOtaBle = rootView.findViewById(id);
            if (layoutOtaBle == null) {
                break missingId;
            }

            id = R.id.layout_title;
            LinearLayout layoutTitle = rootView.findViewById(id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.ota_ble;
            AppCompatTextView otaBle = rootView.findViewById(id);
            if (otaBle == null) {
                break missingId;
            }

            id = R.id.ota_remote;
            AppCompatTextView otaRemote = rootView.findViewById(id);
            if (otaRemote == null) {
                break missingId;
            }

            id = R.id.shotline_bottom_ble;
            AppCompatImageView shotlineBottomBle = rootView.findViewById(id);
            if (shotlineBottomBle == null) {
                break missingId;
            }

            id = R.id.shotline_bottom_remote;
            AppCompatImageView shotlineBottomRemote = rootView.findViewById(id);
            if (shotlineBottomRemote == null) {
                break missingId;
            }

            id = R.id.switch_bar;
            RelativeLayout switchBar = rootView.findViewById(id);
            if (switchBar == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            // The layout's top-level view must be a ConstraintLayout or this cast throws
            // ClassCastException.
            return new ActivityOtaBinding((ConstraintLayout) rootView, ivBack, ivLog, ivPoint,
                    layoutOtaBle, layoutTitle, otaBle, otaRemote, shotlineBottomBle,
                    shotlineBottomRemote, switchBar, viewpager);
        }
        // In the example above, the message becomes "Missing required view with ID: " followed by
        // a name ending in id/iv_log.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
