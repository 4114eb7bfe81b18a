/**
 * Every field below is a static final int initialised with a literal, so each is a compile-time
 * constant. The compiler copies the number itself into any class that reads it. After changing a
 * value, every class that uses it must be recompiled, or that class keeps the old number. Because
 * they are constant expressions, these fields can also serve as switch case labels and annotation
 * element values, which a plain static field could not.
 */
public final class R2 {
  /**
   * Values in this class run from 1130 to 1401 with no gaps and no repeats. That range does not
   * overlap the one in dimen, so a number alone identifies one constant in the whole file.
   * Anything added or renumbered should keep both properties if callers compare or switch on these
   * values.
   */
  public static final class color {
    /**
     * Constants are listed in plain character-code order of their names, and each value is one
     * more than the one before. Inserting a name in the middle means either breaking that pattern
     * or shifting every later value by one.
     */
    public static final int abc_background_cache_hint_selector_material_dark=1130;

    public static final int abc_background_cache_hint_selector_material_light=1131;

    public static final int abc_btn_colored_borderless_text_material=1132;

    public static final int abc_btn_colored_text_material=1133;

    public static final int abc_color_highlight_material=1134;

    public static final int abc_decor_view_status_guard=1135;

    public static final int abc_decor_view_status_guard_light=1136;

    public static final int abc_hint_foreground_material_dark=1137;

    public static final int abc_hint_foreground_material_light=1138;

    public static final int abc_primary_text_disable_only_material_dark=1139;

    public static final int abc_primary_text_disable_only_material_light=1140;

    public static final int abc_primary_text_material_dark=1141;

    public static final int abc_primary_text_material_light=1142;

    public static final int abc_search_url_text=1143;

    public static final int abc_search_url_text_normal=1144;

    public static final int abc_search_url_text_pressed=1145;

    public static final int abc_search_url_text_selected=1146;

    public static final int abc_secondary_text_material_dark=1147;

    public static final int abc_secondary_text_material_light=1148;

    public static final int abc_tint_btn_checkable=1149;

    public static final int abc_tint_default=1150;

    public static final int abc_tint_edittext=1151;

    public static final int abc_tint_seek_thumb=1152;

    public static final int abc_tint_spinner=1153;

    public static final int abc_tint_switch_track=1154;

    public static final int accent_material_dark=1155;

    public static final int accent_material_light=1156;

    public static final int androidx_core_ripple_material_light=1157;

    public static final int androidx_core_secondary_text_default_material_light=1158;

    public static final int background_dim_overlay=1159;

    public static final int background_floating_material_dark=1160;

    public static final int background_floating_material_light=1161;

    public static final int background_material_dark=1162;

    public static final int background_material_light=1163;

    public static final int black_overlay=1164;

    public static final int bright_foreground_disabled_material_dark=1165;

    public static final int bright_foreground_disabled_material_light=1166;

    public static final int bright_foreground_inverse_material_dark=1167;

    public static final int bright_foreground_inverse_material_light=1168;

    public static final int bright_foreground_material_dark=1169;

    public static final int bright_foreground_material_light=1170;

    public static final int button_material_dark=1171;

    public static final int button_material_light=1172;

    public static final int cardview_dark_background=1173;

    public static final int cardview_light_background=1174;

    public static final int cardview_shadow_end_color=1175;

    public static final int cardview_shadow_start_color=1176;

    public static final int checkbox_themeable_attribute_color=1177;

    public static final int clusterColor=1178;

    public static final int colorAccent=1179;

    public static final int colorAlternatingBackground=1180;

    public static final int colorAlternatingBackgroundDark=1181;

    public static final int colorDivider=1182;

    public static final int colorDividerLight=1183;

    public static final int colorEntryBackground=1184;

    public static final int colorErrorDeletedUsed=1185;

    public static final int colorErrorIndicator=1186;

    public static final int colorErrorMandatoryMissing=1187;

    public static final int colorErrorSync=1188;

    public static final int colorIcons=1189;

    public static final int colorInactive=1190;

    public static final int colorPrimary=1191;

    public static final int colorPrimaryDark=1192;

    public static final int colorPrimaryLight=1193;

    public static final int colorPrimaryText=1194;

    public static final int colorPrimaryTextInverted=1195;

    public static final int colorSecondaryText=1196;

    public static final int colorTransparentOverlay=1197;

    public static final int colorWarning=1198;

    /**
     * In character-code order an uppercase letter sorts before the underscore, so color_qrcode
     * comes after colorWarning rather than before colorAccent.
     */
    public static final int color_qrcode=1199;

    public static final int common_google_signin_btn_text_dark=1200;

    public static final int common_google_signin_btn_text_dark_default=1201;

    public static final int common_google_signin_btn_text_dark_disabled=1202;

    public static final int common_google_signin_btn_text_dark_focused=1203;

    public static final int common_google_signin_btn_text_dark_pressed=1204;

    public static final int common_google_signin_btn_text_light=1205;

    public static final int common_google_signin_btn_text_light_default=1206;

    public static final int common_google_signin_btn_text_light_disabled=1207;

    public static final int common_google_signin_btn_text_light_focused=1208;

    public static final int common_google_signin_btn_text_light_pressed=1209;

    public static final int common_google_signin_btn_tint=1210;

    public static final int cwac_cam2_chrono_background=1211;

    public static final int cwac_cam2_picture_fab=1212;

    public static final int cwac_cam2_picture_fab_pressed=1213;

    public static final int cwac_cam2_recording_fab=1214;

    public static final int cwac_cam2_recording_fab_pressed=1215;

    public static final int cwac_cam2_secondary_fab=1216;

    public static final int cwac_cam2_secondary_fab_pressed=1217;

    public static final int design_bottom_navigation_shadow_color=1218;

    public static final int design_box_stroke_color=1219;

    public static final int design_dark_default_color_background=1220;

    public static final int design_dark_default_color_error=1221;

    public static final int design_dark_default_color_on_background=1222;

    public static final int design_dark_default_color_on_error=1223;

    public static final int design_dark_default_color_on_primary=1224;

    public static final int design_dark_default_color_on_secondary=1225;

    public static final int design_dark_default_color_on_surface=1226;

    public static final int design_dark_default_color_primary=1227;

    public static final int design_dark_default_color_primary_dark=1228;

    public static final int design_dark_default_color_primary_variant=1229;

    public static final int design_dark_default_color_secondary=1230;

    public static final int design_dark_default_color_secondary_variant=1231;

    public static final int design_dark_default_color_surface=1232;

    public static final int design_default_color_background=1233;

    public static final int design_default_color_error=1234;

    public static final int design_default_color_on_background=1235;

    public static final int design_default_color_on_error=1236;

    public static final int design_default_color_on_primary=1237;

    public static final int design_default_color_on_secondary=1238;

    public static final int design_default_color_on_surface=1239;

    public static final int design_default_color_primary=1240;

    public static final int design_default_color_primary_dark=1241;

    public static final int design_default_color_primary_variant=1242;

    public static final int design_default_color_secondary=1243;

    public static final int design_default_color_secondary_variant=1244;

    public static final int design_default_color_surface=1245;

    public static final int design_error=1246;

    public static final int design_fab_shadow_end_color=1247;

    public static final int design_fab_shadow_mid_color=1248;

    public static final int design_fab_shadow_start_color=1249;

    public static final int design_fab_stroke_end_inner_color=1250;

    public static final int design_fab_stroke_end_outer_color=1251;

    public static final int design_fab_stroke_top_inner_color=1252;

    public static final int design_fab_stroke_top_outer_color=1253;

    public static final int design_icon_tint=1254;

    public static final int design_snackbar_background_color=1255;

    public static final int dim_foreground_disabled_material_dark=1256;

    public static final int dim_foreground_disabled_material_light=1257;

    public static final int dim_foreground_material_dark=1258;

    public static final int dim_foreground_material_light=1259;

    public static final int error_color_material_dark=1260;

    public static final int error_color_material_light=1261;

    public static final int foreground_material_dark=1262;

    public static final int foreground_material_light=1263;

    public static final int grey_1=1264;

    public static final int headerBackground=1265;

    public static final int highlighted_text_material_dark=1266;

    public static final int highlighted_text_material_light=1267;

    public static final int inactive_icon=1268;

    public static final int material_blue_grey_800=1269;

    public static final int material_blue_grey_900=1270;

    public static final int material_blue_grey_950=1271;

    public static final int material_cursor_color=1272;

    public static final int material_deep_teal_200=1273;

    public static final int material_deep_teal_500=1274;

    public static final int material_grey_100=1275;

    public static final int material_grey_300=1276;

    public static final int material_grey_50=1277;

    public static final int material_grey_600=1278;

    public static final int material_grey_800=1279;

    public static final int material_grey_850=1280;

    public static final int material_grey_900=1281;

    public static final int material_on_background_disabled=1282;

    public static final int material_on_background_emphasis_high_type=1283;

    public static final int material_on_background_emphasis_medium=1284;

    public static final int material_on_primary_disabled=1285;

    public static final int material_on_primary_emphasis_high_type=1286;

    public static final int material_on_primary_emphasis_medium=1287;

    public static final int material_on_surface_disabled=1288;

    public static final int material_on_surface_emphasis_high_type=1289;

    public static final int material_on_surface_emphasis_medium=1290;

    public static final int material_on_surface_stroke=1291;

    public static final int material_slider_active_tick_marks_color=1292;

    public static final int material_slider_active_track_color=1293;

    public static final int material_slider_halo_color=1294;

    public static final int material_slider_inactive_tick_marks_color=1295;

    public static final int material_slider_inactive_track_color=1296;

    public static final int material_slider_thumb_color=1297;

    public static final int material_timepicker_button_background=1298;

    public static final int material_timepicker_button_stroke=1299;

    public static final int material_timepicker_clock_text_color=1300;

    public static final int material_timepicker_clockface=1301;

    public static final int material_timepicker_modebutton_tint=1302;

    public static final int md_amber_100=1303;

    public static final int md_amber_200=1304;

    public static final int md_amber_300=1305;

    public static final int md_amber_400=1306;

    /**
     * Names are ordered as text, not as numbers, so the _50 entry sits between _400 and _500. The
     * same placement repeats for every md_ colour family below.
     */
    public static final int md_amber_50=1307;

    public static final int md_amber_500=1308;

    public static final int md_amber_600=1309;

    public static final int md_amber_700=1310;

    public static final int md_amber_800=1311;

    public static final int md_amber_900=1312;

    /**
     * The A100 to A700 names and the a100 to a700 names further down differ only in letter case.
     * Java identifiers are case-sensitive, so they are separate constants with separate values
     * (1313 against 1317, and so on). Switching a reference from one spelling to the other changes
     * the number a caller receives.
     */
    public static final int md_amber_A100=1313;

    public static final int md_amber_A200=1314;

    public static final int md_amber_A400=1315;

    public static final int md_amber_A700=1316;

    /**
     * Lowercase letters sort after all uppercase ones, which is why this group follows the A700
     * entry instead of sitting beside the uppercase group.
     */
    public static final int md_amber_a100=1317;

    public static final int md_amber_a200=1318;

    public static final int md_amber_a400=1319;

    public static final int md_amber_a700=1320;

    public static final int md_black=1321;

    public static final int md_black_1000=1322;

    public static final int md_black_transparent=1323;

    public static final int md_blue_100=1324;

    public static final int md_blue_200=1325;

    public static final int md_blue_300=1326;

    public static final int md_blue_400=1327;

    public static final int md_blue_50=1328;

    public static final int md_blue_500=1329;

    public static final int md_blue_600=1330;

    public static final int md_blue_700=1331;

    public static final int md_blue_800=1332;

    public static final int md_blue_900=1333;

    public static final int md_blue_A100=1334;

    public static final int md_blue_A200=1335;

    public static final int md_blue_A400=1336;

    public static final int md_blue_A700=1337;

    public static final int md_blue_a100=1338;

    public static final int md_blue_a200=1339;

    public static final int md_blue_a400=1340;

    public static final int md_blue_a700=1341;

    public static final int md_blue_grey_100=1342;

    public static final int md_blue_grey_200=1343;

    public static final int md_blue_grey_300=1344;

    public static final int md_blue_grey_400=1345;

    public static final int md_blue_grey_50=1346;

    public static final int md_blue_grey_500=1347;

    public static final int md_blue_grey_600=1348;

    public static final int md_blue_grey_700=1349;

    public static final int md_blue_grey_800=1350;

    public static final int md_blue_grey_900=1351;

    public static final int md_brown_100=1352;

    public static final int md_brown_200=1353;

    public static final int md_brown_300=1354;

    public static final int md_brown_400=1355;

    public static final int md_brown_50=1356;

    public static final int md_brown_500=1357;

    public static final int md_brown_600=1358;

    public static final int md_brown_700=1359;

    public static final int md_brown_800=1360;

    public static final int md_brown_900=1361;

    public static final int md_cyan_100=1362;

    public static final int md_cyan_200=1363;

    public static final int md_cyan_300=1364;

    public static final int md_cyan_400=1365;

    public static final int md_cyan_50=1366;

    public static final int md_cyan_500=1367;

    public static final int md_cyan_600=1368;

    public static final int md_cyan_700=1369;

    public static final int md_cyan_800=1370;

    public static final int md_cyan_900=1371;

    public static final int md_cyan_A100=1372;

    public static final int md_cyan_A200=1373;

    public static final int md_cyan_A400=1374;

    public static final int md_cyan_A700=1375;

    public static final int md_cyan_a100=1376;

    public static final int md_cyan_a200=1377;

    public static final int md_cyan_a400=1378;

    public static final int md_cyan_a700=1379;

    public static final int md_deep_orange_100=1380;

    public static final int md_deep_orange_200=1381;

    public static final int md_deep_orange_300=1382;

    public static final int md_deep_orange_400=1383;

    public static final int md_deep_orange_50=1384;

    public static final int md_deep_orange_500=1385;

    public static final int md_deep_orange_600=1386;

    public static final int md_deep_orange_700=1387;

    public static final int md_deep_orange_800=1388;

    public static final int md_deep_orange_900=1389;

    public static final int md_deep_orange_A100=1390;

    public static final int md_deep_orange_A200=1391;

    public static final int md_deep_orange_A400=1392;

    public static final int md_deep_orange_A700=1393;

    public static final int md_deep_orange_a100=1394;

    public static final int md_deep_orange_a200=1395;

    public static final int md_deep_orange_a400=1396;

    public static final int md_deep_orange_a700=1397;

    public static final int md_deep_purple_100=1398;

    public static final int md_deep_purple_200=1399;

    public static final int md_deep_purple_300=1400;

    /**
     * This is the highest value in color. A constant appended after it would take 1402, which
     * stays below the start of dimen at 2061.
     */
    public static final int md_deep_purple_400=1401;
  }

  /**
   * Values in this class run from 2061 to 2206, one apart with no gaps. They never coincide with
   * any value in color, so a number tells which of the two classes it belongs to.
   */
  public static final class dimen {
    /**
     * The list opens partway through names that share the mtrl_ prefix. Any constant added with a
     * name that sorts before this one would fall below 2061 if the one-per-name ordering is kept.
     */
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen=2061;

    public static final int mtrl_calendar_year_corner=2062;

    public static final int mtrl_calendar_year_height=2063;

    public static final int mtrl_calendar_year_horizontal_padding=2064;

    public static final int mtrl_calendar_year_vertical_padding=2065;

    public static final int mtrl_calendar_year_width=2066;

    public static final int mtrl_card_checked_icon_margin=2067;

    public static final int mtrl_card_checked_icon_size=2068;

    public static final int mtrl_card_corner_radius=2069;

    public static final int mtrl_card_dragged_z=2070;

    public static final int mtrl_card_elevation=2071;

    public static final int mtrl_card_spacing=2072;

    public static final int mtrl_chip_pressed_translation_z=2073;

    public static final int mtrl_chip_text_size=2074;

    public static final int mtrl_edittext_rectangle_top_offset=2075;

    public static final int mtrl_exposed_dropdown_menu_popup_elevation=2076;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset=2077;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding=2078;

    public static final int mtrl_extended_fab_bottom_padding=2079;

    public static final int mtrl_extended_fab_corner_radius=2080;

    public static final int mtrl_extended_fab_disabled_elevation=2081;

    public static final int mtrl_extended_fab_disabled_translation_z=2082;

    public static final int mtrl_extended_fab_elevation=2083;

    public static final int mtrl_extended_fab_end_padding=2084;

    public static final int mtrl_extended_fab_end_padding_icon=2085;

    public static final int mtrl_extended_fab_icon_size=2086;

    public static final int mtrl_extended_fab_icon_text_spacing=2087;

    public static final int mtrl_extended_fab_min_height=2088;

    public static final int mtrl_extended_fab_min_width=2089;

    public static final int mtrl_extended_fab_start_padding=2090;

    public static final int mtrl_extended_fab_start_padding_icon=2091;

    public static final int mtrl_extended_fab_top_padding=2092;

    /**
     * The three mtrl_extended_fab_translation_z_ entries are ordered base, hovered_focused,
     * pressed purely by their names. Their values carry no ranking between the states.
     */
    public static final int mtrl_extended_fab_translation_z_base=2093;

    public static final int mtrl_extended_fab_translation_z_hovered_focused=2094;

    public static final int mtrl_extended_fab_translation_z_pressed=2095;

    public static final int mtrl_fab_elevation=2096;

    public static final int mtrl_fab_min_touch_target=2097;

    public static final int mtrl_fab_translation_z_hovered_focused=2098;

    public static final int mtrl_fab_translation_z_pressed=2099;

    public static final int mtrl_high_ripple_default_alpha=2100;

    public static final int mtrl_high_ripple_focused_alpha=2101;

    public static final int mtrl_high_ripple_hovered_alpha=2102;

    public static final int mtrl_high_ripple_pressed_alpha=2103;

    public static final int mtrl_large_touch_target=2104;

    public static final int mtrl_low_ripple_default_alpha=2105;

    public static final int mtrl_low_ripple_focused_alpha=2106;

    public static final int mtrl_low_ripple_hovered_alpha=2107;

    public static final int mtrl_low_ripple_pressed_alpha=2108;

    public static final int mtrl_min_touch_target_size=2109;

    public static final int mtrl_navigation_elevation=2110;

    public static final int mtrl_navigation_item_horizontal_padding=2111;

    public static final int mtrl_navigation_item_icon_padding=2112;

    public static final int mtrl_navigation_item_icon_size=2113;

    public static final int mtrl_navigation_item_shape_horizontal_margin=2114;

    public static final int mtrl_navigation_item_shape_vertical_margin=2115;

    public static final int mtrl_progress_circular_inset=2116;

    public static final int mtrl_progress_circular_inset_extra_small=2117;

    public static final int mtrl_progress_circular_inset_medium=2118;

    public static final int mtrl_progress_circular_inset_small=2119;

    public static final int mtrl_progress_circular_radius=2120;

    public static final int mtrl_progress_circular_size=2121;

    public static final int mtrl_progress_circular_size_extra_small=2122;

    public static final int mtrl_progress_circular_size_medium=2123;

    public static final int mtrl_progress_circular_size_small=2124;

    public static final int mtrl_progress_circular_track_thickness_extra_small=2125;

    public static final int mtrl_progress_circular_track_thickness_medium=2126;

    public static final int mtrl_progress_circular_track_thickness_small=2127;

    public static final int mtrl_progress_indicator_full_rounded_corner_radius=2128;

    public static final int mtrl_progress_track_thickness=2129;

    public static final int mtrl_shape_corner_size_large_component=2130;

    public static final int mtrl_shape_corner_size_medium_component=2131;

    public static final int mtrl_shape_corner_size_small_component=2132;

    public static final int mtrl_slider_halo_radius=2133;

    public static final int mtrl_slider_label_padding=2134;

    public static final int mtrl_slider_label_radius=2135;

    public static final int mtrl_slider_label_square_side=2136;

    public static final int mtrl_slider_thumb_elevation=2137;

    public static final int mtrl_slider_thumb_radius=2138;

    public static final int mtrl_slider_track_height=2139;

    public static final int mtrl_slider_track_side_padding=2140;

    public static final int mtrl_slider_track_top=2141;

    public static final int mtrl_slider_widget_height=2142;

    public static final int mtrl_snackbar_action_text_color_alpha=2143;

    public static final int mtrl_snackbar_background_corner_radius=2144;

    public static final int mtrl_snackbar_background_overlay_color_alpha=2145;

    public static final int mtrl_snackbar_margin=2146;

    public static final int mtrl_snackbar_message_margin_horizontal=2147;

    public static final int mtrl_snackbar_padding_horizontal=2148;

    public static final int mtrl_switch_thumb_elevation=2149;

    public static final int mtrl_textinput_box_corner_radius_medium=2150;

    public static final int mtrl_textinput_box_corner_radius_small=2151;

    public static final int mtrl_textinput_box_label_cutout_padding=2152;

    public static final int mtrl_textinput_box_stroke_width_default=2153;

    public static final int mtrl_textinput_box_stroke_width_focused=2154;

    public static final int mtrl_textinput_counter_margin_start=2155;

    public static final int mtrl_textinput_end_icon_margin_start=2156;

    public static final int mtrl_textinput_outline_box_expanded_padding=2157;

    public static final int mtrl_textinput_start_icon_margin_end=2158;

    public static final int mtrl_toolbar_default_height=2159;

    /**
     * Several names here mix camelCase into the underscore style, as in arrowSize and minHeight.
     * Names are case-sensitive, so the exact spelling must be used when referring to them.
     */
    public static final int mtrl_tooltip_arrowSize=2160;

    public static final int mtrl_tooltip_cornerSize=2161;

    public static final int mtrl_tooltip_minHeight=2162;

    public static final int mtrl_tooltip_minWidth=2163;

    public static final int mtrl_tooltip_padding=2164;

    public static final int mtrl_transition_shared_axis_slide_distance=2165;

    public static final int nav_header_height=2166;

    public static final int nav_header_subtitle_height=2167;

    public static final int nav_header_vertical_spacing=2168;

    public static final int notification_action_icon_size=2169;

    public static final int notification_action_text_size=2170;

    public static final int notification_big_circle_margin=2171;

    public static final int notification_content_margin_start=2172;

    public static final int notification_large_icon_height=2173;

    public static final int notification_large_icon_width=2174;

    public static final int notification_main_column_padding_top=2175;

    public static final int notification_media_narrow_margin=2176;

    public static final int notification_right_icon_size=2177;

    public static final int notification_right_side_padding_top=2178;

    public static final int notification_small_icon_background_padding=2179;

    public static final int notification_small_icon_size_as_large=2180;

    public static final int notification_subtext_size=2181;

    public static final int notification_top_pad=2182;

    public static final int notification_top_pad_large_text=2183;

    public static final int pin_activity_horizontal_margin=2184;

    public static final int pin_activity_vertical_margin=2185;

    public static final int preference_dropdown_padding_start=2186;

    public static final int preference_icon_minWidth=2187;

    public static final int preference_seekbar_padding_horizontal=2188;

    public static final int preference_seekbar_padding_vertical=2189;

    public static final int preference_seekbar_value_minWidth=2190;

    public static final int selection_indicator_width=2191;

    public static final int subtitle_corner_radius=2192;

    public static final int subtitle_outline_width=2193;

    public static final int subtitle_shadow_offset=2194;

    public static final int subtitle_shadow_radius=2195;

    public static final int sync_indicator_width=2196;

    public static final int test_mtrl_calendar_day_cornerSize=2197;

    public static final int text_margin=2198;

    public static final int tooltip_corner_radius=2199;

    public static final int tooltip_horizontal_padding=2200;

    public static final int tooltip_margin=2201;

    public static final int tooltip_precise_anchor_extra_offset=2202;

    public static final int tooltip_precise_anchor_threshold=2203;

    public static final int tooltip_vertical_padding=2204;

    public static final int tooltip_y_offset_non_touch=2205;

    /**
     * This is the highest value in dimen at 2206. A new constant placed after it in name order
     * would take 2207.
     */
    public static final int tooltip_y_offset_touch=2206;
  }
}
