/**
 * Holds the style resource ids as int constants. Each field is static final and set from a
 * literal, so it is a compile-time constant. The Java compiler copies the number into every class
 * that reads it instead of loading it from here at run time. If a value in this file changes,
 * classes compiled earlier keep the old number until they are recompiled themselves. Being
 * constant expressions, these fields can also be used as switch case labels and as annotation
 * element values, where ordinary fields are not allowed.
 */
public final class R2 {
    /**
     * The values run from 0x1479 to 0x1595. That span is 0x1595 - 0x1479 + 1 = 0x11d = 285 slots
     * for 284 fields, because one slot is empty. No two fields share a value, so a map from value
     * back to field name stays one-to-one. Most neighbours differ by exactly one, but both
     * declaration order and contiguity break in a few places below. Look ids up by name rather
     * than computing one from another with an offset.
     */
    public static final class style {
        /**
         * This is the lowest value in the class. A range check built from the ends would use this
         * line and the last field.
         */
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x00001479;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x0000147a;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 0x0000147b;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x0000147c;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x0000147d;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x0000147e;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x0000147f;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x00001480;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x00001481;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x00001482;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x00001483;
        public static final int ShapeAppearance_MaterialComponents = 0x00001484;
        public static final int ShapeAppearance_MaterialComponents_LargeComponent = 0x00001485;
        public static final int ShapeAppearance_MaterialComponents_MediumComponent = 0x00001486;
        public static final int ShapeAppearance_MaterialComponents_SmallComponent = 0x00001487;
        public static final int ShapeAppearance_MaterialComponents_Test = 0x00001488;
        public static final int ShapeAppearance_MaterialComponents_Tooltip = 0x00001489;
        public static final int ShapeAppearanceOverlay = 0x0000148a;
        public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 0x0000148b;
        public static final int ShapeAppearanceOverlay_BottomRightCut = 0x0000148c;
        public static final int ShapeAppearanceOverlay_Cut = 0x0000148d;
        public static final int ShapeAppearanceOverlay_DifferentCornerSize = 0x0000148e;
        public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 0x0000148f;
        public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 0x00001490;
        public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 0x00001491;
        public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 0x00001492;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x00001493;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 0x00001494;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 0x00001495;
        public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 0x00001496;
        public static final int ShapeAppearanceOverlay_TopLeftCut = 0x00001497;
        public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 0x00001498;
        public static final int ShapeAppearanceOverlayPointerCardView = 0x00001499;
        public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x0000149a;
        public static final int Test_Theme_MaterialComponents_MaterialCalendar = 0x0000149b;
        public static final int Test_Widget_MaterialComponents_MaterialCalendar = 0x0000149c;
        public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 0x0000149d;
        public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x0000149e;
        public static final int TestStyleWithLineHeight = 0x0000149f;
        public static final int TestStyleWithLineHeightAppearance = 0x000014a0;
        public static final int TestStyleWithThemeLineHeightAttribute = 0x000014a1;
        public static final int TestStyleWithoutLineHeight = 0x000014a2;
        public static final int TestThemeWithLineHeight = 0x000014a3;
        public static final int TestThemeWithLineHeightDisabled = 0x000014a4;
        public static final int TextAppearance_AppCompat = 0x000014a5;
        public static final int TextAppearance_AppCompat_Body1 = 0x000014a6;
        public static final int TextAppearance_AppCompat_Body2 = 0x000014a7;
        public static final int TextAppearance_AppCompat_Button = 0x000014a8;
        public static final int TextAppearance_AppCompat_Caption = 0x000014a9;
        public static final int TextAppearance_AppCompat_Display1 = 0x000014aa;
        public static final int TextAppearance_AppCompat_Display2 = 0x000014ab;
        public static final int TextAppearance_AppCompat_Display3 = 0x000014ac;
        public static final int TextAppearance_AppCompat_Display4 = 0x000014ad;
        public static final int TextAppearance_AppCompat_Headline = 0x000014ae;
        public static final int TextAppearance_AppCompat_Inverse = 0x000014af;
        public static final int TextAppearance_AppCompat_Large = 0x000014b0;
        public static final int TextAppearance_AppCompat_Large_Inverse = 0x000014b1;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x000014b2;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x000014b3;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x000014b4;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x000014b5;
        public static final int TextAppearance_AppCompat_Medium = 0x000014b6;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 0x000014b7;
        public static final int TextAppearance_AppCompat_Menu = 0x000014b8;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x000014b9;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 0x000014ba;
        public static final int TextAppearance_AppCompat_Small = 0x000014bb;
        public static final int TextAppearance_AppCompat_Small_Inverse = 0x000014bc;
        public static final int TextAppearance_AppCompat_Subhead = 0x000014bd;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x000014be;
        public static final int TextAppearance_AppCompat_Title = 0x000014bf;
        public static final int TextAppearance_AppCompat_Title_Inverse = 0x000014c0;
        public static final int TextAppearance_AppCompat_Tooltip = 0x000014c1;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x000014c2;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x000014c3;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x000014c4;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x000014c5;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x000014c6;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x000014c7;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x000014c8;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x000014c9;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x000014ca;
        public static final int TextAppearance_AppCompat_Widget_Button = 0x000014cb;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x000014cc;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x000014cd;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x000014ce;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x000014cf;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x000014d0;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x000014d1;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x000014d2;
        public static final int TextAppearance_AppCompat_Widget_Switch = 0x000014d3;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x000014d4;
        public static final int TextAppearance_Compat_Notification = 0x000014d5;
        public static final int TextAppearance_Compat_Notification_Info = 0x000014d6;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x000014d7;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x000014d8;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x000014d9;
        public static final int TextAppearance_Compat_Notification_Media = 0x000014da;
        public static final int TextAppearance_Compat_Notification_Time = 0x000014db;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x000014dc;
        public static final int TextAppearance_Compat_Notification_Title = 0x000014dd;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x000014de;
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x000014df;
        public static final int TextAppearance_Design_Counter = 0x000014e0;
        public static final int TextAppearance_Design_Counter_Overflow = 0x000014e1;
        public static final int TextAppearance_Design_Error = 0x000014e2;
        public static final int TextAppearance_Design_HelperText = 0x000014e3;
        public static final int TextAppearance_Design_Hint = 0x000014e4;
        public static final int TextAppearance_Design_Placeholder = 0x000014e5;
        public static final int TextAppearance_Design_Prefix = 0x000014e6;
        public static final int TextAppearance_Design_Snackbar_Message = 0x000014e7;
        public static final int TextAppearance_Design_Suffix = 0x000014e8;
        public static final int TextAppearance_Design_Tab = 0x000014e9;
        public static final int TextAppearance_MaterialComponents_Badge = 0x000014ea;
        public static final int TextAppearance_MaterialComponents_Body1 = 0x000014eb;
        public static final int TextAppearance_MaterialComponents_Body2 = 0x000014ec;
        public static final int TextAppearance_MaterialComponents_Button = 0x000014ed;
        public static final int TextAppearance_MaterialComponents_Caption = 0x000014ee;
        public static final int TextAppearance_MaterialComponents_Chip = 0x000014ef;
        public static final int TextAppearance_MaterialComponents_Headline1 = 0x000014f0;
        public static final int TextAppearance_MaterialComponents_Headline2 = 0x000014f1;
        public static final int TextAppearance_MaterialComponents_Headline3 = 0x000014f2;
        public static final int TextAppearance_MaterialComponents_Headline4 = 0x000014f3;
        public static final int TextAppearance_MaterialComponents_Headline5 = 0x000014f4;
        public static final int TextAppearance_MaterialComponents_Headline6 = 0x000014f5;
        public static final int TextAppearance_MaterialComponents_Overline = 0x000014f6;
        public static final int TextAppearance_MaterialComponents_Subtitle1 = 0x000014f7;
        public static final int TextAppearance_MaterialComponents_Subtitle2 = 0x000014f8;
        public static final int TextAppearance_MaterialComponents_TimePicker_Title = 0x000014f9;
        public static final int TextAppearance_MaterialComponents_Tooltip = 0x000014fa;
        public static final int TextAppearance_MaterialSheetFab_Sheet_Item = 0x000014fb;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x000014fc;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x000014fd;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x000014fe;
        public static final int Theme_AppCompat = 0x000014ff;
        public static final int Theme_AppCompat_CompactMenu = 0x00001500;
        public static final int Theme_AppCompat_DayNight = 0x00001501;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x00001502;
        public static final int Theme_AppCompat_DayNight_Dialog = 0x00001503;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x00001504;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x00001505;
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x00001506;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 0x00001507;
        public static final int Theme_AppCompat_Dialog = 0x00001508;
        public static final int Theme_AppCompat_Dialog_Alert = 0x00001509;
        public static final int Theme_AppCompat_Dialog_MinWidth = 0x0000150a;
        public static final int Theme_AppCompat_DialogWhenLarge = 0x0000150b;
        public static final int Theme_AppCompat_Empty = 0x0000150c;
        public static final int Theme_AppCompat_Light = 0x0000150d;
        public static final int Theme_AppCompat_Light_DarkActionBar = 0x0000150e;
        public static final int Theme_AppCompat_Light_Dialog = 0x0000150f;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 0x00001510;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x00001511;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x00001512;
        public static final int Theme_AppCompat_Light_NoActionBar = 0x00001513;
        public static final int Theme_AppCompat_NoActionBar = 0x00001514;
        public static final int Theme_Design = 0x00001515;
        public static final int Theme_Design_BottomSheetDialog = 0x00001516;
        public static final int Theme_Design_Light = 0x00001517;
        public static final int Theme_Design_Light_BottomSheetDialog = 0x00001518;
        public static final int Theme_Design_Light_NoActionBar = 0x00001519;
        public static final int Theme_Design_NoActionBar = 0x0000151a;
        public static final int Theme_MaterialComponents = 0x0000151b;
        public static final int Theme_MaterialComponents_BottomSheetDialog = 0x0000151c;
        public static final int Theme_MaterialComponents_Bridge = 0x0000151d;
        public static final int Theme_MaterialComponents_CompactMenu = 0x0000151e;
        public static final int Theme_MaterialComponents_DayNight = 0x0000151f;
        public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x00001520;
        public static final int Theme_MaterialComponents_DayNight_Bridge = 0x00001521;
        /**
         * Declaration order and numeric order part here. The Dialog entries from this line on take
         * 0x1524 to 0x152b. The DarkActionBar pair declared after them holds the smaller values
         * 0x1522 and 0x1523. Code that walks the fields in source or reflection order must not
         * assume the values ascend.
         */
        public static final int Theme_MaterialComponents_DayNight_Dialog = 0x00001524;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x00001525;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x00001526;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x00001527;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x00001528;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x00001529;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x0000152a;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x0000152b;
        /**
         * These two take the 0x1522 and 0x1523 slots passed over at the Dialog group above. That
         * keeps the run from 0x1521 to 0x152e free of holes, even though it is out of order.
         */
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x00001522;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x00001523;
        public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x0000152c;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x0000152d;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x0000152e;
        public static final int Theme_MaterialComponents_Dialog = 0x0000152f;
        public static final int Theme_MaterialComponents_Dialog_Alert = 0x00001530;
        public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x00001531;
        public static final int Theme_MaterialComponents_Dialog_Bridge = 0x00001532;
        public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x00001533;
        public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x00001534;
        public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x00001535;
        public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x00001536;
        public static final int Theme_MaterialComponents_DialogWhenLarge = 0x00001537;
        public static final int Theme_MaterialComponents_Light = 0x00001538;
        public static final int Theme_MaterialComponents_Light_BarSize = 0x00001539;
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x0000153a;
        public static final int Theme_MaterialComponents_Light_Bridge = 0x0000153b;
        /**
         * The same out-of-order pattern occurs in the Light family. Light_Dialog starts at 0x153e,
         * after Light_Bridge at 0x153b. The two values in between belong to the DarkActionBar
         * entries declared further down.
         */
        public static final int Theme_MaterialComponents_Light_Dialog = 0x0000153e;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x0000153f;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x00001540;
        public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x00001541;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x00001542;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x00001543;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x00001544;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x00001545;
        /**
         * This pair fills 0x153c and 0x153d, the slots between Light_Bridge and Light_Dialog. As a
         * result the Light group as a whole covers 0x1538 to 0x1549 without gaps.
         */
        public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x0000153c;
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x0000153d;
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x00001546;
        public static final int Theme_MaterialComponents_Light_LargeTouch = 0x00001547;
        public static final int Theme_MaterialComponents_Light_NoActionBar = 0x00001548;
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x00001549;
        public static final int Theme_MaterialComponents_NoActionBar = 0x0000154a;
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x0000154b;
        public static final int ThemeOverlay_App_TextInputLayout = 0x0000154c;
        public static final int ThemeOverlay_AppCompat = 0x0000154d;
        public static final int ThemeOverlay_AppCompat_ActionBar = 0x0000154e;
        public static final int ThemeOverlay_AppCompat_Dark = 0x0000154f;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x00001550;
        public static final int ThemeOverlay_AppCompat_DayNight = 0x00001551;
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 0x00001552;
        public static final int ThemeOverlay_AppCompat_Dialog = 0x00001553;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x00001554;
        public static final int ThemeOverlay_AppCompat_Light = 0x00001555;
        public static final int ThemeOverlay_Design_TextInputEditText = 0x00001556;
        public static final int ThemeOverlay_MaterialComponents = 0x00001557;
        public static final int ThemeOverlay_MaterialComponents_ActionBar = 0x00001558;
        public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 0x00001559;
        public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 0x0000155a;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 0x0000155b;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 0x0000155c;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x0000155d;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x0000155e;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x0000155f;
        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 0x00001560;
        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 0x00001561;
        public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x00001562;
        public static final int ThemeOverlay_MaterialComponents_Dark = 0x00001563;
        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x00001564;
        public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x00001565;
        public static final int ThemeOverlay_MaterialComponents_Dialog = 0x00001566;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00001567;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x00001568;
        public static final int ThemeOverlay_MaterialComponents_Light = 0x00001569;
        public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog = 0x0000156a;
        public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x0000156b;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x0000156c;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x0000156d;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x0000156e;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x0000156f;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x00001570;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x00001571;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x00001572;
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 0x00001573;
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x00001574;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x00001575;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x00001576;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x00001577;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x00001578;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x00001579;
        public static final int ThemeOverlay_MaterialComponents_TimePicker = 0x0000157a;
        public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 0x0000157b;
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 0x0000157c;
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 0x0000157d;
        /**
         * This is the last ThemeOverlay entry, at 0x157e. The next field jumps to 0x1580.
         */
        public static final int ThemeOverlayColorAccentRed = 0x0000157e;
        /**
         * The value 0x157f belongs to no field in this class. A check that only tests whether an
         * id lies between the lowest and highest value here would accept 0x157f, yet no name would
         * match it. Lookups from value to name therefore need to handle a miss inside the range,
         * not only outside it.
         */
        public static final int Widget_AppCompat_ActionBar = 0x00001580;
        public static final int Widget_AppCompat_ActionBar_Solid = 0x00001581;
        public static final int Widget_AppCompat_ActionBar_TabBar = 0x00001582;
        public static final int Widget_AppCompat_ActionBar_TabText = 0x00001583;
        public static final int Widget_AppCompat_ActionBar_TabView = 0x00001584;
        public static final int Widget_AppCompat_ActionButton = 0x00001585;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 0x00001586;
        public static final int Widget_AppCompat_ActionButton_Overflow = 0x00001587;
        public static final int Widget_AppCompat_ActionMode = 0x00001588;
        public static final int Widget_AppCompat_ActivityChooserView = 0x00001589;
        public static final int Widget_AppCompat_AutoCompleteTextView = 0x0000158a;
        public static final int Widget_AppCompat_Button = 0x0000158b;
        public static final int Widget_AppCompat_Button_Borderless = 0x0000158c;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 0x0000158d;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x0000158e;
        public static final int Widget_AppCompat_Button_Colored = 0x0000158f;
        public static final int Widget_AppCompat_Button_Small = 0x00001590;
        public static final int Widget_AppCompat_ButtonBar = 0x00001591;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x00001592;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x00001593;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x00001594;
        /**
         * This is the highest value in the class, 0x1595. Adding a field after it with the next
         * number keeps the upper end of the range in this line's successor. Any code that
         * hard-codes this upper bound would then stop matching the new field.
         */
        public static final int Widget_AppCompat_CompoundButton_Switch = 0x00001595;
    }
}
