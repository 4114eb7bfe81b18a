/**
 * Every member is a compile-time constant, so javac copies each value into any class that reads
 * it. After a value here changes, every class that uses it must be recompiled, or it keeps the old
 * number.
 */
public final class R2 {
  /**
   * The lowercase nested class name is referenced as written, for example
   * R2.styleable.Chip_checkedIcon. Renaming it breaks every such reference.
   */
  public static final class styleable {
    /**
     * Declaration order does not follow numeric order. This entry is 5738 and sits above the
     * ActionBar_ run of 5709 to 5737, so do not assume a later line holds a larger value.
     */
    public static final int ActionBarLayout_android_layout_gravity = 5738;
    /**
     * Each name is a group, an underscore, then an attribute. Values inside one group rise by one
     * in the order listed, here from 5709 to 5737, which is 29 entries.
     */
    public static final int ActionBar_background = 5709;
    public static final int ActionBar_backgroundSplit = 5710;
    public static final int ActionBar_backgroundStacked = 5711;
    public static final int ActionBar_contentInsetEnd = 5712;
    public static final int ActionBar_contentInsetEndWithActions = 5713;
    public static final int ActionBar_contentInsetLeft = 5714;
    public static final int ActionBar_contentInsetRight = 5715;
    public static final int ActionBar_contentInsetStart = 5716;
    public static final int ActionBar_contentInsetStartWithNavigation = 5717;
    public static final int ActionBar_customNavigationLayout = 5718;
    public static final int ActionBar_displayOptions = 5719;
    public static final int ActionBar_divider = 5720;
    public static final int ActionBar_elevation = 5721;
    public static final int ActionBar_height = 5722;
    public static final int ActionBar_hideOnContentScroll = 5723;
    public static final int ActionBar_homeAsUpIndicator = 5724;
    public static final int ActionBar_homeLayout = 5725;
    public static final int ActionBar_icon = 5726;
    public static final int ActionBar_indeterminateProgressStyle = 5727;
    public static final int ActionBar_itemPadding = 5728;
    public static final int ActionBar_logo = 5729;
    public static final int ActionBar_navigationMode = 5730;
    public static final int ActionBar_popupTheme = 5731;
    public static final int ActionBar_progressBarPadding = 5732;
    public static final int ActionBar_progressBarStyle = 5733;
    public static final int ActionBar_subtitle = 5734;
    public static final int ActionBar_subtitleTextStyle = 5735;
    public static final int ActionBar_title = 5736;
    public static final int ActionBar_titleTextStyle = 5737;
    /**
     * The framework attribute minWidth gets its own constant per group. This one, 5739, is
     * unrelated to CardView_android_minWidth at 6007.
     */
    public static final int ActionMenuItemView_android_minWidth = 5739;
    public static final int ActionMode_background = 5740;
    public static final int ActionMode_backgroundSplit = 5741;
    public static final int ActionMode_closeItemLayout = 5742;
    public static final int ActionMode_height = 5743;
    public static final int ActionMode_subtitleTextStyle = 5744;
    public static final int ActionMode_titleTextStyle = 5745;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5746;
    public static final int ActivityChooserView_initialActivityCount = 5747;
    /**
     * Within a group, entries with the android_ prefix come before the group's own attributes.
     * Here android_name is 5748 and action follows at 5749.
     */
    public static final int ActivityNavigator_android_name = 5748;
    public static final int ActivityNavigator_action = 5749;
    public static final int ActivityNavigator_data = 5750;
    public static final int ActivityNavigator_dataPattern = 5751;
    public static final int ActivityNavigator_targetPackage = 5752;
    public static final int AlertDialog_android_layout = 5753;
    public static final int AlertDialog_buttonIconDimen = 5754;
    public static final int AlertDialog_buttonPanelSideLayout = 5755;
    public static final int AlertDialog_listItemLayout = 5756;
    public static final int AlertDialog_listLayout = 5757;
    public static final int AlertDialog_multiChoiceItemLayout = 5758;
    public static final int AlertDialog_showTitle = 5759;
    public static final int AlertDialog_singleChoiceItemLayout = 5760;
    /**
     * The android_ entries are not sorted alphabetically. dither, visible, variablePadding and so
     * on run 5761 to 5766 in this fixed order, so sorting these lines by name would not match
     * their values.
     */
    public static final int AnimatedStateListDrawableCompat_android_dither = 5761;
    public static final int AnimatedStateListDrawableCompat_android_visible = 5762;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 5763;
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 5764;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 5765;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5766;
    public static final int AnimatedStateListDrawableItem_android_id = 5767;
    public static final int AnimatedStateListDrawableItem_android_drawable = 5768;
    public static final int AnimatedStateListDrawableTransition_android_drawable = 5769;
    public static final int AnimatedStateListDrawableTransition_android_toId = 5770;
    public static final int AnimatedStateListDrawableTransition_android_fromId = 5771;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 5772;
    /**
     * An android_ name and a plain name differ as constants even when the rest matches. For
     * example, AppBarLayout_android_background is 5773 and ActionBar_background is 5709.
     */
    public static final int AppBarLayout_android_background = 5773;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 5774;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 5775;
    public static final int AppBarLayout_elevation = 5776;
    public static final int AppBarLayout_expanded = 5777;
    public static final int AppBarLayout_liftOnScroll = 5778;
    public static final int AppBarLayout_liftOnScrollTargetViewId = 5779;
    public static final int AppBarLayout_statusBarForeground = 5780;
    /**
     * This group's values, 5781 to 5784, sit between AppBarLayout_ (5773 to 5780) and
     * AppBarLayout_Layout_ (5785 to 5786). A name-prefix match on "AppBarLayout" alone would catch
     * all three groups.
     */
    public static final int AppBarLayoutStates_state_collapsed = 5781;
    public static final int AppBarLayoutStates_state_collapsible = 5782;
    public static final int AppBarLayoutStates_state_liftable = 5783;
    public static final int AppBarLayoutStates_state_lifted = 5784;
    /**
     * The group part of the name can itself contain an underscore. Here the group is
     * AppBarLayout_Layout and the attribute is layout_scrollFlags, so splitting at the first
     * underscore gives the wrong group.
     */
    public static final int AppBarLayout_Layout_layout_scrollFlags = 5785;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5786;
    public static final int AppCompatImageView_android_src = 5787;
    public static final int AppCompatImageView_srcCompat = 5788;
    public static final int AppCompatImageView_tint = 5789;
    public static final int AppCompatImageView_tintMode = 5790;
    public static final int AppCompatSeekBar_android_thumb = 5791;
    public static final int AppCompatSeekBar_tickMark = 5792;
    public static final int AppCompatSeekBar_tickMarkTint = 5793;
    public static final int AppCompatSeekBar_tickMarkTintMode = 5794;
    /**
     * These six drawable entries run 5796 to 5801 in the order Top, Bottom, Left, Right, Start,
     * End, not alphabetically.
     */
    public static final int AppCompatTextHelper_android_textAppearance = 5795;
    public static final int AppCompatTextHelper_android_drawableTop = 5796;
    public static final int AppCompatTextHelper_android_drawableBottom = 5797;
    public static final int AppCompatTextHelper_android_drawableLeft = 5798;
    public static final int AppCompatTextHelper_android_drawableRight = 5799;
    public static final int AppCompatTextHelper_android_drawableStart = 5800;
    public static final int AppCompatTextHelper_android_drawableEnd = 5801;
    public static final int AppCompatTextView_android_textAppearance = 5802;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 5803;
    public static final int AppCompatTextView_autoSizeMinTextSize = 5804;
    public static final int AppCompatTextView_autoSizePresetSizes = 5805;
    public static final int AppCompatTextView_autoSizeStepGranularity = 5806;
    public static final int AppCompatTextView_autoSizeTextType = 5807;
    public static final int AppCompatTextView_drawableBottomCompat = 5808;
    public static final int AppCompatTextView_drawableEndCompat = 5809;
    public static final int AppCompatTextView_drawableLeftCompat = 5810;
    public static final int AppCompatTextView_drawableRightCompat = 5811;
    public static final int AppCompatTextView_drawableStartCompat = 5812;
    public static final int AppCompatTextView_drawableTint = 5813;
    public static final int AppCompatTextView_drawableTintMode = 5814;
    public static final int AppCompatTextView_drawableTopCompat = 5815;
    public static final int AppCompatTextView_firstBaselineToTopHeight = 5816;
    public static final int AppCompatTextView_fontFamily = 5817;
    public static final int AppCompatTextView_fontVariationSettings = 5818;
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 5819;
    public static final int AppCompatTextView_lineHeight = 5820;
    public static final int AppCompatTextView_textAllCaps = 5821;
    public static final int AppCompatTextView_textLocale = 5822;
    /**
     * AppCompatTheme is the largest group shown. It spans 5823 to 5947, which is 125 constants:
     * two android_ entries, then the rest in alphabetical order.
     */
    public static final int AppCompatTheme_android_windowIsFloating = 5823;
    public static final int AppCompatTheme_android_windowAnimationStyle = 5824;
    public static final int AppCompatTheme_actionBarDivider = 5825;
    public static final int AppCompatTheme_actionBarItemBackground = 5826;
    public static final int AppCompatTheme_actionBarPopupTheme = 5827;
    public static final int AppCompatTheme_actionBarSize = 5828;
    public static final int AppCompatTheme_actionBarSplitStyle = 5829;
    public static final int AppCompatTheme_actionBarStyle = 5830;
    public static final int AppCompatTheme_actionBarTabBarStyle = 5831;
    public static final int AppCompatTheme_actionBarTabStyle = 5832;
    public static final int AppCompatTheme_actionBarTabTextStyle = 5833;
    public static final int AppCompatTheme_actionBarTheme = 5834;
    public static final int AppCompatTheme_actionBarWidgetTheme = 5835;
    public static final int AppCompatTheme_actionButtonStyle = 5836;
    public static final int AppCompatTheme_actionDropDownStyle = 5837;
    public static final int AppCompatTheme_actionMenuTextAppearance = 5838;
    public static final int AppCompatTheme_actionMenuTextColor = 5839;
    public static final int AppCompatTheme_actionModeBackground = 5840;
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 5841;
    public static final int AppCompatTheme_actionModeCloseDrawable = 5842;
    public static final int AppCompatTheme_actionModeCopyDrawable = 5843;
    public static final int AppCompatTheme_actionModeCutDrawable = 5844;
    public static final int AppCompatTheme_actionModeFindDrawable = 5845;
    public static final int AppCompatTheme_actionModePasteDrawable = 5846;
    public static final int AppCompatTheme_actionModePopupWindowStyle = 5847;
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 5848;
    public static final int AppCompatTheme_actionModeShareDrawable = 5849;
    public static final int AppCompatTheme_actionModeSplitBackground = 5850;
    public static final int AppCompatTheme_actionModeStyle = 5851;
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 5852;
    public static final int AppCompatTheme_actionOverflowButtonStyle = 5853;
    public static final int AppCompatTheme_actionOverflowMenuStyle = 5854;
    public static final int AppCompatTheme_activityChooserViewStyle = 5855;
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 5856;
    public static final int AppCompatTheme_alertDialogCenterButtons = 5857;
    public static final int AppCompatTheme_alertDialogStyle = 5858;
    public static final int AppCompatTheme_alertDialogTheme = 5859;
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 5860;
    public static final int AppCompatTheme_borderlessButtonStyle = 5861;
    public static final int AppCompatTheme_buttonBarButtonStyle = 5862;
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 5863;
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 5864;
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 5865;
    public static final int AppCompatTheme_buttonBarStyle = 5866;
    public static final int AppCompatTheme_buttonStyle = 5867;
    public static final int AppCompatTheme_buttonStyleSmall = 5868;
    public static final int AppCompatTheme_checkboxStyle = 5869;
    public static final int AppCompatTheme_checkedTextViewStyle = 5870;
    public static final int AppCompatTheme_colorAccent = 5871;
    public static final int AppCompatTheme_colorBackgroundFloating = 5872;
    public static final int AppCompatTheme_colorButtonNormal = 5873;
    public static final int AppCompatTheme_colorControlActivated = 5874;
    public static final int AppCompatTheme_colorControlHighlight = 5875;
    public static final int AppCompatTheme_colorControlNormal = 5876;
    public static final int AppCompatTheme_colorError = 5877;
    public static final int AppCompatTheme_colorPrimary = 5878;
    public static final int AppCompatTheme_colorPrimaryDark = 5879;
    public static final int AppCompatTheme_colorSwitchThumbNormal = 5880;
    public static final int AppCompatTheme_controlBackground = 5881;
    public static final int AppCompatTheme_dialogCornerRadius = 5882;
    public static final int AppCompatTheme_dialogPreferredPadding = 5883;
    public static final int AppCompatTheme_dialogTheme = 5884;
    public static final int AppCompatTheme_dividerHorizontal = 5885;
    public static final int AppCompatTheme_dividerVertical = 5886;
    public static final int AppCompatTheme_dropDownListViewStyle = 5887;
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 5888;
    public static final int AppCompatTheme_editTextBackground = 5889;
    public static final int AppCompatTheme_editTextColor = 5890;
    public static final int AppCompatTheme_editTextStyle = 5891;
    /**
     * The same attribute name appears in more than one group with a different value.
     * homeAsUpIndicator is 5892 here and 5724 under ActionBar_, so look constants up by full name,
     * never by attribute name alone.
     */
    public static final int AppCompatTheme_homeAsUpIndicator = 5892;
    public static final int AppCompatTheme_imageButtonStyle = 5893;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5894;
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 5895;
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 5896;
    public static final int AppCompatTheme_listDividerAlertDialog = 5897;
    public static final int AppCompatTheme_listMenuViewStyle = 5898;
    public static final int AppCompatTheme_listPopupWindowStyle = 5899;
    public static final int AppCompatTheme_listPreferredItemHeight = 5900;
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 5901;
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 5902;
    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 5903;
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 5904;
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 5905;
    public static final int AppCompatTheme_listPreferredItemPaddingStart = 5906;
    public static final int AppCompatTheme_panelBackground = 5907;
    public static final int AppCompatTheme_panelMenuListTheme = 5908;
    public static final int AppCompatTheme_panelMenuListWidth = 5909;
    public static final int AppCompatTheme_popupMenuStyle = 5910;
    public static final int AppCompatTheme_popupWindowStyle = 5911;
    public static final int AppCompatTheme_radioButtonStyle = 5912;
    public static final int AppCompatTheme_ratingBarStyle = 5913;
    public static final int AppCompatTheme_ratingBarStyleIndicator = 5914;
    public static final int AppCompatTheme_ratingBarStyleSmall = 5915;
    public static final int AppCompatTheme_searchViewStyle = 5916;
    public static final int AppCompatTheme_seekBarStyle = 5917;
    public static final int AppCompatTheme_selectableItemBackground = 5918;
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 5919;
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 5920;
    public static final int AppCompatTheme_spinnerStyle = 5921;
    public static final int AppCompatTheme_switchStyle = 5922;
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 5923;
    public static final int AppCompatTheme_textAppearanceListItem = 5924;
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 5925;
    public static final int AppCompatTheme_textAppearanceListItemSmall = 5926;
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 5927;
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 5928;
    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 5929;
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 5930;
    public static final int AppCompatTheme_textColorAlertDialogListItem = 5931;
    public static final int AppCompatTheme_textColorSearchUrl = 5932;
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 5933;
    public static final int AppCompatTheme_toolbarStyle = 5934;
    public static final int AppCompatTheme_tooltipForegroundColor = 5935;
    public static final int AppCompatTheme_tooltipFrameBackground = 5936;
    public static final int AppCompatTheme_viewInflaterClass = 5937;
    public static final int AppCompatTheme_windowActionBar = 5938;
    public static final int AppCompatTheme_windowActionBarOverlay = 5939;
    public static final int AppCompatTheme_windowActionModeOverlay = 5940;
    public static final int AppCompatTheme_windowFixedHeightMajor = 5941;
    public static final int AppCompatTheme_windowFixedHeightMinor = 5942;
    public static final int AppCompatTheme_windowFixedWidthMajor = 5943;
    public static final int AppCompatTheme_windowFixedWidthMinor = 5944;
    public static final int AppCompatTheme_windowMinWidthMajor = 5945;
    public static final int AppCompatTheme_windowMinWidthMinor = 5946;
    public static final int AppCompatTheme_windowNoTitle = 5947;
    /**
     * This pair differs only by the android_ prefix and holds two distinct values, 5948 and 5949.
     * Merging them would lose one of the two.
     */
    public static final int BackgroundStyle_android_selectableItemBackground = 5948;
    public static final int BackgroundStyle_selectableItemBackground = 5949;
    public static final int Badge_backgroundColor = 5950;
    public static final int Badge_badgeGravity = 5951;
    public static final int Badge_badgeTextColor = 5952;
    public static final int Badge_horizontalOffset = 5953;
    public static final int Badge_maxCharacterCount = 5954;
    public static final int Badge_number = 5955;
    public static final int Badge_verticalOffset = 5956;
    public static final int BaseProgressIndicator_android_indeterminate = 5957;
    public static final int BaseProgressIndicator_hideAnimationBehavior = 5958;
    public static final int BaseProgressIndicator_indicatorColor = 5959;
    public static final int BaseProgressIndicator_minHideDelay = 5960;
    public static final int BaseProgressIndicator_showAnimationBehavior = 5961;
    public static final int BaseProgressIndicator_showDelay = 5962;
    public static final int BaseProgressIndicator_trackColor = 5963;
    public static final int BaseProgressIndicator_trackCornerRadius = 5964;
    public static final int BaseProgressIndicator_trackThickness = 5965;
    /**
     * elevation alone appears in several groups with separate values: 5721 under ActionBar_, 5776
     * under AppBarLayout_, 5967 here and 5978 under BottomNavigationView_.
     */
    public static final int BottomAppBar_backgroundTint = 5966;
    public static final int BottomAppBar_elevation = 5967;
    public static final int BottomAppBar_fabAlignmentMode = 5968;
    public static final int BottomAppBar_fabAnimationMode = 5969;
    public static final int BottomAppBar_fabCradleMargin = 5970;
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 5971;
    public static final int BottomAppBar_fabCradleVerticalOffset = 5972;
    public static final int BottomAppBar_hideOnScroll = 5973;
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 5974;
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 5975;
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 5976;
    public static final int BottomNavigationView_backgroundTint = 5977;
    public static final int BottomNavigationView_elevation = 5978;
    public static final int BottomNavigationView_itemBackground = 5979;
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 5980;
    public static final int BottomNavigationView_itemIconSize = 5981;
    public static final int BottomNavigationView_itemIconTint = 5982;
    public static final int BottomNavigationView_itemRippleColor = 5983;
    public static final int BottomNavigationView_itemTextAppearanceActive = 5984;
    public static final int BottomNavigationView_itemTextAppearanceInactive = 5985;
    public static final int BottomNavigationView_itemTextColor = 5986;
    public static final int BottomNavigationView_labelVisibilityMode = 5987;
    public static final int BottomNavigationView_menu = 5988;
    /**
     * Here the group is BottomSheetBehavior_Layout, and the attribute names start with android_,
     * behavior_ or a plain word. As with AppBarLayout_Layout_, splitting at the first underscore
     * gives the wrong group.
     */
    public static final int BottomSheetBehavior_Layout_android_elevation = 5989;
    public static final int BottomSheetBehavior_Layout_backgroundTint = 5990;
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 5991;
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 5992;
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 5993;
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 5994;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 5995;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 5996;
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 5997;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 5998;
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 5999;
    public static final int BottomSheetBehavior_Layout_shapeAppearance = 6000;
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 6001;
    public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 6002;
    public static final int ButtonBarContainerTheme_metaButtonBarStyle = 6003;
    public static final int ButtonBarLayout_allowStacking = 6004;
    /**
     * Constants from different groups are consecutive across the group boundary.
     * ButtonBarLayout_allowStacking is 6004 and this group starts at 6005, so adding an entry to
     * one group without renumbering would collide with the next.
     */
    public static final int Capability_queryPatterns = 6005;
    public static final int Capability_shortcutMatchRequired = 6006;
    public static final int CardView_android_minWidth = 6007;
    public static final int CardView_android_minHeight = 6008;
    public static final int CardView_cardBackgroundColor = 6009;
    public static final int CardView_cardCornerRadius = 6010;
    public static final int CardView_cardElevation = 6011;
    public static final int CardView_cardMaxElevation = 6012;
    public static final int CardView_cardPreventCornerOverlap = 6013;
    public static final int CardView_cardUseCompatPadding = 6014;
    public static final int CardView_contentPadding = 6015;
    public static final int CardView_contentPaddingBottom = 6016;
    public static final int CardView_contentPaddingLeft = 6017;
    public static final int CardView_contentPaddingRight = 6018;
    public static final int CardView_contentPaddingTop = 6019;
    /**
     * Both CheckBoxPreference_android_summaryOn (6020) and CheckBoxPreference_summaryOn (6025)
     * exist. The android_ entries 6020 to 6022 come before the plain ones 6023 to 6025.
     */
    public static final int CheckBoxPreference_android_summaryOn = 6020;
    public static final int CheckBoxPreference_android_summaryOff = 6021;
    public static final int CheckBoxPreference_android_disableDependentsState = 6022;
    public static final int CheckBoxPreference_disableDependentsState = 6023;
    public static final int CheckBoxPreference_summaryOff = 6024;
    public static final int CheckBoxPreference_summaryOn = 6025;
    /**
     * Chip starts with seven android_ entries, 6026 to 6032, in a non-alphabetical order before
     * its own attributes from 6033.
     */
    public static final int Chip_android_textAppearance = 6026;
    public static final int Chip_android_textSize = 6027;
    public static final int Chip_android_textColor = 6028;
    public static final int Chip_android_ellipsize = 6029;
    public static final int Chip_android_maxWidth = 6030;
    public static final int Chip_android_text = 6031;
    public static final int Chip_android_checkable = 6032;
    public static final int Chip_checkedIcon = 6033;
    public static final int Chip_checkedIconEnabled = 6034;
    public static final int Chip_checkedIconTint = 6035;
    public static final int Chip_checkedIconVisible = 6036;
    public static final int Chip_chipBackgroundColor = 6037;
    public static final int Chip_chipCornerRadius = 6038;
    public static final int Chip_chipEndPadding = 6039;
    public static final int Chip_chipIcon = 6040;
    public static final int Chip_chipIconEnabled = 6041;
    /**
     * Numbering is not contiguous here. Chip_ ends at 6041 and ChipGroup_ starts at 6068, so no
     * constant may be computed from another by adding an offset across groups.
     */
    public static final int ChipGroup_checkedChip = 6068;
    public static final int ChipGroup_chipSpacing = 6069;
    public static final int ChipGroup_chipSpacingHorizontal = 6070;
    public static final int ChipGroup_chipSpacingVertical = 6071;
    public static final int ChipGroup_selectionRequired = 6072;
    public static final int ChipGroup_singleLine = 6073;
    /**
     * Across the whole class each value occurs once, from 5709 up to 6074. Because the values are
     * constant expressions, they can be used as switch case labels, where a duplicate value would
     * fail to compile, and as annotation arguments.
     */
    public static final int ChipGroup_singleSelection = 6074;
  }
}
