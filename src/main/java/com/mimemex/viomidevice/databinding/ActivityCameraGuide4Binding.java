/*
 * Inflates or wraps the activity_camera_guide4 layout and holds typed references to its
 * RelativeLayout root and five child views. Both inflate overloads end in bind, which looks up
 * each child by id under the root in a fixed order. bind builds the holder only once all five are
 * found. All references are final and set once in the private constructor, so a holder always
 * points at the view tree it was bound to.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivityCameraGuide4Binding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; it is typed as RelativeLayout because bind casts
     * the view it receives to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivGuide;

    @NonNull
    public final TextView nextStep;

    @NonNull
    public final RelativeLayout rlConnecting;

    @NonNull
    public final TextView tvCountDown;

    @NonNull
    public final TextView tvResult;

    private ActivityCameraGuide4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGuide,
            @NonNull TextView nextStep, @NonNull RelativeLayout rlConnecting, @NonNull TextView tvCountDown,
            @NonNull TextView tvResult) {
        this.rootView = rootView;
        this.ivGuide = ivGuide;
        this.nextStep = nextStep;
        this.rlConnecting = rlConnecting;
        this.tvCountDown = tvCountDown;
        this.tvResult = tvResult;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraGuide4Binding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached view: with a null parent, no container supplies layout params
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraGuide4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. A parent, if given, only supplies layout
        // params, and attaching is done below, so bind always receives the layout's own root
        // rather than the parent.
        View root = inflater.inflate(R.layout.activity_camera_guide4, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraGuide4Binding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the view that was not found.
        int id;
        missingId: {
            // Example: if iv_guide and next_step exist but rl_connecting does not, the third
            // lookup breaks out with id equal to R.id.rl_connecting, and the exception names
            // rl_connecting.
            id = R.id.iv_guide;
            ImageView ivGuide = rootView.findViewById(id);
            if (ivGuide == null) {
                break missingId;
            }

            id = R.id.next_step;
            TextView nextStep = rootView.findViewById(id);
            if (nextStep == null) {
                break missingId;
            }

            id = R.id.rl_connecting;
            RelativeLayout rlConnecting = rootView.findViewById(id);
            if (rlConnecting == null) {
                break missingId;
            }

            id = R.id.tv_count_down;
            TextView tvCountDown = rootView.findViewById(id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tv_result;
            TextView tvResult = rootView.findViewById(id);
            if (tvResult == null) {
                break missingId;
            }

            // The cast holds only when bind is given the RelativeLayout at the layout root. Any
            // other view fails here with a ClassCastException, even after all lookups succeed.
            return new ActivityCameraGuide4Binding((RelativeLayout) rootView, ivGuide, nextStep, rlConnecting,
                    tvCountDown, tvResult);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
