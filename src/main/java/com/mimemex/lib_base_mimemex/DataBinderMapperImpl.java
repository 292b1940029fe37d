/*
 * Maps layout resource ids and root-view tags to data-binding classes for this module, which
 * registers one binding layout. getDataBinder translates the resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and then builds the binding. getLayoutId
 * and convertBrIdToString do reverse lookups, and collectDependencies lists two other mappers to
 * consult for layouts not known here.
 */
package com.mimemex.lib_base_mimemex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimemex.lib_base_mimemex.databinding.DialogDeviceOrderAuthorityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The binder mapper interface implementation which records which R class and
 * which databinding classes need to be mapped to their respective class type/ids
 * for quick look up.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_DIALOGDEVICEORDERAUTHORITY = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local ids start at 1 and a result of 0
   * means the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mimemex.lib_base_mimemex.R.layout.dialog_device_order_authority, LAYOUT_DIALOGDEVICEORDERAUTHORITY);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGDEVICEORDERAUTHORITY: {
          // The tag must match exactly. Any other non-null tag for this layout throws
          // IllegalArgumentException instead of returning null.
          if ("layout/dialog_device_order_authority_0".equals(tag)) {
            return new DialogDeviceOrderAuthorityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_device_order_authority is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * For multi-root views this mapper only checks that the first view carries a tag. Every path
   * ends in null or an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: the exact tag string maps to the layout resource id, and anything
    // else maps to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 is registered, so any other id yields null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mimemex.commonviomi.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/dialog_device_order_authority_0", com.mimemex.lib_base_mimemex.R.layout.dialog_device_order_authority);
    }
  }
}
