/**
 * Holds only int constants grouped into nested classes, with no methods and nothing to assign, so
 * its only use is reading these values. Each field is static final with a literal initializer,
 * which makes it a compile-time constant. javac copies the number into every class that reads it,
 * so changing a value here does not reach already compiled callers until they are recompiled too.
 */
public final class R2 {
	/**
	 * Identifiers are case-sensitive, so this nested class named string does not clash with
	 * java.lang.String. Its values run from 4240 to 4398 with no gaps, one per field, which gives
	 * 4398 - 4240 + 1 = 159 entries.
	 */
	public static final class string {
		/**
		 * Entries are ordered by character code, not alphabetically ignoring case. Names that
		 * start with an upper-case letter come before all lower-case ones, which is why the two
		 * Scribbles entries sit ahead of the abc_ block. In this class each value is exactly one
		 * more than the one above it. A name added in sorted position keeps that pattern only if
		 * every later value moves up by one, and then all readers must be recompiled.
		 */
		public static final int ScribblesShowTitle=4240;
		public static final int ScribblesTitle=4241;
		/**
		 * Because these are constant variables, they may appear in annotation element values and
		 * as switch case labels. Two constants with the same value cannot both label cases in one
		 * switch, since the compiler rejects duplicate labels. Every value in this class is
		 * distinct, so any mix of them can share a switch.
		 */
		public static final int abc_action_bar_home_description=4242;
		public static final int abc_action_bar_up_description=4243;
		public static final int abc_action_menu_overflow_description=4244;
		public static final int abc_action_mode_done=4245;
		public static final int abc_activity_chooser_view_see_all=4246;
		public static final int abc_activitychooserview_choose_application=4247;
		public static final int abc_capital_off=4248;
		public static final int abc_capital_on=4249;
		public static final int abc_menu_alt_shortcut_label=4250;
		public static final int abc_menu_ctrl_shortcut_label=4251;
		public static final int abc_menu_delete_shortcut_label=4252;
		public static final int abc_menu_enter_shortcut_label=4253;
		public static final int abc_menu_function_shortcut_label=4254;
		public static final int abc_menu_meta_shortcut_label=4255;
		public static final int abc_menu_shift_shortcut_label=4256;
		public static final int abc_menu_space_shortcut_label=4257;
		public static final int abc_menu_sym_shortcut_label=4258;
		public static final int abc_prepend_shortcut_label=4259;
		public static final int abc_search_hint=4260;
		public static final int abc_searchview_description_clear=4261;
		public static final int abc_searchview_description_query=4262;
		public static final int abc_searchview_description_search=4263;
		public static final int abc_searchview_description_submit=4264;
		public static final int abc_searchview_description_voice=4265;
		public static final int abc_shareactionprovider_share_with=4266;
		public static final int abc_shareactionprovider_share_with_application=4267;
		public static final int abc_toolbar_collapse_description=4268;
		public static final int about_activity_label=4269;
		public static final int about_address=4270;
		public static final int about_address_label=4271;
		public static final int about_sales_label=4272;
		public static final int about_sales_mail=4273;
		public static final int about_sales_phone=4274;
		public static final int about_support_label=4275;
		public static final int about_support_mail=4276;
		public static final int about_support_phone=4277;
		public static final int about_tab_title_about=4278;
		public static final int about_tab_title_license=4279;
		public static final int about_tab_title_privacy=4280;
		public static final int about_us=4281;
		public static final int about_us_label=4282;
		public static final int action_about=4283;
		public static final int action_logout=4284;
		public static final int action_scan=4285;
		public static final int action_select=4286;
		public static final int action_settings=4287;
		public static final int action_sync=4288;
		public static final int activity_edit_date_label=4289;
		public static final int activity_edit_description_hint=4290;
		public static final int activity_edit_due_label=4291;
		public static final int activity_edit_empty_status_label=4292;
		public static final int activity_edit_exit_save_question=4293;
		public static final int activity_edit_locked=4294;
		public static final int activity_edit_no_status_warning=4295;
		public static final int activity_edit_reply_until_label=4296;
		public static final int activity_edit_status_label=4297;
		public static final int activity_edit_tab_title_attachments=4298;
		public static final int activity_edit_tab_title_data=4299;
		public static final int activity_edit_title=4300;
		public static final int activity_list_delete_selected_dialog_message=4301;
		public static final int activity_list_filter=4302;
		public static final int activity_list_show_co=4303;
		public static final int activity_list_show_ct=4304;
		public static final int activity_not_savable=4305;
		public static final int androidx_startup=4306;
		public static final int api_error_401=4307;
		public static final int api_error_410=4308;
		public static final int api_error_500=4309;
		public static final int api_error_attachment_general=4310;
		public static final int api_error_ct_number_not_unique=4311;
		public static final int api_error_dialog_title=4312;
		public static final int api_error_fault_locked=4313;
		public static final int api_error_forbidden_fautl_upload=4314;
		public static final int api_error_mandatory_fields_missing=4315;
		public static final int api_error_no_fields_permitted=4316;
		public static final int api_error_project_not_permitted=4317;
		public static final int api_error_status_missing=4318;
		public static final int api_error_structure_missing=4319;
		public static final int api_error_structure_not_found=4320;
		public static final int api_error_structure_not_permitted=4321;
		public static final int api_error_unknown=4322;
		public static final int api_mydocma_url_query=4323;
		public static final int api_mydocma_web_logout=4324;
		public static final int app_name=4325;
		public static final int appbar_scrolling_view_behavior=4326;
		public static final int attachment_available_in_higher_resolution=4327;
		public static final int attachment_download_default_size=4328;
		public static final int attachment_download_notification_text=4329;
		public static final int attachment_download_notification_title=4330;
		public static final int attachment_edit_comment_hint=4331;
		public static final int attachment_edit_file_name_hint=4332;
		public static final int attachment_edit_title=4333;
		public static final int attachment_edit_title_hint=4334;
		public static final int attachment_list_file_open_type_not_found=4335;
		public static final int attachment_list_general_error_opening=4336;
		public static final int attachment_list_header_activity=4337;
		public static final int attachment_list_header_fault=4338;
		public static final int attachment_list_header_structure=4339;
		public static final int attachment_not_downloaded=4340;
		public static final int attachment_not_downloaded_download_now=4341;
		public static final int attachment_plan_download_notification_text=4342;
		public static final int attachment_size_exceeds_limit=4343;
		public static final int attachment_title_prefix_audio=4344;
		public static final int attachment_title_prefix_imported=4345;
		public static final int attachment_title_prefix_photo=4346;
		public static final int attachment_upload_content_text=4347;
		public static final int audio_player_pause=4348;
		public static final int audio_player_play=4349;
		public static final int audio_recording_play_recording=4350;
		public static final int audio_recording_reset_recording=4351;
		public static final int audio_recording_save_title=4352;
		public static final int audio_recording_start_recording=4353;
		public static final int audio_recording_stop_recording=4354;
		public static final int barcode_scanner_install_message=4355;
		public static final int barcode_scanner_install_title=4356;
		public static final int bottom_sheet_behavior=4357;
		public static final int bottomsheet_action_expand_halfway=4358;
		public static final int button_copy_to_multiple=4359;
		public static final int button_copy_to_singe=4360;
		public static final int camera_picture_processing_error_message=4361;
		public static final int camera_picture_taking_error_message=4362;
		public static final int camera_read_permission_required=4363;
		public static final int cancel=4364;
		public static final int character_counter_content_description=4365;
		public static final int character_counter_overflowed_content_description=4366;
		public static final int character_counter_pattern=4367;
		public static final int chip_text=4368;
		public static final int clear_text_end_icon_content_description=4369;
		public static final int color_selection_dialog_title=4370;
		public static final int common_google_play_services_enable_button=4371;
		public static final int common_google_play_services_enable_text=4372;
		public static final int common_google_play_services_enable_title=4373;
		public static final int common_google_play_services_install_button=4374;
		public static final int common_google_play_services_install_text=4375;
		public static final int common_google_play_services_install_title=4376;
		public static final int common_google_play_services_notification_channel_name=4377;
		public static final int common_google_play_services_notification_ticker=4378;
		public static final int common_google_play_services_unknown_issue=4379;
		public static final int common_google_play_services_unsupported_text=4380;
		public static final int common_google_play_services_update_button=4381;
		public static final int common_google_play_services_update_text=4382;
		public static final int common_google_play_services_update_title=4383;
		public static final int common_google_play_services_updating_text=4384;
		public static final int common_google_play_services_wear_update_text=4385;
		public static final int common_open_on_phone=4386;
		public static final int common_signin_button_text=4387;
		public static final int common_signin_button_text_long=4388;
		public static final int copy=4389;
		public static final int copy_attachments_toast_still_downloading=4390;
		public static final int copy_attachments_warning_not_downloaded=4391;
		public static final int copy_attachments_warning_only_partial=4392;
		public static final int cwac_cam2_ok=4393;
		public static final int cwac_cam2_retry=4394;
		public static final int default_browser_prompt_title=4395;
		public static final int default_dialog_title=4396;
		public static final int delete=4397;
		/**
		 * Last string entry, 4398. The lowest value in the style class is 5503, so the string and
		 * style ranges do not overlap, and a number from one range never equals a number from the
		 * other.
		 */
		public static final int deleteAllPaths=4398;
	}
	
	/**
	 * Style constants. All but one are contiguous from 5526 to 5708, which is 5708 - 5526 + 1 =
	 * 183 values. The one out-of-run entry brings the total to 184 fields. Values are unique
	 * across the class, so the same switch-label rule applies here.
	 */
	public static final class style {
		/**
		 * Names are still ordered by character code, and '_' counts as a character like any other.
		 * Comparing "Widget_AppCompat" with "Widget_App_TextInputLayout", the letter C (0x43)
		 * sorts before '_' (0x5F), so every AppCompat entry comes before the App_ entry.
		 */
		public static final int Widget_AppCompat_DrawerArrowToggle=5526;
		public static final int Widget_AppCompat_DropDownItem_Spinner=5527;
		public static final int Widget_AppCompat_EditText=5528;
		public static final int Widget_AppCompat_ImageButton=5529;
		public static final int Widget_AppCompat_Light_ActionBar=5530;
		public static final int Widget_AppCompat_Light_ActionBar_Solid=5531;
		public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=5532;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar=5533;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=5534;
		public static final int Widget_AppCompat_Light_ActionBar_TabText=5535;
		public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=5536;
		public static final int Widget_AppCompat_Light_ActionBar_TabView=5537;
		public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=5538;
		public static final int Widget_AppCompat_Light_ActionButton=5539;
		public static final int Widget_AppCompat_Light_ActionButton_CloseMode=5540;
		public static final int Widget_AppCompat_Light_ActionButton_Overflow=5541;
		public static final int Widget_AppCompat_Light_ActionMode_Inverse=5542;
		public static final int Widget_AppCompat_Light_ActivityChooserView=5543;
		public static final int Widget_AppCompat_Light_AutoCompleteTextView=5544;
		public static final int Widget_AppCompat_Light_DropDownItem_Spinner=5545;
		public static final int Widget_AppCompat_Light_ListPopupWindow=5546;
		public static final int Widget_AppCompat_Light_ListView_DropDown=5547;
		public static final int Widget_AppCompat_Light_PopupMenu=5548;
		public static final int Widget_AppCompat_Light_PopupMenu_Overflow=5549;
		public static final int Widget_AppCompat_Light_SearchView=5550;
		public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=5551;
		public static final int Widget_AppCompat_ListMenuView=5552;
		public static final int Widget_AppCompat_ListPopupWindow=5553;
		public static final int Widget_AppCompat_ListView=5554;
		public static final int Widget_AppCompat_ListView_DropDown=5555;
		public static final int Widget_AppCompat_ListView_Menu=5556;
		public static final int Widget_AppCompat_PopupMenu=5557;
		public static final int Widget_AppCompat_PopupMenu_Overflow=5558;
		public static final int Widget_AppCompat_PopupWindow=5559;
		public static final int Widget_AppCompat_ProgressBar=5560;
		public static final int Widget_AppCompat_ProgressBar_Horizontal=5561;
		public static final int Widget_AppCompat_RatingBar=5562;
		public static final int Widget_AppCompat_RatingBar_Indicator=5563;
		public static final int Widget_AppCompat_RatingBar_Small=5564;
		public static final int Widget_AppCompat_SearchView=5565;
		public static final int Widget_AppCompat_SearchView_ActionBar=5566;
		public static final int Widget_AppCompat_SeekBar=5567;
		public static final int Widget_AppCompat_SeekBar_Discrete=5568;
		public static final int Widget_AppCompat_Spinner=5569;
		public static final int Widget_AppCompat_Spinner_DropDown=5570;
		public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=5571;
		public static final int Widget_AppCompat_Spinner_Underlined=5572;
		public static final int Widget_AppCompat_TextView=5573;
		public static final int Widget_AppCompat_TextView_SpinnerItem=5574;
		public static final int Widget_AppCompat_Toolbar=5575;
		public static final int Widget_AppCompat_Toolbar_Button_Navigation=5576;
		/**
		 * This value breaks the run. It is 5503, lower than the 5526 that opens this class, while
		 * the entries above and below hold 5576 and 5577. A style constant's position therefore
		 * does not determine its value. Code must not derive one constant from another by
		 * arithmetic: Widget_AppCompat_Toolbar_Button_Navigation + 1 is 5577, which is
		 * Widget_Compat_NotificationActionContainer, not this field.
		 */
		public static final int Widget_App_TextInputLayout=5503;
		/**
		 * Numbering picks up at 5577, one past 5576 two lines above, so the contiguous run skips
		 * over the 5503 entry.
		 */
		public static final int Widget_Compat_NotificationActionContainer=5577;
		public static final int Widget_Compat_NotificationActionText=5578;
		public static final int Widget_Design_AppBarLayout=5579;
		public static final int Widget_Design_BottomNavigationView=5580;
		public static final int Widget_Design_BottomSheet_Modal=5581;
		public static final int Widget_Design_CollapsingToolbar=5582;
		public static final int Widget_Design_FloatingActionButton=5583;
		public static final int Widget_Design_NavigationView=5584;
		public static final int Widget_Design_ScrimInsetsFrameLayout=5585;
		public static final int Widget_Design_Snackbar=5586;
		public static final int Widget_Design_TabLayout=5587;
		public static final int Widget_Design_TextInputEditText=5588;
		public static final int Widget_Design_TextInputLayout=5589;
		public static final int Widget_MaterialComponents_ActionBar_Primary=5590;
		public static final int Widget_MaterialComponents_ActionBar_PrimarySurface=5591;
		public static final int Widget_MaterialComponents_ActionBar_Solid=5592;
		public static final int Widget_MaterialComponents_ActionBar_Surface=5593;
		public static final int Widget_MaterialComponents_AppBarLayout_Primary=5594;
		public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface=5595;
		public static final int Widget_MaterialComponents_AppBarLayout_Surface=5596;
		public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox=5597;
		public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=5598;
		public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox=5599;
		public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=5600;
		public static final int Widget_MaterialComponents_Badge=5601;
		public static final int Widget_MaterialComponents_BottomAppBar=5602;
		public static final int Widget_MaterialComponents_BottomAppBar_Colored=5603;
		public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface=5604;
		public static final int Widget_MaterialComponents_BottomNavigationView=5605;
		public static final int Widget_MaterialComponents_BottomNavigationView_Colored=5606;
		public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface=5607;
		public static final int Widget_MaterialComponents_BottomSheet=5608;
		public static final int Widget_MaterialComponents_BottomSheet_Modal=5609;
		public static final int Widget_MaterialComponents_Button=5610;
		public static final int Widget_MaterialComponents_Button_Icon=5611;
		public static final int Widget_MaterialComponents_Button_OutlinedButton=5612;
		public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon=5613;
		public static final int Widget_MaterialComponents_Button_TextButton=5614;
		public static final int Widget_MaterialComponents_Button_TextButton_Dialog=5615;
		public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush=5616;
		public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon=5617;
		public static final int Widget_MaterialComponents_Button_TextButton_Icon=5618;
		public static final int Widget_MaterialComponents_Button_TextButton_Snackbar=5619;
		public static final int Widget_MaterialComponents_Button_UnelevatedButton=5620;
		public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon=5621;
		public static final int Widget_MaterialComponents_CardView=5622;
		public static final int Widget_MaterialComponents_CheckedTextView=5623;
		public static final int Widget_MaterialComponents_Chip_Action=5624;
		public static final int Widget_MaterialComponents_Chip_Choice=5625;
		public static final int Widget_MaterialComponents_Chip_Entry=5626;
		public static final int Widget_MaterialComponents_Chip_Filter=5627;
		public static final int Widget_MaterialComponents_ChipGroup=5628;
		public static final int Widget_MaterialComponents_CircularProgressIndicator=5629;
		public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall=5630;
		public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium=5631;
		public static final int Widget_MaterialComponents_CircularProgressIndicator_Small=5632;
		public static final int Widget_MaterialComponents_CollapsingToolbar=5633;
		public static final int Widget_MaterialComponents_CompoundButton_CheckBox=5634;
		public static final int Widget_MaterialComponents_CompoundButton_RadioButton=5635;
		public static final int Widget_MaterialComponents_CompoundButton_Switch=5636;
		public static final int Widget_MaterialComponents_ExtendedFloatingActionButton=5637;
		public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon=5638;
		public static final int Widget_MaterialComponents_FloatingActionButton=5639;
		public static final int Widget_MaterialComponents_Light_ActionBar_Solid=5640;
		public static final int Widget_MaterialComponents_LinearProgressIndicator=5641;
		public static final int Widget_MaterialComponents_MaterialButtonToggleGroup=5642;
		public static final int Widget_MaterialComponents_MaterialCalendar=5643;
		public static final int Widget_MaterialComponents_MaterialCalendar_Day=5644;
		public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid=5645;
		public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected=5646;
		public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today=5647;
		public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView=5648;
		public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen=5649;
		public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton=5650;
		public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton=5651;
		public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider=5652;
		public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout=5653;
		public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection=5654;
		public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen=5655;
		public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle=5656;
		public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton=5657;
		public static final int Widget_MaterialComponents_MaterialCalendar_Item=5658;
		public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton=5659;
		public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView=5660;
		public static final int Widget_MaterialComponents_MaterialCalendar_Year=5661;
		public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected=5662;
		public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today=5663;
		public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton=5664;
		public static final int Widget_MaterialComponents_NavigationView=5665;
		public static final int Widget_MaterialComponents_PopupMenu=5666;
		public static final int Widget_MaterialComponents_PopupMenu_ContextMenu=5667;
		public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow=5668;
		public static final int Widget_MaterialComponents_PopupMenu_Overflow=5669;
		public static final int Widget_MaterialComponents_ProgressIndicator=5670;
		public static final int Widget_MaterialComponents_ShapeableImageView=5671;
		public static final int Widget_MaterialComponents_Slider=5672;
		public static final int Widget_MaterialComponents_Snackbar=5673;
		public static final int Widget_MaterialComponents_Snackbar_FullWidth=5674;
		public static final int Widget_MaterialComponents_Snackbar_TextView=5675;
		public static final int Widget_MaterialComponents_TabLayout=5676;
		public static final int Widget_MaterialComponents_TabLayout_Colored=5677;
		public static final int Widget_MaterialComponents_TabLayout_PrimarySurface=5678;
		public static final int Widget_MaterialComponents_TextInputEditText_FilledBox=5679;
		public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense=5680;
		public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox=5681;
		public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense=5682;
		public static final int Widget_MaterialComponents_TextInputLayout_FilledBox=5683;
		public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense=5684;
		public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu=5685;
		public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu=5686;
		public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox=5687;
		public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense=5688;
		public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu=5689;
		public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu=5690;
		public static final int Widget_MaterialComponents_TextView=5691;
		public static final int Widget_MaterialComponents_TimePicker=5692;
		public static final int Widget_MaterialComponents_TimePicker_Button=5693;
		public static final int Widget_MaterialComponents_TimePicker_Clock=5694;
		public static final int Widget_MaterialComponents_TimePicker_Display=5695;
		public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText=5696;
		public static final int Widget_MaterialComponents_TimePicker_ImageButton=5697;
		public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance=5698;
		public static final int Widget_MaterialComponents_Toolbar=5699;
		public static final int Widget_MaterialComponents_Toolbar_Primary=5700;
		public static final int Widget_MaterialComponents_Toolbar_PrimarySurface=5701;
		public static final int Widget_MaterialComponents_Toolbar_Surface=5702;
		public static final int Widget_MaterialComponents_Tooltip=5703;
		public static final int Widget_Support_CoordinatorLayout=5704;
		/**
		 * Lower-case names follow every upper-case Widget_ name. This is the same rule that put
		 * the Scribbles entries before abc_ in the string class.
		 */
		public static final int amu_Bubble_TextAppearance_Dark=5705;
		public static final int amu_Bubble_TextAppearance_Light=5706;
		public static final int amu_ClusterIcon_TextAppearance=5707;
		/**
		 * Last style entry and the highest value in the file, 5708. A new style placed after it in
		 * name order can take 5709 without moving any existing value.
		 */
		public static final int zxing_CaptureTheme=5708;
	}
}
