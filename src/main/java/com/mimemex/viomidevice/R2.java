package com.mimemex.viomidevice;

/**
 * Only static final int fields with constant initializers, so every field is a compile-time
 * constant. Java copies such values into each class that reads them. Changing a number here has no
 * effect on already compiled callers until they are recompiled. Being constant expressions, the
 * fields can serve as switch case labels and annotation arguments.
 */
public final class R2 {
  /**
   * Holds 333 constants that together use every value from 18212 through 18544 exactly once.
   * Declaration order is not numeric order, so never derive one constant from another by adding an
   * offset. A new entry needs a value outside this range, because reusing a value makes two names
   * indistinguishable. Two equal values used as case labels in the same switch are a compile
   * error.
   */
  public static final class styleable {
    /**
     * These four ActionBarLayout and ActionBarWindow entries (18241 to 18244) are declared before
     * the ActionBar entries but are numbered after them. ActionBar_titleTextStyle is 18240 and
     * ActionBarLayout_android_layout_gravity is 18241. A neighbour in the text is therefore not a
     * neighbour in value.
     */
    public static final int ActionBarLayout_android_layout_gravity = 18241;
    public static final int ActionBarWindow_windowActionBar = 18242;
    public static final int ActionBarWindow_windowActionBarOverlay = 18243;
    public static final int ActionBarWindow_windowSplitActionBar = 18244;
    /**
     * The ActionBar run spans 18212 to 18240, 29 entries in alphabetical order of attribute name,
     * each one more than the last. For example, background is 18212 and titleTextStyle is 18240.
     */
    public static final int ActionBar_background = 18212;
    public static final int ActionBar_backgroundSplit = 18213;
    public static final int ActionBar_backgroundStacked = 18214;
    public static final int ActionBar_contentInsetEnd = 18215;
    public static final int ActionBar_contentInsetEndWithActions = 18216;
    public static final int ActionBar_contentInsetLeft = 18217;
    public static final int ActionBar_contentInsetRight = 18218;
    public static final int ActionBar_contentInsetStart = 18219;
    public static final int ActionBar_contentInsetStartWithNavigation = 18220;
    public static final int ActionBar_customNavigationLayout = 18221;
    public static final int ActionBar_displayOptions = 18222;
    public static final int ActionBar_divider = 18223;
    public static final int ActionBar_elevation = 18224;
    public static final int ActionBar_height = 18225;
    public static final int ActionBar_hideOnContentScroll = 18226;
    public static final int ActionBar_homeAsUpIndicator = 18227;
    public static final int ActionBar_homeLayout = 18228;
    public static final int ActionBar_icon = 18229;
    public static final int ActionBar_indeterminateProgressStyle = 18230;
    public static final int ActionBar_itemPadding = 18231;
    public static final int ActionBar_logo = 18232;
    public static final int ActionBar_navigationMode = 18233;
    public static final int ActionBar_popupTheme = 18234;
    public static final int ActionBar_progressBarPadding = 18235;
    public static final int ActionBar_progressBarStyle = 18236;
    public static final int ActionBar_subtitle = 18237;
    public static final int ActionBar_subtitleTextStyle = 18238;
    public static final int ActionBar_title = 18239;
    public static final int ActionBar_titleTextStyle = 18240;
    public static final int ActionMenuItemView_android_minWidth = 18245;
    /**
     * The same attribute name under a different group prefix gets its own value.
     * ActionMode_background is 18246, while ActionBar_background is 18212. A value identifies a
     * group and attribute pair, not an attribute alone.
     */
    public static final int ActionMode_background = 18246;
    public static final int ActionMode_backgroundSplit = 18247;
    public static final int ActionMode_closeItemLayout = 18248;
    public static final int ActionMode_height = 18249;
    public static final int ActionMode_subtitleTextStyle = 18250;
    public static final int ActionMode_titleTextStyle = 18251;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 18252;
    public static final int ActivityChooserView_initialActivityCount = 18253;
    public static final int AlertDialog_android_layout = 18254;
    public static final int AlertDialog_buttonIconDimen = 18255;
    public static final int AlertDialog_buttonPanelSideLayout = 18256;
    public static final int AlertDialog_listItemLayout = 18257;
    public static final int AlertDialog_listLayout = 18258;
    public static final int AlertDialog_multiChoiceItemLayout = 18259;
    public static final int AlertDialog_showTitle = 18260;
    public static final int AlertDialog_singleChoiceItemLayout = 18261;
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 18262;
    public static final int AnimatedStateListDrawableCompat_android_dither = 18263;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 18264;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 18265;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 18266;
    public static final int AnimatedStateListDrawableCompat_android_visible = 18267;
    public static final int AnimatedStateListDrawableItem_android_drawable = 18268;
    public static final int AnimatedStateListDrawableItem_android_id = 18269;
    public static final int AnimatedStateListDrawableTransition_android_drawable = 18270;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 18272;
    public static final int AnimatedStateListDrawableTransition_android_toId = 18273;
    /**
     * fromId is declared last in this group but numbered 18271, between drawable (18270) and
     * reversible (18272). Within the group the numbers follow alphabetical attribute order:
     * drawable, fromId, reversible, toId. Code that walks these four by declaration order will not
     * get ascending values.
     */
    public static final int AnimatedStateListDrawableTransition_android_fromId = 18271;
    public static final int AppBarLayout_android_background = 18274;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 18275;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 18276;
    /**
     * The four AppBarLayoutStates entries (18282 to 18285) are declared in the middle of the
     * AppBarLayout block but are numbered after it. They come after
     * AppBarLayout_statusBarForeground (18281) and just before
     * AppBarLayout_Layout_layout_scrollEffect (18286). Moving these lines changes nothing, but
     * renumbering them to follow the text would collide with 18277 to 18281.
     */
    public static final int AppBarLayoutStates_state_collapsed = 18282;
    public static final int AppBarLayoutStates_state_collapsible = 18283;
    public static final int AppBarLayoutStates_state_liftable = 18284;
    public static final int AppBarLayoutStates_state_lifted = 18285;
    /**
     * AppBarLayout_elevation resumes the AppBarLayout run at 18277. It picks up from
     * AppBarLayout_android_touchscreenBlocksFocus (18276), not from the AppBarLayoutStates values
     * just above it.
     */
    public static final int AppBarLayout_elevation = 18277;
    public static final int AppBarLayout_expanded = 18278;
    public static final int AppBarLayout_liftOnScroll = 18279;
    public static final int AppBarLayout_liftOnScrollTargetViewId = 18280;
    public static final int AppBarLayout_statusBarForeground = 18281;
    /**
     * From here to the end, declaration order and numeric order agree and each line adds one. The
     * last entry works out as 18286 + 258 = 18544. Inserting a line in this stretch while keeping
     * values contiguous would shift every later constant.
     */
    public static final int AppBarLayout_Layout_layout_scrollEffect = 18286;
    public static final int AppBarLayout_Layout_layout_scrollFlags = 18287;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 18288;
    public static final int AppCompatImageView_android_src = 18289;
    public static final int AppCompatImageView_srcCompat = 18290;
    public static final int AppCompatImageView_tint = 18291;
    public static final int AppCompatImageView_tintMode = 18292;
    public static final int AppCompatSeekBar_android_thumb = 18293;
    public static final int AppCompatSeekBar_tickMark = 18294;
    public static final int AppCompatSeekBar_tickMarkTint = 18295;
    public static final int AppCompatSeekBar_tickMarkTintMode = 18296;
    public static final int AppCompatTextHelper_android_drawableBottom = 18297;
    public static final int AppCompatTextHelper_android_drawableEnd = 18298;
    public static final int AppCompatTextHelper_android_drawableLeft = 18299;
    public static final int AppCompatTextHelper_android_drawableRight = 18300;
    public static final int AppCompatTextHelper_android_drawableStart = 18301;
    public static final int AppCompatTextHelper_android_drawableTop = 18302;
    public static final int AppCompatTextHelper_android_textAppearance = 18303;
    /**
     * AppCompatTextView_android_textAppearance is 18304, one more than
     * AppCompatTextHelper_android_textAppearance (18303). The shared suffix does not mean a shared
     * value.
     */
    public static final int AppCompatTextView_android_textAppearance = 18304;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 18305;
    public static final int AppCompatTextView_autoSizeMinTextSize = 18306;
    public static final int AppCompatTextView_autoSizePresetSizes = 18307;
    public static final int AppCompatTextView_autoSizeStepGranularity = 18308;
    public static final int AppCompatTextView_autoSizeTextType = 18309;
    public static final int AppCompatTextView_drawableBottomCompat = 18310;
    public static final int AppCompatTextView_drawableEndCompat = 18311;
    public static final int AppCompatTextView_drawableLeftCompat = 18312;
    public static final int AppCompatTextView_drawableRightCompat = 18313;
    public static final int AppCompatTextView_drawableStartCompat = 18314;
    public static final int AppCompatTextView_drawableTint = 18315;
    public static final int AppCompatTextView_drawableTintMode = 18316;
    public static final int AppCompatTextView_drawableTopCompat = 18317;
    public static final int AppCompatTextView_emojiCompatEnabled = 18318;
    public static final int AppCompatTextView_firstBaselineToTopHeight = 18319;
    public static final int AppCompatTextView_fontFamily = 18320;
    public static final int AppCompatTextView_fontVariationSettings = 18321;
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 18322;
    public static final int AppCompatTextView_lineHeight = 18323;
    public static final int AppCompatTextView_textAllCaps = 18324;
    public static final int AppCompatTextView_textLocale = 18325;
    /**
     * The AppCompatTheme run covers 18326 through 18452, 127 entries. The android_ entries (18363,
     * 18364) sit in alphabetical position inside the run rather than at its start.
     */
    public static final int AppCompatTheme_actionBarDivider = 18326;
    public static final int AppCompatTheme_actionBarItemBackground = 18327;
    public static final int AppCompatTheme_actionBarPopupTheme = 18328;
    public static final int AppCompatTheme_actionBarSize = 18329;
    public static final int AppCompatTheme_actionBarSplitStyle = 18330;
    public static final int AppCompatTheme_actionBarStyle = 18331;
    public static final int AppCompatTheme_actionBarTabBarStyle = 18332;
    public static final int AppCompatTheme_actionBarTabStyle = 18333;
    public static final int AppCompatTheme_actionBarTabTextStyle = 18334;
    public static final int AppCompatTheme_actionBarTheme = 18335;
    public static final int AppCompatTheme_actionBarWidgetTheme = 18336;
    public static final int AppCompatTheme_actionButtonStyle = 18337;
    public static final int AppCompatTheme_actionDropDownStyle = 18338;
    public static final int AppCompatTheme_actionMenuTextAppearance = 18339;
    public static final int AppCompatTheme_actionMenuTextColor = 18340;
    public static final int AppCompatTheme_actionModeBackground = 18341;
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 18342;
    public static final int AppCompatTheme_actionModeCloseContentDescription = 18343;
    public static final int AppCompatTheme_actionModeCloseDrawable = 18344;
    public static final int AppCompatTheme_actionModeCopyDrawable = 18345;
    public static final int AppCompatTheme_actionModeCutDrawable = 18346;
    public static final int AppCompatTheme_actionModeFindDrawable = 18347;
    public static final int AppCompatTheme_actionModePasteDrawable = 18348;
    public static final int AppCompatTheme_actionModePopupWindowStyle = 18349;
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 18350;
    public static final int AppCompatTheme_actionModeShareDrawable = 18351;
    public static final int AppCompatTheme_actionModeSplitBackground = 18352;
    public static final int AppCompatTheme_actionModeStyle = 18353;
    public static final int AppCompatTheme_actionModeTheme = 18354;
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 18355;
    public static final int AppCompatTheme_actionOverflowButtonStyle = 18356;
    public static final int AppCompatTheme_actionOverflowMenuStyle = 18357;
    public static final int AppCompatTheme_activityChooserViewStyle = 18358;
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 18359;
    public static final int AppCompatTheme_alertDialogCenterButtons = 18360;
    public static final int AppCompatTheme_alertDialogStyle = 18361;
    public static final int AppCompatTheme_alertDialogTheme = 18362;
    public static final int AppCompatTheme_android_windowAnimationStyle = 18363;
    public static final int AppCompatTheme_android_windowIsFloating = 18364;
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 18365;
    public static final int AppCompatTheme_borderlessButtonStyle = 18366;
    public static final int AppCompatTheme_buttonBarButtonStyle = 18367;
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 18368;
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 18369;
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 18370;
    public static final int AppCompatTheme_buttonBarStyle = 18371;
    public static final int AppCompatTheme_buttonStyle = 18372;
    public static final int AppCompatTheme_buttonStyleSmall = 18373;
    public static final int AppCompatTheme_checkboxStyle = 18374;
    public static final int AppCompatTheme_checkedTextViewStyle = 18375;
    public static final int AppCompatTheme_colorAccent = 18376;
    public static final int AppCompatTheme_colorBackgroundFloating = 18377;
    public static final int AppCompatTheme_colorButtonNormal = 18378;
    public static final int AppCompatTheme_colorControlActivated = 18379;
    public static final int AppCompatTheme_colorControlHighlight = 18380;
    public static final int AppCompatTheme_colorControlNormal = 18381;
    public static final int AppCompatTheme_colorError = 18382;
    public static final int AppCompatTheme_colorPrimary = 18383;
    public static final int AppCompatTheme_colorPrimaryDark = 18384;
    public static final int AppCompatTheme_colorSwitchThumbNormal = 18385;
    public static final int AppCompatTheme_controlBackground = 18386;
    public static final int AppCompatTheme_dialogCornerRadius = 18387;
    public static final int AppCompatTheme_dialogPreferredPadding = 18388;
    public static final int AppCompatTheme_dialogTheme = 18389;
    public static final int AppCompatTheme_dividerHorizontal = 18390;
    public static final int AppCompatTheme_dividerVertical = 18391;
    public static final int AppCompatTheme_dropDownListViewStyle = 18392;
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 18393;
    public static final int AppCompatTheme_editTextBackground = 18394;
    public static final int AppCompatTheme_editTextColor = 18395;
    public static final int AppCompatTheme_editTextStyle = 18396;
    /**
     * AppCompatTheme_homeAsUpIndicator (18397) is distinct from ActionBar_homeAsUpIndicator
     * (18227). The two cannot be swapped even though the attribute part of the name matches.
     */
    public static final int AppCompatTheme_homeAsUpIndicator = 18397;
    public static final int AppCompatTheme_imageButtonStyle = 18398;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 18399;
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 18400;
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 18401;
    public static final int AppCompatTheme_listDividerAlertDialog = 18402;
    public static final int AppCompatTheme_listMenuViewStyle = 18403;
    public static final int AppCompatTheme_listPopupWindowStyle = 18404;
    public static final int AppCompatTheme_listPreferredItemHeight = 18405;
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 18406;
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 18407;
    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 18408;
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 18409;
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 18410;
    public static final int AppCompatTheme_listPreferredItemPaddingStart = 18411;
    public static final int AppCompatTheme_panelBackground = 18412;
    public static final int AppCompatTheme_panelMenuListTheme = 18413;
    public static final int AppCompatTheme_panelMenuListWidth = 18414;
    public static final int AppCompatTheme_popupMenuStyle = 18415;
    public static final int AppCompatTheme_popupWindowStyle = 18416;
    public static final int AppCompatTheme_radioButtonStyle = 18417;
    public static final int AppCompatTheme_ratingBarStyle = 18418;
    public static final int AppCompatTheme_ratingBarStyleIndicator = 18419;
    public static final int AppCompatTheme_ratingBarStyleSmall = 18420;
    public static final int AppCompatTheme_searchViewStyle = 18421;
    public static final int AppCompatTheme_seekBarStyle = 18422;
    public static final int AppCompatTheme_selectableItemBackground = 18423;
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 18424;
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 18425;
    public static final int AppCompatTheme_spinnerStyle = 18426;
    public static final int AppCompatTheme_switchStyle = 18427;
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 18428;
    public static final int AppCompatTheme_textAppearanceListItem = 18429;
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 18430;
    public static final int AppCompatTheme_textAppearanceListItemSmall = 18431;
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 18432;
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 18433;
    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 18434;
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 18435;
    public static final int AppCompatTheme_textColorAlertDialogListItem = 18436;
    public static final int AppCompatTheme_textColorSearchUrl = 18437;
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 18438;
    public static final int AppCompatTheme_toolbarStyle = 18439;
    public static final int AppCompatTheme_tooltipForegroundColor = 18440;
    public static final int AppCompatTheme_tooltipFrameBackground = 18441;
    public static final int AppCompatTheme_viewInflaterClass = 18442;
    public static final int AppCompatTheme_windowActionBar = 18443;
    public static final int AppCompatTheme_windowActionBarOverlay = 18444;
    public static final int AppCompatTheme_windowActionModeOverlay = 18445;
    public static final int AppCompatTheme_windowFixedHeightMajor = 18446;
    public static final int AppCompatTheme_windowFixedHeightMinor = 18447;
    public static final int AppCompatTheme_windowFixedWidthMajor = 18448;
    public static final int AppCompatTheme_windowFixedWidthMinor = 18449;
    public static final int AppCompatTheme_windowMinWidthMajor = 18450;
    public static final int AppCompatTheme_windowMinWidthMinor = 18451;
    public static final int AppCompatTheme_windowNoTitle = 18452;
    /**
     * Groups follow one another without gaps. AppCompatTheme ends at 18452 and
     * AspectRatioFrameLayout_resize_mode takes 18453.
     */
    public static final int AspectRatioFrameLayout_resize_mode = 18453;
    public static final int AutoTextView_autoTextColor = 18454;
    public static final int AutoTextView_autoTextSize = 18455;
    public static final int Badge_backgroundColor = 18456;
    public static final int Badge_badgeGravity = 18457;
    public static final int Badge_badgeRadius = 18458;
    public static final int Badge_badgeTextColor = 18459;
    public static final int Badge_badgeWidePadding = 18460;
    public static final int Badge_badgeWithTextRadius = 18461;
    public static final int Badge_horizontalOffset = 18462;
    public static final int Badge_horizontalOffsetWithText = 18463;
    public static final int Badge_maxCharacterCount = 18464;
    public static final int Badge_number = 18465;
    public static final int Badge_verticalOffset = 18466;
    public static final int Badge_verticalOffsetWithText = 18467;
    public static final int BaseProgressIndicator_android_indeterminate = 18468;
    public static final int BaseProgressIndicator_hideAnimationBehavior = 18469;
    public static final int BaseProgressIndicator_indicatorColor = 18470;
    public static final int BaseProgressIndicator_minHideDelay = 18471;
    public static final int BaseProgressIndicator_showAnimationBehavior = 18472;
    public static final int BaseProgressIndicator_showDelay = 18473;
    public static final int BaseProgressIndicator_trackColor = 18474;
    public static final int BaseProgressIndicator_trackCornerRadius = 18475;
    public static final int BaseProgressIndicator_trackThickness = 18476;
    public static final int BlendView_height = 18477;
    public static final int BlendView_width = 18478;
    public static final int BoardView_boardEdges = 18479;
    public static final int BoardView_columnSpacing = 18480;
    public static final int BottomAppBar_backgroundTint = 18481;
    public static final int BottomAppBar_elevation = 18482;
    public static final int BottomAppBar_fabAlignmentMode = 18483;
    public static final int BottomAppBar_fabAnimationMode = 18484;
    public static final int BottomAppBar_fabCradleMargin = 18485;
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 18486;
    public static final int BottomAppBar_fabCradleVerticalOffset = 18487;
    public static final int BottomAppBar_hideOnScroll = 18488;
    public static final int BottomAppBar_navigationIconTint = 18489;
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 18490;
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 18491;
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 18492;
    public static final int BottomNavigationView_android_minHeight = 18493;
    public static final int BottomNavigationView_elevation = 18494;
    public static final int BottomNavigationView_itemBackground = 18495;
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 18496;
    public static final int BottomNavigationView_itemIconSize = 18497;
    public static final int BottomNavigationView_itemIconTint = 18498;
    public static final int BottomNavigationView_itemTextAppearanceActive = 18499;
    public static final int BottomNavigationView_itemTextAppearanceInactive = 18500;
    public static final int BottomNavigationView_itemTextColor = 18501;
    public static final int BottomNavigationView_labelVisibilityMode = 18502;
    public static final int BottomNavigationView_menu = 18503;
    /**
     * In BottomSheetBehavior_Layout the android_ entries (18504 to 18506) come first, then the
     * other attributes alphabetically from 18507 to 18525. The group ends at 18525, and
     * ButtonBarLayout_allowStacking continues at 18526.
     */
    public static final int BottomSheetBehavior_Layout_android_elevation = 18504;
    public static final int BottomSheetBehavior_Layout_android_maxHeight = 18505;
    public static final int BottomSheetBehavior_Layout_android_maxWidth = 18506;
    public static final int BottomSheetBehavior_Layout_backgroundTint = 18507;
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 18508;
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 18509;
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 18510;
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 18511;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 18512;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 18513;
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 18514;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 18515;
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 18516;
    public static final int BottomSheetBehavior_Layout_marginLeftSystemWindowInsets = 18517;
    public static final int BottomSheetBehavior_Layout_marginRightSystemWindowInsets = 18518;
    public static final int BottomSheetBehavior_Layout_marginTopSystemWindowInsets = 18519;
    public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 18520;
    public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 18521;
    public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 18522;
    public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 18523;
    public static final int BottomSheetBehavior_Layout_shapeAppearance = 18524;
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 18525;
    public static final int ButtonBarLayout_allowStacking = 18526;
    public static final int ButtonWithLoadingComponent_buttonState = 18527;
    public static final int ButtonWithLoadingComponent_buttonText = 18528;
    public static final int CameraView_android_adjustViewBounds = 18529;
    public static final int CameraView_aspectRatio = 18530;
    public static final int CameraView_autoFocus = 18531;
    public static final int CameraView_facing = 18532;
    public static final int CameraView_flash = 18533;
    public static final int Capability_queryPatterns = 18534;
    public static final int Capability_shortcutMatchRequired = 18535;
    public static final int CardView_android_minHeight = 18536;
    public static final int CardView_android_minWidth = 18537;
    public static final int CardView_cardBackgroundColor = 18538;
    public static final int CardView_cardCornerRadius = 18539;
    public static final int CardView_cardElevation = 18540;
    public static final int CardView_cardMaxElevation = 18541;
    public static final int CardView_cardPreventCornerOverlap = 18542;
    public static final int CardView_cardUseCompatPadding = 18543;
    /**
     * Highest value in this class, 18544. Any constant added after it starts at 18545 or above to
     * stay clear of the values already used.
     */
    public static final int CardView_contentPadding = 18544;

        /**
         * The four CardView padding entries run 18545 to 18548 without gaps. A left-to-right or
         * top-to-bottom loop over them cannot rely on name order, because Bottom is numbered first
         * and Top last.
         */
        public static final int CardView_contentPaddingBottom = 18545;
        public static final int CardView_contentPaddingLeft = 18546;
        public static final int CardView_contentPaddingRight = 18547;
        public static final int CardView_contentPaddingTop = 18548;
        /**
         * The Carousel group runs 18549 to 18558, ten entries. An entry's offset inside the group
         * is its value minus the group's first value: touchUpMode is 18556 - 18549 = 7. Inserting
         * a new Carousel attribute in name order would move every later value in this file by one.
         * Code that stored the old numbers anywhere but source would then no longer match.
         */
        public static final int Carousel_carousel_backwardTransition = 18549;
        public static final int Carousel_carousel_emptyViewsBehavior = 18550;
        public static final int Carousel_carousel_firstView = 18551;
        public static final int Carousel_carousel_forwardTransition = 18552;
        public static final int Carousel_carousel_infinite = 18553;
        public static final int Carousel_carousel_nextState = 18554;
        public static final int Carousel_carousel_previousState = 18555;
        /**
         * touchUpMode sorts ahead of touchUp_dampeningFactor because an uppercase M comes before
         * an underscore in character order. Keep that rule when adding a name beside these.
         */
        public static final int Carousel_carousel_touchUpMode = 18556;
        public static final int Carousel_carousel_touchUp_dampeningFactor = 18557;
        public static final int Carousel_carousel_touchUp_velocityThreshold = 18558;
        /**
         * android_checkMark and checkMarkCompat are separate entries, 18559 and 18560. Reading one
         * never gives the other's value.
         */
        public static final int CheckedTextView_android_checkMark = 18559;
        public static final int CheckedTextView_checkMarkCompat = 18560;
        public static final int CheckedTextView_checkMarkTint = 18561;
        public static final int CheckedTextView_checkMarkTintMode = 18562;
        /**
         * The Chip group spans 18563 to 18604, 42 entries. Its seven android_ attributes come
         * first, then the rest in name order.
         */
        public static final int Chip_android_checkable = 18563;
        public static final int Chip_android_ellipsize = 18564;
        public static final int Chip_android_maxWidth = 18565;
        public static final int Chip_android_text = 18566;
        public static final int Chip_android_textAppearance = 18567;
        public static final int Chip_android_textColor = 18568;
        public static final int Chip_android_textSize = 18569;
        public static final int Chip_checkedIcon = 18570;
        public static final int Chip_checkedIconEnabled = 18571;
        public static final int Chip_checkedIconTint = 18572;
        public static final int Chip_checkedIconVisible = 18573;
        public static final int Chip_chipBackgroundColor = 18574;
        public static final int Chip_chipCornerRadius = 18575;
        public static final int Chip_chipEndPadding = 18576;
        public static final int Chip_chipIcon = 18577;
        public static final int Chip_chipIconEnabled = 18578;
        public static final int Chip_chipIconSize = 18579;
        public static final int Chip_chipIconTint = 18580;
        public static final int Chip_chipIconVisible = 18581;
        public static final int Chip_chipMinHeight = 18582;
        public static final int Chip_chipMinTouchTargetSize = 18583;
        public static final int Chip_chipStartPadding = 18584;
        public static final int Chip_chipStrokeColor = 18585;
        public static final int Chip_chipStrokeWidth = 18586;
        public static final int Chip_chipSurfaceColor = 18587;
        public static final int Chip_closeIcon = 18588;
        public static final int Chip_closeIconEnabled = 18589;
        public static final int Chip_closeIconEndPadding = 18590;
        public static final int Chip_closeIconSize = 18591;
        public static final int Chip_closeIconStartPadding = 18592;
        public static final int Chip_closeIconTint = 18593;
        public static final int Chip_closeIconVisible = 18594;
        public static final int Chip_ensureMinTouchTargetSize = 18595;
        public static final int Chip_hideMotionSpec = 18596;
        public static final int Chip_iconEndPadding = 18597;
        public static final int Chip_iconStartPadding = 18598;
        public static final int Chip_rippleColor = 18599;
        public static final int Chip_shapeAppearance = 18600;
        public static final int Chip_shapeAppearanceOverlay = 18601;
        public static final int Chip_showMotionSpec = 18602;
        public static final int Chip_textEndPadding = 18603;
        public static final int Chip_textStartPadding = 18604;
        /**
         * ChipGroup follows the last Chip entry, 18604, and starts at 18605. Its position is fixed
         * by the group order, not by where G would fall against the underscore in Chip_.
         */
        public static final int ChipGroup_checkedChip = 18605;
        public static final int ChipGroup_chipSpacing = 18606;
        public static final int ChipGroup_chipSpacingHorizontal = 18607;
        public static final int ChipGroup_chipSpacingVertical = 18608;
        public static final int ChipGroup_selectionRequired = 18609;
        public static final int ChipGroup_singleLine = 18610;
        public static final int ChipGroup_singleSelection = 18611;
        /**
         * CircleProgressBar has both paint_color and progressColor, and both bg_paint_color and
         * baseColor. Each pair has two distinct values, 18617 and 18619, and 18613 and 18612, so
         * they are not aliases of each other.
         */
        public static final int CircleProgressBar_baseColor = 18612;
        public static final int CircleProgressBar_bg_paint_color = 18613;
        public static final int CircleProgressBar_circleWidth = 18614;
        public static final int CircleProgressBar_inside_indent = 18615;
        public static final int CircleProgressBar_max = 18616;
        public static final int CircleProgressBar_paint_color = 18617;
        public static final int CircleProgressBar_paint_width = 18618;
        public static final int CircleProgressBar_progressColor = 18619;
        public static final int CircleProgressBar_textSize = 18620;
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 18621;
        public static final int CircularProgressIndicator_indicatorInset = 18622;
        public static final int CircularProgressIndicator_indicatorSize = 18623;
        public static final int ClockFaceView_clockFaceBackgroundColor = 18624;
        public static final int ClockFaceView_clockNumberTextColor = 18625;
        public static final int ClockHandView_clockHandColor = 18626;
        public static final int ClockHandView_materialCircleRadius = 18627;
        public static final int ClockHandView_selectorSize = 18628;
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 18629;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 18630;
        public static final int CollapsingToolbarLayout_collapsedTitleTextColor = 18631;
        public static final int CollapsingToolbarLayout_contentScrim = 18632;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 18633;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 18634;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 18635;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 18636;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 18637;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 18638;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 18639;
        public static final int CollapsingToolbarLayout_expandedTitleTextColor = 18640;
        public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 18641;
        public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 18642;
        public static final int CollapsingToolbarLayout_maxLines = 18643;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 18644;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 18645;
        public static final int CollapsingToolbarLayout_statusBarScrim = 18646;
        public static final int CollapsingToolbarLayout_title = 18647;
        public static final int CollapsingToolbarLayout_titleCollapseMode = 18648;
        public static final int CollapsingToolbarLayout_titleEnabled = 18649;
        public static final int CollapsingToolbarLayout_titlePositionInterpolator = 18650;
        public static final int CollapsingToolbarLayout_toolbarId = 18651;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 18652;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 18653;
        /**
         * alpha and android_alpha are different entries, 18654 and 18655, and so are lStar and
         * android_lStar, 18658 and 18657. A lookup by one value never matches the other.
         */
        public static final int ColorStateListItem_alpha = 18654;
        public static final int ColorStateListItem_android_alpha = 18655;
        public static final int ColorStateListItem_android_color = 18656;
        public static final int ColorStateListItem_android_lStar = 18657;
        public static final int ColorStateListItem_lStar = 18658;
        /**
         * ColorText carries two pairs of names: change_color and text_change_color at 18659 and
         * 18665, and origin_color and text_origin_color at 18661 and 18666. All four are separate
         * constants.
         */
        public static final int ColorText_change_color = 18659;
        public static final int ColorText_direction = 18660;
        public static final int ColorText_origin_color = 18661;
        public static final int ColorText_parent_width = 18662;
        public static final int ColorText_progress = 18663;
        public static final int ColorText_text = 18664;
        public static final int ColorText_text_change_color = 18665;
        public static final int ColorText_text_origin_color = 18666;
        public static final int ColorText_text_size = 18667;
        public static final int CompatTextView_textAllCaps = 18668;
        public static final int CompoundButton_android_button = 18669;
        public static final int CompoundButton_buttonCompat = 18670;
        public static final int CompoundButton_buttonTint = 18671;
        public static final int CompoundButton_buttonTintMode = 18672;
        /**
         * ConfigProgressView ends at 18674, and the next entry shown starts at 18800. Code must
         * not treat the constants as one unbroken run. For example, 18800 - 18674 = 126, not 1, so
         * stepping by one from the last ConfigProgressView value does not reach the first
         * ConstraintLayout_Layout value.
         */
        public static final int ConfigProgressView_android_max = 18673;
        public static final int ConfigProgressView_android_progress = 18674;
        /**
         * The ConstraintLayout_Layout group runs 18800 to 18914, 115 entries. Its android_
         * attributes, 18800 to 18824, come before all of the group's own attributes.
         */
        public static final int ConstraintLayout_Layout_android_elevation = 18800;
        public static final int ConstraintLayout_Layout_android_layout_height = 18801;
        public static final int ConstraintLayout_Layout_android_layout_margin = 18802;
        public static final int ConstraintLayout_Layout_android_layout_marginBottom = 18803;
        public static final int ConstraintLayout_Layout_android_layout_marginEnd = 18804;
        public static final int ConstraintLayout_Layout_android_layout_marginHorizontal = 18805;
        public static final int ConstraintLayout_Layout_android_layout_marginLeft = 18806;
        public static final int ConstraintLayout_Layout_android_layout_marginRight = 18807;
        public static final int ConstraintLayout_Layout_android_layout_marginStart = 18808;
        public static final int ConstraintLayout_Layout_android_layout_marginTop = 18809;
        public static final int ConstraintLayout_Layout_android_layout_marginVertical = 18810;
        public static final int ConstraintLayout_Layout_android_layout_width = 18811;
        public static final int ConstraintLayout_Layout_android_maxHeight = 18812;
        public static final int ConstraintLayout_Layout_android_maxWidth = 18813;
        public static final int ConstraintLayout_Layout_android_minHeight = 18814;
        public static final int ConstraintLayout_Layout_android_minWidth = 18815;
        public static final int ConstraintLayout_Layout_android_orientation = 18816;
        public static final int ConstraintLayout_Layout_android_padding = 18817;
        public static final int ConstraintLayout_Layout_android_paddingBottom = 18818;
        public static final int ConstraintLayout_Layout_android_paddingEnd = 18819;
        public static final int ConstraintLayout_Layout_android_paddingLeft = 18820;
        public static final int ConstraintLayout_Layout_android_paddingRight = 18821;
        public static final int ConstraintLayout_Layout_android_paddingStart = 18822;
        public static final int ConstraintLayout_Layout_android_paddingTop = 18823;
        public static final int ConstraintLayout_Layout_android_visibility = 18824;
        /**
         * barrierAllowsGoneWidgets, barrierDirection and barrierMargin also appear under
         * ConstraintOverride at 18951 to 18953. The same attribute name in two groups still gets
         * two separate values, so a value from one group must not be used for the other.
         */
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 18825;
        public static final int ConstraintLayout_Layout_barrierDirection = 18826;
        public static final int ConstraintLayout_Layout_barrierMargin = 18827;
        public static final int ConstraintLayout_Layout_chainUseRtl = 18828;
        public static final int ConstraintLayout_Layout_circularflow_angles = 18829;
        public static final int ConstraintLayout_Layout_circularflow_defaultAngle = 18830;
        public static final int ConstraintLayout_Layout_circularflow_defaultRadius = 18831;
        public static final int ConstraintLayout_Layout_circularflow_radiusInDP = 18832;
        public static final int ConstraintLayout_Layout_circularflow_viewCenter = 18833;
        public static final int ConstraintLayout_Layout_constraintSet = 18834;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 18835;
        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 18836;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 18837;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 18838;
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 18839;
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 18840;
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 18841;
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 18842;
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 18843;
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 18844;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 18845;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 18846;
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 18847;
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 18848;
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 18849;
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 18850;
        public static final int ConstraintLayout_Layout_flow_verticalBias = 18851;
        public static final int ConstraintLayout_Layout_flow_verticalGap = 18852;
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 18853;
        public static final int ConstraintLayout_Layout_flow_wrapMode = 18854;
        public static final int ConstraintLayout_Layout_guidelineUseRtl = 18855;
        public static final int ConstraintLayout_Layout_layoutDescription = 18856;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 18857;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 18858;
        /**
         * The creator entries for Baseline, Bottom, Left, Right and Top are spread through the
         * constraint names by their sort position, not kept together. For example,
         * Baseline_creator is 18859 and Top_creator is 18892.
         */
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 18859;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 18860;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBottomOf = 18861;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toTopOf = 18862;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 18863;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 18864;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 18865;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 18866;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 18867;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 18868;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 18869;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 18870;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 18871;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 18872;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 18873;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 18874;
        public static final int ConstraintLayout_Layout_layout_constraintHeight = 18875;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 18876;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 18877;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 18878;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 18879;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 18880;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 18881;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 18882;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 18883;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 18884;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 18885;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 18886;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 18887;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 18888;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 18889;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 18890;
        public static final int ConstraintLayout_Layout_layout_constraintTag = 18891;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 18892;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 18893;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 18894;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 18895;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 18896;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 18897;
        public static final int ConstraintLayout_Layout_layout_constraintWidth = 18898;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 18899;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 18900;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 18901;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 18902;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 18903;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 18904;
        public static final int ConstraintLayout_Layout_layout_goneMarginBaseline = 18905;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 18906;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 18907;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 18908;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 18909;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 18910;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 18911;
        public static final int ConstraintLayout_Layout_layout_marginBaseline = 18912;
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 18913;
        public static final int ConstraintLayout_Layout_layout_wrapBehaviorInParent = 18914;
        /**
         * ReactiveGuide comes after Layout and before placeholder because uppercase letters sort
         * ahead of lowercase ones. Its four entries take 18915 to 18918.
         */
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_animateChange = 18915;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToAllConstraintSets = 18916;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToConstraintSet = 18917;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_valueId = 18918;
        /**
         * placeholder_emptyVisibility and placeholder_placeholder_emptyVisibility are two distinct
         * constants, 18920 and 18921. Renaming or merging either one changes which value a reader
         * gets.
         */
        public static final int ConstraintLayout_placeholder_content = 18919;
        public static final int ConstraintLayout_placeholder_emptyVisibility = 18920;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 18921;
        /**
         * The ConstraintOverride group starts at 18922. It repeats many attribute names from
         * ConstraintLayout_Layout under different values. For example, android_elevation is 18800
         * in Layout but 18923 here, and flow_wrapMode is 18854 there but 18974 here. Its android_
         * entries run from 18922 to 18948, then its own attributes follow from 18949.
         */
        public static final int ConstraintOverride_android_alpha = 18922;
        public static final int ConstraintOverride_android_elevation = 18923;
        public static final int ConstraintOverride_android_id = 18924;
        public static final int ConstraintOverride_android_layout_height = 18925;
        public static final int ConstraintOverride_android_layout_marginBottom = 18926;
        public static final int ConstraintOverride_android_layout_marginEnd = 18927;
        public static final int ConstraintOverride_android_layout_marginLeft = 18928;
        public static final int ConstraintOverride_android_layout_marginRight = 18929;
        public static final int ConstraintOverride_android_layout_marginStart = 18930;
        public static final int ConstraintOverride_android_layout_marginTop = 18931;
        public static final int ConstraintOverride_android_layout_width = 18932;
        public static final int ConstraintOverride_android_maxHeight = 18933;
        public static final int ConstraintOverride_android_maxWidth = 18934;
        public static final int ConstraintOverride_android_minHeight = 18935;
        public static final int ConstraintOverride_android_minWidth = 18936;
        public static final int ConstraintOverride_android_orientation = 18937;
        public static final int ConstraintOverride_android_rotation = 18938;
        public static final int ConstraintOverride_android_rotationX = 18939;
        public static final int ConstraintOverride_android_rotationY = 18940;
        public static final int ConstraintOverride_android_scaleX = 18941;
        public static final int ConstraintOverride_android_scaleY = 18942;
        public static final int ConstraintOverride_android_transformPivotX = 18943;
        public static final int ConstraintOverride_android_transformPivotY = 18944;
        public static final int ConstraintOverride_android_translationX = 18945;
        public static final int ConstraintOverride_android_translationY = 18946;
        public static final int ConstraintOverride_android_translationZ = 18947;
        public static final int ConstraintOverride_android_visibility = 18948;
        /**
         * animateCircleAngleTo and animateRelativeTo exist only in this group among those shown,
         * so no ConstraintLayout_Layout value stands for them.
         */
        public static final int ConstraintOverride_animateCircleAngleTo = 18949;
        public static final int ConstraintOverride_animateRelativeTo = 18950;
        public static final int ConstraintOverride_barrierAllowsGoneWidgets = 18951;
        public static final int ConstraintOverride_barrierDirection = 18952;
        public static final int ConstraintOverride_barrierMargin = 18953;
        public static final int ConstraintOverride_chainUseRtl = 18954;
        public static final int ConstraintOverride_constraint_referenced_ids = 18955;
        public static final int ConstraintOverride_drawPath = 18956;
        public static final int ConstraintOverride_flow_firstHorizontalBias = 18957;
        public static final int ConstraintOverride_flow_firstHorizontalStyle = 18958;
        public static final int ConstraintOverride_flow_firstVerticalBias = 18959;
        public static final int ConstraintOverride_flow_firstVerticalStyle = 18960;
        public static final int ConstraintOverride_flow_horizontalAlign = 18961;
        public static final int ConstraintOverride_flow_horizontalBias = 18962;
        public static final int ConstraintOverride_flow_horizontalGap = 18963;
        public static final int ConstraintOverride_flow_horizontalStyle = 18964;
        public static final int ConstraintOverride_flow_lastHorizontalBias = 18965;
        public static final int ConstraintOverride_flow_lastHorizontalStyle = 18966;
        public static final int ConstraintOverride_flow_lastVerticalBias = 18967;
        public static final int ConstraintOverride_flow_lastVerticalStyle = 18968;
        public static final int ConstraintOverride_flow_maxElementsWrap = 18969;
        public static final int ConstraintOverride_flow_verticalAlign = 18970;
        public static final int ConstraintOverride_flow_verticalBias = 18971;
        public static final int ConstraintOverride_flow_verticalGap = 18972;
        public static final int ConstraintOverride_flow_verticalStyle = 18973;
        public static final int ConstraintOverride_flow_wrapMode = 18974;
        public static final int ConstraintOverride_guidelineUseRtl = 18975;
        public static final int ConstraintOverride_layout_constrainedHeight = 18976;
        public static final int ConstraintOverride_layout_constrainedWidth = 18977;
        public static final int ConstraintOverride_layout_constraintBaseline_creator = 18978;
        public static final int ConstraintOverride_layout_constraintBottom_creator = 18979;
        public static final int ConstraintOverride_layout_constraintCircleAngle = 18980;
        public static final int ConstraintOverride_layout_constraintCircleRadius = 18981;
        public static final int ConstraintOverride_layout_constraintDimensionRatio = 18982;
        public static final int ConstraintOverride_layout_constraintGuide_begin = 18983;
        public static final int ConstraintOverride_layout_constraintGuide_end = 18984;
        public static final int ConstraintOverride_layout_constraintGuide_percent = 18985;
        /**
         * The highest value shown is 18986. A new entry added after it in name order takes the
         * next number, unless a name sorting earlier pushes every later value up by one.
         */
        public static final int ConstraintOverride_layout_constraintHeight = 18986;

        /**
         * The first group starts at 19200. Its three entries take 19200 to 19202, and
         * DialogActionStyleDef goes straight on from 19203.
         */
        public static final int DialogActionContainerCustomDef_dialog_action_container_justify_content =
                19200;
        public static final int DialogActionContainerCustomDef_dialog_action_height = 19201;
        public static final int DialogActionContainerCustomDef_dialog_action_space = 19202;
        /**
         * The DialogActionStyleDef block has thirteen entries, 19203 to 19215. The six android_
         * entries sit first in this block, ahead of the dialog_ entries.
         */
        public static final int DialogActionStyleDef_android_background = 19203;
        public static final int DialogActionStyleDef_android_gravity = 19204;
        public static final int DialogActionStyleDef_android_minWidth = 19205;
        public static final int DialogActionStyleDef_android_textColor = 19206;
        public static final int DialogActionStyleDef_android_textSize = 19207;
        public static final int DialogActionStyleDef_android_textStyle = 19208;
        public static final int DialogActionStyleDef_dialog_action_button_padding_horizontal = 19209;
        public static final int DialogActionStyleDef_dialog_action_icon_space = 19210;
        public static final int DialogActionStyleDef_dialog_common_action_background = 19211;
        public static final int DialogActionStyleDef_dialog_common_action_text_color = 19212;
        public static final int DialogActionStyleDef_dialog_danger_action_text_color = 19213;
        public static final int DialogActionStyleDef_dialog_negative_action_text_color = 19214;
        public static final int DialogActionStyleDef_dialog_positive_action_text_color = 19215;
        /**
         * Each group begins exactly one past the end of the group before it. DialogActionStyleDef
         * ends at 19215 and DrawerArrowToggle begins at 19216. Adding an entry in the middle
         * therefore shifts every later value by one.
         */
        public static final int DrawerArrowToggle_arrowHeadLength = 19216;
        public static final int DrawerArrowToggle_arrowShaftLength = 19217;
        public static final int DrawerArrowToggle_barLength = 19218;
        public static final int DrawerArrowToggle_color = 19219;
        public static final int DrawerArrowToggle_drawableSize = 19220;
        public static final int DrawerArrowToggle_gapBetweenBars = 19221;
        public static final int DrawerArrowToggle_spinBars = 19222;
        public static final int DrawerArrowToggle_thickness = 19223;
        public static final int DrawerLayout_elevation = 19224;
        public static final int EmojiEditText_maxEmojiCount = 19225;
        public static final int EmojiExtractTextLayout_emojiReplaceStrategy = 19226;
        /**
         * In this group the numbers do not follow the order of the lines. The two Behavior_Layout
         * entries hold 19233 and 19234, after the six plain ExtendedFloatingActionButton entries
         * below, which hold 19227 to 19232. Do not work out a value from its position in the
         * source. Read it from its own line.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 19233;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 19234;
        /**
         * The six entries from here through shrinkMotionSpec run 19227 to 19232 in line order. The
         * block sits right after EmojiExtractTextLayout at 19226.
         */
        public static final int ExtendedFloatingActionButton_collapsedSize = 19227;
        public static final int ExtendedFloatingActionButton_elevation = 19228;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 19229;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 19230;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 19231;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 19232;
        public static final int FilterPage_focusImage = 19235;
        public static final int FilterPage_initMargin = 19236;
        public static final int FilterPage_listItemHeight = 19237;
        public static final int FilterPage_listItemMargin = 19238;
        public static final int FilterPage_listMargin = 19239;
        public static final int FilterPage_visibleItemCount = 19240;
        public static final int FloatLinearLayout_layout_pin = 19241;
        /**
         * As above, the Behavior_Layout entry appears first but holds the highest value of its
         * family, 19259. The seventeen FloatingActionButton entries below fill 19242 to 19258, so
         * the whole family spans 19242 to 19259.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 19259;
        /**
         * FloatingActionButton_android_enabled opens the numeric run at 19242, one past
         * FloatLinearLayout_layout_pin at 19241.
         */
        public static final int FloatingActionButton_android_enabled = 19242;
        public static final int FloatingActionButton_backgroundTint = 19243;
        public static final int FloatingActionButton_backgroundTintMode = 19244;
        public static final int FloatingActionButton_borderWidth = 19245;
        public static final int FloatingActionButton_elevation = 19246;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 19247;
        public static final int FloatingActionButton_fabCustomSize = 19248;
        public static final int FloatingActionButton_fabSize = 19249;
        public static final int FloatingActionButton_hideMotionSpec = 19250;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 19251;
        public static final int FloatingActionButton_maxImageSize = 19252;
        public static final int FloatingActionButton_pressedTranslationZ = 19253;
        public static final int FloatingActionButton_rippleColor = 19254;
        public static final int FloatingActionButton_shapeAppearance = 19255;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 19256;
        public static final int FloatingActionButton_showMotionSpec = 19257;
        public static final int FloatingActionButton_useCompatPadding = 19258;
        /**
         * FlowLayout takes 19260 and 19261, one past the 19259 held by the Behavior_Layout entry
         * above, not one past the line just before this one.
         */
        public static final int FlowLayout_itemSpacing = 19260;
        public static final int FlowLayout_lineSpacing = 19261;
        public static final int FocusStateImageView_focusDrawable = 19262;
        /**
         * FontFamilyFont is listed before FontFamily but numbered after it. Its ten entries hold
         * 19270 to 19279, following FontFamily's 19263 to 19269.
         */
        public static final int FontFamilyFont_android_font = 19270;
        public static final int FontFamilyFont_android_fontStyle = 19271;
        public static final int FontFamilyFont_android_fontVariationSettings = 19272;
        public static final int FontFamilyFont_android_fontWeight = 19273;
        public static final int FontFamilyFont_android_ttcIndex = 19274;
        public static final int FontFamilyFont_font = 19275;
        public static final int FontFamilyFont_fontStyle = 19276;
        public static final int FontFamilyFont_fontVariationSettings = 19277;
        public static final int FontFamilyFont_fontWeight = 19278;
        public static final int FontFamilyFont_ttcIndex = 19279;
        /**
         * The seven FontFamily entries, 19263 to 19269, come directly after
         * FocusStateImageView_focusDrawable at 19262.
         */
        public static final int FontFamily_fontProviderAuthority = 19263;
        public static final int FontFamily_fontProviderCerts = 19264;
        public static final int FontFamily_fontProviderFetchStrategy = 19265;
        public static final int FontFamily_fontProviderFetchTimeout = 19266;
        public static final int FontFamily_fontProviderPackage = 19267;
        public static final int FontFamily_fontProviderQuery = 19268;
        public static final int FontFamily_fontProviderSystemFontFamily = 19269;
        /**
         * Numbering picks up again at 19280, one past the last FontFamilyFont value, 19279.
         */
        public static final int ForegroundLinearLayout_android_foreground = 19280;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 19281;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 19282;
        /**
         * Fragment and FragmentContainerView are separate groups even though one name begins with
         * the other. Fragment holds 19283 to 19285 and FragmentContainerView holds 19286 and
         * 19287.
         */
        public static final int Fragment_android_id = 19283;
        public static final int Fragment_android_name = 19284;
        public static final int Fragment_android_tag = 19285;
        public static final int FragmentContainerView_android_name = 19286;
        public static final int FragmentContainerView_android_tag = 19287;
        /**
         * GenericDraweeHierarchy is the largest block before Layout, with twenty-nine entries from
         * 19288 to 19316.
         */
        public static final int GenericDraweeHierarchy_actualImageScaleType = 19288;
        public static final int GenericDraweeHierarchy_backgroundImage = 19289;
        public static final int GenericDraweeHierarchy_fadeDuration = 19290;
        public static final int GenericDraweeHierarchy_failureImage = 19291;
        public static final int GenericDraweeHierarchy_failureImageScaleType = 19292;
        public static final int GenericDraweeHierarchy_overlayImage = 19293;
        public static final int GenericDraweeHierarchy_placeholderImage = 19294;
        public static final int GenericDraweeHierarchy_placeholderImageScaleType = 19295;
        public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 19296;
        public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 19297;
        public static final int GenericDraweeHierarchy_progressBarImage = 19298;
        public static final int GenericDraweeHierarchy_progressBarImageScaleType = 19299;
        public static final int GenericDraweeHierarchy_retryImage = 19300;
        public static final int GenericDraweeHierarchy_retryImageScaleType = 19301;
        public static final int GenericDraweeHierarchy_roundAsCircle = 19302;
        public static final int GenericDraweeHierarchy_roundBottomEnd = 19303;
        public static final int GenericDraweeHierarchy_roundBottomLeft = 19304;
        public static final int GenericDraweeHierarchy_roundBottomRight = 19305;
        public static final int GenericDraweeHierarchy_roundBottomStart = 19306;
        public static final int GenericDraweeHierarchy_roundTopEnd = 19307;
        public static final int GenericDraweeHierarchy_roundTopLeft = 19308;
        public static final int GenericDraweeHierarchy_roundTopRight = 19309;
        public static final int GenericDraweeHierarchy_roundTopStart = 19310;
        public static final int GenericDraweeHierarchy_roundWithOverlayColor = 19311;
        public static final int GenericDraweeHierarchy_roundedCornerRadius = 19312;
        public static final int GenericDraweeHierarchy_roundingBorderColor = 19313;
        public static final int GenericDraweeHierarchy_roundingBorderPadding = 19314;
        public static final int GenericDraweeHierarchy_roundingBorderWidth = 19315;
        public static final int GenericDraweeHierarchy_viewAspectRatio = 19316;
        /**
         * GradientColorItem is listed before GradientColor but holds the later values, 19329 and
         * 19330. The twelve GradientColor entries below take 19317 to 19328.
         */
        public static final int GradientColorItem_android_color = 19329;
        public static final int GradientColorItem_android_offset = 19330;
        public static final int GradientColor_android_centerColor = 19317;
        public static final int GradientColor_android_centerX = 19318;
        public static final int GradientColor_android_centerY = 19319;
        public static final int GradientColor_android_endColor = 19320;
        public static final int GradientColor_android_endX = 19321;
        public static final int GradientColor_android_endY = 19322;
        public static final int GradientColor_android_gradientRadius = 19323;
        public static final int GradientColor_android_startColor = 19324;
        public static final int GradientColor_android_startX = 19325;
        public static final int GradientColor_android_startY = 19326;
        public static final int GradientColor_android_tileMode = 19327;
        public static final int GradientColor_android_type = 19328;
        /**
         * GradientTextView continues from 19331, right after the last GradientColorItem value,
         * 19330.
         */
        public static final int GradientTextView_gradientEndColor = 19331;
        public static final int GradientTextView_gradientStartColor = 19332;
        public static final int GradientTextView_gradient_focus_src = 19333;
        public static final int GridTableLayout_horizontalSpacing = 19334;
        public static final int GridTableLayout_numColumns = 19335;
        public static final int GridTableLayout_verticalSpacing = 19336;
        public static final int GridTableLayout_widthOrientation = 19337;
        public static final int HorizontalListView_android_divider = 19338;
        public static final int HorizontalListView_cellWidth = 19339;
        public static final int HorizontalListView_dividerWidth = 19340;
        public static final int HorizontalListView_endOffset = 19341;
        public static final int HorizontalListView_focusSelected = 19342;
        public static final int HorizontalListView_focusUnselected = 19343;
        public static final int HorizontalListView_focusWidth = 19344;
        public static final int HorizontalListView_startOffset = 19345;
        public static final int HorizontalScrollBar_scrollbarThumb = 19346;
        public static final int HorizontalScrollBar_scrollbarTrack = 19347;
        /**
         * ILopWheelView keeps its name as written. Its fourteen entries hold 19348 to 19361.
         */
        public static final int ILopWheelView_autoAdjustTextSize = 19348;
        public static final int ILopWheelView_cyclic = 19349;
        public static final int ILopWheelView_decimalDigitsNumber = 19350;
        public static final int ILopWheelView_dividerColor = 19351;
        public static final int ILopWheelView_dividerHeight = 19352;
        public static final int ILopWheelView_fixSpringBack = 19353;
        public static final int ILopWheelView_friction = 19354;
        public static final int ILopWheelView_integerFormat = 19355;
        public static final int ILopWheelView_normalTextColor = 19356;
        public static final int ILopWheelView_normalTextSize = 19357;
        public static final int ILopWheelView_selectedItemBackgroundColor = 19358;
        public static final int ILopWheelView_selectedTextColor = 19359;
        public static final int ILopWheelView_selectedTextSize = 19360;
        public static final int ILopWheelView_visibleItemNum = 19361;

        /**
         * ImageFilterView resumes at 19362, one past ILopWheelView_visibleItemNum. The blank line
         * above does not mark a gap in the numbers.
         */
        public static final int ImageFilterView_altSrc = 19362;
        public static final int ImageFilterView_blendSrc = 19363;
        public static final int ImageFilterView_brightness = 19364;
        public static final int ImageFilterView_contrast = 19365;
        public static final int ImageFilterView_crossfade = 19366;
        public static final int ImageFilterView_imagePanX = 19367;
        public static final int ImageFilterView_imagePanY = 19368;
        public static final int ImageFilterView_imageRotate = 19369;
        public static final int ImageFilterView_imageZoom = 19370;
        public static final int ImageFilterView_overlay = 19371;
        public static final int ImageFilterView_round = 19372;
        public static final int ImageFilterView_roundPercent = 19373;
        public static final int ImageFilterView_saturation = 19374;
        public static final int ImageFilterView_warmth = 19375;
        public static final int IndexBar_indexBarPressBackground = 19376;
        public static final int IndexBar_indexBarTextSize = 19377;
        public static final int Indicator_focus = 19378;
        public static final int Indicator_innerBottomPadding = 19379;
        public static final int Indicator_innerLeftPadding = 19380;
        public static final int Indicator_innerMargin = 19381;
        public static final int Indicator_innerRightPadding = 19382;
        public static final int Indicator_innerTopPadding = 19383;
        public static final int Indicator_marginBottom = 19384;
        public static final int Indicator_marginLeft = 19385;
        public static final int Indicator_marginRight = 19386;
        public static final int Indicator_marginTop = 19387;
        public static final int Indicator_textSize = 19388;
        public static final int Insets_marginLeftSystemWindowInsets = 19389;
        public static final int Insets_marginRightSystemWindowInsets = 19390;
        public static final int Insets_marginTopSystemWindowInsets = 19391;
        public static final int Insets_paddingBottomSystemWindowInsets = 19392;
        public static final int Insets_paddingLeftSystemWindowInsets = 19393;
        public static final int Insets_paddingRightSystemWindowInsets = 19394;
        public static final int Insets_paddingTopSystemWindowInsets = 19395;
        public static final int JCameraView_duration_max = 19396;
        public static final int JCameraView_iconLeft = 19397;
        public static final int JCameraView_iconMargin = 19398;
        public static final int JCameraView_iconRight = 19399;
        public static final int JCameraView_iconSize = 19400;
        public static final int JCameraView_iconSrc = 19401;
        /**
         * The KeyAttribute, KeyCycle, KeyPosition, KeyTimeCycle and KeyTrigger groups share
         * several suffixes, such as framePosition, motionTarget and curveFit. Each of these still
         * has its own value, for example framePosition is 19415, 19432, 19444, 19465 and 19475.
         * Pick the constant whose prefix matches the group being read.
         */
        public static final int KeyAttribute_android_alpha = 19402;
        public static final int KeyAttribute_android_elevation = 19403;
        public static final int KeyAttribute_android_rotation = 19404;
        public static final int KeyAttribute_android_rotationX = 19405;
        public static final int KeyAttribute_android_rotationY = 19406;
        public static final int KeyAttribute_android_scaleX = 19407;
        public static final int KeyAttribute_android_scaleY = 19408;
        public static final int KeyAttribute_android_transformPivotX = 19409;
        public static final int KeyAttribute_android_transformPivotY = 19410;
        public static final int KeyAttribute_android_translationX = 19411;
        public static final int KeyAttribute_android_translationY = 19412;
        public static final int KeyAttribute_android_translationZ = 19413;
        public static final int KeyAttribute_curveFit = 19414;
        public static final int KeyAttribute_framePosition = 19415;
        public static final int KeyAttribute_motionProgress = 19416;
        public static final int KeyAttribute_motionTarget = 19417;
        public static final int KeyAttribute_transformPivotTarget = 19418;
        public static final int KeyAttribute_transitionEasing = 19419;
        public static final int KeyAttribute_transitionPathRotate = 19420;
        /**
         * KeyCycle repeats several KeyAttribute suffixes, but its value for each is different, so
         * the two groups' constants are not interchangeable. KeyCycle_android_alpha is 19421 while
         * KeyAttribute_android_alpha is 19402.
         */
        public static final int KeyCycle_android_alpha = 19421;
        public static final int KeyCycle_android_elevation = 19422;
        public static final int KeyCycle_android_rotation = 19423;
        public static final int KeyCycle_android_rotationX = 19424;
        public static final int KeyCycle_android_rotationY = 19425;
        public static final int KeyCycle_android_scaleX = 19426;
        public static final int KeyCycle_android_scaleY = 19427;
        public static final int KeyCycle_android_translationX = 19428;
        public static final int KeyCycle_android_translationY = 19429;
        public static final int KeyCycle_android_translationZ = 19430;
        public static final int KeyCycle_curveFit = 19431;
        public static final int KeyCycle_framePosition = 19432;
        public static final int KeyCycle_motionProgress = 19433;
        public static final int KeyCycle_motionTarget = 19434;
        public static final int KeyCycle_transitionEasing = 19435;
        public static final int KeyCycle_transitionPathRotate = 19436;
        public static final int KeyCycle_waveOffset = 19437;
        public static final int KeyCycle_wavePeriod = 19438;
        public static final int KeyCycle_wavePhase = 19439;
        public static final int KeyCycle_waveShape = 19440;
        public static final int KeyCycle_waveVariesBy = 19441;
        public static final int KeyPosition_curveFit = 19442;
        public static final int KeyPosition_drawPath = 19443;
        public static final int KeyPosition_framePosition = 19444;
        public static final int KeyPosition_keyPositionType = 19445;
        public static final int KeyPosition_motionTarget = 19446;
        public static final int KeyPosition_pathMotionArc = 19447;
        public static final int KeyPosition_percentHeight = 19448;
        public static final int KeyPosition_percentWidth = 19449;
        public static final int KeyPosition_percentX = 19450;
        public static final int KeyPosition_percentY = 19451;
        public static final int KeyPosition_sizePercent = 19452;
        public static final int KeyPosition_transitionEasing = 19453;
        public static final int KeyTimeCycle_android_alpha = 19454;
        public static final int KeyTimeCycle_android_elevation = 19455;
        public static final int KeyTimeCycle_android_rotation = 19456;
        public static final int KeyTimeCycle_android_rotationX = 19457;
        public static final int KeyTimeCycle_android_rotationY = 19458;
        public static final int KeyTimeCycle_android_scaleX = 19459;
        public static final int KeyTimeCycle_android_scaleY = 19460;
        public static final int KeyTimeCycle_android_translationX = 19461;
        public static final int KeyTimeCycle_android_translationY = 19462;
        public static final int KeyTimeCycle_android_translationZ = 19463;
        public static final int KeyTimeCycle_curveFit = 19464;
        public static final int KeyTimeCycle_framePosition = 19465;
        public static final int KeyTimeCycle_motionProgress = 19466;
        public static final int KeyTimeCycle_motionTarget = 19467;
        public static final int KeyTimeCycle_transitionEasing = 19468;
        public static final int KeyTimeCycle_transitionPathRotate = 19469;
        public static final int KeyTimeCycle_waveDecay = 19470;
        public static final int KeyTimeCycle_waveOffset = 19471;
        public static final int KeyTimeCycle_wavePeriod = 19472;
        public static final int KeyTimeCycle_wavePhase = 19473;
        public static final int KeyTimeCycle_waveShape = 19474;
        public static final int KeyTrigger_framePosition = 19475;
        public static final int KeyTrigger_motionTarget = 19476;
        public static final int KeyTrigger_motion_postLayoutCollision = 19477;
        public static final int KeyTrigger_motion_triggerOnCollision = 19478;
        public static final int KeyTrigger_onCross = 19479;
        public static final int KeyTrigger_onNegativeCross = 19480;
        public static final int KeyTrigger_onPositiveCross = 19481;
        public static final int KeyTrigger_triggerId = 19482;
        public static final int KeyTrigger_triggerReceiver = 19483;
        public static final int KeyTrigger_triggerSlack = 19484;
        public static final int KeyTrigger_viewTransitionOnCross = 19485;
        public static final int KeyTrigger_viewTransitionOnNegativeCross = 19486;
        public static final int KeyTrigger_viewTransitionOnPositiveCross = 19487;
        /**
         * LabelsView takes twenty-one values, 19488 to 19508.
         */
        public static final int LabelsView_isIndicator = 19488;
        public static final int LabelsView_isTextBold = 19489;
        public static final int LabelsView_labelBackground = 19490;
        public static final int LabelsView_labelGravity = 19491;
        public static final int LabelsView_labelTextColor = 19492;
        public static final int LabelsView_labelTextHeight = 19493;
        public static final int LabelsView_labelTextPadding = 19494;
        public static final int LabelsView_labelTextPaddingBottom = 19495;
        public static final int LabelsView_labelTextPaddingLeft = 19496;
        public static final int LabelsView_labelTextPaddingRight = 19497;
        public static final int LabelsView_labelTextPaddingTop = 19498;
        public static final int LabelsView_labelTextSize = 19499;
        public static final int LabelsView_labelTextWidth = 19500;
        public static final int LabelsView_lineMargin = 19501;
        public static final int LabelsView_maxColumns = 19502;
        public static final int LabelsView_maxLines = 19503;
        public static final int LabelsView_maxSelect = 19504;
        public static final int LabelsView_minSelect = 19505;
        public static final int LabelsView_selectType = 19506;
        public static final int LabelsView_singleLine = 19507;
        public static final int LabelsView_wordMargin = 19508;
        /**
         * Layout is the final group shown and its values climb in line order from 19509. The nine
         * android_ entries take 19509 to 19517, and the remaining entries follow from 19518.
         */
        public static final int Layout_android_layout_height = 19509;
        public static final int Layout_android_layout_marginBottom = 19510;
        public static final int Layout_android_layout_marginEnd = 19511;
        public static final int Layout_android_layout_marginLeft = 19512;
        public static final int Layout_android_layout_marginRight = 19513;
        public static final int Layout_android_layout_marginStart = 19514;
        public static final int Layout_android_layout_marginTop = 19515;
        public static final int Layout_android_layout_width = 19516;
        public static final int Layout_android_orientation = 19517;
        public static final int Layout_barrierAllowsGoneWidgets = 19518;
        public static final int Layout_barrierDirection = 19519;
        public static final int Layout_barrierMargin = 19520;
        public static final int Layout_chainUseRtl = 19521;
        public static final int Layout_constraint_referenced_ids = 19522;
        public static final int Layout_constraint_referenced_tags = 19523;
        public static final int Layout_guidelineUseRtl = 19524;
        public static final int Layout_layout_constrainedHeight = 19525;
        public static final int Layout_layout_constrainedWidth = 19526;
        public static final int Layout_layout_constraintBaseline_creator = 19527;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 19528;
        public static final int Layout_layout_constraintBaseline_toBottomOf = 19529;
        public static final int Layout_layout_constraintBaseline_toTopOf = 19530;
        public static final int Layout_layout_constraintBottom_creator = 19531;
        public static final int Layout_layout_constraintBottom_toBottomOf = 19532;
        public static final int Layout_layout_constraintBottom_toTopOf = 19533;
        public static final int Layout_layout_constraintCircle = 19534;
        public static final int Layout_layout_constraintCircleAngle = 19535;
        public static final int Layout_layout_constraintCircleRadius = 19536;
        public static final int Layout_layout_constraintDimensionRatio = 19537;
        public static final int Layout_layout_constraintEnd_toEndOf = 19538;
        public static final int Layout_layout_constraintEnd_toStartOf = 19539;
        public static final int Layout_layout_constraintGuide_begin = 19540;
        public static final int Layout_layout_constraintGuide_end = 19541;
        public static final int Layout_layout_constraintGuide_percent = 19542;
        public static final int Layout_layout_constraintHeight = 19543;
        public static final int Layout_layout_constraintHeight_default = 19544;
        public static final int Layout_layout_constraintHeight_max = 19545;
        public static final int Layout_layout_constraintHeight_min = 19546;
        public static final int Layout_layout_constraintHeight_percent = 19547;
        public static final int Layout_layout_constraintHorizontal_bias = 19548;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 19549;
        public static final int Layout_layout_constraintHorizontal_weight = 19550;
        public static final int Layout_layout_constraintLeft_creator = 19551;
        public static final int Layout_layout_constraintLeft_toLeftOf = 19552;
        public static final int Layout_layout_constraintLeft_toRightOf = 19553;
        public static final int Layout_layout_constraintRight_creator = 19554;
        public static final int Layout_layout_constraintRight_toLeftOf = 19555;
        public static final int Layout_layout_constraintRight_toRightOf = 19556;
        public static final int Layout_layout_constraintStart_toEndOf = 19557;
        public static final int Layout_layout_constraintStart_toStartOf = 19558;
        public static final int Layout_layout_constraintTop_creator = 19559;
        /**
         * This is the highest value in the class, 19560. An entry added after it would take 19561.
         */
        public static final int Layout_layout_constraintTop_toBottomOf = 19560;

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

        /**
         * The run starts here at 0x1785. No id in this group is lower, and no two ids are equal.
         * Two equal ids could not both serve as case labels in one switch, and a lookup by id
         * could not tell them apart.
         */
        public static final int msgboard_lib_dp_113=0x1785;
        public static final int msgboard_lib_dp_115=0x1786;
        public static final int msgboard_lib_dp_117=0x1787;
        /**
         * Names sort as strings, not as numbers. So msgboard_lib_dp_12 (0x1788) comes right after
         * msgboard_lib_dp_117 (0x1787), not before it. Comparing two of these ids therefore says
         * nothing about which suffix is larger.
         */
        public static final int msgboard_lib_dp_12=0x1788;
        public static final int msgboard_lib_dp_120=0x1789;
        public static final int msgboard_lib_dp_121=0x178a;
        public static final int msgboard_lib_dp_123=0x178b;
        public static final int msgboard_lib_dp_124=0x178c;
        public static final int msgboard_lib_dp_126=0x178d;
        public static final int msgboard_lib_dp_127=0x178e;
        public static final int msgboard_lib_dp_128=0x178f;
        /**
         * The same text ordering puts msgboard_lib_dp_13 (0x1790) after msgboard_lib_dp_128
         * (0x178f), before msgboard_lib_dp_130 (0x1791).
         */
        public static final int msgboard_lib_dp_13=0x1790;
        public static final int msgboard_lib_dp_130=0x1791;
        public static final int msgboard_lib_dp_132=0x1792;
        public static final int msgboard_lib_dp_134=0x1793;
        public static final int msgboard_lib_dp_135=0x1794;
        public static final int msgboard_lib_dp_136=0x1795;
        public static final int msgboard_lib_dp_14=0x1796;
        public static final int msgboard_lib_dp_144=0x1797;
        public static final int msgboard_lib_dp_146=0x1798;
        public static final int msgboard_lib_dp_149=0x1799;
        public static final int msgboard_lib_dp_15=0x179a;
        public static final int msgboard_lib_dp_154=0x179b;
        public static final int msgboard_lib_dp_155=0x179c;
        public static final int msgboard_lib_dp_157=0x179d;
        public static final int msgboard_lib_dp_158=0x179e;
        public static final int msgboard_lib_dp_16=0x179f;
        public static final int msgboard_lib_dp_160=0x17a0;
        public static final int msgboard_lib_dp_17=0x17a1;
        public static final int msgboard_lib_dp_170=0x17a2;
        public static final int msgboard_lib_dp_172=0x17a3;
        public static final int msgboard_lib_dp_18=0x17a4;
        public static final int msgboard_lib_dp_180=0x17a5;
        public static final int msgboard_lib_dp_182=0x17a6;
        public static final int msgboard_lib_dp_184=0x17a7;
        public static final int msgboard_lib_dp_188=0x17a8;
        public static final int msgboard_lib_dp_19=0x17a9;
        public static final int msgboard_lib_dp_196=0x17aa;
        /**
         * The one-digit suffix falls between longer ones: msgboard_lib_dp_196 is 0x17aa, this one
         * is 0x17ab, and msgboard_lib_dp_20 is 0x17ac. Code that walks a range of these ids gets
         * them in this text order.
         */
        public static final int msgboard_lib_dp_2=0x17ab;
        public static final int msgboard_lib_dp_20=0x17ac;
        public static final int msgboard_lib_dp_200=0x17ad;
        public static final int msgboard_lib_dp_203=0x17ae;
        public static final int msgboard_lib_dp_21=0x17af;
        public static final int msgboard_lib_dp_211=0x17b0;
        public static final int msgboard_lib_dp_213=0x17b1;
        public static final int msgboard_lib_dp_217=0x17b2;
        public static final int msgboard_lib_dp_22=0x17b3;
        public static final int msgboard_lib_dp_220=0x17b4;
        public static final int msgboard_lib_dp_225=0x17b5;
        public static final int msgboard_lib_dp_228=0x17b6;
        public static final int msgboard_lib_dp_23=0x17b7;
        public static final int msgboard_lib_dp_230=0x17b8;
        public static final int msgboard_lib_dp_234=0x17b9;
        public static final int msgboard_lib_dp_236=0x17ba;
        public static final int msgboard_lib_dp_24=0x17bb;
        public static final int msgboard_lib_dp_240=0x17bc;
        public static final int msgboard_lib_dp_248=0x17bd;
        public static final int msgboard_lib_dp_25=0x17be;
        public static final int msgboard_lib_dp_258=0x17bf;
        public static final int msgboard_lib_dp_265=0x17c0;
        public static final int msgboard_lib_dp_266=0x17c1;
        public static final int msgboard_lib_dp_268=0x17c2;
        public static final int msgboard_lib_dp_27=0x17c3;
        public static final int msgboard_lib_dp_270=0x17c4;
        public static final int msgboard_lib_dp_276=0x17c5;
        public static final int msgboard_lib_dp_278=0x17c6;
        public static final int msgboard_lib_dp_28=0x17c7;
        public static final int msgboard_lib_dp_284=0x17c8;
        public static final int msgboard_lib_dp_288=0x17c9;
        public static final int msgboard_lib_dp_29=0x17ca;
        public static final int msgboard_lib_dp_294=0x17cb;
        /**
         * Another one-digit suffix in text order: msgboard_lib_dp_294 (0x17cb), then this
         * (0x17cc), then msgboard_lib_dp_30 (0x17cd).
         */
        public static final int msgboard_lib_dp_3=0x17cc;
        public static final int msgboard_lib_dp_30=0x17cd;
        public static final int msgboard_lib_dp_301=0x17ce;
        public static final int msgboard_lib_dp_302=0x17cf;
        public static final int msgboard_lib_dp_304=0x17d0;
        public static final int msgboard_lib_dp_32=0x17d1;
        public static final int msgboard_lib_dp_33=0x17d2;
        public static final int msgboard_lib_dp_332=0x17d3;
        public static final int msgboard_lib_dp_34=0x17d4;
        public static final int msgboard_lib_dp_340=0x17d5;
        public static final int msgboard_lib_dp_342=0x17d6;
        public static final int msgboard_lib_dp_346=0x17d7;
        public static final int msgboard_lib_dp_35=0x17d8;
        public static final int msgboard_lib_dp_354=0x17d9;
        public static final int msgboard_lib_dp_36=0x17da;
        public static final int msgboard_lib_dp_37=0x17db;
        public static final int msgboard_lib_dp_38=0x17dc;
        public static final int msgboard_lib_dp_386=0x17dd;
        public static final int msgboard_lib_dp_391=0x17de;
        public static final int msgboard_lib_dp_4=0x17df;
        public static final int msgboard_lib_dp_40=0x17e0;
        public static final int msgboard_lib_dp_41=0x17e1;
        public static final int msgboard_lib_dp_410=0x17e2;
        public static final int msgboard_lib_dp_42=0x17e3;
        public static final int msgboard_lib_dp_424=0x17e4;
        public static final int msgboard_lib_dp_43=0x17e5;
        public static final int msgboard_lib_dp_44=0x17e6;
        public static final int msgboard_lib_dp_45=0x17e7;
        public static final int msgboard_lib_dp_450=0x17e8;
        public static final int msgboard_lib_dp_46=0x17e9;
        public static final int msgboard_lib_dp_478=0x17ea;
        public static final int msgboard_lib_dp_48=0x17eb;
        public static final int msgboard_lib_dp_480=0x17ec;
        public static final int msgboard_lib_dp_49=0x17ed;
        public static final int msgboard_lib_dp_494=0x17ee;
        public static final int msgboard_lib_dp_5=0x17ef;
        public static final int msgboard_lib_dp_50=0x17f0;
        public static final int msgboard_lib_dp_51=0x17f1;
        public static final int msgboard_lib_dp_52=0x17f2;
        public static final int msgboard_lib_dp_520=0x17f3;
        public static final int msgboard_lib_dp_540=0x17f4;
        public static final int msgboard_lib_dp_558=0x17f5;
        public static final int msgboard_lib_dp_56=0x17f6;
        public static final int msgboard_lib_dp_57=0x17f7;
        public static final int msgboard_lib_dp_58=0x17f8;
        public static final int msgboard_lib_dp_59=0x17f9;
        public static final int msgboard_lib_dp_6=0x17fa;
        public static final int msgboard_lib_dp_60=0x17fb;
        public static final int msgboard_lib_dp_602=0x17fc;
        public static final int msgboard_lib_dp_61=0x17fd;
        public static final int msgboard_lib_dp_62=0x17fe;
        public static final int msgboard_lib_dp_620=0x17ff;
        /**
         * The sequence crosses 0x1800 here, after msgboard_lib_dp_620 at 0x17ff. The run keeps its
         * step of one across the boundary, and no id is skipped.
         */
        public static final int msgboard_lib_dp_63=0x1800;
        public static final int msgboard_lib_dp_64=0x1801;
        public static final int msgboard_lib_dp_66=0x1802;
        public static final int msgboard_lib_dp_662=0x1803;
        public static final int msgboard_lib_dp_675=0x1804;
        public static final int msgboard_lib_dp_68=0x1805;
        public static final int msgboard_lib_dp_69=0x1806;
        public static final int msgboard_lib_dp_7=0x1807;
        public static final int msgboard_lib_dp_70=0x1808;
        public static final int msgboard_lib_dp_71=0x1809;
        public static final int msgboard_lib_dp_72=0x180a;
        public static final int msgboard_lib_dp_725=0x180b;
        public static final int msgboard_lib_dp_74=0x180c;
        public static final int msgboard_lib_dp_75=0x180d;
        public static final int msgboard_lib_dp_76=0x180e;
        public static final int msgboard_lib_dp_78=0x180f;
        public static final int msgboard_lib_dp_8=0x1810;
        public static final int msgboard_lib_dp_80=0x1811;
        public static final int msgboard_lib_dp_81=0x1812;
        public static final int msgboard_lib_dp_820=0x1813;
        public static final int msgboard_lib_dp_85=0x1814;
        public static final int msgboard_lib_dp_86=0x1815;
        public static final int msgboard_lib_dp_87=0x1816;
        public static final int msgboard_lib_dp_89=0x1817;
        /**
         * The last one-digit suffix: msgboard_lib_dp_89 (0x1817), this (0x1818),
         * msgboard_lib_dp_90 (0x1819).
         */
        public static final int msgboard_lib_dp_9=0x1818;
        public static final int msgboard_lib_dp_90=0x1819;
        public static final int msgboard_lib_dp_91=0x181a;
        public static final int msgboard_lib_dp_92=0x181b;
        public static final int msgboard_lib_dp_94=0x181c;
        public static final int msgboard_lib_dp_95=0x181d;
        public static final int msgboard_lib_dp_99=0x181e;
        /**
         * The msgboard_lib_sp_ names follow the msgboard_lib_dp_ names with no gap.
         * msgboard_lib_dp_99 ends that block at 0x181e, and this entry takes 0x181f. The sp block
         * keeps the same text ordering: the three-digit suffix 104 sorts before 12.
         */
        public static final int msgboard_lib_sp_104=0x181f;
        public static final int msgboard_lib_sp_12=0x1820;
        public static final int msgboard_lib_sp_13=0x1821;
        public static final int msgboard_lib_sp_14=0x1822;
        public static final int msgboard_lib_sp_15=0x1823;
        public static final int msgboard_lib_sp_16=0x1824;
        public static final int msgboard_lib_sp_17=0x1825;
        public static final int msgboard_lib_sp_18=0x1826;
        public static final int msgboard_lib_sp_19=0x1827;
        public static final int msgboard_lib_sp_20=0x1828;
        public static final int msgboard_lib_sp_21=0x1829;
        public static final int msgboard_lib_sp_22=0x182a;
        public static final int msgboard_lib_sp_23=0x182b;
        public static final int msgboard_lib_sp_24=0x182c;
        public static final int msgboard_lib_sp_26=0x182d;
        public static final int msgboard_lib_sp_28=0x182e;
        public static final int msgboard_lib_sp_30=0x182f;
        public static final int msgboard_lib_sp_32=0x1830;
        public static final int msgboard_lib_sp_35=0x1831;
        public static final int msgboard_lib_sp_36=0x1832;
        public static final int msgboard_lib_sp_38=0x1833;
        public static final int msgboard_lib_sp_40=0x1834;
        public static final int msgboard_lib_sp_41=0x1835;
        public static final int msgboard_lib_sp_43=0x1836;
        public static final int msgboard_lib_sp_44=0x1837;
        public static final int msgboard_lib_sp_45=0x1838;
        public static final int msgboard_lib_sp_46=0x1839;
        public static final int msgboard_lib_sp_48=0x183a;
        public static final int msgboard_lib_sp_49=0x183b;
        public static final int msgboard_lib_sp_50=0x183c;
        public static final int msgboard_lib_sp_52=0x183d;
        public static final int msgboard_lib_sp_54=0x183e;
        public static final int msgboard_lib_sp_58=0x183f;
        /**
         * The sp block ends here at 0x1840. It holds 34 entries, 0x181f through 0x1840.
         */
        public static final int msgboard_lib_sp_60=0x1840;
        /**
         * The mtrl_ names continue the same run straight after the sp block, starting at 0x1841.
         * Ordering is still by full name as text, so the mtrl_ prefix sorts after every
         * msgboard_lib_ name.
         */
        public static final int mtrl_alert_dialog_background_inset_bottom=0x1841;
        public static final int mtrl_alert_dialog_background_inset_end=0x1842;
        public static final int mtrl_alert_dialog_background_inset_start=0x1843;
        public static final int mtrl_alert_dialog_background_inset_top=0x1844;
        public static final int mtrl_alert_dialog_picker_background_inset=0x1845;
        public static final int mtrl_badge_horizontal_edge_offset=0x1846;
        public static final int mtrl_badge_long_text_horizontal_padding=0x1847;
        public static final int mtrl_badge_radius=0x1848;
        public static final int mtrl_badge_text_horizontal_edge_offset=0x1849;
        public static final int mtrl_badge_text_size=0x184a;
        public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset=0x184b;
        public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset=0x184c;
        public static final int mtrl_badge_with_text_radius=0x184d;
        /**
         * Upper-case letters sort before lower-case ones and before the underscore. So
         * mtrl_bottomappbar_fabOffsetEndMode (0x184e) comes ahead of
         * mtrl_bottomappbar_fab_bottom_margin (0x184f).
         */
        public static final int mtrl_bottomappbar_fabOffsetEndMode=0x184e;
        public static final int mtrl_bottomappbar_fab_bottom_margin=0x184f;
        public static final int mtrl_bottomappbar_fab_cradle_margin=0x1850;
        public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=0x1851;
        public static final int mtrl_bottomappbar_fab_cradle_vertical_offset=0x1852;
        public static final int mtrl_bottomappbar_height=0x1853;
        public static final int mtrl_btn_corner_radius=0x1854;
        public static final int mtrl_btn_dialog_btn_min_width=0x1855;
        /**
         * Names that share a prefix sort by the first character that differs. That is why
         * mtrl_btn_disabled_elevation (0x1856) comes before mtrl_btn_disabled_z (0x1857), and
         * mtrl_btn_z (0x186b) closes the mtrl_btn_ names.
         */
        public static final int mtrl_btn_disabled_elevation=0x1856;
        public static final int mtrl_btn_disabled_z=0x1857;
        public static final int mtrl_btn_elevation=0x1858;
        public static final int mtrl_btn_focused_z=0x1859;
        public static final int mtrl_btn_hovered_z=0x185a;
        public static final int mtrl_btn_icon_btn_padding_left=0x185b;
        public static final int mtrl_btn_icon_padding=0x185c;
        public static final int mtrl_btn_inset=0x185d;
        public static final int mtrl_btn_letter_spacing=0x185e;
        public static final int mtrl_btn_max_width=0x185f;
        public static final int mtrl_btn_padding_bottom=0x1860;
        public static final int mtrl_btn_padding_left=0x1861;
        public static final int mtrl_btn_padding_right=0x1862;
        public static final int mtrl_btn_padding_top=0x1863;
        public static final int mtrl_btn_pressed_z=0x1864;
        public static final int mtrl_btn_snackbar_margin_horizontal=0x1865;
        public static final int mtrl_btn_stroke_size=0x1866;
        public static final int mtrl_btn_text_btn_icon_padding=0x1867;
        public static final int mtrl_btn_text_btn_padding_left=0x1868;
        public static final int mtrl_btn_text_btn_padding_right=0x1869;
        public static final int mtrl_btn_text_size=0x186a;
        public static final int mtrl_btn_z=0x186b;
        public static final int mtrl_calendar_action_confirm_button_min_width=0x186c;
        public static final int mtrl_calendar_action_height=0x186d;
        public static final int mtrl_calendar_action_padding=0x186e;
        public static final int mtrl_calendar_bottom_padding=0x186f;
        public static final int mtrl_calendar_content_padding=0x1870;
        public static final int mtrl_calendar_day_corner=0x1871;
        public static final int mtrl_calendar_day_height=0x1872;
        public static final int mtrl_calendar_day_horizontal_padding=0x1873;
        public static final int mtrl_calendar_day_today_stroke=0x1874;
        public static final int mtrl_calendar_day_vertical_padding=0x1875;
        public static final int mtrl_calendar_day_width=0x1876;
        public static final int mtrl_calendar_days_of_week_height=0x1877;
        public static final int mtrl_calendar_dialog_background_inset=0x1878;
        public static final int mtrl_calendar_header_content_padding=0x1879;
        public static final int mtrl_calendar_header_content_padding_fullscreen=0x187a;
        public static final int mtrl_calendar_header_divider_thickness=0x187b;
        public static final int mtrl_calendar_header_height=0x187c;
        public static final int mtrl_calendar_header_height_fullscreen=0x187d;
        public static final int mtrl_calendar_header_selection_line_height=0x187e;
        public static final int mtrl_calendar_header_text_padding=0x187f;
        public static final int mtrl_calendar_header_toggle_margin_bottom=0x1880;
        public static final int mtrl_calendar_header_toggle_margin_top=0x1881;
        public static final int mtrl_calendar_landscape_header_width=0x1882;
        public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis=0x1883;
        public static final int mtrl_calendar_month_horizontal_padding=0x1884;
        public static final int mtrl_calendar_month_vertical_padding=0x1885;
        public static final int mtrl_calendar_navigation_bottom_padding=0x1886;
        public static final int mtrl_calendar_navigation_height=0x1887;
        public static final int mtrl_calendar_navigation_top_padding=0x1888;
        public static final int mtrl_calendar_pre_l_text_clip_padding=0x1889;
        public static final int mtrl_calendar_selection_baseline_to_top_fullscreen=0x188a;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom=0x188b;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen=0x188c;
        public static final int mtrl_calendar_selection_text_baseline_to_top=0x188d;
        public static final int mtrl_calendar_text_input_padding_top=0x188e;
        public static final int mtrl_calendar_title_baseline_to_top=0x188f;
        public static final int mtrl_calendar_title_baseline_to_top_fullscreen=0x1890;
        public static final int mtrl_calendar_year_corner=0x1891;
        public static final int mtrl_calendar_year_height=0x1892;
        public static final int mtrl_calendar_year_horizontal_padding=0x1893;
        public static final int mtrl_calendar_year_vertical_padding=0x1894;
        public static final int mtrl_calendar_year_width=0x1895;
        public static final int mtrl_card_checked_icon_margin=0x1896;
        public static final int mtrl_card_checked_icon_size=0x1897;
        public static final int mtrl_card_corner_radius=0x1898;
        public static final int mtrl_card_dragged_z=0x1899;
        public static final int mtrl_card_elevation=0x189a;
        public static final int mtrl_card_spacing=0x189b;
        public static final int mtrl_chip_pressed_translation_z=0x189c;
        public static final int mtrl_chip_text_size=0x189d;
        public static final int mtrl_edittext_rectangle_top_offset=0x189e;
        public static final int mtrl_exposed_dropdown_menu_popup_elevation=0x189f;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset=0x18a0;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding=0x18a1;
        public static final int mtrl_extended_fab_bottom_padding=0x18a2;
        public static final int mtrl_extended_fab_corner_radius=0x18a3;
        public static final int mtrl_extended_fab_disabled_elevation=0x18a4;
        public static final int mtrl_extended_fab_disabled_translation_z=0x18a5;
        public static final int mtrl_extended_fab_elevation=0x18a6;
        public static final int mtrl_extended_fab_end_padding=0x18a7;
        public static final int mtrl_extended_fab_end_padding_icon=0x18a8;
        public static final int mtrl_extended_fab_icon_size=0x18a9;
        public static final int mtrl_extended_fab_icon_text_spacing=0x18aa;
        public static final int mtrl_extended_fab_min_height=0x18ab;
        public static final int mtrl_extended_fab_min_width=0x18ac;
        public static final int mtrl_extended_fab_start_padding=0x18ad;
        public static final int mtrl_extended_fab_start_padding_icon=0x18ae;
        public static final int mtrl_extended_fab_top_padding=0x18af;
        public static final int mtrl_extended_fab_translation_z_base=0x18b0;
        public static final int mtrl_extended_fab_translation_z_hovered_focused=0x18b1;
        public static final int mtrl_extended_fab_translation_z_pressed=0x18b2;
        public static final int mtrl_fab_elevation=0x18b3;
        public static final int mtrl_fab_min_touch_target=0x18b4;
        public static final int mtrl_fab_translation_z_hovered_focused=0x18b5;
        public static final int mtrl_fab_translation_z_pressed=0x18b6;
        /**
         * The high and low ripple alpha entries are separated by mtrl_large_touch_target (0x18bb),
         * because "large" sorts between "high" and "low". Code must not assume entries that belong
         * together by meaning sit next to each other.
         */
        public static final int mtrl_high_ripple_default_alpha=0x18b7;
        public static final int mtrl_high_ripple_focused_alpha=0x18b8;
        public static final int mtrl_high_ripple_hovered_alpha=0x18b9;
        public static final int mtrl_high_ripple_pressed_alpha=0x18ba;
        public static final int mtrl_large_touch_target=0x18bb;
        public static final int mtrl_low_ripple_default_alpha=0x18bc;
        public static final int mtrl_low_ripple_focused_alpha=0x18bd;
        public static final int mtrl_low_ripple_hovered_alpha=0x18be;
        public static final int mtrl_low_ripple_pressed_alpha=0x18bf;
        public static final int mtrl_min_touch_target_size=0x18c0;
        public static final int mtrl_navigation_bar_item_default_icon_size=0x18c1;
        public static final int mtrl_navigation_bar_item_default_margin=0x18c2;
        public static final int mtrl_navigation_elevation=0x18c3;
        public static final int mtrl_navigation_item_horizontal_padding=0x18c4;
        public static final int mtrl_navigation_item_icon_padding=0x18c5;
        public static final int mtrl_navigation_item_icon_size=0x18c6;
        public static final int mtrl_navigation_item_shape_horizontal_margin=0x18c7;
        public static final int mtrl_navigation_item_shape_vertical_margin=0x18c8;
        public static final int mtrl_navigation_rail_active_text_size=0x18c9;
        public static final int mtrl_navigation_rail_compact_width=0x18ca;
        public static final int mtrl_navigation_rail_default_width=0x18cb;
        public static final int mtrl_navigation_rail_elevation=0x18cc;
        public static final int mtrl_navigation_rail_icon_margin=0x18cd;
        public static final int mtrl_navigation_rail_icon_size=0x18ce;
        public static final int mtrl_navigation_rail_margin=0x18cf;
        public static final int mtrl_navigation_rail_text_bottom_margin=0x18d0;
        public static final int mtrl_navigation_rail_text_size=0x18d1;
        /**
         * The circular progress entries follow the same text ordering. The plain inset (0x18d2)
         * sorts ahead of its _extra_small, _medium and _small variants, and the sizes follow the
         * same pattern from 0x18d7.
         */
        public static final int mtrl_progress_circular_inset=0x18d2;
        public static final int mtrl_progress_circular_inset_extra_small=0x18d3;
        public static final int mtrl_progress_circular_inset_medium=0x18d4;
        public static final int mtrl_progress_circular_inset_small=0x18d5;
        public static final int mtrl_progress_circular_radius=0x18d6;
        public static final int mtrl_progress_circular_size=0x18d7;
        public static final int mtrl_progress_circular_size_extra_small=0x18d8;
        public static final int mtrl_progress_circular_size_medium=0x18d9;
        public static final int mtrl_progress_circular_size_small=0x18da;
        public static final int mtrl_progress_circular_track_thickness_extra_small=0x18db;
        public static final int mtrl_progress_circular_track_thickness_medium=0x18dc;
        public static final int mtrl_progress_circular_track_thickness_small=0x18dd;
        public static final int mtrl_progress_indicator_full_rounded_corner_radius=0x18de;
        public static final int mtrl_progress_track_thickness=0x18df;
        public static final int mtrl_shape_corner_size_large_component=0x18e0;
        public static final int mtrl_shape_corner_size_medium_component=0x18e1;
        public static final int mtrl_shape_corner_size_small_component=0x18e2;
        public static final int mtrl_slider_halo_radius=0x18e3;
        public static final int mtrl_slider_label_padding=0x18e4;
        public static final int mtrl_slider_label_radius=0x18e5;
        public static final int mtrl_slider_label_square_side=0x18e6;
        public static final int mtrl_slider_thumb_elevation=0x18e7;
        public static final int mtrl_slider_thumb_radius=0x18e8;
        public static final int mtrl_slider_track_height=0x18e9;
        public static final int mtrl_slider_track_side_padding=0x18ea;
        public static final int mtrl_slider_track_top=0x18eb;
        public static final int mtrl_slider_widget_height=0x18ec;
        public static final int mtrl_snackbar_action_text_color_alpha=0x18ed;
        public static final int mtrl_snackbar_background_corner_radius=0x18ee;
        public static final int mtrl_snackbar_background_overlay_color_alpha=0x18ef;
        public static final int mtrl_snackbar_margin=0x18f0;
        public static final int mtrl_snackbar_message_margin_horizontal=0x18f1;
        public static final int mtrl_snackbar_padding_horizontal=0x18f2;
        public static final int mtrl_switch_thumb_elevation=0x18f3;
        /**
         * The run ends here at 0x18f4. Because the ids are gap-free and in name order, adding or
         * removing a name anywhere before this line moves every later id by one. All code that
         * copied the old numbers at compile time must then be rebuilt together with this class.
         */
        public static final int mtrl_textinput_box_bottom_offset=0x18f4;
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

  /**
   * Every field in this class is a compile-time constant. That lets it appear in annotation
   * arguments and switch case labels. It also means the Java compiler copies the value into each
   * class that reads it, so editing a number here does not reach already compiled callers until
   * they are rebuilt too.
   */
  public static final class color {
    /**
     * Declaration order does not follow value order. This first run climbs from 2442 to 2465,
     * while the entries after it go from 1974 at class_A_50_trans up to 2441 at
     * m3_elevated_chip_background_color. Together the 492 fields cover the single range 1974
     * through 2465, each number used exactly once, so an added entry must take an unused value
     * wherever it is placed.
     */
    public static final int m3_highlighted_text = 2442;

    public static final int m3_hint_foreground = 2443;

    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2444;

    public static final int m3_navigation_bar_item_with_indicator_label_tint = 2445;

    public static final int m3_navigation_bar_ripple_color_selector = 2446;

    public static final int m3_navigation_item_background_color = 2447;

    public static final int m3_navigation_item_icon_tint = 2448;

    public static final int m3_navigation_item_ripple_color = 2449;

    public static final int m3_navigation_item_text_color = 2450;

    public static final int m3_popupmenu_overlay_color = 2451;

    public static final int m3_primary_text_disable_only = 2452;

    public static final int m3_radiobutton_ripple_tint = 2453;

    public static final int m3_ref_palette_black = 2454;

    public static final int m3_ref_palette_dynamic_neutral0 = 2455;

    public static final int m3_ref_palette_dynamic_neutral10 = 2456;

    public static final int m3_ref_palette_dynamic_neutral100 = 2457;

    public static final int m3_ref_palette_dynamic_neutral20 = 2458;

    public static final int m3_ref_palette_dynamic_neutral30 = 2459;

    public static final int m3_ref_palette_dynamic_neutral40 = 2460;

    public static final int m3_ref_palette_dynamic_neutral50 = 2461;

    public static final int m3_ref_palette_dynamic_neutral60 = 2462;

    public static final int m3_ref_palette_dynamic_neutral70 = 2463;

    public static final int m3_ref_palette_dynamic_neutral80 = 2464;

    public static final int m3_ref_palette_dynamic_neutral90 = 2465;

    /**
     * From here to the end, values rise by exactly one per field in the order the names sort by
     * character code. Uppercase letters and digits sort before lowercase letters, which is why
     * class_A_50_trans opens the run at 1974.
     */
    public static final int class_A_50_trans = 1974;

    public static final int class_A_60_trans = 1975;

    public static final int class_A_75_trans = 1976;

    public static final int class_A_80_trans = 1977;

    public static final int class_B = 1978;

    public static final int class_B_15_trans = 1979;

    public static final int class_B_75_trans = 1980;

    public static final int class_C = 1981;

    public static final int class_D = 1982;

    public static final int class_D_50_trans = 1983;

    public static final int class_E = 1984;

    public static final int class_E_50_trans = 1985;

    public static final int class_F = 1986;

    public static final int class_G = 1987;

    public static final int class_H = 1988;

    public static final int class_J = 1989;

    public static final int class_K = 1990;

    public static final int class_L = 1991;

    public static final int class_L_30_trans = 1992;

    public static final int class_M = 1993;

    public static final int class_N = 1994;

    public static final int class_O = 1995;

    public static final int class_O_75_trans = 1996;

    public static final int class_O_90_trans = 1997;

    public static final int class_P = 1998;

    public static final int class_P_50_trans = 1999;

    public static final int class_Q = 2000;

    public static final int class_R = 2001;

    public static final int class_S = 2002;

    public static final int class_T = 2003;

    public static final int class_U = 2004;

    public static final int class_V = 2005;

    public static final int class_W = 2006;

    public static final int class_X = 2007;

    public static final int class_b_to_white_color = 2008;

    /**
     * The numeric suffixes sort as text, not as numbers. As a result class_text_1 is 2009,
     * class_text_10 is 2010, and class_text_2 is only 2020, after class_text_19. A suffix says
     * nothing about where its value falls.
     */
    public static final int class_text_1 = 2009;

    public static final int class_text_10 = 2010;

    public static final int class_text_11 = 2011;

    public static final int class_text_12 = 2012;

    public static final int class_text_13 = 2013;

    public static final int class_text_14 = 2014;

    public static final int class_text_15 = 2015;

    public static final int class_text_16 = 2016;

    public static final int class_text_17 = 2017;

    public static final int class_text_18 = 2018;

    public static final int class_text_19 = 2019;

    public static final int class_text_2 = 2020;

    public static final int class_text_20 = 2021;

    public static final int class_text_21 = 2022;

    public static final int class_text_22 = 2023;

    public static final int class_text_23 = 2024;

    public static final int class_text_24 = 2025;

    public static final int class_text_27 = 2026;

    public static final int class_text_3 = 2027;

    public static final int class_text_4 = 2028;

    public static final int class_text_5 = 2029;

    public static final int class_text_6 = 2030;

    public static final int class_text_7 = 2031;

    public static final int class_text_8 = 2032;

    public static final int class_text_9 = 2033;

    /**
     * The class_text_trans_ entries come after every class_text_ number entry, 2034 through 2038,
     * because the letter t sorts after every digit.
     */
    public static final int class_text_trans_10 = 2034;

    public static final int class_text_trans_40 = 2035;

    public static final int class_text_trans_60 = 2036;

    public static final int class_text_trans_80 = 2037;

    public static final int class_text_trans_90 = 2038;

    public static final int colorAccent = 2039;

    public static final int colorBg = 2040;

    public static final int colorPrimary = 2041;

    public static final int colorPrimaryDark = 2042;

    /**
     * Character-code order decides placement here as well. color_00ADBB is 2045 and its _tran8
     * variant is 2046, ahead of color_00aaae at 2047, because uppercase A sorts before lowercase
     * a.
     */
    public static final int color_0079f2 = 2043;

    public static final int color_0098a3 = 2044;

    /**
     * color_00ADBB and color_00adbb, further down at 2048, differ only in letter case. Java treats
     * them as two separate fields with two different IDs, so changing a reference from one to the
     * other changes the value passed on.
     */
    public static final int color_00ADBB = 2045;

    public static final int color_00ADBB_tran8 = 2046;

    public static final int color_00aaae = 2047;

    /**
     * This field holds 2048, not the 2045 held by color_00ADBB above, even though the names match
     * apart from case.
     */
    public static final int color_00adbb = 2048;

    public static final int color_00bbbf = 2049;

    public static final int color_07_00adbb = 2050;

    public static final int color_08_17181A = 2051;

    public static final int color_10_0079f2 = 2052;

    public static final int color_10_00bbbf = 2053;

    public static final int color_10_17181A = 2054;

    public static final int color_10_1f2226 = 2055;

    public static final int color_10_8E9499 = 2056;

    public static final int color_1200adbb = 2057;

    public static final int color_128cf4 = 2058;

    public static final int color_15_005a9f = 2059;

    public static final int color_15_c2c7cc = 2060;

    public static final int color_17181A = 2061;

    public static final int color_1c = 2062;

    public static final int color_20_2e3033 = 2063;

    public static final int color_20_656a73 = 2064;

    public static final int color_20_8ae0e2 = 2065;

    public static final int color_20_ccd0d9 = 2066;

    public static final int color_222426 = 2067;

    /**
     * Suffixed names sort right after their base name, since the underscore comes before the
     * digits and letters that follow. color_222426 is 2067, and its _50, _70, _8, _80 and _tran50
     * variants take 2068 to 2072 in that text order.
     */
    public static final int color_222426_50 = 2068;

    public static final int color_222426_70 = 2069;

    public static final int color_222426_8 = 2070;

    public static final int color_222426_80 = 2071;

    public static final int color_222426_tran50 = 2072;

    public static final int color_28beca = 2073;

    /**
     * color_2C323A at 2074 and color_2c323a at 2079 are separate fields. The underscore in
     * color_2C323A_tran6 sorts before lowercase letters, so that variant, 2075, sits between
     * color_2C323A and color_2b2d30.
     */
    public static final int color_2C323A = 2074;

    public static final int color_2C323A_tran6 = 2075;

    public static final int color_2b2d30 = 2076;

    public static final int color_2c = 2077;

    public static final int color_2c2c2c = 2078;

    /**
     * Same letters as color_2C323A but a different field and value: 2079 here, 2074 there.
     */
    public static final int color_2c323a = 2079;

    public static final int color_2e = 2080;

    public static final int color_2e3033 = 2081;

    public static final int color_30_4d3c3c43 = 2082;

    public static final int color_30_dee1e7 = 2083;

    public static final int color_33 = 2084;

    public static final int color_33_dee1e7 = 2085;

    public static final int color_3564c55 = 2086;

    public static final int color_35_2c2c2c = 2087;

    public static final int color_3dfffd = 2088;

    public static final int color_404040 = 2089;

    /**
     * color_4A4A4A and color_4a4a4a are adjacent at 2090 and 2091. A reference written with the
     * other case compiles just as well but carries the neighbouring value.
     */
    public static final int color_4A4A4A = 2090;

    public static final int color_4a4a4a = 2091;

    public static final int color_4c = 2092;

    public static final int color_515559 = 2093;

    public static final int color_5782bf = 2094;

    public static final int color_646567 = 2095;

    public static final int color_64676e = 2096;

    public static final int color_656a73 = 2097;

    public static final int color_66 = 2098;

    public static final int color_666666 = 2099;

    public static final int color_70_17181A = 2100;

    public static final int color_757A80 = 2101;

    public static final int color_7e838c = 2102;

    public static final int color_808489 = 2103;

    public static final int color_909192 = 2104;

    public static final int color_909399 = 2105;

    public static final int color_99 = 2106;

    public static final int color_999999 = 2107;

    public static final int color_ABADB0 = 2108;

    public static final int color_B6BABF = 2109;

    /**
     * color_F0F2F7 is 2110, while color_f0f2f7 further down is 2154. The two names are distinct
     * fields despite matching when case is ignored.
     */
    public static final int color_F0F2F7 = 2110;

    /**
     * color_FAFAFC is 2111, while color_fafafc further down is 2163. These are separate fields
     * with separate values.
     */
    public static final int color_FAFAFC = 2111;

    public static final int color_a3 = 2112;

    public static final int color_b2b2b2 = 2113;

    public static final int color_b8bbc2 = 2114;

    public static final int color_bcbdbd = 2115;

    public static final int color_bg = 2116;

    public static final int color_bg_less_shadow = 2117;

    public static final int color_black = 2118;

    public static final int color_black_40 = 2119;

    public static final int color_black_70 = 2120;

    public static final int color_black_80 = 2121;

    public static final int color_black_alpha_20 = 2122;

    public static final int color_black_alpha_30 = 2123;

    /**
     * Here too the alpha suffixes sort as text. color_black_alpha_4 is 2124, after
     * color_black_alpha_30 and before color_black_alpha_50.
     */
    public static final int color_black_alpha_4 = 2124;

    public static final int color_black_alpha_50 = 2125;

    public static final int color_black_alpha_55 = 2126;

    public static final int color_black_alpha_60 = 2127;

    public static final int color_blue = 2128;

    public static final int color_button_end = 2129;

    public static final int color_button_start = 2130;

    public static final int color_c2c7cc = 2131;

    public static final int color_c8c8c8 = 2132;

    public static final int color_call_record_bg = 2133;

    public static final int color_callrecord_red = 2134;

    public static final int color_ccd0d9 = 2135;

    public static final int color_copy_org_f8933a = 2136;

    public static final int color_d5d6d8 = 2137;

    public static final int color_d8_20 = 2138;

    public static final int color_de = 2139;

    public static final int color_dee1e7 = 2140;

    public static final int color_delete_red = 2141;

    public static final int color_dfecf2 = 2142;

    public static final int color_divider = 2143;

    public static final int color_e02020 = 2144;

    public static final int color_e0e0e0 = 2145;

    public static final int color_e4371b = 2146;

    public static final int color_e58800 = 2147;

    public static final int color_e5_alpha_10 = 2148;

    public static final int color_e5_alpha_70 = 2149;

    public static final int color_ebedf2 = 2150;

    public static final int color_ee = 2151;

    public static final int color_ee_alpha_70 = 2152;

    public static final int color_eeeeee = 2153;

    /**
     * This field and the color_f0f2f7_70 and color_f0f2f7_80 entries after it form their own run,
     * 2154 to 2156, apart from color_F0F2F7 at 2110.
     */
    public static final int color_f0f2f7 = 2154;

    public static final int color_f0f2f7_70 = 2155;

    public static final int color_f0f2f7_80 = 2156;

    public static final int color_f1 = 2157;

    public static final int color_f28f00 = 2158;

    public static final int color_f5f7fa = 2159;

    public static final int color_f7f8f8 = 2160;

    public static final int color_f7f8fb = 2161;

    public static final int color_fa = 2162;

    /**
     * The value here, 2163, is not the 2111 held by color_FAFAFC.
     */
    public static final int color_fafafc = 2163;

    public static final int color_fc3838 = 2164;

    public static final int color_ff99 = 2165;

    public static final int color_gray_808489 = 2166;

    public static final int color_gray_bg = 2167;

    public static final int color_gray_d5d6d8 = 2168;

    public static final int color_gray_f1f2 = 2169;

    public static final int color_green = 2170;

    public static final int color_grey = 2171;

    public static final int color_grid_bg = 2172;

    public static final int color_grid_pressed = 2173;

    public static final int color_homepad_button_green = 2174;

    public static final int color_homepad_item_bg = 2175;

    public static final int color_hook_startvideocall = 2176;

    public static final int color_info = 2177;

    public static final int color_keybroad_alpha_20 = 2178;

    public static final int color_less_black = 2179;

    public static final int color_less_blue = 2180;

    public static final int color_line = 2181;

    public static final int color_phone_bg = 2182;

    public static final int color_phonenuminput_bg = 2183;

    public static final int color_ptz_blue = 2184;

    public static final int color_record_bg = 2185;

    public static final int color_red_ce33 = 2186;

    public static final int color_red_ce3333 = 2187;

    public static final int color_remove_yellow = 2188;

    public static final int color_setting_title_bg = 2189;

    public static final int color_shadow = 2190;

    public static final int color_sign_red = 2191;

    public static final int color_text_selected = 2192;

    public static final int color_title_bar_white = 2193;

    public static final int color_top_bg = 2194;

    public static final int color_white = 2195;

    public static final int color_white_80 = 2196;

    public static final int color_white_alpha_10 = 2197;

    public static final int color_white_alpha_12 = 2198;

    public static final int color_white_alpha_15 = 2199;

    public static final int color_white_alpha_20 = 2200;

    public static final int color_white_alpha_30 = 2201;

    /**
     * Here again text order applies, so color_white_alpha_4 at 2202 falls between the 30 and 40
     * entries, and color_white_alpha_8 at 2209 between the 75 and 80 entries.
     */
    public static final int color_white_alpha_4 = 2202;

    public static final int color_white_alpha_40 = 2203;

    public static final int color_white_alpha_50 = 2204;

    public static final int color_white_alpha_60 = 2205;

    public static final int color_white_alpha_64 = 2206;

    public static final int color_white_alpha_70 = 2207;

    public static final int color_white_alpha_75 = 2208;

    public static final int color_white_alpha_8 = 2209;

    public static final int color_white_alpha_80 = 2210;

    public static final int color_white_alpha_90 = 2211;

    public static final int common_button = 2212;

    public static final int common_button_highlight = 2213;

    public static final int common_google_signin_btn_text_dark = 2214;

    public static final int common_google_signin_btn_text_dark_default = 2215;

    public static final int common_google_signin_btn_text_dark_disabled = 2216;

    public static final int common_google_signin_btn_text_dark_focused = 2217;

    public static final int common_google_signin_btn_text_dark_pressed = 2218;

    public static final int common_google_signin_btn_text_light = 2219;

    public static final int common_google_signin_btn_text_light_default = 2220;

    public static final int common_google_signin_btn_text_light_disabled = 2221;

    public static final int common_google_signin_btn_text_light_focused = 2222;

    public static final int common_google_signin_btn_text_light_pressed = 2223;

    public static final int common_google_signin_btn_tint = 2224;

    public static final int common_gray = 2225;

    public static final int common_title_color = 2226;

    public static final int common_white_list_bg_pressed_color = 2227;

    public static final int config_success_text = 2228;

    public static final int connect_ap_text_color = 2229;

    public static final int content_gray = 2230;

    public static final int content_gray_light = 2231;

    public static final int contents_text = 2232;

    public static final int conversation_time_color = 2233;

    public static final int conversation_top_color = 2234;

    public static final int coral = 2235;

    public static final int cornflowerblue = 2236;

    public static final int cornsilk = 2237;

    public static final int crimson = 2238;

    public static final int cursor_color = 2239;

    public static final int custom_transparent = 2240;

    public static final int cyan = 2241;

    public static final int danger_red = 2242;

    public static final int darkblue = 2243;

    public static final int darkcyan = 2244;

    public static final int darkgoldenrod = 2245;

    public static final int darkgray = 2246;

    public static final int darkgreen = 2247;

    public static final int darkkhaki = 2248;

    public static final int darkmagenta = 2249;

    public static final int darkolivegreen = 2250;

    public static final int darkorange = 2251;

    public static final int darkorchid = 2252;

    public static final int darkred = 2253;

    public static final int darksalmon = 2254;

    public static final int darkseagreen = 2255;

    public static final int darkslateblue = 2256;

    public static final int darkslategray = 2257;

    public static final int darkturquoise = 2258;

    public static final int darkviolet = 2259;

    public static final int deeppink = 2260;

    public static final int deepskyblue = 2261;

    public static final int desc_gray = 2262;

    public static final int design_bottom_navigation_shadow_color = 2263;

    public static final int design_box_stroke_color = 2264;

    public static final int design_dark_default_color_background = 2265;

    public static final int design_dark_default_color_error = 2266;

    public static final int design_dark_default_color_on_background = 2267;

    public static final int design_dark_default_color_on_error = 2268;

    public static final int design_dark_default_color_on_primary = 2269;

    public static final int design_dark_default_color_on_secondary = 2270;

    public static final int design_dark_default_color_on_surface = 2271;

    public static final int design_dark_default_color_primary = 2272;

    public static final int design_dark_default_color_primary_dark = 2273;

    public static final int design_dark_default_color_primary_variant = 2274;

    public static final int design_dark_default_color_secondary = 2275;

    public static final int design_dark_default_color_secondary_variant = 2276;

    public static final int design_dark_default_color_surface = 2277;

    public static final int design_default_color_background = 2278;

    public static final int design_default_color_error = 2279;

    public static final int design_default_color_on_background = 2280;

    public static final int design_default_color_on_error = 2281;

    public static final int design_default_color_on_primary = 2282;

    public static final int design_default_color_on_secondary = 2283;

    public static final int design_default_color_on_surface = 2284;

    public static final int design_default_color_primary = 2285;

    public static final int design_default_color_primary_dark = 2286;

    public static final int design_default_color_primary_variant = 2287;

    public static final int design_default_color_secondary = 2288;

    public static final int design_default_color_secondary_variant = 2289;

    public static final int design_default_color_surface = 2290;

    public static final int design_error = 2291;

    public static final int design_fab_shadow_end_color = 2292;

    public static final int design_fab_shadow_mid_color = 2293;

    public static final int design_fab_shadow_start_color = 2294;

    public static final int design_fab_stroke_end_inner_color = 2295;

    public static final int design_fab_stroke_end_outer_color = 2296;

    public static final int design_fab_stroke_top_inner_color = 2297;

    public static final int design_fab_stroke_top_outer_color = 2298;

    public static final int design_icon_tint = 2299;

    public static final int design_snackbar_background_color = 2300;

    public static final int design_textinput_error_color_dark = 2301;

    public static final int design_textinput_error_color_light = 2302;

    public static final int design_tint_password_toggle = 2303;

    public static final int device_list_bg_gray = 2304;

    public static final int devide_line_color = 2305;

    public static final int dialog_bg = 2306;

    public static final int dialog_line_bg = 2307;

    public static final int dialog_muenu_bg = 2308;

    public static final int dialog_sub_title_txt_color = 2309;

    public static final int dialog_title_txt_color = 2310;

    public static final int dim_foreground_disabled_material_dark = 2311;

    public static final int dim_foreground_disabled_material_light = 2312;

    public static final int dim_foreground_material_dark = 2313;

    public static final int dim_foreground_material_light = 2314;

    public static final int dimgray = 2315;

    public static final int divider_color = 2316;

    public static final int divider_gray = 2317;

    public static final int divider_line_color = 2318;

    public static final int dodgerblue = 2319;

    public static final int edit_button_style_color = 2320;

    public static final int encode_view = 2321;

    public static final int error_color_material = 2322;

    public static final int error_color_material_dark = 2323;

    public static final int error_color_material_light = 2324;

    public static final int exo_black_opacity_30 = 2325;

    public static final int exo_black_opacity_60 = 2326;

    public static final int exo_black_opacity_70 = 2327;

    public static final int exo_bottom_bar_background = 2328;

    public static final int exo_edit_mode_background_color = 2329;

    public static final int exo_error_message_background_color = 2330;

    public static final int exo_gray = 2331;

    public static final int exo_gray_ripple = 2332;

    public static final int exo_styled_error_message_background = 2333;

    public static final int exo_white = 2334;

    public static final int exo_white_opacity_70 = 2335;

    public static final int expand_divider_color = 2336;

    public static final int firebrick = 2337;

    public static final int floralwhite = 2338;

    public static final int font_blue = 2339;

    public static final int foreground_material_dark = 2340;

    public static final int foreground_material_light = 2341;

    public static final int forestgreen = 2342;

    public static final int fuchsia = 2343;

    public static final int gainsboro = 2344;

    public static final int ghostwhite = 2345;

    public static final int gold = 2346;

    public static final int goldenrod = 2347;

    public static final int gray = 2348;

    public static final int gray_66 = 2349;

    public static final int gray_b6 = 2350;

    public static final int gray_c8 = 2351;

    public static final int gray_f3 = 2352;

    public static final int gray_f8 = 2353;

    public static final int gray_offline = 2354;

    public static final int green = 2355;

    public static final int greenyellow = 2356;

    public static final int grey = 2357;

    public static final int grgray = 2358;

    public static final int half_translucent_color = 2359;

    public static final int header = 2360;

    public static final int help_button_view = 2361;

    public static final int help_view = 2362;

    public static final int hidden_password_text_color = 2363;

    public static final int highlighted_text_material_dark = 2364;

    public static final int highlighted_text_material_light = 2365;

    public static final int hight_light_color = 2366;

    public static final int hint_foreground_material_dark = 2367;

    public static final int hint_foreground_material_light = 2368;

    public static final int honeydew = 2369;

    public static final int hotpink = 2370;

    public static final int indianred = 2371;

    public static final int indicator_text = 2372;

    public static final int indigo = 2373;

    public static final int info_logout_color = 2374;

    public static final int input_title_line_color = 2375;

    public static final int item_desc_color = 2376;

    public static final int item_split_color = 2377;

    public static final int ivory = 2378;

    public static final int khaki = 2379;

    public static final int label_select_color = 2380;

    public static final int label_text_color = 2381;

    public static final int lavender = 2382;

    public static final int lavenderblush = 2383;

    public static final int lawngreen = 2384;

    public static final int lemonchiffon = 2385;

    public static final int lightblue = 2386;

    public static final int lightcoral = 2387;

    public static final int lightcyan = 2388;

    public static final int lightgoldenrodyellow = 2389;

    public static final int lightgray = 2390;

    public static final int lightgreen = 2391;

    public static final int lightpink = 2392;

    public static final int lightsalmon = 2393;

    public static final int lightseagreen = 2394;

    public static final int lightskyblue = 2395;

    public static final int lightslategray = 2396;

    public static final int lightsteelblue = 2397;

    public static final int lightyellow = 2398;

    public static final int lime = 2399;

    public static final int limegreen = 2400;

    public static final int line = 2401;

    public static final int linen = 2402;

    public static final int list_bg_color = 2403;

    public static final int list_bg_line = 2404;

    public static final int list_bottom_text_bg = 2405;

    /**
     * The m3_ entries continue past this block up to 2441. The next values, 2442 to 2465, are the
     * m3_ fields declared at the top of this class, so any new m3_ name that sorts after
     * m3_elevated_chip_background_color fits into that first run.
     */
    public static final int m3_appbar_overlay_color = 2406;

    public static final int m3_assist_chip_icon_tint_color = 2407;

    public static final int m3_assist_chip_stroke_color = 2408;

    public static final int m3_button_background_color_selector = 2409;

    public static final int m3_button_foreground_color_selector = 2410;

    public static final int m3_button_outline_color_selector = 2411;

    public static final int m3_button_ripple_color = 2412;

    public static final int m3_button_ripple_color_selector = 2413;

    public static final int m3_calendar_item_disabled_text = 2414;

    public static final int m3_calendar_item_stroke_color = 2415;

    public static final int m3_card_foreground_color = 2416;

    public static final int m3_card_ripple_color = 2417;

    public static final int m3_card_stroke_color = 2418;

    public static final int m3_chip_assist_text_color = 2419;

    public static final int m3_chip_background_color = 2420;

    public static final int m3_chip_ripple_color = 2421;

    public static final int m3_chip_stroke_color = 2422;

    public static final int m3_chip_text_color = 2423;

    public static final int m3_dark_default_color_primary_text = 2424;

    public static final int m3_dark_default_color_secondary_text = 2425;

    public static final int m3_dark_highlighted_text = 2426;

    public static final int m3_dark_hint_foreground = 2427;

    public static final int m3_dark_primary_text_disable_only = 2428;

    public static final int m3_default_color_primary_text = 2429;

    public static final int m3_default_color_secondary_text = 2430;

    public static final int m3_dynamic_dark_default_color_primary_text = 2431;

    public static final int m3_dynamic_dark_default_color_secondary_text = 2432;

    public static final int m3_dynamic_dark_highlighted_text = 2433;

    public static final int m3_dynamic_dark_hint_foreground = 2434;

    public static final int m3_dynamic_dark_primary_text_disable_only = 2435;

    public static final int m3_dynamic_default_color_primary_text = 2436;

    public static final int m3_dynamic_default_color_secondary_text = 2437;

    public static final int m3_dynamic_highlighted_text = 2438;

    public static final int m3_dynamic_hint_foreground = 2439;

    public static final int m3_dynamic_primary_text_disable_only = 2440;

    /**
     * This is the last value before the run at the top of the class. Its successor, 2442, belongs
     * to m3_highlighted_text.
     */
    public static final int m3_elevated_chip_background_color = 2441;
  }

    /**
     * Animation names run in ASCII order with consecutive values from 1. There are 101 entries, so
     * the last one holds 101. Inserting a name in order means shifting every later value by one.
     * Those later values must also stay below the 102 where array begins.
     */
    public static final class anim {

        /**
         * The abc_ entries are kept apart from the unprefixed ones by value. For example,
         * abc_slide_in_bottom is 7 while slide_in_bottom is 80, so each prefix is its own
         * constant.
         */
        public static final int abc_fade_in = 1;

        public static final int abc_fade_out = 2;

        public static final int abc_grow_fade_in_from_bottom = 3;

        public static final int abc_popup_enter = 4;

        public static final int abc_popup_exit = 5;

        public static final int abc_shrink_fade_out_from_bottom = 6;

        public static final int abc_slide_in_bottom = 7;

        public static final int abc_slide_in_top = 8;

        public static final int abc_slide_out_bottom = 9;

        public static final int abc_slide_out_top = 10;

        public static final int abc_tooltip_enter = 11;

        public static final int abc_tooltip_exit = 12;

        public static final int actionsheet_dialog_in = 13;

        public static final int actionsheet_dialog_out = 14;

        public static final int bottom_in = 15;

        public static final int bottom_out = 16;

        /**
         * The btn_checkbox_ and btn_radio_ entries use long names with distinct values 17 to 28.
         * Matching on a name prefix would catch several of them, so each must be referenced by its
         * full name.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 17;

        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 18;

        public static final int btn_checkbox_to_checked_icon_null_animation = 19;

        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 20;

        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 21;

        public static final int btn_checkbox_to_unchecked_icon_null_animation = 22;

        public static final int btn_radio_to_off_mtrl_dot_group_animation = 23;

        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 24;

        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 25;

        public static final int btn_radio_to_on_mtrl_dot_group_animation = 26;

        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 27;

        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 28;

        public static final int calldevice_loading = 29;

        public static final int catalyst_fade_in = 30;

        public static final int catalyst_fade_out = 31;

        public static final int catalyst_push_up_in = 32;

        public static final int catalyst_push_up_out = 33;

        public static final int catalyst_slide_down = 34;

        public static final int catalyst_slide_up = 35;

        public static final int design_bottom_sheet_slide_in = 36;

        public static final int design_bottom_sheet_slide_out = 37;

        public static final int design_fab_in = 38;

        public static final int design_fab_out = 39;

        public static final int design_snackbar_in = 40;

        public static final int design_snackbar_out = 41;

        public static final int dialog_enter = 42;

        public static final int dialog_exit = 43;

        /**
         * disappear (44) and show (76) are separate values. Neither is the negation or inverse of
         * the other in numeric terms.
         */
        public static final int disappear = 44;

        public static final int fragment_close_enter = 45;

        public static final int fragment_close_exit = 46;

        public static final int fragment_fade_enter = 47;

        public static final int fragment_fade_exit = 48;

        public static final int fragment_fast_out_extra_slow_in = 49;

        public static final int fragment_open_enter = 50;

        public static final int fragment_open_exit = 51;

        public static final int in_bottom = 52;

        public static final int in_right = 53;

        public static final int left_in = 54;

        public static final int left_out = 55;

        public static final int menu_expand = 56;

        public static final int menu_shrink = 57;

        public static final int msgboard_lib_add = 58;

        public static final int msgboard_lib_fragment_in = 59;

        public static final int msgboard_lib_fragment_out = 60;

        public static final int mtrl_bottom_sheet_slide_in = 61;

        public static final int mtrl_bottom_sheet_slide_out = 62;

        public static final int mtrl_card_lowers_interpolator = 63;

        public static final int open_in = 64;

        public static final int open_out = 65;

        public static final int out_bottom = 66;

        public static final int pop_enter_anim = 67;

        public static final int pop_exit_anim = 68;

        /**
         * rotate, rotate_180, rotate_anim, rotate_anim2 and rotate_back_180 hold 69 to 73. The v5_
         * rotation entries further down are unrelated values, 99 to 101.
         */
        public static final int rotate = 69;

        public static final int rotate_180 = 70;

        public static final int rotate_anim = 71;

        public static final int rotate_anim2 = 72;

        public static final int rotate_back_180 = 73;

        public static final int scaley_in = 74;

        public static final int scaley_out = 75;

        public static final int show = 76;

        public static final int slide_bottom_in = 77;

        public static final int slide_bottom_out = 78;

        /**
         * slide_in (79) and slide_in_bottom (80) sit next to each other because a shorter name
         * sorts ahead of the same name with a suffix.
         */
        public static final int slide_in = 79;

        public static final int slide_in_bottom = 80;

        public static final int slide_in_right = 81;

        public static final int slide_in_top = 82;

        public static final int slide_left_in = 83;

        public static final int slide_out = 84;

        public static final int slide_out_bottom = 85;

        public static final int slide_out_right = 86;

        public static final int slide_out_top = 87;

        public static final int slide_top_out = 88;

        public static final int tooltip_enter = 89;

        public static final int tooltip_exit = 90;

        public static final int top_in = 91;

        public static final int top_out = 92;

        public static final int tv_fun_zoom_in_normal = 93;

        public static final int tv_fun_zoom_out_normal = 94;

        /**
         * The v5_ group sorts after every other anim name, since lowercase v comes after the other
         * leading letters used here.
         */
        public static final int v5_dialog_enter = 95;

        public static final int v5_dialog_exit = 96;

        public static final int v5_dialog_item_in = 97;

        public static final int v5_dialog_layout_anim = 98;

        public static final int v5_rotate_180 = 99;

        public static final int v5_rotate_45 = 100;

        /**
         * This is the highest anim value. array continues directly with 102, so a new anim value
         * of 102 or more would collide with device_delete.
         */
        public static final int v5_rotate_back_180 = 101;
  }


    /**
     * Attribute names are also in ASCII order with consecutive values, but they start at 1431
     * rather than continuing from 112. There are 1809 − 1431 + 1 = 379 entries.
     */
    public static final class attr {
        /**
         * The spacing here, with no blanks around the equals sign, has no effect on the value. It
         * compiles the same as the style used in anim and array.
         */
        public  static final int shrinkMotionSpec=1431;

        public  static final int shutter_background_color=1432;

        public  static final int simpleItemLayout=1433;

        public  static final int simpleItems=1434;

        public  static final int singleChoiceItemLayout=1435;

        public  static final int singleLine=1436;

        public  static final int singleSelection=1437;

        public  static final int sizePercent=1438;

        public  static final int sliderStyle=1439;

        public  static final int slv_infoarea_loading_background=1440;

        public  static final int slv_infoarea_loading_height=1441;

        public  static final int slv_infoarea_loading_size=1442;

        public  static final int slv_infoarea_tip_background=1443;

        public  static final int slv_infoarea_tip_size=1444;

        public  static final int slv_loading_icon=1445;

        public  static final int slv_loading_icon_size=1446;

        public  static final int slv_loadtip_icon=1447;

        public  static final int slv_loadtip_icon_roate_duration=1448;

        public  static final int slv_loadtip_icon_size=1449;

        public  static final int slv_loadview_location=1450;

        public  static final int slv_tip2icon_space=1451;

        public  static final int slv_tip_color=1452;

        public  static final int slv_tip_text=1453;

        public  static final int slv_tip_textsize=1454;

        public  static final int slv_tipview_location=1455;

        public  static final int smallscale=1456;

        public  static final int snackbarButtonStyle=1457;

        public  static final int snackbarStyle=1458;

        public  static final int snackbarTextViewStyle=1459;

        public  static final int spanCount=1460;

        public  static final int speed=1461;

        public  static final int spinBars=1462;

        public  static final int spinSpeed=1463;

        public  static final int spinnerDropDownItemStyle=1464;

        public  static final int spinnerMode=1465;

        public  static final int spinnerStyle=1466;

        public  static final int splitTrack=1467;

        public  static final int spread_center_color=1468;

        public  static final int spread_delay_milliseconds=1469;

        public  static final int spread_distance=1470;

        public  static final int spread_max_radius=1471;

        public  static final int spread_radius=1472;

        public  static final int spread_spread_color=1473;

        public  static final int springBoundary=1474;

        public  static final int springDamping=1475;

        public  static final int springMass=1476;

        public  static final int springStiffness=1477;

        public  static final int springStopThreshold=1478;

        public  static final int srcCompat=1479;

        public  static final int stackFromEnd=1480;

        public  static final int staggered=1481;

        public  static final int startEnabled=1482;

        public  static final int startIconCheckable=1483;

        public  static final int startIconContentDescription=1484;

        public  static final int startIconDrawable=1485;

        public  static final int startIconTint=1486;

        public  static final int startIconTintMode=1487;

        public  static final int startOffset=1488;

        /**
         * state_above_anchor sorts before static_text because underscore (95) is lower than the
         * letter i (105) in ASCII.
         */
        public  static final int state_above_anchor=1489;

        public  static final int state_collapsed=1490;

        public  static final int state_collapsible=1491;

        public  static final int state_dragged=1492;

        public  static final int state_liftable=1493;

        public  static final int state_lifted=1494;

        public  static final int static_text=1495;

        public  static final int statusBarBackground=1496;

        public  static final int statusBarForeground=1497;

        public  static final int statusBarScrim=1498;

        public  static final int strokeColor=1499;

        public  static final int strokeWidth=1500;

        public  static final int stuckShadowDrawable=1501;

        public  static final int stuckShadowHeight=1502;

        public  static final int subMenuArrow=1503;

        public  static final int subTitleTextSize=1504;

        public  static final int subheaderColor=1505;

        public  static final int subheaderInsetEnd=1506;

        public  static final int subheaderInsetStart=1507;

        public  static final int subheaderTextAppearance=1508;

        public  static final int subject=1509;

        public  static final int submitBackground=1510;

        public  static final int subtext_size=1511;

        public  static final int subtitle=1512;

        public  static final int subtitleCentered=1513;

        public  static final int subtitleTextAppearance=1514;

        public  static final int subtitleTextColor=1515;

        public  static final int subtitleTextStyle=1516;

        public  static final int suffix=1517;

        public  static final int suffixPadding=1518;

        public  static final int suffixText=1519;

        public  static final int suffixTextAppearance=1520;

        public  static final int suffixTextColor=1521;

        public  static final int suggestionRowLayout=1522;

        public  static final int supportMultiLayer=1523;

        public  static final int surface_type=1524;

        public  static final int svg=1525;

        public  static final int svgSrc=1526;

        public  static final int swipeViewId=1527;

        public  static final int switchAnimationDuration=1528;

        public  static final int switchBackground=1529;

        public  static final int switchMinWidth=1530;

        public  static final int switchPadding=1531;

        public  static final int switchStyle=1532;

        public  static final int switchTextAppearance=1533;

        public  static final int switchThumb=1534;

        public  static final int switchThumbPadding=1535;

        public  static final int synthesized_default_image=1536;

        public  static final int synthesized_image_bg=1537;

        public  static final int synthesized_image_gap=1538;

        public  static final int synthesized_image_size=1539;

        public  static final int tabBackground=1540;

        public  static final int tabContentStart=1541;

        public  static final int tabGravity=1542;

        public  static final int tabIconTint=1543;

        public  static final int tabIconTintMode=1544;

        public  static final int tabIndicator=1545;

        public  static final int tabIndicatorAnimationDuration=1546;

        public  static final int tabIndicatorAnimationMode=1547;

        public  static final int tabIndicatorColor=1548;

        public  static final int tabIndicatorFullWidth=1549;

        public  static final int tabIndicatorGravity=1550;

        public  static final int tabIndicatorHeight=1551;

        public  static final int tabInlineLabel=1552;

        public  static final int tabMaxWidth=1553;

        public  static final int tabMinWidth=1554;

        public  static final int tabMode=1555;

        public  static final int tabNumPerLine=1556;

        public  static final int tabPadding=1557;

        public  static final int tabPaddingBottom=1558;

        public  static final int tabPaddingEnd=1559;

        public  static final int tabPaddingStart=1560;

        public  static final int tabPaddingTop=1561;

        public  static final int tabRippleColor=1562;

        public  static final int tabSecondaryStyle=1563;

        public  static final int tabSelectedTextColor=1564;

        public  static final int tabStyle=1565;

        public  static final int tabTextAppearance=1566;

        public  static final int tabTextColor=1567;

        public  static final int tabUnboundedRipple=1568;

        public  static final int tag_gravity=1569;

        public  static final int targetId=1570;

        public  static final int telltales_tailColor=1571;

        public  static final int telltales_tailScale=1572;

        public  static final int telltales_velocityMode=1573;

        /**
         * text, textColor, text_color and textcolor are four distinct constants. Java names are
         * case-sensitive, and the underscore makes a different identifier. Picking the wrong one
         * yields a different number with no compile error.
         */
        public  static final int text=1574;

        public  static final int textAllCaps=1575;

        public  static final int textAppearanceBody1=1576;

        public  static final int textAppearanceBody2=1577;

        public  static final int textAppearanceBodyLarge=1578;

        public  static final int textAppearanceBodyMedium=1579;

        public  static final int textAppearanceBodySmall=1580;

        public  static final int textAppearanceButton=1581;

        public  static final int textAppearanceCaption=1582;

        public  static final int textAppearanceDisplayLarge=1583;

        public  static final int textAppearanceDisplayMedium=1584;

        public  static final int textAppearanceDisplaySmall=1585;

        public  static final int textAppearanceHeadline1=1586;

        public  static final int textAppearanceHeadline2=1587;

        public  static final int textAppearanceHeadline3=1588;

        public  static final int textAppearanceHeadline4=1589;

        public  static final int textAppearanceHeadline5=1590;

        public  static final int textAppearanceHeadline6=1591;

        public  static final int textAppearanceHeadlineLarge=1592;

        public  static final int textAppearanceHeadlineMedium=1593;

        public  static final int textAppearanceHeadlineSmall=1594;

        public  static final int textAppearanceLabelLarge=1595;

        public  static final int textAppearanceLabelMedium=1596;

        public  static final int textAppearanceLabelSmall=1597;

        public  static final int textAppearanceLargePopupMenu=1598;

        public  static final int textAppearanceLineHeightEnabled=1599;

        public  static final int textAppearanceListItem=1600;

        public  static final int textAppearanceListItemSecondary=1601;

        public  static final int textAppearanceListItemSmall=1602;

        public  static final int textAppearanceOverline=1603;

        public  static final int textAppearancePopupMenuHeader=1604;

        public  static final int textAppearanceSearchResultSubtitle=1605;

        public  static final int textAppearanceSearchResultTitle=1606;

        public  static final int textAppearanceSmallPopupMenu=1607;

        public  static final int textAppearanceSubtitle1=1608;

        public  static final int textAppearanceSubtitle2=1609;

        public  static final int textAppearanceTitleLarge=1610;

        public  static final int textAppearanceTitleMedium=1611;

        public  static final int textAppearanceTitleSmall=1612;

        public  static final int textBackground=1613;

        public  static final int textBackgroundPanX=1614;

        public  static final int textBackgroundPanY=1615;

        public  static final int textBackgroundRotate=1616;

        public  static final int textBackgroundZoom=1617;

        /**
         * textColor is 1618, text_color is 1641 and textcolor is 1649. The gaps come only from
         * where each name falls in ASCII order.
         */
        public  static final int textColor=1618;

        public  static final int textColorAlertDialogListItem=1619;

        public  static final int textColorError=1620;

        public  static final int textColorSearchUrl=1621;

        public  static final int textEndPadding=1622;

        public  static final int textFillColor=1623;

        public  static final int textInputFilledDenseStyle=1624;

        public  static final int textInputFilledExposedDropdownMenuStyle=1625;

        public  static final int textInputFilledStyle=1626;

        public  static final int textInputLayoutFocusedRectEnabled=1627;

        public  static final int textInputOutlinedDenseStyle=1628;

        public  static final int textInputOutlinedExposedDropdownMenuStyle=1629;

        public  static final int textInputOutlinedStyle=1630;

        public  static final int textInputStyle=1631;

        public  static final int textLocale=1632;

        public  static final int textOutlineColor=1633;

        public  static final int textOutlineThickness=1634;

        public  static final int textPanX=1635;

        public  static final int textPanY=1636;

        /**
         * textSize is 1637, text_size is 1645 and textsize is 1651. As with the color entries,
         * these are three separate values.
         */
        public  static final int textSize=1637;

        public  static final int textStartPadding=1638;

        /**
         * Names with an underscore after text land between textStartPadding and textcolor. In
         * ASCII, uppercase letters sort below underscore (95), and underscore sorts below
         * lowercase letters.
         */
        public  static final int text_back=1639;

        public  static final int text_change_color=1640;

        public  static final int text_color=1641;

        public  static final int text_content=1642;

        public  static final int text_origin_color=1643;

        public  static final int text_right=1644;

        /**
         * This text_size value is not the same as textSize above or textsize below. Which one a
         * reader gets depends entirely on the exact spelling used.
         */
        public  static final int text_size=1645;

        public  static final int text_sub=1646;

        public  static final int text_subtitle=1647;

        public  static final int text_title=1648;

        /**
         * Lowercase textcolor sorts after every textX and text_ name. That is why it appears here
         * rather than next to textColor.
         */
        public  static final int textcolor=1649;

        public  static final int textpadding=1650;

        /**
         * textsize closes the lowercase text group at 1651. textureBlurFactor follows because 'u'
         * sorts after 's'.
         */
        public  static final int textsize=1651;

        public  static final int textureBlurFactor=1652;

        public  static final int textureEffect=1653;

        public  static final int textureHeight=1654;

        public  static final int textureWidth=1655;

        public  static final int theme=1656;

        public  static final int themeLineHeight=1657;

        public  static final int thickness=1658;

        public  static final int thumbColor=1659;

        public  static final int thumbElevation=1660;

        public  static final int thumbRadius=1661;

        public  static final int thumbStrokeColor=1662;

        public  static final int thumbStrokeWidth=1663;

        public  static final int thumbTextPadding=1664;

        public  static final int thumbTint=1665;

        public  static final int thumbTintMode=1666;

        public  static final int tickColor=1667;

        public  static final int tickColorActive=1668;

        public  static final int tickColorInactive=1669;

        public  static final int tickMark=1670;

        public  static final int tickMarkTint=1671;

        public  static final int tickMarkTintMode=1672;

        public  static final int tickVisible=1673;

        public  static final int time_bar_min_update_interval=1674;

        public  static final int tint=1675;

        public  static final int tintColor=1676;

        public  static final int tintMode=1677;

        /**
         * title is 1678 and title_size is 1695. The camelCase title names (titleCentered through
         * titleTextStyle) come between them.
         */
        public  static final int title=1678;

        public  static final int titleCentered=1679;

        public  static final int titleCollapseMode=1680;

        public  static final int titleEnabled=1681;

        public  static final int titleMargin=1682;

        public  static final int titleMarginBottom=1683;

        public  static final int titleMarginEnd=1684;

        public  static final int titleMarginStart=1685;

        public  static final int titleMarginTop=1686;

        public  static final int titleMargins=1687;

        public  static final int titlePositionInterpolator=1688;

        public  static final int titleTextAppearance=1689;

        public  static final int titleTextColor=1690;

        public  static final int titleTextStyle=1691;

        public  static final int title_drawable_back=1692;

        public  static final int title_drawable_right=1693;

        public  static final int title_drawable_share=1694;

        /**
         * title_size (1695) and title_subtext_size (1697) are unrelated to textSize, text_size and
         * textsize, despite the similar names.
         */
        public  static final int title_size=1695;

        public  static final int title_style=1696;

        public  static final int title_subtext_size=1697;

        /**
         * toolbar (1698) and toolbarId (1699) are separate values. The Id suffix does not make one
         * derived from the other.
         */
        public  static final int toolbar=1698;

        public  static final int toolbarId=1699;

        public  static final int toolbarNavigationButtonStyle=1700;

        public  static final int toolbarStyle=1701;

        public  static final int toolbarSurfaceStyle=1702;

        public  static final int tooltipForegroundColor=1703;

        public  static final int tooltipFrameBackground=1704;

        public  static final int tooltipStyle=1705;

        public  static final int tooltipText=1706;

        public  static final int topInsetScrimEnabled=1707;

        public  static final int topLayerScaleType=1708;

        public  static final int touchAnchorId=1709;

        public  static final int touchAnchorSide=1710;

        public  static final int touchRegionId=1711;

        public  static final int touch_target_height=1712;

        public  static final int track=1713;

        public  static final int trackColor=1714;

        public  static final int trackColorActive=1715;

        public  static final int trackColorInactive=1716;

        public  static final int trackCornerRadius=1717;

        public  static final int trackHeight=1718;

        public  static final int trackThickness=1719;

        public  static final int trackTint=1720;

        public  static final int trackTintMode=1721;

        public  static final int transformPivotTarget=1722;

        public  static final int transitionDisable=1723;

        public  static final int transitionEasing=1724;

        public  static final int transitionFlags=1725;

        public  static final int transitionPathRotate=1726;

        public  static final int transitionShapeAppearance=1727;

        public  static final int triggerId=1728;

        public  static final int triggerReceiver=1729;

        public  static final int triggerSlack=1730;

        public  static final int ttcIndex=1731;

        public  static final int unitHeight=1732;

        public  static final int unitTextSize=1733;

        public  static final int unplayed_color=1734;

        public  static final int upDuration=1735;

        public  static final int useCompatPadding=1736;

        public  static final int useMaterialThemeColors=1737;

        public  static final int use_artwork=1738;

        public  static final int use_controller=1739;

        public  static final int use_sensor_rotation=1740;

        public  static final int values=1741;

        public  static final int verticalOffset=1742;

        public  static final int verticalOffsetWithText=1743;

        public  static final int verticalSpacing=1744;

        public  static final int viewAspectRatio=1745;

        public  static final int viewInflaterClass=1746;

        public  static final int viewTransitionMode=1747;

        public  static final int viewTransitionOnCross=1748;

        public  static final int viewTransitionOnNegativeCross=1749;

        public  static final int viewTransitionOnPositiveCross=1750;

        public  static final int visibilityMode=1751;

        public  static final int visibleItemCount=1752;

        public  static final int visibleItemNum=1753;

        public  static final int voiceIcon=1754;

        public  static final int vpiTabPageIndicatorStyle=1755;

        /**
         * The wave names in camelCase (waveDecay to waveVariesBy) come before wave_color. The
         * uppercase V in waveVariesBy (86) sorts below underscore (95).
         */
        public  static final int warmth=1756;

        public  static final int waveDecay=1757;

        public  static final int waveOffset=1758;

        public  static final int wavePeriod=1759;

        public  static final int wavePhase=1760;

        public  static final int waveShape=1761;

        public  static final int waveVariesBy=1762;

        public  static final int wave_color=1763;

        public  static final int wave_delay_milliseconds=1764;

        public  static final int wave_distance=1765;

        public  static final int wave_max_radius=1766;

        /**
         * The wheel_ and wheelview_ entries are separate groups with distinct values.
         * wheel_visible_item_count (1786) is not the same constant as visibleItemCount (1752) or
         * visibleItemNum (1753).
         */
        public  static final int wheel_atmospheric=1767;

        public  static final int wheel_curtain=1768;

        public  static final int wheel_curtain_color=1769;

        public  static final int wheel_curved=1770;

        public  static final int wheel_cyclic=1771;

        public  static final int wheel_data=1772;

        public  static final int wheel_font_path=1773;

        public  static final int wheel_indicator=1774;

        public  static final int wheel_indicator_color=1775;

        public  static final int wheel_indicator_size=1776;

        public  static final int wheel_item_align=1777;

        public  static final int wheel_item_space=1778;

        public  static final int wheel_item_text_color=1779;

        public  static final int wheel_item_text_size=1780;

        public  static final int wheel_maximum_width_text=1781;

        public  static final int wheel_maximum_width_text_position=1782;

        public  static final int wheel_same_width=1783;

        public  static final int wheel_selected_item_position=1784;

        public  static final int wheel_selected_item_text_color=1785;

        public  static final int wheel_visible_item_count=1786;

        public  static final int wheelview_dividerColor=1787;

        public  static final int wheelview_gravity=1788;

        public  static final int wheelview_lineSpacingMultiplier=1789;

        public  static final int wheelview_textColorCenter=1790;

        public  static final int wheelview_textColorOut=1791;

        public  static final int wheelview_textSize=1792;

        public  static final int width=1793;

        public  static final int widthOrientation=1794;

        public  static final int windowActionBar=1795;

        public  static final int windowActionBarOverlay=1796;

        public  static final int windowActionModeOverlay=1797;

        public  static final int windowFixedHeightMajor=1798;

        public  static final int windowFixedHeightMinor=1799;

        public  static final int windowFixedWidthMajor=1800;

        public  static final int windowFixedWidthMinor=1801;

        public  static final int windowMinWidthMajor=1802;

        public  static final int windowMinWidthMinor=1803;

        public  static final int windowNoTitle=1804;

        public  static final int windowSplitActionBar=1805;

        public  static final int wordMargin=1806;

        public  static final int yearSelectedStyle=1807;

        public  static final int yearStyle=1808;

        /**
         * This is the highest value shown. A new attr name that sorts last would take 1810.
         */
        public  static final int yearTodayStyle=1809;
  }


    /**
     * Array names continue the numbering straight after anim. device_delete takes 102, one past
     * the last anim value. There are 11 entries, ending at 112.
     */
    public static final class array {

        /**
         * The device_ entries take 102 to 107 in ASCII order. device_operate_ble,
         * device_operate_mine and device_operate_other share a prefix but have distinct values.
         */
        public static final int device_delete=102;

        public static final int device_operate_ble=103;

        public static final int device_operate_mine=104;

        public static final int device_operate_other=105;

        public static final int device_room_list=106;

        public static final int device_type_list=107;

        public static final int emoji_filter=108;

        /**
         * The exo_ entries use spaces around the equals sign, unlike the device_ entries above.
         * The layout has no effect on the compiled values, 109 and 110.
         */
        public static final int exo_playback_speeds = 109;

        public static final int exo_speed_multiplied_by_100 = 110;

        public static final int group_join_type = 111;

        /**
         * group_name ends array at 112. A new entry would have to go above 112 and below 1431 to
         * stay clear of both anim and attr.
         */
        public static final int group_name = 112;
  }

  /**
   * The view ids read by the ButterKnife annotations, 59 names in name order from 21000 to 21058. The
   * range lies above every other class in this file, so no id shares a number with another entry.
   */
  public static final class id {
    public static final int ble_connectct_tip = 21000;
    public static final int btn_audio = 21001;
    public static final int btn_capture = 21002;
    public static final int btn_fullscreen = 21003;
    public static final int btn_record = 21004;
    public static final int btn_smallscreen = 21005;
    public static final int button_cancel = 21006;
    public static final int button_next = 21007;
    public static final int button_next_tips = 21008;
    public static final int button_next_tips2 = 21009;
    public static final int button_retry = 21010;
    public static final int connect_progress_view = 21011;
    public static final int device_diver_top = 21012;
    public static final int devide_top = 21013;
    public static final int et_account = 21014;
    public static final int id_back = 21015;
    public static final int id_subtitle = 21016;
    public static final int id_title = 21017;
    public static final int iv_audio = 21018;
    public static final int iv_btn = 21019;
    public static final int iv_control = 21020;
    public static final int iv_device_icon = 21021;
    public static final int iv_small_image = 21022;
    public static final int layout_cantrol = 21023;
    public static final int layout_recording = 21024;
    public static final int layout_small_image = 21025;
    public static final int layout_title = 21026;
    public static final int ll_other_way = 21027;
    public static final int ll_share_wx_qrcode = 21028;
    public static final int result_image = 21029;
    public static final int right_icon = 21030;
    public static final int right_icon_image = 21031;
    public static final int rv_control = 21032;
    public static final int rv_list = 21033;
    public static final int rv_person = 21034;
    public static final int seekBar = 21035;
    public static final int tv_camera_offline = 21036;
    public static final int tv_device_name = 21037;
    public static final int tv_end = 21038;
    public static final int tv_firmware = 21039;
    public static final int tv_invite = 21040;
    public static final int tv_phone_share = 21041;
    public static final int tv_process = 21042;
    public static final int tv_px = 21043;
    public static final int tv_recordTime = 21044;
    public static final int tv_record_time = 21045;
    public static final int tv_share_qrcode = 21046;
    public static final int tv_share_wx = 21047;
    public static final int tv_status = 21048;
    public static final int tv_talkingTime = 21049;
    public static final int tv_talking_time = 21050;
    public static final int tv_thumbnail_time = 21051;
    public static final int tv_tip = 21052;
    public static final int tv_to = 21053;
    public static final int tv_toast = 21054;
    public static final int tv_video = 21055;
    public static final int v_loading = 21056;
    public static final int v_record_divide = 21057;
    public static final int view_live1 = 21058;
  }
}
