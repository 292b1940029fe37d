/*
 * Binds the activity_device_lock_guide layout: a LinearLayout root with a TextView guideDesc, an
 * ImageView guideImage, a CheckBox lightRadio, a TextView nextStep, and a title bar held as a
 * nested TitleBarCommonBinding. Both inflate overloads pass the new root to bind. bind looks up
 * the five ids in alphabetical order and either returns a holder whose fields are all set or
 * throws for the first missing id. The title bar is resolved last, so its nested binding is built
 * only once every other view has been found.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.viomidevice.R;

public final class ActivityDeviceLockGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView guideDesc;

    @NonNull
    public final ImageView guideImage;

    /**
     * Typed as CheckBox, so the view with id light_radio must be a CheckBox or one of its
     * subclasses.
     */
    @NonNull
    public final CheckBox lightRadio;

    @NonNull
    public final TextView nextStep;

    @NonNull
    public final TitleBarCommonBinding titleBar;

    private ActivityDeviceLockGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView guideDesc,
            @NonNull ImageView guideImage, @NonNull CheckBox lightRadio, @NonNull TextView nextStep,
            @NonNull TitleBarCommonBinding titleBar) {
        this.rootView = rootView;
        this.guideDesc = guideDesc;
        this.guideImage = guideImage;
        this.lightRadio = lightRadio;
        this.nextStep = nextStep;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceLockGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceLockGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false, the inflater returns the layout's own root even when a parent is
        // given. The attaching is left to the addView below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_device_lock_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static ActivityDeviceLockGuideBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the view that was not found.
        int id;
        missingId: {
            id = R.id.guide_desc;
            TextView guideDesc = rootView.findViewById(id);
            if (guideDesc == null) {
                break missingId;
            }

            id = R.id.guide_image;
            ImageView guideImage = rootView.findViewById(id);
            if (guideImage == null) {
                break missingId;
            }

            // findViewById casts its result to the variable's type. If light_radio exists but is
            // not a CheckBox, a ClassCastException is thrown here instead of the missing-view
            // exception.
            id = R.id.light_radio;
            CheckBox lightRadio = rootView.findViewById(id);
            if (lightRadio == null) {
                break missingId;
            }

            id = R.id.next_step;
            TextView nextStep = rootView.findViewById(id);
            if (nextStep == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            // Built only after every other lookup passes. An exception from the nested bind
            // reaches the caller without the missing-view message.
            TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

            // The root must be the layout's LinearLayout; a different root type fails at this
            // cast.
            return new ActivityDeviceLockGuideBinding((LinearLayout) rootView, guideDesc, guideImage, lightRadio,
                    nextStep, binding_titleBar);
        }
        // Example: with guide_desc present but guide_image absent, id was last set to
        // R.id.guide_image, and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
