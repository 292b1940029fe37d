/*
 * Binds the channel dialog layout: a RecyclerView and a cancel text view under a LinearLayout
 * root. Both inflate overloads inflate the layout detached and hand the root to bind, which finds
 * the two children in order and throws on the first one missing, so a returned binding holds no
 * null field.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class DialogChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvChannel;

  @NonNull
  public final AppCompatTextView tvCancel;

  private DialogChannelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvChannel,
      @NonNull AppCompatTextView tvCancel) {
    this.rootView = rootView;
    this.rvChannel = rvChannel;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which is
    // what bind must receive; attaching happens afterward.
    View root = inflater.inflate(R.layout.dialog_channel, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChannelBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.rv_channel;
      RecyclerView rvChannel = (RecyclerView) rootView.findViewById(id);
      if (rvChannel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new DialogChannelBinding((LinearLayout) rootView, rvChannel, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
