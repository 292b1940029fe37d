package com.mimemex.viomidevice;

/**
 * The class is final and holds only nested constants, so nothing can subclass it to add or
 * override entries. Every value lives in the nested block below.
 */
public final class R2 {

    /**
     * Every field here is public static final int with a literal initializer. That makes it a
     * compile-time constant, so javac copies the number into each class that reads it rather than
     * looking it up at run time. If a value here changes, any class compiled against the old value
     * keeps the old number until it is rebuilt. Being constants, these fields can also serve as
     * switch case labels and annotation arguments, which plain fields could not.
     */
    public static final class styleable {
        /**
         * The values run without gaps, one apart, from here to the last entry: 19909 up to 20281,
         * so 373 constants. Adding a name in the middle while keeping that run shifts every later
         * value by one. Each of those shifted constants is then a changed compile-time constant
         * that dependents have to pick up again.
         */
        public static final int NavigationBarView_menu = 19909;
        public static final int NavigationRailView_headerLayout = 19910;
        public static final int NavigationRailView_itemMinHeight = 19911;
        public static final int NavigationRailView_menuGravity = 19912;
        public static final int NavigationRailView_paddingBottomSystemWindowInsets = 19913;
        public static final int NavigationRailView_paddingTopSystemWindowInsets = 19914;
        /**
         * Within each group the attribute names are in alphabetical order, so android_-prefixed
         * names sort ahead of the rest. Here android_background is 19915 and
         * bottomInsetScrimEnabled follows at 19919. A new attribute belongs at its alphabetical
         * spot, and the values after it then move up by one.
         */
        public static final int NavigationView_android_background = 19915;
        public static final int NavigationView_android_fitsSystemWindows = 19916;
        public static final int NavigationView_android_layout_gravity = 19917;
        public static final int NavigationView_android_maxWidth = 19918;
        public static final int NavigationView_bottomInsetScrimEnabled = 19919;
        public static final int NavigationView_dividerInsetEnd = 19920;
        /**
         * dividerInsetStart at 19921 comes right after dividerInsetEnd at 19920. That follows
         * alphabetical order, not a start/end pairing, and the same holds for the other Start/End
         * and Top/Bottom pairs in this block.
         */
        public static final int NavigationView_dividerInsetStart = 19921;
        public static final int NavigationView_drawerLayoutCornerSize = 19922;
        public static final int NavigationView_elevation = 19923;
        public static final int NavigationView_headerLayout = 19924;
        public static final int NavigationView_itemBackground = 19925;
        public static final int NavigationView_itemHorizontalPadding = 19926;
        public static final int NavigationView_itemIconPadding = 19927;
        public static final int NavigationView_itemIconSize = 19928;
        public static final int NavigationView_itemIconTint = 19929;
        public static final int NavigationView_itemMaxLines = 19930;
        public static final int NavigationView_itemRippleColor = 19931;
        public static final int NavigationView_itemShapeAppearance = 19932;
        public static final int NavigationView_itemShapeAppearanceOverlay = 19933;
        public static final int NavigationView_itemShapeFillColor = 19934;
        public static final int NavigationView_itemShapeInsetBottom = 19935;
        public static final int NavigationView_itemShapeInsetEnd = 19936;
        public static final int NavigationView_itemShapeInsetStart = 19937;
        public static final int NavigationView_itemShapeInsetTop = 19938;
        public static final int NavigationView_itemTextAppearance = 19939;
        public static final int NavigationView_itemTextColor = 19940;
        public static final int NavigationView_itemVerticalPadding = 19941;
        public static final int NavigationView_menu = 19942;
        public static final int NavigationView_shapeAppearance = 19943;
        public static final int NavigationView_shapeAppearanceOverlay = 19944;
        public static final int NavigationView_subheaderColor = 19945;
        public static final int NavigationView_subheaderInsetEnd = 19946;
        public static final int NavigationView_subheaderInsetStart = 19947;
        public static final int NavigationView_subheaderTextAppearance = 19948;
        public static final int NavigationView_topInsetScrimEnabled = 19949;
        /**
         * This single-attribute group takes one value, 19950, and the next group starts at 19951.
         * A group with one attribute still uses a slot in the run.
         */
        public static final int NestedScrollLayout_scrollLimit = 19950;
        public static final int NumberPickerAircon_maxValue = 19951;
        public static final int NumberPickerAircon_minValue = 19952;
        public static final int OnClick_clickAction = 19953;
        public static final int OnClick_targetId = 19954;
        public static final int OnSwipe_autoCompleteMode = 19955;
        public static final int OnSwipe_dragDirection = 19956;
        public static final int OnSwipe_dragScale = 19957;
        public static final int OnSwipe_dragThreshold = 19958;
        public static final int OnSwipe_limitBoundsTo = 19959;
        public static final int OnSwipe_maxAcceleration = 19960;
        public static final int OnSwipe_maxVelocity = 19961;
        public static final int OnSwipe_moveWhenScrollAtTop = 19962;
        public static final int OnSwipe_nestedScrollFlags = 19963;
        public static final int OnSwipe_onTouchUp = 19964;
        public static final int OnSwipe_rotationCenterId = 19965;
        public static final int OnSwipe_springBoundary = 19966;
        public static final int OnSwipe_springDamping = 19967;
        public static final int OnSwipe_springMass = 19968;
        public static final int OnSwipe_springStiffness = 19969;
        public static final int OnSwipe_springStopThreshold = 19970;
        public static final int OnSwipe_touchAnchorId = 19971;
        public static final int OnSwipe_touchAnchorSide = 19972;
        public static final int OnSwipe_touchRegionId = 19973;
        public static final int PhoneNumInputView_numberAlignType = 19974;
        public static final int PhoneNumInputView_numberTextColor = 19975;
        public static final int PhoneNumInputView_numberTextSize = 19976;
        /**
         * The PlayerControlView group covers 19977 to 20001, 25 attributes in a row. A range check
         * such as "value between first and last of the group" stays correct only while no
         * attribute from another group is placed inside this span.
         */
        public static final int PlayerControlView_ad_marker_color = 19977;
        public static final int PlayerControlView_ad_marker_width = 19978;
        public static final int PlayerControlView_bar_gravity = 19979;
        public static final int PlayerControlView_bar_height = 19980;
        public static final int PlayerControlView_buffered_color = 19981;
        public static final int PlayerControlView_controller_layout_id = 19982;
        public static final int PlayerControlView_fastforward_increment = 19983;
        public static final int PlayerControlView_played_ad_marker_color = 19984;
        public static final int PlayerControlView_played_color = 19985;
        public static final int PlayerControlView_repeat_toggle_modes = 19986;
        public static final int PlayerControlView_rewind_increment = 19987;
        public static final int PlayerControlView_scrubber_color = 19988;
        public static final int PlayerControlView_scrubber_disabled_size = 19989;
        public static final int PlayerControlView_scrubber_dragged_size = 19990;
        public static final int PlayerControlView_scrubber_drawable = 19991;
        public static final int PlayerControlView_scrubber_enabled_size = 19992;
        public static final int PlayerControlView_show_fastforward_button = 19993;
        public static final int PlayerControlView_show_next_button = 19994;
        public static final int PlayerControlView_show_previous_button = 19995;
        public static final int PlayerControlView_show_rewind_button = 19996;
        public static final int PlayerControlView_show_shuffle_button = 19997;
        public static final int PlayerControlView_show_timeout = 19998;
        public static final int PlayerControlView_time_bar_min_update_interval = 19999;
        /**
         * The count reaching 20000 here has no meaning beyond position. It is the 92nd value after
         * 19909, one step after PlayerControlView_time_bar_min_update_interval.
         */
        public static final int PlayerControlView_touch_target_height = 20000;
        public static final int PlayerControlView_unplayed_color = 20001;
        /**
         * The same attribute name gets a distinct value in each group.
         * PlayerControlView_ad_marker_color is 19977, this one is 20002, and
         * StyledPlayerControlView_ad_marker_color is 20267. Code must use the constant for the
         * group it reads, because the numbers are not interchangeable across groups.
         */
        public static final int PlayerView_ad_marker_color = 20002;
        public static final int PlayerView_ad_marker_width = 20003;
        public static final int PlayerView_auto_show = 20004;
        public static final int PlayerView_bar_height = 20005;
        public static final int PlayerView_buffered_color = 20006;
        public static final int PlayerView_controller_layout_id = 20007;
        public static final int PlayerView_default_artwork = 20008;
        public static final int PlayerView_fastforward_increment = 20009;
        public static final int PlayerView_hide_during_ads = 20010;
        public static final int PlayerView_hide_on_touch = 20011;
        public static final int PlayerView_keep_content_on_player_reset = 20012;
        public static final int PlayerView_played_ad_marker_color = 20013;
        public static final int PlayerView_played_color = 20014;
        public static final int PlayerView_player_layout_id = 20015;
        public static final int PlayerView_repeat_toggle_modes = 20016;
        public static final int PlayerView_resize_mode = 20017;
        public static final int PlayerView_rewind_increment = 20018;
        public static final int PlayerView_scrubber_color = 20019;
        public static final int PlayerView_scrubber_disabled_size = 20020;
        public static final int PlayerView_scrubber_dragged_size = 20021;
        public static final int PlayerView_scrubber_drawable = 20022;
        public static final int PlayerView_scrubber_enabled_size = 20023;
        public static final int PlayerView_show_buffering = 20024;
        public static final int PlayerView_show_shuffle_button = 20025;
        public static final int PlayerView_show_timeout = 20026;
        public static final int PlayerView_shutter_background_color = 20027;
        public static final int PlayerView_surface_type = 20028;
        public static final int PlayerView_time_bar_min_update_interval = 20029;
        public static final int PlayerView_touch_target_height = 20030;
        public static final int PlayerView_unplayed_color = 20031;
        public static final int PlayerView_use_artwork = 20032;
        public static final int PlayerView_use_controller = 20033;
        public static final int PlayerView_use_sensor_rotation = 20034;
        public static final int PopupWindow_android_popupAnimationStyle = 20035;
        public static final int PopupWindow_android_popupBackground = 20036;
        public static final int PopupWindow_overlapAnchor = 20037;
        /**
         * Groups are ordered by their full prefix, so PopupWindow_overlapAnchor at 20037 comes
         * before PopupWindowBackgroundState at 20038. A plain character-by-character sort of the
         * whole name would not give this order. Any tool that regenerates or checks the block has
         * to sort the same way, or values will move.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 20038;
        public static final int ProgressWheel_barColor = 20039;
        public static final int ProgressWheel_barLength = 20040;
        public static final int ProgressWheel_barWidth = 20041;
        public static final int ProgressWheel_circleColor = 20042;
        public static final int ProgressWheel_delayMillis = 20043;
        public static final int ProgressWheel_radius = 20044;
        public static final int ProgressWheel_rimColor = 20045;
        public static final int ProgressWheel_rimWidth = 20046;
        public static final int ProgressWheel_spinSpeed = 20047;
        public static final int ProgressWheel_text = 20048;
        public static final int ProgressWheel_textColor = 20049;
        public static final int ProgressWheel_textSize = 20050;
        public static final int ProgressWheel_unitTextSize = 20051;
        public static final int PropertySet_android_alpha = 20052;
        public static final int PropertySet_android_visibility = 20053;
        public static final int PropertySet_layout_constraintTag = 20054;
        public static final int PropertySet_motionProgress = 20055;
        public static final int PropertySet_visibilityMode = 20056;
        public static final int PuzzleImageView_colCount = 20057;
        public static final int PuzzleImageView_defaultImage = 20058;
        public static final int PuzzleImageView_foreground = 20059;
        public static final int PuzzleImageView_needStroke = 20060;
        public static final int PuzzleImageView_paddingAround = 20061;
        public static final int PuzzleImageView_paddingInner = 20062;
        public static final int PuzzleImageView_roundCornerRadius = 20063;
        public static final int PuzzleImageView_rowCount = 20064;
        public static final int RadialViewGroup_materialCircleRadius = 20065;
        public static final int RangeSlider_minSeparation = 20066;
        public static final int RangeSlider_values = 20067;
        public static final int RealtimeBlurView_realtimeBlurRadius = 20068;
        public static final int RealtimeBlurView_realtimeDownsampleFactor = 20069;
        public static final int RealtimeBlurView_realtimeOverlayColor = 20070;
        public static final int RecycleListView_paddingBottomNoButtons = 20071;
        public static final int RecycleListView_paddingTopNoTitle = 20072;
        public static final int RecyclerView_android_clipToPadding = 20073;
        public static final int RecyclerView_android_descendantFocusability = 20074;
        public static final int RecyclerView_android_orientation = 20075;
        public static final int RecyclerView_fastScrollEnabled = 20076;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 20077;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 20078;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 20079;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 20080;
        public static final int RecyclerView_layoutManager = 20081;
        public static final int RecyclerView_reverseLayout = 20082;
        public static final int RecyclerView_spanCount = 20083;
        public static final int RecyclerView_stackFromEnd = 20084;
        public static final int RecyclerViewExt_scrollBottomOffset = 20085;
        public static final int RecyclerViewExt_scrollTopOffset = 20086;
        public static final int RedPacketStyle_boomcount = 20087;
        public static final int RedPacketStyle_giftcount = 20088;
        public static final int RedPacketStyle_redpacketcount = 20089;
        public static final int RedPacketStyle_speed = 20090;
        public static final int RoundImageView_android_scaleType = 20091;
        public static final int RoundImageView_android_src = 20092;
        public static final int RoundImageView_borderColor = 20093;
        public static final int RoundImageView_borderWidth = 20094;
        public static final int RoundImageView_needBorder = 20095;
        public static final int RoundImageView_needroundfocus = 20096;
        public static final int RoundImageView_roundRadius = 20097;
        public static final int RoundImageView_roundStyle = 20098;
        public static final int RoundImageView_round_focus_src = 20099;
        public static final int SVGImageView_svg = 20100;
        public static final int SVGView_svgSrc = 20101;
        public static final int ScoreView_imgSize = 20102;
        public static final int ScrimInsetsFrameLayout_insetForeground = 20103;
        public static final int ScrollBar_sb_handlerColor = 20104;
        public static final int ScrollBar_sb_horizontal = 20105;
        public static final int ScrollBar_sb_indicatorColor = 20106;
        public static final int ScrollBar_sb_indicatorTextColor = 20107;
        /**
         * This group prefix contains an underscore of its own. The attribute name is only the last
         * part, behavior_overlapTop. The prefix is ScrollingViewBehavior_Layout, and it sorts
         * between ScrollBar and SearchView.
         */
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 20108;
        public static final int SearchView_android_focusable = 20109;
        public static final int SearchView_android_imeOptions = 20110;
        public static final int SearchView_android_inputType = 20111;
        public static final int SearchView_android_maxWidth = 20112;
        public static final int SearchView_closeIcon = 20113;
        public static final int SearchView_commitIcon = 20114;
        public static final int SearchView_defaultQueryHint = 20115;
        public static final int SearchView_goIcon = 20116;
        public static final int SearchView_iconifiedByDefault = 20117;
        public static final int SearchView_layout = 20118;
        public static final int SearchView_queryBackground = 20119;
        public static final int SearchView_queryHint = 20120;
        public static final int SearchView_searchHintIcon = 20121;
        public static final int SearchView_searchIcon = 20122;
        public static final int SearchView_submitBackground = 20123;
        public static final int SearchView_suggestionRowLayout = 20124;
        public static final int SearchView_voiceIcon = 20125;
        public static final int SettingsItem_item_info = 20126;
        public static final int SettingsItem_item_subtitle = 20127;
        public static final int SettingsItem_item_title = 20128;
        public static final int SettingsItem_item_type = 20129;
        public static final int ShadeImageView_shadeRadio = 20130;
        public static final int ShadeImageView_shadeWidth = 20131;
        public static final int ShapeAppearance_cornerFamily = 20132;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 20133;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 20134;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 20135;
        public static final int ShapeAppearance_cornerFamilyTopRight = 20136;
        /**
         * cornerSize at 20137 sits between the four cornerFamily corner variants and the four
         * cornerSize corner variants. Each base name sorts just ahead of its own longer variants.
         */
        public static final int ShapeAppearance_cornerSize = 20137;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 20138;
        public static final int ShapeAppearance_cornerSizeBottomRight = 20139;
        public static final int ShapeAppearance_cornerSizeTopLeft = 20140;
        public static final int ShapeAppearance_cornerSizeTopRight = 20141;
        public static final int ShapeableImageView_contentPadding = 20142;
        public static final int ShapeableImageView_contentPaddingBottom = 20143;
        public static final int ShapeableImageView_contentPaddingEnd = 20144;
        public static final int ShapeableImageView_contentPaddingLeft = 20145;
        public static final int ShapeableImageView_contentPaddingRight = 20146;
        public static final int ShapeableImageView_contentPaddingStart = 20147;
        public static final int ShapeableImageView_contentPaddingTop = 20148;
        public static final int ShapeableImageView_shapeAppearance = 20149;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 20150;
        public static final int ShapeableImageView_strokeColor = 20151;
        public static final int ShapeableImageView_strokeWidth = 20152;
        public static final int SignInButton_buttonSize = 20153;
        public static final int SignInButton_colorScheme = 20154;
        public static final int SignInButton_scopeUris = 20155;
        public static final int SimpleDraweeView_actualImageResource = 20156;
        public static final int SimpleDraweeView_actualImageScaleType = 20157;
        public static final int SimpleDraweeView_actualImageUri = 20158;
        public static final int SimpleDraweeView_backgroundImage = 20159;
        public static final int SimpleDraweeView_fadeDuration = 20160;
        public static final int SimpleDraweeView_failureImage = 20161;
        public static final int SimpleDraweeView_failureImageScaleType = 20162;
        public static final int SimpleDraweeView_overlayImage = 20163;
        public static final int SimpleDraweeView_placeholderImage = 20164;
        public static final int SimpleDraweeView_placeholderImageScaleType = 20165;
        public static final int SimpleDraweeView_pressedStateOverlayImage = 20166;
        public static final int SimpleDraweeView_progressBarAutoRotateInterval = 20167;
        public static final int SimpleDraweeView_progressBarImage = 20168;
        public static final int SimpleDraweeView_progressBarImageScaleType = 20169;
        public static final int SimpleDraweeView_retryImage = 20170;
        public static final int SimpleDraweeView_retryImageScaleType = 20171;
        public static final int SimpleDraweeView_roundAsCircle = 20172;
        public static final int SimpleDraweeView_roundBottomEnd = 20173;
        public static final int SimpleDraweeView_roundBottomLeft = 20174;
        public static final int SimpleDraweeView_roundBottomRight = 20175;
        public static final int SimpleDraweeView_roundBottomStart = 20176;
        public static final int SimpleDraweeView_roundTopEnd = 20177;
        public static final int SimpleDraweeView_roundTopLeft = 20178;
        public static final int SimpleDraweeView_roundTopRight = 20179;
        public static final int SimpleDraweeView_roundTopStart = 20180;
        public static final int SimpleDraweeView_roundWithOverlayColor = 20181;
        public static final int SimpleDraweeView_roundedCornerRadius = 20182;
        public static final int SimpleDraweeView_roundingBorderColor = 20183;
        public static final int SimpleDraweeView_roundingBorderPadding = 20184;
        public static final int SimpleDraweeView_roundingBorderWidth = 20185;
        public static final int SimpleDraweeView_viewAspectRatio = 20186;
        public static final int SimpleTextView_android_text = 20187;
        public static final int SimpleTextView_android_textColor = 20188;
        public static final int SimpleTextView_android_textSize = 20189;
        public static final int Slider_android_enabled = 20190;
        public static final int Slider_android_stepSize = 20191;
        /**
         * Slider_android_value, android_valueFrom and android_valueTo are three distinct
         * attributes (20192, 20193, 20194). The shorter name sorts first, so value precedes
         * valueFrom.
         */
        public static final int Slider_android_value = 20192;
        public static final int Slider_android_valueFrom = 20193;
        public static final int Slider_android_valueTo = 20194;
        public static final int Slider_haloColor = 20195;
        public static final int Slider_haloRadius = 20196;
        public static final int Slider_labelBehavior = 20197;
        public static final int Slider_labelStyle = 20198;
        public static final int Slider_thumbColor = 20199;
        public static final int Slider_thumbElevation = 20200;
        public static final int Slider_thumbRadius = 20201;
        public static final int Slider_thumbStrokeColor = 20202;
        public static final int Slider_thumbStrokeWidth = 20203;
        public static final int Slider_tickColor = 20204;
        public static final int Slider_tickColorActive = 20205;
        public static final int Slider_tickColorInactive = 20206;
        public static final int Slider_tickVisible = 20207;
        public static final int Slider_trackColor = 20208;
        public static final int Slider_trackColorActive = 20209;
        public static final int Slider_trackColorInactive = 20210;
        public static final int Slider_trackHeight = 20211;
        public static final int SlidingUpPanelLayout_dragView = 20212;
        public static final int SlidingUpPanelLayout_fadeColor = 20213;
        public static final int SlidingUpPanelLayout_flingVelocity = 20214;
        public static final int SlidingUpPanelLayout_overlay = 20215;
        public static final int SlidingUpPanelLayout_panelHeight = 20216;
        public static final int SlidingUpPanelLayout_paralaxOffset = 20217;
        public static final int SlidingUpPanelLayout_shadowHeight = 20218;
        public static final int Snackbar_snackbarButtonStyle = 20219;
        public static final int Snackbar_snackbarStyle = 20220;
        public static final int Snackbar_snackbarTextViewStyle = 20221;
        public static final int SnackbarLayout_actionTextColorAlpha = 20222;
        public static final int SnackbarLayout_android_maxWidth = 20223;
        public static final int SnackbarLayout_animationMode = 20224;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 20225;
        public static final int SnackbarLayout_backgroundTint = 20226;
        public static final int SnackbarLayout_backgroundTintMode = 20227;
        public static final int SnackbarLayout_elevation = 20228;
        public static final int SnackbarLayout_maxActionInlineWidth = 20229;
        public static final int Spinner_android_dropDownHorizontalOffset = 20230;
        public static final int Spinner_android_dropDownSelector = 20231;
        public static final int Spinner_android_dropDownVerticalOffset = 20232;
        public static final int Spinner_android_dropDownWidth = 20233;
        public static final int Spinner_android_entries = 20234;
        public static final int Spinner_android_gravity = 20235;
        public static final int Spinner_android_popupBackground = 20236;
        public static final int Spinner_android_prompt = 20237;
        public static final int Spinner_disableChildrenWhenDisabled = 20238;
        public static final int Spinner_popupPromptView = 20239;
        public static final int Spinner_popupTheme = 20240;
        public static final int Spinner_prompt = 20241;
        public static final int Spinner_spinnerMode = 20242;
        public static final int SpreadView_spread_center_color = 20243;
        public static final int SpreadView_spread_delay_milliseconds = 20244;
        public static final int SpreadView_spread_distance = 20245;
        public static final int SpreadView_spread_max_radius = 20246;
        public static final int SpreadView_spread_radius = 20247;
        public static final int SpreadView_spread_spread_color = 20248;
        public static final int State_android_id = 20249;
        public static final int State_constraints = 20250;
        /**
         * StateListDrawable, StateListDrawableItem and StateSet are three separate groups that
         * share a leading word. Their values run 20251 to 20256, then 20257, then 20258, so each
         * group is one unbroken range.
         */
        public static final int StateListDrawable_android_constantSize = 20251;
        public static final int StateListDrawable_android_dither = 20252;
        public static final int StateListDrawable_android_enterFadeDuration = 20253;
        public static final int StateListDrawable_android_exitFadeDuration = 20254;
        public static final int StateListDrawable_android_variablePadding = 20255;
        public static final int StateListDrawable_android_visible = 20256;
        public static final int StateListDrawableItem_android_drawable = 20257;
        public static final int StateSet_defaultState = 20258;
        public static final int StickyScrollView_stuckShadowDrawable = 20259;
        public static final int StickyScrollView_stuckShadowHeight = 20260;
        public static final int StretchLayout_android_maxWidth = 20261;
        public static final int StretchLayout_android_minWidth = 20262;
        public static final int StretchLayout_focusDrawable = 20263;
        public static final int StretchLayout_forbidStretch = 20264;
        public static final int StretchLayout_maxLeftMargin = 20265;
        public static final int StretchLayout_minLeftMargin = 20266;
        /**
         * This is the third group sharing the ad_marker_color, bar_height, buffered_color and
         * scrubber_* names. Here they sit from 20267 on, 265 above the PlayerView copies. Because
         * every value in this block is unique, a single switch can test constants from several of
         * these groups without a duplicate case label.
         */
        public static final int StyledPlayerControlView_ad_marker_color = 20267;
        public static final int StyledPlayerControlView_ad_marker_width = 20268;
        public static final int StyledPlayerControlView_animation_enabled = 20269;
        public static final int StyledPlayerControlView_bar_gravity = 20270;
        public static final int StyledPlayerControlView_bar_height = 20271;
        public static final int StyledPlayerControlView_buffered_color = 20272;
        public static final int StyledPlayerControlView_controller_layout_id = 20273;
        public static final int StyledPlayerControlView_fastforward_increment = 20274;
        public static final int StyledPlayerControlView_played_ad_marker_color = 20275;
        public static final int StyledPlayerControlView_played_color = 20276;
        public static final int StyledPlayerControlView_repeat_toggle_modes = 20277;
        public static final int StyledPlayerControlView_rewind_increment = 20278;
        public static final int StyledPlayerControlView_scrubber_color = 20279;
        public static final int StyledPlayerControlView_scrubber_disabled_size = 20280;
        /**
         * This is the highest value in the block, 20281. A new constant appended after it would
         * take 20282 and leave every existing value unchanged, so appending is the only change
         * that keeps older compiled callers in step.
         */
        public static final int StyledPlayerControlView_scrubber_dragged_size = 20281;
    }
}
