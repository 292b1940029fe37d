/*
 * Binds R.layout.activity_device_share_manager, whose root is a SwipeRefreshLayout holding a list,
 * a container, an empty-state text and a user-count text. inflate builds the tree and calls bind.
 * bind looks up four children by ID and also exposes the root itself as srlRefresh, so getRoot and
 * srlRefresh return the same object.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ActivityDeviceShareManagerBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final ListView lvSharePersons;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvShareUserNumber;

  private ActivityDeviceShareManagerBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout llList, @NonNull ListView lvSharePersons,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TextView tvEmpty,
      @NonNull TextView tvShareUserNumber) {
    this.rootView = rootView;
    this.llList = llList;
    this.lvSharePersons = lvSharePersons;
    this.srlRefresh = srlRefresh;
    this.tvEmpty = tvEmpty;
    this.tvShareUserNumber = tvShareUserNumber;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShareManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShareManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root manually when asked. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_share_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShareManagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A null result from any lookup breaks out here with id naming that view, so the code after
    // the block can build the message.
    missingId: {
      id = R.id.ll_list;
      LinearLayout llList = rootView.findViewById(id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.lv_share_persons;
      ListView lvSharePersons = rootView.findViewById(id);
      if (lvSharePersons == null) {
        break missingId;
      }

      // srl_refresh is not looked up. The root is cast and reused instead. This cast runs before
      // tv_empty is checked, so a root of another type fails with ClassCastException even when
      // later views are also missing.
      SwipeRefreshLayout srlRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_share_user_number;
      TextView tvShareUserNumber = rootView.findViewById(id);
      if (tvShareUserNumber == null) {
        break missingId;
      }

      // Only reached after all four child lookups succeed. The root is cast a second time, here
      // for the rootView field.
      return new ActivityDeviceShareManagerBinding((SwipeRefreshLayout) rootView, llList,
          lvSharePersons, srlRefresh, tvEmpty, tvShareUserNumber);
    }
    // Converts the last searched ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
