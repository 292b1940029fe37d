/*
 * Binds dialog_water_purifier_offline, a ConstraintLayout root with seven children: two
 * AppCompatImageViews, four AppCompatTextViews and a RecyclerView. Callers use either inflate
 * overload, which builds the tree and calls bind, or call bind on a root already inflated. bind
 * resolves the seven ids in declaration order, and the first absent one aborts with a
 * NullPointerException naming it, so a partly filled binding is never created.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class DialogWaterPurifierOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final RecyclerView errorList;

  @NonNull
  public final AppCompatTextView goConnect;

  @NonNull
  public final AppCompatImageView iconOffline;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView tvReasonTitle;

  /**
   * Private; reached only from bind once all seven views are non-null.
   */
  private DialogWaterPurifierOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull RecyclerView errorList,
      @NonNull AppCompatTextView goConnect, @NonNull AppCompatImageView iconOffline,
      @NonNull AppCompatTextView info, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView tvReasonTitle) {
    this.rootView = rootView;
    this.close = close;
    this.errorList = errorList;
    this.goConnect = goConnect;
    this.iconOffline = iconOffline;
    this.info = info;
    this.name = name;
    this.tvReasonTitle = tvReasonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaterPurifierOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller attaches the root and supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaterPurifierOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root without
    // attaching it; addView then attaches only on request and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_water_purifier_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaterPurifierOfflineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.close;
      // Cast to AppCompatImageView: a view of another class under this id throws
      // ClassCastException here instead of reaching the missing-id message.
      AppCompatImageView close = (AppCompatImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.error_list;
      RecyclerView errorList = (RecyclerView) rootView.findViewById(id);
      if (errorList == null) {
        break missingId;
      }

      id = R.id.go_connect;
      AppCompatTextView goConnect = (AppCompatTextView) rootView.findViewById(id);
      if (goConnect == null) {
        break missingId;
      }

      id = R.id.icon_offline;
      AppCompatImageView iconOffline = (AppCompatImageView) rootView.findViewById(id);
      if (iconOffline == null) {
        break missingId;
      }

      // Lookups continue in order; if info and name were both absent, info is reported because its
      // break comes first.
      id = R.id.info;
      AppCompatTextView info = (AppCompatTextView) rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = (AppCompatTextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_reason_title;
      AppCompatTextView tvReasonTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout, or ClassCastException
      // is thrown even though all children were found.
      return new DialogWaterPurifierOfflineBinding((ConstraintLayout) rootView, close, errorList,
          goConnect, iconOffline, info, name, tvReasonTitle);
    }
    // The labeled block ensures this runs only on a break, never after the return, so id always
    // names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
