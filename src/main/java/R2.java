/**
 * Holds integer identifiers as compile-time constants, grouped by kind into nine nested static
 * classes: styleable, style, string, drawable, dimen, color, anim, array and attr. There are no
 * methods, no instance state and no run-time logic; a value is read by its qualified name, as in
 * R2.string.app_name, and nothing computes or changes it. Because each field is a static final int
 * set from a literal, the Java compiler copies the number into every class that reads it, so
 * editing a value here reaches those classes only after they are recompiled. The value ranges of
 * the nine classes do not overlap: anim 1–44, array 45–54, attr 670–1120, color 1130–1401, dimen
 * 1759–2206, drawable 2614–2705, string 4240–4398, style 5241–5708 and styleable 5709–7095. Within
 * a class, declaration order and value order agree in most runs but not in all, so a value must
 * always be read from its own line, never inferred from its neighbours.
 */
public final class R2 {
  /**
   * The largest class here, with values from 5709 to 7095; its lowest value starts one above the
   * style class's highest, zxing_CaptureTheme at 5708. Each field name is a group prefix followed
   * by an attribute part, and the same attribute part recurs under many prefixes with different
   * numbers, so a lookup must use the full name. In groups that mix android_ fields with
   * unprefixed ones, such as MenuItem, MaterialButton and Preference, the android_ fields hold the
   * group's lowest values even where the listing interleaves them.
   */
  public static final class styleable {
    /**
     * Listed first, but its 5738 is one above the last ActionBar_ field (ActionBar_titleTextStyle,
     * 5737) and one below ActionMenuItemView_android_minWidth (5739), so in value order it sits
     * between those two groups rather than ahead of the ActionBar_ run.
     */
    public static final int ActionBarLayout_android_layout_gravity = 5738;
    /**
     * The 29 ActionBar_ fields from here through ActionBar_titleTextStyle take 5709 to 5737 in
     * exactly their listed order, so 5709 is the smallest value in this class. Their attribute
     * parts recur elsewhere under other numbers, for example ActionBar_background 5709 against
     * ActionMode_background 5740.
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
    /**
     * The display and navigation entries here (5719 and, further down, 5730) are plain ints like
     * every other field; a method cannot tell from the number alone which group it came from, only
     * from the name used to read it.
     */
    public static final int ActionBar_displayOptions = 5719;
    public static final int ActionBar_divider = 5720;
    /**
     * ActionBar_elevation is 5721, while AppBarLayout_elevation is 5776, BottomAppBar_elevation
     * 5967 and MaterialButton_elevation 6813; the shared suffix never means a shared value.
     */
    public static final int ActionBar_elevation = 5721;
    /**
     * ActionBar_height 5722 and ActionMode_height 5743 share a suffix but are separate constants
     * 21 apart.
     */
    public static final int ActionBar_height = 5722;
    public static final int ActionBar_hideOnContentScroll = 5723;
    /**
     * ActionBar_homeAsUpIndicator is 5724, distinct from AppCompatTheme_homeAsUpIndicator at 5892
     * further down.
     */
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
     * The only ActionMenuItemView_ field, 5739, follows directly after
     * ActionBarLayout_android_layout_gravity at 5738.
     */
    public static final int ActionMenuItemView_android_minWidth = 5739;
    /**
     * The six ActionMode_ fields take 5740 to 5745 in listed order, continuing straight on from
     * 5739.
     */
    public static final int ActionMode_background = 5740;
    public static final int ActionMode_backgroundSplit = 5741;
    public static final int ActionMode_closeItemLayout = 5742;
    public static final int ActionMode_height = 5743;
    public static final int ActionMode_subtitleTextStyle = 5744;
    public static final int ActionMode_titleTextStyle = 5745;
    /**
     * ActivityChooserView_ takes 5746 and 5747, and the five ActivityNavigator_ fields below take
     * 5748 to 5752 with android_name, listed first, holding the lowest of them.
     */
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5746;
    public static final int ActivityChooserView_initialActivityCount = 5747;
    public static final int ActivityNavigator_android_name = 5748;
    public static final int ActivityNavigator_action = 5749;
    public static final int ActivityNavigator_data = 5750;
    public static final int ActivityNavigator_dataPattern = 5751;
    public static final int ActivityNavigator_targetPackage = 5752;
    /**
     * The eight AlertDialog_ fields run 5753 to 5760 in listed order; android_layout, the only
     * android_ field in the group, is the lowest at 5753.
     */
    public static final int AlertDialog_android_layout = 5753;
    public static final int AlertDialog_buttonIconDimen = 5754;
    public static final int AlertDialog_buttonPanelSideLayout = 5755;
    public static final int AlertDialog_listItemLayout = 5756;
    public static final int AlertDialog_listLayout = 5757;
    public static final int AlertDialog_multiChoiceItemLayout = 5758;
    public static final int AlertDialog_showTitle = 5759;
    public static final int AlertDialog_singleChoiceItemLayout = 5760;
    /**
     * These six android_ fields are not in alphabetical order (dither, visible, variablePadding,
     * constantSize, enterFadeDuration, exitFadeDuration), yet their values 5761 to 5766 rise in
     * exactly this listed order; here position does predict value, unlike in groups such as
     * MenuItem further down.
     */
    public static final int AnimatedStateListDrawableCompat_android_dither = 5761;
    public static final int AnimatedStateListDrawableCompat_android_visible = 5762;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 5763;
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 5764;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 5765;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5766;
    /**
     * The Item pair takes 5767 and 5768 and the Transition group 5769 to 5772, so the three
     * AnimatedStateListDrawable groups fill 5761 to 5772, twelve values for twelve fields.
     */
    public static final int AnimatedStateListDrawableItem_android_id = 5767;
    public static final int AnimatedStateListDrawableItem_android_drawable = 5768;
    /**
     * Within Transition, toId (5770) is listed and numbered before fromId (5771); the listing
     * follows value order here, not alphabetical order.
     */
    public static final int AnimatedStateListDrawableTransition_android_drawable = 5769;
    public static final int AnimatedStateListDrawableTransition_android_toId = 5770;
    public static final int AnimatedStateListDrawableTransition_android_fromId = 5771;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 5772;
    /**
     * The eight AppBarLayout_ fields run 5773 to 5780, with the three android_ fields first at
     * 5773 to 5775 and the unprefixed ones after.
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
     * AppBarLayoutStates_ sits between the AppBarLayout_ group and AppBarLayout_Layout_ both in
     * listing and in value, 5781 to 5784. A text search for the prefix AppBarLayout_ also matches
     * the two AppBarLayout_Layout_ fields below, so a search by prefix must include the full group
     * name.
     */
    public static final int AppBarLayoutStates_state_collapsed = 5781;
    public static final int AppBarLayoutStates_state_collapsible = 5782;
    public static final int AppBarLayoutStates_state_liftable = 5783;
    public static final int AppBarLayoutStates_state_lifted = 5784;
    /**
     * The two AppBarLayout_Layout_ fields take 5785 and 5786, directly after
     * AppBarLayoutStates_state_lifted at 5784.
     */
    public static final int AppBarLayout_Layout_layout_scrollFlags = 5785;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5786;
    /**
     * AppCompatImageView_ takes 5787 to 5790; android_src at 5787 and srcCompat at 5788 are two
     * separate constants, not aliases of one another.
     */
    public static final int AppCompatImageView_android_src = 5787;
    public static final int AppCompatImageView_srcCompat = 5788;
    public static final int AppCompatImageView_tint = 5789;
    public static final int AppCompatImageView_tintMode = 5790;
    /**
     * The four AppCompatSeekBar_ fields run 5791 to 5794, android_thumb lowest.
     */
    public static final int AppCompatSeekBar_android_thumb = 5791;
    public static final int AppCompatSeekBar_tickMark = 5792;
    public static final int AppCompatSeekBar_tickMarkTint = 5793;
    public static final int AppCompatSeekBar_tickMarkTintMode = 5794;
    /**
     * The seven AppCompatTextHelper_ fields run 5795 to 5801 in listed order: textAppearance, then
     * drawable Top, Bottom, Left, Right, Start, End. So android_drawableBottom is 5797 and
     * android_drawableLeft 5798, which alphabetical order would reverse.
     */
    public static final int AppCompatTextHelper_android_textAppearance = 5795;
    public static final int AppCompatTextHelper_android_drawableTop = 5796;
    public static final int AppCompatTextHelper_android_drawableBottom = 5797;
    public static final int AppCompatTextHelper_android_drawableLeft = 5798;
    public static final int AppCompatTextHelper_android_drawableRight = 5799;
    public static final int AppCompatTextHelper_android_drawableStart = 5800;
    public static final int AppCompatTextHelper_android_drawableEnd = 5801;
    /**
     * AppCompatTextView_ has 21 fields from 5802 to 5822. Its android_textAppearance is 5802,
     * while the helper group's field of the same suffix is 5795; the two are not interchangeable.
     */
    public static final int AppCompatTextView_android_textAppearance = 5802;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 5803;
    public static final int AppCompatTextView_autoSizeMinTextSize = 5804;
    public static final int AppCompatTextView_autoSizePresetSizes = 5805;
    public static final int AppCompatTextView_autoSizeStepGranularity = 5806;
    public static final int AppCompatTextView_autoSizeTextType = 5807;
    /**
     * The eight drawable entries take 5808 to 5815 in alphabetical order, so drawableTint and
     * drawableTintMode (5813, 5814) fall between drawableStartCompat (5812) and drawableTopCompat
     * (5815).
     */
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
    /**
     * AppCompatTextView_lineHeight is 5820; further down MaterialTextAppearance and
     * MaterialTextView each carry their own lineHeight fields with unrelated values.
     */
    public static final int AppCompatTextView_lineHeight = 5820;
    public static final int AppCompatTextView_textAllCaps = 5821;
    public static final int AppCompatTextView_textLocale = 5822;
    /**
     * AppCompatTheme_ is the longest run in this class: 125 fields from 5823 to 5947 in listed
     * order. The two android_ fields come first at 5823 and 5824, then the unprefixed ones
     * alphabetically.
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
    /**
     * The ten color entries of AppCompatTheme_ take 5871 to 5880; colorPrimary (5878) comes after
     * colorError (5877) because the order is alphabetical.
     */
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
     * This homeAsUpIndicator is 5892, 168 above ActionBar_homeAsUpIndicator at 5724.
     */
    public static final int AppCompatTheme_homeAsUpIndicator = 5892;
    public static final int AppCompatTheme_imageButtonStyle = 5893;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5894;
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 5895;
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 5896;
    public static final int AppCompatTheme_listDividerAlertDialog = 5897;
    public static final int AppCompatTheme_listMenuViewStyle = 5898;
    public static final int AppCompatTheme_listPopupWindowStyle = 5899;
    /**
     * The seven listPreferredItem entries run 5900 to 5906; the padding names follow
     * alphabetically, so PaddingEnd (5903) comes before PaddingLeft (5904).
     */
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
    /**
     * AppCompatTheme_selectableItemBackground is 5918, BackgroundStyle_selectableItemBackground
     * 5949 and attr.selectableItemBackground 876: three distinct numbers for one suffix.
     */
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
    /**
     * The ten window entries from 5938 to 5947 close the AppCompatTheme_ run; each is exactly 4840
     * above the attr field of the same suffix, for example windowActionBar 5938 against
     * attr.windowActionBar 1098.
     */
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
     * BackgroundStyle_ has an android_ field at 5948 and an unprefixed field at 5949 for the same
     * attribute part.
     */
    public static final int BackgroundStyle_android_selectableItemBackground = 5948;
    public static final int BackgroundStyle_selectableItemBackground = 5949;
    /**
     * The seven Badge_ fields take 5950 to 5956 in listed order.
     */
    public static final int Badge_backgroundColor = 5950;
    public static final int Badge_badgeGravity = 5951;
    public static final int Badge_badgeTextColor = 5952;
    public static final int Badge_horizontalOffset = 5953;
    public static final int Badge_maxCharacterCount = 5954;
    public static final int Badge_number = 5955;
    public static final int Badge_verticalOffset = 5956;
    /**
     * The nine BaseProgressIndicator_ fields run 5957 to 5965, android_indeterminate lowest.
     */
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
     * BottomAppBar_ has eleven fields from 5966 to 5976, all unprefixed and in alphabetical order.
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
    /**
     * The twelve BottomNavigationView_ fields take 5977 to 5988; BottomNavigationView_menu (5988)
     * is unrelated in value to NavigationView_menu (6982).
     */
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
     * BottomSheetBehavior_Layout_ has 13 fields from 5989 to 6001, android_elevation first; the
     * run passes 6000 at shapeAppearance.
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
    /**
     * ButtonBarContainerTheme_ takes 6002 and 6003 and ButtonBarLayout_allowStacking 6004; the
     * first pair matches attr.metaButtonBarButtonStyle (738) and attr.metaButtonBarStyle (739) in
     * name only.
     */
    public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 6002;
    public static final int ButtonBarContainerTheme_metaButtonBarStyle = 6003;
    public static final int ButtonBarLayout_allowStacking = 6004;
    /**
     * The two Capability_ fields take 6005 and 6006.
     */
    public static final int Capability_queryPatterns = 6005;
    public static final int Capability_shortcutMatchRequired = 6006;
    /**
     * CardView_ has 13 fields from 6007 to 6019, the two android_ size fields first.
     */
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
     * CheckBoxPreference_ lists three android_ fields (6020 to 6022) and then three unprefixed
     * ones (6023 to 6025) whose order is reversed, so android_summaryOn is 6020 but summaryOn is
     * 6025.
     */
    public static final int CheckBoxPreference_android_summaryOn = 6020;
    public static final int CheckBoxPreference_android_summaryOff = 6021;
    public static final int CheckBoxPreference_android_disableDependentsState = 6022;
    public static final int CheckBoxPreference_disableDependentsState = 6023;
    public static final int CheckBoxPreference_summaryOff = 6024;
    public static final int CheckBoxPreference_summaryOn = 6025;
    /**
     * The 16 Chip_ fields run 6026 to 6041, the seven android_ ones first.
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
     * ChipGroup_ starts at 6068, 27 above the last Chip_ value 6041, so a new value can't be found
     * by adding one to a neighbour. Its seven fields run 6068 to 6074; selectionRequired and
     * singleSelection reappear in MaterialButtonToggleGroup_ as 6826 and 6827.
     */
    public static final int ChipGroup_checkedChip = 6068;
    public static final int ChipGroup_chipSpacing = 6069;
    public static final int ChipGroup_chipSpacingHorizontal = 6070;
    public static final int ChipGroup_chipSpacingVertical = 6071;
    public static final int ChipGroup_selectionRequired = 6072;
    public static final int ChipGroup_singleLine = 6073;
    public static final int ChipGroup_singleSelection = 6074;
    /**
     * The Layout_ group begins at 6726, a step of 652 from ChipGroup_singleSelection at 6074, and
     * its 43 fields run to 6768 in listed order. Its prefix is short enough that a search for
     * Layout_ also hits names such as LinearLayoutCompat_Layout_ and BottomSheetBehavior_Layout_.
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
    /**
     * The constraint entries are in plain alphabetical order by their full names, so Left_toLeftOf
     * (6740) comes before Left_toRightOf (6741) and the creator entries fall among them.
     */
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
    /**
     * The editor and goneMargin entries take 6757 to 6764; goneMarginEnd (6760) precedes
     * goneMarginLeft (6761) because the order is alphabetical.
     */
    public static final int Layout_layout_editor_absoluteX = 6757;
    public static final int Layout_layout_editor_absoluteY = 6758;
    public static final int Layout_layout_goneMarginBottom = 6759;
    public static final int Layout_layout_goneMarginEnd = 6760;
    public static final int Layout_layout_goneMarginLeft = 6761;
    public static final int Layout_layout_goneMarginRight = 6762;
    public static final int Layout_layout_goneMarginStart = 6763;
    public static final int Layout_layout_goneMarginTop = 6764;
    /**
     * Layout_maxHeight is 6765, while attr.maxHeight is 692 and PreferenceImageView_maxHeight
     * 7054; code must use the field of the group it means.
     */
    public static final int Layout_maxHeight = 6765;
    public static final int Layout_maxWidth = 6766;
    public static final int Layout_minHeight = 6767;
    public static final int Layout_minWidth = 6768;
    /**
     * The four LinearLayoutCompat_Layout_ fields are listed first but numbered 6778 to 6781, above
     * the whole LinearLayoutCompat_ group (6769 to 6777). Inside them android_layout_width is 6779
     * though listed last, so value order is gravity, width, height, weight.
     */
    public static final int LinearLayoutCompat_Layout_android_layout_gravity = 6778;
    public static final int LinearLayoutCompat_Layout_android_layout_height = 6780;
    public static final int LinearLayoutCompat_Layout_android_layout_weight = 6781;
    public static final int LinearLayoutCompat_Layout_android_layout_width = 6779;
    /**
     * This group is listed alphabetically but numbered in another order: android_gravity (6769)
     * and android_orientation (6770) are the lowest, then baselineAligned 6771,
     * baselineAlignedChildIndex 6772 and weightSum 6773.
     */
    public static final int LinearLayoutCompat_android_baselineAligned = 6771;
    public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 6772;
    public static final int LinearLayoutCompat_android_gravity = 6769;
    public static final int LinearLayoutCompat_android_orientation = 6770;
    public static final int LinearLayoutCompat_android_weightSum = 6773;
    /**
     * The four unprefixed LinearLayoutCompat_ fields follow the android_ ones at 6774 to 6777 in
     * listed order.
     */
    public static final int LinearLayoutCompat_divider = 6774;
    public static final int LinearLayoutCompat_dividerPadding = 6775;
    public static final int LinearLayoutCompat_measureWithLargestChild = 6776;
    public static final int LinearLayoutCompat_showDividers = 6777;
    /**
     * LinearProgressIndicator_ takes 6782 and 6783, and ListPopupWindow_ 6784 and 6785 directly
     * after.
     */
    public static final int LinearProgressIndicator_indeterminateAnimationType = 6782;
    public static final int LinearProgressIndicator_indicatorDirectionLinear = 6783;
    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 6784;
    public static final int ListPopupWindow_android_dropDownVerticalOffset = 6785;
    /**
     * The five ListPreference_ fields run 6786 to 6790. MultiSelectListPreference_ below has four
     * fields with the same first four suffixes but the values 6939 to 6942.
     */
    public static final int ListPreference_android_entries = 6786;
    public static final int ListPreference_android_entryValues = 6787;
    public static final int ListPreference_entries = 6788;
    public static final int ListPreference_entryValues = 6789;
    public static final int ListPreference_useSimpleSummaryProvider = 6790;
    /**
     * LoadingImageView_ takes 6791 to 6793 in listed order.
     */
    public static final int LoadingImageView_circleCrop = 6791;
    public static final int LoadingImageView_imageAspectRatio = 6792;
    public static final int LoadingImageView_imageAspectRatioAdjust = 6793;
    /**
     * MaterialAlertDialogTheme_ is listed before MaterialAlertDialog_, since the character 'T'
     * sorts below '_', but is numbered after it: 6798 to 6802 against 6794 to 6797.
     */
    public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 6798;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 6799;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 6800;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 6801;
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 6802;
    /**
     * The four background insets run Bottom, End, Start, Top, both alphabetically and by value
     * from 6794 to 6797.
     */
    public static final int MaterialAlertDialog_backgroundInsetBottom = 6794;
    public static final int MaterialAlertDialog_backgroundInsetEnd = 6795;
    public static final int MaterialAlertDialog_backgroundInsetStart = 6796;
    public static final int MaterialAlertDialog_backgroundInsetTop = 6797;
    /**
     * The only MaterialAutoCompleteTextView_ field, 6803, sits between MaterialAlertDialogTheme_
     * (up to 6802) and MaterialButton_ (from 6804).
     */
    public static final int MaterialAutoCompleteTextView_android_inputType = 6803;
    /**
     * MaterialButtonToggleGroup_ is listed before MaterialButton_ but numbered 6825 to 6827, just
     * above MaterialButton_'s top value 6824.
     */
    public static final int MaterialButtonToggleGroup_checkedButton = 6825;
    public static final int MaterialButtonToggleGroup_selectionRequired = 6826;
    public static final int MaterialButtonToggleGroup_singleSelection = 6827;
    /**
     * MaterialButton_ has 21 fields from 6804 to 6824. The six android_ fields are numbered
     * background, insetLeft, insetRight, insetTop, insetBottom, checkable (6804 to 6809), not in
     * their listed order, so android_checkable is 6809 though listed second.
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
     * MaterialCalendarItem_ is listed before MaterialCalendar_ but numbered 6838 to 6847, after
     * it. Its android_ insets follow the same Left, Right, Top, Bottom value order as
     * MaterialButton's: Left 6838, Right 6839, Top 6840, Bottom 6841.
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
    /**
     * The ten MaterialCalendar_ fields take 6828 to 6837 in listed order, android_windowFullscreen
     * lowest. The three year entries are exactly 5727 above attr.yearSelectedStyle, attr.yearStyle
     * and attr.yearTodayStyle (1108 to 1110).
     */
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
    /**
     * MaterialCardView_ has twelve fields from 6848 to 6859; its state_dragged (6857) is not
     * attr.state_dragged (929).
     */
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
    /**
     * MaterialCheckBox_ (6860, 6861) and MaterialRadioButton_ (6862, 6863) carry the same two
     * suffixes under separate numbers.
     */
    public static final int MaterialCheckBox_buttonTint = 6860;
    public static final int MaterialCheckBox_useMaterialThemeColors = 6861;
    public static final int MaterialRadioButton_buttonTint = 6862;
    public static final int MaterialRadioButton_useMaterialThemeColors = 6863;
    /**
     * MaterialShape_ takes 6864 and 6865. The suffix shapeAppearance also appears as
     * BottomSheetBehavior_Layout_ 6000, MaterialButton_ 6821, MaterialCardView_ 6855 and
     * NavigationView_ 6983.
     */
    public static final int MaterialShape_shapeAppearance = 6864;
    public static final int MaterialShape_shapeAppearanceOverlay = 6865;
    /**
     * MaterialTextAppearance_ runs 6866 to 6868; it and MaterialTextView_ each hold an
     * android_lineHeight and a plain lineHeight, four distinct values in all.
     */
    public static final int MaterialTextAppearance_android_letterSpacing = 6866;
    public static final int MaterialTextAppearance_android_lineHeight = 6867;
    public static final int MaterialTextAppearance_lineHeight = 6868;
    /**
     * MaterialTextView_android_lineHeight is listed before android_textAppearance yet numbered one
     * higher, 6870 against 6869.
     */
    public static final int MaterialTextView_android_lineHeight = 6870;
    public static final int MaterialTextView_android_textAppearance = 6869;
    public static final int MaterialTextView_lineHeight = 6871;
    /**
     * MaterialTimePicker_ takes 6872 and 6873, MaterialToolbar_navigationIconTint 6874 and
     * MaxHeightLinearLayout_maxHeightDp 6875.
     */
    public static final int MaterialTimePicker_clockIcon = 6872;
    public static final int MaterialTimePicker_keyboardIcon = 6873;
    public static final int MaterialToolbar_navigationIconTint = 6874;
    public static final int MaxHeightLinearLayout_maxHeightDp = 6875;
    /**
     * The six MenuGroup_ fields are all android_ and listed alphabetically, but their values run
     * enabled 6876, id 6877, visible 6878, menuCategory 6879, orderInCategory 6880,
     * checkableBehavior 6881.
     */
    public static final int MenuGroup_android_checkableBehavior = 6881;
    public static final int MenuGroup_android_enabled = 6876;
    public static final int MenuGroup_android_id = 6877;
    public static final int MenuGroup_android_menuCategory = 6879;
    public static final int MenuGroup_android_orderInCategory = 6880;
    public static final int MenuGroup_android_visible = 6878;
    /**
     * MenuItem_ has 23 fields from 6882 to 6904. The 13 android_ ones hold 6882 to 6894 and the
     * ten unprefixed ones 6895 to 6904, while the listing mixes both alphabetically;
     * MenuItem_actionLayout, listed first, is 6895.
     */
    public static final int MenuItem_actionLayout = 6895;
    public static final int MenuItem_actionProviderClass = 6896;
    public static final int MenuItem_actionViewClass = 6897;
    public static final int MenuItem_alphabeticModifiers = 6898;
    public static final int MenuItem_android_alphabeticShortcut = 6891;
    public static final int MenuItem_android_checkable = 6893;
    public static final int MenuItem_android_checked = 6885;
    public static final int MenuItem_android_enabled = 6883;
    /**
     * android_icon is the lowest MenuItem_ value at 6882 though listed fifth among the android_
     * fields; android_checkable at 6893 is near the top.
     */
    public static final int MenuItem_android_icon = 6882;
    public static final int MenuItem_android_id = 6884;
    public static final int MenuItem_android_menuCategory = 6887;
    public static final int MenuItem_android_numericShortcut = 6892;
    public static final int MenuItem_android_onClick = 6894;
    public static final int MenuItem_android_orderInCategory = 6888;
    public static final int MenuItem_android_title = 6889;
    public static final int MenuItem_android_titleCondensed = 6890;
    public static final int MenuItem_android_visible = 6886;
    /**
     * From contentDescription down, the unprefixed fields continue 6899 to 6904 in listed order.
     */
    public static final int MenuItem_contentDescription = 6899;
    public static final int MenuItem_iconTint = 6900;
    public static final int MenuItem_iconTintMode = 6901;
    public static final int MenuItem_numericModifiers = 6902;
    public static final int MenuItem_showAsAction = 6903;
    public static final int MenuItem_tooltipText = 6904;
    /**
     * The seven android_ MenuView_ fields hold 6905 to 6911, led by android_windowAnimationStyle
     * (6905), listed last of them; the two unprefixed fields follow at 6912 and 6913.
     */
    public static final int MenuView_android_headerBackground = 6909;
    public static final int MenuView_android_horizontalDivider = 6907;
    public static final int MenuView_android_itemBackground = 6910;
    public static final int MenuView_android_itemIconDisabledAlpha = 6911;
    public static final int MenuView_android_itemTextAppearance = 6906;
    public static final int MenuView_android_verticalDivider = 6908;
    public static final int MenuView_android_windowAnimationStyle = 6905;
    public static final int MenuView_preserveIconSpacing = 6912;
    public static final int MenuView_subMenuArrow = 6913;
    /**
     * The six MockView_mock_ fields take 6914 to 6919; each is exactly 6168 above the attr field
     * of the same mock_ name (746 to 751).
     */
    public static final int MockView_mock_diagonalsColor = 6914;
    public static final int MockView_mock_label = 6915;
    public static final int MockView_mock_labelBackgroundColor = 6916;
    public static final int MockView_mock_labelColor = 6917;
    public static final int MockView_mock_showDiagonals = 6918;
    public static final int MockView_mock_showLabel = 6919;
    /**
     * The six Motion_ fields take 6920 to 6925. The prefix Motion_ with its underscore matches
     * only these; MotionHelper_, MotionLayout_, MotionScene_ and MotionTelltales_ are separate
     * groups.
     */
    public static final int Motion_animate_relativeTo = 6920;
    public static final int Motion_drawPath = 6921;
    public static final int Motion_motionPathRotate = 6922;
    public static final int Motion_motionStagger = 6923;
    public static final int Motion_pathMotionArc = 6924;
    public static final int Motion_transitionEasing = 6925;
    /**
     * MotionHelper_ takes 6926 and 6927 and MotionLayout_ 6928 to 6933;
     * MotionLayout_motionProgress (6932) differs from PropertySet_motionProgress (7075) and
     * attr.motionProgress (755).
     */
    public static final int MotionHelper_onHide = 6926;
    public static final int MotionHelper_onShow = 6927;
    public static final int MotionLayout_applyMotionScene = 6928;
    public static final int MotionLayout_currentState = 6929;
    public static final int MotionLayout_layoutDescription = 6930;
    public static final int MotionLayout_motionDebug = 6931;
    public static final int MotionLayout_motionProgress = 6932;
    public static final int MotionLayout_showPaths = 6933;
    /**
     * MotionScene_ takes 6934 and 6935 and MotionTelltales_ 6936 to 6938, each telltales field
     * being 5949 above its attr counterpart.
     */
    public static final int MotionScene_defaultDuration = 6934;
    public static final int MotionScene_layoutDuringTransition = 6935;
    public static final int MotionTelltales_telltales_tailColor = 6936;
    public static final int MotionTelltales_telltales_tailScale = 6937;
    public static final int MotionTelltales_telltales_velocityMode = 6938;
    /**
     * The four MultiSelectListPreference_ fields run 6939 to 6942, android_ first.
     */
    public static final int MultiSelectListPreference_android_entries = 6939;
    public static final int MultiSelectListPreference_android_entryValues = 6940;
    public static final int MultiSelectListPreference_entries = 6941;
    public static final int MultiSelectListPreference_entryValues = 6942;
    /**
     * The nine NavAction_ fields take 6943 to 6951 in listed order, android_id first.
     */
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
     * NavArgument_android_defaultValue is listed before android_name but numbered one higher, 6953
     * against 6952.
     */
    public static final int NavArgument_android_defaultValue = 6953;
    public static final int NavArgument_android_name = 6952;
    public static final int NavArgument_argType = 6954;
    public static final int NavArgument_nullable = 6955;
    /**
     * NavDeepLink_ takes 6956 and 6957 and NavGraphNavigator_startDestination 6958.
     */
    public static final int NavDeepLink_android_autoVerify = 6956;
    public static final int NavDeepLink_uri = 6957;
    public static final int NavGraphNavigator_startDestination = 6958;
    /**
     * NavHostFragment_defaultNavHost is listed before NavHost_navGraph, since 'F' sorts below '_',
     * but numbered after it: 6960 against 6959.
     */
    public static final int NavHostFragment_defaultNavHost = 6960;
    public static final int NavHost_navGraph = 6959;
    /**
     * NavInclude_graph at 6961 sits right after NavHostFragment_defaultNavHost (6960).
     */
    public static final int NavInclude_graph = 6961;
    /**
     * NavigationView_ has 23 fields from 6962 to 6984 in listed order, the three android_ ones
     * first.
     */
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
     * Navigator_android_id is listed first but numbered 6986, above android_label at 6985.
     */
    public static final int Navigator_android_id = 6986;
    public static final int Navigator_android_label = 6985;
    /**
     * OnClick_ takes 6987 and 6988; the twelve OnSwipe_ fields run 6989 to 7000 in listed order,
     * crossing 7000 at touchRegionId.
     */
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
     * PopupWindowBackgroundState_state_above_anchor is listed before the PopupWindow_ fields but
     * numbered 7004, above all three of them.
     */
    public static final int PopupWindowBackgroundState_state_above_anchor = 7004;
    /**
     * Within PopupWindow_, android_popupAnimationStyle is listed first but is 7002, while
     * android_popupBackground is 7001; overlapAnchor follows at 7003.
     */
    public static final int PopupWindow_android_popupAnimationStyle = 7002;
    public static final int PopupWindow_android_popupBackground = 7001;
    public static final int PopupWindow_overlapAnchor = 7003;
    /**
     * Preference_ has 36 fields from 7005 to 7040. The 16 android_ fields hold 7005 to 7020, then
     * allowDividerAbove and allowDividerBelow take 7021 and 7022 although listed first, and the
     * rest run 7023 to 7040.
     */
    public static final int Preference_allowDividerAbove = 7021;
    public static final int Preference_allowDividerBelow = 7022;
    public static final int Preference_android_defaultValue = 7016;
    public static final int Preference_android_dependency = 7015;
    public static final int Preference_android_enabled = 7007;
    public static final int Preference_android_fragment = 7018;
    public static final int Preference_android_icon = 7005;
    public static final int Preference_android_iconSpaceReserved = 7020;
    /**
     * android_key is 7011 and key is 7031; each android_ and unprefixed pair in this group is two
     * separate ints, and the gap between them varies (defaultValue is 7016 against 7023).
     */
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
     * PreferenceFragmentCompat_ is listed before PreferenceFragment_ but numbered 7045 to 7048,
     * above its 7041 to 7044. Both use the same four suffixes in the same value order:
     * android_layout lowest, allowDividerAfterLastItem highest.
     */
    public static final int PreferenceFragmentCompat_allowDividerAfterLastItem = 7048;
    public static final int PreferenceFragmentCompat_android_divider = 7046;
    public static final int PreferenceFragmentCompat_android_dividerHeight = 7047;
    public static final int PreferenceFragmentCompat_android_layout = 7045;
    public static final int PreferenceFragment_allowDividerAfterLastItem = 7044;
    public static final int PreferenceFragment_android_divider = 7042;
    public static final int PreferenceFragment_android_dividerHeight = 7043;
    public static final int PreferenceFragment_android_layout = 7041;
    /**
     * PreferenceGroup_ has orderingFromXml twice: android_orderingFromXml 7049 and orderingFromXml
     * 7051, with initialExpandedChildrenCount at 7050 between them.
     */
    public static final int PreferenceGroup_android_orderingFromXml = 7049;
    public static final int PreferenceGroup_initialExpandedChildrenCount = 7050;
    public static final int PreferenceGroup_orderingFromXml = 7051;
    /**
     * In PreferenceImageView_, android_maxWidth is 7052 and android_maxHeight 7053, the reverse of
     * their listing; the unprefixed pair follows at 7054 and 7055.
     */
    public static final int PreferenceImageView_android_maxHeight = 7053;
    public static final int PreferenceImageView_android_maxWidth = 7052;
    public static final int PreferenceImageView_maxHeight = 7054;
    public static final int PreferenceImageView_maxWidth = 7055;
    /**
     * The 16 PreferenceTheme_ fields run 7056 to 7071 in listed order.
     */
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
     * PropertySet_android_visibility is listed after android_alpha but numbered 7072, one below
     * it; the three unprefixed fields take 7074 to 7076.
     */
    public static final int PropertySet_android_alpha = 7073;
    public static final int PropertySet_android_visibility = 7072;
    public static final int PropertySet_layout_constraintTag = 7074;
    public static final int PropertySet_motionProgress = 7075;
    public static final int PropertySet_visibilityMode = 7076;
    /**
     * RadialViewGroup_ takes 7077, RangeSlider_ 7078 and 7079, and RecycleListView_ 7080 and 7081;
     * RecycleListView_ and RecyclerView_ are separate groups with separate numbers.
     */
    public static final int RadialViewGroup_materialCircleRadius = 7077;
    public static final int RangeSlider_minSeparation = 7078;
    public static final int RangeSlider_values = 7079;
    public static final int RecycleListView_paddingBottomNoButtons = 7080;
    public static final int RecycleListView_paddingTopNoTitle = 7081;
    /**
     * The three RecyclerView_ android_ fields are numbered orientation 7082, clipToPadding 7083,
     * descendantFocusability 7084, although orientation is listed third; the nine unprefixed
     * fields follow at 7085 to 7093.
     */
    public static final int RecyclerView_android_clipToPadding = 7083;
    public static final int RecyclerView_android_descendantFocusability = 7084;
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
    /**
     * ScrimInsetsFrameLayout_insetForeground takes 7094, and ScrollBar_sb_handlerColor after it,
     * 7095, is the highest value in this class and in the whole of R2.
     */
    public static final int ScrimInsetsFrameLayout_insetForeground = 7094;
    public static final int ScrollBar_sb_handlerColor = 7095;
  }
  /**
   * The style class spans 5241 to 5708. Its fields are written as hex literals down to
   * Widget_AppCompat_CompoundButton_Switch (0x00001595, which is 5525) and as decimal from the
   * next line on (5526); the notation changes nothing, since both are int constants of the same
   * kind.
   */
  public static final class style {
    /**
     * The eleven RtlOverlay_ and RtlUnderlay_ fields run 0x1479 to 0x1483, which is 5241 to 5251;
     * 5241 is the lowest style value.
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
    /**
     * ShapeAppearance_ has six fields at 0x1484 to 0x1489, and the ShapeAppearanceOverlay entries
     * that follow take 0x148a to 0x1499; a search for the prefix ShapeAppearance matches both runs
     * and the PointerCardView entry.
     */
    public static final int ShapeAppearance_MaterialComponents = 0x00001484;
    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 0x00001485;
    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 0x00001486;
    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 0x00001487;
    public static final int ShapeAppearance_MaterialComponents_Test = 0x00001488;
    public static final int ShapeAppearance_MaterialComponents_Tooltip = 0x00001489;
    /**
     * ShapeAppearanceOverlay alone is 0x148a, and each ShapeAppearanceOverlay_ variant counts up
     * from it in listed order; ShapeAppearanceOverlayPointerCardView, with no underscore, closes
     * the run at 0x1499.
     */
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
    /**
     * The five Test_ fields take 0x149a to 0x149e and the six Test names without an underscore
     * after them 0x149f to 0x14a4; both runs are in listed order.
     */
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
    /**
     * The TextAppearance_ run has 90 fields from 0x14a5 to 0x14fe, that is 5285 to 5374, in listed
     * order: 0x14fe minus 0x14a5 is 89, plus one gives 90.
     */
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
    /**
     * The ten TextAppearance_Compat_Notification entries take 0x14d5 to 0x14de, each Media variant
     * directly after its plain counterpart.
     */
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
    /**
     * The Theme_ run has 77 fields from 0x14ff (5375) to 0x154b (5451). Most are in listed order;
     * the DayNight and Light MaterialComponents blocks below are the exceptions.
     */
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
     * These eight DayNight Dialog entries (0x1524 to 0x152b) are listed before the DarkActionBar
     * pair but numbered after it.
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
     * The DayNight DarkActionBar pair takes 0x1522 and 0x1523, filling the step between
     * DayNight_Bridge (0x1521) and DayNight_Dialog (0x1524) listed above.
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
     * The same pattern repeats for Light: the Dialog entries hold 0x153e to 0x1545 although listed
     * first.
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
     * The Light DarkActionBar pair takes 0x153c and 0x153d, between Light_Bridge (0x153b) and
     * Light_Dialog (0x153e).
     */
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x0000153c;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x0000153d;
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x00001546;
    public static final int Theme_MaterialComponents_Light_LargeTouch = 0x00001547;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 0x00001548;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x00001549;
    public static final int Theme_MaterialComponents_NoActionBar = 0x0000154a;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x0000154b;
    /**
     * The ThemeOverlay run has 51 fields from 0x154c (5452) to 0x157e (5502) in listed order;
     * ThemeOverlayColorAccentRed, with no underscore after ThemeOverlay, closes it.
     */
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
    public static final int ThemeOverlayColorAccentRed = 0x0000157e;
    /**
     * The 22 hex Widget_AppCompat_ fields run 0x1580 (5504) to 0x1595 (5525). The one value
     * between 0x157e and 0x1580, 0x157f (5503), belongs to Widget_App_TextInputLayout, listed much
     * further down.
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
    public static final int Widget_AppCompat_CompoundButton_Switch = 0x00001595;
    /**
     * From here the literals are decimal. 5526 is one above the previous field's 0x1595 (5525), so
     * the run continues without a step across the change of notation.
     */
    public static final int Widget_AppCompat_DrawerArrowToggle=5526;
    public static final int Widget_AppCompat_DropDownItem_Spinner=5527;
    public static final int Widget_AppCompat_EditText=5528;
    public static final int Widget_AppCompat_ImageButton=5529;
    /**
     * The 22 Widget_AppCompat_Light_ entries take 5530 to 5551 in listed order.
     */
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
     * Widget_App_TextInputLayout is listed here among the Widget_ names but numbered 5503, which
     * in hex is 0x157f, the value between ThemeOverlayColorAccentRed (0x157e) and
     * Widget_AppCompat_ActionBar (0x1580). The run resumes at 5577 on the next line.
     */
    public static final int Widget_App_TextInputLayout=5503;
    /**
     * Widget_Compat_ takes 5577 and 5578 and the eleven Widget_Design_ fields 5579 to 5589.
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
    /**
     * The Widget_MaterialComponents_ run has 114 fields from 5590 to 5703 in listed order.
     */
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
    /**
     * These Chip style fields (5624 to 5627) share the word Chip with the styleable Chip_ fields,
     * yet live in a different class with a different range; neither can stand in for the other.
     */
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
    /**
     * The 22 MaterialCalendar style entries run 5643 to 5664.
     */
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
    /**
     * The TextInputEditText and TextInputLayout variants take 5679 to 5690, each Dense variant
     * after its plain one.
     */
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
    /**
     * Widget_Support_CoordinatorLayout (5704) is the last name starting with an uppercase letter;
     * the lowercase amu_ and zxing_ names sort after it.
     */
    public static final int Widget_Support_CoordinatorLayout=5704;
    /**
     * The three amu_ fields take 5705 to 5707 and zxing_CaptureTheme 5708, the highest style value
     * and one below the lowest styleable value 5709.
     */
    public static final int amu_Bubble_TextAppearance_Dark=5705;
    public static final int amu_Bubble_TextAppearance_Light=5706;
    public static final int amu_ClusterIcon_TextAppearance=5707;
    public static final int zxing_CaptureTheme=5708;
  }
  /**
   * The string class has 159 fields from 4240 to 4398, each one above the field before it. The
   * fields hold only ints; the texts they name are not in this class.
   */
  public static final class string {
    /**
     * The two Scribbles names, starting with an uppercase letter, come first at 4240 and 4241,
     * before the lowercase abc_ run.
     */
    public static final int ScribblesShowTitle=4240;
    public static final int ScribblesTitle=4241;
    /**
     * The 27 abc_ fields run 4242 to 4268 in listed order.
     */
    public static final int abc_action_bar_home_description=4242;
    public static final int abc_action_bar_up_description=4243;
    public static final int abc_action_menu_overflow_description=4244;
    public static final int abc_action_mode_done=4245;
    public static final int abc_activity_chooser_view_see_all=4246;
    public static final int abc_activitychooserview_choose_application=4247;
    public static final int abc_capital_off=4248;
    public static final int abc_capital_on=4249;
    /**
     * The nine abc_menu_ shortcut labels take 4250 to 4258, followed by abc_prepend_shortcut_label
     * at 4259.
     */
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
    /**
     * The 14 about_ fields run 4269 to 4282 in listed order.
     */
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
    /**
     * The six action_ fields take 4283 to 4288.
     */
    public static final int action_about=4283;
    public static final int action_logout=4284;
    public static final int action_scan=4285;
    public static final int action_select=4286;
    public static final int action_settings=4287;
    public static final int action_sync=4288;
    /**
     * The twelve activity_edit_ fields take 4289 to 4300, the four activity_list_ fields 4301 to
     * 4304, and activity_not_savable 4305.
     */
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
    /**
     * The 16 api_error_ fields run 4307 to 4322 in listed order; the digits in some names are part
     * of the identifier and carry no numeric meaning for the value.
     */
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
    /**
     * The two api_ fields after the error run take 4323 and 4324.
     */
    public static final int api_mydocma_url_query=4323;
    public static final int api_mydocma_web_logout=4324;
    public static final int app_name=4325;
    public static final int appbar_scrolling_view_behavior=4326;
    /**
     * The 21 attachment_ fields run 4327 to 4347 in listed order.
     */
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
    /**
     * The audio_player_ pair takes 4348 and 4349 and the five audio_recording_ fields 4350 to
     * 4354.
     */
    public static final int audio_player_pause=4348;
    public static final int audio_player_play=4349;
    public static final int audio_recording_play_recording=4350;
    public static final int audio_recording_reset_recording=4351;
    public static final int audio_recording_save_title=4352;
    public static final int audio_recording_start_recording=4353;
    public static final int audio_recording_stop_recording=4354;
    public static final int barcode_scanner_install_message=4355;
    public static final int barcode_scanner_install_title=4356;
    /**
     * bottom_sheet_behavior (4357) and bottomsheet_action_expand_halfway (4358) differ in spelling
     * and are separate constants.
     */
    public static final int bottom_sheet_behavior=4357;
    public static final int bottomsheet_action_expand_halfway=4358;
    /**
     * The two button_copy_to_ fields take 4359 and 4360 under their names as written.
     */
    public static final int button_copy_to_multiple=4359;
    public static final int button_copy_to_singe=4360;
    /**
     * The three camera_ fields take 4361 to 4363.
     */
    public static final int camera_picture_processing_error_message=4361;
    public static final int camera_picture_taking_error_message=4362;
    public static final int camera_read_permission_required=4363;
    public static final int cancel=4364;
    /**
     * The three character_counter_ fields run 4365 to 4367.
     */
    public static final int character_counter_content_description=4365;
    public static final int character_counter_overflowed_content_description=4366;
    public static final int character_counter_pattern=4367;
    public static final int chip_text=4368;
    public static final int clear_text_end_icon_content_description=4369;
    public static final int color_selection_dialog_title=4370;
    /**
     * The 15 common_google_play_services_ fields run 4371 to 4385, followed by
     * common_open_on_phone (4386) and the two common_signin_ fields (4387, 4388).
     */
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
    /**
     * copy is 4389 and the three copy_attachments_ fields 4390 to 4392; the bare name sorts before
     * its longer forms.
     */
    public static final int copy=4389;
    public static final int copy_attachments_toast_still_downloading=4390;
    public static final int copy_attachments_warning_not_downloaded=4391;
    public static final int copy_attachments_warning_only_partial=4392;
    /**
     * The cwac_cam2_ pair takes 4393 and 4394, and the two default_ fields 4395 and 4396.
     */
    public static final int cwac_cam2_ok=4393;
    public static final int cwac_cam2_retry=4394;
    public static final int default_browser_prompt_title=4395;
    public static final int default_dialog_title=4396;
    /**
     * delete (4397) sorts before deleteAllPaths (4398), the last string value.
     */
    public static final int delete=4397;
    public static final int deleteAllPaths=4398;
  }
  /**
   * The drawable class has 92 fields from 2614 to 2705, each one above the field before it.
   */
  public static final class drawable {
    /**
     * The 22 ic_ fields run 2614 to 2635. Black and white variants of one icon need not be
     * adjacent: ic_visibility_black_24dp is 2627 but ic_visibility_white_24dp 2630, with two _off_
     * fields between them.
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
    /**
     * The five ic_warning_ fields take 2631 to 2635; ic_warning_24px and ic_warning_black_24dp are
     * separate names with separate values.
     */
    public static final int ic_warning_24px = 2631;
    public static final int ic_warning_black_24dp = 2632;
    public static final int ic_warning_black_36dp = 2633;
    public static final int ic_warning_white_24dp = 2634;
    public static final int ic_warning_white_36dp = 2635;
    /**
     * icons8_copy (2636) comes after every ic_ name because '_' sorts below 'o'.
     */
    public static final int icons8_copy = 2636;
    public static final int layer = 2637;
    /**
     * The ten material_ fields run 2638 to 2647 in listed order.
     */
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
    /**
     * The nine mtrl_ fields take 2650 to 2658.
     */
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
    /**
     * The eleven notification_ fields run 2660 to 2670, and notify_panel_notification_icon_bg
     * follows at 2671.
     */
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
    /**
     * pdf_custom_stamp (2672) and pen_scribbble (2673) are read under their names exactly as
     * written.
     */
    public static final int pdf_custom_stamp = 2672;
    public static final int pen_scribbble = 2673;
    /**
     * The ten pin_ fields run 2674 to 2683 in listed order.
     */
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
    /**
     * pt_end (2686) is listed and numbered before pt_start (2687), following alphabetical order.
     */
    public static final int pt_end = 2686;
    public static final int pt_start = 2687;
    /**
     * The red_pin_ pair takes 2688 and 2689, the small variant second.
     */
    public static final int red_pin_white_border = 2688;
    public static final int red_pin_white_border_small = 2689;
    public static final int rounded_corner = 2690;
    public static final int scribble = 2691;
    /**
     * The four selector_fab_item_ fields run 2692 to 2695.
     */
    public static final int selector_fab_item_filter = 2692;
    public static final int selector_fab_item_refresh_drawable = 2693;
    public static final int selector_fab_item_text_color = 2694;
    public static final int selector_fab_item_upload = 2695;
    public static final int shape_color_cursor = 2696;
    public static final int side_nav_bar = 2697;
    /**
     * The four sync_indicator fields take 2698 to 2701; the 16 variant of each follows its plain
     * name.
     */
    public static final int sync_indicator = 2698;
    public static final int sync_indicator_16 = 2699;
    public static final int sync_indicator_inactive = 2700;
    public static final int sync_indicator_inactive_16 = 2701;
    public static final int test_custom_background = 2702;
    public static final int testsquare = 2703;
    /**
     * The two tooltip_frame_ fields, 2704 and 2705, close the class.
     */
    public static final int tooltip_frame_dark = 2704;
    public static final int tooltip_frame_light = 2705;
  }
  /**
   * The dimen class has 448 fields from 1759 to 2206. The spacing around the equals sign changes
   * partway down; that is formatting only and has no effect on any value.
   */
  public static final class dimen {
    /**
     * The 78 abc_ fields run 1759 to 1836 in listed order.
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
    /**
     * abc_disabled_alpha_material_dark and _light (1798, 1799) are separate from
     * disabled_alpha_material_dark and _light (1924, 1925) further down.
     */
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
    /**
     * The 18 abc_text_size_ fields take 1819 to 1836.
     */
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
     * Here listing and value order swap: action_bar_size is listed first but is 1838, while
     * actionBarSize below it is 1837.
     */
    public static final int action_bar_size = 1838;
    public static final int actionBarSize = 1837;
    /**
     * The two activity_ margins take 1839 and 1840; pin_activity_horizontal_margin and
     * pin_activity_vertical_margin (2184, 2185) are different constants.
     */
    public static final int activity_horizontal_margin = 1839;
    public static final int activity_vertical_margin = 1840;
    public static final int app_bar_top_padding = 1841;
    public static final int appcompat_dialog_background_inset = 1842;
    /**
     * attachment_thumbnail_height is 1843 and _width 1844.
     */
    public static final int attachment_thumbnail_height = 1843;
    public static final int attachment_thumbnail_width = 1844;
    public static final int baseline = 1845;
    public static final int baseline2 = 1846;
    public static final int card_horizontal_margin = 1847;
    /**
     * The three cardview_ fields take 1848 to 1850.
     */
    public static final int cardview_compat_inset_shadow = 1848;
    public static final int cardview_default_elevation = 1849;
    public static final int cardview_default_radius = 1850;
    public static final int clear_button_padding = 1851;
    public static final int clock_face_margin_start = 1852;
    /**
     * The five color_item_ fields run 1853 to 1857, then the two color_preference_ fields 1858 and
     * 1859.
     */
    public static final int color_item_large = 1853;
    public static final int color_item_margins_large = 1854;
    public static final int color_item_margins_small = 1855;
    public static final int color_item_selected_check_margins = 1856;
    public static final int color_item_small = 1857;
    public static final int color_preference_color_view_size = 1858;
    public static final int color_preference_disabled_outline_size = 1859;
    /**
     * The seven compat_ fields take 1860 to 1866.
     */
    public static final int compat_button_inset_horizontal_material = 1860;
    public static final int compat_button_inset_vertical_material = 1861;
    public static final int compat_button_padding_horizontal_material = 1862;
    public static final int compat_button_padding_vertical_material = 1863;
    public static final int compat_control_corner_material = 1864;
    public static final int compat_notification_large_icon_max_height = 1865;
    public static final int compat_notification_large_icon_max_width = 1866;
    /**
     * The seven cwac_cam2_fragment_ fields run 1867 to 1873.
     */
    public static final int cwac_cam2_fragment_chrono_margin = 1867;
    public static final int cwac_cam2_fragment_drawer_offset_distance = 1868;
    public static final int cwac_cam2_fragment_drawer_shadow_size = 1869;
    public static final int cwac_cam2_fragment_drawer_width = 1870;
    public static final int cwac_cam2_fragment_panel_item_height = 1871;
    public static final int cwac_cam2_fragment_panel_item_width = 1872;
    public static final int cwac_cam2_fragment_panel_padding = 1873;
    public static final int default_dimension = 1874;
    public static final int default_gap = 1875;
    /**
     * The 47 design_ fields run 1876 to 1922 in listed order.
     */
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
    /**
     * design_fab_size_mini (1895) and design_fab_size_normal (1896) are distinct from
     * fab_size_mini (1933) and fab_size_normal (1934).
     */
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
    /**
     * The nine fab_ fields take 1926 to 1934.
     */
    public static final int fab_bottom_scroll_padding = 1926;
    public static final int fab_margin = 1927;
    public static final int fab_sheet_item_image_spacing = 1928;
    public static final int fab_sheet_item_spacing = 1929;
    public static final int fab_sheet_item_textsize = 1930;
    public static final int fab_sheet_spacing = 1931;
    public static final int fab_sheet_width = 1932;
    public static final int fab_size_mini = 1933;
    public static final int fab_size_normal = 1934;
    /**
     * The three fastscroll_ fields take 1935 to 1937.
     */
    public static final int fastscroll_default_thickness = 1935;
    public static final int fastscroll_margin = 1936;
    public static final int fastscroll_minimum_range = 1937;
    public static final int field_bottom_margin = 1938;
    /**
     * The highlight and hint alpha fields run 1939 to 1945.
     */
    public static final int highlight_alpha_material_colored = 1939;
    public static final int highlight_alpha_material_dark = 1940;
    public static final int highlight_alpha_material_light = 1941;
    public static final int hint_alpha_material_dark = 1942;
    public static final int hint_alpha_material_light = 1943;
    public static final int hint_pressed_alpha_material_dark = 1944;
    public static final int hint_pressed_alpha_material_light = 1945;
    /**
     * The three item_touch_helper_ fields take 1946 to 1948.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 1946;
    public static final int item_touch_helper_swipe_escape_max_velocity = 1947;
    public static final int item_touch_helper_swipe_escape_velocity = 1948;
    public static final int keyline_spacing = 1949;
    public static final int labels_text_size = 1950;
    /**
     * listPreferredItemHeight (1951) and listPreferredItemHeightSmall (1952) are separate from the
     * abc_list_item_height fields at 1807 to 1809.
     */
    public static final int listPreferredItemHeight = 1951;
    public static final int listPreferredItemHeightSmall = 1952;
    /**
     * The 29 material_ fields run 1953 to 1981 in listed order; material_clock_face_margin_top
     * (1954) is not clock_face_margin_start (1852).
     */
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
    /**
     * The mtrl_ run is the longest in this class: 183 fields from 1983 to 2165 in listed order.
     */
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
    /**
     * The 23 mtrl_btn_ fields run 2002 to 2024.
     */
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
    /**
     * The 42 mtrl_calendar_ fields run 2025 to 2066.
     */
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
    public static final int mtrl_calendar_title_baseline_to_top = 2060;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen=2061;
    public static final int mtrl_calendar_year_corner=2062;
    public static final int mtrl_calendar_year_height=2063;
    public static final int mtrl_calendar_year_horizontal_padding=2064;
    public static final int mtrl_calendar_year_vertical_padding=2065;
    public static final int mtrl_calendar_year_width=2066;
    /**
     * The six mtrl_card_ fields take 2067 to 2072.
     */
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
    /**
     * The 17 mtrl_extended_fab_ fields run 2079 to 2095.
     */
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
    public static final int mtrl_extended_fab_translation_z_base=2093;
    public static final int mtrl_extended_fab_translation_z_hovered_focused=2094;
    public static final int mtrl_extended_fab_translation_z_pressed=2095;
    public static final int mtrl_fab_elevation=2096;
    public static final int mtrl_fab_min_touch_target=2097;
    public static final int mtrl_fab_translation_z_hovered_focused=2098;
    public static final int mtrl_fab_translation_z_pressed=2099;
    /**
     * The ripple alpha fields run 2100 to 2108, with mtrl_large_touch_target (2104) between the
     * high and low sets because the order is alphabetical.
     */
    public static final int mtrl_high_ripple_default_alpha=2100;
    public static final int mtrl_high_ripple_focused_alpha=2101;
    public static final int mtrl_high_ripple_hovered_alpha=2102;
    public static final int mtrl_high_ripple_pressed_alpha=2103;
    public static final int mtrl_large_touch_target=2104;
    public static final int mtrl_low_ripple_default_alpha=2105;
    public static final int mtrl_low_ripple_focused_alpha=2106;
    public static final int mtrl_low_ripple_hovered_alpha=2107;
    public static final int mtrl_low_ripple_pressed_alpha=2108;
    /**
     * mtrl_min_touch_target_size (2109) and mtrl_fab_min_touch_target (2097) are two separate
     * constants.
     */
    public static final int mtrl_min_touch_target_size=2109;
    public static final int mtrl_navigation_elevation=2110;
    public static final int mtrl_navigation_item_horizontal_padding=2111;
    public static final int mtrl_navigation_item_icon_padding=2112;
    public static final int mtrl_navigation_item_icon_size=2113;
    public static final int mtrl_navigation_item_shape_horizontal_margin=2114;
    public static final int mtrl_navigation_item_shape_vertical_margin=2115;
    /**
     * The 14 mtrl_progress_ fields run 2116 to 2129.
     */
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
    /**
     * The ten mtrl_slider_ fields take 2133 to 2142.
     */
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
    /**
     * The nine mtrl_textinput_ fields run 2150 to 2158.
     */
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
     * The five mtrl_tooltip_ fields take 2160 to 2164; the tooltip_ fields at the end of the class
     * are a separate set.
     */
    public static final int mtrl_tooltip_arrowSize=2160;
    public static final int mtrl_tooltip_cornerSize=2161;
    public static final int mtrl_tooltip_minHeight=2162;
    public static final int mtrl_tooltip_minWidth=2163;
    public static final int mtrl_tooltip_padding=2164;
    public static final int mtrl_transition_shared_axis_slide_distance=2165;
    /**
     * The three nav_header_ fields take 2166 to 2168.
     */
    public static final int nav_header_height=2166;
    public static final int nav_header_subtitle_height=2167;
    public static final int nav_header_vertical_spacing=2168;
    /**
     * The 15 notification_ fields run 2169 to 2183.
     */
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
    /**
     * The five preference_ fields take 2186 to 2190.
     */
    public static final int preference_dropdown_padding_start=2186;
    public static final int preference_icon_minWidth=2187;
    public static final int preference_seekbar_padding_horizontal=2188;
    public static final int preference_seekbar_padding_vertical=2189;
    public static final int preference_seekbar_value_minWidth=2190;
    /**
     * selection_indicator_width (2191), the four subtitle_ fields (2192 to 2195) and
     * sync_indicator_width (2196) follow in listed order.
     */
    public static final int selection_indicator_width=2191;
    public static final int subtitle_corner_radius=2192;
    public static final int subtitle_outline_width=2193;
    public static final int subtitle_shadow_offset=2194;
    public static final int subtitle_shadow_radius=2195;
    public static final int sync_indicator_width=2196;
    public static final int test_mtrl_calendar_day_cornerSize=2197;
    public static final int text_margin=2198;
    /**
     * The eight tooltip_ fields run 2199 to 2206 and close the class.
     */
    public static final int tooltip_corner_radius=2199;
    public static final int tooltip_horizontal_padding=2200;
    public static final int tooltip_margin=2201;
    public static final int tooltip_precise_anchor_extra_offset=2202;
    public static final int tooltip_precise_anchor_threshold=2203;
    public static final int tooltip_vertical_padding=2204;
    public static final int tooltip_y_offset_non_touch=2205;
    public static final int tooltip_y_offset_touch=2206;
  }
  /**
   * The color class has 272 fields from 1130 to 1401, each one above the field before it.
   */
  public static final class color {
    /**
     * The 25 abc_ fields run 1130 to 1154.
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
    /**
     * The four cardview_ fields take 1173 to 1176.
     */
    public static final int cardview_dark_background=1173;
    public static final int cardview_light_background=1174;
    public static final int cardview_shadow_end_color=1175;
    public static final int cardview_shadow_start_color=1176;
    public static final int checkbox_themeable_attribute_color=1177;
    /**
     * The camelCase names run clusterColor 1178 through colorWarning 1198; color_qrcode (1199)
     * follows them because '_' sorts after uppercase letters.
     */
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
    public static final int color_qrcode=1199;
    /**
     * The eleven common_google_signin_btn_ fields run 1200 to 1210.
     */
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
    /**
     * The seven cwac_cam2_ fields take 1211 to 1217.
     */
    public static final int cwac_cam2_chrono_background=1211;
    public static final int cwac_cam2_picture_fab=1212;
    public static final int cwac_cam2_picture_fab_pressed=1213;
    public static final int cwac_cam2_recording_fab=1214;
    public static final int cwac_cam2_recording_fab_pressed=1215;
    public static final int cwac_cam2_secondary_fab=1216;
    public static final int cwac_cam2_secondary_fab_pressed=1217;
    public static final int design_bottom_navigation_shadow_color=1218;
    public static final int design_box_stroke_color=1219;
    /**
     * The 13 design_dark_default_ fields (1220 to 1232) and the 13 design_default_ fields (1233 to
     * 1245) share the same suffixes in the same order, so each dark field is exactly 13 below its
     * counterpart, for example background 1220 against 1233.
     */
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
    /**
     * The dim_foreground_, error_color_ and foreground_ pairs take 1256 to 1263.
     */
    public static final int dim_foreground_disabled_material_dark=1256;
    public static final int dim_foreground_disabled_material_light=1257;
    public static final int dim_foreground_material_dark=1258;
    public static final int dim_foreground_material_light=1259;
    public static final int error_color_material_dark=1260;
    public static final int error_color_material_light=1261;
    public static final int foreground_material_dark=1262;
    public static final int foreground_material_light=1263;
    /**
     * grey_1 is 1264 and headerBackground 1265.
     */
    public static final int grey_1=1264;
    public static final int headerBackground=1265;
    public static final int highlighted_text_material_dark=1266;
    public static final int highlighted_text_material_light=1267;
    public static final int inactive_icon=1268;
    /**
     * The 34 material_ fields run 1269 to 1302 in listed order.
     */
    public static final int material_blue_grey_800=1269;
    public static final int material_blue_grey_900=1270;
    public static final int material_blue_grey_950=1271;
    public static final int material_cursor_color=1272;
    public static final int material_deep_teal_200=1273;
    public static final int material_deep_teal_500=1274;
    /**
     * The grey shades sort as text, not as numbers: material_grey_100 is 1275, _300 1276 and _50
     * 1277, so a higher number in the name doesn't mean a higher value.
     */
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
    /**
     * The 18 md_amber_ fields run 1303 to 1320: the numbered shades first, then the uppercase A
     * names (1313 to 1316), then the lowercase a names (1317 to 1320). md_amber_A100 and
     * md_amber_a100 are different identifiers, four values apart.
     */
    public static final int md_amber_100=1303;
    public static final int md_amber_200=1304;
    public static final int md_amber_300=1305;
    public static final int md_amber_400=1306;
    public static final int md_amber_50=1307;
    public static final int md_amber_500=1308;
    public static final int md_amber_600=1309;
    public static final int md_amber_700=1310;
    public static final int md_amber_800=1311;
    public static final int md_amber_900=1312;
    public static final int md_amber_A100=1313;
    public static final int md_amber_A200=1314;
    public static final int md_amber_A400=1315;
    public static final int md_amber_A700=1316;
    public static final int md_amber_a100=1317;
    public static final int md_amber_a200=1318;
    public static final int md_amber_a400=1319;
    public static final int md_amber_a700=1320;
    /**
     * md_black, md_black_1000 and md_black_transparent take 1321 to 1323.
     */
    public static final int md_black=1321;
    public static final int md_black_1000=1322;
    public static final int md_black_transparent=1323;
    /**
     * The 18 md_blue_ fields take 1324 to 1341 in the same pattern as amber, and the ten
     * md_blue_grey_ fields after them 1342 to 1351, with no A or a names.
     */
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
    /**
     * md_brown_ takes 1352 to 1361, md_cyan_ 1362 to 1379, md_deep_orange_ 1380 to 1397 and
     * md_deep_purple_ from 1398; the class ends at md_deep_purple_400, 1401.
     */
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
    public static final int md_deep_purple_400=1401;
  }
  /**
   * The anim class has 44 fields from 1 to 44, the lowest values in R2; the array class continues
   * the count at 45.
   */
  public static final class anim {
    /**
     * The twelve abc_ fields take 1 to 12.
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
    /**
     * The six btn_checkbox_ fields take 13 to 18 and the six btn_radio_ fields 19 to 24, the
     * to_off entries before to_on.
     */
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
    /**
     * cwac_cam2_ takes 25 and 26 and the four design_ fields 27 to 30.
     */
    public static final int cwac_cam2_fade_in = 25;
    public static final int cwac_cam2_fade_out = 26;
    public static final int design_bottom_sheet_slide_in = 27;
    public static final int design_bottom_sheet_slide_out = 28;
    public static final int design_snackbar_in = 29;
    public static final int design_snackbar_out = 30;
    /**
     * The six fab_ fields run 31 to 36, and fragment_fast_out_extra_slow_in follows at 37.
     */
    public static final int fab_scale_down = 31;
    public static final int fab_scale_up = 32;
    public static final int fab_slide_in_from_left = 33;
    public static final int fab_slide_in_from_right = 34;
    public static final int fab_slide_out_to_left = 35;
    public static final int fab_slide_out_to_right = 36;
    public static final int fragment_fast_out_extra_slow_in = 37;
    /**
     * The three mtrl_ fields take 38 to 40.
     */
    public static final int mtrl_bottom_sheet_slide_in = 38;
    public static final int mtrl_bottom_sheet_slide_out = 39;
    public static final int mtrl_card_lowers_interpolator = 40;
    /**
     * The four nav_default_ fields take 41 to 44; they have no numeric link to NavAction_enterAnim
     * (6945) in styleable or attr.popEnterAnim (815).
     */
    public static final int nav_default_enter_anim = 41;
    public static final int nav_default_exit_anim = 42;
    public static final int nav_default_pop_enter_anim = 43;
    public static final int nav_default_pop_exit_anim = 44;
  }
  /**
   * The array class has ten fields from 45 to 54, one above anim's highest value 44.
   */
  public static final class array {
    /**
     * Picture_edit_mode_automatically_open, starting with an uppercase letter, comes first; it and
     * its _ids partner take 45 and 46.
     */
    public static final int Picture_edit_mode_automatically_open = 45;
    public static final int Picture_edit_mode_automatically_open_ids = 46;
    /**
     * automatic_image_downLoad and its _ids partner take 47 and 48, adjacent like the other name
     * and _ids pairs here.
     */
    public static final int automatic_image_downLoad = 47;
    public static final int automatic_image_downLoad_ids = 48;
    /**
     * colors_dialog (49) is a separate constant from pin_pin_colors_dialog (54) at the end of the
     * class.
     */
    public static final int colors_dialog = 49;
    /**
     * dateFormats (50) and dateTime_format_ids (51) are adjacent but do not share a name stem,
     * unlike the other _ids pairs.
     */
    public static final int dateFormats = 50;
    public static final int dateTime_format_ids = 51;
    /**
     * file_download_sizes and file_download_sizes_ids take 52 and 53;
     * string.attachment_download_default_size (4328) is in another class and range.
     */
    public static final int file_download_sizes = 52;
    public static final int file_download_sizes_ids = 53;
    public static final int pin_pin_colors_dialog = 54;
  }
  /**
   * The attr class has 451 fields from 670 to 1120, each one above the field before it, in
   * alphabetical order. Many names match the attribute part of styleable fields, but the values
   * never coincide, since styleable starts at 5709.
   */
  public static final class attr {
    /**
     * The twelve materialCalendar fields take 670 to 681.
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
    /**
     * The ten max fields run 688 to 697; maxHeight (692) is not Layout_maxHeight (6765) in
     * styleable.
     */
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
     * menu (699) is followed by the 38 menu_ fields at 700 to 737.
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
    /**
     * The two metaButtonBar fields take 738 and 739.
     */
    public static final int metaButtonBarButtonStyle = 738;
    public static final int metaButtonBarStyle = 739;
    /**
     * The six min fields take 740 to 745.
     */
    public static final int min = 740;
    public static final int minHeight = 741;
    public static final int minHideDelay = 742;
    public static final int minSeparation = 743;
    public static final int minTouchTargetSize = 744;
    public static final int minWidth = 745;
    /**
     * The six mock_ fields take 746 to 751, each 6168 below the MockView_mock_ styleable field of
     * the same name.
     */
    public static final int mock_diagonalsColor = 746;
    public static final int mock_label = 747;
    public static final int mock_labelBackgroundColor = 748;
    public static final int mock_labelColor = 749;
    public static final int mock_showDiagonals = 750;
    public static final int mock_showLabel = 751;
    /**
     * The camelCase motion names take 752 to 757 and the two motion_ names 758 and 759, sorted
     * after them.
     */
    public static final int motionDebug = 752;
    public static final int motionInterpolator = 753;
    public static final int motionPathRotate = 754;
    public static final int motionProgress = 755;
    public static final int motionStagger = 756;
    public static final int motionTarget = 757;
    public static final int motion_postLayoutCollision = 758;
    public static final int motion_triggerOnCollision = 759;
    public static final int moveWhenScrollAtTop = 760;
    public static final int multiChoiceItemLayout = 761;
    /**
     * The six navigation fields from navGraph take 762 to 767.
     */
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
    /**
     * nullable (772) and NavArgument_nullable (6955) are separate constants.
     */
    public static final int nullable = 772;
    public static final int number = 773;
    public static final int numericModifiers = 774;
    /**
     * The six on names run onCross 775 to onTouchUp 780 alphabetically, so onNegativeCross and
     * onPositiveCross sit between onHide and onShow.
     */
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
    /**
     * The seven padding fields take 786 to 792.
     */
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
    /**
     * The five passwordToggle fields take 797 to 801.
     */
    public static final int passwordToggleContentDescription = 797;
    public static final int passwordToggleDrawable = 798;
    public static final int passwordToggleEnabled = 799;
    public static final int passwordToggleTint = 800;
    public static final int passwordToggleTintMode = 801;
    /**
     * The path and percent fields run 802 to 808.
     */
    public static final int pathMotionArc = 802;
    public static final int path_percent = 803;
    public static final int percentHeight = 804;
    public static final int percentWidth = 805;
    public static final int percentX = 806;
    public static final int percentY = 807;
    public static final int perpendicularPath_percent = 808;
    public static final int persistent = 809;
    public static final int pivotAnchor = 810;
    /**
     * placeholderText, placeholderTextAppearance and placeholderTextColor take 811 to 813, and
     * placeholder_emptyVisibility follows at 814.
     */
    public static final int placeholderText = 811;
    public static final int placeholderTextAppearance = 812;
    public static final int placeholderTextColor = 813;
    public static final int placeholder_emptyVisibility = 814;
    /**
     * The eight pop fields take 815 to 822.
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
    /**
     * The nine preference fields run 824 to 832, each far below the PreferenceTheme_ fields of
     * similar names in styleable.
     */
    public static final int preferenceCategoryStyle = 824;
    public static final int preferenceCategoryTitleTextAppearance = 825;
    public static final int preferenceFragmentCompatStyle = 826;
    public static final int preferenceFragmentListStyle = 827;
    public static final int preferenceFragmentStyle = 828;
    public static final int preferenceInformationStyle = 829;
    public static final int preferenceScreenStyle = 830;
    public static final int preferenceStyle = 831;
    public static final int preferenceTheme = 832;
    /**
     * The three prefixText fields take 833 to 835; the matching suffixText fields are 943 to 945.
     */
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
    /**
     * The four region_ fields take 850 to 853.
     */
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
     * The four sb_ fields take 861 to 864; styleable.ScrollBar_sb_handlerColor (7095) is 6234
     * above sb_handlerColor.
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
    /**
     * The five shapeAppearance fields take 880 to 884.
     */
    public static final int shapeAppearance = 880;
    public static final int shapeAppearanceLargeComponent = 881;
    public static final int shapeAppearanceMediumComponent = 882;
    public static final int shapeAppearanceOverlay = 883;
    public static final int shapeAppearanceSmallComponent = 884;
    public static final int shortcutMatchRequired = 885;
    public static final int shouldDisableView = 886;
    public static final int showAnimationBehavior = 887;
    /**
     * The show fields run 887 to 895.
     */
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
    /**
     * The five spectrum_ fields take 907 to 911.
     */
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
    /**
     * The six state_ fields take 926 to 931; state_dragged (929) is not
     * MaterialCardView_state_dragged (6857).
     */
    public static final int state_above_anchor = 926;
    public static final int state_collapsed = 927;
    public static final int state_collapsible = 928;
    public static final int state_dragged = 929;
    public static final int state_liftable = 930;
    public static final int state_lifted = 931;
    public static final int statusBarBackground = 932;
    public static final int statusBarForeground = 933;
    public static final int statusBarScrim = 934;
    /**
     * strokeColor (935) and strokeWidth (936) are distinct from the MaterialButton_ and
     * MaterialCardView_ fields of the same suffixes.
     */
    public static final int strokeColor = 935;
    public static final int strokeWidth = 936;
    public static final int subMenuArrow = 937;
    public static final int submitBackground = 938;
    /**
     * The four subtitle fields take 939 to 942.
     */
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
    /**
     * The eight switch fields run 950 to 957.
     */
    public static final int switchMinWidth = 950;
    public static final int switchPadding = 951;
    public static final int switchPreferenceCompatStyle = 952;
    public static final int switchPreferenceStyle = 953;
    public static final int switchStyle = 954;
    public static final int switchTextAppearance = 955;
    public static final int switchTextOff = 956;
    public static final int switchTextOn = 957;
    /**
     * The 27 tab fields run 958 to 984 in listed order.
     */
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
    /**
     * The three telltales_ fields take 987 to 989, each 5949 below its MotionTelltales_ styleable
     * counterpart.
     */
    public static final int telltales_tailColor = 987;
    public static final int telltales_tailScale = 988;
    public static final int telltales_velocityMode = 989;
    public static final int textAllCaps = 990;
    /**
     * The textAppearance fields run 991 to 1012; textAppearanceHeadline6 is where the count
     * reaches 1000.
     */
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
     * theme (1020) and themeLineHeight (1021) are adjacent, the shorter name first.
     */
    public static final int theme = 1020;
    public static final int themeLineHeight = 1021;
    public static final int thickness = 1022;
    /**
     * The eight thumb fields take 1023 to 1030.
     */
    public static final int thumbColor = 1023;
    public static final int thumbElevation = 1024;
    public static final int thumbRadius = 1025;
    public static final int thumbStrokeColor = 1026;
    public static final int thumbStrokeWidth = 1027;
    public static final int thumbTextPadding = 1028;
    public static final int thumbTint = 1029;
    public static final int thumbTintMode = 1030;
    /**
     * The seven tick fields take 1031 to 1037.
     */
    public static final int tickColor = 1031;
    public static final int tickColorActive = 1032;
    public static final int tickColorInactive = 1033;
    public static final int tickMark = 1034;
    public static final int tickMarkTint = 1035;
    public static final int tickMarkTintMode = 1036;
    public static final int tickVisible = 1037;
    public static final int tileBackgroundColor = 1038;
    public static final int tint = 1039;
    public static final int tintMode = 1040;
    /**
     * The eleven title fields take 1041 to 1051.
     */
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
    /**
     * The four tooltip fields take 1055 to 1058.
     */
    public static final int tooltipForegroundColor = 1055;
    public static final int tooltipFrameBackground = 1056;
    public static final int tooltipStyle = 1057;
    public static final int tooltipText = 1058;
    public static final int touchAnchorId = 1059;
    public static final int touchAnchorSide = 1060;
    public static final int touchRegionId = 1061;
    /**
     * The nine track fields run 1062 to 1070.
     */
    public static final int track = 1062;
    public static final int trackColor = 1063;
    public static final int trackColorActive = 1064;
    public static final int trackColorInactive = 1065;
    public static final int trackCornerRadius = 1066;
    public static final int trackHeight = 1067;
    public static final int trackThickness = 1068;
    public static final int trackTint = 1069;
    public static final int trackTintMode = 1070;
    /**
     * The five transition fields take 1071 to 1075 and the three trigger fields 1076 to 1078.
     */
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
    /**
     * values (1086) and RangeSlider_values (7079) are separate constants.
     */
    public static final int values = 1086;
    public static final int verticalOffset = 1087;
    public static final int viewInflaterClass = 1088;
    public static final int visibilityMode = 1089;
    public static final int voiceIcon = 1090;
    public static final int warmth = 1091;
    /**
     * The five wave fields take 1092 to 1096.
     */
    public static final int waveDecay = 1092;
    public static final int waveOffset = 1093;
    public static final int wavePeriod = 1094;
    public static final int waveShape = 1095;
    public static final int waveVariesBy = 1096;
    public static final int widgetLayout = 1097;
    /**
     * The ten window fields take 1098 to 1107 in the same order as the AppCompatTheme_window
     * fields, each exactly 4840 below its styleable counterpart.
     */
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
    /**
     * The three year style fields take 1108 to 1110.
     */
    public static final int yearSelectedStyle = 1108;
    public static final int yearStyle = 1109;
    public static final int yearTodayStyle = 1110;
    public static final int zoomEnabled = 1111;
    /**
     * The nine zxing_ fields run 1112 to 1120; zxing_viewfinder_mask at 1120 is the highest attr
     * value, below color's lowest, 1130.
     */
    public static final int zxing_framing_rect_height = 1112;
    public static final int zxing_framing_rect_width = 1113;
    public static final int zxing_possible_result_points = 1114;
    public static final int zxing_preview_scaling_strategy = 1115;
    public static final int zxing_result_view = 1116;
    public static final int zxing_scanner_layout = 1117;
    public static final int zxing_use_texture_view = 1118;
    public static final int zxing_viewfinder_laser = 1119;
    public static final int zxing_viewfinder_mask = 1120;
  }
}
