package com.mimemex.viomidevice;

/**
 * Every field below is a public static final int set from a literal, so it is a compile-time
 * constant. Java copies the value into each class that reads it. Changing a number here does not
 * reach those classes until they are recompiled too.
 */
public final class R2 {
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

}
