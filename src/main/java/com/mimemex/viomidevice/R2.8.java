package com.mimemex.viomidevice;

/**
 * Every field in this class is a compile-time constant, so javac copies the number into each class
 * that reads it. After a value changes, every class that uses it must be recompiled, or it keeps
 * the old number. Being constants, these fields can also be used as annotation arguments and as
 * switch case labels, which accept nothing else.
 */
public final class R2 {
    /**
     * Six entries with the contiguous values 3417 to 3422. Each name holds one distinct number,
     * which is what lets two of these share a switch without a duplicate-label error.
     */
    public static final class dimen {
        /**
         * Values rise in plain character-code order of the names, and uppercase letters sort
         * before lowercase. 'W' is 87 and 'a' is 97, so every Wheel entry comes before abc_ here.
         * That is why WheelMargins is 3420 and abc_action_bar_content_inset_material is 3421.
         */
        public static final int WheelIndicatorSize = 3417;
        public static final int WheelItemSpace = 3418;
        public static final int WheelItemTextSize = 3419;
        public static final int WheelMargins = 3420;
        /**
         * The two abc_ names share a prefix up to "inset_". The next characters are 'm' and 'w',
         * so _material takes 3421 and _with_nav takes 3422.
         */
        public static final int abc_action_bar_content_inset_material = 3421;
        public static final int abc_action_bar_content_inset_with_nav = 3422;
    }

    /**
     * 431 entries with every value from 9904 to 10334 used exactly once: 10334 - 9904 + 1 = 431.
     * Values rise with the character-code order of the names, not with the order the lines appear
     * in. Entries with the same prefix are ordered by the first character that differs.
     * "shape_corner20_white" (10062) comes before "shape_corner2_white" (10063) because '0' is 48
     * and '_' is 95.
     */
    public static final class drawable {
        /**
         * The first entry of this group is 9904. Nothing in this group is numbered below that, so
         * a value under 9904 used as a drawable here does not belong to this group.
         */
        public static final int mtrl_popupmenu_background_dark = 9904;
        public static final int mtrl_popupmenu_background_overlay = 9905;
        public static final int mtrl_snackbar_background = 9906;
        public static final int mtrl_tabs_default_indicator = 9907;
        public static final int my_cursor = 9908;
        public static final int my_seekbar_style = 9909;
        public static final int nav_click_selector = 9910;
        public static final int navigation_empty_icon = 9911;
        public static final int normal_bg = 9912;
        public static final int notification_action_background = 9913;
        public static final int notification_bg = 9914;
        public static final int notification_bg_low = 9915;
        public static final int notification_bg_low_normal = 9916;
        public static final int notification_bg_low_pressed = 9917;
        public static final int notification_bg_normal = 9918;
        public static final int notification_bg_normal_pressed = 9919;
        public static final int notification_icon_background = 9920;
        public static final int notification_template_icon_bg = 9921;
        public static final int notification_template_icon_low_bg = 9922;
        public static final int notification_tile_bg = 9923;
        public static final int notify_panel_notification_icon_bg = 9924;
        public static final int number_picker_bg_first = 9925;
        public static final int number_picker_bg_last = 9926;
        public static final int number_picker_bg_middle = 9927;
        public static final int openaccount_account_input_line = 9928;
        public static final int openaccount_arrowdown_normal = 9929;
        public static final int openaccount_country_toast_bg = 9930;
        public static final int openaccount_ic_actionbar_back = 9931;
        public static final int openaccount_ic_input_close_normal = 9932;
        public static final int openaccount_ic_search_disabled = 9933;
        public static final int openaccount_ic_search_normal = 9934;
        public static final int openaccount_ic_search_pressed = 9935;
        public static final int openaccount_ic_tip = 9936;
        public static final int oval_stroke_gray = 9937;
        public static final int page_circle_loading_progress = 9938;
        public static final int page_selected = 9939;
        public static final int page_start_country_selected = 9940;
        public static final int page_unselected = 9941;
        public static final int password_hide_bg = 9942;
        public static final int pic_dir = 9943;
        public static final int picture_unselected = 9944;
        public static final int pictures_no = 9945;
        public static final int pictures_selected = 9946;
        public static final int play_voice_message = 9947;
        public static final int point_desc_shape = 9948;
        public static final int point_white1 = 9949;
        public static final int point_white2 = 9950;
        public static final int point_white_selector = 9951;
        public static final int popu_dialog_bg = 9952;
        public static final int popup_window_bg = 9953;
        public static final int press_talk = 9954;
        public static final int progress_bar_ani_normal = 9955;
        public static final int progressbar_indeterminate_bg_light = 9956;
        public static final int progressbar_indeterminate_circle_light = 9957;
        public static final int radio_check_focuse = 9958;
        public static final int radio_check_green = 9959;
        public static final int radio_check_green_index = 9960;
        public static final int radio_choose = 9961;
        public static final int radio_choose_selector = 9962;
        public static final int radio_device_focuse = 9963;
        public static final int radio_light = 9964;
        public static final int radio_room_focuse = 9965;
        public static final int radio_text_focuse = 9966;
        public static final int radio_unchoose = 9967;
        public static final int radiobox_selected = 9968;
        public static final int rating_star = 9969;
        public static final int recording_bg = 9970;
        public static final int recording_dot = 9971;
        public static final int recording_volume = 9972;
        public static final int recyclerview_devide = 9973;
        public static final int red_dot = 9974;
        public static final int red_dot_with_number = 9975;
        public static final int red_fill = 9976;
        public static final int red_point = 9977;
        public static final int red_rect = 9978;
        public static final int red_stoke = 9979;
        public static final int redbox_top_border_background = 9980;
        public static final int reddot = 9981;
        public static final int refreshlayout_load_more_circle = 9982;
        public static final int reset_item_line_horizontal = 9983;
        public static final int reset_item_line_vertical = 9984;
        public static final int return_icon_nor_3x = 9985;
        public static final int right_arrow_white = 9986;
        public static final int rounded_connner_selector = 9987;
        public static final int rounded_connner_shape = 9988;
        public static final int scan = 9989;
        public static final int scan_line = 9990;
        public static final int scene_green_gradient = 9991;
        public static final int scene_orange_gradient = 9992;
        public static final int search_input_bg = 9993;
        public static final int seekbar_bg = 9994;
        public static final int seekbar_progress = 9995;
        public static final int seekbar_thumb = 9996;
        public static final int segment_bg = 9997;
        public static final int segment_indicator = 9998;
        public static final int select_base_edit_text_bottom_line = 9999;
        /**
         * This is the first five-digit value in the group. Code that stores or formats these
         * numbers must allow more than four digits, because the group runs up to 10334.
         */
        public static final int selected_icon_nor_3x = 10000;
        public static final int selector_camera = 10001;
        public static final int selector_checkbox_fridge_style = 10002;
        public static final int selector_checkbox_homepad_style = 10003;
        public static final int selector_checkbox_phone_style = 10004;
        public static final int selector_checkbox_tv_style = 10005;
        public static final int selector_city_popular_bg = 10006;
        public static final int selector_device_update_select_family = 10007;
        public static final int selector_face_text = 10008;
        public static final int selector_green_border_tran = 10009;
        public static final int selector_homepad_accept_bg = 10010;
        public static final int selector_homepad_hangup_bg = 10011;
        public static final int selector_homepad_mute_close_bg = 10012;
        public static final int selector_homepad_mute_open_bg = 10013;
        public static final int selector_item_bg = 10014;
        public static final int selector_locating_device = 10015;

        /**
         * This block jumps from 10016 to 10018. The missing 10017 is selector_password_visible,
         * which sits below this block. Searching for a value by scanning upward from here will
         * miss it, so look it up by name.
         */
        public static final int selector_navigation_bar = 10016;
        public static final int selector_phonenuminput_bg_style = 10018;
        public static final int selector_setting_item = 10019;
        public static final int selector_template_room = 10020;

        /**
         * This line sits after 10020, yet its value is 10017. By name it falls between
         * selector_navigation_bar (10016) and selector_phonenuminput_bg_style (10018), because
         * "pa" sorts before "ph". Moving this line changes nothing, since only the stated number
         * matters. Changing the number breaks the one-to-one mapping unless it stays unused in
         * both groups.
         */
        public static final int selector_password_visible = 10017;
        public static final int selector_update_bg = 10021;
        public static final int set_icon_nor_3x = 10022;
        public static final int set_icon_pres_3x = 10023;
        public static final int setting_bg_bottom = 10024;
        public static final int setting_bg_bottom_normal = 10025;
        public static final int setting_bg_bottom_press = 10026;
        public static final int setting_bg_middle = 10027;
        public static final int setting_bg_middle_normal = 10028;
        public static final int setting_bg_middle_press = 10029;
        public static final int setting_bg_single = 10030;
        public static final int setting_bg_single_normal = 10031;
        public static final int setting_bg_top = 10032;
        public static final int setting_bg_top_normal = 10033;
        public static final int setting_bg_top_press = 10034;
        public static final int setting_right = 10035;
        public static final int sh_main = 10036;
        public static final int shadow_button_bg = 10037;
        public static final int shadow_shap_bg = 10038;
        public static final int shap_input_phonenumber_bg = 10039;
        public static final int shap_virtual_border_gray = 10040;
        public static final int shape_00bbbf_10 = 10041;
        public static final int shape_00bbbf_corner4 = 10042;
        public static final int shape_28beca_corner3 = 10043;
        public static final int shape_2c_circle = 10044;
        public static final int shape_81ebee_to_4d81ebee = 10045;
        public static final int shape_auto_found_item_flag = 10046;
        public static final int shape_beingcall_bg = 10047;
        public static final int shape_bg_corner12_green_stroke1_tran = 10048;
        public static final int shape_bg_corner12_grey70 = 10049;
        public static final int shape_black50_corner6 = 10050;
        public static final int shape_border_00bbbf_corner4 = 10051;
        public static final int shape_border_dee1e7_corner20 = 10052;
        public static final int shape_border_white_corner6_white = 10053;
        public static final int shape_bottom_corner12_white = 10054;
        public static final int shape_button_bg_gray = 10055;
        public static final int shape_calling_top_bg = 10056;
        public static final int shape_check_unselected = 10057;
        public static final int shape_checkbox_bg = 10058;
        public static final int shape_circle4_f0f2f7 = 10059;
        public static final int shape_corner11_e0e0e0 = 10060;
        public static final int shape_corner12_white = 10061;
        public static final int shape_corner20_white = 10062;
        public static final int shape_corner2_white = 10063;
        public static final int shape_corner3_28beca = 10064;
        public static final int shape_corner3_f7f8f8 = 10065;
        public static final int shape_corner3_f7f8fb = 10066;
        public static final int shape_corner4_00adbb_7 = 10067;
        public static final int shape_corner4_00bbbf = 10068;
        public static final int shape_corner4_00bbbf_10 = 10069;
        public static final int shape_corner4_7e838c_10 = 10070;
        public static final int shape_corner4_8e9499_10 = 10071;
        public static final int shape_corner4_black_5 = 10072;
        public static final int shape_corner4_f0f2f7 = 10073;
        public static final int shape_corner4_f1f2f2 = 10074;
        public static final int shape_corner4_f7f8fb = 10075;
        public static final int shape_corner6_00bbbf = 10076;
        public static final int shape_corner6_dee1e7_30 = 10077;
        public static final int shape_corner6_f7f8f8 = 10078;
        public static final int shape_corner6_white = 10079;
        public static final int shape_corner8_00bbbf = 10080;
        public static final int shape_corner8_00bbbf_10 = 10081;
        public static final int shape_corner8_00bbbf_10_stoke_00bbbf = 10082;
        public static final int shape_corner8_99ffffff = 10083;
        public static final int shape_corner8_c2c7cc_15 = 10084;
        public static final int shape_corner8_ccd0d9 = 10085;
        public static final int shape_corner8_ccd0d9_20 = 10086;
        public static final int shape_corner8_dee1e7_30 = 10087;
        public static final int shape_corner8_dee1e7_33 = 10088;
        public static final int shape_corner8_f0f2f7 = 10089;
        public static final int shape_corner8_f5f7fa = 10090;
        public static final int shape_corner8_f7f8fb = 10091;
        public static final int shape_corner8_fff0e8 = 10092;
        public static final int shape_corner8_white = 10093;
        public static final int shape_dark_black_circle = 10094;
        public static final int shape_dedede_border_corner3 = 10095;
        public static final int shape_device_item_bg = 10096;
        public static final int shape_edittext_cursor_purple = 10097;
        public static final int shape_edittext_gray_bg = 10098;
        public static final int shape_f0f1f5_top_corner12 = 10099;
        public static final int shape_f0f2f7_80_corner4 = 10100;
        public static final int shape_f0f2f7_corner4 = 10101;
        public static final int shape_f1_top_corners12 = 10102;
        public static final int shape_f7f8fb_corner8 = 10103;
        public static final int shape_fafafc = 10104;
        public static final int shape_ff_top_corners12 = 10105;
        public static final int shape_ffffff_r17 = 10106;
        public static final int shape_fridge_backicon = 10107;
        public static final int shape_gradient_scene_confirm = 10108;
        public static final int shape_green_radius_10_bg = 10109;
        /**
         * The radius suffixes sort as text, not as numbers. "_10", "_18", "_3", "_5" take 10109 to
         * 10112 in that order because '1' comes before '3' and '5'.
         */
        public static final int shape_green_radius_18_bg = 10110;
        public static final int shape_green_radius_3_bg = 10111;
        public static final int shape_green_radius_5_bg = 10112;
        public static final int shape_homepad_button_green_bg = 10113;
        public static final int shape_homepad_record_button_green_bg = 10114;
        public static final int shape_homepad_record_keybroad_button_bg = 10115;
        public static final int shape_homepad_record_red_bg = 10116;
        public static final int shape_hook_beingcall_bg = 10117;
        public static final int shape_hook_bg = 10118;
        public static final int shape_hook_call_top_bg = 10119;
        public static final int shape_hook_startvideocall_radius_25_bg = 10120;
        public static final int shape_hook_volumn_black_bg = 10121;
        public static final int shape_item_radius_12_bg = 10122;
        public static final int shape_label_add = 10123;
        public static final int shape_label_normal = 10124;
        public static final int shape_label_select_bg = 10125;
        public static final int shape_light_black_circle = 10126;
        public static final int shape_new_add_bubble = 10127;
        public static final int shape_one_click_connect_bg = 10128;
        public static final int shape_open_per_btn_bg = 10129;
        public static final int shape_passitive_window_bg_6dp = 10130;
        public static final int shape_permission_item_bg = 10131;
        public static final int shape_phonenumber_indicator = 10132;
        public static final int shape_phonenuminput_bg = 10133;
        public static final int shape_phonenuminput_button_bg = 10134;
        public static final int shape_phonenuminput_fridge_bg = 10135;
        public static final int shape_phonenuminput_fridge_button_bg = 10136;
        public static final int shape_phonenuminput_homepad_num_normal_bg = 10137;
        public static final int shape_phonenuminput_hook_num_normal_bg = 10138;
        public static final int shape_phonenuminput_hook_num_normal_selected_bg = 10139;
        public static final int shape_phonenuminput_num_normal_bg = 10140;
        public static final int shape_phonenuminput_num_selected_bg = 10141;
        public static final int shape_record_bg = 10142;
        public static final int shape_scene_event = 10143;
        public static final int shape_scene_event_num = 10144;
        public static final int shape_side_bar_bg = 10145;
        public static final int shape_solid_0f2c323a_corner2 = 10146;
        public static final int shape_solid_1400adbb_corner2 = 10147;
        public static final int shape_solid_black_cor_10 = 10148;
        public static final int shape_solid_video_cor_6 = 10149;
        public static final int shape_stroke_00bbbf = 10150;
        public static final int shape_toast_bg = 10151;
        public static final int shape_top_corner12_white = 10152;
        public static final int shape_tv_beingcall_bg = 10153;
        public static final int shape_video_call_bg = 10154;
        public static final int shape_white = 10155;
        public static final int shape_white_bottom_corner4 = 10156;
        public static final int shape_white_bottom_left_corner4 = 10157;
        public static final int shape_white_bottom_right_corner4 = 10158;
        public static final int shape_white_corner12 = 10159;
        public static final int shape_white_corner4 = 10160;
        public static final int shape_white_radius_12_bg = 10161;
        public static final int shape_white_radius_20_bg = 10162;
        public static final int shape_white_radius_5_bg = 10163;
        public static final int shape_white_top_corner12 = 10164;
        public static final int shape_white_top_corner4 = 10165;
        public static final int shape_white_top_left_corner4 = 10166;
        public static final int shape_white_top_right_corner4 = 10167;
        public static final int shape_white_transparent_gradient = 10168;
        public static final int share = 10169;
        public static final int sliding_btn_bar_off_light = 10170;
        public static final int sliding_btn_bar_on_light = 10171;
        public static final int sliding_btn_bg_light = 10172;
        public static final int sliding_btn_frame_light = 10173;
        public static final int sliding_btn_mask_light = 10174;
        public static final int sliding_btn_slider_off_light = 10175;
        public static final int sliding_btn_slider_off_normal_light = 10176;
        public static final int sliding_btn_slider_off_pressed_light = 10177;
        public static final int sliding_btn_slider_on_light = 10178;
        public static final int sliding_btn_slider_on_normal_light = 10179;
        public static final int sliding_btn_slider_on_pressed_light = 10180;
        public static final int star = 10181;
        public static final int star_pink = 10182;
        public static final int star_select = 10183;
        public static final int star_select_nor = 10184;
        public static final int star_white = 10185;
        public static final int std_btn_left_normal = 10186;
        public static final int std_btn_left_press = 10187;
        public static final int std_btn_long_lift_normal = 10188;
        public static final int std_btn_long_lift_press = 10189;
        public static final int std_btn_long_one_normal = 10190;
        public static final int std_btn_long_one_press = 10191;
        public static final int std_btn_long_right_normal = 10192;
        public static final int std_btn_long_right_press = 10193;
        public static final int std_btn_normal = 10194;
        public static final int std_btn_press = 10195;
        public static final int std_btn_right_normal = 10196;
        public static final int std_btn_right_press = 10197;
        public static final int std_button_important_selector = 10198;
        public static final int std_button_normal_selector = 10199;
        public static final int std_dialog_bg = 10200;
        public static final int std_dialog_btn_cancel_normal = 10201;
        public static final int std_dialog_btn_cancel_press = 10202;
        /**
         * "chack" and "check" are different names with different values. std_icon_chackbox_* is
         * 10209 to 10212 and std_icon_checkbox_* is 10213 to 10216. Code that picks one spelling
         * gets a different number from the other, and the two spellings are not interchangeable.
         */
        public static final int std_dialog_icon_chack_password_disable = 10203;
        public static final int std_dialog_icon_chack_password_normal = 10204;
        public static final int std_dialog_icon_delete_disable = 10205;
        public static final int std_dialog_icon_delete_normal = 10206;
        public static final int std_dialog_icon_loading = 10207;
        public static final int std_dialog_line = 10208;
        public static final int std_icon_chackbox_chack = 10209;
        public static final int std_icon_chackbox_chack_disable = 10210;
        public static final int std_icon_chackbox_unchack = 10211;
        public static final int std_icon_chackbox_unchack_disable = 10212;
        public static final int std_icon_checkbox_check = 10213;
        public static final int std_icon_checkbox_check_disable = 10214;
        public static final int std_icon_checkbox_uncheck = 10215;
        public static final int std_icon_checkbox_uncheck_disable = 10216;
        public static final int std_list_background_line = 10217;
        public static final int std_list_background_line_normal = 10218;
        public static final int std_list_background_line_press = 10219;
        public static final int std_list_background_line_press_up = 10220;
        public static final int std_list_item_bg_normal = 10221;
        public static final int std_list_item_bg_press = 10222;
        /**
         * "titlebar" (10223) sorts before every "tittlebar" entry (10224 onward) because 'l' comes
         * before 't' at the fourth letter. The names are taken exactly as written.
         */
        public static final int std_titlebar_icon_setting = 10223;
        public static final int std_tittlebar_btn_important_disable = 10224;
        public static final int std_tittlebar_btn_important_normal = 10225;
        public static final int std_tittlebar_btn_important_press = 10226;
        public static final int std_tittlebar_btn_normal_disable = 10227;
        public static final int std_tittlebar_btn_normal_normal = 10228;
        public static final int std_tittlebar_btn_normal_press = 10229;
        public static final int std_tittlebar_main_device_add = 10230;
        public static final int std_tittlebar_main_device_add_normal = 10231;
        public static final int std_tittlebar_main_device_add_press = 10232;
        public static final int std_tittlebar_main_device_back = 10233;
        public static final int std_tittlebar_main_device_back2 = 10234;
        public static final int std_tittlebar_main_device_back2_normal = 10235;
        public static final int std_tittlebar_main_device_back2_press = 10236;
        public static final int std_tittlebar_main_device_back_normal = 10237;
        public static final int std_tittlebar_main_device_back_press = 10238;
        public static final int std_tittlebar_main_device_back_white = 10239;
        public static final int std_tittlebar_main_device_back_white_normal = 10240;
        public static final int std_tittlebar_main_device_back_white_press = 10241;
        public static final int std_tittlebar_main_device_massage_point = 10242;
        public static final int std_tittlebar_main_device_more = 10243;
        public static final int std_tittlebar_main_device_more_normal = 10244;
        public static final int std_tittlebar_main_device_more_press = 10245;
        public static final int std_tittlebar_main_device_more_white = 10246;
        public static final int std_tittlebar_main_device_more_white_normal = 10247;
        public static final int std_tittlebar_main_device_more_white_press = 10248;
        public static final int std_tittlebar_main_device_share = 10249;
        public static final int std_tittlebar_main_device_share_normal = 10250;
        public static final int std_tittlebar_main_device_share_press = 10251;
        public static final int std_tittlebar_main_device_share_white = 10252;
        public static final int std_tittlebar_main_device_share_white_normal = 10253;
        public static final int std_tittlebar_main_device_share_white_press = 10254;
        public static final int std_tittlebar_main_subpage_back = 10255;
        public static final int std_tittlebar_main_subpage_back_normal = 10256;
        public static final int std_tittlebar_main_subpage_back_press = 10257;
        public static final int switch_drawable = 10258;
        public static final int switch_guide_image = 10259;
        public static final int switch_thumb = 10260;
        public static final int switch_thumb_blue = 10261;
        public static final int switch_thumb_gray = 10262;
        public static final int switch_track = 10263;
        public static final int switch_track_bg = 10264;
        public static final int switch_track_blue = 10265;
        public static final int switch_track_gray = 10266;
        public static final int switch_track_off = 10267;
        public static final int switch_track_on = 10268;
        public static final int tab_text_selector = 10269;
        public static final int tab_white_indicator = 10270;
        public static final int tabbar_normal = 10271;
        public static final int tabbar_selected = 10272;
        public static final int test_custom_background = 10273;
        public static final int test_level_drawable = 10274;
        public static final int text_black_stroke_shape = 10275;
        public static final int text_border = 10276;
        public static final int text_click_selector = 10277;
        public static final int thumb = 10278;
        public static final int tips_login_button = 10279;
        public static final int title_bar_back = 10280;
        public static final int title_bar_back_gray = 10281;
        public static final int title_bar_back_white = 10282;
        public static final int title_bar_back_white_alpha50 = 10283;
        public static final int title_bar_more_gray = 10284;
        public static final int title_bar_more_white_alpha50 = 10285;
        public static final int title_bar_share_white_alpha50 = 10286;
        public static final int toast_bg = 10287;
        public static final int tooltip_frame_dark = 10288;
        public static final int tooltip_frame_light = 10289;
        public static final int top_bar_return = 10290;
        public static final int top_bg_blue = 10291;
        public static final int trans_bg = 10292;
        public static final int transparent = 10293;
        public static final int tv_fun_card_focused = 10294;
        public static final int tv_fun_card_focused2 = 10295;
        public static final int tv_fun_card_normal = 10296;
        public static final int tv_fun_card_selector = 10297;
        public static final int tv_fun_card_white_focused = 10298;
        public static final int tv_round_big = 10299;
        public static final int tv_round_big2 = 10300;
        public static final int um_tds_chart_bg = 10301;
        public static final int update_seekbar_style = 10302;
        public static final int utils_toast_bg = 10303;
        public static final int vc_focus_item_bg_cor10 = 10304;
        public static final int vc_focus_item_bg_cor36 = 10305;
        public static final int vc_focus_item_record = 10306;
        public static final int vc_focus_phonenumber_item_bg = 10307;
        public static final int video_unlock = 10308;
        public static final int view_original_image_border = 10309;
        public static final int virtual_button = 10310;
        public static final int virtual_button_pressed = 10311;
        public static final int vlog_log_logo = 10312;
        public static final int vlog_log_right_arrow = 10313;
        public static final int vlog_upload_btn_bg = 10314;
        public static final int vmui_dialog_bg = 10315;
        public static final int vmui_edittext_bg_border_bottom = 10316;
        public static final int vmui_toast_bg = 10317;
        public static final int voice_btn_selector = 10318;
        /**
         * The numbered frames 1, 2 and 3 take the consecutive values 10319, 10320 and 10321.
         * Stepping from the first frame by adding 0 to 2 works only while no name sorts between
         * them.
         */
        public static final int voice_msg_playing_1 = 10319;
        public static final int voice_msg_playing_2 = 10320;
        public static final int voice_msg_playing_3 = 10321;
        public static final int voice_normal = 10322;
        public static final int wait_for_connect = 10323;
        public static final int white = 10324;
        public static final int wifi_connect_text = 10325;
        public static final int wifi_help = 10326;
        /**
         * wifi_strength_0 to wifi_strength_5 are consecutive, 10327 to 10332, so level n maps to
         * 10327 + n. For example, level 3 gives 10330. A level outside 0 to 5 would land on
         * wifi_help (10326) or talletro_qrcode_scan (10333) or beyond.
         */
        public static final int wifi_strength_0 = 10327;
        public static final int wifi_strength_1 = 10328;
        public static final int wifi_strength_2 = 10329;
        public static final int wifi_strength_3 = 10330;
        public static final int wifi_strength_4 = 10331;
        public static final int wifi_strength_5 = 10332;
        public static final int talletro_qrcode_scan = 10333;
        /**
         * This is the last and highest value in the group, 10334, so nothing in the group goes
         * above 10334.
         */
        public static final int yw_1222_china_production = 10334;
    }


}
