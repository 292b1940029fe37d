package com.mimemex.viomidevice;

/*
 * Nested resource-id holder classes for strings, plurals, menus and layouts.
 */
public final class R2 {

  /**
   * Each constant here is a static final int with a literal value, so it is a compile-time
   * constant. Java copies the number into every class that reads it, and the value can serve as a
   * switch case label or an annotation argument. If a value here changes, callers compiled earlier
   * keep the old number until they are recompiled.
   */
  public static final class layout{
      /**
       * The class is named layout and so is this field, so callers write R2.layout.layout. Java
       * keeps type names and field names apart, so this compiles. This value, 13525, sits outside
       * the consecutive run below (12933 to 13245) and outside every other shown range, so it
       * matches no other shown id.
       */
      public static final int layout = 13525;
      /**
       * From here to dialog_confirm_pad the values rise by exactly one per entry, in the same
       * order as the names sort. The run is 12933 to 13245, which is 13245 - 12933 + 1 = 313
       * entries. Inserting a name inside the run while keeping both orders would force every later
       * value to shift.
       */
      public static final int abc_action_bar_decor = 12933;
      public static final int abc_action_bar_decor_include = 12934;
      public static final int abc_action_bar_decor_overlay = 12935;
      public static final int abc_action_bar_home = 12936;
      public static final int abc_action_bar_tab = 12937;
      public static final int abc_action_bar_tabbar = 12938;
      public static final int abc_action_bar_title_item = 12939;
      public static final int abc_action_bar_up_container = 12940;
      public static final int abc_action_bar_view_list_nav_layout = 12941;
      public static final int abc_action_menu_item_layout = 12942;
      public static final int abc_action_menu_layout = 12943;
      public static final int abc_action_mode_bar = 12944;
      public static final int abc_action_mode_close_item = 12945;
      public static final int abc_action_mode_close_item_material = 12946;
      public static final int abc_activity_chooser_view = 12947;
      public static final int abc_activity_chooser_view_include = 12948;
      public static final int abc_activity_chooser_view_list_item = 12949;
      public static final int abc_alert_dialog_button_bar_material = 12950;
      public static final int abc_alert_dialog_material = 12951;
      public static final int abc_alert_dialog_title_material = 12952;
      public static final int abc_cascading_menu_item_layout = 12953;
      public static final int abc_dialog_title_material = 12954;
      public static final int abc_expanded_menu_layout = 12955;
      public static final int abc_list_menu_item_checkbox = 12956;
      public static final int abc_list_menu_item_icon = 12957;
      public static final int abc_list_menu_item_layout = 12958;
      public static final int abc_list_menu_item_radio = 12959;
      public static final int abc_popup_menu_header_item_layout = 12960;
      public static final int abc_popup_menu_item_layout = 12961;
      public static final int abc_screen_content_include = 12962;
      public static final int abc_screen_simple = 12963;
      public static final int abc_screen_simple_overlay_action_mode = 12964;
      public static final int abc_screen_toolbar = 12965;
      public static final int abc_search_dropdown_item_icons_2line = 12966;
      public static final int abc_search_view = 12967;
      public static final int abc_select_dialog_material = 12968;
      public static final int abc_tooltip = 12969;
      /**
       * acitivity_wifi_connectting (12970) and activity_wifi_connectting (13075) are two separate
       * constants whose names differ by one letter. Using one in place of the other gives a
       * different id, and the compiler will not catch it.
       */
      public static final int acitivity_wifi_connectting = 12970;
      public static final int actionbar_custom = 12971;
      public static final int activity_album = 12972;
      public static final int activity_all_device_update = 12973;
      public static final int activity_all_pad = 12974;
      public static final int activity_all_scene_pad = 12975;
      public static final int activity_alog = 12976;
      public static final int activity_alog_web = 12977;
      public static final int activity_assign_room = 12978;
      public static final int activity_authorize_help = 12979;
      public static final int activity_ble_connect = 12980;
      public static final int activity_ble_found = 12981;
      public static final int activity_ble_gateway_choose = 12982;
      public static final int activity_call_record_fridge = 12983;
      public static final int activity_call_record_homepad = 12984;
      public static final int activity_call_record_phone = 12985;
      public static final int activity_camera = 12986;
      public static final int activity_camera_control = 12987;
      public static final int activity_camera_guide1 = 12988;
      public static final int activity_camera_guide2 = 12989;
      public static final int activity_camera_guide3 = 12990;
      public static final int activity_camera_guide4 = 12991;
      public static final int activity_camera_scan_qrcode = 12992;
      public static final int activity_capture = 12993;
      public static final int activity_common_list_tip = 12994;
      public static final int activity_common_web = 12995;
      public static final int activity_config_recommend = 12996;
      public static final int activity_config_succ = 12997;
      public static final int activity_connect_ble_wifi_input = 12998;
      public static final int activity_control_viot_test = 12999;
      public static final int activity_control_viot_test2 = 13000;
      public static final int activity_device_card = 13001;
      public static final int activity_device_gateway_guide_second = 13002;
      public static final int activity_device_gateway_guide_third = 13003;
      public static final int activity_device_lock_guide = 13004;
      public static final int activity_device_multi_sub_networking = 13005;
      public static final int activity_device_network_connect_fail = 13006;
      public static final int activity_device_networking = 13007;
      public static final int activity_device_provision = 13008;
      public static final int activity_device_share = 13009;
      public static final int activity_device_share_manager = 13010;
      public static final int activity_device_update_log = 13011;
      public static final int activity_device_viewpager = 13012;
      public static final int activity_device_viewpager_tv = 13013;
      public static final int activity_device_viewpager_v = 13014;
      public static final int activity_device_talletro_guide = 13015;
      public static final int activity_device_zigbee_new_config = 13016;
      public static final int activity_edit_move = 13017;
      public static final int activity_fridge_message_tip = 13018;
      public static final int activity_gateway = 13019;
      /**
       * The name is used exactly as spelled. Any reference has to match it character for
       * character, or it will not compile.
       */
      public static final int activity_guide_connetc_ap = 13020;
      public static final int activity_guide_open_wifi = 13021;
      public static final int activity_home_pad_family_msg_board = 13022;
      public static final int activity_home_pad_message_tip = 13023;
      public static final int activity_image_load = 13024;
      public static final int activity_last_config_result = 13025;
      public static final int activity_list = 13026;
      public static final int activity_lock_open = 13027;
      public static final int activity_lock_set = 13028;
      public static final int activity_lockvideocall = 13029;
      public static final int activity_main = 13030;
      public static final int activity_message_board_family = 13031;
      public static final int activity_message_board_family_fridge = 13032;
      public static final int activity_msg_board_conversation = 13033;
      public static final int activity_msg_board_conversation_fridge = 13034;
      public static final int activity_msg_board_conversation_homepad = 13035;
      public static final int activity_multi_device_connect_success = 13036;
      public static final int activity_net_device_add_reset = 13037;
      /**
       * The name is used exactly as spelled. Its neighbours _second and _third follow it at 13039
       * and 13040, because the run is ordered by name, not by step number.
       */
      public static final int activity_net_device_gateway_guide_frist = 13038;
      public static final int activity_net_device_gateway_guide_second = 13039;
      public static final int activity_net_device_gateway_guide_third = 13040;
      public static final int activity_net_device_search = 13041;
      public static final int activity_net_device_shopping_show = 13042;
      public static final int activity_net_device_talletro_guide = 13043;
      public static final int activity_net_info = 13044;
      public static final int activity_net_router_add_step1 = 13045;
      public static final int activity_net_router_add_step2 = 13046;
      public static final int activity_net_router_bind = 13047;
      public static final int activity_net_router_bind_success = 13048;
      public static final int activity_net_router_net_step1 = 13049;
      public static final int activity_net_router_net_step2 = 13050;
      public static final int activity_net_router_net_step3 = 13051;
      public static final int activity_net_router_net_step4 = 13052;
      public static final int activity_net_router_set_pppoe = 13053;
      public static final int activity_network_connecting = 13054;
      public static final int activity_oldman_care_close = 13055;
      public static final int activity_oldman_care_open = 13056;
      public static final int activity_photo_view = 13057;
      public static final int activity_record = 13058;
      public static final int activity_report_bug_successful = 13059;
      public static final int activity_scan_nearby = 13060;
      public static final int activity_scene_action = 13061;
      public static final int activity_scene_action_one_key = 13062;
      public static final int activity_scene_house_cool = 13063;
      public static final int activity_scene_list = 13064;
      public static final int activity_scene_sort = 13065;
      public static final int activity_scene_web = 13066;
      public static final int activity_setting = 13067;
      public static final int activity_share_query = 13068;
      public static final int activity_show_barcode = 13069;
      public static final int activity_tip = 13070;
      public static final int activity_video_play = 13071;
      public static final int activity_video_view = 13072;
      public static final int activity_videocall_notopen = 13073;
      public static final int activity_webview = 13074;
      public static final int activity_wifi_connectting = 13075;
      public static final int activity_wifi_list = 13076;
      public static final int activity_wifi_select = 13077;
      public static final int activity_wifi_select2 = 13078;
      public static final int activity_talletro_lock = 13079;
      public static final int adapter_children_item = 13080;
      public static final int adapter_elv_child = 13081;
      public static final int adapter_elv_group = 13082;
      public static final int adapter_tab_name = 13083;
      public static final int add_device_header = 13084;
      public static final int add_device_page = 13085;
      public static final int add_device_page_list_left_item = 13086;
      public static final int add_device_page_list_right_content_item = 13087;
      public static final int add_device_page_list_right_title_item = 13088;
      public static final int add_device_page_list_view = 13089;
      public static final int alert_dialog = 13090;
      public static final int alert_dialog_input = 13091;
      public static final int ali_sdk_openaccount_activity_parent_default_content = 13092;
      public static final int ali_sdk_openaccount_activity_parent_material = 13093;
      public static final int ali_sdk_openaccount_basewebview = 13094;
      public static final int ali_sdk_openaccount_change_mobile = 13095;
      public static final int ali_sdk_openaccount_checkcode_input_box = 13096;
      public static final int ali_sdk_openaccount_device_item = 13097;
      public static final int ali_sdk_openaccount_device_manager = 13098;
      public static final int ali_sdk_openaccount_fragment_checkcode = 13099;
      public static final int ali_sdk_openaccount_fragment_mobile = 13100;
      public static final int ali_sdk_openaccount_fragment_mobile_register = 13101;
      public static final int ali_sdk_openaccount_fragment_pwd = 13102;
      public static final int ali_sdk_openaccount_fragment_register_confirm = 13103;
      public static final int ali_sdk_openaccount_fragment_resetpwd = 13104;
      public static final int ali_sdk_openaccount_horizontal_frame_edge = 13105;
      public static final int ali_sdk_openaccount_input_box = 13106;
      public static final int ali_sdk_openaccount_input_box_with_history = 13107;
      public static final int ali_sdk_openaccount_input_history_item = 13108;
      public static final int ali_sdk_openaccount_login = 13109;
      public static final int ali_sdk_openaccount_login_web_view_widget = 13110;
      public static final int ali_sdk_openaccount_login_with_sms_code_password = 13111;
      public static final int ali_sdk_openaccount_mail_register = 13112;
      public static final int ali_sdk_openaccount_mail_reset_password = 13113;
      public static final int ali_sdk_openaccount_mobile_country_item = 13114;
      public static final int ali_sdk_openaccount_mobile_country_selector = 13115;
      public static final int ali_sdk_openaccount_mobile_input_box = 13116;
      public static final int ali_sdk_openaccount_next_step = 13117;
      public static final int ali_sdk_openaccount_no_password_login = 13118;
      public static final int ali_sdk_openaccount_oauth = 13119;
      public static final int ali_sdk_openaccount_password_input_box = 13120;
      public static final int ali_sdk_openaccount_qr_login = 13121;
      public static final int ali_sdk_openaccount_register = 13122;
      public static final int ali_sdk_openaccount_register_fill_password = 13123;
      public static final int ali_sdk_openaccount_register_one_step = 13124;
      public static final int ali_sdk_openaccount_reset_oa_tao_password = 13125;
      public static final int ali_sdk_openaccount_reset_password = 13126;
      public static final int ali_sdk_openaccount_reset_password_fill_password = 13127;
      public static final int ali_sdk_openaccount_sms_code_input_box = 13128;
      public static final int ali_sdk_openaccount_title_bar = 13129;
      public static final int ali_sdk_openaccount_toolbar = 13130;
      public static final int ali_sdk_openaccount_vertical_frame_edge = 13131;
      public static final int ali_sdk_openaccount_view_title_bar = 13132;
      public static final int ali_sdk_openaccount_web_view_activity = 13133;
      public static final int aliuser_activity_frame_content = 13134;
      public static final int bottom_dialog = 13135;
      public static final int button_with_loading_layout = 13136;
      public static final int callrecord_head_layout = 13137;
      public static final int callrecord_item_homepad_layout = 13138;
      public static final int callrecord_item_hook_layout = 13139;
      public static final int callrecord_item_layout = 13140;
      public static final int callrecord_item_phone_layout = 13141;
      public static final int callrecord_item_tv_layout = 13142;
      public static final int callvideo_layout = 13143;
      public static final int card_0_2_4 = 13144;
      public static final int card_0_2_4_pad = 13145;
      public static final int card_0_2_4_v = 13146;
      public static final int card_1 = 13147;
      public static final int card_1_pad = 13148;
      public static final int card_1_v = 13149;
      public static final int card_3 = 13150;
      public static final int card_3_pad = 13151;
      public static final int card_3_tv = 13152;
      public static final int card_3_v = 13153;
      public static final int card_5 = 13154;
      public static final int card_5_pad = 13155;
      public static final int card_5_v = 13156;
      public static final int card_bottom_opera = 13157;
      public static final int card_bottom_opera_v = 13158;
      public static final int card_camera = 13159;
      public static final int card_camera_pad = 13160;
      public static final int card_camera_tv = 13161;
      public static final int card_camera_v = 13162;
      public static final int card_title = 13163;
      public static final int card_title_pad = 13164;
      public static final int card_title_tv = 13165;
      public static final int card_title_v = 13166;
      public static final int card_un = 13167;
      public static final int card_un_pad = 13168;
      public static final int card_un_v = 13169;
      public static final int category_list_device_bottom_item = 13170;
      public static final int category_list_device_item = 13171;
      public static final int category_list_device_top_item = 13172;
      public static final int category_list_item = 13173;
      public static final int category_list_page = 13174;
      public static final int chat_input_camera_view = 13175;
      public static final int chat_input_layout = 13176;
      public static final int chat_input_layout_actoin = 13177;
      public static final int chat_inputmore_fragment = 13178;
      public static final int chat_inputmore_layout = 13179;
      public static final int chat_layout = 13180;
      public static final int chat_notice_layout = 13181;
      public static final int common_confirm_cancel_layout = 13182;
      public static final int common_list_space_empty = 13183;
      public static final int config_header_layout = 13184;
      public static final int config_result_top_layout = 13185;
      public static final int conn_wifi_item = 13186;
      public static final int contact_friend_profile_layout = 13187;
      public static final int contact_layout = 13188;
      public static final int contact_list = 13189;
      public static final int contact_selecable_adapter_item = 13190;
      public static final int conversation_adapter = 13191;
      public static final int conversation_custom_adapter = 13192;
      public static final int conversation_layout = 13193;
      public static final int custom_dialog = 13194;
      public static final int default_loading = 13195;
      public static final int design_bottom_navigation_item = 13196;
      public static final int design_bottom_sheet_dialog = 13197;
      public static final int design_layout_snackbar = 13198;
      public static final int design_layout_snackbar_include = 13199;
      public static final int design_layout_tab_icon = 13200;
      public static final int design_layout_tab_text = 13201;
      public static final int design_menu_item_action_area = 13202;
      public static final int design_navigation_item = 13203;
      public static final int design_navigation_item_header = 13204;
      public static final int design_navigation_item_separator = 13205;
      public static final int design_navigation_item_subheader = 13206;
      public static final int design_navigation_menu = 13207;
      public static final int design_navigation_menu_item = 13208;
      public static final int design_text_input_end_icon = 13209;
      public static final int design_text_input_password_icon = 13210;
      public static final int design_text_input_start_icon = 13211;
      public static final int dev_loading_view = 13212;
      public static final int device_add_list_header = 13213;
      public static final int device_add_list_top_header = 13214;
      public static final int device_connection = 13215;
      public static final int device_item_homepad_layout = 13216;
      public static final int device_item_hook_layout = 13217;
      public static final int device_item_layout = 13218;
      public static final int device_item_phone_layout = 13219;
      public static final int device_item_tv_layout = 13220;
      public static final int dialog_app = 13221;
      public static final int dialog_base_edit = 13222;
      public static final int dialog_choose_city = 13223;
      public static final int dialog_choose_gateway = 13224;
      public static final int dialog_choose_gateway_ble = 13225;
      public static final int dialog_choose_multi_gateway = 13226;
      public static final int dialog_choose_sku = 13227;
      public static final int dialog_choose_wifi_input = 13228;
      public static final int dialog_common = 13229;
      public static final int dialog_common_authority = 13230;
      public static final int dialog_common_container = 13231;
      public static final int dialog_common_input = 13232;
      public static final int dialog_common_layout = 13233;
      public static final int dialog_common_select = 13234;
      public static final int dialog_common_tip = 13235;
      /**
       * Names sort character by character, so dialog_common_tip10 (13236) comes before
       * dialog_common_tip2 (13237). A number inside a name therefore says nothing about the order
       * of the ids.
       */
      public static final int dialog_common_tip10 = 13236;
      public static final int dialog_common_tip2 = 13237;
      public static final int dialog_common_tip3 = 13238;
      public static final int dialog_common_tip4 = 13239;
      public static final int dialog_common_tip5 = 13240;
      public static final int dialog_common_tip6 = 13241;
      public static final int dialog_common_tip7 = 13242;
      public static final int dialog_common_tip8 = 13243;
      public static final int dialog_common_tip9 = 13244;
      /**
       * This is the last entry of the consecutive layout run (13245). The next shown id, layout at
       * 13525, leaves a gap of 279 values, and none of them is used by the shown constants.
       */
      public static final int dialog_confirm_pad = 13245;
    }

  /**
   * These values run without a gap from 16711 to 16826, which is 116 entries. That range is above
   * every id in the layout, menu and plurals classes, so no shown string id equals an id of
   * another kind.
   */
  public static final class string{
      /**
       * The first string id is 16711. Each following name, in sorted order, takes the next
       * integer.
       */
      public static final int verifying_qrcode_failed = 16711;
      /**
       * verion (16712) and version (16713) are two distinct constants with adjacent values.
       * Choosing the wrong name still compiles and yields the other id.
       */
      public static final int verion = 16712;
      public static final int version = 16713;
      public static final int version_is_too_early = 16714;
      public static final int version_upgrade_popup_view_content_title = 16715;
      public static final int version_upgrade_popup_view_goto_upgrade = 16716;
      public static final int version_upgrade_popup_view_history = 16717;
      public static final int version_upgrade_popup_view_ignore = 16718;
      public static final int version_upgrade_popup_view_is_the_latest = 16719;
      public static final int version_upgrade_popup_view_title = 16720;
      public static final int video = 16721;
      public static final int videocall_forge_ground_desc = 16722;
      public static final int videocall_forge_ground_title = 16723;
      public static final int videocall_notopen_tips = 16724;
      public static final int videocall_title = 16725;
      public static final int videoing = 16726;
      public static final int view_details = 16727;
      public static final int view_now = 16728;
      public static final int view_original_image = 16729;
      public static final int viewed_in_the_list = 16730;
      public static final int mimemex_name = 16731;
      public static final int mimemex_permission_audio = 16732;
      public static final int mimemex_permission_audio_purpose = 16733;
      public static final int mimemex_permission_blue_purpose = 16734;
      public static final int mimemex_permission_blue_tip = 16735;
      public static final int mimemex_permission_camera = 16736;
      public static final int mimemex_permission_camera_purpose = 16737;
      public static final int mimemex_permission_device = 16738;
      public static final int mimemex_permission_device_purpose = 16739;
      public static final int mimemex_permission_intercom_purpose = 16740;
      public static final int mimemex_permission_locate_purpose = 16741;
      public static final int mimemex_permission_locate_tip = 16742;
      public static final int mimemex_permission_open_wifi = 16743;
      public static final int mimemex_permission_storage = 16744;
      public static final int mimemex_permission_storage_purpose = 16745;
      public static final int mimemex_permission_storage_video_purpose = 16746;
      /**
       * The viomidevice_ names sort after the mimemex_ names because '_' comes before 'd' in
       * character order. That is why this block starts right after
       * mimemex_permission_storage_video_purpose at 16747.
       */
      public static final int viomidevice_choose_scene_if_condition = 16747;
      public static final int viomidevice_choose_scene_if_met_all_condition = 16748;
      public static final int viomidevice_choose_scene_if_met_either_condition = 16749;
      public static final int viomidevice_no_assign_room = 16750;
      public static final int viomidevice_no_create_permission = 16751;
      public static final int viomidevice_no_del_permission = 16752;
      public static final int viomidevice_no_execute_permission = 16753;
      public static final int viomidevice_no_recommend_scene_tip = 16754;
      public static final int viomidevice_no_scene_add_tip = 16755;
      public static final int viomidevice_no_update_permission = 16756;
      public static final int viomidevice_no_view_permission = 16757;
      public static final int viomidevice_scene_add_into_my_scene = 16758;
      public static final int viomidevice_scene_edit_no_choose = 16759;
      public static final int viomidevice_scene_edit_show_room = 16760;
      public static final int viomidevice_scene_exclusive_recommend = 16761;
      public static final int viomidevice_scene_recommend = 16762;
      public static final int viomidevice_scene_recommend_mart = 16763;
      public static final int viomidevice_scene_select_num_room = 16764;
      public static final int viomidevice_scene_select_room_tip = 16765;
      public static final int viomidevice_scene_select_room_title = 16766;
      public static final int viomidevice_text_both_satisfy = 16767;
      public static final int viot_device_count = 16768;
      public static final int viot_device_count_child = 16769;
      /**
       * vmui_tool_fixellipsize (16770) follows viot_device_count_child (16769) only because of
       * name order; the two names are not otherwise linked. The rule that values follow name order
       * still holds here.
       */
      public static final int vmui_tool_fixellipsize = 16770;
      public static final int voice_setting_dialect = 16771;
      public static final int voice_setting_dialect_cantonese = 16772;
      public static final int voice_setting_dialect_mandarin = 16773;
      public static final int voice_setting_dialect_shandongnese = 16774;
      public static final int voice_setting_dialect_shanghainese = 16775;
      public static final int voice_setting_dialect_sichuannese = 16776;
      public static final int voice_setting_main_assistance_subtitle = 16777;
      public static final int voice_setting_main_assistance_title = 16778;
      public static final int voice_setting_main_dialect_subtitle = 16779;
      public static final int voice_setting_main_dialect_title = 16780;
      public static final int voice_setting_main_nearby_wakeup_subtitle = 16781;
      public static final int voice_setting_main_nearby_wakeup_title = 16782;
      public static final int voice_setting_main_skillcentre_subtitle = 16783;
      public static final int voice_setting_main_turnon_auto_wakeup = 16784;
      public static final int voice_setting_main_vocalprint_subtitle = 16785;
      public static final int voice_setting_main_vocalprint_title = 16786;
      public static final int voice_setting_nearby_wakeup = 16787;
      public static final int vx_share = 16788;
      public static final int wait_for_use_water = 16789;
      public static final int wait_loading = 16790;
      public static final int waiting_init_app = 16791;
      public static final int warn_confirm_router_near = 16792;
      public static final int warn_confirm_router_near_cpe = 16793;
      public static final int weak_signal = 16794;
      public static final int weather = 16795;
      public static final int web_shell_loading = 16796;
      public static final int welcome_buy = 16797;
      public static final int when_i_click = 16798;
      public static final int who_home = 16799;
      /**
       * wifi_2point4 (16800) follows who_home (16799) because 'i' sorts after 'h'. The digit in
       * the name does not affect its place.
       */
      public static final int wifi_2point4 = 16800;
      public static final int wifi_5 = 16801;
      public static final int wifi_5g_not_available = 16802;
      public static final int wifi_is_connected = 16803;
      public static final int wifi_not_nearby = 16804;
      public static final int wifi_password_input_again = 16805;
      public static final int wifi_pwd = 16806;
      public static final int wifi_rescan_wifi = 16807;
      public static final int wifi_save_passwd = 16808;
      public static final int wifi_setting_choose = 16809;
      public static final int wifi_setting_connect = 16810;
      public static final int wifi_setting_connection_failed = 16811;
      public static final int wifi_setting_connectting = 16812;
      public static final int wifi_setting_icon_text = 16813;
      public static final int wifi_setting_wifi_opening = 16814;
      public static final int wifi_setting_wifi_scanning = 16815;
      public static final int wifi_setting_wifi_title = 16816;
      public static final int wifi_signal_weak = 16817;
      public static final int withdraw_privacy_consent = 16818;
      public static final int without_accepted_device = 16819;
      public static final int wx_message_reminder_settings = 16820;
      public static final int wx_message_subscription = 16821;
      public static final int wx_subscribe_tip = 16822;
      public static final int wx_syncs_device_messages = 16823;
      public static final int xiaomi_app_name = 16824;
      public static final int yesterday = 16825;
      /**
       * This is the last string id (16826). A new constant placed after it would keep the rule
       * that values follow name order only if its name sorts after you_has_not_devices.
       */
      public static final int you_has_not_devices = 16826;
    }

  /**
   * The three plural ids are 13820 to 13822, one per entry in name order. They sit directly after
   * the menu range, which ends at 13819, so the two classes share no value.
   */
  public static final class plurals{
      /**
       * Like every field here, this one is final and holds a plain int. The id can be passed
       * around and compared by value, but nothing in this class ties it to the resource content.
       */
      public static final int exo_controls_fastforward_by_amount_description = 13820;
      public static final int exo_controls_rewind_by_amount_description = 13821;
      public static final int mtrl_badge_content_description = 13822;
    }

  /**
   * The menu ids are 13816 to 13819, four entries in name order. The last one is followed directly
   * by the first plural id, 13820, so a fifth menu id would collide with it unless the plural ids
   * moved.
   */
  public static final class menu
    {
      /**
       * This is the lowest menu id (13816). It lies above the layout ids (at most 13525) and below
       * the plural ids, so the menu range overlaps no other shown class.
       */
      public static final int ali_sdk_openaccount_menu = 13816;
      public static final int example_menu = 13817;
      /**
       * example_menu (13817) and example_menu2 (13818) are separate constants. example_menu sorts
       * first because it is a prefix of example_menu2.
       */
      public static final int example_menu2 = 13818;
      /**
       * main is a field, not a method, so R2.menu.main is a plain int read. It does not conflict
       * with any main method elsewhere in the program.
       */
      public static final int main = 13819;
    }


}
