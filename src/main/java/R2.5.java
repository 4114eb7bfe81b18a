/**
 * Holder of int constants only. Every field is public static final with a literal initializer, so
 * each is a compile-time constant. Java copies such constants into every class that reads them
 * when that class is compiled. If a number here changes, every class that uses it must be
 * recompiled, or it keeps the old number. Because they are compile-time constants, they can also
 * be used where Java requires a constant, such as annotation arguments and switch case labels. The
 * class is final and declares no instance members, so nothing here depends on an instance.
 */
public final class R2 {
	/**
	 * Drawable ids form one unbroken run from 2614 to 2705, which is 92 names for 92 values, each
	 * used once. The numbers follow the order of the names. To keep the run unbroken, a new name
	 * must get the next number, and later numbers must shift to make room. A number used twice
	 * would make two names equal, and a switch with both as case labels would not compile. The run
	 * does not overlap the dimen run, so one value never means both a drawable and a dimen.
	 */
	public static final class drawable {
    /**
     * First value of the drawable run. Code that treats the run as a range should take its lower
     * bound from this field, not from a copied 2614.
     */
    public static final int ic_system_update_alt_white_24dp = 2614;
    public static final int ic_toll_black_18dp = 2615;
    public static final int ic_undo = 2616;
    public static final int ic_upload = 2617;
    public static final int ic_upload_disabled = 2618;
    public static final int ic_vertical_align_center_black_24dp = 2619;
    public static final int ic_vertical_align_center_white_24dp = 2620;
    public static final int ic_view_day_black_24dp = 2621;
    public static final int ic_view_day_white_24dp = 2622;
    public static final int ic_view_headline_black_24dp = 2623;
    public static final int ic_view_headline_white_24dp = 2624;
    public static final int ic_view_stream_black_24dp = 2625;
    public static final int ic_view_stream_white_24dp = 2626;
    public static final int ic_visibility_black_24dp = 2627;
    public static final int ic_visibility_off_black_24dp = 2628;
    public static final int ic_visibility_off_white_24dp = 2629;
    public static final int ic_visibility_white_24dp = 2630;
    public static final int ic_warning_24px = 2631;
    public static final int ic_warning_black_24dp = 2632;
    public static final int ic_warning_black_36dp = 2633;
    public static final int ic_warning_white_24dp = 2634;
    public static final int ic_warning_white_36dp = 2635;
    public static final int icons8_copy = 2636;
    public static final int layer = 2637;
    public static final int material_cursor_drawable = 2638;
    public static final int material_ic_calendar_black_24dp = 2639;
    public static final int material_ic_clear_black_24dp = 2640;
    public static final int material_ic_edit_black_24dp = 2641;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2642;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2643;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2644;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2645;
    public static final int material_ic_menu_arrow_down_black_24dp = 2646;
    public static final int material_ic_menu_arrow_up_black_24dp = 2647;
    public static final int menu_back = 2648;
    public static final int menuitem_background = 2649;
    public static final int mtrl_dialog_background = 2650;
    public static final int mtrl_dropdown_arrow = 2651;
    public static final int mtrl_ic_arrow_drop_down = 2652;
    public static final int mtrl_ic_arrow_drop_up = 2653;
    public static final int mtrl_ic_cancel = 2654;
    public static final int mtrl_ic_error = 2655;
    public static final int mtrl_popupmenu_background = 2656;
    public static final int mtrl_popupmenu_background_dark = 2657;
    public static final int mtrl_tabs_default_indicator = 2658;
    public static final int navigation_empty_icon = 2659;
    public static final int notification_action_background = 2660;
    public static final int notification_bg = 2661;
    public static final int notification_bg_low = 2662;
    public static final int notification_bg_low_normal = 2663;
    public static final int notification_bg_low_pressed = 2664;
    public static final int notification_bg_normal = 2665;
    public static final int notification_bg_normal_pressed = 2666;
    public static final int notification_icon_background = 2667;
    public static final int notification_template_icon_bg = 2668;
    public static final int notification_template_icon_low_bg = 2669;
    public static final int notification_tile_bg = 2670;
    public static final int notify_panel_notification_icon_bg = 2671;
    public static final int pdf_custom_stamp = 2672;
    public static final int pen_scribbble = 2673;
    public static final int pin = 2674;
    public static final int pin_border = 2675;
    public static final int pin_default_visiblity = 2676;
    public static final int pin_ic_add_a_photo_white_24dp = 2677;
    public static final int pin_ic_colorize_white_24dp = 2678;
    public static final int pin_ic_crop_3_2_white_24dp = 2679;
    public static final int pin_object_default = 2680;
    public static final int pin_object_selected = 2681;
    public static final int pin_selected_visiblity = 2682;
    public static final int pin_white = 2683;
    public static final int preference_list_divider_material = 2684;
    public static final int progress_animation = 2685;
    public static final int pt_end = 2686;
    public static final int pt_start = 2687;
    public static final int red_pin_white_border = 2688;
    public static final int red_pin_white_border_small = 2689;
    public static final int rounded_corner = 2690;
    public static final int scribble = 2691;
    public static final int selector_fab_item_filter = 2692;
    public static final int selector_fab_item_refresh_drawable = 2693;
    public static final int selector_fab_item_text_color = 2694;
    public static final int selector_fab_item_upload = 2695;
    public static final int shape_color_cursor = 2696;
    public static final int side_nav_bar = 2697;
    public static final int sync_indicator = 2698;
    public static final int sync_indicator_16 = 2699;
    public static final int sync_indicator_inactive = 2700;
    public static final int sync_indicator_inactive_16 = 2701;
    public static final int test_custom_background = 2702;
    public static final int testsquare = 2703;
    public static final int tooltip_frame_dark = 2704;
    /**
     * Last value of the drawable run. The count is 2705 - 2614 + 1 = 92, which matches the number
     * of drawable fields, so there are no gaps. Adding a name after this one without moving this
     * bound breaks any range check built on 2614..2705.
     */
    public static final int tooltip_frame_light = 2705;
}

	/**
	 * Dimen ids form one unbroken run from 1759 to 2060, which is 302 names for 302 values, each
	 * used once. The run sits below the drawable run, so the two never collide. The same rules
	 * apply as for drawable: no number used twice, and new entries shift later numbers so the run
	 * stays unbroken.
	 */
	public static final class dimen {
    /**
     * First value of the dimen run. A check such as id >= 1759 && id <= 2060 covers exactly the
     * fields of this class and no drawable id.
     */
    public static final int abc_action_bar_content_inset_material = 1759;
    public static final int abc_action_bar_content_inset_with_nav = 1760;
    public static final int abc_action_bar_default_height_material = 1761;
    public static final int abc_action_bar_default_padding_end_material = 1762;
    public static final int abc_action_bar_default_padding_start_material = 1763;
    public static final int abc_action_bar_elevation_material = 1764;
    public static final int abc_action_bar_icon_vertical_padding_material = 1765;
    public static final int abc_action_bar_overflow_padding_end_material = 1766;
    public static final int abc_action_bar_overflow_padding_start_material = 1767;
    public static final int abc_action_bar_stacked_max_height = 1768;
    public static final int abc_action_bar_stacked_tab_max_width = 1769;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 1770;
    public static final int abc_action_bar_subtitle_top_margin_material = 1771;
    public static final int abc_action_button_min_height_material = 1772;
    public static final int abc_action_button_min_width_material = 1773;
    public static final int abc_action_button_min_width_overflow_material = 1774;
    public static final int abc_alert_dialog_button_bar_height = 1775;
    public static final int abc_alert_dialog_button_dimen = 1776;
    public static final int abc_button_inset_horizontal_material = 1777;
    public static final int abc_button_inset_vertical_material = 1778;
    public static final int abc_button_padding_horizontal_material = 1779;
    public static final int abc_button_padding_vertical_material = 1780;
    public static final int abc_cascading_menus_min_smallest_width = 1781;
    public static final int abc_config_prefDialogWidth = 1782;
    public static final int abc_control_corner_material = 1783;
    public static final int abc_control_inset_material = 1784;
    public static final int abc_control_padding_material = 1785;
    public static final int abc_dialog_corner_radius_material = 1786;
    public static final int abc_dialog_fixed_height_major = 1787;
    public static final int abc_dialog_fixed_height_minor = 1788;
    public static final int abc_dialog_fixed_width_major = 1789;
    public static final int abc_dialog_fixed_width_minor = 1790;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 1791;
    public static final int abc_dialog_list_padding_top_no_title = 1792;
    public static final int abc_dialog_min_width_major = 1793;
    public static final int abc_dialog_min_width_minor = 1794;
    public static final int abc_dialog_padding_material = 1795;
    public static final int abc_dialog_padding_top_material = 1796;
    public static final int abc_dialog_title_divider_material = 1797;
    public static final int abc_disabled_alpha_material_dark = 1798;
    public static final int abc_disabled_alpha_material_light = 1799;
    public static final int abc_dropdownitem_icon_width = 1800;
    public static final int abc_dropdownitem_text_padding_left = 1801;
    public static final int abc_dropdownitem_text_padding_right = 1802;
    public static final int abc_edit_text_inset_bottom_material = 1803;
    public static final int abc_edit_text_inset_horizontal_material = 1804;
    public static final int abc_edit_text_inset_top_material = 1805;
    public static final int abc_floating_window_z = 1806;
    public static final int abc_list_item_height_large_material = 1807;
    public static final int abc_list_item_height_material = 1808;
    public static final int abc_list_item_height_small_material = 1809;
    public static final int abc_list_item_padding_horizontal_material = 1810;
    public static final int abc_panel_menu_list_width = 1811;
    public static final int abc_progress_bar_height_material = 1812;
    public static final int abc_search_view_preferred_height = 1813;
    public static final int abc_search_view_preferred_width = 1814;
    public static final int abc_seekbar_track_background_height_material = 1815;
    public static final int abc_seekbar_track_progress_height_material = 1816;
    public static final int abc_select_dialog_padding_start_material = 1817;
    public static final int abc_switch_padding = 1818;
    public static final int abc_text_size_body_1_material = 1819;
    public static final int abc_text_size_body_2_material = 1820;
    public static final int abc_text_size_button_material = 1821;
    public static final int abc_text_size_caption_material = 1822;
    public static final int abc_text_size_display_1_material = 1823;
    public static final int abc_text_size_display_2_material = 1824;
    public static final int abc_text_size_display_3_material = 1825;
    public static final int abc_text_size_display_4_material = 1826;
    public static final int abc_text_size_headline_material = 1827;
    public static final int abc_text_size_large_material = 1828;
    public static final int abc_text_size_medium_material = 1829;
    public static final int abc_text_size_menu_header_material = 1830;
    public static final int abc_text_size_menu_material = 1831;
    public static final int abc_text_size_small_material = 1832;
    public static final int abc_text_size_subhead_material = 1833;
    public static final int abc_text_size_subtitle_material_toolbar = 1834;
    public static final int abc_text_size_title_material = 1835;
    public static final int abc_text_size_title_material_toolbar = 1836;
    /**
     * This line breaks the pattern of values rising down the page. This field is 1838, and the
     * next line is 1837. The numbers follow a character-code ordering of the names. In that
     * ordering, the uppercase 'B' in actionBarSize (code 66) sorts before the '_' in
     * action_bar_size (code 95). Do not renumber the two to match their line order. Any class
     * compiled against the current numbers still holds 1837 and 1838 in these roles.
     */
    public static final int action_bar_size = 1838;
    /**
     * This name differs from the field above only in letter case and underscores. It holds a
     * different number, 1837 against 1838, so the two are not interchangeable. Passing one where
     * the other is meant finds a different entry.
     */
    public static final int actionBarSize = 1837;
    public static final int activity_horizontal_margin = 1839;
    public static final int activity_vertical_margin = 1840;
    public static final int app_bar_top_padding = 1841;
    public static final int appcompat_dialog_background_inset = 1842;
    public static final int attachment_thumbnail_height = 1843;
    public static final int attachment_thumbnail_width = 1844;
    public static final int baseline = 1845;
    public static final int baseline2 = 1846;
    public static final int card_horizontal_margin = 1847;
    public static final int cardview_compat_inset_shadow = 1848;
    public static final int cardview_default_elevation = 1849;
    public static final int cardview_default_radius = 1850;
    public static final int clear_button_padding = 1851;
    public static final int clock_face_margin_start = 1852;
    public static final int color_item_large = 1853;
    public static final int color_item_margins_large = 1854;
    public static final int color_item_margins_small = 1855;
    public static final int color_item_selected_check_margins = 1856;
    public static final int color_item_small = 1857;
    public static final int color_preference_color_view_size = 1858;
    public static final int color_preference_disabled_outline_size = 1859;
    public static final int compat_button_inset_horizontal_material = 1860;
    public static final int compat_button_inset_vertical_material = 1861;
    public static final int compat_button_padding_horizontal_material = 1862;
    public static final int compat_button_padding_vertical_material = 1863;
    public static final int compat_control_corner_material = 1864;
    public static final int compat_notification_large_icon_max_height = 1865;
    public static final int compat_notification_large_icon_max_width = 1866;
    public static final int cwac_cam2_fragment_chrono_margin = 1867;
    public static final int cwac_cam2_fragment_drawer_offset_distance = 1868;
    public static final int cwac_cam2_fragment_drawer_shadow_size = 1869;
    public static final int cwac_cam2_fragment_drawer_width = 1870;
    public static final int cwac_cam2_fragment_panel_item_height = 1871;
    public static final int cwac_cam2_fragment_panel_item_width = 1872;
    public static final int cwac_cam2_fragment_panel_padding = 1873;
    public static final int default_dimension = 1874;
    public static final int default_gap = 1875;
    public static final int design_appbar_elevation = 1876;
    public static final int design_bottom_navigation_active_item_max_width = 1877;
    public static final int design_bottom_navigation_active_item_min_width = 1878;
    public static final int design_bottom_navigation_active_text_size = 1879;
    public static final int design_bottom_navigation_elevation = 1880;
    public static final int design_bottom_navigation_height = 1881;
    public static final int design_bottom_navigation_icon_size = 1882;
    public static final int design_bottom_navigation_item_max_width = 1883;
    public static final int design_bottom_navigation_item_min_width = 1884;
    public static final int design_bottom_navigation_label_padding = 1885;
    public static final int design_bottom_navigation_margin = 1886;
    public static final int design_bottom_navigation_shadow_height = 1887;
    public static final int design_bottom_navigation_text_size = 1888;
    public static final int design_bottom_sheet_elevation = 1889;
    public static final int design_bottom_sheet_modal_elevation = 1890;
    public static final int design_bottom_sheet_peek_height_min = 1891;
    public static final int design_fab_border_width = 1892;
    public static final int design_fab_elevation = 1893;
    public static final int design_fab_image_size = 1894;
    public static final int design_fab_size_mini = 1895;
    public static final int design_fab_size_normal = 1896;
    public static final int design_fab_translation_z_hovered_focused = 1897;
    public static final int design_fab_translation_z_pressed = 1898;
    public static final int design_navigation_elevation = 1899;
    public static final int design_navigation_icon_padding = 1900;
    public static final int design_navigation_icon_size = 1901;
    public static final int design_navigation_item_horizontal_padding = 1902;
    public static final int design_navigation_item_icon_padding = 1903;
    public static final int design_navigation_max_width = 1904;
    public static final int design_navigation_padding_bottom = 1905;
    public static final int design_navigation_separator_vertical_padding = 1906;
    public static final int design_snackbar_action_inline_max_width = 1907;
    public static final int design_snackbar_action_text_color_alpha = 1908;
    public static final int design_snackbar_background_corner_radius = 1909;
    public static final int design_snackbar_elevation = 1910;
    public static final int design_snackbar_extra_spacing_horizontal = 1911;
    public static final int design_snackbar_max_width = 1912;
    public static final int design_snackbar_min_width = 1913;
    public static final int design_snackbar_padding_horizontal = 1914;
    public static final int design_snackbar_padding_vertical = 1915;
    public static final int design_snackbar_padding_vertical_2lines = 1916;
    public static final int design_snackbar_text_size = 1917;
    public static final int design_tab_max_width = 1918;
    public static final int design_tab_scrollable_min_width = 1919;
    public static final int design_tab_text_size = 1920;
    public static final int design_tab_text_size_2line = 1921;
    public static final int design_textinput_caption_translate_y = 1922;
    public static final int dialog_horizontal_margin = 1923;
    public static final int disabled_alpha_material_dark = 1924;
    public static final int disabled_alpha_material_light = 1925;
    public static final int fab_bottom_scroll_padding = 1926;
    public static final int fab_margin = 1927;
    public static final int fab_sheet_item_image_spacing = 1928;
    public static final int fab_sheet_item_spacing = 1929;
    public static final int fab_sheet_item_textsize = 1930;
    public static final int fab_sheet_spacing = 1931;
    public static final int fab_sheet_width = 1932;
    public static final int fab_size_mini = 1933;
    public static final int fab_size_normal = 1934;
    public static final int fastscroll_default_thickness = 1935;
    public static final int fastscroll_margin = 1936;
    public static final int fastscroll_minimum_range = 1937;
    public static final int field_bottom_margin = 1938;
    public static final int highlight_alpha_material_colored = 1939;
    public static final int highlight_alpha_material_dark = 1940;
    public static final int highlight_alpha_material_light = 1941;
    public static final int hint_alpha_material_dark = 1942;
    public static final int hint_alpha_material_light = 1943;
    public static final int hint_pressed_alpha_material_dark = 1944;
    public static final int hint_pressed_alpha_material_light = 1945;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 1946;
    public static final int item_touch_helper_swipe_escape_max_velocity = 1947;
    public static final int item_touch_helper_swipe_escape_velocity = 1948;
    public static final int keyline_spacing = 1949;
    public static final int labels_text_size = 1950;
    public static final int listPreferredItemHeight = 1951;
    public static final int listPreferredItemHeightSmall = 1952;
    public static final int material_clock_display_padding = 1953;
    public static final int material_clock_face_margin_top = 1954;
    public static final int material_clock_hand_center_dot_radius = 1955;
    public static final int material_clock_hand_padding = 1956;
    public static final int material_clock_hand_stroke_width = 1957;
    public static final int material_clock_number_text_size = 1958;
    public static final int material_clock_period_toggle_height = 1959;
    public static final int material_clock_period_toggle_margin_left = 1960;
    public static final int material_clock_period_toggle_width = 1961;
    public static final int material_clock_size = 1962;
    public static final int material_cursor_inset_bottom = 1963;
    public static final int material_cursor_inset_top = 1964;
    public static final int material_cursor_width = 1965;
    public static final int material_emphasis_disabled = 1966;
    public static final int material_emphasis_high_type = 1967;
    public static final int material_emphasis_medium = 1968;
    public static final int material_filled_edittext_font_1_3_padding_bottom = 1969;
    public static final int material_filled_edittext_font_1_3_padding_top = 1970;
    public static final int material_filled_edittext_font_2_0_padding_bottom = 1971;
    public static final int material_filled_edittext_font_2_0_padding_top = 1972;
    public static final int material_font_1_3_box_collapsed_padding_top = 1973;
    public static final int material_font_2_0_box_collapsed_padding_top = 1974;
    public static final int material_helper_text_default_padding_top = 1975;
    public static final int material_helper_text_font_1_3_padding_horizontal = 1976;
    public static final int material_helper_text_font_1_3_padding_top = 1977;
    public static final int material_input_text_to_prefix_suffix_padding = 1978;
    public static final int material_text_view_test_line_height = 1979;
    public static final int material_text_view_test_line_height_override = 1980;
    public static final int material_timepicker_dialog_buttons_margin_top = 1981;
    public static final int memory_icon_filter_padding = 1982;
    public static final int mtrl_alert_dialog_background_inset_bottom = 1983;
    public static final int mtrl_alert_dialog_background_inset_end = 1984;
    public static final int mtrl_alert_dialog_background_inset_start = 1985;
    public static final int mtrl_alert_dialog_background_inset_top = 1986;
    public static final int mtrl_alert_dialog_picker_background_inset = 1987;
    public static final int mtrl_badge_horizontal_edge_offset = 1988;
    public static final int mtrl_badge_long_text_horizontal_padding = 1989;
    public static final int mtrl_badge_radius = 1990;
    public static final int mtrl_badge_text_horizontal_edge_offset = 1991;
    public static final int mtrl_badge_text_size = 1992;
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 1993;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 1994;
    public static final int mtrl_badge_with_text_radius = 1995;
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 1996;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 1997;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 1998;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 1999;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2000;
    public static final int mtrl_bottomappbar_height = 2001;
    public static final int mtrl_btn_corner_radius = 2002;
    public static final int mtrl_btn_dialog_btn_min_width = 2003;
    public static final int mtrl_btn_disabled_elevation = 2004;
    public static final int mtrl_btn_disabled_z = 2005;
    public static final int mtrl_btn_elevation = 2006;
    public static final int mtrl_btn_focused_z = 2007;
    public static final int mtrl_btn_hovered_z = 2008;
    public static final int mtrl_btn_icon_btn_padding_left = 2009;
    public static final int mtrl_btn_icon_padding = 2010;
    public static final int mtrl_btn_inset = 2011;
    public static final int mtrl_btn_letter_spacing = 2012;
    public static final int mtrl_btn_padding_bottom = 2013;
    public static final int mtrl_btn_padding_left = 2014;
    public static final int mtrl_btn_padding_right = 2015;
    public static final int mtrl_btn_padding_top = 2016;
    public static final int mtrl_btn_pressed_z = 2017;
    public static final int mtrl_btn_snackbar_margin_horizontal = 2018;
    public static final int mtrl_btn_stroke_size = 2019;
    public static final int mtrl_btn_text_btn_icon_padding = 2020;
    public static final int mtrl_btn_text_btn_padding_left = 2021;
    public static final int mtrl_btn_text_btn_padding_right = 2022;
    public static final int mtrl_btn_text_size = 2023;
    public static final int mtrl_btn_z = 2024;
    public static final int mtrl_calendar_action_confirm_button_min_width = 2025;
    public static final int mtrl_calendar_action_height = 2026;
    public static final int mtrl_calendar_action_padding = 2027;
    public static final int mtrl_calendar_bottom_padding = 2028;
    public static final int mtrl_calendar_content_padding = 2029;
    public static final int mtrl_calendar_day_corner = 2030;
    public static final int mtrl_calendar_day_height = 2031;
    public static final int mtrl_calendar_day_horizontal_padding = 2032;
    public static final int mtrl_calendar_day_today_stroke = 2033;
    public static final int mtrl_calendar_day_vertical_padding = 2034;
    public static final int mtrl_calendar_day_width = 2035;
    public static final int mtrl_calendar_days_of_week_height = 2036;
    public static final int mtrl_calendar_dialog_background_inset = 2037;
    public static final int mtrl_calendar_header_content_padding = 2038;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2039;
    public static final int mtrl_calendar_header_divider_thickness = 2040;
    public static final int mtrl_calendar_header_height = 2041;
    public static final int mtrl_calendar_header_height_fullscreen = 2042;
    public static final int mtrl_calendar_header_selection_line_height = 2043;
    public static final int mtrl_calendar_header_text_padding = 2044;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2045;
    public static final int mtrl_calendar_header_toggle_margin_top = 2046;
    public static final int mtrl_calendar_landscape_header_width = 2047;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2048;
    public static final int mtrl_calendar_month_horizontal_padding = 2049;
    public static final int mtrl_calendar_month_vertical_padding = 2050;
    public static final int mtrl_calendar_navigation_bottom_padding = 2051;
    public static final int mtrl_calendar_navigation_height = 2052;
    public static final int mtrl_calendar_navigation_top_padding = 2053;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2054;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2055;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2056;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2057;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2058;
    public static final int mtrl_calendar_text_input_padding_top = 2059;
    /**
     * Last value of the dimen run. The count is 2060 - 1759 + 1 = 302, which matches the number of
     * dimen fields. A field added after this one should take 2061, which is still below the first
     * drawable value of 2614, so no drawable number needs to move.
     */
    public static final int mtrl_calendar_title_baseline_to_top = 2060;
}
}
