/*
 * Binds the activity_device_gateway_guide_third layout, a RelativeLayout root with twelve
 * children. These are the TextViews commitButton, nextStep and resultText; the ImageViews
 * guideImage, resultImage and scanIcon; the RelativeLayouts guideLayout, numberEditLayout and
 * resultLayout; and the EditTexts numberEdit and passwordEdit. The title bar is wrapped as a
 * nested TitleBarCommonBinding. Both inflate overloads end in bind. bind resolves every id, in
 * alphabetical order of the id names, before calling the private constructor, so a returned holder
 * has all thirteen references set. The first id that cannot be found stops binding and is named in
 * a NullPointerException.
 */
package com.mimemex.viomidevice.databinding;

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

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.viomidevice.R;

public final class ActivityDeviceGatewayGuideThirdBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView commitButton;

    @NonNull
    public final ImageView guideImage;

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
     * A nested binding made from the view with id title_bar, not the view itself.
     */
    @NonNull
    public final TitleBarCommonBinding titleBar;

    /**
     * Several parameters share a type: three RelativeLayouts, three ImageViews, three TextViews
     * and two EditTexts. Swapping two of the same type would still compile, so the argument order
     * in bind must match these names.
     */
    private ActivityDeviceGatewayGuideThirdBinding(@NonNull RelativeLayout rootView, @NonNull TextView commitButton,
            @NonNull ImageView guideImage, @NonNull RelativeLayout guideLayout, @NonNull TextView nextStep,
            @NonNull EditText numberEdit, @NonNull RelativeLayout numberEditLayout, @NonNull EditText passwordEdit,
            @NonNull ImageView resultImage, @NonNull RelativeLayout resultLayout, @NonNull TextView resultText,
            @NonNull ImageView scanIcon, @NonNull TitleBarCommonBinding titleBar) {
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
    public static ActivityDeviceGatewayGuideThirdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceGatewayGuideThirdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps the inflated root as the value passed to bind. If
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.activity_device_gateway_guide_third, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static ActivityDeviceGatewayGuideThirdBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block; id then names the view that was not found.
        int id;
        missingId: {
            // Ids are checked in alphabetical order of their names, and the first one missing by
            // that order is the one reported.
            id = R.id.commit_button;
            TextView commitButton = rootView.findViewById(id);
            if (commitButton == null) {
                break missingId;
            }

            id = R.id.guide_image;
            ImageView guideImage = rootView.findViewById(id);
            if (guideImage == null) {
                break missingId;
            }

            id = R.id.guide_layout;
            RelativeLayout guideLayout = rootView.findViewById(id);
            if (guideLayout == null) {
                break missingId;
            }

            id = R.id.next_step;
            TextView nextStep = rootView.findViewById(id);
            if (nextStep == null) {
                break missingId;
            }

            // Example: if number_edit_layout is absent, the first five lookups pass, this one
            // passes too, and the next lookup breaks out with id equal to R.id.number_edit_layout.
            id = R.id.number_edit;
            EditText numberEdit = rootView.findViewById(id);
            if (numberEdit == null) {
                break missingId;
            }

            id = R.id.number_edit_layout;
            RelativeLayout numberEditLayout = rootView.findViewById(id);
            if (numberEditLayout == null) {
                break missingId;
            }

            id = R.id.password_edit;
            EditText passwordEdit = rootView.findViewById(id);
            if (passwordEdit == null) {
                break missingId;
            }

            id = R.id.result_image;
            ImageView resultImage = rootView.findViewById(id);
            if (resultImage == null) {
                break missingId;
            }

            id = R.id.result_layout;
            RelativeLayout resultLayout = rootView.findViewById(id);
            if (resultLayout == null) {
                break missingId;
            }

            id = R.id.result_text;
            TextView resultText = rootView.findViewById(id);
            if (resultText == null) {
                break missingId;
            }

            id = R.id.scan_icon;
            ImageView scanIcon = rootView.findViewById(id);
            if (scanIcon == null) {
                break missingId;
            }

            // The title bar is the final lookup, so its nested binding is built only after the
            // other eleven views have all been found.
            id = R.id.title_bar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates to the caller unchanged, without the
            // missing-view message built below.
            TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

            return new ActivityDeviceGatewayGuideThirdBinding((RelativeLayout) rootView, commitButton, guideImage,
                    guideLayout, nextStep, numberEdit, numberEditLayout, passwordEdit, resultImage, resultLayout,
                    resultText, scanIcon, binding_titleBar);
        }
        // getResourceName gives the id's package:type/entry name, so the message shows which
        // entry, such as id/scan_icon, was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
