/**
 * Every field here is a static final int set from a literal, which makes it a compile-time
 * constant. javac copies the number into each class that reads it, so changing a value here does
 * not reach callers that are already compiled until they are rebuilt too. Because the values are
 * constant expressions, they can also serve as switch case labels and annotation element values.
 * All values are distinct across the nested classes. A switch that mixes constants from anim,
 * array and attr therefore compiles, while any duplicate would be rejected as a duplicate case
 * label. No constant is 0, so an int field left at its default value never equals one of these.
 */
public final class R2 {
    
    /**
     * Holds 44 values, 1 through 44, one per field, rising by one in declaration order. Names are
     * listed in sorted order, and values follow that order. A new name placed between two
     * neighbours has no free number unless later values move.
     */
    public static final class anim {
        
        /**
         * Lowest value in R2. Code that treats any value below 1 as "not one of these" relies on
         * that staying true.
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
        
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 13;
        
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 14;
        
        public static final int btn_checkbox_to_checked_icon_null_animation = 15;
        
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 16;
        
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 17;
        
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 18;
        
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 19;
        
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 20;
        
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 21;
        
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 22;
        
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 23;
        
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 24;
        
        public static final int cwac_cam2_fade_in = 25;
        
        public static final int cwac_cam2_fade_out = 26;
        
        public static final int design_bottom_sheet_slide_in = 27;
        
        public static final int design_bottom_sheet_slide_out = 28;
        
        public static final int design_snackbar_in = 29;
        
        public static final int design_snackbar_out = 30;
        
        public static final int fab_scale_down = 31;
        
        public static final int fab_scale_up = 32;
        
        public static final int fab_slide_in_from_left = 33;
        
        public static final int fab_slide_in_from_right = 34;
        
        public static final int fab_slide_out_to_left = 35;
        
        public static final int fab_slide_out_to_right = 36;
        
        public static final int fragment_fast_out_extra_slow_in = 37;
        
        public static final int mtrl_bottom_sheet_slide_in = 38;
        
        public static final int mtrl_bottom_sheet_slide_out = 39;
        
        public static final int mtrl_card_lowers_interpolator = 40;
        
        public static final int nav_default_enter_anim = 41;
        
        public static final int nav_default_exit_anim = 42;
        
        public static final int nav_default_pop_enter_anim = 43;
        
        /**
         * Highest anim value. array continues at 45, so the anim and array ranges touch but never
         * overlap.
         */
        public static final int nav_default_pop_exit_anim = 44;
    }
    
    /**
     * Holds 10 values, 45 through 54. It starts right after anim's last value, so anim and array
     * together cover 1 to 54 with no gaps and no repeats.
     */
    public static final class array {
        
        /**
         * Sorts ahead of automatic_image_downLoad because uppercase letters sort before lowercase
         * ones. That is why a capitalised name heads this group and takes 45.
         */
        public static final int Picture_edit_mode_automatically_open = 45;
        
        /**
         * Names that differ only by the _ids suffix still get separate values, 45 and 46. Swapping
         * one for the other would therefore not fail to compile, but would produce a different
         * int.
         */
        public static final int Picture_edit_mode_automatically_open_ids = 46;
        
        /**
         * The capital L is part of the name as it stands. A lookup spelled with a lowercase l
         * names a different identifier and will not compile against this field.
         */
        public static final int automatic_image_downLoad = 47;
        
        public static final int automatic_image_downLoad_ids = 48;
        
        public static final int colors_dialog = 49;
        
        public static final int dateFormats = 50;
        
        public static final int dateTime_format_ids = 51;
        
        public static final int file_download_sizes = 52;
        
        public static final int file_download_sizes_ids = 53;
        
        /**
         * Highest array value, 54.
         */
        public static final int pin_pin_colors_dialog = 54;
    }
    
    /**
     * Holds 451 values, 670 through 1120 (1120 - 670 + 1 = 451), again rising by one in sorted
     * name order. No field in R2 holds a value from 55 to 669. Code that maps these ints back to
     * names must therefore not assume one unbroken range across all three groups.
     */
    public static final class attr {
        
        /**
         * Lowest attr value. It sits 616 above array's highest value (670 - 54).
         */
        public static final int materialCalendarHeaderCancelButton = 670;
        
        public static final int materialCalendarHeaderConfirmButton = 671;
        
        public static final int materialCalendarHeaderDivider = 672;
        
        public static final int materialCalendarHeaderLayout = 673;
        
        public static final int materialCalendarHeaderSelection = 674;
        
        public static final int materialCalendarHeaderTitle = 675;
        
        public static final int materialCalendarHeaderToggleButton = 676;
        
        public static final int materialCalendarMonth = 677;
        
        public static final int materialCalendarMonthNavigationButton = 678;
        
        public static final int materialCalendarStyle = 679;
        
        public static final int materialCalendarTheme = 680;
        
        public static final int materialCalendarYearNavigationButton = 681;
        
        public static final int materialCardViewStyle = 682;
        
        public static final int materialCircleRadius = 683;
        
        public static final int materialClockStyle = 684;
        
        public static final int materialThemeOverlay = 685;
        
        public static final int materialTimePickerStyle = 686;
        
        public static final int materialTimePickerTheme = 687;
        
        public static final int maxAcceleration = 688;
        
        public static final int maxActionInlineWidth = 689;
        
        public static final int maxButtonHeight = 690;
        
        public static final int maxCharacterCount = 691;
        
        public static final int maxHeight = 692;
        
        public static final int maxHeightDp = 693;
        
        public static final int maxImageSize = 694;
        
        public static final int maxLines = 695;
        
        public static final int maxVelocity = 696;
        
        public static final int maxWidth = 697;
        
        public static final int measureWithLargestChild = 698;
        
        /**
         * menu (699) and the menu_ names that follow are unrelated ints. The shared prefix creates
         * no numeric grouping, so range checks such as 699 to 737 would also match metaButtonBar
         * and other names that sort between them.
         */
        public static final int menu = 699;
        
        public static final int menu_animationDelayPerItem = 700;
        
        public static final int menu_backgroundColor = 701;
        
        public static final int menu_buttonSpacing = 702;
        
        public static final int menu_buttonToggleAnimation = 703;
        
        public static final int menu_colorNormal = 704;
        
        public static final int menu_colorPressed = 705;
        
        public static final int menu_colorRipple = 706;
        
        public static final int menu_fab_hide_animation = 707;
        
        public static final int menu_fab_label = 708;
        
        public static final int menu_fab_show_animation = 709;
        
        public static final int menu_fab_size = 710;
        
        public static final int menu_icon = 711;
        
        public static final int menu_labels_colorNormal = 712;
        
        public static final int menu_labels_colorPressed = 713;
        
        public static final int menu_labels_colorRipple = 714;
        
        public static final int menu_labels_cornerRadius = 715;
        
        public static final int menu_labels_ellipsize = 716;
        
        public static final int menu_labels_hideAnimation = 717;
        
        public static final int menu_labels_margin = 718;
        
        public static final int menu_labels_maxLines = 719;
        
        public static final int menu_labels_padding = 720;
        
        public static final int menu_labels_paddingBottom = 721;
        
        public static final int menu_labels_paddingLeft = 722;
        
        public static final int menu_labels_paddingRight = 723;
        
        public static final int menu_labels_paddingTop = 724;
        
        public static final int menu_labels_position = 725;
        
        public static final int menu_labels_showAnimation = 726;
        
        public static final int menu_labels_showShadow = 727;
        
        public static final int menu_labels_singleLine = 728;
        
        public static final int menu_labels_style = 729;
        
        public static final int menu_labels_textColor = 730;
        
        public static final int menu_labels_textSize = 731;
        
        public static final int menu_openDirection = 732;
        
        public static final int menu_shadowColor = 733;
        
        public static final int menu_shadowRadius = 734;
        
        public static final int menu_shadowXOffset = 735;
        
        public static final int menu_shadowYOffset = 736;
        
        public static final int menu_showShadow = 737;
        
        public static final int metaButtonBarButtonStyle = 738;
        
        public static final int metaButtonBarStyle = 739;
        
        public static final int min = 740;
        
        public static final int minHeight = 741;
        
        public static final int minHideDelay = 742;
        
        public static final int minSeparation = 743;
        
        public static final int minTouchTargetSize = 744;
        
        public static final int minWidth = 745;
        
        public static final int mock_diagonalsColor = 746;
        
        public static final int mock_label = 747;
        
        public static final int mock_labelBackgroundColor = 748;
        
        public static final int mock_labelColor = 749;
        
        public static final int mock_showDiagonals = 750;
        
        public static final int mock_showLabel = 751;
        
        public static final int motionDebug = 752;
        
        /**
         * motionTarget (757) sorts ahead of motion_postLayoutCollision (758) because an uppercase
         * letter sorts before an underscore, and an underscore before lowercase letters.
         */
        public static final int motionInterpolator = 753;
        
        public static final int motionPathRotate = 754;
        
        public static final int motionProgress = 755;
        
        public static final int motionStagger = 756;
        
        public static final int motionTarget = 757;
        
        /**
         * Underscore and camel-case spellings of a similar name are distinct fields with distinct
         * values, 758 here versus the motion names above.
         */
        public static final int motion_postLayoutCollision = 758;
        
        public static final int motion_triggerOnCollision = 759;
        
        public static final int moveWhenScrollAtTop = 760;
        
        public static final int multiChoiceItemLayout = 761;
        
        public static final int navGraph = 762;
        
        public static final int navigationContentDescription = 763;
        
        public static final int navigationIcon = 764;
        
        public static final int navigationIconTint = 765;
        
        public static final int navigationMode = 766;
        
        public static final int navigationViewStyle = 767;
        
        public static final int negativeButtonText = 768;
        
        public static final int nestedScrollFlags = 769;
        
        public static final int nestedScrollViewStyle = 770;
        
        public static final int nestedScrollable = 771;
        
        public static final int nullable = 772;
        
        public static final int number = 773;
        
        public static final int numericModifiers = 774;
        
        public static final int onCross = 775;
        
        public static final int onHide = 776;
        
        public static final int onNegativeCross = 777;
        
        public static final int onPositiveCross = 778;
        
        public static final int onShow = 779;
        
        public static final int onTouchUp = 780;
        
        public static final int order = 781;
        
        public static final int orderingFromXml = 782;
        
        public static final int orientation = 783;
        
        public static final int overlapAnchor = 784;
        
        public static final int overlay = 785;
        
        public static final int paddingBottomNoButtons = 786;
        
        public static final int paddingBottomSystemWindowInsets = 787;
        
        public static final int paddingEnd = 788;
        
        public static final int paddingLeftSystemWindowInsets = 789;
        
        public static final int paddingRightSystemWindowInsets = 790;
        
        public static final int paddingStart = 791;
        
        public static final int paddingTopNoTitle = 792;
        
        public static final int panEnabled = 793;
        
        public static final int panelBackground = 794;
        
        public static final int panelMenuListTheme = 795;
        
        public static final int panelMenuListWidth = 796;
        
        public static final int passwordToggleContentDescription = 797;
        
        public static final int passwordToggleDrawable = 798;
        
        public static final int passwordToggleEnabled = 799;
        
        public static final int passwordToggleTint = 800;
        
        public static final int passwordToggleTintMode = 801;
        
        public static final int pathMotionArc = 802;
        
        public static final int path_percent = 803;
        
        public static final int percentHeight = 804;
        
        public static final int percentWidth = 805;
        
        public static final int percentX = 806;
        
        public static final int percentY = 807;
        
        public static final int perpendicularPath_percent = 808;
        
        public static final int persistent = 809;
        
        public static final int pivotAnchor = 810;
        
        public static final int placeholderText = 811;
        
        public static final int placeholderTextAppearance = 812;
        
        public static final int placeholderTextColor = 813;
        
        /**
         * Follows placeholderTextColor (813) for the same uppercase-before-underscore reason, so
         * it takes 814.
         */
        public static final int placeholder_emptyVisibility = 814;
        
        /**
         * popEnterAnim, popExitAnim, popUpTo and popUpToInclusive all sort ahead of
         * popupMenuBackground, because the uppercase U sorts before the lowercase u. That puts
         * them at 815 to 818 and the popup names from 819.
         */
        public static final int popEnterAnim = 815;
        
        public static final int popExitAnim = 816;
        
        public static final int popUpTo = 817;
        
        public static final int popUpToInclusive = 818;
        
        public static final int popupMenuBackground = 819;
        
        public static final int popupMenuStyle = 820;
        
        public static final int popupTheme = 821;
        
        public static final int popupWindowStyle = 822;
        
        public static final int positiveButtonText = 823;
        
        public static final int preferenceCategoryStyle = 824;
        
        public static final int preferenceCategoryTitleTextAppearance = 825;
        
        public static final int preferenceFragmentCompatStyle = 826;
        
        public static final int preferenceFragmentListStyle = 827;
        
        public static final int preferenceFragmentStyle = 828;
        
        public static final int preferenceInformationStyle = 829;
        
        public static final int preferenceScreenStyle = 830;
        
        public static final int preferenceStyle = 831;
        
        public static final int preferenceTheme = 832;
        
        public static final int prefixText = 833;
        
        public static final int prefixTextAppearance = 834;
        
        public static final int prefixTextColor = 835;
        
        public static final int preserveIconSpacing = 836;
        
        public static final int pressedTranslationZ = 837;
        
        public static final int progressBarPadding = 838;
        
        public static final int progressBarStyle = 839;
        
        public static final int queryBackground = 840;
        
        public static final int queryHint = 841;
        
        public static final int queryPatterns = 842;
        
        public static final int quickScaleEnabled = 843;
        
        public static final int radioButtonStyle = 844;
        
        public static final int rangeFillColor = 845;
        
        public static final int ratingBarStyle = 846;
        
        public static final int ratingBarStyleIndicator = 847;
        
        public static final int ratingBarStyleSmall = 848;
        
        public static final int recyclerViewStyle = 849;
        
        public static final int region_heightLessThan = 850;
        
        public static final int region_heightMoreThan = 851;
        
        public static final int region_widthLessThan = 852;
        
        public static final int region_widthMoreThan = 853;
        
        public static final int reverseLayout = 854;
        
        public static final int rippleColor = 855;
        
        public static final int round = 856;
        
        public static final int roundPercent = 857;
        
        public static final int rowCount = 858;
        
        public static final int rowOrderPreserved = 859;
        
        public static final int saturation = 860;
        
        /**
         * The sb_ names sort after saturation because b follows a in the second character, giving
         * them 861 to 864.
         */
        public static final int sb_handlerColor = 861;
        
        public static final int sb_horizontal = 862;
        
        public static final int sb_indicatorColor = 863;
        
        public static final int sb_indicatorTextColor = 864;
        
        public static final int scopeUris = 865;
        
        public static final int scrimAnimationDuration = 866;
        
        public static final int scrimBackground = 867;
        
        public static final int scrimVisibleHeightTrigger = 868;
        
        public static final int searchHintIcon = 869;
        
        public static final int searchIcon = 870;
        
        public static final int searchViewStyle = 871;
        
        public static final int seekBarIncrement = 872;
        
        public static final int seekBarPreferenceStyle = 873;
        
        public static final int seekBarStyle = 874;
        
        public static final int selectable = 875;
        
        public static final int selectableItemBackground = 876;
        
        public static final int selectableItemBackgroundBorderless = 877;
        
        public static final int selectionRequired = 878;
        
        public static final int selectorSize = 879;
        
        public static final int shapeAppearance = 880;
        
        public static final int shapeAppearanceLargeComponent = 881;
        
        public static final int shapeAppearanceMediumComponent = 882;
        
        public static final int shapeAppearanceOverlay = 883;
        
        public static final int shapeAppearanceSmallComponent = 884;
        
        public static final int shortcutMatchRequired = 885;
        
        public static final int shouldDisableView = 886;
        
        public static final int showAnimationBehavior = 887;
        
        public static final int showAsAction = 888;
        
        public static final int showDelay = 889;
        
        public static final int showDividers = 890;
        
        public static final int showMotionSpec = 891;
        
        public static final int showPaths = 892;
        
        public static final int showSeekBarValue = 893;
        
        public static final int showText = 894;
        
        public static final int showTitle = 895;
        
        public static final int shrinkMotionSpec = 896;
        
        public static final int singleChoiceItemLayout = 897;
        
        public static final int singleLine = 898;
        
        public static final int singleLineTitle = 899;
        
        public static final int singleSelection = 900;
        
        public static final int sizePercent = 901;
        
        public static final int sliderStyle = 902;
        
        public static final int snackbarButtonStyle = 903;
        
        public static final int snackbarStyle = 904;
        
        public static final int snackbarTextViewStyle = 905;
        
        public static final int spanCount = 906;
        
        public static final int spectrum_autoPadding = 907;
        
        public static final int spectrum_closeOnSelected = 908;
        
        public static final int spectrum_colors = 909;
        
        public static final int spectrum_columnCount = 910;
        
        public static final int spectrum_outlineWidth = 911;
        
        public static final int spinBars = 912;
        
        public static final int spinnerDropDownItemStyle = 913;
        
        public static final int spinnerStyle = 914;
        
        public static final int splitTrack = 915;
        
        public static final int src = 916;
        
        public static final int srcCompat = 917;
        
        public static final int stackFromEnd = 918;
        
        public static final int staggered = 919;
        
        public static final int startDestination = 920;
        
        public static final int startIconCheckable = 921;
        
        public static final int startIconContentDescription = 922;
        
        public static final int startIconDrawable = 923;
        
        public static final int startIconTint = 924;
        
        public static final int startIconTintMode = 925;
        
        public static final int state_above_anchor = 926;
        
        public static final int state_collapsed = 927;
        
        public static final int state_collapsible = 928;
        
        public static final int state_dragged = 929;
        
        public static final int state_liftable = 930;
        
        public static final int state_lifted = 931;
        
        public static final int statusBarBackground = 932;
        
        public static final int statusBarForeground = 933;
        
        public static final int statusBarScrim = 934;
        
        public static final int strokeColor = 935;
        
        public static final int strokeWidth = 936;
        
        public static final int subMenuArrow = 937;
        
        public static final int submitBackground = 938;
        
        public static final int subtitle = 939;
        
        public static final int subtitleTextAppearance = 940;
        
        public static final int subtitleTextColor = 941;
        
        public static final int subtitleTextStyle = 942;
        
        public static final int suffixText = 943;
        
        public static final int suffixTextAppearance = 944;
        
        public static final int suffixTextColor = 945;
        
        public static final int suggestionRowLayout = 946;
        
        public static final int summary = 947;
        
        public static final int summaryOff = 948;
        
        public static final int summaryOn = 949;
        
        public static final int switchMinWidth = 950;
        
        public static final int switchPadding = 951;
        
        public static final int switchPreferenceCompatStyle = 952;
        
        public static final int switchPreferenceStyle = 953;
        
        public static final int switchStyle = 954;
        
        public static final int switchTextAppearance = 955;
        
        public static final int switchTextOff = 956;
        
        public static final int switchTextOn = 957;
        
        public static final int tabBackground = 958;
        
        public static final int tabContentStart = 959;
        
        public static final int tabGravity = 960;
        
        public static final int tabIconTint = 961;
        
        public static final int tabIconTintMode = 962;
        
        public static final int tabIndicator = 963;
        
        public static final int tabIndicatorAnimationDuration = 964;
        
        public static final int tabIndicatorAnimationMode = 965;
        
        public static final int tabIndicatorColor = 966;
        
        public static final int tabIndicatorFullWidth = 967;
        
        public static final int tabIndicatorGravity = 968;
        
        public static final int tabIndicatorHeight = 969;
        
        public static final int tabInlineLabel = 970;
        
        public static final int tabMaxWidth = 971;
        
        public static final int tabMinWidth = 972;
        
        public static final int tabMode = 973;
        
        public static final int tabPadding = 974;
        
        public static final int tabPaddingBottom = 975;
        
        public static final int tabPaddingEnd = 976;
        
        public static final int tabPaddingStart = 977;
        
        public static final int tabPaddingTop = 978;
        
        public static final int tabRippleColor = 979;
        
        public static final int tabSelectedTextColor = 980;
        
        public static final int tabStyle = 981;
        
        public static final int tabTextAppearance = 982;
        
        public static final int tabTextColor = 983;
        
        public static final int tabUnboundedRipple = 984;
        
        public static final int targetId = 985;
        
        public static final int targetPackage = 986;
        
        public static final int telltales_tailColor = 987;
        
        public static final int telltales_tailScale = 988;
        
        public static final int telltales_velocityMode = 989;
        
        /**
         * textAppearanceBody1 through textAppearanceSubtitle2 take consecutive values 991 to 1012.
         * The digit suffix is part of the name, not an offset from a base value. For example,
         * textAppearanceHeadline6 is 1000, not Headline1 plus 6.
         */
        public static final int textAllCaps = 990;
        
        public static final int textAppearanceBody1 = 991;
        
        public static final int textAppearanceBody2 = 992;
        
        public static final int textAppearanceButton = 993;
        
        public static final int textAppearanceCaption = 994;
        
        public static final int textAppearanceHeadline1 = 995;
        
        public static final int textAppearanceHeadline2 = 996;
        
        public static final int textAppearanceHeadline3 = 997;
        
        public static final int textAppearanceHeadline4 = 998;
        
        public static final int textAppearanceHeadline5 = 999;
        
        public static final int textAppearanceHeadline6 = 1000;
        
        public static final int textAppearanceLargePopupMenu = 1001;
        
        public static final int textAppearanceLineHeightEnabled = 1002;
        
        public static final int textAppearanceListItem = 1003;
        
        public static final int textAppearanceListItemSecondary = 1004;
        
        public static final int textAppearanceListItemSmall = 1005;
        
        public static final int textAppearanceOverline = 1006;
        
        public static final int textAppearancePopupMenuHeader = 1007;
        
        public static final int textAppearanceSearchResultSubtitle = 1008;
        
        public static final int textAppearanceSearchResultTitle = 1009;
        
        public static final int textAppearanceSmallPopupMenu = 1010;
        
        public static final int textAppearanceSubtitle1 = 1011;
        
        public static final int textAppearanceSubtitle2 = 1012;
        
        public static final int textColorAlertDialogListItem = 1013;
        
        public static final int textColorSearchUrl = 1014;
        
        public static final int textEndPadding = 1015;
        
        public static final int textInputLayoutFocusedRectEnabled = 1016;
        
        public static final int textInputStyle = 1017;
        
        public static final int textLocale = 1018;
        
        public static final int textStartPadding = 1019;
        
        /**
         * A one-word name, theme (1020). It sorts after every text name because h follows e.
         */
        public static final int theme = 1020;
        
        public static final int themeLineHeight = 1021;
        
        public static final int thickness = 1022;
        
        public static final int thumbColor = 1023;
        
        public static final int thumbElevation = 1024;
        
        public static final int thumbRadius = 1025;
        
        public static final int thumbStrokeColor = 1026;
        
        public static final int thumbStrokeWidth = 1027;
        
        public static final int thumbTextPadding = 1028;
        
        public static final int thumbTint = 1029;
        
        public static final int thumbTintMode = 1030;
        
        public static final int tickColor = 1031;
        
        public static final int tickColorActive = 1032;
        
        public static final int tickColorInactive = 1033;
        
        public static final int tickMark = 1034;
        
        public static final int tickMarkTint = 1035;
        
        public static final int tickMarkTintMode = 1036;
        
        public static final int tickVisible = 1037;
        
        public static final int tileBackgroundColor = 1038;
        
        /**
         * tint (1039) sorts after tileBackgroundColor (1038) because n follows l in the third
         * character.
         */
        public static final int tint = 1039;
        
        public static final int tintMode = 1040;
        
        public static final int title = 1041;
        
        public static final int titleEnabled = 1042;
        
        public static final int titleMargin = 1043;
        
        public static final int titleMarginBottom = 1044;
        
        public static final int titleMarginEnd = 1045;
        
        public static final int titleMarginStart = 1046;
        
        public static final int titleMarginTop = 1047;
        
        public static final int titleMargins = 1048;
        
        public static final int titleTextAppearance = 1049;
        
        public static final int titleTextColor = 1050;
        
        public static final int titleTextStyle = 1051;
        
        public static final int toolbarId = 1052;
        
        public static final int toolbarNavigationButtonStyle = 1053;
        
        public static final int toolbarStyle = 1054;
        
        public static final int tooltipForegroundColor = 1055;
        
        public static final int tooltipFrameBackground = 1056;
        
        public static final int tooltipStyle = 1057;
        
        public static final int tooltipText = 1058;
        
        public static final int touchAnchorId = 1059;
        
        public static final int touchAnchorSide = 1060;
        
        public static final int touchRegionId = 1061;
        
        public static final int track = 1062;
        
        public static final int trackColor = 1063;
        
        public static final int trackColorActive = 1064;
        
        public static final int trackColorInactive = 1065;
        
        public static final int trackCornerRadius = 1066;
        
        public static final int trackHeight = 1067;
        
        public static final int trackThickness = 1068;
        
        public static final int trackTint = 1069;
        
        public static final int trackTintMode = 1070;
        
        public static final int transitionDisable = 1071;
        
        public static final int transitionEasing = 1072;
        
        public static final int transitionFlags = 1073;
        
        public static final int transitionPathRotate = 1074;
        
        public static final int transitionShapeAppearance = 1075;
        
        public static final int triggerId = 1076;
        
        public static final int triggerReceiver = 1077;
        
        public static final int triggerSlack = 1078;
        
        public static final int ttcIndex = 1079;
        
        public static final int updatesContinuously = 1080;
        
        public static final int uri = 1081;
        
        public static final int useCompatPadding = 1082;
        
        public static final int useDefaultMargins = 1083;
        
        public static final int useMaterialThemeColors = 1084;
        
        public static final int useSimpleSummaryProvider = 1085;
        
        public static final int values = 1086;
        
        public static final int verticalOffset = 1087;
        
        public static final int viewInflaterClass = 1088;
        
        public static final int visibilityMode = 1089;
        
        public static final int voiceIcon = 1090;
        
        public static final int warmth = 1091;
        
        public static final int waveDecay = 1092;
        
        public static final int waveOffset = 1093;
        
        public static final int wavePeriod = 1094;
        
        public static final int waveShape = 1095;
        
        public static final int waveVariesBy = 1096;
        
        public static final int widgetLayout = 1097;
        
        public static final int windowActionBar = 1098;
        
        public static final int windowActionBarOverlay = 1099;
        
        public static final int windowActionModeOverlay = 1100;
        
        public static final int windowFixedHeightMajor = 1101;
        
        public static final int windowFixedHeightMinor = 1102;
        
        public static final int windowFixedWidthMajor = 1103;
        
        public static final int windowFixedWidthMinor = 1104;
        
        public static final int windowMinWidthMajor = 1105;
        
        public static final int windowMinWidthMinor = 1106;
        
        public static final int windowNoTitle = 1107;
        
        public static final int yearSelectedStyle = 1108;
        
        public static final int yearStyle = 1109;
        
        public static final int yearTodayStyle = 1110;
        
        public static final int zoomEnabled = 1111;
        
        /**
         * The zxing_ names sort last in attr, 1112 through 1120, because z is the highest leading
         * letter in this group.
         */
        public static final int zxing_framing_rect_height = 1112;
        
        public static final int zxing_framing_rect_width = 1113;
        
        public static final int zxing_possible_result_points = 1114;
        
        public static final int zxing_preview_scaling_strategy = 1115;
        
        public static final int zxing_result_view = 1116;
        
        public static final int zxing_scanner_layout = 1117;
        
        public static final int zxing_use_texture_view = 1118;
        
        public static final int zxing_viewfinder_laser = 1119;
        
        /**
         * Highest value in R2, 1120. It is well below the int limit of 2147483647, so arithmetic
         * such as adding a small offset to one of these values cannot overflow.
         */
        public static final int zxing_viewfinder_mask = 1120;
    }
}
