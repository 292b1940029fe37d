package com.mimemex.viomidevice;

/**
 * Every field below is a compile-time constant, so javac copies its value into each class that
 * reads it. Changing a number here reaches other code only after that code is recompiled too. A
 * stale class keeps the old value and does not fail at run time.
 */
public final class R2 {

    /**
     * Each name is a styleable group, an underscore, then an attribute name. An android_ part
     * marks an attribute of the platform namespace. Groups are ordered by group name with
     * uppercase before lowercase, then by attribute name within a group. Numbering does not
     * restart at zero for each group but keeps rising across groups. So no value is used twice in
     * this class, and a value alone picks out one entry. Because these are constant expressions,
     * they can appear as switch case labels and as annotation arguments, where a non-final field
     * would not compile.
     */
    public static final class styleable {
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
    }
}
