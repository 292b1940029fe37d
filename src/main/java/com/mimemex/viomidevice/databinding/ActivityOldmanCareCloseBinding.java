/*
 * Binds the six required children of the care close layout, plus its RelativeLayout root, into
 * final fields. Callers either inflate the layout through the two inflate methods or pass an
 * existing root to bind. Both paths end in bind, which checks the children in a fixed order and
 * throws on the first one not found.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivityOldmanCareCloseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttomLayout;

  @NonNull
  public final ImageView idBack;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final LinearLayout idTitleLayout;

  /**
   * Cast to Button during bind, so a different widget class under the relieve id throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final Button relieve;

  @NonNull
  public final LinearLayout topLine;

  private ActivityOldmanCareCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttomLayout, @NonNull ImageView idBack, @NonNull TextView idTitle,
      @NonNull LinearLayout idTitleLayout, @NonNull Button relieve, @NonNull LinearLayout topLine) {
    this.rootView = rootView;
    this.buttomLayout = buttomLayout;
    this.idBack = idBack;
    this.idTitle = idTitle;
    this.idTitleLayout = idTitleLayout;
    this.relieve = relieve;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldmanCareCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldmanCareCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the next step adds the view to it, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_oldman_care_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldmanCareCloseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order buttom_layout, id_back, id_title, id_title_layout, relieve,
    // top_line; when several are absent, only the first in this order is reported.
    missingId: {
      id = R.id.buttom_layout;
      LinearLayout buttomLayout = (LinearLayout) rootView.findViewById(id);
      if (buttomLayout == null) {
        break missingId;
      }

      id = R.id.id_back;
      ImageView idBack = (ImageView) rootView.findViewById(id);
      if (idBack == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView idTitle = (TextView) rootView.findViewById(id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.id_title_layout;
      LinearLayout idTitleLayout = (LinearLayout) rootView.findViewById(id);
      if (idTitleLayout == null) {
        break missingId;
      }

      id = R.id.relieve;
      Button relieve = (Button) rootView.findViewById(id);
      if (relieve == null) {
        break missingId;
      }

      id = R.id.top_line;
      LinearLayout topLine = (LinearLayout) rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and nothing before this cast checks its type.
      return new ActivityOldmanCareCloseBinding((RelativeLayout) rootView, buttomLayout, idBack,
          idTitle, idTitleLayout, relieve, topLine);
    }
    // getResourceName turns the numeric id into a readable name for the message; the exception is
    // a NullPointerException even though no null value was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
