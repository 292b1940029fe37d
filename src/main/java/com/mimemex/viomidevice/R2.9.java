package com.mimemex.viomidevice;

/**
 * Every field in this class is a static final int set from a constant expression, so each one is a
 * compile-time constant. That is what lets these ids be used as annotation attribute values and as
 * case labels in a switch, where an ordinary field would not compile. The compiler copies the
 * numbers into every class that uses them. If a value here changes, each of those classes must be
 * recompiled, or it keeps the old number.
 */
public final class R2 {

    /**
     * This group holds 368 ids in one unbroken run, from 0x1785 to 0x18f4 (0x18f4 - 0x1785 = 0x16f
     * = 367, plus one). Entries are ordered by name as text, and each next entry is exactly one
     * higher. Any code that relies on that must not assume the numeric suffix of a name sets its
     * position.
     */
    public static final class dimen {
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
}
