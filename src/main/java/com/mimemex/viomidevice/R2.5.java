package com.mimemex.viomidevice;

/**
 * Every field below is a public static final int set from a literal, so Java treats it as a
 * compile-time constant. Any class that reads one gets the number copied in when it is compiled,
 * not looked up when it runs. After changing a value here, recompile every class that uses it, or
 * those classes keep the old number.
 */
public final class R2 {
    /**
     * Holds one int per pairing of a group name and an attribute name, written as Group_attribute.
     * The values run without gaps from 20282 to 20652, one per field, so 20652 - 20282 + 1 = 371
     * fields. Since no two fields share a value, a number maps back to exactly one name within
     * this class.
     */
    public static final class styleable {
        /**
         * Each value is exactly one more than the field above it. Putting a new field in the
         * middle would move every later field up by one. For example, a field placed before this
         * one would make this one 20283 and Toolbar_titleMarginTop 20653. Fields are sorted by
         * group name and then by attribute name, so an inserted field has one correct place.
         */
        public static final int StyledPlayerControlView_scrubber_drawable = 20282;
        public static final int StyledPlayerControlView_scrubber_enabled_size = 20283;
        public static final int StyledPlayerControlView_show_fastforward_button = 20284;
        public static final int StyledPlayerControlView_show_next_button = 20285;
        public static final int StyledPlayerControlView_show_previous_button = 20286;
        public static final int StyledPlayerControlView_show_rewind_button = 20287;
        public static final int StyledPlayerControlView_show_shuffle_button = 20288;
        public static final int StyledPlayerControlView_show_subtitle_button = 20289;
        /**
         * Being constant expressions, these values can be used as switch case labels and
         * annotation arguments. Two labels in the same switch must not both come from this class
         * with the same value, and the uniqueness across the whole class rules that out.
         */
        public static final int StyledPlayerControlView_show_timeout = 20290;
        public static final int StyledPlayerControlView_show_vr_button = 20291;
        public static final int StyledPlayerControlView_time_bar_min_update_interval = 20292;
        public static final int StyledPlayerControlView_touch_target_height = 20293;
        public static final int StyledPlayerControlView_unplayed_color = 20294;
        /**
         * StyledPlayerView repeats many attribute names from StyledPlayerControlView but uses
         * different values. For example, show_timeout is 20290 there and 20322 here, and
         * scrubber_drawable is 20282 there and 20317 here. Code written for one group cannot reuse
         * the other group's constant just because the suffix matches.
         */
        public static final int StyledPlayerView_ad_marker_color = 20295;
        public static final int StyledPlayerView_ad_marker_width = 20296;
        public static final int StyledPlayerView_animation_enabled = 20297;
        public static final int StyledPlayerView_auto_show = 20298;
        public static final int StyledPlayerView_bar_gravity = 20299;
        public static final int StyledPlayerView_bar_height = 20300;
        public static final int StyledPlayerView_buffered_color = 20301;
        public static final int StyledPlayerView_controller_layout_id = 20302;
        public static final int StyledPlayerView_default_artwork = 20303;
        public static final int StyledPlayerView_fastforward_increment = 20304;
        public static final int StyledPlayerView_hide_during_ads = 20305;
        public static final int StyledPlayerView_hide_on_touch = 20306;
        public static final int StyledPlayerView_keep_content_on_player_reset = 20307;
        public static final int StyledPlayerView_played_ad_marker_color = 20308;
        public static final int StyledPlayerView_played_color = 20309;
        public static final int StyledPlayerView_player_layout_id = 20310;
        public static final int StyledPlayerView_repeat_toggle_modes = 20311;
        public static final int StyledPlayerView_resize_mode = 20312;
        public static final int StyledPlayerView_rewind_increment = 20313;
        public static final int StyledPlayerView_scrubber_color = 20314;
        public static final int StyledPlayerView_scrubber_disabled_size = 20315;
        public static final int StyledPlayerView_scrubber_dragged_size = 20316;
        public static final int StyledPlayerView_scrubber_drawable = 20317;
        public static final int StyledPlayerView_scrubber_enabled_size = 20318;
        /**
         * show_buffering comes between scrubber_enabled_size and show_shuffle_button only because
         * of alphabetical order. Its value says nothing about how it relates to the fields next to
         * it.
         */
        public static final int StyledPlayerView_show_buffering = 20319;
        public static final int StyledPlayerView_show_shuffle_button = 20320;
        public static final int StyledPlayerView_show_subtitle_button = 20321;
        public static final int StyledPlayerView_show_timeout = 20322;
        public static final int StyledPlayerView_show_vr_button = 20323;
        public static final int StyledPlayerView_shutter_background_color = 20324;
        public static final int StyledPlayerView_surface_type = 20325;
        public static final int StyledPlayerView_time_bar_min_update_interval = 20326;
        public static final int StyledPlayerView_touch_target_height = 20327;
        public static final int StyledPlayerView_unplayed_color = 20328;
        public static final int StyledPlayerView_use_artwork = 20329;
        public static final int StyledPlayerView_use_controller = 20330;
        public static final int StyledPlayerView_use_sensor_rotation = 20331;
        /**
         * Two groups whose attribute suffix is the same still get separate values.
         * SvgDrawable_android_src is 20336 and SvgImageView_android_src is 20337. Each group's
         * constant works only with that group's own attribute set.
         */
        public static final int SvgDrawable_android_antialias = 20332;
        public static final int SvgDrawable_android_dither = 20333;
        public static final int SvgDrawable_android_filter = 20334;
        public static final int SvgDrawable_android_gravity = 20335;
        public static final int SvgDrawable_android_src = 20336;
        public static final int SvgImageView_android_src = 20337;
        /**
         * Within a group, names starting with android_ come before the other attributes because
         * "a" sorts ahead of the letters that start the rest. This is purely alphabetical and does
         * not separate the attributes into kinds.
         */
        public static final int SwitchCompat_android_textOff = 20338;
        public static final int SwitchCompat_android_textOn = 20339;
        public static final int SwitchCompat_android_thumb = 20340;
        public static final int SwitchCompat_showText = 20341;
        public static final int SwitchCompat_splitTrack = 20342;
        public static final int SwitchCompat_switchMinWidth = 20343;
        public static final int SwitchCompat_switchPadding = 20344;
        public static final int SwitchCompat_switchTextAppearance = 20345;
        public static final int SwitchCompat_thumbTextPadding = 20346;
        public static final int SwitchCompat_thumbTint = 20347;
        public static final int SwitchCompat_thumbTintMode = 20348;
        public static final int SwitchCompat_track = 20349;
        public static final int SwitchCompat_trackTint = 20350;
        public static final int SwitchCompat_trackTintMode = 20351;
        /**
         * SwitchMaterial comes after SwitchCompat because "SwitchC" sorts before "SwitchM". Its
         * only field takes the next value after SwitchCompat_trackTintMode, 20351 + 1 = 20352.
         */
        public static final int SwitchMaterial_useMaterialThemeColors = 20352;
        public static final int SynthesizedImageView_synthesized_default_image = 20353;
        public static final int SynthesizedImageView_synthesized_image_bg = 20354;
        public static final int SynthesizedImageView_synthesized_image_gap = 20355;
        public static final int SynthesizedImageView_synthesized_image_size = 20356;
        public static final int TabItem_android_icon = 20357;
        public static final int TabItem_android_layout = 20358;
        public static final int TabItem_android_text = 20359;
        public static final int TabLayout_tabBackground = 20360;
        public static final int TabLayout_tabContentStart = 20361;
        public static final int TabLayout_tabGravity = 20362;
        public static final int TabLayout_tabIconTint = 20363;
        public static final int TabLayout_tabIconTintMode = 20364;
        public static final int TabLayout_tabIndicator = 20365;
        public static final int TabLayout_tabIndicatorAnimationDuration = 20366;
        public static final int TabLayout_tabIndicatorAnimationMode = 20367;
        public static final int TabLayout_tabIndicatorColor = 20368;
        public static final int TabLayout_tabIndicatorFullWidth = 20369;
        public static final int TabLayout_tabIndicatorGravity = 20370;
        public static final int TabLayout_tabIndicatorHeight = 20371;
        public static final int TabLayout_tabInlineLabel = 20372;
        public static final int TabLayout_tabMaxWidth = 20373;
        public static final int TabLayout_tabMinWidth = 20374;
        public static final int TabLayout_tabMode = 20375;
        public static final int TabLayout_tabPadding = 20376;
        public static final int TabLayout_tabPaddingBottom = 20377;
        public static final int TabLayout_tabPaddingEnd = 20378;
        public static final int TabLayout_tabPaddingStart = 20379;
        public static final int TabLayout_tabPaddingTop = 20380;
        public static final int TabLayout_tabRippleColor = 20381;
        public static final int TabLayout_tabSelectedTextColor = 20382;
        public static final int TabLayout_tabTextAppearance = 20383;
        public static final int TabLayout_tabTextColor = 20384;
        public static final int TabLayout_tabUnboundedRipple = 20385;
        /**
         * TabManagerLayout follows TabLayout because "TabL" sorts before "TabM". Its four fields
         * take 20386 to 20389, right after TabLayout_tabUnboundedRipple at 20385.
         */
        public static final int TabManagerLayout_aroundMargin = 20386;
        public static final int TabManagerLayout_innerMarginHorizontal = 20387;
        public static final int TabManagerLayout_innerMarginVertical = 20388;
        public static final int TabManagerLayout_tabNumPerLine = 20389;
        public static final int TagCloudView_autoScrollMode = 20390;
        public static final int TagCloudView_darkColor = 20391;
        public static final int TagCloudView_lightColor = 20392;
        public static final int TagCloudView_radiusPercent = 20393;
        public static final int TagCloudView_scrollSpeed = 20394;
        public static final int TagFlowLayout_max_select = 20395;
        public static final int TagFlowLayout_tag_gravity = 20396;
        /**
         * TextAppearance, TextEffects and TextStyle all have android_shadowColor,
         * android_shadowDx, android_shadowDy, android_shadowRadius, android_textSize and
         * android_textStyle. Each group gives those names its own value. For example,
         * android_shadowColor is 20398, 20414 and 20506 in the three groups.
         */
        public static final int TextAppearance_android_fontFamily = 20397;
        public static final int TextAppearance_android_shadowColor = 20398;
        public static final int TextAppearance_android_shadowDx = 20399;
        public static final int TextAppearance_android_shadowDy = 20400;
        public static final int TextAppearance_android_shadowRadius = 20401;
        public static final int TextAppearance_android_textColor = 20402;
        public static final int TextAppearance_android_textColorHint = 20403;
        public static final int TextAppearance_android_textColorLink = 20404;
        public static final int TextAppearance_android_textFontWeight = 20405;
        public static final int TextAppearance_android_textSize = 20406;
        public static final int TextAppearance_android_textStyle = 20407;
        public static final int TextAppearance_android_typeface = 20408;
        /**
         * TextAppearance has fontFamily as well as android_fontFamily, and they are separate
         * fields with values 20409 and 20397. Because one name carries the android_ prefix and the
         * other does not, they are different constants and cannot stand in for each other.
         */
        public static final int TextAppearance_fontFamily = 20409;
        public static final int TextAppearance_fontVariationSettings = 20410;
        public static final int TextAppearance_textAllCaps = 20411;
        public static final int TextAppearance_textLocale = 20412;
        public static final int TextEffects_android_fontFamily = 20413;
        public static final int TextEffects_android_shadowColor = 20414;
        public static final int TextEffects_android_shadowDx = 20415;
        public static final int TextEffects_android_shadowDy = 20416;
        public static final int TextEffects_android_shadowRadius = 20417;
        public static final int TextEffects_android_text = 20418;
        public static final int TextEffects_android_textSize = 20419;
        public static final int TextEffects_android_textStyle = 20420;
        public static final int TextEffects_android_typeface = 20421;
        public static final int TextEffects_borderRound = 20422;
        public static final int TextEffects_borderRoundPercent = 20423;
        public static final int TextEffects_textFillColor = 20424;
        public static final int TextEffects_textOutlineColor = 20425;
        public static final int TextEffects_textOutlineThickness = 20426;
        /**
         * TextInputComponent, TextInputEditText and TextInputLayout sort by the first letter after
         * "TextInput", which is C, then E, then L. TextInputEditText has one field, so
         * TextInputLayout starts right after it at 20434 + 1 = 20435.
         */
        public static final int TextInputComponent_android_hint = 20427;
        public static final int TextInputComponent_android_inputType = 20428;
        public static final int TextInputComponent_android_maxLength = 20429;
        public static final int TextInputComponent_deleteEnabled = 20430;
        public static final int TextInputComponent_deleteVisibility = 20431;
        public static final int TextInputComponent_focusHint = 20432;
        public static final int TextInputComponent_startEnabled = 20433;
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 20434;
        public static final int TextInputLayout_android_enabled = 20435;
        public static final int TextInputLayout_android_hint = 20436;
        public static final int TextInputLayout_android_maxEms = 20437;
        public static final int TextInputLayout_android_maxWidth = 20438;
        public static final int TextInputLayout_android_minEms = 20439;
        public static final int TextInputLayout_android_minWidth = 20440;
        public static final int TextInputLayout_android_textColorHint = 20441;
        public static final int TextInputLayout_boxBackgroundColor = 20442;
        public static final int TextInputLayout_boxBackgroundMode = 20443;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 20444;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 20445;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 20446;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 20447;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 20448;
        public static final int TextInputLayout_boxStrokeColor = 20449;
        public static final int TextInputLayout_boxStrokeErrorColor = 20450;
        public static final int TextInputLayout_boxStrokeWidth = 20451;
        public static final int TextInputLayout_boxStrokeWidthFocused = 20452;
        public static final int TextInputLayout_counterEnabled = 20453;
        public static final int TextInputLayout_counterMaxLength = 20454;
        public static final int TextInputLayout_counterOverflowTextAppearance = 20455;
        public static final int TextInputLayout_counterOverflowTextColor = 20456;
        public static final int TextInputLayout_counterTextAppearance = 20457;
        public static final int TextInputLayout_counterTextColor = 20458;
        /**
         * TextInputLayout contains several names that differ only slightly, such as endIconTint
         * and endIconTintMode, or errorTextAppearance and errorTextColor. Each is its own field
         * one number apart, so picking the wrong neighbour compiles without error and yields a
         * value that is off by one.
         */
        public static final int TextInputLayout_endIconCheckable = 20459;
        public static final int TextInputLayout_endIconContentDescription = 20460;
        public static final int TextInputLayout_endIconDrawable = 20461;
        public static final int TextInputLayout_endIconMode = 20462;
        public static final int TextInputLayout_endIconTint = 20463;
        public static final int TextInputLayout_endIconTintMode = 20464;
        public static final int TextInputLayout_errorContentDescription = 20465;
        public static final int TextInputLayout_errorEnabled = 20466;
        public static final int TextInputLayout_errorIconDrawable = 20467;
        public static final int TextInputLayout_errorIconTint = 20468;
        public static final int TextInputLayout_errorIconTintMode = 20469;
        public static final int TextInputLayout_errorTextAppearance = 20470;
        public static final int TextInputLayout_errorTextColor = 20471;
        public static final int TextInputLayout_expandedHintEnabled = 20472;
        public static final int TextInputLayout_helperText = 20473;
        public static final int TextInputLayout_helperTextEnabled = 20474;
        public static final int TextInputLayout_helperTextTextAppearance = 20475;
        public static final int TextInputLayout_helperTextTextColor = 20476;
        public static final int TextInputLayout_hintAnimationEnabled = 20477;
        public static final int TextInputLayout_hintEnabled = 20478;
        public static final int TextInputLayout_hintTextAppearance = 20479;
        public static final int TextInputLayout_hintTextColor = 20480;
        public static final int TextInputLayout_passwordToggleContentDescription = 20481;
        public static final int TextInputLayout_passwordToggleDrawable = 20482;
        public static final int TextInputLayout_passwordToggleEnabled = 20483;
        public static final int TextInputLayout_passwordToggleTint = 20484;
        public static final int TextInputLayout_passwordToggleTintMode = 20485;
        public static final int TextInputLayout_placeholderText = 20486;
        public static final int TextInputLayout_placeholderTextAppearance = 20487;
        public static final int TextInputLayout_placeholderTextColor = 20488;
        public static final int TextInputLayout_prefixText = 20489;
        public static final int TextInputLayout_prefixTextAppearance = 20490;
        public static final int TextInputLayout_prefixTextColor = 20491;
        public static final int TextInputLayout_shapeAppearance = 20492;
        public static final int TextInputLayout_shapeAppearanceOverlay = 20493;
        public static final int TextInputLayout_startIconCheckable = 20494;
        public static final int TextInputLayout_startIconContentDescription = 20495;
        public static final int TextInputLayout_startIconDrawable = 20496;
        public static final int TextInputLayout_startIconTint = 20497;
        public static final int TextInputLayout_startIconTintMode = 20498;
        public static final int TextInputLayout_suffixText = 20499;
        public static final int TextInputLayout_suffixTextAppearance = 20500;
        public static final int TextInputLayout_suffixTextColor = 20501;
        /**
         * TextSelectorComponent has only two fields, dialogTitle at 20502 and title at 20503. "d"
         * sorts before "t", so dialogTitle takes the lower value.
         */
        public static final int TextSelectorComponent_dialogTitle = 20502;
        public static final int TextSelectorComponent_title = 20503;
        public static final int TextStyle_android_ellipsize = 20504;
        public static final int TextStyle_android_maxLines = 20505;
        public static final int TextStyle_android_shadowColor = 20506;
        public static final int TextStyle_android_shadowDx = 20507;
        public static final int TextStyle_android_shadowDy = 20508;
        public static final int TextStyle_android_shadowRadius = 20509;
        public static final int TextStyle_android_singleLine = 20510;
        public static final int TextStyle_android_textAppearance = 20511;
        public static final int TextStyle_android_textColor = 20512;
        public static final int TextStyle_android_textSize = 20513;
        public static final int TextStyle_android_textStyle = 20514;
        /**
         * Theme is the largest group shown, with 108 fields from 20515 to 20622, since 20622 -
         * 20515 + 1 = 108. Its two android_ fields sit at 20550 and 20551, among the "a" names
         * between alertDialogTheme and autoCompleteTextViewStyle, because here they sort with
         * everything else in the group.
         */
        public static final int Theme_actionBarDivider = 20515;
        public static final int Theme_actionBarItemBackground = 20516;
        public static final int Theme_actionBarPopupTheme = 20517;
        public static final int Theme_actionBarSize = 20518;
        public static final int Theme_actionBarSplitStyle = 20519;
        public static final int Theme_actionBarStyle = 20520;
        public static final int Theme_actionBarTabBarStyle = 20521;
        public static final int Theme_actionBarTabStyle = 20522;
        public static final int Theme_actionBarTabTextStyle = 20523;
        public static final int Theme_actionBarTheme = 20524;
        public static final int Theme_actionBarWidgetTheme = 20525;
        public static final int Theme_actionButtonStyle = 20526;
        public static final int Theme_actionDropDownStyle = 20527;
        public static final int Theme_actionMenuTextAppearance = 20528;
        public static final int Theme_actionMenuTextColor = 20529;
        public static final int Theme_actionModeBackground = 20530;
        public static final int Theme_actionModeCloseButtonStyle = 20531;
        public static final int Theme_actionModeCloseDrawable = 20532;
        public static final int Theme_actionModeCopyDrawable = 20533;
        public static final int Theme_actionModeCutDrawable = 20534;
        public static final int Theme_actionModeFindDrawable = 20535;
        public static final int Theme_actionModePasteDrawable = 20536;
        public static final int Theme_actionModePopupWindowStyle = 20537;
        public static final int Theme_actionModeSelectAllDrawable = 20538;
        public static final int Theme_actionModeShareDrawable = 20539;
        public static final int Theme_actionModeSplitBackground = 20540;
        public static final int Theme_actionModeStyle = 20541;
        public static final int Theme_actionModeWebSearchDrawable = 20542;
        public static final int Theme_actionOverflowButtonStyle = 20543;
        public static final int Theme_actionOverflowMenuStyle = 20544;
        public static final int Theme_activityChooserViewStyle = 20545;
        public static final int Theme_alertDialogButtonGroupStyle = 20546;
        public static final int Theme_alertDialogCenterButtons = 20547;
        public static final int Theme_alertDialogStyle = 20548;
        public static final int Theme_alertDialogTheme = 20549;
        /**
         * android_windowAnimationStyle and android_windowIsFloating belong inside the Theme
         * group's alphabetical order. Moving them to the front of the group would change the value
         * of every Theme field from actionBarDivider through alertDialogTheme.
         */
        public static final int Theme_android_windowAnimationStyle = 20550;
        public static final int Theme_android_windowIsFloating = 20551;
        public static final int Theme_autoCompleteTextViewStyle = 20552;
        public static final int Theme_borderlessButtonStyle = 20553;
        public static final int Theme_buttonBarButtonStyle = 20554;
        public static final int Theme_buttonBarNegativeButtonStyle = 20555;
        public static final int Theme_buttonBarNeutralButtonStyle = 20556;
        public static final int Theme_buttonBarPositiveButtonStyle = 20557;
        public static final int Theme_buttonBarStyle = 20558;
        public static final int Theme_buttonStyle = 20559;
        public static final int Theme_buttonStyleSmall = 20560;
        public static final int Theme_checkboxStyle = 20561;
        public static final int Theme_checkedTextViewStyle = 20562;
        public static final int Theme_colorAccent = 20563;
        public static final int Theme_colorButtonNormal = 20564;
        public static final int Theme_colorControlActivated = 20565;
        public static final int Theme_colorControlHighlight = 20566;
        public static final int Theme_colorControlNormal = 20567;
        public static final int Theme_colorPrimary = 20568;
        public static final int Theme_colorPrimaryDark = 20569;
        public static final int Theme_colorSwitchThumbNormal = 20570;
        public static final int Theme_controlBackground = 20571;
        public static final int Theme_dialogPreferredPadding = 20572;
        public static final int Theme_dialogTheme = 20573;
        public static final int Theme_dividerHorizontal = 20574;
        public static final int Theme_dividerVertical = 20575;
        public static final int Theme_dropDownListViewStyle = 20576;
        public static final int Theme_dropdownListPreferredItemHeight = 20577;
        public static final int Theme_editTextBackground = 20578;
        public static final int Theme_editTextColor = 20579;
        public static final int Theme_editTextStyle = 20580;
        public static final int Theme_homeAsUpIndicator = 20581;
        public static final int Theme_listChoiceBackgroundIndicator = 20582;
        public static final int Theme_listDividerAlertDialog = 20583;
        public static final int Theme_listPopupWindowStyle = 20584;
        public static final int Theme_listPreferredItemHeight = 20585;
        public static final int Theme_listPreferredItemHeightLarge = 20586;
        public static final int Theme_listPreferredItemHeightSmall = 20587;
        public static final int Theme_listPreferredItemPaddingLeft = 20588;
        public static final int Theme_listPreferredItemPaddingRight = 20589;
        public static final int Theme_panelBackground = 20590;
        public static final int Theme_panelMenuListTheme = 20591;
        public static final int Theme_panelMenuListWidth = 20592;
        public static final int Theme_popupMenuStyle = 20593;
        public static final int Theme_popupWindowStyle = 20594;
        public static final int Theme_radioButtonStyle = 20595;
        public static final int Theme_ratingBarStyle = 20596;
        public static final int Theme_searchViewStyle = 20597;
        public static final int Theme_selectableItemBackground = 20598;
        public static final int Theme_selectableItemBackgroundBorderless = 20599;
        public static final int Theme_spinnerDropDownItemStyle = 20600;
        public static final int Theme_spinnerStyle = 20601;
        public static final int Theme_switchStyle = 20602;
        public static final int Theme_textAppearanceLargePopupMenu = 20603;
        public static final int Theme_textAppearanceListItem = 20604;
        public static final int Theme_textAppearanceListItemSmall = 20605;
        public static final int Theme_textAppearanceSearchResultSubtitle = 20606;
        public static final int Theme_textAppearanceSearchResultTitle = 20607;
        public static final int Theme_textAppearanceSmallPopupMenu = 20608;
        public static final int Theme_textColorAlertDialogListItem = 20609;
        public static final int Theme_textColorSearchUrl = 20610;
        public static final int Theme_toolbarNavigationButtonStyle = 20611;
        public static final int Theme_toolbarStyle = 20612;
        public static final int Theme_windowActionBar = 20613;
        public static final int Theme_windowActionBarOverlay = 20614;
        public static final int Theme_windowActionModeOverlay = 20615;
        public static final int Theme_windowFixedHeightMajor = 20616;
        public static final int Theme_windowFixedHeightMinor = 20617;
        public static final int Theme_windowFixedWidthMajor = 20618;
        public static final int Theme_windowFixedWidthMinor = 20619;
        public static final int Theme_windowMinWidthMajor = 20620;
        public static final int Theme_windowMinWidthMinor = 20621;
        public static final int Theme_windowNoTitle = 20622;
        /**
         * ThemeEnforcement comes after all the Theme fields even though a plain character
         * comparison of the full names would put it first, since "E" sorts before "_". The
         * ordering compares group names, and the shorter name Theme sorts ahead of
         * ThemeEnforcement.
         */
        public static final int ThemeEnforcement_android_textAppearance = 20623;
        public static final int ThemeEnforcement_enforceMaterialTheme = 20624;
        public static final int ThemeEnforcement_enforceTextAppearance = 20625;
        /**
         * Toolbar is the last group shown, and Toolbar_titleMarginTop at 20652 is the largest
         * value in the class. A field added after it would get 20653 without changing any existing
         * value.
         */
        public static final int Toolbar_android_gravity = 20626;
        public static final int Toolbar_android_minHeight = 20627;
        public static final int Toolbar_buttonGravity = 20628;
        public static final int Toolbar_collapseContentDescription = 20629;
        public static final int Toolbar_collapseIcon = 20630;
        public static final int Toolbar_contentInsetEnd = 20631;
        public static final int Toolbar_contentInsetEndWithActions = 20632;
        public static final int Toolbar_contentInsetLeft = 20633;
        public static final int Toolbar_contentInsetRight = 20634;
        public static final int Toolbar_contentInsetStart = 20635;
        public static final int Toolbar_contentInsetStartWithNavigation = 20636;
        public static final int Toolbar_logo = 20637;
        public static final int Toolbar_logoDescription = 20638;
        public static final int Toolbar_maxButtonHeight = 20639;
        public static final int Toolbar_menu = 20640;
        public static final int Toolbar_navigationContentDescription = 20641;
        public static final int Toolbar_navigationIcon = 20642;
        public static final int Toolbar_popupTheme = 20643;
        public static final int Toolbar_subtitle = 20644;
        public static final int Toolbar_subtitleTextAppearance = 20645;
        public static final int Toolbar_subtitleTextColor = 20646;
        public static final int Toolbar_title = 20647;
        /**
         * titleMargin and the four side-specific titleMargin fields have separate values from
         * 20648 to 20652. A lookup by titleMargin does not cover the per-side fields.
         */
        public static final int Toolbar_titleMargin = 20648;
        public static final int Toolbar_titleMarginBottom = 20649;
        public static final int Toolbar_titleMarginEnd = 20650;
        public static final int Toolbar_titleMarginStart = 20651;
        public static final int Toolbar_titleMarginTop = 20652;
    }
}
