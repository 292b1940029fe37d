/*
 * Holds typed references to the root ConstraintLayout and to the guide image and three text views
 * of the speech_layout_voice_guide_image layout. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up each child by id and throws if any is absent, so a returned
 * binding always holds all four views.
 */
package com.mimemex.module_speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.module_speech.R;

public final class SpeechLayoutVoiceGuideImageBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGuide;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsage;

    private SpeechLayoutVoiceGuideImageBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull ImageView ivGuide, @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull TextView tvUsage) {
        this.rootView = rootView;
        this.ivGuide = ivGuide;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.tvUsage = tvUsage;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeechLayoutVoiceGuideImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeechLayoutVoiceGuideImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root by hand afterwards. When attachToParent is
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.speech_layout_voice_guide_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeechLayoutVoiceGuideImageBinding bind(@NonNull View rootView) {
        // Look up each child view; the first one missing is reported by its ID.
        int id;
        // Labeled block: a failed lookup breaks out with id still holding the missing view's id,
        // which skips construction and reaches the exception below. A complete layout returns from
        // inside the block.
        missingId: {
            id = R.id.iv_guide;
            ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
            if (ivGuide == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage;
            TextView tvUsage = ViewBindings.findChildViewById(rootView, id);
            if (tvUsage == null) {
                break missingId;
            }

            // The root is cast, so binding a view whose root is not a ConstraintLayout throws
            // ClassCastException.
            return new SpeechLayoutVoiceGuideImageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    ivGuide, tvDesc, tvTitle, tvUsage);
        }
        // Turns the numeric id into its resource name, so the message names the missing view (for
        // example the tv_usage entry) instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
