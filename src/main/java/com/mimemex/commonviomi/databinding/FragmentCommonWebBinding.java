/*
 * Binds the fragment_common_web layout: a web view with a progress bar, an error panel with a logo
 * and texts, and an included title bar. bind looks up the required views in order:
 * icon_error_logo, id_error_layout, id_webview, progress_bar, refresh_text, text_error, title_bar.
 * It throws a NullPointerException naming the first one missing. llRoot is not looked up at all;
 * it is the root view itself. That is why the constructor receives the same LinearLayout twice.
 */
package com.mimemex.commonviomi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.commonviomi.R;

public final class FragmentCommonWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconErrorLogo;

    @NonNull
    public final RelativeLayout idErrorLayout;

    @NonNull
    public final WebView idWebview;

    /**
     * The same object as rootView, exposed again under the layout's root id.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView refreshText;

    @NonNull
    public final TextView textError;

    @NonNull
    public final TitleBarCommonBinding titleBar;

    /**
     * Private: only bind calls it, passing the root twice, once as rootView and once as llRoot.
     */
    private FragmentCommonWebBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageView iconErrorLogo, @NonNull RelativeLayout idErrorLayout,
                                     @NonNull WebView idWebview, @NonNull LinearLayout llRoot, @NonNull ProgressBar progressBar,
                                     @NonNull TextView refreshText, @NonNull TextView textError,
                                     @NonNull TitleBarCommonBinding titleBar) {
        this.rootView = rootView;
        this.iconErrorLogo = iconErrorLogo;
        this.idErrorLayout = idErrorLayout;
        this.idWebview = idWebview;
        this.llRoot = llRoot;
        this.progressBar = progressBar;
        this.refreshText = refreshText;
        this.textError = textError;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent gets the view only through the addView call below.
        View root = inflater.inflate(R.layout.fragment_common_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCommonWebBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out here with id still holding the missing id. The lookups
        // after it are not attempted.
        missingId:
        {
            id = R.id.icon_error_logo;
            ImageView iconErrorLogo = ViewBindings.findChildViewById(rootView, id);
            if (iconErrorLogo == null) {
                break missingId;
            }

            id = R.id.id_error_layout;
            RelativeLayout idErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (idErrorLayout == null) {
                break missingId;
            }

            id = R.id.id_webview;
            WebView idWebview = ViewBindings.findChildViewById(rootView, id);
            if (idWebview == null) {
                break missingId;
            }

            // No lookup and no null check: the root's own id is the one the lookup would search
            // for. If the root is not a LinearLayout, this cast throws ClassCastException before
            // progress_bar is checked.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.refresh_text;
            TextView refreshText = ViewBindings.findChildViewById(rootView, id);
            if (refreshText == null) {
                break missingId;
            }

            id = R.id.text_error;
            TextView textError = ViewBindings.findChildViewById(rootView, id);
            if (textError == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // Found as a plain View because it is wrapped in a nested binding below.
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Built from the title_bar view only. The title bar's own child views are reached
            // through this nested binding.
            TitleBarCommonBinding binding_titleBar = TitleBarCommonBinding.bind(titleBar);

            // Casts the root to LinearLayout again for the rootView argument; the cast above has
            // already checked its type.
            return new FragmentCommonWebBinding((LinearLayout) rootView, iconErrorLogo, idErrorLayout,
                    idWebview, llRoot, progressBar, refreshText, textError, binding_titleBar);
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
