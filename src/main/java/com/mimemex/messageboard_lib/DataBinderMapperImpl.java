/*
 * Maps each of this module's layout resources to the binding class that wraps an inflated view of
 * it, and maps root-view tag strings back to layout ids. A caller passes an `R.layout` id. The
 * static `INTERNAL_LAYOUT_ID_LOOKUP` table turns it into a private number from 1 to 30, a switch
 * on that number checks the root view's tag, and then builds the matching `*BindingImpl`.
 * `getLayoutId` runs the other way, from tag string to `R.layout` id, through a second table that
 * is filled on first use. All tables are filled once in static initializers and only read
 * afterwards.
 */
package com.mimemex.messageboard_lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityAppBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityAppMainBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityHomepadBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityInfoAppBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityInfoHomepadBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityInputAppBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityRecorderAppBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityRecorderHomepadBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivitySketchBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityVideoPreviewBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogAddAppAnimEndBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogAddAppBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogAddFridgeAnimEndBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogAddFridgeBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogMessageTipFridgeBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogMessageTipHomepadBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogPhotoLookBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibFragmentFridgeBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibFragmentInfoFridgeBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibFragmentInputFridgeBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibFragmentRecorderFridgeBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleAppBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleFridgeBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleHomepadBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibItemMessageAppBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibItemMessageBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibItemMessageFridgeBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibItemMessageHomepadBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibItemMsgTipFridgeBindingImpl;
import com.mimemex.messageboard_lib.databinding.MsgboardLibItemMsgTipHomepadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper for the message-board layouts; `collectDependencies` also points to the
 * base-adapters mapper, so lookups can go further than the 30 layouts listed here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private layout numbers used only as switch labels inside this class. They must stay positive
   * and distinct, because `SparseIntArray.get` answers 0 for an unknown key, and `getDataBinder`
   * treats 0 as "not one of ours". Adding a layout means adding a constant here, a put in the
   * static block, a case in the switch, and a tag entry in `InnerLayoutIdLookup`.
   */
  private static final int LAYOUT_MSGBOARDLIBACTIVITYAPP = 1;

  private static final int LAYOUT_MSGBOARDLIBACTIVITYAPPMAIN = 2;

  private static final int LAYOUT_MSGBOARDLIBACTIVITYHOMEPAD = 3;

  private static final int LAYOUT_MSGBOARDLIBACTIVITYINFOAPP = 4;

  private static final int LAYOUT_MSGBOARDLIBACTIVITYINFOHOMEPAD = 5;

  private static final int LAYOUT_MSGBOARDLIBACTIVITYINPUTAPP = 6;

  private static final int LAYOUT_MSGBOARDLIBACTIVITYRECORDERAPP = 7;

  private static final int LAYOUT_MSGBOARDLIBACTIVITYRECORDERHOMEPAD = 8;

  private static final int LAYOUT_MSGBOARDLIBACTIVITYSKETCH = 9;

  private static final int LAYOUT_MSGBOARDLIBACTIVITYVIDEOPREVIEW = 10;

  private static final int LAYOUT_MSGBOARDLIBDIALOGADDAPP = 11;

  private static final int LAYOUT_MSGBOARDLIBDIALOGADDAPPANIMEND = 12;

  private static final int LAYOUT_MSGBOARDLIBDIALOGADDFRIDGE = 13;

  private static final int LAYOUT_MSGBOARDLIBDIALOGADDFRIDGEANIMEND = 14;

  private static final int LAYOUT_MSGBOARDLIBDIALOGMESSAGETIPFRIDGE = 15;

  private static final int LAYOUT_MSGBOARDLIBDIALOGMESSAGETIPHOMEPAD = 16;

  private static final int LAYOUT_MSGBOARDLIBDIALOGPHOTOLOOK = 17;

  private static final int LAYOUT_MSGBOARDLIBFRAGMENTFRIDGE = 18;

  private static final int LAYOUT_MSGBOARDLIBFRAGMENTINFOFRIDGE = 19;

  private static final int LAYOUT_MSGBOARDLIBFRAGMENTINPUTFRIDGE = 20;

  private static final int LAYOUT_MSGBOARDLIBFRAGMENTRECORDERFRIDGE = 21;

  private static final int LAYOUT_MSGBOARDLIBINCLUDETITLEAPP = 22;

  private static final int LAYOUT_MSGBOARDLIBINCLUDETITLEFRIDGE = 23;

  private static final int LAYOUT_MSGBOARDLIBINCLUDETITLEHOMEPAD = 24;

  private static final int LAYOUT_MSGBOARDLIBITEMMESSAGE = 25;

  private static final int LAYOUT_MSGBOARDLIBITEMMESSAGEAPP = 26;

  private static final int LAYOUT_MSGBOARDLIBITEMMESSAGEFRIDGE = 27;

  private static final int LAYOUT_MSGBOARDLIBITEMMESSAGEHOMEPAD = 28;

  private static final int LAYOUT_MSGBOARDLIBITEMMSGTIPFRIDGE = 29;

  private static final int LAYOUT_MSGBOARDLIBITEMMSGTIPHOMEPAD = 30;

  /**
   * Keyed by `R.layout` resource id and valued with the private numbers above; 30 is only a
   * starting capacity, not a limit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Each put pairs one `R.layout` id with its private number. A layout left out here is never
    // matched by the switch, even if it has a case, because its lookup yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_activity_app, LAYOUT_MSGBOARDLIBACTIVITYAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_activity_app_main, LAYOUT_MSGBOARDLIBACTIVITYAPPMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_activity_homepad, LAYOUT_MSGBOARDLIBACTIVITYHOMEPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_activity_info_app, LAYOUT_MSGBOARDLIBACTIVITYINFOAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_activity_info_homepad, LAYOUT_MSGBOARDLIBACTIVITYINFOHOMEPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_activity_input_app, LAYOUT_MSGBOARDLIBACTIVITYINPUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_activity_recorder_app, LAYOUT_MSGBOARDLIBACTIVITYRECORDERAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_activity_recorder_homepad, LAYOUT_MSGBOARDLIBACTIVITYRECORDERHOMEPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_activity_sketch, LAYOUT_MSGBOARDLIBACTIVITYSKETCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_activity_video_preview, LAYOUT_MSGBOARDLIBACTIVITYVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_dialog_add_app, LAYOUT_MSGBOARDLIBDIALOGADDAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_dialog_add_app_anim_end, LAYOUT_MSGBOARDLIBDIALOGADDAPPANIMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_dialog_add_fridge, LAYOUT_MSGBOARDLIBDIALOGADDFRIDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_dialog_add_fridge_anim_end, LAYOUT_MSGBOARDLIBDIALOGADDFRIDGEANIMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_dialog_message_tip_fridge, LAYOUT_MSGBOARDLIBDIALOGMESSAGETIPFRIDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_dialog_message_tip_homepad, LAYOUT_MSGBOARDLIBDIALOGMESSAGETIPHOMEPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_dialog_photo_look, LAYOUT_MSGBOARDLIBDIALOGPHOTOLOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_fragment_fridge, LAYOUT_MSGBOARDLIBFRAGMENTFRIDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_fragment_info_fridge, LAYOUT_MSGBOARDLIBFRAGMENTINFOFRIDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_fragment_input_fridge, LAYOUT_MSGBOARDLIBFRAGMENTINPUTFRIDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_fragment_recorder_fridge, LAYOUT_MSGBOARDLIBFRAGMENTRECORDERFRIDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_include_title_app, LAYOUT_MSGBOARDLIBINCLUDETITLEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_include_title_fridge, LAYOUT_MSGBOARDLIBINCLUDETITLEFRIDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_include_title_homepad, LAYOUT_MSGBOARDLIBINCLUDETITLEHOMEPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_item_message, LAYOUT_MSGBOARDLIBITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_item_message_app, LAYOUT_MSGBOARDLIBITEMMESSAGEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_item_message_fridge, LAYOUT_MSGBOARDLIBITEMMESSAGEFRIDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_item_message_homepad, LAYOUT_MSGBOARDLIBITEMMESSAGEHOMEPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_item_msg_tip_fridge, LAYOUT_MSGBOARDLIBITEMMSGTIPFRIDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgboard_lib_item_msg_tip_homepad, LAYOUT_MSGBOARDLIBITEMMSGTIPHOMEPAD);
  }

  /**
   * Builds the binding for a single root view. The `R.layout` id is first turned into a private
   * number, the view's tag is checked against the one string that layout's root is expected to
   * carry, and the matching `*BindingImpl` is created over that view. The result is null only when
   * the layout id is not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table comes back as 0, the default of `SparseIntArray.get`, so
    // unknown layouts fall through to the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a foreign layout with an untagged view still
      // returns null instead of throwing.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched to a binding, so this fails
      // with a `RuntimeException` instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below follows the same rule: the tag must equal exactly `"layout/<layout
      // name>_0"`, or an `IllegalArgumentException` naming the layout and the received tag is
      // thrown. A matching tag builds that layout's binding with the given component and view.
      switch(localizedLayoutId) {
        case  LAYOUT_MSGBOARDLIBACTIVITYAPP: {
          if ("layout/msgboard_lib_activity_app_0".equals(tag)) {
            return new MsgboardLibActivityAppBindingImpl(component, view);
          }
          // A wrong tag is an error, not a miss. For example, a view inflated from another layout
          // but passed with this layout's id ends here with its actual tag in the message.
          throw new IllegalArgumentException("The tag for msgboard_lib_activity_app is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBACTIVITYAPPMAIN: {
          if ("layout/msgboard_lib_activity_app_main_0".equals(tag)) {
            return new MsgboardLibActivityAppMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_activity_app_main is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBACTIVITYHOMEPAD: {
          if ("layout/msgboard_lib_activity_homepad_0".equals(tag)) {
            return new MsgboardLibActivityHomepadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_activity_homepad is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBACTIVITYINFOAPP: {
          if ("layout/msgboard_lib_activity_info_app_0".equals(tag)) {
            return new MsgboardLibActivityInfoAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_activity_info_app is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBACTIVITYINFOHOMEPAD: {
          if ("layout/msgboard_lib_activity_info_homepad_0".equals(tag)) {
            return new MsgboardLibActivityInfoHomepadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_activity_info_homepad is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBACTIVITYINPUTAPP: {
          if ("layout/msgboard_lib_activity_input_app_0".equals(tag)) {
            return new MsgboardLibActivityInputAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_activity_input_app is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBACTIVITYRECORDERAPP: {
          if ("layout/msgboard_lib_activity_recorder_app_0".equals(tag)) {
            return new MsgboardLibActivityRecorderAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_activity_recorder_app is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBACTIVITYRECORDERHOMEPAD: {
          if ("layout/msgboard_lib_activity_recorder_homepad_0".equals(tag)) {
            return new MsgboardLibActivityRecorderHomepadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_activity_recorder_homepad is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBACTIVITYSKETCH: {
          if ("layout/msgboard_lib_activity_sketch_0".equals(tag)) {
            return new MsgboardLibActivitySketchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_activity_sketch is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBACTIVITYVIDEOPREVIEW: {
          if ("layout/msgboard_lib_activity_video_preview_0".equals(tag)) {
            return new MsgboardLibActivityVideoPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_activity_video_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBDIALOGADDAPP: {
          if ("layout/msgboard_lib_dialog_add_app_0".equals(tag)) {
            return new MsgboardLibDialogAddAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_dialog_add_app is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBDIALOGADDAPPANIMEND: {
          if ("layout/msgboard_lib_dialog_add_app_anim_end_0".equals(tag)) {
            return new MsgboardLibDialogAddAppAnimEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_dialog_add_app_anim_end is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBDIALOGADDFRIDGE: {
          if ("layout/msgboard_lib_dialog_add_fridge_0".equals(tag)) {
            return new MsgboardLibDialogAddFridgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_dialog_add_fridge is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBDIALOGADDFRIDGEANIMEND: {
          if ("layout/msgboard_lib_dialog_add_fridge_anim_end_0".equals(tag)) {
            return new MsgboardLibDialogAddFridgeAnimEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_dialog_add_fridge_anim_end is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBDIALOGMESSAGETIPFRIDGE: {
          if ("layout/msgboard_lib_dialog_message_tip_fridge_0".equals(tag)) {
            return new MsgboardLibDialogMessageTipFridgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_dialog_message_tip_fridge is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBDIALOGMESSAGETIPHOMEPAD: {
          if ("layout/msgboard_lib_dialog_message_tip_homepad_0".equals(tag)) {
            return new MsgboardLibDialogMessageTipHomepadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_dialog_message_tip_homepad is invalid. Received: " + tag);
        }
        // Worked case: `layoutId` = `R.layout.msgboard_lib_dialog_photo_look` looks up to 17. Case
        // 17 then needs the tag `"layout/msgboard_lib_dialog_photo_look_0"` and returns a new
        // `MsgboardLibDialogPhotoLookBindingImpl`. Any other non-null tag throws here.
        case  LAYOUT_MSGBOARDLIBDIALOGPHOTOLOOK: {
          if ("layout/msgboard_lib_dialog_photo_look_0".equals(tag)) {
            return new MsgboardLibDialogPhotoLookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_dialog_photo_look is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBFRAGMENTFRIDGE: {
          if ("layout/msgboard_lib_fragment_fridge_0".equals(tag)) {
            return new MsgboardLibFragmentFridgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_fragment_fridge is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBFRAGMENTINFOFRIDGE: {
          if ("layout/msgboard_lib_fragment_info_fridge_0".equals(tag)) {
            return new MsgboardLibFragmentInfoFridgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_fragment_info_fridge is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBFRAGMENTINPUTFRIDGE: {
          if ("layout/msgboard_lib_fragment_input_fridge_0".equals(tag)) {
            return new MsgboardLibFragmentInputFridgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_fragment_input_fridge is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBFRAGMENTRECORDERFRIDGE: {
          if ("layout/msgboard_lib_fragment_recorder_fridge_0".equals(tag)) {
            return new MsgboardLibFragmentRecorderFridgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_fragment_recorder_fridge is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBINCLUDETITLEAPP: {
          if ("layout/msgboard_lib_include_title_app_0".equals(tag)) {
            return new MsgboardLibIncludeTitleAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_include_title_app is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBINCLUDETITLEFRIDGE: {
          if ("layout/msgboard_lib_include_title_fridge_0".equals(tag)) {
            return new MsgboardLibIncludeTitleFridgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_include_title_fridge is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBINCLUDETITLEHOMEPAD: {
          if ("layout/msgboard_lib_include_title_homepad_0".equals(tag)) {
            return new MsgboardLibIncludeTitleHomepadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_include_title_homepad is invalid. Received: " + tag);
        }
        // `msgboard_lib_item_message` (25) and `msgboard_lib_item_message_app` (26) differ only by
        // suffix. The full-string `equals` keeps one tag from matching the other's case.
        case  LAYOUT_MSGBOARDLIBITEMMESSAGE: {
          if ("layout/msgboard_lib_item_message_0".equals(tag)) {
            return new MsgboardLibItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBITEMMESSAGEAPP: {
          if ("layout/msgboard_lib_item_message_app_0".equals(tag)) {
            return new MsgboardLibItemMessageAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_item_message_app is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBITEMMESSAGEFRIDGE: {
          if ("layout/msgboard_lib_item_message_fridge_0".equals(tag)) {
            return new MsgboardLibItemMessageFridgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_item_message_fridge is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBITEMMESSAGEHOMEPAD: {
          if ("layout/msgboard_lib_item_message_homepad_0".equals(tag)) {
            return new MsgboardLibItemMessageHomepadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_item_message_homepad is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBITEMMSGTIPFRIDGE: {
          if ("layout/msgboard_lib_item_msg_tip_fridge_0".equals(tag)) {
            return new MsgboardLibItemMsgTipFridgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_item_msg_tip_fridge is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGBOARDLIBITEMMSGTIPHOMEPAD: {
          if ("layout/msgboard_lib_item_msg_tip_homepad_0".equals(tag)) {
            return new MsgboardLibItemMsgTipHomepadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgboard_lib_item_msg_tip_homepad is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id maps to 0, since every case either returns or throws.
    return null;
  }

  /**
   * Multi-view variant, taking an array of root views for one layout. Only the first view's tag is
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so `views[0]` below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table as the single-view method, so an unknown layout id also leads to null here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. A known layout whose first view lacks a tag throws, the
      // same way as the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Each path that does not throw ends here, so this method returns null for known and unknown
    // layouts alike.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its `R.layout` id. It uses the same tag strings
   * that `getDataBinder` compares against.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag cannot be a `HashMap` key match worth trying, so it maps straight to 0, the value
    // also used for "unknown".
    if (tag == null) {
      return 0;
    }
    // First use of `InnerLayoutIdLookup.sKeys` triggers that holder class's static initializer, so
    // the 30-entry map is built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null `Integer` would throw, so a missing tag is turned into 0 first. For example,
    // `"layout/msgboard_lib_activity_sketch_0"` gives `R.layout.msgboard_lib_activity_sketch`,
    // while `"layout/other_0"` gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a local binding-variable id back into its name through `InnerBrLookup`.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // `SparseArray.get` returns null for a missing key, so only id 0 yields a name (`"_all"`); any
    // other id returns null to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the further mappers this one depends on. The list holds exactly one entry, and it is
   * built fresh on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base-adapters mapper from the data-binding library, so its layouts and ids can be
    // resolved alongside this module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the id-to-name table behind `convertBrIdToString`; its static block runs on
   * first access to `sKeys`.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The only registered entry: id 0 is named `"_all"`.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-layout table. Keeping it separate defers building the map until
   * `getLayoutId` first reads `sKeys`, and JVM class initialization fills it exactly once.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the exact tag strings checked in `getDataBinder`; 30 is an initial capacity hint,
     * and the map grows if more entries are put.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key must match, character for character, the string compared in the corresponding
      // switch case. Each value must be the `R.layout` id listed for that layout in
      // `INTERNAL_LAYOUT_ID_LOOKUP`, so that `getLayoutId` and `getDataBinder` agree.
      sKeys.put("layout/msgboard_lib_activity_app_0", R.layout.msgboard_lib_activity_app);
      sKeys.put("layout/msgboard_lib_activity_app_main_0", R.layout.msgboard_lib_activity_app_main);
      sKeys.put("layout/msgboard_lib_activity_homepad_0", R.layout.msgboard_lib_activity_homepad);
      sKeys.put("layout/msgboard_lib_activity_info_app_0", R.layout.msgboard_lib_activity_info_app);
      sKeys.put("layout/msgboard_lib_activity_info_homepad_0", R.layout.msgboard_lib_activity_info_homepad);
      sKeys.put("layout/msgboard_lib_activity_input_app_0", R.layout.msgboard_lib_activity_input_app);
      sKeys.put("layout/msgboard_lib_activity_recorder_app_0", R.layout.msgboard_lib_activity_recorder_app);
      sKeys.put("layout/msgboard_lib_activity_recorder_homepad_0", R.layout.msgboard_lib_activity_recorder_homepad);
      sKeys.put("layout/msgboard_lib_activity_sketch_0", R.layout.msgboard_lib_activity_sketch);
      sKeys.put("layout/msgboard_lib_activity_video_preview_0", R.layout.msgboard_lib_activity_video_preview);
      sKeys.put("layout/msgboard_lib_dialog_add_app_0", R.layout.msgboard_lib_dialog_add_app);
      sKeys.put("layout/msgboard_lib_dialog_add_app_anim_end_0", R.layout.msgboard_lib_dialog_add_app_anim_end);
      sKeys.put("layout/msgboard_lib_dialog_add_fridge_0", R.layout.msgboard_lib_dialog_add_fridge);
      sKeys.put("layout/msgboard_lib_dialog_add_fridge_anim_end_0", R.layout.msgboard_lib_dialog_add_fridge_anim_end);
      sKeys.put("layout/msgboard_lib_dialog_message_tip_fridge_0", R.layout.msgboard_lib_dialog_message_tip_fridge);
      sKeys.put("layout/msgboard_lib_dialog_message_tip_homepad_0", R.layout.msgboard_lib_dialog_message_tip_homepad);
      sKeys.put("layout/msgboard_lib_dialog_photo_look_0", R.layout.msgboard_lib_dialog_photo_look);
      sKeys.put("layout/msgboard_lib_fragment_fridge_0", R.layout.msgboard_lib_fragment_fridge);
      sKeys.put("layout/msgboard_lib_fragment_info_fridge_0", R.layout.msgboard_lib_fragment_info_fridge);
      sKeys.put("layout/msgboard_lib_fragment_input_fridge_0", R.layout.msgboard_lib_fragment_input_fridge);
      sKeys.put("layout/msgboard_lib_fragment_recorder_fridge_0", R.layout.msgboard_lib_fragment_recorder_fridge);
      sKeys.put("layout/msgboard_lib_include_title_app_0", R.layout.msgboard_lib_include_title_app);
      sKeys.put("layout/msgboard_lib_include_title_fridge_0", R.layout.msgboard_lib_include_title_fridge);
      sKeys.put("layout/msgboard_lib_include_title_homepad_0", R.layout.msgboard_lib_include_title_homepad);
      sKeys.put("layout/msgboard_lib_item_message_0", R.layout.msgboard_lib_item_message);
      sKeys.put("layout/msgboard_lib_item_message_app_0", R.layout.msgboard_lib_item_message_app);
      sKeys.put("layout/msgboard_lib_item_message_fridge_0", R.layout.msgboard_lib_item_message_fridge);
      sKeys.put("layout/msgboard_lib_item_message_homepad_0", R.layout.msgboard_lib_item_message_homepad);
      sKeys.put("layout/msgboard_lib_item_msg_tip_fridge_0", R.layout.msgboard_lib_item_msg_tip_fridge);
      sKeys.put("layout/msgboard_lib_item_msg_tip_homepad_0", R.layout.msgboard_lib_item_msg_tip_homepad);
    }
  }
}
