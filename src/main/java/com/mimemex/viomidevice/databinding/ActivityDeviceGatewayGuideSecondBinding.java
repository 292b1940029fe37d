/*
 * Binds the activity_device_gateway_guide_second layout: a LinearLayout root with an ImageView
 * guideImage, TextViews nextStep and tvSecondGuide, and a title bar. The title bar is not held as
 * a plain view. bind finds it by id and passes it to TitleBarCommonBinding.bind, so titleBar is a
 * nested binding for that part of the tree. The holder is created only after all four lookups
 * succeed.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.viomidevice.R;

public final class ActivityDeviceGatewayGuideSecondBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView guideImage;

    @NonNull
    public final TextView nextStep;

    /**
     * Holds the nested binding built from the view with id title_bar, not that view itself.
     */
    @NonNull
    public final TitleBarCommonBinding titleBar;

    @NonNull
    public final TextView tvSecondGuide;

    private ActivityDeviceGatewayGuideSecondBinding(@NonNull LinearLayout rootView, @NonNull ImageView guideImage,
            @NonNull TextView nextStep, @NonNull TitleBarCommonBinding titleBar, @NonNull TextView tvSecondGuide) {
        this.rootView = rootView;
        this.guideImage = guideImage;
        this.nextStep = nextStep;
        this.titleBar = titleBar;
        this.tvSecondGuide = tvSecondGuide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceGatewayGuideSecondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceGatewayGuideSecondBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only sets layout params here; attaching happens only through the
        // addView below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_device_gateway_guide_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static ActivityDeviceGatewayGuideSecondBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the view that was not found.
        int id;
        missingId: {
            id = R.id.guide_image;
            ImageView guideImage = rootView.findViewById(id);
            if (guideImage == null) {
                break missingId;
            }

            id = R.id.next_step;
            TextView nextStep = rootView.findViewById(id);
            if (nextStep == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // Looked up as a plain View because here only its presence is checked;
            // TitleBarCommonBinding.bind then resolves its typed children.
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            // The nested binding is built before tv_second_guide is checked. If that last lookup
            // fails, the nested binding is discarded and the error names tv_second_guide.
            // Exceptions thrown by the nested bind are not caught here.
            TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

            id = R.id.tv_second_guide;
            TextView tvSecondGuide = rootView.findViewById(id);
            if (tvSecondGuide == null) {
                break missingId;
            }

            // The root must be the layout's LinearLayout; any other type fails at this cast after
            // all lookups have passed.
            return new ActivityDeviceGatewayGuideSecondBinding((LinearLayout) rootView, guideImage, nextStep,
                    binding_titleBar, tvSecondGuide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
