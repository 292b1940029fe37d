package com.mimemex.viomidevice;

/**
 * Every field in this class is a static final int set from a literal, so each is a compile-time
 * constant. Java copies such values into each class that reads them when that class is compiled. A
 * change to a number here only reaches other classes once they are recompiled too, and until then
 * they keep the old value with no error. Being constants, these fields can also appear as switch
 * case labels and as annotation element values.
 */
public final class R2 {
    /**
     * The shown values run without gaps from 19200 to 19560, and no two fields share a value. Keep
     * them distinct. Two equal constants used as case labels in one switch will not compile. Where
     * they serve as lookup keys, one would silently stand for the other. The numbers are grouped
     * by the prefix before the first underscore, and each group takes a consecutive block.
     */
    public static final class styleable {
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
    }
}
