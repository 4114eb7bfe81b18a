/**
 * Every field below is a public static final int set from a literal, so it is a compile-time
 * constant. Java copies such values into each class that reads them, so changing a number here has
 * no effect on callers until they are recompiled.
 */
public final class R2 {
    /**
     * The nested class holds no state and no methods; it only groups the constants so they are
     * written as R2.styleable.Name.
     */
    public static final class styleable {
        /**
         * The values run without a gap from 6726 here to 7095 on the last field: 370 fields, and
         * each number appears once. A new entry must not reuse a number already listed, or two
         * names would become the same value.
         */
        public static final int Layout_layout_constraintDimensionRatio = 6726;
        public static final int Layout_layout_constraintEnd_toEndOf = 6727;
        public static final int Layout_layout_constraintEnd_toStartOf = 6728;
        public static final int Layout_layout_constraintGuide_begin = 6729;
        public static final int Layout_layout_constraintGuide_end = 6730;
        public static final int Layout_layout_constraintGuide_percent = 6731;
        public static final int Layout_layout_constraintHeight_default = 6732;
        public static final int Layout_layout_constraintHeight_max = 6733;
        public static final int Layout_layout_constraintHeight_min = 6734;
        public static final int Layout_layout_constraintHeight_percent = 6735;
        public static final int Layout_layout_constraintHorizontal_bias = 6736;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 6737;
        public static final int Layout_layout_constraintHorizontal_weight = 6738;
        public static final int Layout_layout_constraintLeft_creator = 6739;
        public static final int Layout_layout_constraintLeft_toLeftOf = 6740;
        public static final int Layout_layout_constraintLeft_toRightOf = 6741;
        public static final int Layout_layout_constraintRight_creator = 6742;
        public static final int Layout_layout_constraintRight_toLeftOf = 6743;
        public static final int Layout_layout_constraintRight_toRightOf = 6744;
        public static final int Layout_layout_constraintStart_toEndOf = 6745;
        public static final int Layout_layout_constraintStart_toStartOf = 6746;
        public static final int Layout_layout_constraintTop_creator = 6747;
        public static final int Layout_layout_constraintTop_toBottomOf = 6748;
        public static final int Layout_layout_constraintTop_toTopOf = 6749;
        public static final int Layout_layout_constraintVertical_bias = 6750;
        public static final int Layout_layout_constraintVertical_chainStyle = 6751;
        public static final int Layout_layout_constraintVertical_weight = 6752;
        public static final int Layout_layout_constraintWidth_default = 6753;
        public static final int Layout_layout_constraintWidth_max = 6754;
        public static final int Layout_layout_constraintWidth_min = 6755;
        public static final int Layout_layout_constraintWidth_percent = 6756;
        public static final int Layout_layout_editor_absoluteX = 6757;
        public static final int Layout_layout_editor_absoluteY = 6758;
        public static final int Layout_layout_goneMarginBottom = 6759;
        public static final int Layout_layout_goneMarginEnd = 6760;
        public static final int Layout_layout_goneMarginLeft = 6761;
        public static final int Layout_layout_goneMarginRight = 6762;
        public static final int Layout_layout_goneMarginStart = 6763;
        public static final int Layout_layout_goneMarginTop = 6764;
        public static final int Layout_maxHeight = 6765;
        public static final int Layout_maxWidth = 6766;
        public static final int Layout_minHeight = 6767;
        public static final int Layout_minWidth = 6768;
        /**
         * The LinearLayoutCompat_Layout group (6778 to 6781) follows the LinearLayoutCompat group
         * (6769 to 6777) in value even though it is declared first. Within it, gravity is 6778,
         * width 6779, height 6780 and weight 6781, which is not the order the lines appear in.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 6778;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 6780;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 6781;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 6779;
        /**
         * In this group the android_-prefixed names take the lowest values (6769 to 6773), before
         * divider at 6774. The same split holds for MaterialButton, MenuItem, Preference and the
         * other groups that mix both kinds of name.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 6771;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 6772;
        /**
         * gravity is 6769 and orientation 6770, yet both are declared after baselineAligned
         * (6771). Code that reads these fields must use the names, not an assumed order.
         */
        public static final int LinearLayoutCompat_android_gravity = 6769;
        public static final int LinearLayoutCompat_android_orientation = 6770;
        public static final int LinearLayoutCompat_android_weightSum = 6773;
        public static final int LinearLayoutCompat_divider = 6774;
        public static final int LinearLayoutCompat_dividerPadding = 6775;
        public static final int LinearLayoutCompat_measureWithLargestChild = 6776;
        public static final int LinearLayoutCompat_showDividers = 6777;
        public static final int LinearProgressIndicator_indeterminateAnimationType = 6782;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 6783;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 6784;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 6785;
        /**
         * ListPreference_android_entries (6786) and ListPreference_entries (6788) are separate
         * constants with different values. Code that checks one will not match the other, so a
         * lookup meant to accept both must test both.
         */
        public static final int ListPreference_android_entries = 6786;
        public static final int ListPreference_android_entryValues = 6787;
        public static final int ListPreference_entries = 6788;
        public static final int ListPreference_entryValues = 6789;
        public static final int ListPreference_useSimpleSummaryProvider = 6790;
        public static final int LoadingImageView_circleCrop = 6791;
        public static final int LoadingImageView_imageAspectRatio = 6792;
        public static final int LoadingImageView_imageAspectRatioAdjust = 6793;
        /**
         * The MaterialAlertDialogTheme fields (6798 to 6802) are declared ahead of the
         * MaterialAlertDialog fields but numbered after them (6794 to 6797).
         */
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 6798;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 6799;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 6800;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 6801;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 6802;
        public static final int MaterialAlertDialog_backgroundInsetBottom = 6794;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 6795;
        public static final int MaterialAlertDialog_backgroundInsetStart = 6796;
        public static final int MaterialAlertDialog_backgroundInsetTop = 6797;
        public static final int MaterialAutoCompleteTextView_android_inputType = 6803;
        /**
         * MaterialButtonToggleGroup (6825 to 6827) is declared before MaterialButton but numbered
         * after that group's last value, strokeWidth at 6824.
         */
        public static final int MaterialButtonToggleGroup_checkedButton = 6825;
        public static final int MaterialButtonToggleGroup_selectionRequired = 6826;
        public static final int MaterialButtonToggleGroup_singleSelection = 6827;
        /**
         * The android_ inset fields are not numbered in name order: insetLeft 6805, insetRight
         * 6806, insetTop 6807, insetBottom 6808.
         */
        public static final int MaterialButton_android_background = 6804;
        public static final int MaterialButton_android_checkable = 6809;
        public static final int MaterialButton_android_insetBottom = 6808;
        public static final int MaterialButton_android_insetLeft = 6805;
        public static final int MaterialButton_android_insetRight = 6806;
        public static final int MaterialButton_android_insetTop = 6807;
        public static final int MaterialButton_backgroundTint = 6810;
        public static final int MaterialButton_backgroundTintMode = 6811;
        public static final int MaterialButton_cornerRadius = 6812;
        public static final int MaterialButton_elevation = 6813;
        public static final int MaterialButton_icon = 6814;
        public static final int MaterialButton_iconGravity = 6815;
        public static final int MaterialButton_iconPadding = 6816;
        public static final int MaterialButton_iconSize = 6817;
        public static final int MaterialButton_iconTint = 6818;
        public static final int MaterialButton_iconTintMode = 6819;
        public static final int MaterialButton_rippleColor = 6820;
        public static final int MaterialButton_shapeAppearance = 6821;
        public static final int MaterialButton_shapeAppearanceOverlay = 6822;
        public static final int MaterialButton_strokeColor = 6823;
        public static final int MaterialButton_strokeWidth = 6824;
        /**
         * MaterialCalendarItem (6838 to 6847) comes after MaterialCalendar (6828 to 6837) in value
         * even though it is declared first.
         */
        public static final int MaterialCalendarItem_android_insetBottom = 6841;
        public static final int MaterialCalendarItem_android_insetLeft = 6838;
        public static final int MaterialCalendarItem_android_insetRight = 6839;
        public static final int MaterialCalendarItem_android_insetTop = 6840;
        public static final int MaterialCalendarItem_itemFillColor = 6842;
        public static final int MaterialCalendarItem_itemShapeAppearance = 6843;
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 6844;
        public static final int MaterialCalendarItem_itemStrokeColor = 6845;
        public static final int MaterialCalendarItem_itemStrokeWidth = 6846;
        public static final int MaterialCalendarItem_itemTextColor = 6847;
        public static final int MaterialCalendar_android_windowFullscreen = 6828;
        public static final int MaterialCalendar_dayInvalidStyle = 6829;
        public static final int MaterialCalendar_daySelectedStyle = 6830;
        public static final int MaterialCalendar_dayStyle = 6831;
        public static final int MaterialCalendar_dayTodayStyle = 6832;
        public static final int MaterialCalendar_nestedScrollable = 6833;
        public static final int MaterialCalendar_rangeFillColor = 6834;
        public static final int MaterialCalendar_yearSelectedStyle = 6835;
        public static final int MaterialCalendar_yearStyle = 6836;
        public static final int MaterialCalendar_yearTodayStyle = 6837;
        public static final int MaterialCardView_android_checkable = 6848;
        public static final int MaterialCardView_cardForegroundColor = 6849;
        public static final int MaterialCardView_checkedIcon = 6850;
        public static final int MaterialCardView_checkedIconMargin = 6851;
        public static final int MaterialCardView_checkedIconSize = 6852;
        public static final int MaterialCardView_checkedIconTint = 6853;
        public static final int MaterialCardView_rippleColor = 6854;
        public static final int MaterialCardView_shapeAppearance = 6855;
        public static final int MaterialCardView_shapeAppearanceOverlay = 6856;
        public static final int MaterialCardView_state_dragged = 6857;
        public static final int MaterialCardView_strokeColor = 6858;
        public static final int MaterialCardView_strokeWidth = 6859;
        public static final int MaterialCheckBox_buttonTint = 6860;
        public static final int MaterialCheckBox_useMaterialThemeColors = 6861;
        public static final int MaterialRadioButton_buttonTint = 6862;
        public static final int MaterialRadioButton_useMaterialThemeColors = 6863;
        public static final int MaterialShape_shapeAppearance = 6864;
        public static final int MaterialShape_shapeAppearanceOverlay = 6865;
        public static final int MaterialTextAppearance_android_letterSpacing = 6866;
        public static final int MaterialTextAppearance_android_lineHeight = 6867;
        public static final int MaterialTextAppearance_lineHeight = 6868;
        public static final int MaterialTextView_android_lineHeight = 6870;
        public static final int MaterialTextView_android_textAppearance = 6869;
        public static final int MaterialTextView_lineHeight = 6871;
        public static final int MaterialTimePicker_clockIcon = 6872;
        public static final int MaterialTimePicker_keyboardIcon = 6873;
        public static final int MaterialToolbar_navigationIconTint = 6874;
        public static final int MaxHeightLinearLayout_maxHeightDp = 6875;
        /**
         * The MenuGroup values are spread across its lines. enabled is the lowest at 6876 and
         * checkableBehavior the highest at 6881, although checkableBehavior is declared first.
         */
        public static final int MenuGroup_android_checkableBehavior = 6881;
        public static final int MenuGroup_android_enabled = 6876;
        public static final int MenuGroup_android_id = 6877;
        public static final int MenuGroup_android_menuCategory = 6879;
        public static final int MenuGroup_android_orderInCategory = 6880;
        public static final int MenuGroup_android_visible = 6878;
        public static final int MenuItem_actionLayout = 6895;
        public static final int MenuItem_actionProviderClass = 6896;
        public static final int MenuItem_actionViewClass = 6897;
        public static final int MenuItem_alphabeticModifiers = 6898;
        /**
         * The android_ entries of MenuItem span 6882 (icon) to 6894 (onClick), and the unprefixed
         * ones follow from 6895. Alphabetical position does not predict the number within either
         * set.
         */
        public static final int MenuItem_android_alphabeticShortcut = 6891;
        public static final int MenuItem_android_checkable = 6893;
        public static final int MenuItem_android_checked = 6885;
        public static final int MenuItem_android_enabled = 6883;
        public static final int MenuItem_android_icon = 6882;
        public static final int MenuItem_android_id = 6884;
        public static final int MenuItem_android_menuCategory = 6887;
        public static final int MenuItem_android_numericShortcut = 6892;
        public static final int MenuItem_android_onClick = 6894;
        public static final int MenuItem_android_orderInCategory = 6888;
        public static final int MenuItem_android_title = 6889;
        public static final int MenuItem_android_titleCondensed = 6890;
        public static final int MenuItem_android_visible = 6886;
        public static final int MenuItem_contentDescription = 6899;
        public static final int MenuItem_iconTint = 6900;
        public static final int MenuItem_iconTintMode = 6901;
        public static final int MenuItem_numericModifiers = 6902;
        public static final int MenuItem_showAsAction = 6903;
        public static final int MenuItem_tooltipText = 6904;
        public static final int MenuView_android_headerBackground = 6909;
        public static final int MenuView_android_horizontalDivider = 6907;
        public static final int MenuView_android_itemBackground = 6910;
        public static final int MenuView_android_itemIconDisabledAlpha = 6911;
        public static final int MenuView_android_itemTextAppearance = 6906;
        public static final int MenuView_android_verticalDivider = 6908;
        public static final int MenuView_android_windowAnimationStyle = 6905;
        public static final int MenuView_preserveIconSpacing = 6912;
        public static final int MenuView_subMenuArrow = 6913;
        public static final int MockView_mock_diagonalsColor = 6914;
        public static final int MockView_mock_label = 6915;
        public static final int MockView_mock_labelBackgroundColor = 6916;
        public static final int MockView_mock_labelColor = 6917;
        public static final int MockView_mock_showDiagonals = 6918;
        public static final int MockView_mock_showLabel = 6919;
        /**
         * Motion_ (6920 to 6925) is declared and numbered before MotionHelper (6926, 6927). This
         * is the opposite of the MaterialButton case above, so no single naming rule fixes how a
         * group's numbers relate to its neighbours.
         */
        public static final int Motion_animate_relativeTo = 6920;
        public static final int Motion_drawPath = 6921;
        public static final int Motion_motionPathRotate = 6922;
        public static final int Motion_motionStagger = 6923;
        public static final int Motion_pathMotionArc = 6924;
        public static final int Motion_transitionEasing = 6925;
        public static final int MotionHelper_onHide = 6926;
        public static final int MotionHelper_onShow = 6927;
        public static final int MotionLayout_applyMotionScene = 6928;
        public static final int MotionLayout_currentState = 6929;
        public static final int MotionLayout_layoutDescription = 6930;
        public static final int MotionLayout_motionDebug = 6931;
        public static final int MotionLayout_motionProgress = 6932;
        public static final int MotionLayout_showPaths = 6933;
        public static final int MotionScene_defaultDuration = 6934;
        public static final int MotionScene_layoutDuringTransition = 6935;
        public static final int MotionTelltales_telltales_tailColor = 6936;
        public static final int MotionTelltales_telltales_tailScale = 6937;
        public static final int MotionTelltales_telltales_velocityMode = 6938;
        public static final int MultiSelectListPreference_android_entries = 6939;
        public static final int MultiSelectListPreference_android_entryValues = 6940;
        public static final int MultiSelectListPreference_entries = 6941;
        public static final int MultiSelectListPreference_entryValues = 6942;
        public static final int NavAction_android_id = 6943;
        public static final int NavAction_destination = 6944;
        public static final int NavAction_enterAnim = 6945;
        public static final int NavAction_exitAnim = 6946;
        public static final int NavAction_launchSingleTop = 6947;
        public static final int NavAction_popEnterAnim = 6948;
        public static final int NavAction_popExitAnim = 6949;
        public static final int NavAction_popUpTo = 6950;
        public static final int NavAction_popUpToInclusive = 6951;
        /**
         * name is 6952 and defaultValue 6953, which reverses their declared order.
         */
        public static final int NavArgument_android_defaultValue = 6953;
        public static final int NavArgument_android_name = 6952;
        public static final int NavArgument_argType = 6954;
        public static final int NavArgument_nullable = 6955;
        public static final int NavDeepLink_android_autoVerify = 6956;
        public static final int NavDeepLink_uri = 6957;
        public static final int NavGraphNavigator_startDestination = 6958;
        /**
         * NavHostFragment_defaultNavHost (6960) is numbered after NavHost_navGraph (6959) but
         * declared before it.
         */
        public static final int NavHostFragment_defaultNavHost = 6960;
        public static final int NavHost_navGraph = 6959;
        public static final int NavInclude_graph = 6961;
        public static final int NavigationView_android_background = 6962;
        public static final int NavigationView_android_fitsSystemWindows = 6963;
        public static final int NavigationView_android_maxWidth = 6964;
        public static final int NavigationView_elevation = 6965;
        public static final int NavigationView_headerLayout = 6966;
        public static final int NavigationView_itemBackground = 6967;
        public static final int NavigationView_itemHorizontalPadding = 6968;
        public static final int NavigationView_itemIconPadding = 6969;
        public static final int NavigationView_itemIconSize = 6970;
        public static final int NavigationView_itemIconTint = 6971;
        public static final int NavigationView_itemMaxLines = 6972;
        public static final int NavigationView_itemShapeAppearance = 6973;
        public static final int NavigationView_itemShapeAppearanceOverlay = 6974;
        public static final int NavigationView_itemShapeFillColor = 6975;
        public static final int NavigationView_itemShapeInsetBottom = 6976;
        public static final int NavigationView_itemShapeInsetEnd = 6977;
        public static final int NavigationView_itemShapeInsetStart = 6978;
        public static final int NavigationView_itemShapeInsetTop = 6979;
        public static final int NavigationView_itemTextAppearance = 6980;
        public static final int NavigationView_itemTextColor = 6981;
        public static final int NavigationView_menu = 6982;
        public static final int NavigationView_shapeAppearance = 6983;
        public static final int NavigationView_shapeAppearanceOverlay = 6984;
        /**
         * label (6985) comes before id (6986) in value.
         */
        public static final int Navigator_android_id = 6986;
        public static final int Navigator_android_label = 6985;
        public static final int OnClick_clickAction = 6987;
        public static final int OnClick_targetId = 6988;
        public static final int OnSwipe_dragDirection = 6989;
        public static final int OnSwipe_dragScale = 6990;
        public static final int OnSwipe_dragThreshold = 6991;
        public static final int OnSwipe_limitBoundsTo = 6992;
        public static final int OnSwipe_maxAcceleration = 6993;
        public static final int OnSwipe_maxVelocity = 6994;
        public static final int OnSwipe_moveWhenScrollAtTop = 6995;
        public static final int OnSwipe_nestedScrollFlags = 6996;
        public static final int OnSwipe_onTouchUp = 6997;
        public static final int OnSwipe_touchAnchorId = 6998;
        public static final int OnSwipe_touchAnchorSide = 6999;
        public static final int OnSwipe_touchRegionId = 7000;
        /**
         * PopupWindowBackgroundState_state_above_anchor (7004) is numbered after all three
         * PopupWindow fields (7001 to 7003).
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 7004;
        public static final int PopupWindow_android_popupAnimationStyle = 7002;
        public static final int PopupWindow_android_popupBackground = 7001;
        public static final int PopupWindow_overlapAnchor = 7003;
        /**
         * Preference holds 36 values, 7005 to 7040. The 16 android_ names fill 7005 to 7020, and
         * their unprefixed twins fill 7021 to 7040. For example, android_key is 7011 and key is
         * 7031. Each twin is a distinct constant.
         */
        public static final int Preference_allowDividerAbove = 7021;
        public static final int Preference_allowDividerBelow = 7022;
        public static final int Preference_android_defaultValue = 7016;
        public static final int Preference_android_dependency = 7015;
        public static final int Preference_android_enabled = 7007;
        public static final int Preference_android_fragment = 7018;
        public static final int Preference_android_icon = 7005;
        public static final int Preference_android_iconSpaceReserved = 7020;
        public static final int Preference_android_key = 7011;
        public static final int Preference_android_layout = 7008;
        public static final int Preference_android_order = 7013;
        public static final int Preference_android_persistent = 7006;
        public static final int Preference_android_selectable = 7010;
        public static final int Preference_android_shouldDisableView = 7017;
        public static final int Preference_android_singleLineTitle = 7019;
        public static final int Preference_android_summary = 7012;
        public static final int Preference_android_title = 7009;
        public static final int Preference_android_widgetLayout = 7014;
        public static final int Preference_defaultValue = 7023;
        public static final int Preference_dependency = 7024;
        public static final int Preference_enableCopying = 7025;
        public static final int Preference_enabled = 7026;
        public static final int Preference_fragment = 7027;
        public static final int Preference_icon = 7028;
        public static final int Preference_iconSpaceReserved = 7029;
        public static final int Preference_isPreferenceVisible = 7030;
        public static final int Preference_key = 7031;
        public static final int Preference_layout = 7032;
        public static final int Preference_order = 7033;
        public static final int Preference_persistent = 7034;
        public static final int Preference_selectable = 7035;
        public static final int Preference_shouldDisableView = 7036;
        public static final int Preference_singleLineTitle = 7037;
        public static final int Preference_summary = 7038;
        public static final int Preference_title = 7039;
        public static final int Preference_widgetLayout = 7040;
        /**
         * PreferenceFragmentCompat (7045 to 7048) is numbered after PreferenceFragment (7041 to
         * 7044) although declared above it. Within both, layout is the lowest value and
         * allowDividerAfterLastItem the highest.
         */
        public static final int PreferenceFragmentCompat_allowDividerAfterLastItem = 7048;
        public static final int PreferenceFragmentCompat_android_divider = 7046;
        public static final int PreferenceFragmentCompat_android_dividerHeight = 7047;
        public static final int PreferenceFragmentCompat_android_layout = 7045;
        public static final int PreferenceFragment_allowDividerAfterLastItem = 7044;
        public static final int PreferenceFragment_android_divider = 7042;
        public static final int PreferenceFragment_android_dividerHeight = 7043;
        public static final int PreferenceFragment_android_layout = 7041;
        public static final int PreferenceGroup_android_orderingFromXml = 7049;
        public static final int PreferenceGroup_initialExpandedChildrenCount = 7050;
        public static final int PreferenceGroup_orderingFromXml = 7051;
        /**
         * The android_ pair is numbered width before height (maxWidth 7052, maxHeight 7053), while
         * the unprefixed pair is height before width (7054, 7055).
         */
        public static final int PreferenceImageView_android_maxHeight = 7053;
        public static final int PreferenceImageView_android_maxWidth = 7052;
        public static final int PreferenceImageView_maxHeight = 7054;
        public static final int PreferenceImageView_maxWidth = 7055;
        public static final int PreferenceTheme_checkBoxPreferenceStyle = 7056;
        public static final int PreferenceTheme_dialogPreferenceStyle = 7057;
        public static final int PreferenceTheme_dropdownPreferenceStyle = 7058;
        public static final int PreferenceTheme_editTextPreferenceStyle = 7059;
        public static final int PreferenceTheme_preferenceCategoryStyle = 7060;
        public static final int PreferenceTheme_preferenceCategoryTitleTextAppearance = 7061;
        public static final int PreferenceTheme_preferenceFragmentCompatStyle = 7062;
        public static final int PreferenceTheme_preferenceFragmentListStyle = 7063;
        public static final int PreferenceTheme_preferenceFragmentStyle = 7064;
        public static final int PreferenceTheme_preferenceInformationStyle = 7065;
        public static final int PreferenceTheme_preferenceScreenStyle = 7066;
        public static final int PreferenceTheme_preferenceStyle = 7067;
        public static final int PreferenceTheme_preferenceTheme = 7068;
        public static final int PreferenceTheme_seekBarPreferenceStyle = 7069;
        public static final int PreferenceTheme_switchPreferenceCompatStyle = 7070;
        public static final int PreferenceTheme_switchPreferenceStyle = 7071;
        /**
         * visibility (7072) is the lowest value in this group, below alpha (7073).
         */
        public static final int PropertySet_android_alpha = 7073;
        public static final int PropertySet_android_visibility = 7072;
        public static final int PropertySet_layout_constraintTag = 7074;
        public static final int PropertySet_motionProgress = 7075;
        public static final int PropertySet_visibilityMode = 7076;
        public static final int RadialViewGroup_materialCircleRadius = 7077;
        public static final int RangeSlider_minSeparation = 7078;
        public static final int RangeSlider_values = 7079;
        public static final int RecycleListView_paddingBottomNoButtons = 7080;
        public static final int RecycleListView_paddingTopNoTitle = 7081;
        public static final int RecyclerView_android_clipToPadding = 7083;
        public static final int RecyclerView_android_descendantFocusability = 7084;
        /**
         * orientation is 7082, the lowest in this group, yet it is declared after clipToPadding
         * (7083) and descendantFocusability (7084).
         */
        public static final int RecyclerView_android_orientation = 7082;
        public static final int RecyclerView_fastScrollEnabled = 7085;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 7086;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 7087;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7088;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7089;
        public static final int RecyclerView_layoutManager = 7090;
        public static final int RecyclerView_reverseLayout = 7091;
        public static final int RecyclerView_spanCount = 7092;
        public static final int RecyclerView_stackFromEnd = 7093;
        public static final int ScrimInsetsFrameLayout_insetForeground = 7094;
        /**
         * 7095 is the highest value here. A new field given the next number would extend the
         * unbroken run.
         */
        public static final int ScrollBar_sb_handlerColor = 7095;
    }
}
