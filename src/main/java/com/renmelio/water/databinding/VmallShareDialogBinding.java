/*
 * Binds the vmall_share_dialog layout: a LinearLayout root holding a cancel image, a title text, a
 * RadioGroup and three RadioButtons. inflate creates the tree, and bind resolves the six children
 * one after another, stopping at the first absent id. The binding is built only when all six
 * exist, so every public field is non-null in any instance.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class VmallShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonCancel;

  @NonNull
  public final RadioButton copyLinkShare;

  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final RadioButton webchatFriendsterShare;

  @NonNull
  public final RadioButton webchatPersionShare;

  private VmallShareDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonCancel,
      @NonNull RadioButton copyLinkShare, @NonNull RadioGroup radiogroup,
      @NonNull TextView shareTitle, @NonNull RadioButton webchatFriendsterShare,
      @NonNull RadioButton webchatPersionShare) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.copyLinkShare = copyLinkShare;
    this.radiogroup = radiogroup;
    this.shareTitle = shareTitle;
    this.webchatFriendsterShare = webchatFriendsterShare;
    this.webchatPersionShare = webchatPersionShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmallShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root by itself. attachToParent true adds the root to parent
   * afterwards and so requires a non-null parent.
   */
  @NonNull
  public static VmallShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vmall_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VmallShareDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a break reports the missing view.
    int id;
    // Lookups run in this order: cancel button, copy link, radio group, title, then the two other
    // share buttons. For example, with both radiogroup and share_title absent, the message names
    // radiogroup.
    missingId: {
      id = R.id.button_cancel;
      ImageView buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.copy_link_share;
      RadioButton copyLinkShare = rootView.findViewById(id);
      if (copyLinkShare == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      // The group is looked up by its own id and the buttons separately, and findViewById searches
      // every descendant of the root, so these lookups succeed whether or not the buttons sit
      // inside the group.
      RadioGroup radiogroup = rootView.findViewById(id);
      if (radiogroup == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = rootView.findViewById(id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.webchat_friendster_share;
      RadioButton webchatFriendsterShare = rootView.findViewById(id);
      if (webchatFriendsterShare == null) {
        break missingId;
      }

      id = R.id.webchat_persion_share;
      RadioButton webchatPersionShare = rootView.findViewById(id);
      if (webchatPersionShare == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other class throws ClassCastException.
      return new VmallShareDialogBinding((LinearLayout) rootView, buttonCancel, copyLinkShare,
          radiogroup, shareTitle, webchatFriendsterShare, webchatPersionShare);
    }
    // The message carries the full resource name of the id stored when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
