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
  }
}
