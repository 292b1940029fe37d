/*
 * Typed view holder for the rtk_ota_single_progress_view layout. It has a RelativeLayout root with
 * a message, a progress bar with number and text labels, and average and real-time speed titles
 * and values. Inflating passes the root to bind, which finds each child by ID once and stores it
 * in a final field. Nine children must exist, or bind throws a NullPointerException naming the
 * first missing ID. layoutMessage is optional and may be null.
 */
package com.ixreno.ota.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixreno.ota.lib.R;

public final class RtkOtaSingleProgressViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * May be null: bind stores whatever the lookup returns, so callers must check it before use.
     */
    @Nullable
    public final LinearLayout layoutMessage;

    @NonNull
    public final LinearLayout llThroughput;

    @NonNull
    public final AppCompatTextView message;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView progressNumber;

    @NonNull
    public final AppCompatTextView progressText;

    @NonNull
    public final AppCompatTextView textAverSpeed;

    @NonNull
    public final AppCompatTextView textRealSpeed;

    @NonNull
    public final AppCompatTextView titleAverSpeed;

    @NonNull
    public final AppCompatTextView titleRealSpeed;

    private RtkOtaSingleProgressViewBinding(@NonNull RelativeLayout rootView,
                                            @Nullable LinearLayout layoutMessage,
                                            @NonNull LinearLayout llThroughput,
                                            @NonNull AppCompatTextView message,
                                            @NonNull ProgressBar progressBar,
                                            @NonNull AppCompatTextView progressNumber,
                                            @NonNull AppCompatTextView progressText,
                                            @NonNull AppCompatTextView textAverSpeed,
                                            @NonNull AppCompatTextView textRealSpeed,
                                            @NonNull AppCompatTextView titleAverSpeed,
                                            @NonNull AppCompatTextView titleRealSpeed) {
        this.rootView = rootView;
        this.layoutMessage = layoutMessage;
        this.llThroughput = llThroughput;
        this.message = message;
        this.progressBar = progressBar;
        this.progressNumber = progressNumber;
        this.progressText = progressText;
        this.textAverSpeed = textAverSpeed;
        this.textRealSpeed = textRealSpeed;
        this.titleAverSpeed = titleAverSpeed;
        this.titleRealSpeed = titleRealSpeed;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the layout root, the same view that was passed to bind.
        return rootView;
    }

    @NonNull
    public static RtkOtaSingleProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RtkOtaSingleProgressViewBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The layout is inflated unattached so the layout's own root is returned rather than the
        // parent; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.rtk_ota_single_progress_view, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RtkOtaSingleProgressViewBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so after a null result it names the
        // missing view.
        int id;
        missingId:
        {
            // Looked up outside the required chain and never stored in id, so its absence neither
            // fails the bind nor appears in the error message.
            LinearLayout layoutMessage = rootView.findViewById(R.id.layout_message);
            // The ID constants mix naming styles, such as llThroughput here and text_aver_speed
            // below, and each must match the layout exactly.
            id = R.id.llThroughput;
            LinearLayout llThroughput = rootView.findViewById(id);
            if (llThroughput != null) {
                id = R.id.message;
                AppCompatTextView message = rootView.findViewById(id);
                if (message != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = rootView.findViewById(id);
                    if (progressBar != null) {
                        id = R.id.progressNumber;
                        AppCompatTextView progressNumber = rootView.findViewById(id);
                        if (progressNumber != null) {
                            id = R.id.progressText;
                            AppCompatTextView progressText = rootView.findViewById(id);
                            if (progressText != null) {
                                id = R.id.text_aver_speed;
                                AppCompatTextView textAverSpeed = rootView.findViewById(id);
                                if (textAverSpeed != null) {
                                    id = R.id.text_real_speed;
                                    AppCompatTextView textRealSpeed = rootView.findViewById(id);
                                    if (textRealSpeed != null) {
                                        id = R.id.title_aver_speed;
                                        AppCompatTextView titleAverSpeed = rootView.findViewById(id);
                                        if (titleAverSpeed != null) {
                                            id = R.id.title_real_speed;
                                            AppCompatTextView titleRealSpeed = rootView.findViewById(id);
                                            if (titleRealSpeed != null) {
                                                // This line is reached only when all nine required
                                                // children exist; the cast also requires a
                                                // RelativeLayout root, or it throws
                                                // ClassCastException.
                                                return new RtkOtaSingleProgressViewBinding((RelativeLayout) rootView, layoutMessage, llThroughput, message, progressBar, progressNumber, progressText, textAverSpeed, textRealSpeed, titleAverSpeed, titleRealSpeed);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This line is reached only after a failed lookup and exits the labeled block with id
            // still set.
            break missingId;
        }
        // Turns the integer ID into its package:type/entry resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
