/*
 * Binds the third gateway guide screen, a RelativeLayout root holding a guide section, a result
 * section, number and password inputs, a commit button, a scan icon and a title bar. inflate
 * builds the layout and calls bind. bind resolves all twelve child ids in alphabetical order of
 * their names and wraps the title bar in a nested binding. It then passes everything, with the
 * cast root, to the private constructor. A missing id ends bind with a NullPointerException naming
 * that id, so every public field is non-null once an instance exists.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.module_device.R;

/**
 * 网络设备 - 网关引导 - guide_third
 */
public final class ActivityNetDeviceGatewayGuideThirdBinding implements ViewBinding {
    /**
     * Returned by getRoot as a RelativeLayout, the concrete root type of this layout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView commitButton;

    @NonNull
    public final ImageView guideImage;

    /**
     * One of three RelativeLayout containers (with numberEditLayout and resultLayout) that sit
     * inside the root. Their own children are still found by bind, because lookups search the
     * whole tree below the root.
     */
    @NonNull
    public final RelativeLayout guideLayout;

    @NonNull
    public final TextView nextStep;

    @NonNull
    public final EditText numberEdit;

    @NonNull
    public final RelativeLayout numberEditLayout;

    @NonNull
    public final EditText passwordEdit;

    @NonNull
    public final ImageView resultImage;

    @NonNull
    public final RelativeLayout resultLayout;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final ImageView scanIcon;

    /**
     * The only field that is a binding rather than a view; the title bar's children are reached
     * through it.
     */
    @NonNull
    public final TitleBarCommonBinding titleBar;

    /**
     * Thirteen positional parameters, several sharing a type: three ImageViews, three
     * RelativeLayouts, two EditTexts and three TextViews. Any reordering must be matched exactly
     * in bind's call, because a swap of same-typed arguments compiles and silently binds the wrong
     * views.
     */
    private ActivityNetDeviceGatewayGuideThirdBinding(@NonNull RelativeLayout rootView,
                                                      @NonNull TextView commitButton,
                                                      @NonNull ImageView guideImage,
                                                      @NonNull RelativeLayout guideLayout,
                                                      @NonNull TextView nextStep,
                                                      @NonNull EditText numberEdit,
                                                      @NonNull RelativeLayout numberEditLayout,
                                                      @NonNull EditText passwordEdit,
                                                      @NonNull ImageView resultImage,
                                                      @NonNull RelativeLayout resultLayout,
                                                      @NonNull TextView resultText,
                                                      @NonNull ImageView scanIcon,
                                                      @NonNull TitleBarCommonBinding titleBar) {
        this.rootView = rootView;
        this.commitButton = commitButton;
        this.guideImage = guideImage;
        this.guideLayout = guideLayout;
        this.nextStep = nextStep;
        this.numberEdit = numberEdit;
        this.numberEditLayout = numberEditLayout;
        this.passwordEdit = passwordEdit;
        this.resultImage = resultImage;
        this.resultLayout = resultLayout;
        this.resultText = resultText;
        this.scanIcon = scanIcon;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNetDeviceGatewayGuideThirdBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetDeviceGatewayGuideThirdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params here. Attaching is done below by hand so that
        // root stays the layout's own root, which bind expects.
        View root = inflater.inflate(R.layout.activity_net_device_gateway_guide_third, parent, false);
        // parent is nullable in the signature but is dereferenced here, so callers passing true
        // must also pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNetDeviceGatewayGuideThirdBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup assigns id first. When a view is missing, the break leaves id holding that
        // view's id for the error below. Later lookups are skipped, so only the first missing id,
        // alphabetically, is reported.
        missingId:
        {
            id = R.id.commit_button;
            TextView commitButton = ViewBindings.findChildViewById(rootView, id);
            if (commitButton == null) {
                break missingId;
            }

            id = R.id.guide_image;
            ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
            if (guideImage == null) {
                break missingId;
            }

            id = R.id.guide_layout;
            // The result is assigned to a RelativeLayout variable, so a view with this id of
            // another class fails with a ClassCastException, not the missing-view error.
            RelativeLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
            if (guideLayout == null) {
                break missingId;
            }

            id = R.id.next_step;
            TextView nextStep = ViewBindings.findChildViewById(rootView, id);
            if (nextStep == null) {
                break missingId;
            }

            id = R.id.number_edit;
            EditText numberEdit = ViewBindings.findChildViewById(rootView, id);
            if (numberEdit == null) {
                break missingId;
            }

            id = R.id.number_edit_layout;
            RelativeLayout numberEditLayout = ViewBindings.findChildViewById(rootView, id);
            if (numberEditLayout == null) {
                break missingId;
            }

            id = R.id.password_edit;
            EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwordEdit == null) {
                break missingId;
            }

            id = R.id.result_image;
            ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
            if (resultImage == null) {
                break missingId;
            }

            id = R.id.result_layout;
            RelativeLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultLayout == null) {
                break missingId;
            }

            id = R.id.result_text;
            TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            id = R.id.scan_icon;
            ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
            if (scanIcon == null) {
                break missingId;
            }

            // title_bar sorts last, so the nested binding is built only after every other view has
            // been found.
            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Called only once titleBar is known to be non-null.
            TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

            // The root is cast to RelativeLayout. That cast holds for this layout, and a different
            // root type would throw here.
            return new ActivityNetDeviceGatewayGuideThirdBinding((RelativeLayout) rootView, commitButton,
                    guideImage, guideLayout, nextStep, numberEdit, numberEditLayout, passwordEdit,
                    resultImage, resultLayout, resultText, scanIcon, binding_titleBar);
        }
        // Converts the failing numeric id into its package:type/entry resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
