package com.mimemex.viomidevice;

// Nested color resource constants, which map color names to their integer resource IDs.
public final class R2 {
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
}
