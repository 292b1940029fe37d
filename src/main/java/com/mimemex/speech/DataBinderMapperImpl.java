/*
 * Resolves data-binding classes for this module's two layouts, activity_speech_chat and
 * dialog_chat_fridge_face. A layout resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to a small
 * local number that picks the binding, and the root view's tag must match that layout's expected
 * tag; getLayoutId runs the other way, from a tag to a resource id.
 */
package com.mimemex.speech;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimemex.speech.databinding.ActivitySpeechChatBindingImpl;
import com.mimemex.speech.databinding.DialogChatFridgeFaceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes. Layouts it does not own give null, so the
 * mappers from collectDependencies can be asked instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSPEECHCHAT = 1;

  private static final int LAYOUT_DIALOGCHATFRIDGEFACE = 2;

  /**
   * SparseIntArray.get gives 0 for an absent key, so the local numbers start at 1 and 0 marks a
   * layout this mapper does not own.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_speech_chat, LAYOUT_ACTIVITYSPEECHCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chat_fridge_face, LAYOUT_DIALOGCHATFRIDGEFACE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // E.g. R.layout.dialog_chat_fridge_face maps to 2 and builds DialogChatFridgeFaceBindingImpl,
    // while an unrelated layout id maps to 0 and falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPEECHCHAT: {
          // The tag must equal this exact string; any other tag raises IllegalArgumentException
          // instead of building a binding.
          if("layout/activity_speech_chat_0".equals(tag)) {
            return new ActivitySpeechChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_speech_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATFRIDGEFACE: {
          if("layout/dialog_chat_fridge_face_0".equals(tag)) {
            return new DialogChatFridgeFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_fridge_face is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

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
      // No case handles a multi-root layout, so for the two known layouts this method returns null
      // once the tag is present and throws only when the first view has no tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; every other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_speech_chat_0", R.layout.activity_speech_chat);
      sKeys.put("layout/dialog_chat_fridge_face_0", R.layout.dialog_chat_fridge_face);
    }
  }
}
