/*
 * Binds the item_vcoin_auto_sign layout, whose root is a RelativeLayout, to its sign text view.
 * inflate inflates without attaching, attaches on request, and calls bind, which looks up
 * sign_text and throws naming it if absent. On success the root is stored twice, once as the
 * private field returned by getRoot and once as the public vcoinSignRoot field.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

@SuppressWarnings("deprecation")
public final class ItemVcoinAutoSignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView signText;

  /**
   * The same object that getRoot returns, taken from the root itself rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout vcoinSignRoot;

  private ItemVcoinAutoSignBinding(@NonNull RelativeLayout rootView, @NonNull TextView signText,
      @NonNull RelativeLayout vcoinSignRoot) {
    this.rootView = rootView;
    this.signText = signText;
    this.vcoinSignRoot = vcoinSignRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVcoinAutoSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ItemVcoinAutoSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vcoin_auto_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVcoinAutoSignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // sign_text is the only required id, so it is the only case that reaches the throw.
      id = R.id.sign_text;
      TextView signText = rootView.findViewById(id);
      if (signText == null) {
        break missingId;
      }

      // Both root fields come from this one view, so changing one changes what the other sees.
      RelativeLayout vcoinSignRoot = (RelativeLayout) rootView;

      return new ItemVcoinAutoSignBinding((RelativeLayout) rootView, signText, vcoinSignRoot);
    }
    // Example: without sign_text in the tree, the message ends with the resource name
    // id/sign_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
