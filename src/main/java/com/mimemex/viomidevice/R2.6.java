package com.mimemex.viomidevice;

/**
 * Every member here is a public static final int set from a literal, so each is a compile-time
 * constant. The compiler copies the number into every class that reads it, so a changed value only
 * reaches callers once they are rebuilt. The same property lets these names serve as annotation
 * arguments and as switch case labels, which a non-final field could not do.
 */
public final class R2 {



  /**
   * Values in this class run without gaps from 20653 to 20978, one name each, which gives 326
   * entries: 20978 - 20653 + 1 = 326. Entries are ordered by the name before the first underscore,
   * then by what follows it, comparing character codes. So uppercase initials sort before
   * lowercase ones, and a longer name that merely extends a shorter one comes after all of the
   * shorter name's entries.
   */
  public static final class styleable {
    /**
     * Each value is the previous one plus one. Adding a name anywhere in the run while keeping
     * both the order and the unbroken numbering means raising every later value by one. Classes
     * compiled against the old numbers keep the old ones until rebuilt.
     */
    public static final int Toolbar_titleMargins = 20653;
    public static final int Toolbar_titleTextAppearance = 20654;
    public static final int Toolbar_titleTextColor = 20655;
    public static final int Tooltip_android_layout_margin = 20656;
    public static final int Tooltip_android_minHeight = 20657;
    public static final int Tooltip_android_minWidth = 20658;
    public static final int Tooltip_android_padding = 20659;
    public static final int Tooltip_android_text = 20660;
    public static final int Tooltip_android_textAppearance = 20661;
    public static final int Tooltip_android_textColor = 20662;
    public static final int Tooltip_backgroundTint = 20663;
    public static final int Transform_android_elevation = 20664;
    public static final int Transform_android_rotation = 20665;
    public static final int Transform_android_rotationX = 20666;
    public static final int Transform_android_rotationY = 20667;
    public static final int Transform_android_scaleX = 20668;
    public static final int Transform_android_scaleY = 20669;
    public static final int Transform_android_transformPivotX = 20670;
    public static final int Transform_android_transformPivotY = 20671;
    public static final int Transform_android_translationX = 20672;
    public static final int Transform_android_translationY = 20673;
    public static final int Transform_android_translationZ = 20674;
    public static final int Transform_transformPivotTarget = 20675;
    public static final int Transition_android_id = 20676;
    public static final int Transition_autoTransition = 20677;
    public static final int Transition_constraintSetEnd = 20678;
    public static final int Transition_constraintSetStart = 20679;
    public static final int Transition_duration = 20680;
    public static final int Transition_layoutDuringTransition = 20681;
    public static final int Transition_motionInterpolator = 20682;
    public static final int Transition_pathMotionArc = 20683;
    public static final int Transition_staggered = 20684;
    public static final int Transition_transitionDisable = 20685;
    public static final int Transition_transitionFlags = 20686;
    public static final int TvChannelGridView_divider = 20687;
    public static final int TvChannelGridView_dividerMargin = 20688;
    public static final int TvChannelGridView_gridColumnWidth = 20689;
    public static final int TvChannelGridView_gridRowHeight = 20690;
    public static final int TvChannelGridView_horizontalSpacing = 20691;
    public static final int TvChannelGridView_numRows = 20692;
    public static final int TvChannelGridView_verticalSpacing = 20693;
    public static final int TvFocus_focus_src = 20694;
    public static final int TvFocus_largescale = 20695;
    public static final int TvFocus_largescaley = 20696;
    public static final int TvFocus_needfocus = 20697;
    public static final int TvFocus_needscale = 20698;
    public static final int TvFocus_playlistscale = 20699;
    public static final int TvFocus_scalerebound = 20700;
    public static final int TvFocus_selectWhenFocus = 20701;
    public static final int TvFocus_smallscale = 20702;
    public static final int TvFocus_supportMultiLayer = 20703;
    public static final int UINavigationBar_actionImageTintList = 20704;
    public static final int UINavigationBar_actionTextTintList = 20705;
    /**
     * The same suffix under another group gets its own number. TvChannelGridView_divider is 20687
     * and this one is 20706, so entries must not be merged by the part after the group name.
     */
    public static final int UINavigationBar_divider = 20706;
    public static final int UINavigationBar_navigationIcon = 20707;
    public static final int UINavigationBar_navigationText = 20708;
    public static final int UINavigationBar_title = 20709;
    public static final int UINavigationBar_titleTextStyle = 20710;
    public static final int UserIconView_default_image = 20711;
    public static final int UserIconView_image_radius = 20712;
    public static final int VButton_button_style = 20713;
    public static final int VButton_drawable_right = 20714;
    public static final int VButton_drawablepadding = 20715;
    public static final int VButton_enable = 20716;
    public static final int VButton_isloading = 20717;
    public static final int VButton_loading_duration = 20718;
    public static final int VButton_subtext_size = 20719;
    public static final int VButton_text_color = 20720;
    public static final int VButton_text_content = 20721;
    public static final int VButton_text_size = 20722;
    public static final int VButton_text_sub = 20723;
    public static final int VButton_textpadding = 20724;
    public static final int VCircleProgress_barColor = 20725;
    public static final int VCircleProgress_barLength = 20726;
    public static final int VCircleProgress_barWidth = 20727;
    public static final int VCircleProgress_circleColor = 20728;
    public static final int VCircleProgress_delayMillis = 20729;
    public static final int VCircleProgress_radius = 20730;
    public static final int VCircleProgress_rimColor = 20731;
    public static final int VCircleProgress_rimWidth = 20732;
    public static final int VCircleProgress_spinSpeed = 20733;
    public static final int VCircleProgress_text = 20734;
    public static final int VCircleProgress_textColor = 20735;
    public static final int VCircleProgress_textSize = 20736;
    public static final int VCircleProgress_unitTextSize = 20737;
    public static final int VDialogView_dialog_action_container_style = 20738;
    public static final int VDialogView_dialog_action_style = 20739;
    public static final int VDialogView_dialog_background_dim_amount = 20740;
    public static final int VDialogView_dialog_bg = 20741;
    public static final int VDialogView_dialog_edit_content_style = 20742;
    public static final int VDialogView_dialog_margin_vertical = 20743;
    public static final int VDialogView_dialog_max_height = 20744;
    public static final int VDialogView_dialog_max_width = 20745;
    public static final int VDialogView_dialog_message_content_style = 20746;
    public static final int VDialogView_dialog_min_width = 20747;
    public static final int VDialogView_dialog_paddingBottomWhenNotContent = 20748;
    public static final int VDialogView_dialog_paddingTopWhenNotTitle = 20749;
    public static final int VDialogView_dialog_padding_horizontal = 20750;
    public static final int VDialogView_dialog_radius = 20751;
    public static final int VDialogView_dialog_title_style = 20752;
    public static final int VDialogView_popup_action_style = 20753;
    public static final int VDialogView_popup_title_style = 20754;
    public static final int VDialogView_sheet_action_style = 20755;
    public static final int VDialogView_sheet_title_style = 20756;
    public static final int VEmptyPage_empty_button = 20757;
    public static final int VEmptyPage_empty_img = 20758;
    public static final int VEmptyPage_empty_loading = 20759;
    public static final int VEmptyPage_empty_process = 20760;
    public static final int VEmptyPage_empty_subtitle = 20761;
    public static final int VEmptyPage_empty_subtitle_textcolor = 20762;
    public static final int VEmptyPage_empty_subtitle_textsize = 20763;
    public static final int VEmptyPage_empty_title = 20764;
    public static final int VEmptyPage_empty_title_textcolor = 20765;
    public static final int VEmptyPage_empty_title_textsize = 20766;
    public static final int VInputItem_android_maxLength = 20767;
    public static final int VInputItem_desc = 20768;
    public static final int VInputItem_desc_gravity = 20769;
    public static final int VInputItem_hint = 20770;
    public static final int VInputItem_input_divider = 20771;
    public static final int VInputItem_lines = 20772;
    public static final int VInputItem_password = 20773;
    public static final int VInputItem_title = 20774;
    public static final int VInputTextArea_hint_text = 20775;
    public static final int VInputTextArea_max_count = 20776;
    public static final int VInputTextArea_show_count = 20777;
    public static final int VItemView_enable_swipe_delete = 20778;
    public static final int VItemView_item_arrow = 20779;
    public static final int VItemView_item_arrow_src = 20780;
    public static final int VItemView_item_button = 20781;
    public static final int VItemView_item_check = 20782;
    public static final int VItemView_item_img_redot = 20783;
    public static final int VItemView_item_lefttitle = 20784;
    public static final int VItemView_item_lefttitle_textcolor = 20785;
    public static final int VItemView_item_lefttitle_textsize = 20786;
    public static final int VItemView_item_righttitle = 20787;
    public static final int VItemView_item_righttitle_textcolor = 20788;
    public static final int VItemView_item_righttitle_textsize = 20789;
    public static final int VItemView_item_select = 20790;
    public static final int VItemView_item_src = 20791;
    public static final int VItemView_item_style = 20792;
    public static final int VItemView_item_sublefttitle = 20793;
    public static final int VItemView_item_sublefttitle_textcolor = 20794;
    public static final int VItemView_item_sublefttitle_textsize = 20795;
    public static final int VItemView_item_subrighttitle = 20796;
    public static final int VItemView_item_subrighttitle_textcolor = 20797;
    public static final int VItemView_item_subrighttitle_textsize = 20798;
    public static final int VItemView_item_switch_check = 20799;
    public static final int VItemView_item_text_redot = 20800;
    public static final int VItemView_show_divider = 20801;
    public static final int VLoadingItem_loading_drawable = 20802;
    public static final int VLoadingItem_loading_text = 20803;
    public static final int VLoadingItem_loadingitem_duration = 20804;
    public static final int VMUIDialogMessageTvCustomDef_dialog_paddingTopWhenNotTitle = 20805;
    public static final int VMUITextCommonStyleDef_android_drawablePadding = 20806;
    public static final int VMUITextCommonStyleDef_android_ellipsize = 20807;
    public static final int VMUITextCommonStyleDef_android_gravity = 20808;
    public static final int VMUITextCommonStyleDef_android_includeFontPadding = 20809;
    public static final int VMUITextCommonStyleDef_android_lineSpacingExtra = 20810;
    public static final int VMUITextCommonStyleDef_android_maxLines = 20811;
    public static final int VMUITextCommonStyleDef_android_paddingBottom = 20812;
    public static final int VMUITextCommonStyleDef_android_paddingLeft = 20813;
    public static final int VMUITextCommonStyleDef_android_paddingRight = 20814;
    public static final int VMUITextCommonStyleDef_android_paddingTop = 20815;
    public static final int VMUITextCommonStyleDef_android_singleLine = 20816;
    public static final int VMUITextCommonStyleDef_android_textColor = 20817;
    public static final int VMUITextCommonStyleDef_android_textColorHint = 20818;
    public static final int VMUITextCommonStyleDef_android_textSize = 20819;
    public static final int VMUITextCommonStyleDef_android_textStyle = 20820;
    public static final int VMUITextCommonStyleDef_subTitleTextSize = 20821;
    public static final int VNavBar_enable_back = 20822;
    public static final int VNavBar_enable_right = 20823;
    public static final int VNavBar_enable_share = 20824;
    public static final int VNavBar_nar_isloading = 20825;
    public static final int VNavBar_nar_loading_drawable = 20826;
    public static final int VNavBar_nar_loading_duration = 20827;
    public static final int VNavBar_text_back = 20828;
    public static final int VNavBar_text_right = 20829;
    public static final int VNavBar_text_subtitle = 20830;
    public static final int VNavBar_text_title = 20831;
    public static final int VNavBar_title_drawable_back = 20832;
    public static final int VNavBar_title_drawable_right = 20833;
    public static final int VNavBar_title_drawable_share = 20834;
    public static final int VNavBar_title_size = 20835;
    public static final int VNavBar_title_style = 20836;
    public static final int VNavBar_title_subtext_size = 20837;
    public static final int VSearchBar_search_cancel_color = 20838;
    public static final int VSearchBar_search_cancel_text = 20839;
    public static final int VSearchBar_search_cancel_textsize = 20840;
    public static final int VSearchBar_search_hint = 20841;
    public static final int VSearchBar_search_hint_color = 20842;
    public static final int VSearchBar_search_text_color = 20843;
    public static final int VSearchBar_search_textcursor_drawable = 20844;
    public static final int VSearchBar_search_textsize = 20845;
    public static final int VSwitch_check = 20846;
    public static final int VSwitch_tintColor = 20847;
    public static final int VTabSegment_seg_has_indicator = 20848;
    public static final int VTabSegment_seg_indicator_height = 20849;
    public static final int VTabSegment_seg_indicator_right = 20850;
    public static final int VTabSegment_seg_indicator_top = 20851;
    public static final int VTabSegment_seg_indicator_width = 20852;
    public static final int VTabSegment_seg_itemspace_inscroll = 20853;
    public static final int VTabSegment_seg_mode = 20854;
    public static final int VTabSegment_seg_normal_color = 20855;
    public static final int VTabSegment_seg_normal_textsize = 20856;
    public static final int VTabSegment_seg_selected_color = 20857;
    public static final int VTabSegment_seg_selected_textsize = 20858;
    public static final int VTabSegment_seg_tab_icon_position = 20859;
    /**
     * Variant follows VTabSegment because 'T' has a lower character code than 'a'.
     */
    public static final int Variant_constraints = 20860;
    public static final int Variant_region_heightLessThan = 20861;
    public static final int Variant_region_heightMoreThan = 20862;
    public static final int Variant_region_widthLessThan = 20863;
    public static final int Variant_region_widthMoreThan = 20864;
    public static final int VcTextImageView_drawableBottomHeight = 20865;
    public static final int VcTextImageView_drawableBottomWidth = 20866;
    public static final int VcTextImageView_drawableLeftHeight = 20867;
    public static final int VcTextImageView_drawableLeftWidth = 20868;
    public static final int VcTextImageView_drawableRightHeight = 20869;
    public static final int VcTextImageView_drawableRightWidth = 20870;
    public static final int VcTextImageView_drawableTopHeight = 20871;
    public static final int VcTextImageView_drawableTopWidth = 20872;
    public static final int View_android_focusable = 20873;
    public static final int View_android_theme = 20874;
    public static final int View_paddingEnd = 20875;
    public static final int View_paddingStart = 20876;
    public static final int View_theme = 20877;
    /**
     * This follows View_theme because its name before the first underscore, ViewBackgroundHelper,
     * extends View. A plain character-code sort of the whole name would put it earlier, since 'B'
     * is below '_'.
     */
    public static final int ViewBackgroundHelper_android_background = 20878;
    public static final int ViewBackgroundHelper_backgroundTint = 20879;
    public static final int ViewBackgroundHelper_backgroundTintMode = 20880;
    public static final int ViewPager2_android_orientation = 20881;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 20882;
    public static final int ViewStubCompat_android_id = 20883;
    public static final int ViewStubCompat_android_inflatedId = 20884;
    public static final int ViewStubCompat_android_layout = 20885;
    public static final int ViewTransition_SharedValue = 20886;
    public static final int ViewTransition_SharedValueId = 20887;
    public static final int ViewTransition_android_id = 20888;
    public static final int ViewTransition_clearsTag = 20889;
    /**
     * Same case as Transition_duration: that is 20680 and this is 20890. Code that reads a
     * duration has to use the constant of its own group.
     */
    public static final int ViewTransition_duration = 20890;
    public static final int ViewTransition_ifTagNotSet = 20891;
    public static final int ViewTransition_ifTagSet = 20892;
    public static final int ViewTransition_motionInterpolator = 20893;
    public static final int ViewTransition_motionTarget = 20894;
    public static final int ViewTransition_onStateTransition = 20895;
    public static final int ViewTransition_pathMotionArc = 20896;
    public static final int ViewTransition_setsTag = 20897;
    public static final int ViewTransition_transitionDisable = 20898;
    public static final int ViewTransition_upDuration = 20899;
    public static final int ViewTransition_viewTransitionMode = 20900;
    public static final int WaveView_wave_color = 20901;
    public static final int WaveView_wave_delay_milliseconds = 20902;
    public static final int WaveView_wave_distance = 20903;
    public static final int WaveView_wave_max_radius = 20904;
    public static final int WheelPicker_wheel_atmospheric = 20905;
    public static final int WheelPicker_wheel_curtain = 20906;
    public static final int WheelPicker_wheel_curtain_color = 20907;
    public static final int WheelPicker_wheel_curved = 20908;
    public static final int WheelPicker_wheel_cyclic = 20909;
    public static final int WheelPicker_wheel_data = 20910;
    public static final int WheelPicker_wheel_font_path = 20911;
    public static final int WheelPicker_wheel_indicator = 20912;
    public static final int WheelPicker_wheel_indicator_color = 20913;
    public static final int WheelPicker_wheel_indicator_size = 20914;
    public static final int WheelPicker_wheel_item_align = 20915;
    public static final int WheelPicker_wheel_item_space = 20916;
    public static final int WheelPicker_wheel_item_text_color = 20917;
    public static final int WheelPicker_wheel_item_text_size = 20918;
    public static final int WheelPicker_wheel_maximum_width_text = 20919;
    public static final int WheelPicker_wheel_maximum_width_text_position = 20920;
    public static final int WheelPicker_wheel_same_width = 20921;
    public static final int WheelPicker_wheel_selected_item_position = 20922;
    public static final int WheelPicker_wheel_selected_item_text_color = 20923;
    public static final int WheelPicker_wheel_visible_item_count = 20924;
    public static final int WheelView_isCyclic = 20925;
    public static final int WheelView_isEnable = 20926;
    public static final int WheelView_itemNumber = 20927;
    public static final int WheelView_lineColor = 20928;
    public static final int WheelView_lineHeight = 20929;
    public static final int WheelView_noEmpty = 20930;
    public static final int WheelView_normalTextColor = 20931;
    public static final int WheelView_normalTextSize = 20932;
    public static final int WheelView_scale = 20933;
    public static final int WheelView_selectedTextColor = 20934;
    public static final int WheelView_selectedTextSize = 20935;
    public static final int WheelView_suffix = 20936;
    public static final int WheelView_suffixPadding = 20937;
    public static final int WheelView_unitHeight = 20938;
    /**
     * First name with a lowercase initial. Every such name sorts after all uppercase ones, so this
     * entry sits after WheelView_unitHeight and takes the next number, 20939.
     */
    public static final int customAttrs_ali_sdk_openaccount_attrs_fill_password_text = 20939;
    public static final int customAttrs_ali_sdk_openaccount_attrs_fill_password_text_color = 20940;
    public static final int customAttrs_ali_sdk_openaccount_attrs_input_box_clear_btn_color = 20941;
    public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_1_bg = 20942;
    public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_2_bg = 20943;
    public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_3_bg = 20944;
    public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_4_bg = 20945;
    public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_5_bg = 20946;
    public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_plateform = 20947;
    public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_text_color = 20948;
    public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_text_text_color = 20949;
    public static final int customAttrs_ali_sdk_openaccount_attrs_login_other_plateform_login_text_color = 20950;
    public static final int customAttrs_ali_sdk_openaccount_attrs_login_register_text_color = 20951;
    public static final int customAttrs_ali_sdk_openaccount_attrs_login_reset_password_text_color = 20952;
    public static final int customAttrs_ali_sdk_openaccount_attrs_main_bg = 20953;
    public static final int customAttrs_ali_sdk_openaccount_attrs_next_step_bg = 20954;
    public static final int customAttrs_ali_sdk_openaccount_attrs_send_sms_code_color = 20955;
    public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_back_text_color = 20956;
    public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_bg = 20957;
    public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_text_color = 20958;
    public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_title = 20959;
    public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_visibility = 20960;
    /**
     * gallery and include are single groups with one entry each. They still hold their place in
     * the run: 20961 and 20962.
     */
    public static final int gallery_recyclerview_helper = 20961;
    public static final int include_constraintSet = 20962;
    public static final int inputBox_ali_sdk_openaccount_attrs_hint = 20963;
    public static final int inputBox_ali_sdk_openaccount_attrs_inputType = 20964;
    public static final int inputBox_ali_sdk_openaccount_attrs_input_maxLength = 20965;
    public static final int inputBox_ali_sdk_openaccount_attrs_leftIconText = 20966;
    public static final int inputHistory_ali_sdk_openaccount_attrs_hint = 20967;
    public static final int inputHistory_ali_sdk_openaccount_attrs_historyViewId = 20968;
    public static final int inputHistory_ali_sdk_openaccount_attrs_inputType = 20969;
    public static final int inputHistory_ali_sdk_openaccount_attrs_input_maxLength = 20970;
    public static final int inputHistory_ali_sdk_openaccount_attrs_leftIconText = 20971;
    public static final int inputHistory_ali_sdk_openaccount_attrs_storeKey = 20972;
    public static final int pickerview_wheelview_dividerColor = 20973;
    public static final int pickerview_wheelview_gravity = 20974;
    public static final int pickerview_wheelview_lineSpacingMultiplier = 20975;
    public static final int pickerview_wheelview_textColorCenter = 20976;
    public static final int pickerview_wheelview_textColorOut = 20977;
    /**
     * The last styleable value, 20978. A switch whose case labels use two of these names fails to
     * compile if they share a value, so every number here must stay distinct.
     */
    public static final int pickerview_wheelview_textSize = 20978;
  }

  /**
   * Values here run from 16827 to 16867, 41 names in character-code order of the whole name. This
   * range lies below the styleable range and does not overlap it, so no number appears in both
   * classes.
   */
  public static final class style {
    /**
     * First style value, 16827. It is not linked to the styleable numbers: the two ranges are
     * 16827 to 16867 and 20653 to 20978.
     */
    public static final int AccountDevice = 16827;
    public static final int ActionSheetDialogAnimation = 16828;
    public static final int ActivityTranslucent = 16829;
    public static final int AddDevicesPermissionsImage = 16830;
    public static final int AddDevicesPermissionsImageOpen = 16831;
    public static final int AddDevicesPermissionsLayout = 16832;
    public static final int AddDevicesPermissionsText = 16833;
    public static final int AddDevicesPermissionsTextOpen = 16834;
    /**
     * AlertDialog_AppCompat comes after AddDevicesPermissionsTextOpen and before
     * AliUserMaterialAppThemeBase. "Ale" sorts between "Add" and "Ali".
     */
    public static final int AlertDialog_AppCompat = 16835;
    public static final int AlertDialog_AppCompat_Light = 16836;
    public static final int AliUserMaterialAppThemeBase = 16837;
    public static final int AndroidThemeColorAccentYellow = 16838;
    public static final int Animation_AppCompat_Dialog = 16839;
    public static final int Animation_AppCompat_DropDownUp = 16840;
    public static final int Animation_AppCompat_Tooltip = 16841;
    public static final int Animation_Catalyst_RedBox = 16842;
    public static final int Animation_Design_BottomSheetDialog = 16843;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 16844;
    public static final int AppBaseTheme = 16845;
    /**
     * A style name and its longer forms stay together. AppMainTheme is 16846, and its
     * AppBarOverlay, NoActionBar and PopupOverlay forms follow as 16847 to 16849.
     */
    public static final int AppMainTheme = 16846;
    public static final int AppMainTheme_AppBarOverlay = 16847;
    public static final int AppMainTheme_NoActionBar = 16848;
    public static final int AppMainTheme_PopupOverlay = 16849;
    public static final int AppStartTheme = 16850;
    public static final int AppTheme = 16851;
    public static final int Base_AlertDialog_AppCompat = 16852;
    public static final int Base_AlertDialog_AppCompat_Light = 16853;
    public static final int Base_Animation_AppCompat_Dialog = 16854;
    public static final int Base_Animation_AppCompat_DropDownUp = 16855;
    public static final int Base_Animation_AppCompat_Tooltip = 16856;
    public static final int Base_CardView = 16857;
    /**
     * Base_DialogWindowTitleBackground_AppCompat sorts before Base_DialogWindowTitle_AppCompat
     * because 'B' has a lower character code than '_'. Each number is one more than the one
     * before: 16858, then 16859.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 16858;
    public static final int Base_DialogWindowTitle_AppCompat = 16859;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 16860;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 16861;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 16862;
    public static final int Base_TextAppearance_AppCompat = 16863;
    public static final int Base_TextAppearance_AppCompat_Body1 = 16864;
    public static final int Base_TextAppearance_AppCompat_Body2 = 16865;
    public static final int Base_TextAppearance_AppCompat_Button = 16866;
    /**
     * The last style value, 16867, which is 16827 plus 40 for the forty-first name.
     */
    public static final int Base_TextAppearance_AppCompat_Caption = 16867;
  }
}
