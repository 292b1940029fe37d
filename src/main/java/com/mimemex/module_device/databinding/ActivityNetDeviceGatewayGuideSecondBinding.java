/*
 * Gives typed access to the second gateway guide screen: a LinearLayout root with a guide image, a
 * next-step label, a guide text and an included title bar. inflate builds the layout and hands it
 * to bind. bind resolves each id, wraps the title bar in its own binding and builds the instance.
 * If any id is absent, bind fails with a NullPointerException that carries that id's resource
 * name, so a binding never holds a null view.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.module_device.R;

/**
 * 网络设备 - 网关引导 - guide_second
 */
public final class ActivityNetDeviceGatewayGuideSecondBinding implements ViewBinding {
    /**
     * Returned unchanged by getRoot, typed as LinearLayout to match this layout's root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView guideImage;

    @NonNull
    public final TextView nextStep;

    /**
     * Wrapped as a TitleBarCommonBinding so the title bar's children are reached through a second,
     * nested binding.
     */
    @NonNull
    public final TitleBarCommonBinding titleBar;

    @NonNull
    public final TextView tvSecondGuide;

    private ActivityNetDeviceGatewayGuideSecondBinding(@NonNull LinearLayout rootView,
                                                       @NonNull ImageView guideImage,
                                                       @NonNull TextView nextStep,
                                                       @NonNull TitleBarCommonBinding titleBar,
                                                       @NonNull TextView tvSecondGuide) {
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
    public static ActivityNetDeviceGatewayGuideSecondBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, for callers that set the root as the
        // whole screen themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetDeviceGatewayGuideSecondBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root rather than the parent.
        // Attaching follows only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_net_device_gateway_guide_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNetDeviceGatewayGuideSecondBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block lets any failed lookup jump straight to the error path. id keeps the
        // last id tried, which is the missing one.
        missingId:
        {
            id = R.id.guide_image;
            ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
            if (guideImage == null) {
                break missingId;
            }

            id = R.id.next_step;
            TextView nextStep = ViewBindings.findChildViewById(rootView, id);
            if (nextStep == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Nested bind happens as soon as the title bar view is known to exist, before the
            // remaining lookups.
            TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

            id = R.id.tv_second_guide;
            TextView tvSecondGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondGuide == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. The two TextViews share a type,
            // so swapping them would still compile but bind the wrong views.
            return new ActivityNetDeviceGatewayGuideSecondBinding((LinearLayout) rootView, guideImage,
                    nextStep, binding_titleBar, tvSecondGuide);
        }
        // The resource name, not the raw integer, goes into the exception text, so the log shows
        // which id is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
