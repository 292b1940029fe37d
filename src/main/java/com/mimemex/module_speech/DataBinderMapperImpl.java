/*
 * Maps this module's twelve speech layouts to their data binding classes. A layout resource id is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 12, which
 * getDataBinder switches on. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before building the binding. getLayoutId goes the other way, from tag
 * string to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns variable ids
 * into names through InnerBrLookup. Layouts not listed here yield null or 0, and
 * collectDependencies returns four further mappers as dependencies.
 */
package com.mimemex.module_speech;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimemex.module_speech.databinding.SpeechActivityDialectBindingImpl;
import com.mimemex.module_speech.databinding.SpeechActivityNearbyWakeupSettingBindingImpl;
import com.mimemex.module_speech.databinding.SpeechActivitySceneGuideBindingImpl;
import com.mimemex.module_speech.databinding.SpeechActivitySpeechSettingBindingImpl;
import com.mimemex.module_speech.databinding.SpeechActivitySpeechSkillAllBindingImpl;
import com.mimemex.module_speech.databinding.SpeechActivitySpeechSkillAllStyle2BindingImpl;
import com.mimemex.module_speech.databinding.SpeechActivitySpeechSkillCenterBindingImpl;
import com.mimemex.module_speech.databinding.SpeechActivitySpeechSkillDetailBindingImpl;
import com.mimemex.module_speech.databinding.SpeechItemSpeechConfigDeviceBindingImpl;
import com.mimemex.module_speech.databinding.SpeechItemSpeechSkillCustomizeBindingImpl;
import com.mimemex.module_speech.databinding.SpeechItemSpeechSkillDeviceBindingImpl;
import com.mimemex.module_speech.databinding.SpeechVpItemDevicesV2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean that the layout is not in this table.
   */
  private static final int LAYOUT_SPEECHACTIVITYDIALECT = 1;

  private static final int LAYOUT_SPEECHACTIVITYNEARBYWAKEUPSETTING = 2;

  private static final int LAYOUT_SPEECHACTIVITYSCENEGUIDE = 3;

  private static final int LAYOUT_SPEECHACTIVITYSPEECHSETTING = 4;

  private static final int LAYOUT_SPEECHACTIVITYSPEECHSKILLALL = 5;

  private static final int LAYOUT_SPEECHACTIVITYSPEECHSKILLALLSTYLE2 = 6;

  private static final int LAYOUT_SPEECHACTIVITYSPEECHSKILLCENTER = 7;

  private static final int LAYOUT_SPEECHACTIVITYSPEECHSKILLDETAIL = 8;

  private static final int LAYOUT_SPEECHITEMSPEECHCONFIGDEVICE = 9;

  private static final int LAYOUT_SPEECHITEMSPEECHSKILLCUSTOMIZE = 10;

  private static final int LAYOUT_SPEECHITEMSPEECHSKILLDEVICE = 11;

  private static final int LAYOUT_SPEECHVPITEMDEVICESV2 = 12;

  /**
   * Keys are R.layout ids and values are the local numbers above; the capacity of 12 matches the
   * twelve puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Adding a layout needs three matching edits: an entry here, a case in the getDataBinder
    // switch, and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_activity_dialect, LAYOUT_SPEECHACTIVITYDIALECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_activity_nearby_wakeup_setting, LAYOUT_SPEECHACTIVITYNEARBYWAKEUPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_activity_scene_guide, LAYOUT_SPEECHACTIVITYSCENEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_activity_speech_setting, LAYOUT_SPEECHACTIVITYSPEECHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_activity_speech_skill_all, LAYOUT_SPEECHACTIVITYSPEECHSKILLALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_activity_speech_skill_all_style2, LAYOUT_SPEECHACTIVITYSPEECHSKILLALLSTYLE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_activity_speech_skill_center, LAYOUT_SPEECHACTIVITYSPEECHSKILLCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_activity_speech_skill_detail, LAYOUT_SPEECHACTIVITYSPEECHSKILLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_item_speech_config_device, LAYOUT_SPEECHITEMSPEECHCONFIGDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_item_speech_skill_customize, LAYOUT_SPEECHITEMSPEECHSKILLCUSTOMIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_item_speech_skill_device, LAYOUT_SPEECHITEMSPEECHSKILLDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speech_vp_item_devices_v2, LAYOUT_SPEECHVPITEMDEVICESV2);
  }

  /**
   * Single-root overload: an unknown layout id gives null, a known id on an untagged view throws
   * RuntimeException, and a wrong tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table, such as one from another module, gives 0 here, which
    // skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which variant of the layout was inflated; without it the variant can't
      // be confirmed, so the method throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case follows the same pattern: the literal's equals is called on the tag, so a tag
        // that isn't a String simply fails the match and falls through to the exception.
        case  LAYOUT_SPEECHACTIVITYDIALECT: {
          // Only the _0 variant is accepted; for example, a tag of
          // "layout/speech_activity_dialect_1" would throw IllegalArgumentException.
          if("layout/speech_activity_dialect_0".equals(tag)) {
            return new SpeechActivityDialectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_activity_dialect is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEECHACTIVITYNEARBYWAKEUPSETTING: {
          if("layout/speech_activity_nearby_wakeup_setting_0".equals(tag)) {
            return new SpeechActivityNearbyWakeupSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_activity_nearby_wakeup_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEECHACTIVITYSCENEGUIDE: {
          if("layout/speech_activity_scene_guide_0".equals(tag)) {
            return new SpeechActivitySceneGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_activity_scene_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEECHACTIVITYSPEECHSETTING: {
          if("layout/speech_activity_speech_setting_0".equals(tag)) {
            return new SpeechActivitySpeechSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_activity_speech_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEECHACTIVITYSPEECHSKILLALL: {
          if("layout/speech_activity_speech_skill_all_0".equals(tag)) {
            return new SpeechActivitySpeechSkillAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_activity_speech_skill_all is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEECHACTIVITYSPEECHSKILLALLSTYLE2: {
          if("layout/speech_activity_speech_skill_all_style2_0".equals(tag)) {
            return new SpeechActivitySpeechSkillAllStyle2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_activity_speech_skill_all_style2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEECHACTIVITYSPEECHSKILLCENTER: {
          if("layout/speech_activity_speech_skill_center_0".equals(tag)) {
            return new SpeechActivitySpeechSkillCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_activity_speech_skill_center is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEECHACTIVITYSPEECHSKILLDETAIL: {
          if("layout/speech_activity_speech_skill_detail_0".equals(tag)) {
            return new SpeechActivitySpeechSkillDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_activity_speech_skill_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEECHITEMSPEECHCONFIGDEVICE: {
          if("layout/speech_item_speech_config_device_0".equals(tag)) {
            return new SpeechItemSpeechConfigDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_item_speech_config_device is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEECHITEMSPEECHSKILLCUSTOMIZE: {
          if("layout/speech_item_speech_skill_customize_0".equals(tag)) {
            return new SpeechItemSpeechSkillCustomizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_item_speech_skill_customize is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEECHITEMSPEECHSKILLDEVICE: {
          if("layout/speech_item_speech_skill_device_0".equals(tag)) {
            return new SpeechItemSpeechSkillDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_item_speech_skill_device is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEECHVPITEMDEVICESV2: {
          if("layout/speech_vp_item_devices_v2_0".equals(tag)) {
            return new SpeechVpItemDevicesV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speech_vp_item_devices_v2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout id with an untagged first view still throws, even though no binding
        // follows.
        throw new RuntimeException("view must have a tag");
      }
      // The switch lists no case, so a known layout with a tag falls through to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag, before the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    // A lookup of "layout/speech_activity_dialect_0" yields R.layout.speech_activity_dialect; a
    // miss gives null, which is turned into 0 here instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id other than 0, 1 or 2 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mimemex.commonviomi.DataBinderMapperImpl());
    result.add(new com.mimemex.lib_base_mimemex.DataBinderMapperImpl());
    result.add(new com.mimemex.speech.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, it is initialised only on its first use, so this map is built when
   * convertBrIdToString first runs, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // These are the same numbers as BR in this package; a BR id added there needs a name added
      // here.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "device");
    }
  }

  /**
   * Holder class initialised on the first call to getLayoutId, so the tag map costs nothing until
   * reverse lookups are needed.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys must match the tag strings compared in getDataBinder exactly; if only one side is
     * changed, a tag found here would map to a layout whose binding then rejects that same tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps for the same layout, so
      // a tag can be traced from this map to its local number and binding class.
      sKeys.put("layout/speech_activity_dialect_0", R.layout.speech_activity_dialect);
      sKeys.put("layout/speech_activity_nearby_wakeup_setting_0", R.layout.speech_activity_nearby_wakeup_setting);
      sKeys.put("layout/speech_activity_scene_guide_0", R.layout.speech_activity_scene_guide);
      sKeys.put("layout/speech_activity_speech_setting_0", R.layout.speech_activity_speech_setting);
      sKeys.put("layout/speech_activity_speech_skill_all_0", R.layout.speech_activity_speech_skill_all);
      sKeys.put("layout/speech_activity_speech_skill_all_style2_0", R.layout.speech_activity_speech_skill_all_style2);
      sKeys.put("layout/speech_activity_speech_skill_center_0", R.layout.speech_activity_speech_skill_center);
      sKeys.put("layout/speech_activity_speech_skill_detail_0", R.layout.speech_activity_speech_skill_detail);
      sKeys.put("layout/speech_item_speech_config_device_0", R.layout.speech_item_speech_config_device);
      sKeys.put("layout/speech_item_speech_skill_customize_0", R.layout.speech_item_speech_skill_customize);
      sKeys.put("layout/speech_item_speech_skill_device_0", R.layout.speech_item_speech_skill_device);
      sKeys.put("layout/speech_vp_item_devices_v2_0", R.layout.speech_vp_item_devices_v2);
    }
  }
}
