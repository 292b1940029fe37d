/*
 * Resolves the app module's data-binding layouts. A layout resource id is turned into a small
 * local index through INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder then checks the root view's tag
 * before building the matching BindingImpl. Tags can be turned back into layout ids through
 * InnerLayoutIdLookup, and binding variable ids into names through InnerBrLookup. The lookup
 * table, the switch and InnerLayoutIdLookup all list the same eight layouts. A layout missing from
 * the lookup or from the switch makes getDataBinder return null.
 */
package com.renmelio.water;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renmelio.water.databinding.ActivityContinuousConversationSettingBindingImpl;
import com.renmelio.water.databinding.DialogNpsBindingImpl;
import com.renmelio.water.databinding.DialogQuestionaryBindingImpl;
import com.renmelio.water.databinding.ItemNpsFunctionBindingImpl;
import com.renmelio.water.databinding.ItemNpsLevelBindingImpl;
import com.renmelio.water.databinding.ItemNpsScoreBindingImpl;
import com.renmelio.water.databinding.ItemQuestionaryBetterUiBindingImpl;
import com.renmelio.water.databinding.ItemQuestionaryBigCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app module's data binding layouts to their binding classes. Layouts it does not own
 * give null, so the mappers from collectDependencies can be asked instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get gives 0 for a missing key, so 0 can only
   * mean a layout this class does not list.
   */
  private static final int LAYOUT_ACTIVITYCONTINUOUSCONVERSATIONSETTING = 1;

  private static final int LAYOUT_DIALOGNPS = 2;

  private static final int LAYOUT_DIALOGQUESTIONARY = 3;

  private static final int LAYOUT_ITEMNPSFUNCTION = 4;

  private static final int LAYOUT_ITEMNPSLEVEL = 5;

  private static final int LAYOUT_ITEMNPSSCORE = 6;

  private static final int LAYOUT_ITEMQUESTIONARYBETTERUI = 7;

  private static final int LAYOUT_ITEMQUESTIONARYBIGCARD = 8;

  /**
   * Keys are R.layout ids and values are the local indexes above; the capacity of 8 matches the
   * eight entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_continuous_conversation_setting, LAYOUT_ACTIVITYCONTINUOUSCONVERSATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nps, LAYOUT_DIALOGNPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_questionary, LAYOUT_DIALOGQUESTIONARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nps_function, LAYOUT_ITEMNPSFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nps_level, LAYOUT_ITEMNPSLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nps_score, LAYOUT_ITEMNPSSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_questionary_better_ui, LAYOUT_ITEMQUESTIONARYBETTERUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_questionary_big_card, LAYOUT_ITEMQUESTIONARYBIGCARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_nps gives 2 and selects the dialog_nps case. A layout id that
    // is not in the table gives 0, skips the whole block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout file the root came from. Because the layout id already says this
      // class owns the layout, a null tag throws here instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONTINUOUSCONVERSATIONSETTING: {
          // The tag must match exactly. Any other tag for this layout throws
          // IllegalArgumentException, and the message names the tag that was received.
          if ("layout/activity_continuous_conversation_setting_0".equals(tag)) {
            return new ActivityContinuousConversationSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_continuous_conversation_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNPS: {
          if ("layout/dialog_nps_0".equals(tag)) {
            return new DialogNpsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nps is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUESTIONARY: {
          if ("layout/dialog_questionary_0".equals(tag)) {
            return new DialogQuestionaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_questionary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNPSFUNCTION: {
          if ("layout/item_nps_function_0".equals(tag)) {
            return new ItemNpsFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nps_function is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNPSLEVEL: {
          if ("layout/item_nps_level_0".equals(tag)) {
            return new ItemNpsLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nps_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNPSSCORE: {
          if ("layout/item_nps_score_0".equals(tag)) {
            return new ItemNpsScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nps_score is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUESTIONARYBETTERUI: {
          if ("layout/item_questionary_better_ui_0".equals(tag)) {
            return new ItemQuestionaryBetterUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_questionary_better_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUESTIONARYBIGCARD: {
          if ("layout/item_questionary_big_card_0".equals(tag)) {
            return new ItemQuestionaryBigCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_questionary_big_card is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. A known layout with a null tag still throws, but
      // every other path ends in null, so no binding is built here for any of these eight layouts.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value that an unknown tag gives.
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag check above: "layout/item_nps_score_0" maps back to
    // R.layout.item_nps_score. A tag not in the table gives null, which is returned as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for a missing key, so only id 0 has a name, "_all", and any other
    // id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds a single mapper, from the androidx baseAdapters module, so layouts this class
    // does not own can be resolved there.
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
    /**
     * Keys are the exact tag strings that getDataBinder checks, so both places must change
     * together whenever a layout is renamed.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_continuous_conversation_setting_0", R.layout.activity_continuous_conversation_setting);
      sKeys.put("layout/dialog_nps_0", R.layout.dialog_nps);
      sKeys.put("layout/dialog_questionary_0", R.layout.dialog_questionary);
      sKeys.put("layout/item_nps_function_0", R.layout.item_nps_function);
      sKeys.put("layout/item_nps_level_0", R.layout.item_nps_level);
      sKeys.put("layout/item_nps_score_0", R.layout.item_nps_score);
      sKeys.put("layout/item_questionary_better_ui_0", R.layout.item_questionary_better_ui);
      sKeys.put("layout/item_questionary_big_card_0", R.layout.item_questionary_big_card);
    }
  }
}
