/*
 * Holds typed references to the views of the first gateway guide screen, whose root is a
 * LinearLayout. An instance comes from inflate, which builds the layout and passes its root to
 * bind, or from bind called directly on a tree that is already inflated. bind looks up every
 * required child by id, wraps the title bar in its own binding, and throws a NullPointerException
 * naming the first id it cannot find. All fields are final and set once in the private
 * constructor, so each instance refers to exactly one view tree.
 */
package com.mimemex.module_device.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.module_device.R;

/**
 * 网络设备 - 网关引导 - guide_frist
 */
public final class ActivityNetDeviceGatewayGuideFristBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns the LinearLayout type so callers
     * need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView guideImage;

    @NonNull
    public final CheckBox lightRadio;

    @NonNull
    public final TextView nextStep;

    /**
     * A nested binding over the title bar view rather than a plain View, so the title bar's own
     * children are reached through it.
     */
    @NonNull
    public final TitleBarCommonBinding titleBar;

    @NonNull
    public final TextView tvFirstGuide;

    private ActivityNetDeviceGatewayGuideFristBinding(@NonNull LinearLayout rootView,
                                                      @NonNull ImageView guideImage,
                                                      @NonNull CheckBox lightRadio,
                                                      @NonNull TextView nextStep,
                                                      @NonNull TitleBarCommonBinding titleBar,
                                                      @NonNull TextView tvFirstGuide) {
        this.rootView = rootView;
        this.guideImage = guideImage;
        this.lightRadio = lightRadio;
        this.nextStep = nextStep;
        this.titleBar = titleBar;
        this.tvFirstGuide = tvFirstGuide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNetDeviceGatewayGuideFristBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is left detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetDeviceGatewayGuideFristBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the returned View is the layout
        // root itself and can go to bind. A given parent still supplies the root's layout params.
        // Attaching is done by hand afterwards, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_net_device_gateway_guide_frist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNetDeviceGatewayGuideFristBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step writes its id into id before searching. On a break, id therefore names the
        // view that was missing. Lookups run in alphabetical order of id name and stop at the
        // first null.
        missingId:
        {
            id = R.id.guide_image;
            ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
            if (guideImage == null) {
                break missingId;
            }

            id = R.id.light_radio;
            CheckBox lightRadio = ViewBindings.findChildViewById(rootView, id);
            if (lightRadio == null) {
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
            // Runs only after the null check above, so the nested bind always receives a real
            // view.
            TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

            id = R.id.tv_first_guide;
            TextView tvFirstGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstGuide == null) {
                break missingId;
            }

            // The cast holds because this layout's root is a LinearLayout. Any other root type
            // would throw a ClassCastException here.
            return new ActivityNetDeviceGatewayGuideFristBinding((LinearLayout) rootView, guideImage,
                    lightRadio, nextStep, binding_titleBar, tvFirstGuide);
        }
        // Turns the numeric id into its full resource name for the message. For example, a missing
        // light_radio reports a name ending in id/light_radio.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
