/*
 * Holds integer ids as public static final fields, grouped by kind in nested holder classes, with
 * no methods and no state that changes. Styleable pairs int arrays with int index constants whose
 * names begin with the array's name and whose values are positions in that array. Drawable and
 * Drawable2 share one numeric range, ColorIds holds colour ids, most of them in a base and _black
 * pair, and StringArrays holds a small contiguous block. Other code reads a value by qualified
 * name, such as ResourceIds.Styleable.CTitleBar_titleTxt, so renaming a field or moving it to
 * another holder changes every such reference. Each int field is a constant variable, so javac
 * copies its value into the classes that use it, and a changed value reaches them only after they
 * are recompiled.
 */
package cn.galvizo;

/**
 * The outer class only groups the nested holders, and every nested class is static, so a field is
 * reached as ResourceIds.Holder.name with no instance. Apart from the small index constants, every
 * value lies between 16842948 and 2131298468, below Integer.MAX_VALUE (2147483647). Each is
 * therefore a positive int, and hex forms such as 0x7f0200f8, whose top digit is 7, never wrap to
 * a negative number.
 */
public final class ResourceIds {
    /**
     * Styleable has two kinds of member that belong together only by name: an int[] such as
     * CTitleBar, and index constants such as CTitleBar_titleTxt that give a position in it. Every
     * pair must keep 0 <= index < array length. For example, CActionBarTitleBar has six entries,
     * so its constants may only be 0 to 5. Arrays are declared both at the top and in a block near
     * the end of this class, and where a field sits in the source has no effect in Java.
     */
    public static final class Styleable {
        /**
         * AddStocksFooter has two entries. AddStocksFooter_addstockfootericon (0) selects
         * 2130772223 and AddStocksFooter_addstockfootertext (1) selects 2130772224. The final
         * keyword fixes only the array reference; elements can still be assigned through it, and
         * every reader of the shared array would see such a change.
         */
        public static final int[] AddStocksFooter = new int[]{2130772223, 2130772224};
        /**
         * Several index constants share a value. AddStocksFooter_addstockfootericon,
         * CBargainListView_listMode and CChart_chartTextSize are all 0, so two of them cannot be
         * case labels in one switch, because javac rejects duplicate case constants.
         */
        public static final int AddStocksFooter_addstockfootericon = 0;
        public static final int AddStocksFooter_addstockfootertext = 1;
        /**
         * CActionBarTitleBar holds six ascending values, 2130772145 to 2130772150, and the six
         * constants below use each index from 0 to 5 once. For example,
         * CActionBarTitleBar_subtitleTextSize is 3, so CActionBarTitleBar[3] is 2130772148.
         */
        public static final int[] CActionBarTitleBar = new int[]{2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150};
        /**
         * The constants here are in name order, not index order, so leftArrowDrawable (4) comes
         * before mainTitleTextColor (0). leftArrowDrawable selects CActionBarTitleBar[4], which is
         * 2130772149.
         */
        public static final int CActionBarTitleBar_leftArrowDrawable = 4;
        public static final int CActionBarTitleBar_mainTitleTextColor = 0;
        public static final int CActionBarTitleBar_mainTitleTextSize = 1;
        /**
         * rightArrwDrawable is 5, the last valid position, and CActionBarTitleBar[5] is
         * 2130772150. A seventh attribute would need both a longer array and a new constant with
         * the value 6.
         */
        public static final int CActionBarTitleBar_rightArrwDrawable = 5;
        public static final int CActionBarTitleBar_subtitleTextColor = 2;
        public static final int CActionBarTitleBar_subtitleTextSize = 3;
        /**
         * CBargainListView has a single entry, 2130772058, so CBargainListView_listMode must be 0.
         * Any other index used on this array throws ArrayIndexOutOfBoundsException.
         */
        public static final int[] CBargainListView = new int[]{2130772058};
        public static final int CBargainListView_listMode = 0;
        /**
         * CBengbengDialog has two entries. CBengbengDialog_dialogLayout (0) selects 2130772151 and
         * CBengbengDialog_dialogWidth (1) selects 2130772152.
         */
        public static final int[] CBengbengDialog = new int[]{2130772151, 2130772152};
        public static final int CBengbengDialog_dialogLayout = 0;
        public static final int CBengbengDialog_dialogWidth = 1;
        /**
         * The CBlock_ constants index the five-entry CBlock array declared under the attribute
         * arrays comment further down, whose values run from 2130772060 to 2130772064. The order
         * is blockName 0, blockId 1, blockTag 2, blockLayout 3, blockTitle 4, so
         * CBlock_blockLayout picks 2130772063.
         */
        public static final int CBlock_blockId = 1;
        public static final int CBlock_blockLayout = 3;
        public static final int CBlock_blockName = 0;
        public static final int CBlock_blockTag = 2;
        public static final int CBlock_blockTitle = 4;
        /**
         * CButtonBarView has 24 entries, 2130772068 to 2130772091, and its 24 constants use each
         * index 0 to 23 exactly once. Inserting a value in the middle of the array would force
         * every constant at or above that position to be renumbered. Appending it keeps the
         * existing constants valid and gives the new attribute index 24.
         */
        public static final int CButtonBarView_itemBackground = 2;
        public static final int CButtonBarView_itemBottomMargin = 7;
        public static final int CButtonBarView_itemBottomPadding = 12;
        /**
         * itemGravity is 22, so it selects CButtonBarView[22], which is 2130772068 + 22 =
         * 2130772090.
         */
        public static final int CButtonBarView_itemGravity = 22;
        public static final int CButtonBarView_itemLeftMargin = 4;
        public static final int CButtonBarView_itemLeftPadding = 9;
        public static final int CButtonBarView_itemMargin = 3;
        public static final int CButtonBarView_itemPadding = 8;
        public static final int CButtonBarView_itemRightMargin = 6;
        public static final int CButtonBarView_itemRightPadding = 11;
        /**
         * itemStyle (23) is the highest index in this group and selects the final element,
         * 2130772091.
         */
        public static final int CButtonBarView_itemStyle = 23;
        public static final int CButtonBarView_itemTextColor = 14;
        public static final int CButtonBarView_itemTextFamilyName = 16;
        public static final int CButtonBarView_itemTextShadowColor = 18;
        public static final int CButtonBarView_itemTextShadowDx = 19;
        public static final int CButtonBarView_itemTextShadowDy = 20;
        public static final int CButtonBarView_itemTextShadowRadius = 21;
        public static final int CButtonBarView_itemTextSize = 13;
        public static final int CButtonBarView_itemTextStyle = 15;
        public static final int CButtonBarView_itemTopMargin = 5;
        public static final int CButtonBarView_itemTopPadding = 10;
        public static final int CButtonBarView_itemTypeface = 17;
        /**
         * menubarBackground (1) and menubarHeight (0) take the first two positions, 2130772069 and
         * 2130772068, ahead of all the item attributes.
         */
        public static final int CButtonBarView_menubarBackground = 1;
        public static final int CButtonBarView_menubarHeight = 0;
        /**
         * CChart_chartTextSize indexes the one-entry CChart array, 2130772057.
         * CCheckBoxPreference_checkBox_check, just below, does the same for the one-entry
         * CCheckBoxPreference array, 2130772117.
         */
        public static final int CChart_chartTextSize = 0;
        public static final int CCheckBoxPreference_checkBox_check = 0;
        /**
         * CCursorView has eight entries, 2130772163 to 2130772170. cursorRadius (0) selects the
         * first and cursorHighlightStyle (7) the last. The normal colour, stroke colour and style
         * take 2 to 4, and the highlight versions of the same three take 5 to 7.
         */
        public static final int CCursorView_cursorGap = 1;
        public static final int CCursorView_cursorHighlightColor = 5;
        public static final int CCursorView_cursorHighlightStrokeColor = 6;
        public static final int CCursorView_cursorHighlightStyle = 7;
        public static final int CCursorView_cursorNormalColor = 2;
        public static final int CCursorView_cursorNormalStrokeColor = 3;
        public static final int CCursorView_cursorNormalStyle = 4;
        public static final int CCursorView_cursorRadius = 0;
        /**
         * CEntryGroupPreference has three entries. entryNames (0) gives 2130772114, biserial (1)
         * gives 2130772115 and blockLayoutIds (2) gives 2130772116.
         */
        public static final int CEntryGroupPreference_biserial = 1;
        public static final int CEntryGroupPreference_blockLayoutIds = 2;
        public static final int CEntryGroupPreference_entryNames = 0;
        /**
         * CInfoNavigationBar and CInfoRootPanel each have two entries. handleButton (0) and
         * menubarStyle (1) select 2130772092 and 2130772093. adPanelCollapseButton (0) and
         * adPanelHeight (1) select 2130772161 and 2130772162 from the other array.
         */
        public static final int CInfoNavigationBar_handleButton = 0;
        public static final int CInfoNavigationBar_menubarStyle = 1;
        public static final int CInfoRootPanel_adPanelCollapseButton = 0;
        public static final int CInfoRootPanel_adPanelHeight = 1;
        /**
         * CMenuBarView has three entries, 2130772065 to 2130772067: moreIcon 0, moreTitle 1 and
         * displayCountLimits 2. displayCountLimits therefore picks 2130772067.
         */
        public static final int CMenuBarView_displayCountLimits = 2;
        public static final int CMenuBarView_moreIcon = 0;
        public static final int CMenuBarView_moreTitle = 1;
        /**
         * CNestedScrollView_nested indexes the one-entry CNestedScrollView array, whose only value
         * is 2130772190.
         */
        public static final int CNestedScrollView_nested = 0;
        /**
         * CPagerSlidingTabStrip has 13 entries, 2130772235 to 2130772247, and its 13 constants use
         * each index 0 to 12 once. indicatorstyle, the only name here without the psts prefix,
         * holds the last index, 12, and selects 2130772247. pstsIndicatorColor (0) selects
         * 2130772235.
         */
        public static final int CPagerSlidingTabStrip_indicatorstyle = 12;
        public static final int CPagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int CPagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int CPagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int CPagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int CPagerSlidingTabStrip_pstsItemTextSelectColor = 11;
        public static final int CPagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int CPagerSlidingTabStrip_pstsShouldExpand = 9;
        public static final int CPagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int CPagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int CPagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int CPagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int CPagerSlidingTabStrip_pstsUnderlineHeight = 4;
        /**
         * CPreference has five entries, 2130772103 to 2130772107: text 0, label 1, key 2,
         * titleTextSize 3, labelTextSize 4. CPreference_key therefore selects 2130772105.
         */
        public static final int CPreference_key = 2;
        public static final int CPreference_label = 1;
        public static final int CPreference_labelTextSize = 4;
        public static final int CPreference_text = 0;
        public static final int CPreference_titleTextSize = 3;
        /**
         * CQuotaEditor has three entries. itemCount (0) gives 2130772122, max (1) gives 2130772123
         * and canAddOrDelete (2) gives 2130772124.
         */
        public static final int CQuotaEditor_canAddOrDelete = 2;
        public static final int CQuotaEditor_itemCount = 0;
        public static final int CQuotaEditor_max = 1;
        /**
         * CRadioGroupPreference (six entries, 2130772108 to 2130772113) and CRadioGroup (eight
         * entries, 2130772125 to 2130772132) share their first three positions: radioLables 0,
         * orientation 1, wrapOfThreshold 2. After that they differ; for example, fixedPitch is 4
         * here and 3 in CRadioGroup. A constant from one group must not be used on the other
         * group's array.
         */
        public static final int CRadioGroupPreference_radiogroup_fixedPitch = 4;
        public static final int CRadioGroupPreference_radiogroup_lineHeight = 5;
        public static final int CRadioGroupPreference_radiogroup_orientation = 1;
        public static final int CRadioGroupPreference_radiogroup_radioLables = 0;
        public static final int CRadioGroupPreference_radiogroup_radioTextSize = 3;
        public static final int CRadioGroupPreference_radiogroup_wrapOfThreshold = 2;
        /**
         * CRadioGroup_buttonStyle is 4, so it selects CRadioGroup[4], which is 2130772129.
         * radioLineHeight (7) selects the last value, 2130772132.
         */
        public static final int CRadioGroup_buttonStyle = 4;
        public static final int CRadioGroup_fixedPitch = 3;
        public static final int CRadioGroup_orientation = 1;
        public static final int CRadioGroup_radioGravity = 6;
        public static final int CRadioGroup_radioLables = 0;
        public static final int CRadioGroup_radioLineHeight = 7;
        public static final int CRadioGroup_radioTextSize = 5;
        public static final int CRadioGroup_wrapOfThreshold = 2;
        /**
         * CSeekbarPreference has four entries, 2130772118 to 2130772121: seekbar_min 0,
         * seekbar_max 1, seekbar_progress 2, valueFormat 3. The positions of min and max are the
         * reverse of their name order.
         */
        public static final int CSeekbarPreference_seekbar_max = 1;
        public static final int CSeekbarPreference_seekbar_min = 0;
        public static final int CSeekbarPreference_seekbar_progress = 2;
        public static final int CSeekbarPreference_valueFormat = 3;
        /**
         * CSignText_signVisibility indexes the one-entry CSignText array, 2130772059.
         */
        public static final int CSignText_signVisibility = 0;
        /**
         * CStockTheme is the largest array, with 70 entries from 2130771968 to 2130772037, and the
         * 70 CStockTheme_ constants use each index 0 to 69 once. Any CStockTheme_X resolves to
         * 2130771968 + X. For actionBarArrowPadding, which is 9, that gives 2130771977.
         */
        public static final int CStockTheme_actionBarArrowPadding = 9;
        public static final int CStockTheme_actionBarBackButtonDrawable = 0;
        public static final int CStockTheme_actionBarBackground = 1;
        public static final int CStockTheme_actionBarHeight = 2;
        public static final int CStockTheme_actionBarLeftArrowDrawable = 7;
        public static final int CStockTheme_actionBarMainTitleTextColor = 5;
        public static final int CStockTheme_actionBarMainTitleTextSize = 3;
        /**
         * The actionBarNavigation attributes do not form one run. They are MenuBarBackground 21,
         * MenubarHeight 22, ItemTextSize 23, ItemTextColor 24, ItemBackground 25, ItemGravity 26,
         * MoreTitle 27 and MoreIcon 28, with MenuBarStyle apart at 32.
         */
        public static final int CStockTheme_actionBarNavigationItemBackground = 25;
        public static final int CStockTheme_actionBarNavigationItemGravity = 26;
        public static final int CStockTheme_actionBarNavigationItemTextColor = 24;
        public static final int CStockTheme_actionBarNavigationItemTextSize = 23;
        public static final int CStockTheme_actionBarNavigationMenuBarBackground = 21;
        public static final int CStockTheme_actionBarNavigationMenuBarStyle = 32;
        public static final int CStockTheme_actionBarNavigationMenubarHeight = 22;
        public static final int CStockTheme_actionBarNavigationMoreIcon = 28;
        public static final int CStockTheme_actionBarNavigationMoreTitle = 27;
        /**
         * The actionBarOptions attributes are split the same way. MenubarHeight 11, ItemBackground
         * 12, ItemGravity 13 and MoreIcon 14 form a run, while OptionsMenuBarStyle sits at 31.
         */
        public static final int CStockTheme_actionBarOptionsItemBackground = 12;
        public static final int CStockTheme_actionBarOptionsItemGravity = 13;
        public static final int CStockTheme_actionBarOptionsMenuBarStyle = 31;
        public static final int CStockTheme_actionBarOptionsMenubarHeight = 11;
        public static final int CStockTheme_actionBarOptionsMoreIcon = 14;
        public static final int CStockTheme_actionBarRightArrowDrawable = 8;
        /**
         * The five style attributes sit together at 29 to 33 instead of beside their groups:
         * actionBarStyle 29, TitleBarStyle 30, OptionsMenuBarStyle 31, NavigationMenuBarStyle 32
         * and TabBarStyle 33.
         */
        public static final int CStockTheme_actionBarStyle = 29;
        public static final int CStockTheme_actionBarSubtitleTextColor = 6;
        public static final int CStockTheme_actionBarSubtitleTextSize = 4;
        public static final int CStockTheme_actionBarTabBarStyle = 33;
        /**
         * The actionBarTab attributes form one run, 15 to 20: TabMenuBarHeight 15,
         * TabMenuBarBackground 16, TabItemTextSize 17, TabItemTextColor 18, TabItemGravity 19,
         * TabItemBackground 20.
         */
        public static final int CStockTheme_actionBarTabItemBackground = 20;
        public static final int CStockTheme_actionBarTabItemGravity = 19;
        public static final int CStockTheme_actionBarTabItemTextColor = 18;
        public static final int CStockTheme_actionBarTabItemTextSize = 17;
        public static final int CStockTheme_actionBarTabMenuBarBackground = 16;
        public static final int CStockTheme_actionBarTabMenuBarHeight = 15;
        public static final int CStockTheme_actionBarTitleBarStyle = 30;
        public static final int CStockTheme_actionBarTitleBarWidth = 10;
        /**
         * The cbengbeng attributes fill indices 34 to 67. cbengbengLayout (34) selects 2130771968
         * + 34 = 2130772002, and cbengbengBackground (35) selects 2130772003.
         */
        public static final int CStockTheme_cbengbengBackground = 35;
        public static final int CStockTheme_cbengbengButtonBackground = 59;
        public static final int CStockTheme_cbengbengButtonBarBackground = 60;
        public static final int CStockTheme_cbengbengButtonMargin = 66;
        public static final int CStockTheme_cbengbengButtonTextSize = 61;
        public static final int CStockTheme_cbengbengContentBackground = 57;
        public static final int CStockTheme_cbengbengContentHorizontalPadding = 58;
        public static final int CStockTheme_cbengbengContentMinHeight = 56;
        public static final int CStockTheme_cbengbengContentTextColor = 55;
        public static final int CStockTheme_cbengbengContentTextSize = 54;
        /**
         * cbengbengDialogStyle is 67, the highest cbengbeng index, giving 2130772035.
         * cbengbengButtonMargin (66) is apart from the other button attributes at 59 to 61.
         */
        public static final int CStockTheme_cbengbengDialogStyle = 67;
        public static final int CStockTheme_cbengbengLayout = 34;
        public static final int CStockTheme_cbengbengMarginBottom = 39;
        public static final int CStockTheme_cbengbengMarginLeft = 40;
        public static final int CStockTheme_cbengbengMarginRight = 41;
        public static final int CStockTheme_cbengbengMarginTop = 38;
        public static final int CStockTheme_cbengbengNavArrowNextDrawable = 50;
        public static final int CStockTheme_cbengbengNavArrowPrevDrawable = 49;
        public static final int CStockTheme_cbengbengNegativeButtonTextColor = 64;
        public static final int CStockTheme_cbengbengNegativeButtonTextStyle = 65;
        public static final int CStockTheme_cbengbengPadding = 36;
        public static final int CStockTheme_cbengbengPositiveButtonTextColor = 62;
        public static final int CStockTheme_cbengbengPositiveButtonTextStyle = 63;
        public static final int CStockTheme_cbengbengSubtitleTextColor = 47;
        public static final int CStockTheme_cbengbengSubtitleTextSize = 46;
        public static final int CStockTheme_cbengbengSubtitleTextStyle = 48;
        public static final int CStockTheme_cbengbengTitleBackground = 52;
        public static final int CStockTheme_cbengbengTitleHeight = 51;
        public static final int CStockTheme_cbengbengTitleHorizontalPadding = 53;
        public static final int CStockTheme_cbengbengTitleIconMargin = 42;
        public static final int CStockTheme_cbengbengTitleTextColor = 44;
        public static final int CStockTheme_cbengbengTitleTextSize = 43;
        public static final int CStockTheme_cbengbengTitleTextStyle = 45;
        public static final int CStockTheme_cbengbengWidth = 37;
        /**
         * The two cinfo attributes end the array. cinfoNavigationBarHandleButton (68) selects
         * 2130772036 and cinfoNavigationBarStyle (69) selects 2130772037, the final element.
         */
        public static final int CStockTheme_cinfoNavigationBarHandleButton = 68;
        public static final int CStockTheme_cinfoNavigationBarStyle = 69;
        /**
         * CSubTitleBar_one and CSubTitleBar_two are separate one-entry arrays. Both constants are
         * 0 yet resolve to different values: CSubTitleBar_one[0] is 2130772099 and
         * CSubTitleBar_two[0] is 2130772098.
         */
        public static final int CSubTitleBar_one_subtitle_style_one = 0;
        public static final int CSubTitleBar_two_subtitle_style_two = 0;
        /**
         * CTitleBar has six entries, 2130772191 to 2130772196: leftIcn 0, titleTxt 1, titleIcn 2,
         * rightIcn1 3, rightIcn2 4, backTxt 5. CTitleBar_backTxt therefore selects 2130772196.
         */
        public static final int CTitleBar_backTxt = 5;
        public static final int CTitleBar_leftIcn = 0;
        public static final int CTitleBar_rightIcn1 = 3;
        public static final int CTitleBar_rightIcn2 = 4;
        public static final int CTitleBar_titleIcn = 2;
        public static final int CTitleBar_titleTxt = 1;
        /**
         * CTopicItemView has two entries. background (0) gives 2130772199 and viewHeight (1) gives
         * 2130772200.
         */
        public static final int CTopicItemView_background = 0;
        public static final int CTopicItemView_viewHeight = 1;
        /**
         * CalendarView has 16 entries, 2130772286 to 2130772301, and its 16 constants use each
         * index 0 to 15 once. ctextSize (0) selects 2130772286 and isSingleLine (15) selects the
         * last, 2130772301.
         */
        public static final int CalendarView_bgColor = 11;
        public static final int CalendarView_bgDrawable = 12;
        public static final int CalendarView_ctextSize = 0;
        /**
         * The day_ attributes take 5 to 10: tc_normal 5, tc_select 6, tc_weekend 7, tc_disable 8,
         * bgToday 9, bgDrawable 10. CalendarView_day_bgDrawable therefore selects 2130772296.
         */
        public static final int CalendarView_day_bgDrawable = 10;
        public static final int CalendarView_day_bgToday = 9;
        public static final int CalendarView_day_tc_disable = 8;
        public static final int CalendarView_day_tc_normal = 5;
        public static final int CalendarView_day_tc_select = 6;
        public static final int CalendarView_day_tc_weekend = 7;
        public static final int CalendarView_isSingleLine = 15;
        public static final int CalendarView_title_bg = 4;
        public static final int CalendarView_title_tc = 3;
        public static final int CalendarView_title_text = 2;
        public static final int CalendarView_title_textSize = 1;
        public static final int CalendarView_toggleDown = 14;
        public static final int CalendarView_toggleUp = 13;
        /**
         * CircleRectPageIndicator has 12 entries. Its first two, 16842948 and 16842964, are far
         * smaller than every other value in this class, and android_orientation (0) and
         * android_background (1) select them. The page_ constants take 2 to 11 and select
         * 2130772225 to 2130772234, so page_activeType (11) gives 2130772234.
         */
        public static final int CircleRectPageIndicator_android_background = 1;
        public static final int CircleRectPageIndicator_android_orientation = 0;
        public static final int CircleRectPageIndicator_page_activeColor = 3;
        public static final int CircleRectPageIndicator_page_activeType = 11;
        public static final int CircleRectPageIndicator_page_centered = 2;
        public static final int CircleRectPageIndicator_page_drawStyle = 9;
        public static final int CircleRectPageIndicator_page_inactiveColor = 4;
        public static final int CircleRectPageIndicator_page_inactiveType = 10;
        public static final int CircleRectPageIndicator_page_radius = 5;
        public static final int CircleRectPageIndicator_page_snap = 6;
        public static final int CircleRectPageIndicator_page_strokeColor = 7;
        public static final int CircleRectPageIndicator_page_strokeWidth = 8;
        /**
         * CustomTheme_gifViewStyle indexes the one-entry CustomTheme array, 2130772304, which is
         * the highest value held by any array in this class.
         */
        public static final int CustomTheme_gifViewStyle = 0;
        /**
         * DragSortListView has 18 entries, 2130772268 to 2130772285, and its constants use each
         * index 0 to 17 once. dslv_click_remove_id is 16, so it picks 2130772284.
         * dslv_use_default_controller (17) picks the last, 2130772285.
         */
        public static final int DragSortListView_dslv_click_remove_id = 16;
        public static final int DragSortListView_dslv_collapsed_height = 0;
        public static final int DragSortListView_dslv_drag_enabled = 10;
        public static final int DragSortListView_dslv_drag_handle_id = 14;
        public static final int DragSortListView_dslv_drag_scroll_start = 1;
        public static final int DragSortListView_dslv_drag_start_mode = 13;
        public static final int DragSortListView_dslv_drop_animation_duration = 9;
        public static final int DragSortListView_dslv_fling_handle_id = 15;
        public static final int DragSortListView_dslv_float_alpha = 6;
        public static final int DragSortListView_dslv_float_background_color = 3;
        public static final int DragSortListView_dslv_max_drag_scroll_speed = 2;
        public static final int DragSortListView_dslv_remove_animation_duration = 8;
        public static final int DragSortListView_dslv_remove_enabled = 12;
        public static final int DragSortListView_dslv_remove_mode = 4;
        public static final int DragSortListView_dslv_slide_shuffle_speed = 7;
        public static final int DragSortListView_dslv_sort_enabled = 11;
        public static final int DragSortListView_dslv_track_drag_sort = 5;
        public static final int DragSortListView_dslv_use_default_controller = 17;
        /**
         * ECirclePageIndicator has six entries, 2130772153 to 2130772158. Here name order matches
         * index order, from emoney_centered at 0 to emoney_strokeWidth at 5.
         */
        public static final int ECirclePageIndicator_emoney_centered = 0;
        public static final int ECirclePageIndicator_emoney_fillColor = 1;
        public static final int ECirclePageIndicator_emoney_radius = 2;
        public static final int ECirclePageIndicator_emoney_snap = 3;
        public static final int ECirclePageIndicator_emoney_strokeColor = 4;
        public static final int ECirclePageIndicator_emoney_strokeWidth = 5;
        /**
         * EViewPagerIndicator has two entries. circlePageIndicatorStyle (0) gives 2130772159 and
         * titlePageIndicatorStyle (1) gives 2130772160.
         */
        public static final int EViewPagerIndicator_circlePageIndicatorStyle = 0;
        public static final int EViewPagerIndicator_titlePageIndicatorStyle = 1;
        /**
         * FundCurveView has six entries, 2130772201 to 2130772206: startColor 0, endColor 1,
         * middleColor 2, textColor 3, frameColor 4, lineColor 5. Its first two values are the two
         * values of LinearLayoutShaderGradient, and both groups give startColor and endColor the
         * indices 0 and 1.
         */
        public static final int FundCurveView_endColor = 1;
        public static final int FundCurveView_frameColor = 4;
        public static final int FundCurveView_lineColor = 5;
        public static final int FundCurveView_middleColor = 2;
        public static final int FundCurveView_startColor = 0;
        public static final int FundCurveView_textColor = 3;
        /**
         * GifView has two entries. gif (0) selects 2130772302 and paused (1) selects 2130772303.
         */
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
        /**
         * HmPullToRefresh has 19 entries, 2130772171 to 2130772189, and its constants use each
         * index 0 to 18 once. ptrRefreshableViewBackground (0) picks 2130772171, ptrMode (4) picks
         * 2130772175 and ptrDrawableBottom (18) picks 2130772189.
         */
        public static final int HmPullToRefresh_ptrAdapterViewBackground = 16;
        public static final int HmPullToRefresh_ptrAnimationStyle = 12;
        /**
         * ptrDrawable, ptrDrawableStart and ptrDrawableEnd are 6, 7 and 8. ptrDrawableTop and
         * ptrDrawableBottom come after every other attribute, at 17 and 18.
         */
        public static final int HmPullToRefresh_ptrDrawable = 6;
        public static final int HmPullToRefresh_ptrDrawableBottom = 18;
        public static final int HmPullToRefresh_ptrDrawableEnd = 8;
        public static final int HmPullToRefresh_ptrDrawableStart = 7;
        public static final int HmPullToRefresh_ptrDrawableTop = 17;
        public static final int HmPullToRefresh_ptrHeaderBackground = 1;
        public static final int HmPullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int HmPullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int HmPullToRefresh_ptrHeaderTextColor = 2;
        public static final int HmPullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int HmPullToRefresh_ptrMode = 4;
        public static final int HmPullToRefresh_ptrOverScroll = 9;
        public static final int HmPullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int HmPullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int HmPullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int HmPullToRefresh_ptrShowIndicator = 5;
        public static final int HmPullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * HotStockSubTitleBar has six entries, 2130772217 to 2130772222: subtitleName 0,
         * subtitleNameColor 1, subtitleColor 2, subtitleMoreAvailable 3, subtitleDateAvailable 4,
         * subtitleMoreDrawable 5.
         */
        public static final int HotStockSubTitleBar_subtitleColor = 2;
        public static final int HotStockSubTitleBar_subtitleDateAvailable = 4;
        public static final int HotStockSubTitleBar_subtitleMoreAvailable = 3;
        public static final int HotStockSubTitleBar_subtitleMoreDrawable = 5;
        public static final int HotStockSubTitleBar_subtitleName = 0;
        public static final int HotStockSubTitleBar_subtitleNameColor = 1;
        /**
         * IndSettingsView has two entries. leftTextViewWidth (0) gives 2130772197 and
         * rightTextViewWidth (1) gives 2130772198.
         */
        public static final int IndSettingsView_leftTextViewWidth = 0;
        public static final int IndSettingsView_rightTextViewWidth = 1;
        /**
         * LinearLayoutShaderGradient holds {2130772201, 2130772202}, the same numbers at the same
         * positions as FundCurveView[0] and FundCurveView[1]. startColor (0) and endColor (1)
         * therefore resolve to the same values through either array.
         */
        public static final int LinearLayoutShaderGradient_endColor = 1;
        public static final int LinearLayoutShaderGradient_startColor = 0;
        /**
         * ManifestBlock has ten entries, 2130772258 to 2130772267: name 0, id 1, tag 2,
         * screenOrientation 3, title 4, layout 5, isMain 6, launchMode 7, action 8, backBlockId 9.
         * Its first three positions match CBlock's name, id and tag, but layout is 5 here while
         * CBlock_blockLayout is 3.
         */
        public static final int ManifestBlock_action = 8;
        public static final int ManifestBlock_backBlockId = 9;
        public static final int ManifestBlock_id = 1;
        public static final int ManifestBlock_isMain = 6;
        public static final int ManifestBlock_launchMode = 7;
        public static final int ManifestBlock_layout = 5;
        public static final int ManifestBlock_name = 0;
        public static final int ManifestBlock_screenOrientation = 3;
        public static final int ManifestBlock_tag = 2;
        public static final int ManifestBlock_title = 4;
        /**
         * PiccurArea_isClickable indexes the one-entry PiccurArea array, 2130772056.
         */
        public static final int PiccurArea_isClickable = 0;
        /**
         * PriceArea has three entries, 2130772047 to 2130772049: priceSize 0, priceDiffSize 1,
         * hpricespace 2.
         */
        public static final int PriceArea_hpricespace = 2;
        public static final int PriceArea_priceDiffSize = 1;
        public static final int PriceArea_priceSize = 0;
        /**
         * PriceDiffArea has six entries, 2130772050 to 2130772055: textSize 0, hdiffspace 1, row
         * 2, col 3, left_weight 4, center_weight 5. PriceDiffArea_col therefore selects
         * 2130772053.
         */
        public static final int PriceDiffArea_center_weight = 5;
        public static final int PriceDiffArea_col = 3;
        public static final int PriceDiffArea_hdiffspace = 1;
        public static final int PriceDiffArea_left_weight = 4;
        public static final int PriceDiffArea_row = 2;
        public static final int PriceDiffArea_textSize = 0;
        /**
         * PullToRefresh has four entries, 2130772094 to 2130772097: adapterViewBackground 0,
         * headerBackground 1, headerTextColor 2, mode 3. HmPullToRefresh_ptrHeaderBackground is
         * also 1, but on its own array it selects 2130772172, not 2130772095.
         */
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;
        /**
         * RoundProgressView has ten entries, 2130772207 to 2130772216: roundText 0, roundTextSize
         * 1, roundTextColor 2, roundColor 3, roundProgressColor 4, roundWitdh 5, roundMax 6,
         * roundTextAvailable 7, roundProgress 8, roundstyle 9. roundProgress therefore selects
         * 2130772215.
         */
        public static final int RoundProgressView_roundColor = 3;
        public static final int RoundProgressView_roundMax = 6;
        public static final int RoundProgressView_roundProgress = 8;
        public static final int RoundProgressView_roundProgressColor = 4;
        public static final int RoundProgressView_roundText = 0;
        public static final int RoundProgressView_roundTextAvailable = 7;
        public static final int RoundProgressView_roundTextColor = 2;
        public static final int RoundProgressView_roundTextSize = 1;
        public static final int RoundProgressView_roundWitdh = 5;
        public static final int RoundProgressView_roundstyle = 9;
        /**
         * SynRelativeLayout has three entries, 2130772038 to 2130772040: synView 0, placeView 1,
         * syncView_gravity 2.
         */
        public static final int SynRelativeLayout_placeView = 1;
        public static final int SynRelativeLayout_synView = 0;
        public static final int SynRelativeLayout_syncView_gravity = 2;
        /**
         * VTabBar has six entries, 2130772041 to 2130772046: itemTextColor_select 0,
         * itemTextColor_normal 1, headerBg 2, contentBg 3, isSelectAlignBottom 4, tabbar_mode 5.
         */
        public static final int VTabBar_contentBg = 3;
        public static final int VTabBar_headerBg = 2;
        public static final int VTabBar_isSelectAlignBottom = 4;
        public static final int VTabBar_itemTextColor_normal = 1;
        public static final int VTabBar_itemTextColor_select = 0;
        public static final int VTabBar_tabbar_mode = 5;
        /**
         * YMProgressWheel has ten entries, 2130772248 to 2130772257. matProg_progressIndeterminate
         * (0) selects the first and matProg_linearProgress (9) the last. Its name differs from
         * YmListView only in letter case, though the two arrays share no values.
         */
        public static final int YMProgressWheel_matProg_barColor = 1;
        public static final int YMProgressWheel_matProg_barSpinCycleTime = 5;
        public static final int YMProgressWheel_matProg_barWidth = 8;
        public static final int YMProgressWheel_matProg_circleRadius = 6;
        public static final int YMProgressWheel_matProg_fillRadius = 7;
        public static final int YMProgressWheel_matProg_linearProgress = 9;
        public static final int YMProgressWheel_matProg_progressIndeterminate = 0;
        public static final int YMProgressWheel_matProg_rimColor = 2;
        public static final int YMProgressWheel_matProg_rimWidth = 3;
        public static final int YMProgressWheel_matProg_spinSpeed = 4;
        /**
         * YmListView has five entries, 2130772140 to 2130772144: normal_height 0, expanded_height
         * 1, grabber 2, dragndrop_background 3, remove_mode 4.
         */
        public static final int YmListView_dragndrop_background = 3;
        public static final int YmListView_expanded_height = 1;
        public static final int YmListView_grabber = 2;
        public static final int YmListView_normal_height = 0;
        public static final int YmListView_remove_mode = 4;
        /**
         * cn_galvizo_widget_PagerControl has seven entries, 2130772133 to 2130772139: barColor 0,
         * highlightColor 1, emoney_fadeDelay 2, fadeDuration 3, roundRectRadius 4, defaultcircle
         * 5, highlightcircle 6.
         */
        public static final int cn_galvizo_widget_PagerControl_barColor = 0;
        public static final int cn_galvizo_widget_PagerControl_defaultcircle = 5;
        public static final int cn_galvizo_widget_PagerControl_emoney_fadeDelay = 2;
        public static final int cn_galvizo_widget_PagerControl_fadeDuration = 3;
        public static final int cn_galvizo_widget_PagerControl_highlightColor = 1;
        public static final int cn_galvizo_widget_PagerControl_highlightcircle = 6;
        public static final int cn_galvizo_widget_PagerControl_roundRectRadius = 4;
        /**
         * Each of these three constants indexes a one-entry array whose name it repeats.
         * subtitle_style_oneCBlockPager_field[0] is 2130772100, subtitle_style_oneTitleText[0] is
         * 2130772101 and subtitle_style_oneZDPM_field[0] is 2130772102.
         */
        public static final int subtitle_style_oneCBlockPager_field_subtitle_style_oneCBlockPager_field = 0;
        public static final int subtitle_style_oneTitleText_subtitle_style_oneTitleText = 0;
        public static final int subtitle_style_oneZDPM_field_subtitle_style_oneZDPM_field = 0;


    // Styleable attribute arrays
        public static final int[] CBlock = { 2130772060, 2130772061, 2130772062, 2130772063, 2130772064 };
        /**
         * CBlockingView has length 0, and no constant in this class starts with CBlockingView_, so
         * there is no valid index into it; reading CBlockingView[0] throws
         * ArrayIndexOutOfBoundsException. The CBlock array declared just above has five entries,
         * 2130772060 to 2130772064.
         */
        public static final int[] CBlockingView = {  };
        /**
         * CButtonBarView lists 24 consecutive values, so the value at index i is 2130772068 + i.
         * For example, CButtonBarView_itemTextSize (13) gives 2130772081.
         */
        public static final int[] CButtonBarView = { 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091 };
        public static final int[] CChart = { 2130772057 };
        public static final int[] CCheckBoxPreference = { 2130772117 };
        public static final int[] CCursorView = { 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170 };
        public static final int[] CEntryGroupPreference = { 2130772114, 2130772115, 2130772116 };
        public static final int[] CInfoNavigationBar = { 2130772092, 2130772093 };
        public static final int[] CInfoRootPanel = { 2130772161, 2130772162 };
        public static final int[] CMenuBarView = { 2130772065, 2130772066, 2130772067 };
        public static final int[] CNestedScrollView = { 2130772190 };
        public static final int[] CPagerSlidingTabStrip = { 2130772235, 2130772236, 2130772237, 2130772238, 2130772239, 2130772240, 2130772241, 2130772242, 2130772243, 2130772244, 2130772245, 2130772246, 2130772247 };
        public static final int[] CPreference = { 2130772103, 2130772104, 2130772105, 2130772106, 2130772107 };
        public static final int[] CQuotaEditor = { 2130772122, 2130772123, 2130772124 };
        public static final int[] CRadioGroup = { 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132 };
        public static final int[] CRadioGroupPreference = { 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113 };
        public static final int[] CSeekbarPreference = { 2130772118, 2130772119, 2130772120, 2130772121 };
        public static final int[] CSignText = { 2130772059 };
        /**
         * CStockTheme starts at 2130771968, the lowest value in these arrays apart from the two
         * small entries of CircleRectPageIndicator. Taken together, the arrays of this class use
         * every value from 2130771968 to 2130772304 once, except 2130772201 and 2130772202, which
         * FundCurveView and LinearLayoutShaderGradient both hold.
         */
        public static final int[] CStockTheme = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037 };
        public static final int[] CSubTitleBar_one = { 2130772099 };
        public static final int[] CSubTitleBar_two = { 2130772098 };
        public static final int[] CTitleBar = { 2130772191, 2130772192, 2130772193, 2130772194, 2130772195, 2130772196 };
        public static final int[] CTopicItemView = { 2130772199, 2130772200 };
        public static final int[] CalendarView = { 2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298, 2130772299, 2130772300, 2130772301 };
        /**
         * The two leading entries are the values chosen by
         * CircleRectPageIndicator_android_orientation and
         * CircleRectPageIndicator_android_background. The remaining ten run from 2130772225 to
         * 2130772234, so page_radius (5) selects 2130772228.
         */
        public static final int[] CircleRectPageIndicator = { 16842948, 16842964, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232, 2130772233, 2130772234 };
        public static final int[] CustomTheme = { 2130772304 };
        public static final int[] DragSortListView = { 2130772268, 2130772269, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276, 2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283, 2130772284, 2130772285 };
        public static final int[] ECirclePageIndicator = { 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158 };
        public static final int[] EViewPagerIndicator = { 2130772159, 2130772160 };
        public static final int[] FundCurveView = { 2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206 };
        public static final int[] GifView = { 2130772302, 2130772303 };
        public static final int[] HmPullToRefresh = { 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181, 2130772182, 2130772183, 2130772184, 2130772185, 2130772186, 2130772187, 2130772188, 2130772189 };
        public static final int[] HotStockSubTitleBar = { 2130772217, 2130772218, 2130772219, 2130772220, 2130772221, 2130772222 };
        public static final int[] IndSettingsView = { 2130772197, 2130772198 };
        /**
         * This array repeats FundCurveView's first two values, but each initializer builds its own
         * array, so assigning into one leaves the other unchanged.
         */
        public static final int[] LinearLayoutShaderGradient = { 2130772201, 2130772202 };
        public static final int[] ManifestBlock = { 2130772258, 2130772259, 2130772260, 2130772261, 2130772262, 2130772263, 2130772264, 2130772265, 2130772266, 2130772267 };
        public static final int[] PiccurArea = { 2130772056 };
        public static final int[] PriceArea = { 2130772047, 2130772048, 2130772049 };
        public static final int[] PriceDiffArea = { 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055 };
        public static final int[] PullToRefresh = { 2130772094, 2130772095, 2130772096, 2130772097 };
        public static final int[] RoundProgressView = { 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213, 2130772214, 2130772215, 2130772216 };
        public static final int[] SynRelativeLayout = { 2130772038, 2130772039, 2130772040 };
        public static final int[] VTabBar = { 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046 };
        public static final int[] YMProgressWheel = { 2130772248, 2130772249, 2130772250, 2130772251, 2130772252, 2130772253, 2130772254, 2130772255, 2130772256, 2130772257 };
        public static final int[] YmListView = { 2130772140, 2130772141, 2130772142, 2130772143, 2130772144 };
        public static final int[] cn_galvizo_widget_PagerControl = { 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139 };
        public static final int[] subtitle_style_oneCBlockPager_field = { 2130772100 };
        public static final int[] subtitle_style_oneTitleText = { 2130772101 };
        /**
         * Arrays and constants are linked only by the shared name prefix. Java checks nothing
         * about an index constant staying inside its array, so after an array is renamed or
         * shortened, its constants must be checked by hand.
         */
        public static final int[] subtitle_style_oneZDPM_field = { 2130772102 };
    }

    // Drawable resource identifiers
    public static final class Drawable {
        /**
         * Drawable values start here at 2130837504. Through most of this class they rise by one
         * per field in declaration order: ab_tab_item_background is 2130837505 and about_qq is
         * 2130837506. The hex fields further down use the same range, since 0x7f020000 equals
         * 2130837504.
         */
        public static final int ab_nav_item_background                      = 2130837504;
        public static final int ab_tab_item_background                      = 2130837505;
        public static final int about_qq                                    = 2130837506;
        public static final int about_tel                                   = 2130837507;
        public static final int activity_list_item_bg                       = 2130837508;
        public static final int add_navp                                    = 2130837509;
        /**
         * In this stretch a name and its _black form are adjacent in value, as with add_navp at
         * 2130837509 and add_navp_black at 2130837510. That holds only because their names sort
         * next to each other, and later groups break it.
         */
        public static final int add_navp_black                              = 2130837510;
        public static final int addzxg_radio_btn                            = 2130837511;
        public static final int addzxg_radio_btn_black                      = 2130837512;
        public static final int addzxg_search                               = 2130837513;
        public static final int alert_add_btn_bg                            = 2130837514;
        public static final int alert_add_btn_bg_red                        = 2130837515;
        public static final int alert_add_btn_cancel                        = 2130837516;
        public static final int alert_add_navigate_bg                       = 2130837517;
        public static final int alert_add_navigate_bg_black                 = 2130837518;
        public static final int alert_add_navigate_icon1h                   = 2130837519;
        public static final int alert_add_navigate_icon1n                   = 2130837520;
        public static final int alert_add_navigate_icon1n_black             = 2130837521;
        public static final int alert_add_navigate_icon2h                   = 2130837522;
        public static final int alert_add_navigate_icon2n                   = 2130837523;
        public static final int alert_add_navigate_icon2n_black             = 2130837524;
        public static final int alert_bell_yellow                           = 2130837525;
        public static final int alert_checkbox_h                            = 2130837526;
        public static final int alert_checkbox_n                            = 2130837527;
        public static final int alert_count_bg                              = 2130837528;
        public static final int alert_dot                                   = 2130837529;
        public static final int alert_his_notrigger                         = 2130837530;
        public static final int alert_radio_btn                             = 2130837531;
        public static final int alert_select_bg                             = 2130837532;
        public static final int alert_select_bg_black                       = 2130837533;
        public static final int alert_setup_check                           = 2130837534;
        public static final int alert_setup_check_black                     = 2130837535;
        public static final int alert_stock_icon                            = 2130837536;
        public static final int alert_title_bg                              = 2130837537;
        public static final int alert_title_bg01                            = 2130837538;
        public static final int alert_title_bg_black                        = 2130837539;
        public static final int alertmanagerdelet                           = 2130837540;
        public static final int alertsets_menutitle_bg                      = 2130837541;
        public static final int alertsets_menutitle_bg_black                = 2130837542;
        public static final int alertsetup                                  = 2130837543;
        public static final int alertsetup_black                            = 2130837544;
        public static final int all_month_weeks_shouyi                      = 2130837545;
        public static final int all_month_weeks_shouyi_black                = 2130837546;
        public static final int anim_niu                                    = 2130837547;
        public static final int anim_niu_2                                  = 2130837548;
        public static final int anim_niu_black                              = 2130837549;
        public static final int anim_user_tip_arrow                         = 2130837550;
        public static final int anim_white_niu                              = 2130837551;
        public static final int anim_zhendonghua                            = 2130837552;
        public static final int anim_zhendonghua_black                      = 2130837553;
        public static final int app_icon_shishi                             = 2130837554;
        public static final int app_quote_mnmm_icon                         = 2130837555;
        public static final int app_quote_mnmm_icon_black                   = 2130837556;
        public static final int app_quote_trade_icon                        = 2130837557;
        public static final int app_quote_trade_icon_black                  = 2130837558;
        public static final int app_widget_bg                               = 2130837559;
        public static final int app_widget_bg_dither                        = 2130837560;
        public static final int app_widget_bg_down                          = 2130837561;
        public static final int app_widget_bg_one                           = 2130837562;
        public static final int app_widget_bg_up                            = 2130837563;
        public static final int app_widget_divider                          = 2130837564;
        public static final int app_widget_divider_2                        = 2130837565;
        public static final int app_widget_stock_chooser_hint_bg            = 2130837566;
        public static final int app_widget_stock_chooser_hint_bg_black      = 2130837567;
        public static final int app_widget_title_bar_progress               = 2130837568;
        public static final int app_widget_title_name                       = 2130837569;
        public static final int arrow_down                                  = 2130837570;
        public static final int arrow_five                                  = 2130837571;
        public static final int arrow_four                                  = 2130837572;
        public static final int arrow_one                                   = 2130837573;
        public static final int arrow_six                                   = 2130837574;
        public static final int arrow_three                                 = 2130837575;
        public static final int arrow_two                                   = 2130837576;
        public static final int asterisk_orange                             = 2130837577;
        public static final int back_normal                                 = 2130837578;
        public static final int back_selected                               = 2130837579;
        public static final int baocun_alert                                = 2130837580;
        public static final int bargain_d                                   = 2130837581;
        public static final int bargain_title_bg                            = 2130837582;
        public static final int bargain_title_bg_black                      = 2130837583;
        public static final int bargain_z                                   = 2130837584;
        public static final int bars_quote_icon                             = 2130837585;
        public static final int bianji                                      = 2130837586;
        public static final int big_news_item_bg                            = 2130837587;
        public static final int bsdyj_icon                                  = 2130837588;
        public static final int btn_fresh                                   = 2130837589;
        public static final int btn_fresh_normal                            = 2130837590;
        public static final int btn_fresh_pressed                           = 2130837591;
        /**
         * btn_login, btn_login_disabled, btn_login_normal and btn_login_pressed are four
         * consecutive values, 2130837592 to 2130837595. btn_fresh and its _normal and _pressed
         * forms sit just below them, at 2130837589 to 2130837591.
         */
        public static final int btn_login                                   = 2130837592;
        public static final int btn_login_disabled                          = 2130837593;
        public static final int btn_login_normal                            = 2130837594;
        public static final int btn_login_pressed                           = 2130837595;
        public static final int cbb_background                              = 2130837596;
        public static final int cbengbeng_background                        = 2130837597;
        public static final int cbengbeng_background_black                  = 2130837598;
        public static final int cbengbeng_bg                                = 2130837599;
        public static final int cbengbeng_bottombar_bg                      = 2130837600;
        public static final int cbengbeng_btn                               = 2130837601;
        public static final int cbengbeng_btn_normal                        = 2130837602;
        public static final int cbengbeng_btn_pressed                       = 2130837603;
        public static final int cbengbeng_button_background                 = 2130837604;
        public static final int cbengbeng_button_background_black           = 2130837605;
        public static final int cbengbeng_button_background_secondary       = 2130837606;
        public static final int cbengbeng_button_background_secondary_black = 2130837607;
        public static final int cbengbeng_title_arrow_next                  = 2130837608;
        public static final int cbengbeng_title_arrow_prev                  = 2130837609;
        /**
         * cbengbeng_title_btn_left_arrow with its _normal and _press forms is 2130837610 to
         * 2130837612. The matching right arrow set follows at 2130837613 to 2130837615.
         */
        public static final int cbengbeng_title_btn_left_arrow              = 2130837610;
        public static final int cbengbeng_title_btn_left_arrow_normal       = 2130837611;
        public static final int cbengbeng_title_btn_left_arrow_press        = 2130837612;
        public static final int cbengbeng_title_btn_right_arrow             = 2130837613;
        public static final int cbengbeng_title_btn_right_arrow_normal      = 2130837614;
        public static final int cbengbeng_title_btn_right_arrow_press       = 2130837615;
        public static final int cbengbeng_titlebar_bg                       = 2130837616;
        public static final int choosestock_title_bg2                       = 2130837617;
        public static final int cinfo_ad_banner_close_btn                   = 2130837618;
        public static final int cinfo_block_bg                              = 2130837619;
        public static final int cinfo_detail_bottombar_bg_src               = 2130837620;
        public static final int cinfo_font_zoom_smaller_btn_disable         = 2130837621;
        public static final int cinfo_font_zoom_smaller_btn_normal          = 2130837622;
        public static final int cinfo_font_zoom_smaller_btn_pressed         = 2130837623;
        public static final int cinfo_ic_business                           = 2130837624;
        public static final int cinfo_ic_chart                              = 2130837625;
        public static final int cinfo_ic_company                            = 2130837626;
        public static final int cinfo_ic_expert                             = 2130837627;
        public static final int cinfo_ic_vip                                = 2130837628;
        public static final int cinfo_navbar_btn_more                       = 2130837629;
        public static final int cinfo_navbar_menu_btn                       = 2130837630;
        public static final int cinfo_navbar_menu_btn_normal                = 2130837631;
        public static final int cinfo_navbar_menu_btn_pressed               = 2130837632;
        public static final int cinfo_next_btn_normal                       = 2130837633;
        public static final int cinfo_share_btn_normal                      = 2130837634;
        public static final int cinfo_share_btn_pressed                     = 2130837635;
        public static final int close_normal                                = 2130837636;
        public static final int close_press                                 = 2130837637;
        public static final int close_selector                              = 2130837638;
        public static final int cnavigationbar_bg                           = 2130837639;
        public static final int cnavigationbar_bg_src                       = 2130837640;
        public static final int cnavigationbar_btn_pressed                  = 2130837641;
        /**
         * The coins_ fields break the sequence. They hold 2130838767 to 2130838796 in an order
         * that differs from their names, while the fields on either side,
         * cnavigationbar_btn_pressed and comm_answer_gs, are 2130837641 and 2130837642. In most
         * coins_ pairs the _black form is 13 higher, for example 2130838767 and 2130838780.
         */
        public static final int coins_golden_coin_icon                      = 2130838767;
        public static final int coins_golden_coin_icon_black                = 2130838780;
        public static final int coins_head_bg                               = 2130838768;
        public static final int coins_head_bg_black                         = 2130838781;
        public static final int coins_head_center_txt_icn                   = 2130838769;
        public static final int coins_head_center_txt_icn_black             = 2130838782;
        public static final int coins_head_level_ind                        = 2130838775;
        public static final int coins_head_level_ind_black                  = 2130838788;
        public static final int coins_head_level_prefix                     = 2130838774;
        public static final int coins_head_level_prefix_black               = 2130838787;
        public static final int coins_head_level_prefix_img                 = 2130838773;
        public static final int coins_head_level_prefix_img_black           = 2130838786;
        public static final int coins_menubar_background                    = 2130838772;
        public static final int coins_menubar_background_black              = 2130838785;
        /**
         * coins_privileges_go_btn_bg and its _black form differ by 17 (2130838779 and 2130838796),
         * not the 13 of the other coins_ pairs. A dark id therefore cannot be found by adding a
         * fixed offset.
         */
        public static final int coins_privileges_go_btn_bg                  = 2130838779;
        public static final int coins_privileges_go_btn_bg_black            = 2130838796;
        /**
         * coins_privileges_practice_btn_bg_black (2130838795) has no base
         * coins_privileges_practice_btn_bg in this class. The nearest name,
         * hq_coins_privileges_practice_btn_bg, is 0x7f020128, which is 2130837504 + 296 =
         * 2130837800.
         */
        public static final int coins_privileges_practice_btn_bg_black      = 2130838795;
        public static final int coins_privileges_row_arrow                  = 2130838778;
        public static final int coins_privileges_row_arrow_black            = 2130838791;
        public static final int coins_privileges_row_icon                   = 2130838777;
        public static final int coins_privileges_row_icon_black             = 2130838790;
        public static final int coins_tasks_my_item_go_bg                   = 2130838776;
        public static final int coins_tasks_my_item_go_bg_black             = 2130838789;
        public static final int coins_titlebar_icn_back                     = 2130838770;
        public static final int coins_titlebar_icn_back_black               = 2130838783;
        public static final int coins_titlebar_icn_more                     = 2130838771;
        public static final int coins_titlebar_icn_more_black               = 2130838784;
        /**
         * comm_answer_gs, 2130837642, continues exactly one above cnavigationbar_btn_pressed
         * (2130837641), so the coins_ fields are the only values inserted between them.
         */
        public static final int comm_answer_gs                              = 2130837642;
        public static final int comm_answer_yicai                           = 2130837643;
        public static final int comm_answer_zhuanjia                        = 2130837644;
        public static final int common_ic_more                              = 2130837645;
        public static final int common_ic_more_black                        = 2130837646;
        public static final int common_text_empty                           = 2130837647;
        public static final int common_text_empty_black                     = 2130837648;
        public static final int control_circled                             = 2130837649;
        public static final int control_circleh                             = 2130837650;
        public static final int conversion_record_tab_left_sel              = 2130837651;
        public static final int conversion_record_tab_middle_sel            = 2130837652;
        public static final int conversion_record_tab_right_sel             = 2130837653;
        public static final int corners_radius_bg                           = 2130837654;
        public static final int corners_radius_bg_black                     = 2130837655;
        public static final int cr_go_shop                                  = 2130837656;
        public static final int cr_go_shop_black                            = 2130837657;
        public static final int cradio                                      = 2130837658;
        public static final int cradio_black                                = 2130837659;
        public static final int cstock_chicang_guider_unlogin               = 2130837660;
        public static final int cstock_cls_pl_bg                            = 2130837661;
        public static final int cstock_conversion_record_list_sep           = 2130837662;
        public static final int cstock_conversion_record_list_sep_black     = 2130837663;
        public static final int cstock_frag_shop_none_bangding_pop_bg       = 2130837664;
        public static final int cstock_gift_activity_icon                   = 2130837665;
        public static final int cstock_highness_manstalks_shouyi_blue       = 2130837666;
        public static final int cstock_highness_manstalks_shouyi_red        = 2130837667;
        public static final int cstock_highness_manstalks_shouyi_yellow     = 2130837668;
        public static final int cstock_hot_activity_icon                    = 2130837669;
        public static final int cstock_hq_frist_tip_bg                      = 2130837670;
        public static final int cstock_quote_amount_icon                    = 2130837671;
        public static final int cstock_quote_bs_icon                        = 2130837672;
        public static final int cstock_quote_jiaoyi_icon                    = 2130837673;
        public static final int cstock_quote_land_close                     = 2130837674;
        public static final int cstock_quote_land_refresh                   = 2130837675;
        public static final int cstock_quote_zj_icon                        = 2130837676;
        public static final int cstock_shuoming_icon                        = 2130837677;
        public static final int cstock_sq_reply_icon                        = 2130837678;
        public static final int cstock_tsdh_kt_bg                           = 2130837679;
        public static final int cstock_zxg_add                              = 2130837680;
        public static final int cstock_zxg_guider_1                         = 2130837681;
        public static final int cstock_zxg_guider_unlogin                   = 2130837682;
        public static final int ctitle_collapse_btn                         = 2130837683;
        public static final int ctitle_expand_btn                           = 2130837684;
        public static final int daixuanze_h                                 = 2130837685;
        public static final int daixuanze_n                                 = 2130837686;
        public static final int daixuanze_n_black                           = 2130837687;
        public static final int dapanjiao                                   = 2130837688;
        public static final int default_border                              = 2130837689;
        public static final int diagnose_detail_titlebar_btn_bg             = 2130837690;
        public static final int diagnose_detail_titlebar_btn_bg_black       = 2130837691;
        public static final int down_sign                                   = 2130837692;
        public static final int download_boardcast_bg                       = 2130837693;
        public static final int drawable_icon_more_single                   = 2130837694;
        public static final int drawable_pop_bg_black                       = 2130837695;
        public static final int editbox_background_normal                   = 2130837696;
        public static final int editbox_background_normal_black             = 2130837697;
        public static final int estock_icon                                 = 2130837698;
        public static final int estock_icon_push                            = 2130837699;
        public static final int estock_img_notice_point                     = 2130837700;
        public static final int estock_img_whatsnew_ad                      = 2130837701;
        public static final int excisemake_cjtrz                            = 2130837702;
        public static final int excisemake_cjtrz_black                      = 2130837703;
        public static final int fair_sign                                   = 2130837704;
        public static final int fanhui                                      = 2130837705;
        public static final int fenxiang1                                   = 2130837706;
        public static final int fenxiang1_black                             = 2130837707;
        public static final int fenxiang2                                   = 2130837708;
        public static final int finance_icon_bank                           = 2130837709;
        public static final int finance_icon_fund                           = 2130837710;
        public static final int finance_icon_insurance                      = 2130837711;
        public static final int finance_icon_p2p                            = 2130837712;
        public static final int finance_icon_trust                          = 2130837713;
        /**
         * first_highness and fourth_highness here, and threeth_highness and twoth_highness in
         * Drawable2, each have a _black form one above the base. For example, first_highness is
         * 2130837714 and first_highness_black is 2130837715.
         */
        public static final int first_highness                              = 2130837714;
        public static final int first_highness_black                        = 2130837715;
        public static final int font_zoomin                                 = 2130837716;
        public static final int font_zoomout                                = 2130837717;
        public static final int found_jp_icon                               = 2130837718;
        public static final int fourth_highness                             = 2130837719;
        public static final int fourth_highness_black                       = 2130837720;
        public static final int function_icon_bs                            = 2130837721;
        public static final int function_icon_bs_black                      = 2130837722;
        public static final int function_icon_news                          = 2130837723;
        public static final int function_icon_news_black                    = 2130837724;
        public static final int function_icon_xuangu                        = 2130837725;
        public static final int function_icon_xuangu_black                  = 2130837726;
        public static final int function_icon_zijin                         = 2130837727;
        public static final int function_icon_zijin_black                   = 2130837728;
        public static final int fund_fund_detail_buy_bg                     = 2130837729;
        public static final int fund_fund_detail_sell_bg                    = 2130837730;
        public static final int fund_icon_my_property_h                     = 2130837731;
        public static final int fund_icon_my_property_n                     = 2130837732;
        public static final int fund_icon_product_list_h                    = 2130837733;
        public static final int fund_icon_product_list_n                    = 2130837734;
        public static final int fund_icon_recommend_h                       = 2130837735;
        public static final int fund_icon_recommend_n                       = 2130837736;
        public static final int fund_pop_lcje                               = 2130837737;
        public static final int fund_pop_lcqx                               = 2130837738;
        public static final int fund_trade_done                             = 2130837739;
        public static final int fund_trade_history                          = 2130837740;
        public static final int fund_trade_undone                           = 2130837741;
        public static final int fx_more_tip_icon                            = 2130837742;
        public static final int fx_more_tip_icon_black                      = 2130837743;
        public static final int fx_title_bg                                 = 2130837744;
        public static final int gift_corners_radius_bg                      = 2130837745;
        public static final int gift_corners_radius_bg_black                = 2130837746;
        public static final int global_webpage_progressbar                  = 2130837747;
        public static final int gndh_close                                  = 2130837748;
        public static final int gndh_close_black                            = 2130837749;
        /**
         * golden_coin_icon_black, 2130838794, sits among the coins_ values although its name lacks
         * that prefix. Neither drawable class declares a golden_coin_icon field, and
         * coins_golden_coin_icon_black is a separate id, 2130838780.
         */
        public static final int golden_coin_icon_black                      = 2130838794;
        public static final int grabber                                     = 2130837750;
        /**
         * gs_input_bg, 2130837751, is the last decimal literal in this run. The hex field after
         * it, 0x7f0200f8, equals 2130837752, so the sequence continues across the change of
         * literal style.
         */
        public static final int gs_input_bg                                 = 2130837751;

	

		/**
		 * Hex literals are int constants like the decimal ones. 0x7f0200f8 is 0x7f020000
		 * (2130837504) plus 0xf8 (248), which is 2130837752. Converting values this way is the
		 * direct check that two fields do not hold the same id.
		 */
		public static final int gsrt_five_conern_one = 0x7f0200f8;
		public static final int gsrt_five_conern_three = 0x7f0200f9;
		public static final int gsrt_five_conern_two = 0x7f0200fa;
		public static final int guanggao_zthg = 0x7f0200fb;
		public static final int guanzhu__plus = 0x7f0200fc;
		public static final int guanzhu_cancel_d = 0x7f0200fd;
		public static final int guider_end_icon = 0x7f0200fe;
		public static final int guider_text_bg_above = 0x7f0200ff;
		public static final int guider_text_bg_below = 0x7f020100;
		public static final int guize = 0x7f020101;
		public static final int gupiao = 0x7f020102;
		public static final int gupiao_black = 0x7f020103;
		public static final int guyouhui = 0x7f020104;
		/**
		 * head_bg_black is 0x7f020508, which is 2130837504 + 1288 = 2130838792, and
		 * head_level_prefix_img_black below it is 2130838793. Both fill the gap between 2130838791
		 * and 2130838794 in the coins_ values, rather than sitting near guyouhui (0x7f020104).
		 */
		public static final int head_bg_black = 0x7f020508;//头部背景
		public static final int head_level_prefix_img_black = 0x7f020509;
		/**
		 * highnessmans_jingxuan_bg, 0x7f020105, continues directly from guyouhui at 0x7f020104;
		 * the two head_ fields declared between them take no values from this run.
		 */
		public static final int highnessmans_jingxuan_bg = 0x7f020105;
		public static final int highnessmans_pingrun_father_ansower = 0x7f020106;
		public static final int highnessmans_senior_fans_bg = 0x7f020107;
		public static final int home_news = 0x7f020108;
		public static final int home_right_down_xingqing = 0x7f020109;
		public static final int home_right_down_xingqing_black = 0x7f02010a;
		public static final int homesetting_tianjia = 0x7f02010b;
		public static final int hot_home_head_bg = 0x7f02010c;
		public static final int hot_stock_list_scroll_top_icon = 0x7f02010d;
		public static final int hot_stock_subtitle_more_icon = 0x7f02010e;
		public static final int hot_stock_subtitle_more_icon_white = 0x7f02010f;
		public static final int hot_stock_to_gegu_icon = 0x7f020110;
		public static final int hotstock_info_item_jiepan_icon = 0x7f020111;
		public static final int hotstock_item_jiepan_bg = 0x7f020112;
		public static final int hotstock_leadstock_bg = 0x7f020113;
		public static final int hotstock_pageritem_lihao_bg = 0x7f020114;
		public static final int hotvp_tc_tap_bg = 0x7f020115;
		public static final int hotvp_zxkx_jp_icon = 0x7f020116;
		public static final int hotvp_zxkx_jp_more_icon = 0x7f020117;
		public static final int hotvp_zxkx_pl_icon = 0x7f020118;
		public static final int hotvp_zxkx_reads_icon = 0x7f020119;
		public static final int hq_bignews_ad_button_bg = 0x7f02011a;
		public static final int hq_bignews_ad_dh = 0x7f02011b;
		public static final int hq_bignews_ad_faxian = 0x7f02011c;
		public static final int hq_bignews_ad_fenxi = 0x7f02011d;
		public static final int hq_bignews_ad_meiri = 0x7f02011e;
		public static final int hq_bignews_buy_btn = 0x7f02011f;
		public static final int hq_broker_choose_divider_line = 0x7f020120;
		public static final int hq_coins_accelerate = 0x7f020121;
		public static final int hq_coins_head_progressbar = 0x7f020122;
		public static final int hq_coins_help = 0x7f020123;
		public static final int hq_coins_my_task_go_bg = 0x7f020124;
		public static final int hq_coins_my_task_go_bg_black = 0x7f020125;
		public static final int hq_coins_privileges_get_bg = 0x7f020126;
		public static final int hq_coins_privileges_get_bg_black = 0x7f020127;
		public static final int hq_coins_privileges_practice_btn_bg = 0x7f020128;
		public static final int hq_coins_privileges_practice_btn_bg_black = 0x7f020129;
		public static final int hq_coins_right_arrow = 0x7f02012a;
		public static final int hq_coins_tequan = 0x7f02012b;
		public static final int hq_coins_tequan_red = 0x7f02012c;
		public static final int hq_detail_tip_icon = 0x7f02012d;
		public static final int hq_detail_tip_icon_black = 0x7f02012e;
		public static final int hq_faxian_icon = 0x7f02012f;
		public static final int hq_faxian_icon_checked = 0x7f020130;
		public static final int hq_frist_jb = 0x7f020131;
		public static final int hq_home_indcoter = 0x7f020132;
		public static final int hq_home_indcoter_black = 0x7f020133;
		public static final int hq_home_msg_bg = 0x7f020134;
		public static final int hq_home_msg_bg_black = 0x7f020135;
		public static final int hq_jiaoyi_icon = 0x7f020136;
		public static final int hq_jiaoyi_icon_checked = 0x7f020137;
		public static final int hq_jp = 0x7f020138;
		public static final int hq_jp_black = 0x7f020139;
		public static final int hq_level_progress_view = 0x7f02013a;
		public static final int hq_redian_icon = 0x7f02013b;
		public static final int hq_redian_icon_checked = 0x7f02013c;
		public static final int hq_shichang_icon = 0x7f02013d;
		public static final int hq_shichang_icon_checked = 0x7f02013e;
		/**
		 * Each hq_..._icon here is followed by its _checked form one value higher, for example
		 * hq_shouye_icon at 0x7f02013f and hq_shouye_icon_checked at 0x7f020140. The faxian,
		 * jiaoyi, redian, shichang, wode, zixuan and zixun pairs follow the same pattern.
		 */
		public static final int hq_shouye_icon = 0x7f02013f;
		public static final int hq_shouye_icon_checked = 0x7f020140;
		public static final int hq_stock_choose_ygj_btn_bg = 0x7f020141;
		public static final int hq_stock_chooser_advance_bottom = 0x7f020142;
		public static final int hq_stock_chooser_advance_center = 0x7f020143;
		public static final int hq_stock_chooser_advance_checked = 0x7f020144;
		public static final int hq_stock_chooser_lh_list_item_name_bg = 0x7f020145;
		public static final int hq_stock_chooser_lh_list_item_name_bg_black = 0x7f020146;
		public static final int hq_stock_chooser_star = 0x7f020147;
		public static final int hq_stock_chooser_tuijian_row_bg = 0x7f020148;
		public static final int hq_stock_chooser_tuijian_row_bg_black = 0x7f020149;
		public static final int hq_stock_chooser_yicai_xuanze = 0x7f02014a;
		public static final int hq_stock_chooser_yicai_zhicheng = 0x7f02014b;
		public static final int hq_stock_chooser_yicai_zuli = 0x7f02014c;
		public static final int hq_stock_chooser_zt_history_btn_bg = 0x7f02014d;
		public static final int hq_stock_chooser_zt_history_btn_bg_black = 0x7f02014e;
		public static final int hq_stock_chooser_zt_wanpan_title_bg = 0x7f02014f;
		public static final int hq_tjyy_titlebar = 0x7f020150;
		public static final int hq_tongyong_orange = 0x7f020151;
		public static final int hq_trade_search_icon = 0x7f020152;
		public static final int hq_wode_icon = 0x7f020153;
		public static final int hq_wode_icon_checked = 0x7f020154;
		public static final int hq_xgsg_txt_bg = 0x7f020155;
		public static final int hq_xgsg_txt_bg_black = 0x7f020156;
		public static final int hq_zixuan_icon = 0x7f020157;
		public static final int hq_zixuan_icon_checked = 0x7f020158;
		public static final int hq_zixun_icon = 0x7f020159;
		public static final int hq_zixun_icon_checked = 0x7f02015a;
		public static final int hy = 0x7f02015b;
		public static final int ic_action_down = 0x7f02015c;
		public static final int ic_action_down_gray = 0x7f02015d;
		public static final int ic_action_left_h = 0x7f02015e;
		public static final int ic_action_left_n = 0x7f02015f;
		public static final int ic_action_refresh = 0x7f020160;
		public static final int ic_action_refresh_h = 0x7f020161;
		public static final int ic_action_refresh_n = 0x7f020162;
		public static final int ic_action_right_h = 0x7f020163;
		public static final int ic_action_right_n = 0x7f020164;
		public static final int ic_action_set = 0x7f020165;
		public static final int ic_action_set_h = 0x7f020166;
		public static final int ic_action_set_n = 0x7f020167;
		public static final int ic_action_up = 0x7f020168;
		public static final int ic_action_up_gray = 0x7f020169;
		public static final int ic_activity_more = 0x7f02016a;
		public static final int ic_activity_new = 0x7f02016b;
		public static final int ic_broker_tel = 0x7f02016c;
		public static final int ic_bshd = 0x7f02016d;
		public static final int ic_chuji = 0x7f02016e;
		public static final int ic_cr_no_data = 0x7f02016f;
		public static final int ic_cr_no_data_black = 0x7f020170;
		public static final int ic_cr_smile = 0x7f020171;
		public static final int ic_cr_smile_b = 0x7f020172;
		public static final int ic_gaoji = 0x7f020173;
		public static final int ic_gndh_help = 0x7f020174;
		public static final int ic_goods_search = 0x7f020175;
		public static final int ic_home_video = 0x7f020176;
		public static final int ic_join_qq_group = 0x7f020177;
		public static final int ic_kb_del = 0x7f020178;
		public static final int ic_listitem_hu = 0x7f020179;
		public static final int ic_listitem_shen = 0x7f02017a;
		public static final int ic_mail = 0x7f02017b;
		public static final int ic_menu_more = 0x7f02017c;
		public static final int ic_more = 0x7f02017d;
		public static final int ic_net_err = 0x7f02017e;
		public static final int ic_net_err_more = 0x7f02017f;
		public static final int ic_net_err_more_ssons = 0x7f020180;
		public static final int ic_qq = 0x7f020181;
		public static final int ic_rdbk_date = 0x7f020182;
		public static final int ic_refresh_niu1 = 0x7f020183;
		public static final int ic_refresh_niu1_black = 0x7f020184;
		public static final int ic_refresh_niu2 = 0x7f020185;
		public static final int ic_refresh_niu2_black = 0x7f020186;
		public static final int ic_refresh_niu3_black = 0x7f020187;
		public static final int ic_refresh_whiteniu1 = 0x7f020188;
		public static final int ic_refresh_whiteniu2 = 0x7f020189;
		public static final int ic_rzrq = 0x7f02018a;
		public static final int ic_rzrq_2 = 0x7f02018b;
		public static final int ic_search_goods_add = 0x7f02018c;
		public static final int ic_shop_baby = 0x7f02018d;
		public static final int ic_shop_baby_bg = 0x7f02018e;
		public static final int ic_shop_close = 0x7f02018f;
		public static final int ic_shop_default = 0x7f020190;
		public static final int ic_shop_default_black = 0x7f020191;
		public static final int ic_shop_gold = 0x7f020192;
		public static final int ic_shop_gold_total = 0x7f020193;
		public static final int ic_shop_help = 0x7f020194;
		public static final int ic_shop_help_black = 0x7f020195;
		public static final int ic_shop_trangle = 0x7f020196;
		public static final int ic_sigin_ad_close = 0x7f020197;
		/**
		 * ic_sign_process1 to ic_sign_process7 hold seven consecutive values, 0x7f020198 to
		 * 0x7f02019e. With the current values, ic_sign_process1 + 3 equals ic_sign_process4, and
		 * that stays true only while the values remain consecutive.
		 */
		public static final int ic_sign_process1 = 0x7f020198;
		public static final int ic_sign_process2 = 0x7f020199;
		public static final int ic_sign_process3 = 0x7f02019a;
		public static final int ic_sign_process4 = 0x7f02019b;
		public static final int ic_sign_process5 = 0x7f02019c;
		public static final int ic_sign_process6 = 0x7f02019d;
		public static final int ic_sign_process7 = 0x7f02019e;
		public static final int ic_signn_checked = 0x7f02019f;
		public static final int ic_ssons_close = 0x7f0201a0;
		public static final int ic_ssons_td = 0x7f0201a1;
		public static final int ic_stock_choose_lh = 0x7f0201a2;
		public static final int ic_stock_choose_ts = 0x7f0201a3;
		public static final int ic_stock_choose_xt = 0x7f0201a4;
		public static final int ic_stock_choose_yc = 0x7f0201a5;
		public static final int ic_stock_choose_ygj = 0x7f0201a6;
		public static final int ic_stock_choose_ygj_title = 0x7f0201a7;
		public static final int ic_stock_choose_ygj_title_txt = 0x7f0201a8;
		public static final int ic_stock_choose_zt = 0x7f0201a9;
		public static final int ic_stock_choose_zyzh = 0x7f0201aa;
		public static final int ic_stock_choose_zyzh_down_arrow = 0x7f0201ab;
		public static final int ic_stock_choose_zyzh_title = 0x7f0201ac;
		public static final int ic_stock_choose_zyzh_up_arrow = 0x7f0201ad;
		public static final int ic_stock_choose_zyzh_vs = 0x7f0201ae;
		public static final int ic_task_feature_exchange = 0x7f0201af;
		public static final int ic_task_feedback = 0x7f0201b0;
		public static final int ic_task_recommend_friends = 0x7f0201b1;
		public static final int ic_task_registration = 0x7f0201b2;
		public static final int ic_tip_close = 0x7f0201b3;
		public static final int ic_tip_pop = 0x7f0201b4;
		public static final int ic_tq_video = 0x7f0201b5;
		public static final int ic_trade_analog = 0x7f0201b6;
		public static final int ic_trade_online = 0x7f0201b7;
		public static final int ic_trade_phone = 0x7f0201b8;
		public static final int ic_trade_web = 0x7f0201b9;
		public static final int ic_tran_line = 0x7f0201ba;
		public static final int ic_tran_line_black = 0x7f0201bb;
		public static final int ic_tsdh_vip = 0x7f0201bc;
		public static final int ic_tsdh_vip_gray = 0x7f0201bd;
		public static final int ic_video_btn_back = 0x7f0201be;
		public static final int ic_video_btn_pause = 0x7f0201bf;
		public static final int ic_video_btn_play = 0x7f0201c0;
		public static final int ic_video_screen_play = 0x7f0201c1;
		public static final int ic_xuangusilu = 0x7f0201c2;
		public static final int ic_zhongji = 0x7f0201c3;
		public static final int ic_zsqc_default = 0x7f0201c4;
		public static final int ic_zx_ad_default = 0x7f0201c5;
		public static final int ic_zx_ad_default_black = 0x7f0201c6;
		public static final int ic_zx_arrow_right = 0x7f0201c7;
		public static final int ic_zx_circle = 0x7f0201c8;
		public static final int ic_zx_circle_black = 0x7f0201c9;
		public static final int ic_zx_guide_switch = 0x7f0201ca;
		public static final int ic_zx_guide_zoom = 0x7f0201cb;
		public static final int ic_zx_jian = 0x7f0201cc;
		public static final int ic_zx_log = 0x7f0201cd;
		public static final int ic_zx_log_black = 0x7f0201ce;
		public static final int ic_zx_tengxunwb = 0x7f0201cf;
		public static final int ic_zx_weixin = 0x7f0201d0;
		public static final int ic_zx_weixinpyq = 0x7f0201d1;
		public static final int ic_zx_xinlangwb = 0x7f0201d2;
		public static final int ic_zx_yi = 0x7f0201d3;
		public static final int ic_zxg_add = 0x7f0201d4;
		public static final int ic_zxg_arrow_down = 0x7f0201d5;
		public static final int ic_zxg_arrow_down_black = 0x7f0201d6;
		public static final int ic_zxg_arrow_up = 0x7f0201d7;
		public static final int ic_zxg_arrow_up_black = 0x7f0201d8;
		public static final int ic_zxg_back = 0x7f0201d9;
		public static final int ic_zxg_back_black = 0x7f0201da;
		public static final int ic_zxg_del_history = 0x7f0201db;
		public static final int ic_zxg_delete = 0x7f0201dc;
		public static final int ic_zxg_edit = 0x7f0201dd;
		public static final int ic_zxg_edit_black = 0x7f0201de;
		public static final int ic_zxg_man_del = 0x7f0201df;
		public static final int ic_zxg_man_one_key_del = 0x7f0201e0;
		public static final int ic_zxg_man_one_key_del_black = 0x7f0201e1;
		public static final int ic_zxg_move = 0x7f0201e2;
		public static final int ic_zxg_move_top = 0x7f0201e3;
		public static final int ic_zxg_refresh = 0x7f0201e4;
		public static final int ic_zxg_search = 0x7f0201e5;
		public static final int ic_zxg_search_black = 0x7f0201e6;
		public static final int ic_zxg_search_zxg = 0x7f0201e7;
		public static final int ic_zxg_selected = 0x7f0201e8;
		public static final int ic_zxg_settings = 0x7f0201e9;
		public static final int ic_zxg_settings_black = 0x7f0201ea;
		public static final int ic_zxg_to_be_selected = 0x7f0201eb;
		public static final int ic_zxg_to_be_selected_black = 0x7f0201ec;
		public static final int icon_bar_enter = 0x7f0201ed;
		public static final int icon_bar_enter_black = 0x7f0201ee;
		public static final int icon_checked = 0x7f0201ef;
		public static final int icon_checked_big = 0x7f0201f0;
		public static final int icon_checked_black = 0x7f0201f1;
		public static final int icon_checked_disable = 0x7f0201f2;
		public static final int icon_checked_disable_black = 0x7f0201f3;
		public static final int icon_mncg_lb = 0x7f0201f4;
		/**
		 * In the icon_more_ group each base is followed by its _black form one value higher, as
		 * with icon_more_alert at 0x7f0201f5 and 0x7f0201f6. icon_more_seach (0x7f020203) stands
		 * alone and is a separate id from icon_more_search (0x7f020204).
		 */
		public static final int icon_more_alert = 0x7f0201f5;
		public static final int icon_more_alert_black = 0x7f0201f6;
		public static final int icon_more_bk = 0x7f0201f7;
		public static final int icon_more_bk_black = 0x7f0201f8;
		public static final int icon_more_buy = 0x7f0201f9;
		public static final int icon_more_buy_black = 0x7f0201fa;
		public static final int icon_more_lenovo = 0x7f0201fb;
		public static final int icon_more_lenovo_black = 0x7f0201fc;
		public static final int icon_more_mock_trade = 0x7f0201fd;
		public static final int icon_more_mock_trade_black = 0x7f0201fe;
		public static final int icon_more_mock_trade_sell = 0x7f0201ff;
		public static final int icon_more_mock_trade_sell_black = 0x7f020200;
		public static final int icon_more_refresh = 0x7f020201;
		public static final int icon_more_refresh_black = 0x7f020202;
		public static final int icon_more_seach = 0x7f020203;
		public static final int icon_more_search = 0x7f020204;
		public static final int icon_more_search_black = 0x7f020205;
		public static final int icon_more_sell = 0x7f020206;
		public static final int icon_more_sell_black = 0x7f020207;
		public static final int icon_more_settings = 0x7f020208;
		public static final int icon_more_settings_black = 0x7f020209;
		public static final int icon_more_shared = 0x7f02020a;
		public static final int icon_more_shared_black = 0x7f02020b;
		public static final int icon_unchecked = 0x7f02020c;
		public static final int icon_unchecked_big = 0x7f02020d;
		public static final int icon_unchecked_black = 0x7f02020e;
		public static final int icon_v3_4_arrowdown_green = 0x7f02020f;
		public static final int icon_v3_4_arrowright = 0x7f020210;
		public static final int icon_v3_4_arrowup_red = 0x7f020211;
		public static final int icon_v3_4_point = 0x7f020212;
		public static final int img_anim_refresh = 0x7f020213;
		public static final int img_markettab_leftguide1 = 0x7f020214;
		public static final int img_markettab_rightguide1 = 0x7f020215;
		public static final int img_navileft_disable = 0x7f020216;
		public static final int img_navileft_normal = 0x7f020217;
		public static final int img_naviright_disable = 0x7f020218;
		public static final int img_naviright_normal = 0x7f020219;
		public static final int ind_settings_middle_mask = 0x7f02021a;
		public static final int ind_settings_middle_mask_black = 0x7f02021b;
		public static final int indicator_arrow = 0x7f02021c;
		public static final int indicator_bg_bottom = 0x7f02021d;
		public static final int indicator_bg_top = 0x7f02021e;
		public static final int info_hint_warn_ic = 0x7f02021f;
		public static final int item_bottomline_v = 0x7f020220;
		public static final int item_icon_bpoint = 0x7f020221;
		public static final int item_icon_down = 0x7f020222;
		public static final int item_icon_spoint = 0x7f020223;
		public static final int item_icon_up = 0x7f020224;
		public static final int item_loading = 0x7f020225;
		public static final int jiantou = 0x7f020226;
		public static final int jiaqiangban = 0x7f020227;
		public static final int jinru = 0x7f020228;
		public static final int jp_right = 0x7f020229;
		public static final int kb_ic_hide = 0x7f02022a;
		public static final int key_bg_blue = 0x7f02022b;
		public static final int key_bg_blue_h = 0x7f02022c;
		public static final int key_bg_dark_gray = 0x7f02022d;
		public static final int key_bg_dark_gray_h = 0x7f02022e;
		public static final int key_bg_gray = 0x7f02022f;
		public static final int key_bg_gray_h = 0x7f020230;
		public static final int key_blue = 0x7f020231;
		public static final int key_dark_gray = 0x7f020232;
		public static final int key_digital = 0x7f020233;
		public static final int key_digital_black = 0x7f020234;
		public static final int key_gray = 0x7f020235;
		public static final int key_left_side = 0x7f020236;
		public static final int key_left_side_black = 0x7f020237;
		public static final int key_letter = 0x7f020238;
		public static final int key_letter_black = 0x7f020239;
		public static final int level_gold_radius_bg = 0x7f02023a;
		public static final int level_notify_corners_radius_bg = 0x7f02023b;
		/**
		 * level_up_happy_icon_1 and level_up_happy_icon_2 are 0x7f02023c and 0x7f02023d.
		 * level_up_notify_text and level_up_notify_text_2 follow at 0x7f02023e and 0x7f02023f.
		 */
		public static final int level_up_happy_icon_1 = 0x7f02023c;
		public static final int level_up_happy_icon_2 = 0x7f02023d;
		public static final int level_up_notify_text = 0x7f02023e;
		public static final int level_up_notify_text_2 = 0x7f02023f;
		public static final int listitem_bg_alert_stock = 0x7f020240;
		public static final int listview_divider = 0x7f020241;
		public static final int listview_divider_black = 0x7f020242;
		public static final int load_data_fiad = 0x7f020243;
		public static final int login_qq_pic_big = 0x7f020244;
		public static final int mainpage_mncg_h = 0x7f020245;
		public static final int mainpage_mncg_h_black = 0x7f020246;
		public static final int mc_about_icon = 0x7f020247;
		public static final int mc_activate_icon = 0x7f020248;
		public static final int mc_cb_normal = 0x7f020249;
		public static final int mc_cb_selected = 0x7f02024a;
		public static final int mc_cb_selector = 0x7f02024b;
		public static final int mc_checkup_icon = 0x7f02024c;
		public static final int mc_control_circle_selector = 0x7f02024d;
		public static final int mc_day_icon = 0x7f02024e;
		public static final int mc_due_main_bg = 0x7f02024f;
		public static final int mc_feedback_icon = 0x7f020250;
		public static final int mc_gold_icon = 0x7f020251;
		public static final int mc_layout_bg_gray_selector = 0x7f020252;
		public static final int mc_layout_bg_gray_selector_black = 0x7f020253;
		public static final int mc_layout_day_bg_selector = 0x7f020254;
		public static final int mc_msg_icon = 0x7f020255;
		public static final int mc_night_icon = 0x7f020256;
		public static final int mc_rb_normal = 0x7f020257;
		public static final int mc_rb_normal_black = 0x7f020258;
		public static final int mc_rb_regist_normal = 0x7f020259;
		public static final int mc_rb_regist_selected = 0x7f02025a;
		public static final int mc_rb_regist_selector = 0x7f02025b;
		public static final int mc_rb_selected = 0x7f02025c;
		public static final int mc_rb_selected_black = 0x7f02025d;
		public static final int mc_rb_selector = 0x7f02025e;
		public static final int mc_rb_suggest_normal = 0x7f02025f;
		public static final int mc_rb_suggest_selected = 0x7f020260;
		public static final int mc_rb_suggest_selector = 0x7f020261;
		public static final int mc_recommend_friends = 0x7f020262;
		public static final int mc_rel_list_selector = 0x7f020263;
		public static final int mc_rel_list_selector_black = 0x7f020264;
		public static final int mc_setting_icon = 0x7f020265;
		public static final int mc_shopping_icon = 0x7f020266;
		public static final int mc_signin_icon = 0x7f020267;
		public static final int mc_title_share_selector = 0x7f020268;
		public static final int mc_title_share_selector_black = 0x7f020269;
		public static final int mc_top_info_bg = 0x7f02026a;
		public static final int mc_upgrade_icon = 0x7f02026b;
		public static final int mc_user_gold_small_1 = 0x7f02026c;
		public static final int mc_user_level_small_1 = 0x7f02026d;
		public static final int menu_bar_def_background = 0x7f02026e;
		public static final int menu_bar_def_background_black = 0x7f02026f;
		public static final int menu_bar_def_background_src = 0x7f020270;
		public static final int menu_bar_def_background_src_black = 0x7f020271;
		public static final int mncg_block_background = 0x7f020272;
		public static final int mncg_block_background_black = 0x7f020273;
		public static final int mncg_disable_btn_background = 0x7f020274;
		public static final int mncg_disable_btn_background_black = 0x7f020275;
		public static final int mncg_empty_hint_background = 0x7f020276;
		public static final int mncg_empty_hint_background_black = 0x7f020277;
		public static final int mncg_entry_flag = 0x7f020278;
		public static final int mncg_flag_buy = 0x7f020279;
		public static final int mncg_flag_sell = 0x7f02027a;
		public static final int mncg_game_icon_bsdj = 0x7f02027b;
		public static final int mncg_game_icon_dj = 0x7f02027c;
		public static final int mncg_game_icon_ggdj = 0x7f02027d;
		public static final int mncg_game_icon_ztpk = 0x7f02027e;
		public static final int mncg_gsb_icon_month = 0x7f02027f;
		public static final int mncg_gsb_icon_total = 0x7f020280;
		public static final int mncg_gsb_icon_week = 0x7f020281;
		public static final int mncg_gsb_list_item_data_panel_background = 0x7f020282;
		public static final int mncg_gsb_list_item_data_panel_background_black = 0x7f020283;
		/**
		 * The last Drawable field, 0x7f020284, is 2130837504 + 644 = 2130838148. The sequence
		 * continues in Drawable2 with mncg_gsb_list_item_zyll_value_up_background at 2130838149,
		 * so the down and up variants live in different holder classes.
		 */
		public static final int mncg_gsb_list_item_zyll_value_down_background = 0x7f020284;
		
    }

    /**
     * Drawable2 continues the drawable numbering in three runs. The shape_ to sq_ fields declared
     * first hold 2130838471 to 2130838529, and the mncg_ to shape_follow fields after them hold
     * 2130838149 to 2130838470. The hex fields from sq_myself_menu_icon_black on start at
     * 0x7f020402, which is 2130838530. Each field must be reached through the class that declares
     * it, so moving one between Drawable and Drawable2 breaks every reference that names the old
     * holder.
     */
    public static final class Drawable2 {
        /**
         * shape_gradient_mncg_header, 2130838471, is exactly one above shape_follow (2130838470)
         * at the end of the next run. This run therefore continues the numbering from where that
         * run stops, although it is declared first.
         */
        public static final int shape_gradient_mncg_header = 2130838471;
        public static final int shape_gray_corner_extention = 2130838472;
        public static final int shape_gray_corner_f7 = 2130838473;
        public static final int shape_gray_corner_reply = 2130838474;
        public static final int shape_one_key_empty = 2130838475;
        public static final int shape_red_corner_extention = 2130838476;
        public static final int shape_round_none = 2130838477;
        public static final int shape_share_gray_corner = 2130838478;
        public static final int shape_sigin_bottom_round = 2130838479;
        public static final int shape_signin_calender = 2130838480;
        public static final int shape_toast_gray_corner = 2130838481;
        public static final int shape_toast_gray_corner_black = 2130838482;
        public static final int shape_unfollow = 2130838483;
        public static final int shape_white = 2130838484;
        public static final int shape_white_10_bg = 2130838485;
        public static final int share_2sina_weibo = 2130838486;
        public static final int share_2sina_weibo_bylogin_big = 2130838487;
        public static final int share_2tencent_weibo = 2130838488;
        public static final int share_ad = 2130838489;
        public static final int share_button = 2130838490;
        public static final int share_button_h = 2130838491;
        public static final int share_button_n = 2130838492;
        public static final int share_right_arrow_n = 2130838493;
        public static final int share_txl = 2130838494;
        public static final int shop_active_bg = 2130838495;
        public static final int shopping_bottom_start_bg = 2130838496;
        public static final int shouyi__count = 2130838497;
        public static final int shouyi__count_blue = 2130838498;
        public static final int shouyi__count_yellow = 2130838499;
        public static final int shuaxinshibai = 2130838500;
        public static final int shuaxintupian_z = 2130838501;
        public static final int sj = 2130838502;
        public static final int sonierexportjiedabtn = 2130838503;
        public static final int sousuo = 2130838504;
        public static final int sp_info_subscrib = 2130838505;
        public static final int sp_info_ycdj = 2130838506;
        public static final int sp_info_ycdj_bkjh = 2130838507;
        public static final int sp_info_ycdj_zxhg = 2130838508;
        public static final int sp_shop_buy = 2130838509;
        public static final int sp_shop_count = 2130838510;
        public static final int sp_shop_item_round_white = 2130838511;
        public static final int sp_shop_item_round_white_black = 2130838512;
        public static final int sp_sq_sep = 2130838513;
        public static final int sp_sq_sep_black = 2130838514;
        public static final int sp_sq_sep_pr = 2130838515;
        public static final int sp_sq_sep_pr_black = 2130838516;
        public static final int sp_tsdh_buy = 2130838517;
        public static final int sp_tsdh_extension = 2130838518;
        public static final int sp_tsdh_upgrade = 2130838519;
        public static final int sq = 2130838520;
        public static final int sq_gstl_eigth_icon = 2130838521;
        public static final int sq_gstl_first_icon = 2130838522;
        public static final int sq_gstl_fivth_icon = 2130838523;
        public static final int sq_gstl_forth_icon = 2130838524;
        public static final int sq_gstl_ninth_icon = 2130838525;
        public static final int sq_gstl_seventh_icon = 2130838526;
        public static final int sq_gstl_sixth_icon = 2130838527;
        public static final int sq_gstl_tenth_icon = 2130838528;
        /**
         * sq_myself_menu_icon, 2130838529, is the last value in this run.
         * sq_myself_menu_icon_black, written 0x7f020402, is 2130837504 + 1026 = 2130838530, one
         * higher, although the two are declared far apart.
         */
        public static final int sq_myself_menu_icon = 2130838529;
        /**
         * This run starts at 2130838149, one above Drawable's last field,
         * mncg_gsb_list_item_zyll_value_down_background (0x7f020284, which is 2130838148).
         */
        public static final int mncg_gsb_list_item_zyll_value_up_background = 2130838149;
        public static final int mncg_header_field_value_background = 2130838150;
        public static final int mncg_header_follow_bg = 2130838151;
        public static final int mncg_header_follow_bg_black = 2130838152;
        public static final int mncg_hjb_bottom_bg = 2130838153;
        public static final int mncg_hjb_btn_background = 2130838154;
        public static final int mncg_hjb_header_bg = 2130838155;
        public static final int mncg_hjb_header_bg_src = 2130838156;
        public static final int mncg_hjb_in_zj_background = 2130838157;
        public static final int mncg_hjb_in_zj_background_black = 2130838158;
        public static final int mncg_hjb_out_gold_background = 2130838159;
        public static final int mncg_hjb_out_gold_background_black = 2130838160;
        public static final int mncg_hjb_reset_btn_background = 2130838161;
        public static final int mncg_home_ad_background = 2130838162;
        public static final int mncg_home_game_list_panel_background = 2130838163;
        public static final int mncg_home_game_list_panel_background_black = 2130838164;
        public static final int mncg_home_header_entry_flag = 2130838165;
        public static final int mncg_home_header_entry_flag_first = 2130838166;
        public static final int mncg_home_icon_background = 2130838167;
        public static final int mncg_home_icon_background_black = 2130838168;
        public static final int mncg_home_main_info_background = 2130838169;
        public static final int mncg_home_middle_icon_background = 2130838170;
        public static final int mncg_home_open_btn = 2130838171;
        public static final int mncg_home_open_btn_black = 2130838172;
        public static final int mncg_icon_fx = 2130838173;
        public static final int mncg_icon_gold = 2130838174;
        public static final int mncg_icon_hjb = 2130838175;
        public static final int mncg_icon_mc = 2130838176;
        public static final int mncg_icon_mr = 2130838177;
        public static final int mncg_icon_rule = 2130838178;
        public static final int mncg_icon_rule_black = 2130838179;
        /**
         * mncg_icon_user_level_0 to mncg_icon_user_level_7 are eight consecutive values,
         * 2130838180 to 2130838187. With the current values, level n is mncg_icon_user_level_0 + n
         * for n from 0 to 7.
         */
        public static final int mncg_icon_user_level_0 = 2130838180;
        public static final int mncg_icon_user_level_1 = 2130838181;
        public static final int mncg_icon_user_level_2 = 2130838182;
        public static final int mncg_icon_user_level_3 = 2130838183;
        public static final int mncg_icon_user_level_4 = 2130838184;
        public static final int mncg_icon_user_level_5 = 2130838185;
        public static final int mncg_icon_user_level_6 = 2130838186;
        public static final int mncg_icon_user_level_7 = 2130838187;
        public static final int mncg_icon_yj = 2130838188;
        public static final int mncg_jygz_item_follow_bg = 2130838189;
        public static final int mncg_middle_icon_bshd = 2130838190;
        public static final int mncg_middle_icon_gsb = 2130838191;
        public static final int mncg_middle_icon_hot_stock = 2130838192;
        public static final int mncg_middle_icon_jygz = 2130838193;
        public static final int mncg_middle_icon_wdgz = 2130838194;
        public static final int mncg_my_account_yl_line_bg = 2130838195;
        public static final int mncg_my_account_yl_line_bg_black = 2130838196;
        public static final int mncg_my_cancellation_submit_background = 2130838197;
        public static final int mncg_my_cancellation_submit_background_black = 2130838198;
        public static final int mncg_my_cancellation_submit_enable_background = 2130838199;
        /**
         * Each mncg_my_nav_icon_ group holds a plain, an _h and an _n form as three consecutive
         * values. For example, the account forms are 2130838200, 2130838201 and 2130838202, and
         * the cancellation, query, trade and yc groups follow in the same way.
         */
        public static final int mncg_my_nav_icon_account = 2130838200;
        public static final int mncg_my_nav_icon_account_h = 2130838201;
        public static final int mncg_my_nav_icon_account_n = 2130838202;
        public static final int mncg_my_nav_icon_cancellation = 2130838203;
        public static final int mncg_my_nav_icon_cancellation_h = 2130838204;
        public static final int mncg_my_nav_icon_cancellation_n = 2130838205;
        public static final int mncg_my_nav_icon_query = 2130838206;
        public static final int mncg_my_nav_icon_query_h = 2130838207;
        public static final int mncg_my_nav_icon_query_n = 2130838208;
        public static final int mncg_my_nav_icon_trade = 2130838209;
        public static final int mncg_my_nav_icon_trade_h = 2130838210;
        public static final int mncg_my_nav_icon_trade_n = 2130838211;
        public static final int mncg_my_nav_icon_yc = 2130838212;
        public static final int mncg_my_nav_icon_yc_h = 2130838213;
        public static final int mncg_my_nav_icon_yc_n = 2130838214;
        public static final int mncg_my_trade_edit_background = 2130838215;
        public static final int mncg_my_trade_edit_background_black = 2130838216;
        public static final int mncg_my_trade_quote_border = 2130838217;
        public static final int mncg_my_trade_submit_background = 2130838218;
        public static final int mncg_notify_icon = 2130838219;
        public static final int mncg_notify_icon_black = 2130838220;
        public static final int mncg_rule = 2130838221;
        public static final int mncg_rule_black = 2130838222;
        public static final int mncg_rule_new_icon = 2130838223;
        public static final int mncg_rule_new_icon_black = 2130838224;
        public static final int mncg_secushare_list_block_background = 2130838225;
        public static final int mncg_secushare_list_block_background_black = 2130838226;
        public static final int mncg_trade_buy_flag = 2130838227;
        public static final int mncg_trade_list_block_background = 2130838228;
        public static final int mncg_trade_list_block_background_black = 2130838229;
        public static final int mncg_trade_sell_flag = 2130838230;
        public static final int mncg_yield_close_btn = 2130838231;
        public static final int mncg_yield_popup_window_background = 2130838232;
        public static final int mncg_yield_popup_window_background_black = 2130838233;
        public static final int mockstock_icon_main = 2130838234;
        public static final int mockstock_icon_master = 2130838235;
        public static final int monichaogu = 2130838236;
        public static final int more_alert = 2130838237;
        public static final int more_bk_goods = 2130838238;
        public static final int more_buy = 2130838239;
        public static final int more_ind_settings = 2130838240;
        public static final int more_lenovo = 2130838241;
        public static final int more_search = 2130838242;
        public static final int more_sell = 2130838243;
        public static final int more_share = 2130838244;
        public static final int morentouxiang = 2130838245;
        public static final int morentouxiang_d = 2130838246;
        public static final int mszl_user_icon = 2130838247;
        public static final int my_property_no_login_bg = 2130838248;
        public static final int my_property_no_login_btn_bg = 2130838249;
        public static final int my_property_safety = 2130838250;
        public static final int myemoneyfriends_fans_after_config_bg = 2130838251;
        public static final int myemoneyfriends_fans_bg = 2130838252;
        public static final int myself_cancal_exception = 2130838253;
        public static final int myself_cancal_exception_black = 2130838254;
        public static final int myself_cancal_exception_plus = 2130838255;
        public static final int myself_cancal_exception_plus_black = 2130838256;
        public static final int myself_dianzhan_d = 2130838257;
        public static final int myself_dianzhan_d_black = 2130838258;
        public static final int myself_dianzhan_h = 2130838259;
        public static final int myself_emoneyfriends_list_item_right_jingxuan_bg = 2130838260;
        public static final int myself_fatie = 2130838261;
        public static final int myself_fatie_d = 2130838262;
        public static final int myself_guanzhu = 2130838263;
        public static final int myself_pingjia = 2130838264;
        public static final int myself_pingjia_black = 2130838265;
        public static final int myself_pingrun = 2130838266;
        public static final int myselfpingrun_blue_bg = 2130838267;
        /**
         * n1_zxgn_all_icon to n7_zxgn_all_icon are seven consecutive values, 2130838268 to
         * 2130838274. The v1_ to v7_zxgn_all_icon fields in the hex run are not evenly spaced.
         */
        public static final int n1_zxgn_all_icon = 2130838268;
        public static final int n2_zxgn_all_icon = 2130838269;
        public static final int n3_zxgn_all_icon = 2130838270;
        public static final int n4_zxgn_all_icon = 2130838271;
        public static final int n5_zxgn_all_icon = 2130838272;
        public static final int n6_zxgn_all_icon = 2130838273;
        public static final int n7_zxgn_all_icon = 2130838274;
        public static final int net_err_list_item_title_bg = 2130838275;
        /**
         * net_err_list_item_title_bg_black (2130838831) and net_err_titlebar_back (2130838830) lie
         * far above the values around them, next to the highest drawable values in the hex run.
         * The base net_err_list_item_title_bg is 2130838275.
         */
        public static final int net_err_list_item_title_bg_black = 2130838831;
        public static final int net_err_titlebar_back = 2130838830;
        public static final int new_beng_close_btn = 2130838276;
        public static final int new_beng_start_btn = 2130838277;
        public static final int new_beng_text_bg = 2130838278;
        public static final int notify_level_come_on_icon = 2130838279;
        /**
         * notify_level_icon_1 to notify_level_icon_7 are consecutive, 2130838280 to 2130838286,
         * directly after notify_level_come_on_icon at 2130838279.
         */
        public static final int notify_level_icon_1 = 2130838280;
        public static final int notify_level_icon_2 = 2130838281;
        public static final int notify_level_icon_3 = 2130838282;
        public static final int notify_level_icon_4 = 2130838283;
        public static final int notify_level_icon_5 = 2130838284;
        public static final int notify_level_icon_6 = 2130838285;
        public static final int notify_level_icon_7 = 2130838286;
        public static final int num_pnavp = 2130838287;
        public static final int num_pnavp_black = 2130838288;
        public static final int open_window_jindu = 2130838289;
        public static final int open_window_jindu_p = 2130838290;
        public static final int optional_addb_n = 2130838291;
        public static final int overdate_bg = 2130838292;
        public static final int overdate_bg0 = 2130838293;
        public static final int overdate_bg1 = 2130838294;
        public static final int overdate_btn = 2130838295;
        public static final int overdate_btn_bg = 2130838296;
        public static final int overdate_btn_bg_close = 2130838297;
        public static final int overdate_close = 2130838298;
        public static final int overdate_cpts = 2130838299;
        public static final int overdate_inner_bg = 2130838300;
        public static final int overdate_title = 2130838301;
        public static final int overdate_title_cpts = 2130838302;
        public static final int overdate_title_cpts_h = 2130838303;
        public static final int overdate_title_cpts_n = 2130838304;
        public static final int overdate_title_h = 2130838305;
        public static final int overdate_title_zlzj = 2130838306;
        public static final int overdate_title_zlzj_h = 2130838307;
        public static final int overdate_title_zlzj_n = 2130838308;
        public static final int overdate_title_znxg = 2130838309;
        public static final int overdate_title_znxg_h = 2130838310;
        public static final int overdate_title_znxg_n = 2130838311;
        public static final int overdate_tsgn_bg = 2130838312;
        public static final int overdate_window_bg = 2130838313;
        public static final int overdate_zlzj = 2130838314;
        public static final int overdate_znxg = 2130838315;
        public static final int pager_sliding_background_tab = 2130838316;
        public static final int pm_market_rmhy_item_bg = 2130838317;
        public static final int pm_market_rmhy_item_bg_0 = 2130838318;
        public static final int pm_market_rmhy_item_bg_1 = 2130838319;
        public static final int popupwindow_bg_anchor = 2130838320;
        public static final int popupwindow_bg_img = 2130838321;
        public static final int pref_entry_anchor = 2130838322;
        public static final int pref_label_bg = 2130838323;
        public static final int progress_lager_shape = 2130838324;
        public static final int progressbar_bg = 2130838325;
        public static final int progressbar_bg_default = 2130838326;
        public static final int progressbar_bg_highlight = 2130838327;
        public static final int progressbar_bg_highlight_circle = 2130838328;
        public static final int progressbar_bg_highlight_circle_white_ = 2130838329;
        public static final int progressbar_bg_highlight_red = 2130838330;
        public static final int progressbar_bg_update = 2130838331;
        public static final int progressbar_bg_update_default = 2130838332;
        public static final int progressbar_bg_update_highlight = 2130838333;
        public static final int progressbar_drawable = 2130838334;
        public static final int progressbar_welcome_bg = 2130838335;
        public static final int public_homeset_alert_manager = 2130838336;
        public static final int public_homeset_alert_manager_black = 2130838337;
        public static final int pull_to_refresh_header_background = 2130838338;
        public static final int pulltorefresh_down_arrow = 2130838339;
        public static final int pulltorefresh_up_arrow = 2130838340;
        public static final int qoute_param_down = 2130838341;
        public static final int qoute_param_up = 2130838342;
        public static final int quanshangkaihu = 2130838343;
        public static final int quota_checked_bg = 2130838344;
        public static final int quota_details_btn_back = 2130838345;
        public static final int quota_editor_item_divider = 2130838346;
        public static final int quota_submit_bg = 2130838347;
        public static final int quota_submit_icon = 2130838348;
        public static final int quote_cur_wizzard_img = 2130838349;
        public static final int quote_down_group_title_bg = 2130838350;
        public static final int quote_down_group_title_bg_src = 2130838351;
        public static final int quote_expand_down = 2130838352;
        public static final int quote_expand_up = 2130838353;
        public static final int quote_f10_item_background = 2130838354;
        public static final int quote_f10_item_background_black = 2130838355;
        public static final int quote_f10_item_background_current = 2130838356;
        public static final int quote_f10_item_background_current_black = 2130838357;
        public static final int quote_his_wizzard_img = 2130838358;
        public static final int quote_icon_add_zxg = 2130838359;
        public static final int quote_icon_bargain_page_next = 2130838360;
        public static final int quote_icon_bargain_page_next_black = 2130838361;
        public static final int quote_icon_bargain_page_prev = 2130838362;
        public static final int quote_icon_bargain_page_prev_black = 2130838363;
        public static final int quote_icon_bottom_bar_add_zxg = 2130838364;
        public static final int quote_icon_bottom_bar_add_zxg_black = 2130838365;
        public static final int quote_icon_bottom_bar_mock = 2130838366;
        public static final int quote_icon_bottom_bar_mock_black = 2130838367;
        public static final int quote_icon_bottom_bar_remove_zxg = 2130838368;
        public static final int quote_icon_bottom_bar_remove_zxg_black = 2130838369;
        public static final int quote_icon_close = 2130838370;
        public static final int quote_icon_f10_down = 2130838371;
        public static final int quote_icon_f10_more = 2130838372;
        public static final int quote_icon_f10_more_black = 2130838373;
        public static final int quote_icon_f10_up = 2130838374;
        public static final int quote_icon_ind_handler_down = 2130838375;
        public static final int quote_icon_ind_handler_up = 2130838376;
        public static final int quote_icon_move_left = 2130838377;
        public static final int quote_icon_move_right = 2130838378;
        public static final int quote_icon_open = 2130838379;
        public static final int quote_icon_remove_zxg = 2130838380;
        public static final int quote_icon_yb_kandan = 2130838381;
        public static final int quote_icon_yb_kanhao = 2130838382;
        public static final int quote_icon_zoomin = 2130838383;
        public static final int quote_icon_zoomout = 2130838384;
        public static final int quote_ind_settings_background = 2130838385;
        public static final int quote_ind_settings_background_black = 2130838386;
        public static final int quote_ind_tab_zl_icon = 2130838387;
        public static final int quote_ind_tab_zl_icon_black = 2130838388;
        public static final int quote_ind_wizzard_arrow = 2130838389;
        public static final int quote_ind_wizzard_cjzj = 2130838390;
        public static final int quote_ind_wizzard_cmjs = 2130838391;
        public static final int quote_ind_wizzard_ddbl = 2130838392;
        public static final int quote_ind_wizzard_dhzj = 2130838393;
        public static final int quote_ind_wizzard_shzj = 2130838394;
        public static final int quote_ind_wizzard_zj_group = 2130838395;
        public static final int quote_ind_wizzard_zjby = 2130838396;
        public static final int quote_ind_wizzard_zjlb = 2130838397;
        public static final int quote_next_arrow = 2130838398;
        public static final int quote_pic_his_wizzard_center_img = 2130838399;
        public static final int quote_popupwindow_background = 2130838400;
        public static final int quote_popupwindow_background_black = 2130838401;
        public static final int quote_prev_arrow = 2130838402;
        public static final int quote_select_arrow = 2130838403;
        public static final int quote_settings_button_background = 2130838404;
        public static final int quote_settings_button_background_normal = 2130838405;
        public static final int quote_settings_button_background_selected = 2130838406;
        public static final int quote_settings_edit_background = 2130838407;
        public static final int quote_tip_bottom_btn_background = 2130838408;
        public static final int quote_tip_title_piccur = 2130838409;
        public static final int quote_tip_title_pichis = 2130838410;
        public static final int quote_title_bar_bg_sharpe_fall = 2130838411;
        public static final int quote_title_bar_bg_sharpe_rise = 2130838412;
        public static final int quote_top_tip = 2130838413;
        public static final int quote_top_tip_icon_close = 2130838414;
        public static final int quote_top_tip_icon_flag = 2130838415;
        public static final int quote_wizzard_pichis_ind_highlight = 2130838416;
        public static final int quote_wizzard_pichis_more_highlight = 2130838417;
        public static final int quote_wizzard_pichis_more_hint = 2130838418;
        public static final int quote_yb_list_item_type_bg_down = 2130838419;
        public static final int quote_yb_list_item_type_bg_up = 2130838420;
        public static final int rdgb_listview_divider = 2130838421;
        public static final int recommend_button_bg = 2130838422;
        public static final int recommend_txl = 2130838423;
        public static final int refresh = 2130838424;
        public static final int refresh_black = 2130838425;
        public static final int sc_divider_vertical = 2130838426;
        /**
         * sc_icon_arrowup_red_black, 2130838798, sits next to zg_list_divider (0x7f02050d, which
         * is 2130838797), not near sc_divider_vertical (2130838426). Neither drawable class
         * declares a field named sc_icon_arrowup_red.
         */
        public static final int sc_icon_arrowup_red_black = 2130838798;
        public static final int sc_marketbar_select_flag = 2130838427;
        public static final int sc_pop_listview_divider = 2130838428;
        public static final int sc_pop_listview_divider_black = 2130838429;
        public static final int sc_pop_selecter_bg = 2130838430;
        public static final int sc_pop_selecter_bg_black = 2130838431;
        public static final int sc_right_next_icon = 2130838432;
        public static final int sc_up_icon = 2130838433;
        public static final int sd_icon = 2130838434;
        public static final int search_hq = 2130838435;
        public static final int search_hq_black = 2130838436;
        public static final int seekbar_img = 2130838437;
        public static final int seekbar_img_blue = 2130838438;
        public static final int seekbar_img_red = 2130838439;
        public static final int seekbar_img_red_black = 2130838440;
        public static final int seekbar_thumb = 2130838441;
        public static final int seekbar_thumb_video = 2130838442;
        public static final int segmentbutton_bg = 2130838443;
        public static final int selector_back = 2130838444;
        public static final int selector_navileft = 2130838445;
        public static final int selector_naviright = 2130838446;
        public static final int selector_toolbar_item_round = 2130838447;
        public static final int selector_widget_item = 2130838448;
        public static final int senior_ansonwer = 2130838449;
        public static final int senior_ansonwer_black = 2130838450;
        public static final int seniorexportquestion = 2130838451;
        public static final int shap_zx_yanjiu_num_bg = 2130838452;
        public static final int shap_zx_yanjiu_num_bg_black = 2130838453;
        public static final int shap_zx_yanjiu_num_green_bg = 2130838454;
        public static final int shap_zx_yanjiu_num_green_bg_black = 2130838455;
        public static final int shap_zx_yanjiu_num_grey_bg = 2130838456;
        public static final int shap_zx_yanjiu_num_grey_bg_black = 2130838457;
        public static final int shape81 = 2130838458;
        public static final int shape81_black = 2130838459;
        public static final int shape_button_mncg_bshd = 2130838460;
        public static final int shape_button_mncg_gsb = 2130838461;
        public static final int shape_button_mncg_jygz = 2130838462;
        public static final int shape_button_mncg_rmg = 2130838463;
        public static final int shape_coins_privileges_help = 2130838464;
        public static final int shape_coins_privileges_help_bottom = 2130838465;
        public static final int shape_coins_privileges_help_btn = 2130838466;
        public static final int shape_dash_boder = 2130838467;
        public static final int shape_dash_boder_black = 2130838468;
        public static final int shape_dash_boder_p = 2130838469;
        public static final int shape_follow = 2130838470;


        /**
         * From here the fields are written in hex. 0x7f020402 is 2130837504 + 1026 = 2130838530,
         * one above sq_myself_menu_icon in the first run of this class.
         */
        public static final int sq_myself_menu_icon_black=0x7f020402;
        public static final int sq_rating_bar_full=0x7f020403;
        public static final int sq_select_rating_bar=0x7f020404;
        public static final int stock_chooser_blue_point=0x7f020405;
        /**
         * stock_chooser_blue_point_black is 0x7f020523, which is 2130838819. Its base,
         * stock_chooser_blue_point, is 0x7f020405, which is 2130838533, so the pair differs by
         * 286.
         */
        public static final int stock_chooser_blue_point_black=0x7f020523;
        public static final int stock_chooser_chuji=0x7f020406;
        /**
         * Among the stock_chooser_ fields in the 0x7f0205xx range, base and _black differ by 16 in
         * most pairs, for example 0x7f02051d and 0x7f02052d. Some pairs differ by 15 instead,
         * including stock_chooser_menubar_background (0x7f020510 and 0x7f02051f) and
         * stock_chooser_titlebar_back (0x7f02050f and 0x7f02051e).
         */
        public static final int stock_chooser_detail_list_foot_more_bg=0x7f02051d;
        public static final int stock_chooser_detail_list_foot_more_bg_black=0x7f02052d;
        public static final int stock_chooser_guanzhu=0x7f020407;
        public static final int stock_chooser_help=0x7f020408;
        public static final int stock_chooser_help_black=0x7f020409;
        public static final int stock_chooser_hint_item_bg=0x7f02040a;
        public static final int stock_chooser_lh_foot_item_bg=0x7f02040b;
        public static final int stock_chooser_lh_foot_item_bg_black=0x7f02040c;
        public static final int stock_chooser_lh_headview_bg=0x7f02051c;
        public static final int stock_chooser_lh_headview_bg_black=0x7f02052c;
        public static final int stock_chooser_menubar_background=0x7f020510;
        public static final int stock_chooser_menubar_background_black=0x7f02051f;
        public static final int stock_chooser_remen=0x7f02040d;
        public static final int stock_chooser_titlebar_back=0x7f02050f;
        public static final int stock_chooser_titlebar_back_black=0x7f02051e;
        public static final int stock_chooser_yicai_suggestion_bg=0x7f020513;
        public static final int stock_chooser_yicai_suggestion_bg_black=0x7f020522;
        public static final int stock_chooser_yicai_tuijian_star=0x7f020512;
        public static final int stock_chooser_yicai_tuijian_star_black=0x7f020521;
        public static final int stock_chooser_yicai_tuijian_title_bg=0x7f020511;
        public static final int stock_chooser_yicai_tuijian_title_bg_black=0x7f020520;
        public static final int stock_chooser_zt_discovery_title_icn=0x7f02051a;
        public static final int stock_chooser_zt_discovery_title_icn_black=0x7f02052a;
        public static final int stock_chooser_zt_predict_title_icn=0x7f020519;
        public static final int stock_chooser_zt_predict_title_icn_black=0x7f020529;
        public static final int stock_chooser_zt_suggestion_desc_bg=0x7f020516;
        public static final int stock_chooser_zt_suggestion_desc_bg_black=0x7f020526;
        public static final int stock_chooser_zt_suggestion_item_bg=0x7f02051b;
        public static final int stock_chooser_zt_suggestion_item_bg_black=0x7f02052b;
        public static final int stock_chooser_zt_top_list_icn=0x7f020517;
        public static final int stock_chooser_zt_top_list_icn_black=0x7f020527;
        public static final int stock_chooser_zt_top_list_title_icn=0x7f020518;
        public static final int stock_chooser_zt_top_list_title_icn_black=0x7f020528;
        public static final int stock_chooser_zt_view_history_bg=0x7f020515;
        public static final int stock_chooser_zt_view_history_bg_black=0x7f020525;
        public static final int stock_chooser_zt_wanpan_desc_bg=0x7f02040e;
        public static final int stock_chooser_zt_wanpan_title_bg=0x7f020514;
        public static final int stock_chooser_zt_wanpan_title_bg_black=0x7f020524;
        /**
         * The stock_price_down, stock_price_normal and stock_price_up drawables are 0x7f02040f,
         * 0x7f020410 and 0x7f020411, in name order.
         */
        public static final int stock_price_down_drawable=0x7f02040f;
        public static final int stock_price_normal_drawable=0x7f020410;
        public static final int stock_price_up_drawable=0x7f020411;
        public static final int strock_oval_item_bg_red=0x7f020412;
        public static final int stroke_corners_radius_bg_blue=0x7f020413;
        public static final int stroke_corners_radius_bg_gray=0x7f020414;
        public static final int stroke_corners_radius_bg_gray2=0x7f020415;
        public static final int stroke_corners_radius_bg_gray_black=0x7f020416;
        public static final int stroke_corners_radius_bg_red=0x7f020417;
        public static final int stroke_corners_radius_bg_transparent=0x7f020418;
        public static final int stroke_corners_radius_bg_white=0x7f020419;
        public static final int stroke_corners_radius_bg_yellow=0x7f02041a;
        public static final int stroke_corners_radius_blue=0x7f02041b;
        public static final int stroke_corners_radius_border_blue=0x7f02041c;
        public static final int stroke_corners_radius_border_grey=0x7f02041d;
        public static final int stroke_corners_radius_border_red=0x7f02041e;
        public static final int stroke_corners_radius_border_white=0x7f02041f;
        public static final int stroke_corners_radius_gray_line=0x7f020420;
        public static final int stroke_corners_radius_left_red=0x7f020421;
        public static final int stroke_corners_radius_rect_dash_gray=0x7f020422;
        public static final int stroke_corners_radius_rect_dash_gray_black=0x7f020423;
        public static final int stroke_corners_radius_red=0x7f020424;
        public static final int stroke_corners_radius_right_red=0x7f020425;
        public static final int stroke_corners_radius_white=0x7f020426;
        public static final int stroke_corners_right_angle_grey=0x7f020427;
        public static final int stroke_frame_bg_blue=0x7f020428;
        public static final int subtitle=0x7f020429;
        public static final int subtitle_cblockpager_one=0x7f02042a;
        public static final int subtitle_g=0x7f02042b;
        public static final int subtitle_g_2=0x7f02042c;
        public static final int subtitle_g_3=0x7f02042d;
        public static final int subtitle_h=0x7f02042e;
        public static final int subtitle_h_2=0x7f02042f;
        public static final int subtitle_h_3=0x7f020430;
        public static final int subtitle_item_click=0x7f020431;
        public static final int suggest_edit_bg=0x7f020432;
        public static final int suggest_edit_bg_black=0x7f020433;
        public static final int system_btn_blue=0x7f020434;
        public static final int system_btn_clear=0x7f020435;
        public static final int system_btn_clear_black=0x7f020436;
        public static final int system_btn_gray=0x7f020437;
        public static final int system_btn_gray_black=0x7f020438;
        public static final int system_dialog_bg=0x7f020439;
        public static final int system_dot=0x7f02043a;
        public static final int sz=0x7f02043b;
        public static final int szpx_anniu=0x7f02043c;
        public static final int szpx_anniu_black=0x7f02043d;
        public static final int szpx_anniu_enable=0x7f02043e;
        public static final int szpx_anniu_sel=0x7f02043f;
        public static final int szpx_anniu_sel_black=0x7f020440;
        public static final int szpx_man=0x7f020441;
        public static final int szpx_pb_bg=0x7f020442;
        public static final int szpx_pb_bg_black=0x7f020443;
        public static final int szpx_progress_style=0x7f020444;
        public static final int szpx_progress_style_black=0x7f020445;
        public static final int t_dwonload_arrow_icon=0x7f020446;
        public static final int t_net_phone_icon=0x7f020447;
        public static final int t_offline_hear=0x7f020448;
        public static final int t_play_big=0x7f020449;
        public static final int t_play_small=0x7f02044a;
        public static final int t_video_play_icon=0x7f02044b;
        public static final int t_video_seekbar_thumb_btn=0x7f02044c;
        public static final int t_video_stop_icon=0x7f02044d;
        public static final int t_vip_icon=0x7f02044e;
        public static final int tabview_header_selecter=0x7f02044f;
        public static final int teacher_icon=0x7f020450;
        public static final int textsize_big_icon=0x7f020451;
        public static final int textsize_big_press_icon=0x7f020452;
        public static final int textsize_small_icon=0x7f020453;
        public static final int textsize_small_press_icon=0x7f020454;
        public static final int textsize_switch_left_drawable=0x7f020455;
        public static final int textsize_switch_left_press_drawable=0x7f020456;
        public static final int textsize_switch_right_drawable=0x7f020457;
        public static final int textsize_switch_right_press_drawable=0x7f020458;
        public static final int threeth_highness=0x7f020459;
        public static final int threeth_highness_black=0x7f02045a;
        public static final int tianjia=0x7f02045b;
        public static final int tip_bg=0x7f02045c;
        public static final int tip_inner_frame=0x7f02045d;
        public static final int title_actionbar_background=0x7f02045e;
        public static final int title_actionbar_background_black=0x7f02045f;
        public static final int title_actionbar_background_src=0x7f020460;
        public static final int titlebar_back=0x7f020461;
        public static final int titlebar_search=0x7f020462;
        public static final int tjyy=0x7f020463;
        public static final int toast_task_complete_bg=0x7f020464;
        public static final int toast_task_complete_bg_black=0x7f020465;
        public static final int today_hotstock_addstock_bg=0x7f020466;
        public static final int today_hotstock_listitem_zf_bg=0x7f020467;
        public static final int tool_tip_normal=0x7f020468;
        public static final int topic_detail_header_triangle=0x7f020469;
        public static final int topic_tag_select_shape_bg=0x7f02046a;
        public static final int topic_tag_top_shape_bg=0x7f02046b;
        public static final int touxiang_d=0x7f02046c;
        public static final int touxiang_x=0x7f02046d;
        public static final int trade_record_default=0x7f02046e;
        public static final int trade_tel_icon=0x7f02046f;
        public static final int training_offline_divider=0x7f020470;
        public static final int training_offline_divider_black=0x7f020471;
        public static final int trans=0x7f020472;
        public static final int tsdh_bkbs=0x7f020473;
        public static final int tsdh_bs=0x7f020474;
        public static final int tsdh_dh=0x7f020475;
        public static final int tsdh_dhjl=0x7f020476;
        public static final int tsdh_dhjl_black=0x7f020477;
        public static final int tsdh_hg_h=0x7f020478;
        public static final int tsdh_hg_n=0x7f020479;
        public static final int tsdh_hg_n_black=0x7f02047a;
        public static final int tsdh_jb=0x7f02047b;
        public static final int tsdh_jb_not_have=0x7f02047c;
        public static final int tsdh_jb_not_have_black=0x7f02047d;
        public static final int tsdh_lh=0x7f02047e;
        public static final int tsdh_locker=0x7f02047f;
        public static final int tsdh_locker_black=0x7f020480;
        public static final int tsdh_show_tip=0x7f020481;
        public static final int tsdh_show_tip_black=0x7f020482;
        public static final int tsdh_wddj=0x7f020483;
        public static final int tsdh_why=0x7f020484;
        public static final int tsdh_yc=0x7f020485;
        public static final int tsdh_yq=0x7f020486;
        public static final int tsdh_zltj=0x7f020487;
        public static final int tsdh_ztb=0x7f020488;
        public static final int tubiao_grzx=0x7f020489;
        public static final int tuijian=0x7f02048a;
        public static final int twoth_highness=0x7f02048b;
        public static final int twoth_highness_black=0x7f02048c;
        public static final int up_sign=0x7f02048d;
        public static final int update_version_bg=0x7f02048e;
        public static final int user_tip_arrow=0x7f02048f;
        public static final int user_tip_arrows=0x7f020490;
        /**
         * The v_zxgn_all_icon fields are not evenly spaced, because other v names sort between
         * them. v1 is 0x7f020496, v2 is 0x7f02049b and v3 is 0x7f02049e, while v4 to v7 run from
         * 0x7f02049f to 0x7f0204a2.
         */
        public static final int v1_jcgn_jstq_icon=0x7f020491;
        public static final int v1_jcgn_swdh_icon=0x7f020492;
        public static final int v1_jcgn_ycyk_icon=0x7f020493;
        public static final int v1_tsgn_drbdg_icon=0x7f020494;
        public static final int v1_tsgn_drsdg_icon=0x7f020495;
        public static final int v1_zxgn_all_icon=0x7f020496;
        public static final int v2_tsgn_bsdyj_icon=0x7f020497;
        public static final int v2_tsgn_zdlh_icon=0x7f020498;
        public static final int v2_tsgn_zjsc_icon=0x7f020499;
        public static final int v2_tsgn_zjxc_icon=0x7f02049a;
        public static final int v2_zxgn_all_icon=0x7f02049b;
        public static final int v3_tsgn_sd_icon=0x7f02049c;
        public static final int v3_tsgn_vipsp_icon=0x7f02049d;
        public static final int v3_zxgn_all_icon=0x7f02049e;
        public static final int v4_zxgn_all_icon=0x7f02049f;
        public static final int v5_zxgn_all_icon=0x7f0204a0;
        public static final int v6_zxgn_all_icon=0x7f0204a1;
        public static final int v7_zxgn_all_icon=0x7f0204a2;
        public static final int v_tixing_left=0x7f0204a3;
        public static final int v_tixing_left_black=0x7f0204a4;
        public static final int v_tixing_right=0x7f0204a5;
        public static final int v_tixing_right_black=0x7f0204a6;
        public static final int video_controller_bg=0x7f0204a7;
        public static final int video_controller_bg_src=0x7f0204a8;
        public static final int video_controller_divider=0x7f0204a9;
        public static final int video_seekbar_progress=0x7f0204aa;
        public static final int video_seekbar_secondary_progress=0x7f0204ab;
        public static final int video_seekbar_style=0x7f0204ac;
        public static final int video_seekbar_thumb=0x7f0204ad;
        public static final int weclome_center_image=0x7f0204ae;
        public static final int weibo_dialog_bg=0x7f0204af;
        public static final int welcom_left_image=0x7f0204b0;
        public static final int whatsnew_title=0x7f0204b1;
        public static final int widget2_bg_left=0x7f0204b2;
        public static final int widget2_bg_middle=0x7f0204b3;
        public static final int widget2_bg_right=0x7f0204b4;
        public static final int widget_icon_4x3=0x7f0204b5;
        public static final int widget_icon_4x4=0x7f0204b6;
        public static final int widget_mncg_yk_bg=0x7f0204b7;
        public static final int widget_text_selected_bg=0x7f0204b8;
        /**
         * widget_title_bar_progress_bar (0x7f020530, which is 2130838832) and its _black form
         * (0x7f020531, which is 2130838833) are the two highest drawable values in this file. They
         * sit just above net_err_list_item_title_bg_black at 2130838831.
         */
        public static final int widget_title_bar_progress_bar=0x7f020530;
        public static final int widget_title_bar_progress_bar_black=0x7f020531;
        public static final int winow_background=0x7f0204b9;
        public static final int wizzard_arrow_up=0x7f0204ba;
        public static final int wizzard_btn_bg=0x7f0204bb;
        public static final int wizzard_ic_pull_refresh=0x7f0204bc;
        public static final int wuneirongtishi=0x7f0204bd;
        public static final int xgmm=0x7f0204be;
        public static final int xiaoxi=0x7f0204bf;
        public static final int xiaoxili=0x7f0204c0;
        public static final int xing=0x7f0204c1;
        public static final int xlistview_arrow=0x7f0204c2;
        public static final int xq=0x7f0204c3;
        public static final int xtzx=0x7f0204c4;
        public static final int xtzx_black=0x7f0204c5;
        public static final int xx=0x7f0204c6;
        public static final int xxgrxx=0x7f0204c7;
        public static final int ycdj_icon=0x7f0204c8;
        public static final int yicaitubiao=0x7f0204c9;
        public static final int yj=0x7f0204ca;
        public static final int yjfk=0x7f0204cb;
        public static final int ym_dapan_piccur_close=0x7f0204cc;
        public static final int ym_dapan_piccur_open=0x7f0204cd;
        public static final int ym_dapan_stock_selected=0x7f0204ce;
        public static final int ym_dapan_stock_unselected=0x7f0204cf;
        public static final int ym_hotstock_vp_bg=0x7f0204d0;
        /**
         * ym_rating_blank, ym_rating_full and ym_rating_half are consecutive, 0x7f0204d1 to
         * 0x7f0204d3, and ym_select_rating_bar follows at 0x7f0204d4.
         */
        public static final int ym_rating_blank=0x7f0204d1;
        public static final int ym_rating_full=0x7f0204d2;
        public static final int ym_rating_half=0x7f0204d3;
        public static final int ym_select_rating_bar=0x7f0204d4;
        public static final int yuandian=0x7f0204d5;
        public static final int yuandian_black=0x7f0204d6;
        public static final int yujinglingdang=0x7f0204d7;
        public static final int zaixianweituo=0x7f0204d8;
        public static final int zdlh_icon=0x7f0204d9;
        /**
         * zg_list_divider is 0x7f02050d, which is 2130838797. That is just above the last coins_
         * value in Drawable (2130838796) and just below sc_icon_arrowup_red_black (2130838798).
         */
        public static final int zg_list_divider=0x7f02050d;
        public static final int zixun=0x7f0204da;
        public static final int zixun_black=0x7f0204db;
        public static final int zixunmove=0x7f0204dc;
        public static final int zjsc_icon=0x7f0204dd;
        public static final int zjxc_icon=0x7f0204de;
        public static final int zoomins=0x7f0204df;
        public static final int zoomins_un=0x7f0204e0;
        public static final int zoomouts=0x7f0204e1;
        public static final int zoomouts_un=0x7f0204e2;
        public static final int zs_h_down=0x7f0204e3;
        public static final int zs_h_up=0x7f0204e4;
        public static final int zs_h_up0=0x7f0204e5;
        public static final int zs_n_down=0x7f0204e6;
        public static final int zs_n_up=0x7f0204e7;
        public static final int zs_n_up0=0x7f0204e8;
        public static final int zx_info_hint_close=0x7f0204e9;
        public static final int zx_info_hint_open_bg=0x7f0204ea;
        public static final int zxg_guide=0x7f0204eb;
        public static final int zxg_guide_txt=0x7f0204ec;
        public static final int zxg_man_divider=0x7f0204ed;
        /**
         * The last Drawable2 field, 0x7f0204ee, is 2130838766, one below coins_golden_coin_icon
         * (2130838767), so the coins_ values in Drawable continue from here.
         */
        public static final int zxg_man_divider_black=0x7f0204ee;
    }

    /**
     * ColorIds holds colour ids in one range that starts at 0x7f090000, which is 2131296256. Its
     * first fields are written in hex and the rest in decimal, and the two forms interleave by
     * value. Most names come as a base and a _black pair, but the gap between the two values
     * varies from group to group. A dark id can therefore be found only by its name, never by
     * arithmetic on the base.
     */
    public static final class ColorIds {
        /**
         * ab_background is 0x7f090077, which is 2131296256 + 119 = 2131296375. ab_main_title
         * (0x78) and ab_sub_title (0x79) follow, and 0x7f09007a, which is 2131296378, belongs to
         * window_background_color, declared near the end in decimal.
         */
        public static final int ab_background=0x7f090077;
        public static final int ab_main_title=0x7f090078;
        public static final int ab_nav_background=0x7f090082;
        public static final int ab_nav_item_background_normal=0x7f090086;
        public static final int ab_nav_item_background_pressed=0x7f090087;
        public static final int ab_nav_item_background_selected=0x7f090088;
        public static final int ab_nav_text_color_normal=0x7f090083;
        public static final int ab_nav_text_color_pressed=0x7f090084;
        public static final int ab_nav_text_color_selected=0x7f090085;
        /**
         * ab_nav_text_def_color (0x7f090886, which is 2131298438) and ab_tab_text_def_color
         * (0x7f090887, which is 2131298439) lie far from the other ab_ values. They sit between
         * ym_dapan_piccur_unselected_textcolor (2131298437) and cinfo_navigation_item_text
         * (2131298440).
         */
        public static final int ab_nav_text_def_color=0x7f090886;
        public static final int ab_sub_title=0x7f090079;
        public static final int ab_tab_background=0x7f09007b;
        public static final int ab_tab_item_background_normal=0x7f09007f;
        public static final int ab_tab_item_background_pressed=0x7f090080;
        public static final int ab_tab_item_background_selected=0x7f090081;
        public static final int ab_tab_text_color_normal=0x7f09007c;
        public static final int ab_tab_text_color_pressed=0x7f09007d;
        public static final int ab_tab_text_color_selected=0x7f09007e;
        public static final int ab_tab_text_def_color=0x7f090887;
        /**
         * about_text_color is 0x7f090053, which is 2131296256 + 83 = 2131296339, one above
         * system_btn_text (2131296338).
         */
        public static final int about_text_color=0x7f090053;
        public static final int add_zx_bg=0x7f0900d4;
        public static final int add_zx_bg_black=0x7f0900df;
        /**
         * In the alert_ fields the _black form sits 110, 111 or 113 above its base, depending on
         * the pair. 0x7f0902b3 and 0x7f090321 differ by 110. alert_bg_common, 0x28f and 0x2fe,
         * differs by 111. alertsets_bg_system, 0x27f and 0x2f0, differs by 113.
         */
        public static final int alert_add_btn_color_red=0x7f0902b3;
        public static final int alert_add_btn_color_red_black=0x7f090321;
        public static final int alert_add_content_ckb=0x7f0902b0;
        public static final int alert_add_content_ckb_black=0x7f09031e;
        public static final int alert_add_edt_text_color=0x7f0902b4;
        public static final int alert_add_edt_text_color_black=0x7f090322;
        public static final int alert_add_hint=0x7f0902ac;
        public static final int alert_add_hint_black=0x7f09031a;
        public static final int alert_add_hint_fangfa_three_percent=0x7f0902ae;
        public static final int alert_add_hint_fangfa_three_percent_black=0x7f09031c;
        public static final int alert_add_lv_bgc=0x7f0902a0;
        public static final int alert_add_lv_bgc_black=0x7f09030f;
        public static final int alert_bg_common=0x7f09028f;
        public static final int alert_bg_common_black=0x7f0902fe;
        public static final int alert_his_label_bg=0x7f0902a8;
        public static final int alert_his_label_bg_black=0x7f090316;
        public static final int alert_list_title_tc=0x7f0902aa;
        public static final int alert_list_title_tc_black=0x7f090318;
        public static final int alert_list_title_tc_pf=0x7f0902ab;
        public static final int alert_list_title_tc_pf_black=0x7f090319;
        public static final int alert_lv_divider=0x7f0902a3;
        public static final int alert_lv_divider_black=0x7f090311;
        public static final int alert_manager_dele_bg=0x7f090290;
        public static final int alert_manager_dele_bg_black=0x7f0902ff;
        public static final int alert_manager_title=0x7f0902a1;
        public static final int alert_manager_title_black=0x7f090310;
        /**
         * alert_manager_title_round, 0x7f0902a2, has no _black form, unlike alert_manager_title
         * declared on either side of it.
         */
        public static final int alert_manager_title_round=0x7f0902a2;
        public static final int alert_nagevite_text_color=0x7f0902a5;
        public static final int alert_nagevite_text_color_black=0x7f090313;
        public static final int alert_nagevite_text_color_two=0x7f0902a7;
        public static final int alert_nagevite_text_color_two_black=0x7f090315;
        public static final int alert_quotelist_stockcode=0x7f090298;
        public static final int alert_quotelist_stockcode_black=0x7f090307;
        public static final int alert_quotelist_stockname=0x7f090297;
        public static final int alert_quotelist_stockname_black=0x7f090306;
        public static final int alert_setup_add_item_border=0x7f0902a4;
        public static final int alert_setup_add_item_border_black=0x7f090312;
        public static final int alert_tip_hint=0x7f0902ad;
        public static final int alert_tip_hint_black=0x7f09031b;
        public static final int alert_title=0x7f0902a9;
        public static final int alert_title_black=0x7f090317;
        public static final int alert_titlemenubar_bg=0x7f0902b5;
        public static final int alert_titlemenubar_bg_black=0x7f090323;
        public static final int alert_titlemenubar_ground_bg=0x7f0902b6;
        public static final int alert_titlemenubar_ground_bg_black=0x7f090324;
        public static final int alertadd_bg=0x7f0902bd;
        public static final int alertadd_bg_black=0x7f09032b;
        public static final int alertadd_gj_zx_yj_bg=0x7f0902be;
        public static final int alertadd_gj_zx_yj_bg_black=0x7f09032c;
        public static final int alertadd_good_area_bg=0x7f0902a6;
        public static final int alertadd_good_area_bg_black=0x7f090314;
        public static final int alertadd_goods_xinxi=0x7f0902af;
        public static final int alertadd_goods_xinxi_black=0x7f09031d;
        public static final int alertadd_view_bg_color=0x7f0902b2;
        public static final int alertadd_view_bg_color_black=0x7f090320;
        public static final int alertmanager_content_select_del_font_color=0x7f0902bc;
        public static final int alertmanager_content_select_del_font_color_black=0x7f09032a;
        public static final int alertmanager_goods_color=0x7f0902c0;
        public static final int alertmanager_goods_color_black=0x7f09032e;
        public static final int alertmanager_goods_color_cood_name=0x7f0902c1;
        public static final int alertmanager_goods_color_cood_name_black=0x7f09032f;
        public static final int alertmanager_last_bg=0x7f0902bf;
        public static final int alertmanager_last_bg_black=0x7f09032d;
        public static final int alertsets_bg_system=0x7f09027f;
        public static final int alertsets_bg_system_black=0x7f0902f0;
        public static final int alertsets_yjbg=0x7f09029f;
        public static final int alertsets_yjbg_black=0x7f09030e;
        public static final int alertsetup_background=0x7f090299;
        public static final int alertsetup_background_black=0x7f090308;
        public static final int alertsetup_check_maththree_content_font_color=0x7f0902bb;
        public static final int alertsetup_check_maththree_content_font_color_black=0x7f090329;
        public static final int alertsetup_down_zxgtj=0x7f09029d;
        public static final int alertsetup_down_zxgtj_black=0x7f09030c;
        public static final int alertsetup_editfont_color=0x7f0902b1;
        public static final int alertsetup_editfont_color_black=0x7f09031f;
        public static final int alertsetup_fangfa_one_code_bg=0x7f09029e;
        public static final int alertsetup_fangfa_one_code_bg_black=0x7f09030d;
        public static final int alertsetup_fangfa_two=0x7f09029b;
        public static final int alertsetup_fangfa_two_black=0x7f09030a;
        public static final int alertsetup_jyc=0x7f09029c;
        public static final int alertsetup_jyc_black=0x7f09030b;
        public static final int alertsetup_maththree_content_font_color=0x7f0902ba;
        public static final int alertsetup_maththree_content_font_color_black=0x7f090328;
        public static final int alertsetup_three=0x7f09029a;
        public static final int alertsetup_three_black=0x7f090309;
        /**
         * background_black, 0x7f090049 (2131296329), has no base named background. It sits one
         * above bargain_title_bgd (0x7f090048), well apart from the background_up and
         * background_down pairs at 0x7f090291 to 0x7f090302.
         */
        public static final int background_black=0x7f090049;
        public static final int background_down=0x7f090293;
        public static final int background_down_black=0x7f090302;
        public static final int background_up=0x7f090291;
        public static final int background_up_black=0x7f090300;
        public static final int background_up_down=0x7f090292;
        public static final int background_up_down_black=0x7f090301;
        public static final int bargain_title_bgd=0x7f090048;
        /**
         * bengbeng_bg_color is 0x7f090822, which is 2131296256 + 2082 = 2131298338, and its _black
         * form, 0x7f090863, is 2131298403, 65 higher. The subtitle pair, 0x7f09081d and
         * 0x7f09085a, differs by 61.
         */
        public static final int bengbeng_bg_color=0x7f090822;
        public static final int bengbeng_bg_color_black=0x7f090863;
        public static final int bengbeng_subtitle_bg_color=0x7f09081d;
        public static final int bengbeng_subtitle_bg_color_black=0x7f09085a;
        /**
         * bg is 0x7f0903e4, which is 2131297252, between mc_white (2131297251) and line_black
         * (2131297253). bg_black is 0x7f09043c, which is 2131297340, between mc_white_black
         * (2131297339) and line_black_black (2131297341).
         */
        public static final int bg=0x7f0903e4;
        public static final int bg_black=0x7f09043c;


        /**
         * Decimal literals start here. bg_common, 2131296307, is 0x7f090033, so both literal forms
         * share one range, and a hex value must be converted before it is compared with a decimal
         * one.
         */
        public static final int bg_common = 2131296307;
        public static final int bg_quotelist = 2131296308;
        public static final int bg_quotelist_title = 2131296313;
        public static final int bg_scroll_text = 2131296310;
        public static final int bg_scroll_textcolor = 2131296311;
        public static final int bg_special = 2131296312;
        public static final int bg_subtitle = 2131296314;
        public static final int bg_system = 2131296309;
        public static final int bg_transparent = 2131296315;
        public static final int bg_v3_4_bkline = 2131296333;
        public static final int bg_v3_4_simple_pm_item_h = 2131296334;
        public static final int bg_v3_4_simple_pm_item_n = 2131296335;
        public static final int bg_v3_4_stockline = 2131296332;
        public static final int bg_widget_selected = 2131296316;
        public static final int bk_background = 2131296469;
        public static final int bk_background_black = 2131296480;
        public static final int bk_bar_title_text = 2131296404;
        public static final int bk_bg_color = 2131296466;
        public static final int bk_bg_color_black = 2131296477;
        public static final int bk_border_color = 2131296473;
        public static final int bk_border_color_black = 2131296484;
        public static final int bk_chart_text_normal = 2131296470;
        public static final int bk_chart_text_normal_black = 2131296481;
        public static final int bk_price_panel_background = 2131296467;
        public static final int bk_price_panel_background_black = 2131296478;
        public static final int bk_text_black = 2131296463;
        public static final int bk_text_black_black = 2131296474;
        public static final int bk_text_dark_gray = 2131296464;
        public static final int bk_text_dark_gray_black = 2131296475;
        public static final int bk_text_light_gray = 2131296465;
        public static final int bk_text_light_gray_black = 2131296476;
        public static final int border_light = 2131296301;
        public static final int border_normal = 2131296300;
        public static final int border_space = 2131296302;
        public static final int bottom_red = 2131296362;
        public static final int btn_common = 2131296303;
        public static final int button_mncg_bshd = 2131296374;
        public static final int button_mncg_gsb = 2131296372;
        public static final int button_mncg_jygz = 2131296373;
        public static final int button_mncg_rmg = 2131296371;
        public static final int button_red = 2131296353;
        public static final int button_white_cornner = 2131296354;
        public static final int buy_item_bg = 2131296366;
        /**
         * c_black (2131297250) ends in _black yet has no base named c. c_white_black (2131297338)
         * is the dark form of c_white (2131297249), 89 higher.
         */
        public static final int c_black = 2131297250;
        public static final int c_loading_text = 2131297330;
        public static final int c_memo_text_color = 2131298342;
        public static final int c_memo_text_color_black = 2131298402;
        public static final int c_quotelist_stockcode = 2131296319;
        public static final int c_quotelist_stockname = 2131296318;
        public static final int c_white = 2131297249;
        public static final int c_white_black = 2131297338;
        /**
         * calendar_Title_tc is 2131296256, exactly 0x7f090000, the lowest colour value in this
         * class. calendar_bg and the four calendar_day_ colours follow at 2131296257 to
         * 2131296261.
         */
        public static final int calendar_Title_tc = 2131296256;
        public static final int calendar_bg = 2131296257;
        public static final int calendar_day_disable = 2131296260;
        public static final int calendar_day_normal = 2131296258;
        public static final int calendar_day_select = 2131296259;
        public static final int calendar_day_weekend = 2131296261;
        /**
         * Each cbb_ pair is 67 apart. For example, cbb_button_background is 2131296432 and its
         * _black form is 2131296499. The cbb_ names without a _black form, such as
         * cbb_buttonbar_background, sit lower, from 2131296393 to 2131296401.
         */
        public static final int cbb_button_background = 2131296432;
        public static final int cbb_button_background_black = 2131296499;
        public static final int cbb_button_background_secondary = 2131296433;
        public static final int cbb_button_background_secondary_black = 2131296500;
        public static final int cbb_button_highlight = 2131296427;
        public static final int cbb_button_highlight_black = 2131296494;
        public static final int cbb_button_normal = 2131296428;
        public static final int cbb_button_normal_black = 2131296495;
        public static final int cbb_button_text = 2131296434;
        public static final int cbb_button_text_black = 2131296501;
        public static final int cbb_button_text_secondary = 2131296435;
        public static final int cbb_button_text_secondary_black = 2131296502;
        public static final int cbb_buttonbar_background = 2131296401;
        public static final int cbb_content_background = 2131296400;
        public static final int cbb_content_text = 2131296431;
        public static final int cbb_content_text_black = 2131296498;
        public static final int cbb_content_text_color = 2131296395;
        public static final int cbb_dialog_background = 2131296398;
        public static final int cbb_secondary_title_text_color = 2131296394;
        public static final int cbb_subtitle_text = 2131296430;
        public static final int cbb_subtitle_text_black = 2131296497;
        public static final int cbb_text_dark = 2131296396;
        public static final int cbb_text_light = 2131296393;
        public static final int cbb_text_white = 2131296397;
        public static final int cbb_title_background = 2131296399;
        public static final int cbb_title_text = 2131296429;
        public static final int cbb_title_text_black = 2131296496;
        public static final int charge_background = 2131296345;
        public static final int charge_highlighted_blue = 2131296344;
        public static final int charge_highlighted_orange = 2131296343;
        public static final int charge_hint = 2131296341;
        public static final int charge_label = 2131296340;
        public static final int charge_tip = 2131296342;
        public static final int chat_rise_bg_color = 2131297466;
        public static final int chat_rise_bg_color_black = 2131297514;
        public static final int chat_title_text_color = 2131297467;
        public static final int chat_title_text_color_black = 2131297515;
        public static final int chat_top_bg_color = 2131297468;
        public static final int chat_top_bg_color_black = 2131297516;
        public static final int cinfo_light_text = 2131296407;
        public static final int cinfo_navigation_item_text = 2131298440;
        public static final int cinfo_secondary_text = 2131296403;
        public static final int cinfo_secondary_text_visited = 2131296406;
        public static final int cinfo_text = 2131296402;
        public static final int cinfo_text_visited = 2131296405;
        /**
         * The coins_ colour pairs in this range are 62 apart, for example coins_black (2131296530)
         * and coins_black_black (2131296592). Here coins_black is itself a base, and _black is
         * appended to it.
         */
        public static final int coins_black = 2131296530;
        public static final int coins_black_black = 2131296592;
        public static final int coins_common_background = 2131296538;
        public static final int coins_common_background_black = 2131296600;
        public static final int coins_dark_gray = 2131296533;
        public static final int coins_dark_gray_black = 2131296595;
        public static final int coins_flipper_bg = 2131296547;
        public static final int coins_flipper_bg_black = 2131296609;
        public static final int coins_func_exchange_item_bg = 2131296571;
        public static final int coins_func_exchange_item_bg_black = 2131296633;
        public static final int coins_gray = 2131296532;
        public static final int coins_gray_black = 2131296594;
        public static final int coins_head_center_txt_clr = 2131296542;
        public static final int coins_head_center_txt_clr_black = 2131296604;
        public static final int coins_head_center_txt_count_clr = 2131296543;
        public static final int coins_head_center_txt_count_clr_black = 2131296605;
        public static final int coins_head_level_txt_clr = 2131296546;
        public static final int coins_head_level_txt_clr_black = 2131296608;
        public static final int coins_head_next_level_clr = 2131296544;
        public static final int coins_head_next_level_clr_black = 2131296606;
        public static final int coins_light_gray = 2131296531;
        public static final int coins_light_gray_black = 2131296593;
        public static final int coins_list_divider = 2131296551;
        public static final int coins_list_divider_black = 2131296613;
        public static final int coins_list_divider_clr = 2131296536;
        public static final int coins_list_divider_clr_black = 2131296598;
        public static final int coins_menubar_item_drawable_h = 2131296545;
        public static final int coins_menubar_item_drawable_h_black = 2131296607;
        public static final int coins_privileges_func_exchange_desc_clr = 2131296570;
        public static final int coins_privileges_func_exchange_desc_clr_black = 2131296632;
        public static final int coins_privileges_func_exchange_txt_clr = 2131296569;
        public static final int coins_privileges_func_exchange_txt_clr_black = 2131296631;
        public static final int coins_privileges_go_btn_clr = 2131296587;
        public static final int coins_privileges_go_btn_clr_black = 2131296649;
        public static final int coins_privileges_list_divider_clr = 2131296586;
        public static final int coins_privileges_list_divider_clr_black = 2131296648;
        public static final int coins_privileges_next_level_bg = 2131296578;
        public static final int coins_privileges_next_level_bg_black = 2131296640;
        public static final int coins_privileges_next_level_item_coin_clr = 2131296580;
        public static final int coins_privileges_next_level_item_coin_clr_black = 2131296642;
        public static final int coins_privileges_next_level_item_txt_clr = 2131296579;
        public static final int coins_privileges_next_level_item_txt_clr_black = 2131296641;
        public static final int coins_privileges_page_bg = 2131296584;
        public static final int coins_privileges_page_bg_black = 2131296646;
        public static final int coins_privileges_practice_bg = 2131296581;
        public static final int coins_privileges_practice_bg_black = 2131296643;
        public static final int coins_privileges_practice_btn_clr = 2131296583;
        public static final int coins_privileges_practice_btn_clr_black = 2131296645;
        public static final int coins_privileges_practice_txt_clr = 2131296582;
        public static final int coins_privileges_practice_txt_clr_black = 2131296644;
        public static final int coins_privileges_row_bg = 2131296563;
        public static final int coins_privileges_row_bg_black = 2131296625;
        public static final int coins_privileges_row_content_bg = 2131296566;
        public static final int coins_privileges_row_content_bg_black = 2131296628;
        public static final int coins_privileges_row_subtitle_bg = 2131296565;
        public static final int coins_privileges_row_subtitle_bg_black = 2131296627;
        public static final int coins_privileges_row_title_bg = 2131296564;
        public static final int coins_privileges_row_title_bg_black = 2131296626;
        public static final int coins_privileges_row_txt_color_def = 2131296562;
        public static final int coins_privileges_row_txt_color_def_black = 2131296624;
        public static final int coins_privileges_shop_item_bg = 2131296575;
        public static final int coins_privileges_shop_item_bg_black = 2131296637;
        public static final int coins_privileges_shop_item_coins_clr = 2131296577;
        public static final int coins_privileges_shop_item_coins_clr_black = 2131296639;
        public static final int coins_privileges_shop_item_txt_clr = 2131296576;
        public static final int coins_privileges_shop_item_txt_clr_black = 2131296638;
        public static final int coins_privileges_training_item_desc_clr = 2131296574;
        public static final int coins_privileges_training_item_desc_clr_black = 2131296636;
        public static final int coins_privileges_training_item_txt_clr = 2131296573;
        public static final int coins_privileges_training_item_txt_clr_black = 2131296635;
        /**
         * coins_tab_bar_item_text (2131298441) and its _black form (2131298442) are adjacent and
         * far above the other coins_ values, unlike the pairs 62 apart around them.
         */
        public static final int coins_tab_bar_item_text = 2131298441;
        public static final int coins_tab_bar_item_text_black = 2131298442;
        public static final int coins_tab_bar_item_text_highlight = 2131296541;
        public static final int coins_tab_bar_item_text_highlight_black = 2131296603;
        public static final int coins_tab_bar_item_text_normal = 2131296540;
        public static final int coins_tab_bar_item_text_normal_black = 2131296602;
        public static final int coins_task_expert_txt_clr = 2131296588;
        public static final int coins_task_expert_txt_clr_black = 2131296650;
        public static final int coins_task_header_item_bg = 2131296549;
        public static final int coins_task_header_item_bg_black = 2131296611;
        public static final int coins_task_toast_hint = 2131296589;
        public static final int coins_task_toast_hint_black = 2131296651;
        public static final int coins_task_toast_subhint = 2131296590;
        public static final int coins_task_toast_subhint_black = 2131296652;
        public static final int coins_tasks_header_bg = 2131296548;
        public static final int coins_tasks_header_bg_black = 2131296610;
        public static final int coins_tasks_my_item_bg = 2131296556;
        public static final int coins_tasks_my_item_bg_black = 2131296618;
        public static final int coins_tasks_my_item_coins_clr = 2131296558;
        public static final int coins_tasks_my_item_coins_clr_black = 2131296620;
        public static final int coins_tasks_my_item_go_clr = 2131296559;
        public static final int coins_tasks_my_item_go_clr_black = 2131296621;
        public static final int coins_tasks_my_item_go_disable_bg = 2131296560;
        public static final int coins_tasks_my_item_go_disable_bg_black = 2131296622;
        public static final int coins_tasks_my_item_go_disable_clr = 2131296561;
        public static final int coins_tasks_my_item_go_disable_clr_black = 2131296623;
        public static final int coins_tasks_my_item_name_clr = 2131296557;
        public static final int coins_tasks_my_item_name_clr_black = 2131296619;
        public static final int coins_tasks_my_list_divider_clr = 2131296552;
        public static final int coins_tasks_my_list_divider_clr_black = 2131296614;
        public static final int coins_tasks_page_bg = 2131296585;
        public static final int coins_tasks_page_bg_black = 2131296647;
        public static final int coins_tasks_today_item_bottom_clr = 2131296555;
        public static final int coins_tasks_today_item_bottom_clr_black = 2131296617;
        public static final int coins_tasks_today_item_status_clr = 2131296568;
        public static final int coins_tasks_today_item_status_clr_black = 2131296630;
        public static final int coins_tasks_today_item_txt_clr = 2131296567;
        public static final int coins_tasks_today_item_txt_clr_black = 2131296629;
        public static final int coins_tasks_today_list_bg = 2131296554;
        public static final int coins_tasks_today_list_bg_black = 2131296616;
        public static final int coins_tasks_today_title_bg = 2131296550;
        public static final int coins_tasks_today_title_bg_black = 2131296612;
        public static final int coins_tasks_today_title_clr = 2131296553;
        public static final int coins_tasks_today_title_clr_black = 2131296615;
        public static final int coins_text_blue = 2131296534;
        public static final int coins_text_blue_black = 2131296596;
        public static final int coins_text_golden_coin = 2131296537;
        public static final int coins_text_golden_coin_black = 2131296599;
        public static final int coins_text_gray = 2131296539;
        public static final int coins_text_gray_black = 2131296601;
        public static final int coins_text_red = 2131296535;
        public static final int coins_text_red_black = 2131296597;
        public static final int coins_training_item_bg = 2131296572;
        public static final int coins_training_item_bg_black = 2131296634;
        public static final int coins_white = 2131296529;
        public static final int coins_white_black = 2131296591;
        /**
         * color_add_zxg_text (2131296471) and its _black form (2131296482) differ by 11, as do
         * color_jl_path (2131296472) and its _black form (2131296483).
         */
        public static final int color_add_zxg_text = 2131296471;
        public static final int color_add_zxg_text_black = 2131296482;
        public static final int color_fx_bg_apala = 2131296845;
        public static final int color_fx_bg_apala_black = 2131296856;
        public static final int color_fx_divider = 2131296841;
        public static final int color_fx_divider_black = 2131296852;
        public static final int color_fx_sub_text_color = 2131296846;
        public static final int color_fx_sub_text_color_black = 2131296857;
        public static final int color_fx_text_sharp_bg = 2131296843;
        public static final int color_fx_text_sharp_bg_black = 2131296854;
        /**
         * color_handicap_title_text (2131297437) and its _black form (2131297487) differ by 50,
         * while color_list_item_text_color differs by 49, 2131297444 against 2131297493.
         */
        public static final int color_handicap_title_text = 2131297437;
        public static final int color_handicap_title_text_black = 2131297487;
        public static final int color_handicap_value_title_text = 2131297436;
        public static final int color_handicap_value_title_text_black = 2131297486;
        public static final int color_jl_path = 2131296472;
        public static final int color_jl_path_black = 2131296483;
        public static final int color_linebottom_bg = 2131298139;
        public static final int color_linebottom_bg_black = 2131298144;
        public static final int color_list_item_text_color = 2131297444;
        public static final int color_list_item_text_color_black = 2131297493;
        public static final int color_market_item_text_color = 2131297448;
        public static final int color_market_item_text_color_black = 2131297497;
        public static final int color_menu_indicator = 2131297443;
        public static final int color_menu_indicator_black = 2131297492;
        public static final int color_pop_selecter_text = 2131297438;
        public static final int color_pop_selecter_text_black = 2131297488;
        /**
         * color_rdgb_list_bg has no "_black" partner. The same is true of color_sq_menu_indicator.
         * Code that switches to a variant by name must handle a base that has no partner.
         */
        public static final int color_rdgb_list_bg = 2131297579;
        /**
         * color_sq_column_divider (2131297586) and its _black form (2131297637) are 51 apart.
         * color_sq_title_bg's _black form, at 2131298465, is 890 above its base, 2131297575.
         */
        public static final int color_sq_column_divider = 2131297586;
        public static final int color_sq_column_divider_black = 2131297637;
        public static final int color_sq_menu_indicator = 2131297573;
        public static final int color_sq_menu_indicator_unselected = 2131297585;
        public static final int color_sq_menu_indicator_unselected_black = 2131297636;
        public static final int color_sq_rdgb_text_drop = 2131297577;
        public static final int color_sq_rdgb_text_drop_black = 2131297632;
        public static final int color_sq_rdgb_text_flat = 2131297578;
        public static final int color_sq_rdgb_text_flat_black = 2131297633;
        public static final int color_sq_rdgb_text_rise = 2131297576;
        public static final int color_sq_rdgb_text_rise_black = 2131297631;
        public static final int color_sq_title_bg = 2131297575;
        public static final int color_sq_title_bg_black = 2131298465;
        public static final int color_sq_title_item_text_color = 2131297583;
        public static final int color_sq_title_item_text_color_black = 2131297634;
        public static final int color_sq_title_item_text_color_selected = 2131297584;
        public static final int color_sq_title_item_text_color_selected_black = 2131297635;
        public static final int color_stocks_home_bg = 2131297580;
        public static final int color_teacher_detail_bg = 2131297581;
        public static final int color_txt_list_name = 2131298143;
        public static final int color_txt_list_name_black = 2131298148;
        public static final int color_txtbottom = 2131298142;
        public static final int color_txtbottom_bg = 2131298140;
        public static final int color_txtbottom_bg_black = 2131298145;
        public static final int color_txtbottom_black = 2131298147;
        public static final int color_txttopright = 2131298141;
        public static final int color_txttopright_black = 2131298146;
        public static final int common_bg = 2131296359;
        public static final int common_blue = 2131296363;
        public static final int common_red = 2131296360;
        public static final int common_text_black = 2131296355;
        public static final int common_text_gray = 2131296356;
        /**
         * content_bg_color, share_bg_color, line_bg_color, content_text_color and share_text_color
         * hold 2131296262 to 2131296266. Each has its _black form exactly 5 higher, from
         * 2131296267 to 2131296271.
         */
        public static final int content_bg_color = 2131296262;
        public static final int content_bg_color_black = 2131296267;
        public static final int content_text_color = 2131296265;
        public static final int content_text_color_black = 2131296270;
        public static final int conversion_record_tab_tc = 2131298443;
        public static final int cr_bg = 2131296653;
        public static final int cr_bg_black = 2131296664;
        public static final int cr_btn_go_shop_tc = 2131296662;
        public static final int cr_btn_go_shop_tc_black = 2131296673;
        public static final int cr_empty_tc = 2131296661;
        public static final int cr_empty_tc_black = 2131296672;
        public static final int cr_item_bg = 2131296658;
        public static final int cr_item_bg_black = 2131296669;
        public static final int cr_item_date = 2131296660;
        public static final int cr_item_date_black = 2131296671;
        public static final int cr_item_title = 2131296659;
        public static final int cr_item_title_black = 2131296670;
        public static final int cr_nav_bg = 2131296663;
        public static final int cr_nav_bg_black = 2131296674;
        public static final int cr_nav_item_normal = 2131296655;
        public static final int cr_nav_item_normal_black = 2131296666;
        public static final int cr_nav_item_tc_normal = 2131296656;
        public static final int cr_nav_item_tc_normal_black = 2131296667;
        public static final int cr_nav_item_tc_select = 2131296657;
        public static final int cr_nav_item_tc_select_black = 2131296668;
        public static final int cr_nav_sep = 2131296654;
        public static final int cr_nav_sep_black = 2131296665;
        public static final int cursor_view_highlight = 2131296426;
        public static final int cursor_view_highlight_black = 2131296493;
        public static final int cursor_view_normal = 2131296425;
        public static final int cursor_view_normal_black = 2131296492;
        public static final int cutting_line = 2131296357;
        public static final int cutting_line_bottom = 2131296358;
        /**
         * cw_front_black (2131296910) ends in _black itself, and its dark form appends a second
         * suffix, cw_front_black_black (2131297021). Removing one _black from the dark name gives
         * back cw_front_black, but removing one from cw_front_black gives cw_front, which this
         * class does not declare.
         */
        public static final int cw_front_black = 2131296910;
        public static final int cw_front_black_black = 2131297021;
        public static final int data_item_title_bg = 2131297265;
        public static final int data_item_title_bg_black = 2131297353;
        public static final int diagnose_title_text = 2131297247;
        public static final int diagnose_web_bg = 2131297306;
        public static final int diagnose_web_bg_black = 2131297386;
        public static final int dialog_title_blue = 2131298426;
        public static final int divider_bk_v3_4 = 2131296331;
        public static final int divider_common = 2131296304;
        public static final int divider_kb_bg = 2131296448;
        public static final int divider_kb_bg_black = 2131296514;
        public static final int divider_stock_v3_4 = 2131296330;
        /**
         * due_date_color (2131297266) and its _black form (2131297354) are 88 apart. The
         * due_list_, due_title_, data_item_title_bg and edit_name_text pairs nearby have the same
         * gap.
         */
        public static final int due_date_color = 2131297266;
        public static final int due_date_color_black = 2131297354;
        public static final int due_expire_date_color = 2131297267;
        public static final int due_expire_date_color_black = 2131297355;
        public static final int due_list_bg = 2131297269;
        public static final int due_list_bg_black = 2131297357;
        public static final int due_list_text = 2131297284;
        public static final int due_list_text_black = 2131297372;
        public static final int due_title_bg = 2131297268;
        public static final int due_title_bg_black = 2131297356;
        public static final int due_title_text = 2131297283;
        public static final int due_title_text_black = 2131297371;
        public static final int edit_name_text = 2131297282;
        public static final int edit_name_text_black = 2131297370;
        public static final int excisemake_cjtrz_txt = 2131296996;
        public static final int excisemake_txt = 2131296995;
        public static final int found_bikan_bg_color = 2131296839;
        public static final int found_bikan_bg_color_black = 2131296850;
        public static final int found_bikan_bikan_text_color = 2131296840;
        public static final int found_bikan_bikan_text_color_black = 2131296851;
        public static final int found_color_bg = 2131296848;
        public static final int found_color_bg_black = 2131296860;
        public static final int found_jiqiao_title_text_color = 2131296844;
        public static final int found_jiqiao_title_text_color_black = 2131296855;
        /**
         * None of the fund_fund_detail_ names in this class has a _black form. They hold
         * 2131296698 to 2131296718.
         */
        public static final int fund_fund_detail_black_text = 2131296704;
        public static final int fund_fund_detail_buy_bg = 2131296707;
        public static final int fund_fund_detail_buy_sell_layout_bg = 2131296708;
        public static final int fund_fund_detail_curve_end = 2131296717;
        public static final int fund_fund_detail_curve_frame = 2131296714;
        public static final int fund_fund_detail_curve_line = 2131296718;
        public static final int fund_fund_detail_curve_middle = 2131296716;
        public static final int fund_fund_detail_curve_start = 2131296715;
        public static final int fund_fund_detail_grey_text = 2131296703;
        public static final int fund_fund_detail_light_grey_text = 2131296705;
        public static final int fund_fund_detail_light_red_text = 2131296702;
        public static final int fund_fund_detail_list_bg = 2131296698;
        public static final int fund_fund_detail_orange_bg = 2131296700;
        public static final int fund_fund_detail_radio_button_selected_bg = 2131296711;
        public static final int fund_fund_detail_red_bg = 2131296699;
        public static final int fund_fund_detail_sell_bg = 2131296706;
        public static final int fund_fund_detail_split_line = 2131296713;
        public static final int fund_fund_detail_top_end_color = 2131296710;
        public static final int fund_fund_detail_top_start_color = 2131296709;
        public static final int fund_fund_detail_white_bg = 2131296712;
        public static final int fund_fund_detail_white_text = 2131296701;
        public static final int fund_inaccurate_text_color = 2131296687;
        public static final int fund_product_active_bg = 2131296759;
        public static final int fund_product_active_bg_black = 2131296773;
        public static final int fund_product_active_top_bg = 2131296760;
        public static final int fund_product_active_top_bg_black = 2131296774;
        public static final int fund_product_bla_font = 2131296755;
        public static final int fund_product_bla_font_black = 2131296769;
        public static final int fund_product_bottom_bg = 2131296758;
        public static final int fund_product_bottom_bg_black = 2131296772;
        public static final int fund_product_dialog_bg = 2131296763;

    
		/**
		 * fund_product_dialog_bg_black, 2131296777, is the dark form of fund_product_dialog_bg
		 * (2131296763), 14 higher. The blank lines and changed indentation before it do not end
		 * the class, which closes only at its brace further down.
		 */
		public static final int fund_product_dialog_bg_black = 2131296777;
		public static final int fund_product_dialog_lin_bg = 2131296762;
		public static final int fund_product_dialog_lin_bg_black = 2131296776;
		public static final int fund_product_gray_font = 2131296750;
		public static final int fund_product_gray_font_black = 2131296764;
		public static final int fund_product_gray_white_font = 2131296751;
		/**
		 * fund_product_gray_white_font_block (2131296765) ends in _block, not _black. It lies 14
		 * above fund_product_gray_white_font (2131296751), the same gap as between
		 * fund_product_gray_font and fund_product_gray_font_black (2131296750 and 2131296764).
		 * Appending _black to fund_product_gray_white_font gives a name this class does not
		 * declare.
		 */
		public static final int fund_product_gray_white_font_block = 2131296765;
		public static final int fund_product_list_bg = 2131296757;
		public static final int fund_product_list_bg_black = 2131296771;
		public static final int fund_product_list_features_bg = 2131296785;
		public static final int fund_product_list_glay_text = 2131296783;
		public static final int fund_product_list_item_drive_bg = 2131296761;
		public static final int fund_product_list_item_drive_bg_black = 2131296775;
		public static final int fund_product_list_list_bg = 2131296778;
		public static final int fund_product_list_list_item_bg = 2131296779;
		public static final int fund_product_list_normal_text = 2131296781;
		public static final int fund_product_list_red_text = 2131296784;
		public static final int fund_product_list_split_line = 2131296780;
		public static final int fund_product_list_white_text = 2131296782;
		public static final int fund_product_red_bg = 2131296756;
		public static final int fund_product_red_bg_black = 2131296770;
		public static final int fund_product_red_font = 2131296753;
		public static final int fund_product_red_font_black = 2131296767;
		public static final int fund_product_tplus1_bg = 2131296754;
		public static final int fund_product_tplus1_bg_black = 2131296768;
		public static final int fund_product_white_font = 2131296752;
		public static final int fund_product_white_font_black = 2131296766;
		/**
		 * fund_rec_bg (2131296675) and its _black form (2131296688) differ by 13, but
		 * fund_rec_cycle_gray_inner (2131296680) and its _black form (2131296691) differ by 11.
		 */
		public static final int fund_rec_bg = 2131296675;
		public static final int fund_rec_bg_black = 2131296688;
		public static final int fund_rec_cycle_dwon_font = 2131296684;
		public static final int fund_rec_cycle_dwon_font_black = 2131296695;
		public static final int fund_rec_cycle_gray_inner = 2131296680;
		public static final int fund_rec_cycle_gray_inner_black = 2131296691;
		public static final int fund_rec_cycle_gray_out = 2131296676;
		public static final int fund_rec_cycle_gray_out_black = 2131296689;
		public static final int fund_rec_cycle_red = 2131296677;
		public static final int fund_rec_cycle_red_black = 2131296690;
		public static final int fund_rec_cycle_top_font = 2131296682;
		public static final int fund_rec_cycle_top_font_black = 2131296693;
		public static final int fund_rec_cycle_two_font = 2131296683;
		public static final int fund_rec_cycle_two_font_black = 2131296694;
		public static final int fund_rec_cycle_white_inner = 2131296681;
		public static final int fund_rec_cycle_white_inner_black = 2131296692;
		public static final int fund_rec_top_cursor_hight_bg = 2131296686;
		public static final int fund_rec_top_cursor_hight_bg_black = 2131296697;
		public static final int fund_rec_top_cursor_normal_bg = 2131296685;
		public static final int fund_rec_top_cursor_normal_bg_black = 2131296696;
		public static final int fx_bg_color = 2131296849;
		public static final int fx_bg_color_black = 2131296859;
		public static final int fx_divider_view_bg = 2131296842;
		public static final int fx_divider_view_bg_black = 2131296853;
		public static final int fx_title_text_color = 2131296847;
		public static final int fx_title_text_color_black = 2131296858;
		public static final int gift_subtitle_text = 2131296462;
		public static final int gift_subtitle_text_black = 2131296528;
		public static final int goodsgroup_bgd = 2131296317;
		public static final int gradual_red = 2131296361;
		/**
		 * gs_bg (2131296875) and its _black form (2131296890) differ by 15, while gs_input_tc
		 * (2131296862) and its _black form (2131296893) differ by 31.
		 */
		public static final int gs_bg = 2131296875;
		public static final int gs_bg_black = 2131296890;
		public static final int gs_cancel_tc = 2131296863;
		public static final int gs_cancel_tc_black = 2131296880;
		public static final int gs_del_recent_tc = 2131296878;
		public static final int gs_del_recent_tc_black = 2131296894;
		public static final int gs_et_hint_tc = 2131296872;
		public static final int gs_et_hint_tc_black = 2131296888;
		public static final int gs_foot_split = 2131296876;
		public static final int gs_foot_split_black = 2131296891;
		public static final int gs_goods_searchbar = 2131296861;
		public static final int gs_goods_searchbar_black = 2131296879;
		/**
		 * gs_input_bg here is 2131296877, while the field of the same name in Drawable is
		 * 2130837751. The holder class decides which id a simple name means, so an import or a
		 * qualified name chooses one of them.
		 */
		public static final int gs_input_bg = 2131296877;
		public static final int gs_input_bg_black = 2131296892;
		public static final int gs_input_tc = 2131296862;
		public static final int gs_input_tc_black = 2131296893;
		public static final int gs_item_bg_normal = 2131296874;
		public static final int gs_item_bg_normal_black = 2131296889;
		public static final int gs_item_font_added = 2131296873;
		public static final int gs_item_font_normal = 2131296866;
		public static final int gs_item_font_normal_black = 2131296882;
		public static final int gs_item_stockcode_tc = 2131296871;
		public static final int gs_item_stockcode_tc_black = 2131296887;
		public static final int gs_item_stockname_added_tc = 2131296870;
		public static final int gs_item_stockname_added_tc_black = 2131296886;
		public static final int gs_item_stockname_tc = 2131296869;
		public static final int gs_item_stockname_tc_black = 2131296885;
		public static final int gs_list_item_hint = 2131296867;
		public static final int gs_list_item_hint_added = 2131296868;
		public static final int gs_list_item_hint_added_black = 2131296884;
		public static final int gs_list_item_hint_black = 2131296883;
		public static final int gs_recent_tip_tc = 2131296864;
		public static final int gs_recent_tip_tc_black = 2131296881;
		public static final int gs_splite_bg = 2131296865;
		public static final int highnessman_senior_fans_bg = 2131296999;
		public static final int highnessmans_pingrun_father_list_ansower_bg = 2131297000;
		public static final int highnessmans_pingrun_father_list_ansower_out_bg = 2131297001;
		public static final int home_jiepain = 2131296993;
		public static final int home_jiepain_black = 2131297104;
		public static final int homesetting_tianjia = 2131296992;
		public static final int homesetting_tianjia_black = 2131297103;
		/**
		 * hot_stock_info_list_text_black (2131297125) sits with its _gray and _jiepan siblings at
		 * 2131297126 and 2131297127, and this class declares no hot_stock_info_list_text base.
		 * None of the hot_stock_ colours has a _black form.
		 */
		public static final int hot_stock_info_list_text_black = 2131297125;
		public static final int hot_stock_info_list_text_gray = 2131297126;
		public static final int hot_stock_info_list_text_jiepan = 2131297127;
		public static final int hot_stock_layout_bg = 2131297124;
		public static final int hot_stock_lead_name = 2131297121;
		public static final int hot_stock_lead_zf = 2131297122;
		public static final int hot_stock_leadstock = 2131297123;
		public static final int hot_stock_title_text_gray = 2131297120;
		public static final int hot_stock_title_text_white = 2131297119;
		public static final int hq_gift_bg = 2131296455;
		public static final int hq_gift_bg_black = 2131296521;
		public static final int hq_gift_imge_bg = 2131296458;
		public static final int hq_gift_imge_bg_black = 2131296524;
		public static final int hq_gift_list_bg = 2131296439;
		public static final int hq_gift_list_bg_black = 2131296504;
		public static final int hq_gift_text_bg = 2131296456;
		public static final int hq_gift_text_bg_black = 2131296522;
		public static final int hq_gift_text_color = 2131296457;
		public static final int hq_gift_text_color_black = 2131296523;
		public static final int hq_home_alert_manager_tablview_list_divider_bg = 2131296991;
		public static final int hq_home_alert_manager_tablview_list_divider_bg_black = 2131297102;
		public static final int hq_home_cw_value = 2131296953;
		public static final int hq_home_cw_value_black = 2131297063;
		public static final int hq_home_frist_enter_tip_bg = 2131296984;
		public static final int hq_home_frist_enter_tip_bg_black = 2131297095;
		public static final int hq_home_gray = 2131296900;
		public static final int hq_home_gray_black = 2131297013;
		public static final int hq_home_gray_cwhz = 2131296901;
		public static final int hq_home_gray_cwhz_black = 2131297014;
		public static final int hq_home_indconter_solid = 2131296898;
		public static final int hq_home_indconter_solid_black = 2131297011;
		public static final int hq_home_indcoter_fixed_ringview = 2131296903;
		public static final int hq_home_indcoter_fixed_ringview_black = 2131297016;
		public static final int hq_home_indcoter_scroll_ringview = 2131296904;
		public static final int hq_home_indcoter_scroll_ringview_black = 2131297017;
		public static final int hq_home_jiepan = 2131296899;
		public static final int hq_home_jiepan_black = 2131297012;
		public static final int hq_home_more_bg = 2131296952;
		public static final int hq_home_more_bg_black = 2131297062;
		public static final int hq_home_msg_solid = 2131296897;
		public static final int hq_home_msg_solid_black = 2131297010;
		public static final int hq_home_msg_store = 2131296896;
		public static final int hq_home_msg_store_black = 2131297009;
		public static final int hq_home_ringview_bg = 2131296902;
		public static final int hq_home_ringview_bg_black = 2131297015;
		/**
		 * hq_jb_not_have_bule (2131296908) and its _black form (2131297094) differ by 186, while
		 * hq_tongyong_orange and its _black form (2131296905 and 2131297018) differ by 113.
		 */
		public static final int hq_jb_not_have_bule = 2131296908;
		public static final int hq_jb_not_have_bule_black = 2131297094;
		public static final int hq_menubar_bg = 2131296422;
		public static final int hq_menubar_bg_black = 2131296489;
		public static final int hq_menubar_tc_h = 2131296420;
		public static final int hq_menubar_tc_h_black = 2131296487;
		public static final int hq_menubar_tc_n = 2131296419;
		public static final int hq_menubar_tc_n_black = 2131296486;
		public static final int hq_menubar_topline_color = 2131296418;
		public static final int hq_menubar_topline_color_black = 2131296485;
		public static final int hq_more_bg = 2131296985;
		public static final int hq_more_bg_black = 2131297096;
		public static final int hq_more_set_name_tc = 2131296988;
		public static final int hq_more_set_name_tc_black = 2131297099;
		public static final int hq_more_title_menu_bg = 2131296987;
		public static final int hq_more_title_menu_bg_black = 2131297098;
		public static final int hq_more_title_menu_tc_n = 2131296990;
		public static final int hq_more_title_menu_tc_n_black = 2131297101;
		public static final int hq_more_title_menu_tc_s = 2131296989;
		public static final int hq_more_title_menu_tc_s_black = 2131297100;
		public static final int hq_more_title_tc = 2131296986;
		public static final int hq_more_title_tc_black = 2131297097;
		public static final int hq_open_window_jindu = 2131296909;
		public static final int hq_titlebar_bg = 2131296951;
		public static final int hq_titlebar_bg_black = 2131297061;
		public static final int hq_tongyong_orange = 2131296905;
		public static final int hq_tongyong_orange_black = 2131297018;
		public static final int hq_tsdh_orange_four = 2131296906;
		public static final int hq_tsdh_orange_four_black = 2131297019;
		public static final int hq_tsdh_orange_four_white = 2131296907;
		public static final int hq_tsdh_orange_four_white_black = 2131297020;
		public static final int hq_welcom_bg = 2131296421;
		public static final int hq_welcom_bg_black = 2131296488;
		public static final int item_bg = 2131297254;
		public static final int item_bg_black = 2131297342;
		public static final int item_name_color = 2131297678;
		public static final int item_name_color_black = 2131297687;
		public static final int item_view_bg = 2131297677;
		public static final int item_view_bg_black = 2131297686;
		public static final int item_view_divider_color = 2131297679;
		public static final int item_view_divider_color_black = 2131297688;
		/**
		 * jy_bg (2131297292) and its _black form (2131297373) differ by 81, but jy_tel_add_text
		 * (2131297297) and its _black form (2131297376) differ by 79. jy_border_line2 has no
		 * _black form.
		 */
		public static final int jy_bg = 2131297292;
		public static final int jy_bg_black = 2131297373;
		public static final int jy_border_line = 2131297301;
		public static final int jy_border_line2 = 2131297302;
		public static final int jy_border_line_black = 2131297382;
		public static final int jy_border_space = 2131297303;
		public static final int jy_border_space_black = 2131297383;
		public static final int jy_item_bg = 2131297305;
		public static final int jy_item_bg_black = 2131297385;
		public static final int jy_search_title_bg = 2131297304;
		public static final int jy_search_title_bg_black = 2131297384;
		public static final int jy_tel_add_text = 2131297297;
		public static final int jy_tel_add_text_black = 2131297376;
		public static final int jy_tel_bg = 2131297294;
		public static final int jy_tel_bg_black = 2131297375;
		public static final int jy_text_area = 2131297298;
		public static final int jy_text_area_black = 2131297379;
		public static final int jy_text_big = 2131297296;
		public static final int jy_text_big_black = 2131297378;
		public static final int jy_text_small = 2131297299;
		public static final int jy_text_small_black = 2131297380;
		public static final int jy_title_border_line = 2131297300;
		public static final int jy_title_border_line_black = 2131297381;
		public static final int jy_txt_gray = 2131297295;
		public static final int jy_txt_gray_black = 2131297377;
		public static final int jy_white = 2131297293;
		public static final int jy_white_black = 2131297374;
		public static final int kb_bg = 2131296446;
		public static final int kb_bg_black = 2131296513;
		public static final int kb_font_color = 2131296440;
		public static final int kb_font_color_black = 2131296507;
		public static final int kb_letter_left_side_bg = 2131296451;
		public static final int kb_letter_left_side_bg_black = 2131296517;
		public static final int kb_letter_left_side_bg_clicked = 2131296460;
		public static final int kb_letter_left_side_bg_clicked_black = 2131296526;
		public static final int kb_letter_left_side_tc = 2131296450;
		public static final int kb_letter_left_side_tc_black = 2131296516;
		public static final int kb_letter_num_bg = 2131296452;
		public static final int kb_letter_num_bg_black = 2131296518;
		public static final int kb_letter_num_bg_clicked = 2131296459;
		public static final int kb_letter_num_bg_clicked_black = 2131296525;
		public static final int kb_letter_search_bg = 2131296443;
		public static final int kb_letter_search_bg_black = 2131296510;
		public static final int kb_letter_search_tc = 2131296442;
		public static final int kb_letter_search_tc_black = 2131296509;
		public static final int kb_letter_zm_bg = 2131296445;
		public static final int kb_letter_zm_bg_black = 2131296512;
		public static final int kb_letter_zm_tc = 2131296444;
		public static final int kb_letter_zm_tc_black = 2131296511;
		public static final int kb_num_tc = 2131296449;
		public static final int kb_num_tc_black = 2131296515;
		/**
		 * kb_ok_btn_bg (2131296447) has its _black form at 2131298464, far above the other kb_
		 * dark forms, which sit 66 or 67 above their bases. For example, kb_bg is 2131296446 and
		 * kb_bg_black is 2131296513.
		 */
		public static final int kb_ok_btn_bg = 2131296447;
		public static final int kb_ok_btn_bg_black = 2131298464;
		public static final int kb_sep_num = 2131296453;
		public static final int kb_sep_num_black = 2131296519;
		public static final int kb_sep_side = 2131296454;
		public static final int kb_sep_side_black = 2131296520;
		public static final int kb_sn = 2131296441;
		public static final int kb_sn_black = 2131296508;
		public static final int letter_toast_text_color = 2131296461;
		public static final int letter_toast_text_color_black = 2131296527;
		public static final int lightblack = 2131296327;
		public static final int line_background = 2131296916;
		public static final int line_background_black = 2131297027;
		public static final int line_bg_color = 2131296264;
		public static final int line_bg_color_black = 2131296269;
		/**
		 * line_black (2131297253) and line_black_black (2131297341) form a pair 88 apart, the same
		 * gap as item_bg (2131297254) and item_bg_black (2131297342).
		 */
		public static final int line_black = 2131297253;
		public static final int line_black_black = 2131297341;
		public static final int linevertical_background = 2131296917;
		public static final int linevertical_background_black = 2131297028;
		public static final int linevertical_background_two = 2131296918;
		public static final int linevertical_background_two_black = 2131297029;
		public static final int lingzhang_all_bg = 2131297142;
		public static final int lingzhang_dapan_head_bg_white = 2131297136;
		public static final int lingzhang_dapan_item_text_color_white = 2131297135;
		public static final int lingzhang_dapan_subtitle_color = 2131297137;
		public static final int lingzhang_dapan_subtitle_name_color = 2131297138;
		public static final int lingzhang_listview_divier_color = 2131297139;
		/**
		 * lingzhang_listview_item_text_black (2131297140) is a sibling of
		 * lingzhang_listview_item_text_white (2131297141), and no lingzhang_ colour here has a
		 * _black dark form.
		 */
		public static final int lingzhang_listview_item_text_black = 2131297140;
		public static final int lingzhang_listview_item_text_white = 2131297141;
		public static final int listview_selected = 2131296320;
		public static final int loadding_background = 2131296436;
		public static final int loadding_background_black = 2131296503;
		/**
		 * login_edit_text (2131297277) and its _black form (2131297365) are 88 apart, like the
		 * other login_ pairs and the mc_ pairs that follow.
		 */
		public static final int login_edit_text = 2131297277;
		public static final int login_edit_text_black = 2131297365;
		public static final int login_forget_text = 2131297274;
		public static final int login_forget_text_black = 2131297362;
		public static final int login_layout_empty_bg = 2131297276;
		public static final int login_layout_empty_bg_black = 2131297364;
		public static final int login_regist_text = 2131297275;
		public static final int login_regist_text_black = 2131297363;
		public static final int login_text_blue = 2131297278;
		public static final int login_text_blue_black = 2131297366;
		public static final int login_text_red = 2131297279;
		public static final int login_text_red_black = 2131297367;
		public static final int login_third_part_text_clr = 2131297273;
		public static final int login_third_part_text_clr_black = 2131297361;
		public static final int lzbk_list_title_color = 2131297143;
		public static final int mc_exp_title_bg_color = 2131297260;
		public static final int mc_exp_title_bg_color_black = 2131297348;
		public static final int mc_id_text_color = 2131297285;
		public static final int mc_login_typ_divider_line = 2131297334;
		public static final int mc_login_typ_divider_line_black = 2131297335;
		public static final int mc_menu_bar_bg_color = 2131297262;
		public static final int mc_menu_bar_bg_color_black = 2131297350;
		public static final int mc_mydata_item_color = 2131297264;
		public static final int mc_mydata_item_color_black = 2131297352;
		public static final int mc_nocolor = 2131297246;
		public static final int mc_text_gold_color = 2131297257;
		public static final int mc_text_gold_color_black = 2131297345;
		public static final int mc_text_level_color = 2131297258;
		public static final int mc_text_level_color_black = 2131297346;
		public static final int mc_text_task_color = 2131297259;
		public static final int mc_text_task_color_black = 2131297347;
		public static final int mc_train_top_bottom_color = 2131297261;
		public static final int mc_train_top_bottom_color_black = 2131297349;
		public static final int mc_webpage_bg = 2131297263;
		public static final int mc_webpage_bg_black = 2131297351;
		public static final int mc_white = 2131297251;
		public static final int mc_white_black = 2131297339;
		/**
		 * This name and hq_menubar_bg are distinct fields with different values.
		 */
		public static final int menubar_bg = 2131296369;
		/**
		 * menubar_bg_black, 2131298463, lies between tab_bg_black (2131298462) and
		 * kb_ok_btn_bg_black (2131298464), far from menubar_bg (2131296369).
		 */
		public static final int menubar_bg_black = 2131298463;
		public static final int mncg_background = 2131297145;
		public static final int mncg_background_black = 2131297195;
		public static final int mncg_background_secondary = 2131297146;
		public static final int mncg_background_secondary_black = 2131297196;
		public static final int mncg_border = 2131297144;
		public static final int mncg_border_black = 2131297194;
		public static final int mncg_button_text = 2131297164;
		public static final int mncg_button_text_black = 2131297214;
		public static final int mncg_content_text = 2131297149;
		public static final int mncg_content_text_black = 2131297199;
		public static final int mncg_content_text_secondary = 2131297150;
		public static final int mncg_content_text_secondary_black = 2131297200;
		public static final int mncg_empty_hint = 2131297192;
		public static final int mncg_empty_hint_black = 2131297242;
		public static final int mncg_foreground = 2131297147;
		public static final int mncg_foreground_black = 2131297197;
		public static final int mncg_gsb_entry_item_background = 2131297170;
		public static final int mncg_gsb_entry_item_background_black = 2131297220;
		public static final int mncg_gsb_list_item_label_text = 2131297172;
		public static final int mncg_gsb_list_item_label_text_black = 2131297222;
		public static final int mncg_gsb_list_item_username = 2131297171;
		public static final int mncg_gsb_list_item_username_black = 2131297221;
		public static final int mncg_gsb_list_item_value_text = 2131297173;
		public static final int mncg_gsb_list_item_value_text_black = 2131297223;
		public static final int mncg_header_background = 2131297159;
		public static final int mncg_header_background_black = 2131297209;
		public static final int mncg_header_bottom_bar_background = 2131297160;
		public static final int mncg_header_bottom_bar_background_black = 2131297210;
		public static final int mncg_header_label_text = 2131297161;
		public static final int mncg_header_label_text_black = 2131297211;
		public static final int mncg_header_normal_value_text = 2131297162;
		public static final int mncg_header_normal_value_text_black = 2131297212;
		public static final int mncg_hjb_content_dh_middle_background = 2131297169;
		public static final int mncg_hjb_content_dh_middle_background_black = 2131297219;
		public static final int mncg_hjb_header_background = 2131297168;
		public static final int mncg_hjb_header_background_black = 2131297218;
		public static final int mncg_hjb_spec_text = 2131297167;
		public static final int mncg_hjb_spec_text_black = 2131297217;
		/**
		 * Most mncg_ pairs are 50 apart. mncg_home_game_item_divider is 53 apart (2131297155 and
		 * 2131297208), and mncg_home_middle_background is 49 apart (2131297156 and 2131297205).
		 */
		public static final int mncg_home_game_item_background = 2131297154;
		public static final int mncg_home_game_item_background_black = 2131297204;
		public static final int mncg_home_game_item_divider = 2131297155;
		public static final int mncg_home_game_item_divider_black = 2131297208;
		public static final int mncg_home_game_item_summary = 2131297153;
		public static final int mncg_home_game_item_summary_black = 2131297203;
		public static final int mncg_home_game_item_title = 2131297152;
		public static final int mncg_home_game_item_title_black = 2131297202;
		public static final int mncg_home_middle_background = 2131297156;
		public static final int mncg_home_middle_background_black = 2131297205;
		public static final int mncg_home_middle_icon_background = 2131297158;
		public static final int mncg_home_middle_icon_background_black = 2131297207;
		public static final int mncg_home_middle_icon_text = 2131297157;
		public static final int mncg_home_middle_icon_text_black = 2131297206;
		public static final int mncg_home_subtitle_text = 2131297151;
		public static final int mncg_home_subtitle_text_black = 2131297201;
		public static final int mncg_hundred_thousand = 2131296351;
		public static final int mncg_info_bar_background = 2131297163;
		public static final int mncg_info_bar_background_black = 2131297213;
		public static final int mncg_jygz_list_item_label_text = 2131297175;
		public static final int mncg_jygz_list_item_label_text_black = 2131297225;
		public static final int mncg_jygz_list_item_username = 2131297174;
		public static final int mncg_jygz_list_item_username_black = 2131297224;
		public static final int mncg_jygz_list_item_value_text = 2131297176;
		public static final int mncg_jygz_list_item_value_text_black = 2131297226;
		public static final int mncg_my_account_secushare_list_item_bottom_bar_background = 2131297188;
		public static final int mncg_my_account_secushare_list_item_bottom_bar_background_black = 2131297238;
		public static final int mncg_my_details_nav_bar_item_text = 2131298444;
		public static final int mncg_my_details_nav_divider = 2131297193;
		public static final int mncg_my_details_nav_divider_black = 2131297243;
		public static final int mncg_my_details_navbar_background = 2131297187;
		public static final int mncg_my_details_navbar_background_black = 2131297237;
		public static final int mncg_my_trade_button_red = 2131297179;
		public static final int mncg_my_trade_button_red_black = 2131297229;
		public static final int mncg_my_trade_number_selector_background = 2131297189;
		public static final int mncg_my_trade_number_selector_background_black = 2131297239;
		public static final int mncg_my_trade_price_panel_background = 2131297191;
		public static final int mncg_my_trade_price_panel_background_black = 2131297241;
		public static final int mncg_my_trade_price_panel_rightsize_text = 2131297190;
		public static final int mncg_my_trade_price_panel_rightsize_text_black = 2131297240;        
		


    /**
     * Colour resource IDs.
     */
        public static final int mncg_others_list_item_label_text = 2131297177;
        /**
         * mncg_others_list_item_label_text (2131297177) and this _black form (2131297227) differ
         * by 50, like most mncg_ pairs.
         */
        public static final int mncg_others_list_item_label_text_black = 2131297227;
        public static final int mncg_others_list_item_value_text = 2131297178;
        public static final int mncg_others_list_item_value_text_black = 2131297228;
        public static final int mncg_segment_background = 2131297165;
        public static final int mncg_segment_background_black = 2131297215;
        public static final int mncg_segment_button = 2131297166;
        public static final int mncg_segment_button_black = 2131297216;
        public static final int mncg_table_header_background = 2131297180;
        public static final int mncg_table_header_background_black = 2131297230;
        public static final int mncg_table_item_background = 2131297181;
        public static final int mncg_table_item_background_black = 2131297231;
        public static final int mncg_title_foreground = 2131297148;
        public static final int mncg_title_foreground_black = 2131297198;
        public static final int mncg_yield_chart_background = 2131297185;
        public static final int mncg_yield_chart_background_black = 2131297235;
        public static final int mncg_yield_chart_fill_end = 2131297184;
        public static final int mncg_yield_chart_fill_end_black = 2131297234;
        public static final int mncg_yield_chart_fill_start = 2131297183;
        public static final int mncg_yield_chart_fill_start_black = 2131297233;
        public static final int mncg_yield_chart_x_mark_text = 2131297186;
        public static final int mncg_yield_chart_x_mark_text_black = 2131297236;
        public static final int mncg_yield_line_color = 2131297182;
        public static final int mncg_yield_line_color_black = 2131297232;
        public static final int mszl_bottom_line_color = 2131297610;
        public static final int mszl_bottom_line_color_black = 2131297655;
        public static final int mszl_item_bg_color = 2131297606;
        public static final int mszl_item_bg_color_black = 2131297651;
        public static final int mszl_item_bottom_bg_color = 2131297607;
        public static final int mszl_item_bottom_bg_color_black = 2131297652;
        public static final int mszl_item_fg_line_color = 2131297609;
        public static final int mszl_item_fg_line_color_black = 2131297654;
        public static final int mszl_item_txt_title_color = 2131297608;
        public static final int mszl_item_txt_title_color_black = 2131297653;
        public static final int my_data_text_value = 2131297281;
        public static final int my_data_text_value_black = 2131297369;
        /**
         * The my_property_ pairs are 17 apart, for example my_property_list_bg (2131296727) and
         * my_property_list_bg_black (2131296744). my_property_kszq_bg and the two no_login colours
         * have no _black form.
         */
        public static final int my_property_kszq_bg = 2131296735;
        public static final int my_property_list_bg = 2131296727;
        public static final int my_property_list_bg_black = 2131296744;
        public static final int my_property_list_item_bg = 2131296728;
        public static final int my_property_list_item_bg_black = 2131296745;
        public static final int my_property_list_split_line = 2131296729;
        public static final int my_property_list_split_line_black = 2131296746;
        public static final int my_property_ljsy_text = 2131296724;
        public static final int my_property_ljsy_text_black = 2131296741;
        public static final int my_property_ljsy_value_text = 2131296725;
        public static final int my_property_ljsy_value_text_black = 2131296742;
        public static final int my_property_lst_item_content_text = 2131296732;
        public static final int my_property_lst_item_content_text_black = 2131296749;
        public static final int my_property_lst_title_bg = 2131296731;
        public static final int my_property_lst_title_bg_black = 2131296748;
        public static final int my_property_lst_title_text = 2131296730;
        public static final int my_property_lst_title_text_black = 2131296747;
        public static final int my_property_no_login_bg = 2131296733;
        public static final int my_property_no_login_text = 2131296734;
        public static final int my_property_split_line = 2131296726;
        public static final int my_property_split_line_black = 2131296743;
        public static final int my_property_zrsy_bg = 2131296719;
        public static final int my_property_zrsy_bg_black = 2131296736;
        public static final int my_property_zrsy_text = 2131296720;
        public static final int my_property_zrsy_text_black = 2131296737;
        public static final int my_property_zrsy_value_text = 2131296721;
        public static final int my_property_zrsy_value_text_black = 2131296738;
        public static final int my_property_zzc_bg = 2131296722;
        public static final int my_property_zzc_bg_black = 2131296739;
        public static final int my_property_zzc_text = 2131296723;
        public static final int my_property_zzc_text_black = 2131296740;
        public static final int mycenter_titlebar_btn_bg = 2131297332;
        public static final int mycenter_titlebar_btn_bg_black = 2131297333;
        public static final int myself_emoneyfriends_fans_bg = 2131296997;
        public static final int myself_emoneyfriends_list_item_right_jingxuan_bg = 2131296998;
        public static final int myself_pingrun_blue_bg = 2131297002;
        /**
         * The net_err_ colour pairs are 6 apart, for example net_err_bg at 2131298287 and
         * net_err_bg_black at 2131298293.
         */
        public static final int net_err_bg = 2131298287;
        public static final int net_err_bg_black = 2131298293;
        public static final int net_err_lst_divider_clr = 2131298288;
        public static final int net_err_lst_divider_clr_black = 2131298294;
        public static final int net_err_lst_item_bg = 2131298290;
        public static final int net_err_lst_item_bg_black = 2131298296;
        public static final int net_err_lst_item_text_clr = 2131298291;
        public static final int net_err_lst_item_text_clr_black = 2131298297;
        public static final int net_err_top_line_clr = 2131298292;
        public static final int net_err_top_line_clr_black = 2131298298;
        public static final int net_err_transparent = 2131298289;
        public static final int net_err_transparent_black = 2131298295;
        public static final int new_divier_line_color = 2131296346;
        /**
         * notify_bg (2131297318) and its _black form (2131297399) are 81 apart, as are the other
         * three notify_ pairs.
         */
        public static final int notify_bg = 2131297318;
        public static final int notify_bg_black = 2131297399;
        public static final int notify_empty_text = 2131297321;
        public static final int notify_empty_text_black = 2131297402;
        public static final int notify_list_bg = 2131297320;
        public static final int notify_list_bg_black = 2131297401;
        public static final int notify_titlebar_bg = 2131297319;
        public static final int notify_titlebar_bg_black = 2131297400;
        public static final int orange = 2131296281;
        /**
         * The nine overdate_ colours take every value from 2131296408 to 2131296416, and none has
         * a _black form.
         */
        public static final int overdate_bg = 2131296411;
        public static final int overdate_border = 2131296409;
        public static final int overdate_inner_bg = 2131296412;
        public static final int overdate_inner_border = 2131296410;
        public static final int overdate_tc = 2131296416;
        public static final int overdate_tc_description = 2131296414;
        public static final int overdate_tc_dxxf = 2131296415;
        public static final int overdate_tc_title = 2131296408;
        public static final int overdate_title = 2131296413;
        /**
         * The nine pager_item_ colours take every value from 2131297110 to 2131297118.
         * pager_item_text_black is a sibling of pager_item_text_gray and pager_item_text_white,
         * not a dark form.
         */
        public static final int pager_item_layout_bg = 2131297110;
        public static final int pager_item_layout_content_bg = 2131297111;
        public static final int pager_item_line_divider = 2131297115;
        public static final int pager_item_price_up = 2131297116;
        public static final int pager_item_round_color = 2131297117;
        public static final int pager_item_round_progress_color = 2131297118;
        public static final int pager_item_text_black = 2131297113;
        public static final int pager_item_text_gray = 2131297114;
        public static final int pager_item_text_white = 2131297112;
        public static final int pager_sliding_background_tab_pressed = 2131296352;
        public static final int pop_divider_common = 2131296305;
        public static final int pop_divider_common_bk = 2131296306;
        /**
         * The pro_detail_ and profit_record_ pairs are 5 apart, for example pro_detail_text
         * (2131296799) and pro_detail_text_black (2131296804).
         */
        public static final int pro_detail_bank_card_text = 2131296796;
        public static final int pro_detail_bank_card_text_black = 2131296801;
        public static final int pro_detail_in_out_text = 2131296797;
        public static final int pro_detail_in_out_text_black = 2131296802;
        public static final int pro_detail_split_line = 2131296798;
        public static final int pro_detail_split_line_black = 2131296803;
        public static final int pro_detail_text = 2131296799;
        public static final int pro_detail_text_black = 2131296804;
        public static final int pro_detail_value = 2131296800;
        public static final int pro_detail_value_black = 2131296805;
        public static final int profit_record_list_date = 2131296788;
        public static final int profit_record_list_date_black = 2131296793;
        public static final int profit_record_list_value = 2131296789;
        public static final int profit_record_list_value_black = 2131296794;
        public static final int profit_record_ljsy_text = 2131296786;
        public static final int profit_record_ljsy_text_black = 2131296791;
        public static final int profit_record_ljsy_value = 2131296787;
        public static final int profit_record_ljsy_value_black = 2131296792;
        public static final int profit_record_split_line = 2131296790;
        public static final int profit_record_split_line_black = 2131296795;
        public static final int pt_home_pm_title_bg = 2131298435;
        public static final int pull_to_refresh_header_label = 2131296423;
        public static final int pull_to_refresh_header_label_black = 2131296490;
        public static final int pull_to_refresh_header_sublabel = 2131296424;
        public static final int pull_to_refresh_header_sublabel_black = 2131296491;
        public static final int pwd_enter_border = 2131296678;
        public static final int pwd_enter_text = 2131296679;
        public static final int quota_settings_button_text_color = 2131298445;
        public static final int quota_settings_group_title = 2131296325;
        /**
         * The gap in quote_ pairs varies: quote_background (2131298311 and 2131298373) is 62,
         * quote_border (2131298303 and 2131298367) is 64, and quote_chart_background (2131298316
         * and 2131298378) is 62.
         */
        public static final int quote_background = 2131298311;
        public static final int quote_background_black = 2131298373;
        public static final int quote_border = 2131298303;
        public static final int quote_border_black = 2131298367;
        /**
         * quote_bottom_add_text_color_black, 2131298468, is the highest value in ColorIds. Its
         * base is 2131298363.
         */
        public static final int quote_bottom_add_text_color = 2131298363;
        public static final int quote_bottom_add_text_color_black = 2131298468;
        public static final int quote_bottom_bar_background = 2131298356;
        public static final int quote_bottom_bar_background_black = 2131298417;
        public static final int quote_chart_background = 2131298316;
        public static final int quote_chart_background_black = 2131298378;
        public static final int quote_chart_blue = 2131298305;
        public static final int quote_chart_blue_black = 2131298369;
        public static final int quote_chart_border = 2131298326;
        public static final int quote_chart_border_black = 2131298388;
        public static final int quote_chart_content_text = 2131298320;
        public static final int quote_chart_content_text_black = 2131298382;
        public static final int quote_chart_content_text_secondary = 2131298321;
        public static final int quote_chart_content_text_secondary_black = 2131298383;
        public static final int quote_chart_cur_background_end = 2131298325;
        public static final int quote_chart_cur_background_end_black = 2131298387;
        public static final int quote_chart_cur_background_start = 2131298324;
        public static final int quote_chart_cur_background_start_black = 2131298386;
        public static final int quote_chart_cur_line = 2131298323;
        public static final int quote_chart_cur_line_black = 2131298385;
        public static final int quote_chart_green = 2131298307;
        public static final int quote_chart_green_black = 2131298371;
        public static final int quote_chart_magenta = 2131298304;
        public static final int quote_chart_magenta_black = 2131298368;
        public static final int quote_chart_text_down = 2131298319;
        public static final int quote_chart_text_down_black = 2131298381;
        public static final int quote_chart_text_normal = 2131298317;
        public static final int quote_chart_text_normal_black = 2131298379;
        public static final int quote_chart_text_up = 2131298318;
        public static final int quote_chart_text_up_black = 2131298380;
        public static final int quote_chart_yellow = 2131298306;
        public static final int quote_chart_yellow_black = 2131298370;
        /**
         * quote_check_color and quote_tip_text_color have no _black counterparts, although most
         * quote_ names do.
         */
        public static final int quote_check_color = 2131298309;
        /**
         * The quote_curr_ pairs are 61 apart, for example quote_curr_amt_diff_line (2131298360)
         * and its _black form (2131298421).
         */
        public static final int quote_curr_amt_diff_line = 2131298360;
        public static final int quote_curr_amt_diff_line_black = 2131298421;
        public static final int quote_curr_avg_line = 2131298359;
        public static final int quote_curr_avg_line_black = 2131298420;
        public static final int quote_curr_price_background = 2131298357;
        public static final int quote_curr_price_background_black = 2131298418;
        public static final int quote_curr_price_line = 2131298358;
        public static final int quote_curr_price_line_black = 2131298419;
        public static final int quote_down_panel_background = 2131298337;
        public static final int quote_down_panel_background_black = 2131298398;
        public static final int quote_drop_down_list_divider = 2131298355;
        public static final int quote_drop_down_list_divider_black = 2131298416;
        public static final int quote_f10_content_divider = 2131298352;
        public static final int quote_f10_content_divider_black = 2131298413;
        public static final int quote_f10_content_text = 2131298353;
        public static final int quote_f10_content_text_black = 2131298414;
        public static final int quote_f10_group_title_background = 2131298354;
        public static final int quote_f10_group_title_background_black = 2131298415;
        public static final int quote_foreground = 2131298308;
        public static final int quote_foreground_black = 2131298372;
        public static final int quote_ind_settings_view_border = 2131298347;
        public static final int quote_ind_settings_view_border_black = 2131298408;
        public static final int quote_ind_settings_view_button_background = 2131298348;
        public static final int quote_ind_settings_view_button_background_black = 2131298409;
        public static final int quote_ind_settings_view_grid_background = 2131298345;
        public static final int quote_ind_settings_view_grid_background_black = 2131298406;
        public static final int quote_ind_settings_view_list_background = 2131298349;
        public static final int quote_ind_settings_view_list_background_black = 2131298410;
        public static final int quote_ind_settings_view_list_border = 2131298350;
        public static final int quote_ind_settings_view_list_border_black = 2131298411;
        public static final int quote_ind_settings_view_tab_background_highlight = 2131298344;
        public static final int quote_ind_settings_view_tab_background_highlight_black = 2131298405;
        public static final int quote_ind_settings_view_tab_background_normal = 2131298343;
        public static final int quote_ind_settings_view_tab_background_normal_black = 2131298404;
        public static final int quote_ind_settings_view_text = 2131298346;
        public static final int quote_ind_settings_view_text_black = 2131298407;
        public static final int quote_info_list_dividor = 2131298340;
        public static final int quote_info_list_dividor_black = 2131298400;
        public static final int quote_lenovo_foreground = 2131298310;
        public static final int quote_longhu_chart_pie_border = 2131298322;
        public static final int quote_longhu_chart_pie_border_black = 2131298384;
        public static final int quote_menu_bar_item_drawable_color = 2131298334;
        public static final int quote_menu_bar_item_drawable_color_black = 2131298395;
        public static final int quote_more_list_text = 2131298341;
        public static final int quote_more_list_text_black = 2131298401;
        public static final int quote_popup_window_container_background = 2131298339;
        public static final int quote_popup_window_container_background_black = 2131298399;
        public static final int quote_price_panel_background = 2131298314;
        public static final int quote_price_panel_background_black = 2131298376;
        public static final int quote_quote5_background_text = 2131298351;
        public static final int quote_quote5_background_text_black = 2131298412;
        public static final int quote_quote_down_panel_background = 2131298315;
        public static final int quote_quote_down_panel_background_black = 2131298377;
        /**
         * quote_tab_bar_item_text (2131298446) and its _black form (2131298447) are adjacent,
         * while the _highlight and _normal pairs below them are 61 apart.
         */
        public static final int quote_tab_bar_item_text = 2131298446;
        public static final int quote_tab_bar_item_text_black = 2131298447;
        public static final int quote_tab_bar_item_text_highlight = 2131298336;
        public static final int quote_tab_bar_item_text_highlight_black = 2131298397;
        public static final int quote_tab_bar_item_text_normal = 2131298335;
        public static final int quote_tab_bar_item_text_normal_black = 2131298396;
        public static final int quote_text_black = 2131298299;
        public static final int quote_text_black_black = 2131298364;
        public static final int quote_text_dark_gray = 2131298300;
        public static final int quote_text_dark_gray_black = 2131298365;
        public static final int quote_text_label = 2131298329;
        public static final int quote_text_label_black = 2131298391;
        public static final int quote_text_light_gray = 2131298301;
        public static final int quote_text_light_gray_black = 2131298366;
        public static final int quote_text_main = 2131298327;
        public static final int quote_text_main_black = 2131298389;
        public static final int quote_text_secondary = 2131298328;
        public static final int quote_text_secondary_black = 2131298390;
        public static final int quote_text_subtitle = 2131298331;
        public static final int quote_text_subtitle_black = 2131298393;
        public static final int quote_text_title = 2131298330;
        public static final int quote_text_title_black = 2131298392;
        /**
         * quote_tip_text_color is 2131298332. The next value, 2131298333, belongs to
         * bengbeng_subtitle_bg_color, written as 0x7f09081d in the hex block, so hex and decimal
         * fields interleave even inside the quote_ range.
         */
        public static final int quote_tip_text_color = 2131298332;
        public static final int quote_title_bar_background = 2131298312;
        public static final int quote_title_bar_background_black = 2131298374;
        public static final int quote_title_bar_foreground = 2131298313;
        public static final int quote_title_bar_foreground_black = 2131298375;
        public static final int quote_top_tip_background = 2131298361;
        public static final int quote_top_tip_background_black = 2131298422;
        public static final int quote_top_tip_text = 2131298362;
        public static final int quote_top_tip_text_black = 2131298423;
        public static final int quote_zj_title_text = 2131298302;
        public static final int quote_zj_title_text_black = 2131298467;
        /**
         * The rdgb_text_ pairs are 9 apart, for example rdgb_text_blue_color (2131297681) and its
         * _black form (2131297690).
         */
        public static final int rdgb_text_blue_color = 2131297681;
        public static final int rdgb_text_blue_color_black = 2131297690;
        public static final int rdgb_text_gray_color = 2131297682;
        public static final int rdgb_text_gray_color_black = 2131297691;
        public static final int rdgb_text_red_bg = 2131297684;
        public static final int rdgb_text_red_bg_black = 2131297693;
        public static final int rdgb_text_red_color = 2131297683;
        public static final int rdgb_text_red_color_black = 2131297692;
        public static final int rdgb_text_whitegray_color = 2131297685;
        public static final int rdgb_text_whitegray_color_black = 2131297694;
        public static final int rdgb_text_yellow_color = 2131297680;
        public static final int rdgb_text_yellow_color_black = 2131297689;
        /**
         * The recomend_ and recommend_ pairs are all 7 apart, for example recommend_conten_bg
         * (2131297412) and its _black form (2131297419).
         */
        public static final int recomend_comment_clr = 2131297418;
        public static final int recomend_comment_clr_black = 2131297425;
        public static final int recomend_star_clr = 2131297417;
        public static final int recomend_star_clr_black = 2131297424;
        public static final int recommend_contact_edt_hint_clr = 2131297415;
        public static final int recommend_contact_edt_hint_clr_black = 2131297422;
        public static final int recommend_contact_edt_text_clr = 2131297416;
        public static final int recommend_contact_edt_text_clr_black = 2131297423;
        public static final int recommend_conten_bg = 2131297412;
        public static final int recommend_conten_bg_black = 2131297419;
        public static final int recommend_input_box_bg = 2131297414;
        public static final int recommend_input_box_bg_black = 2131297421;
        public static final int recommend_top_line_bg = 2131297413;
        public static final int recommend_top_line_bg_black = 2131297420;
        /**
         * sc_bar_color (2131297426) and its _black form (2131297475) are 49 apart, but
         * sc_ctable_view_head_bg (2131297474 and 2131297522) is 48 apart.
         */
        public static final int sc_bar_color = 2131297426;
        public static final int sc_bar_color_black = 2131297475;
        public static final int sc_bg_quotelist = 2131297457;
        public static final int sc_bg_quotelist_black = 2131297505;
        public static final int sc_ctable_view_head_bg = 2131297474;
        public static final int sc_ctable_view_head_bg_black = 2131297522;
        public static final int sc_dapan_header_area_bg = 2131297451;
        public static final int sc_dapan_header_area_bg_black = 2131297500;
        public static final int sc_dapan_header_area_text_bg = 2131297456;
        public static final int sc_dapan_header_area_text_bg_black = 2131297504;
        public static final int sc_divider_blue = 2131297465;
        public static final int sc_divider_blue_black = 2131297513;
        public static final int sc_item_bg = 2131297469;
        public static final int sc_item_bg_black = 2131297517;
        public static final int sc_menu_selected_tc_blue = 2131297441;
        public static final int sc_menu_selected_tc_blue_black = 2131297490;
        public static final int sc_menu_unselected_tc_blue = 2131297442;
        public static final int sc_menu_unselected_tc_blue_black = 2131297491;
        public static final int sc_menubar_tc_blue = 2131297428;
        public static final int sc_menubar_tc_blue_black = 2131297477;
        public static final int sc_newrank_header_area_bg = 2131297452;
        public static final int sc_newrank_header_area_bg_black = 2131297501;
        public static final int sc_pop_win_text_color = 2131297431;
        public static final int sc_pop_win_text_color_black = 2131297480;
        public static final int sc_qita_pop_listview_bg = 2131297462;
        public static final int sc_qita_pop_listview_bg_black = 2131297510;
        public static final int sc_rdgb_list_divider_bg = 2131297582;
        public static final int sc_system_bg = 2131297450;
        public static final int sc_system_bg_black = 2131297499;
        public static final int sc_system_flipper_bg = 2131297459;
        public static final int sc_system_flipper_bg_black = 2131297507;
        public static final int sc_system_tabview_bg = 2131297460;
        public static final int sc_system_tabview_bg_black = 2131297508;
        public static final int sc_system_toolbar_bg = 2131297458;
        public static final int sc_system_toolbar_bg_black = 2131297506;
        public static final int sc_tab_bar_item_text = 2131298448;
        public static final int sc_tab_bar_item_text_black = 2131298449;
        public static final int sc_tab_bar_item_text_highlight = 2131297435;
        public static final int sc_tab_bar_item_text_highlight_black = 2131297484;
        public static final int sc_tab_bar_item_text_normal = 2131297434;
        public static final int sc_tab_bar_item_text_normal_black = 2131297483;
        public static final int sc_table_view_name_text_color = 2131297433;
        public static final int sc_table_view_name_text_color_black = 2131297482;
        public static final int sc_table_view_selected_text_color = 2131297432;
        public static final int sc_table_view_selected_text_color_black = 2131297481;
        public static final int sc_tableveiw_right_text_color = 2131297430;
        public static final int sc_tableveiw_right_text_color_black = 2131297479;
        public static final int sc_tableveiw_text_color = 2131297429;
        public static final int sc_tableveiw_text_color_black = 2131297478;
        public static final int sc_tableview_info_flag_color = 2131297472;
        public static final int sc_tableview_info_flag_color_black = 2131297519;
        public static final int sc_tableview_refresh_text_color = 2131297471;
        public static final int sc_tableview_refresh_text_color_black = 2131297518;
        public static final int sc_tablview_list_divider_bg = 2131297449;
        public static final int sc_tablview_list_divider_bg_black = 2131297498;
        public static final int sc_tablview_refresh_bg = 2131297473;
        public static final int sc_tablview_refresh_bg_black = 2131297521;
        public static final int sc_tabview_header_selected_color = 2131297470;
        public static final int sc_tabview_header_selected_color_black = 2131297520;
        public static final int sc_tabview_list_bg = 2131297461;
        public static final int sc_tabview_list_bg_black = 2131297509;
        public static final int sc_tabview_lzg_title_text_color = 2131297464;
        public static final int sc_tabview_lzg_title_text_color_black = 2131297512;
        public static final int sc_tabview_tingpai_text_color = 2131297439;
        public static final int sc_tabview_tingpai_text_color_black = 2131297489;
        public static final int sc_tabview_title_zxg_color = 2131297455;
        public static final int sc_tabview_title_zxg_color_black = 2131297503;
        /**
         * sc_text_flat_color (2131297440) has no _black form, unlike sc_text_red on the next
         * lines.
         */
        public static final int sc_text_flat_color = 2131297440;
        public static final int sc_text_red = 2131297427;
        public static final int sc_text_red_black = 2131297476;
        public static final int sc_zhuli_header_area_bg = 2131297453;
        public static final int sc_zhuli_header_area_bg_black = 2131297502;
        public static final int sc_zhuli_stock_title_bg = 2131297463;
        public static final int sc_zhuli_stock_title_bg_black = 2131297511;
        public static final int sell_item_bg = 2131296367;
        public static final int share_bg_color = 2131296263;
        public static final int share_bg_color_black = 2131296268;
        public static final int share_text_color = 2131296266;
        public static final int share_text_color_black = 2131296271;
        public static final int shop_bg = 2131297523;
        public static final int shop_bg_black = 2131297539;
        public static final int shop_dialog_bg = 2131297537;
        public static final int shop_dialog_bg_black = 2131297553;
        public static final int shop_gold_bg = 2131297524;
        public static final int shop_gold_bg_black = 2131297540;
        public static final int shop_gold_count_label_tc = 2131297526;
        public static final int shop_gold_count_label_tc_black = 2131297542;
        /**
         * shop_gold_count_tc's _black form is declared much further down, at 2131297541, 16
         * higher. Where a field sits in the class has no effect on its value.
         */
        public static final int shop_gold_count_tc = 2131297525;



        /**
         * The sonierexport_ fields are out of both name and value order. Each of the five dark
         * forms, from 2131297105 to 2131297109, is exactly 102 above its base; for example,
         * sonierexport_gray_bg is 2131297003 and its _black form is 2131297105. sonierexport_btn
         * has no dark form.
         */
        public static final int sonierexport_headtxt_bg_normal = 2131297007;
        public static final int sonierexport_btn = 2131296994;
        public static final int sonierexport_gray_bg = 2131297003;
        public static final int sonierexport_listview_bg = 2131297005;
        public static final int sonierexport_headtxt_bg = 2131297006;
        public static final int sonierexport_head_two_bg = 2131297004;
        public static final int sonierexport_gray_bg_black = 2131297105;
        public static final int sonierexport_head_two_bg_black = 2131297106;
        public static final int sonierexport_headtxt_bg_black = 2131297108;
        public static final int sonierexport_headtxt_bg_normal_black = 2131297109;
        public static final int sonierexport_listview_bg_black = 2131297107;

        /**
         * The sq_ bases here are in no fixed order, and their _black forms come later in separate
         * blocks. For example, sq_title_text_color is 2131297589 and sq_title_text_color_black is
         * 2131297641, 52 apart.
         */
        public static final int sq_title_text_color = 2131297589;
        public static final int sq_title_text_empty_color = 2131297590;
        public static final int sq_stocks_home_top_item_bg = 2131297595;
        public static final int sq_stocks_home_header_bg = 2131297594;
        public static final int sq_stocks_home_top_title_color = 2131297596;
        public static final int sq_zdf_text_color = 2131297591;
        public static final int sq_sub_title_text_color = 2131297592;
        public static final int sq_menu_bar_bg = 2131297593;
        public static final int sq_root_view_bg = 2131297587;
        public static final int sq_system_bg = 2131297574;
        public static final int sq_stocks_home_nomal_item_title_color = 2131297599;
        public static final int sq_stocks_home_nomal_item_bg = 2131297598;
        public static final int sq_stocks_home_nomal_bg = 2131297597;

        public static final int sq_stocks_home_nomal_item_reply_color = 2131297604;
        public static final int sq_stocks_home_nomal_item_sub_title_color = 2131297602;
        public static final int sq_stocks_home_nomal_item_time_color = 2131297603;
        /**
         * The dark id for this color is sq_stocks_home_nomal_item_name_black_color. That name does
         * not end in "_black", so pairing by suffix does not connect the two: the theme lookup
         * takes sq_stocks_home_nomal_item_name_color_black.
         */
        public static final int sq_stocks_home_nomal_item_name_color = 2131297600;
        /**
         * Most sq_stocks_home_ pairs are 50 apart, such as nomal_item_title_color (2131297599) and
         * its _black form (2131297649). nomal_item_reply_color is 60 apart (2131297604 and
         * 2131297664), and this field is 866 above its base.
         */
        public static final int sq_stocks_home_nomal_item_name_color_black = 2131298466;
        public static final int sq_stocks_home_nomal_item_praise_color = 2131297605;
        public static final int sq_seniorexpert_background = 2131297612;

        /**
         * The sq_seniorexpert_ pairs are all 44 apart, for example question_content (2131297614)
         * and its _black form (2131297658).
         */
        public static final int sq_seniorexpert_list_item_question_content = 2131297614;
        public static final int sq_seniorexpert_list_item_answer_content = 2131297618;
        public static final int sq_seniorexpert_list_item_answer_time = 2131297617;

        public static final int sq_seniorexpert_list_item_question_time = 2131297613;

        public static final int sq_divider_color = 2131297611;

        public static final int sq_seniorexpert_list_item_answer_leftline_background = 2131297616;
        public static final int sq_seniorexpert_list_item_divider = 2131297619;
        /**
         * sq_reply_content (2131297630) and sq_reply_background (2131297628) have dark forms 45
         * higher, but sq_reply_content_divider (2131297629) has its dark form 47 higher, at
         * 2131297676.
         */
        public static final int sq_reply_content = 2131297630;
        public static final int sq_reply_content_divider = 2131297629;
        public static final int sq_reply_background = 2131297628;

        public static final int sq_seniorexpert_list_item_answer_background = 2131297615;
        /**
         * The sq_sfc_ pairs are all 45 apart, for example sq_sfc_background (2131297620) and its
         * _black form (2131297665).
         */
        public static final int sq_sfc_list_item_background = 2131297621;
        public static final int sq_sfc_submit_background = 2131297625;
        public static final int sq_sfc_list_item_divider = 2131297622;
        public static final int sq_sfc_submit_border1 = 2131297626;
        public static final int sq_sfc_submit_border2 = 2131297627;
        public static final int sq_sfc_background = 2131297620;

        public static final int sq_sfc_submit_border = 2131297624;
        public static final int sq_sfc_list_item_border = 2131297623;
        public static final int sq_sd_pr_item_bg = 2131297699;

        /**
         * The sq_wd_ pairs and sq_sd_pr_item_bg are all 11 apart, for example sq_wd_background
         * (2131297700) and its _black form (2131297711).
         */
        public static final int sq_wd_background = 2131297700;
        public static final int sq_wd_list_item_content = 2131297704;
        public static final int sq_wd_list_item_background = 2131297701;
        public static final int sq_wd_list_item_time = 2131297705;
        public static final int sq_wd_list_item_border = 2131297703;
        public static final int sq_wd_list_item_divider = 2131297702;
        public static final int sq_wd_pr_item_title = 2131297698;
        public static final int sq_wd_text_sub_tc = 2131297696;
        public static final int sq_wd_pr_title_bg = 2131297697;
        public static final int sq_wd_item_bg = 2131297695;

        /**
         * The sq_zscq_ pairs, together with sq_create_talk_tc and sq_item_bg, are all 8 apart, for
         * example sq_zscq_bg (2131297717) and its _black form (2131297725).
         */
        public static final int sq_create_talk_tc = 2131297718;
        public static final int sq_zscq_sub_tc = 2131297721;
        public static final int sq_zscq_tz_btn_tc = 2131297723;
        public static final int sq_zscq_tz_sub_tc = 2131297724;
        public static final int sq_zscq_bg = 2131297717;
        public static final int sq_zscq_text_name_tc = 2131297720;
        public static final int sq_zscq_tz_sep = 2131297722;
        public static final int sq_item_bg = 2131297719;

        /**
         * stock_chooser_bg (2131297733) and its _black form (2131297932) are 199 apart, but
         * stock_chooser_flipper_bg (2131297738 and 2131297936) is 198 apart.
         */
        public static final int stock_chooser_bg = 2131297733;
        public static final int stock_chooser_flipper_bg = 2131297738;
        public static final int stock_chooser_bg_transparent = 2131297734;

        /**
         * The stock_chooser_big_news_ pairs are 178 apart, for example ad_bg at 2131297822 and its
         * _black form at 2131298000.
         */
        public static final int stock_chooser_big_news_history_by_category_bg = 2131297825;
        public static final int stock_chooser_big_news_ad_bg = 2131297822;
        public static final int stock_chooser_big_news_success_point_value_clr = 2131297827;
        public static final int stock_chooser_big_news_success_point_text_clr = 2131297826;
        public static final int stock_chooser_big_news_ad_content_bg = 2131297824;
        public static final int stock_chooser_big_news_ad_mkt_area_list_bg = 2131297842;
        public static final int stock_chooser_big_news_content_divider_clr = 2131297844;
        public static final int stock_chooser_big_news_ad_page_bg = 2131297823;
        public static final int stock_chooser_big_news_ad_mkt_area_list_divider_clr = 2131297843;
        public static final int stock_chooser_big_news_ad_mkt_area_list_txt_date_clr = 2131297840;
        public static final int stock_chooser_big_news_expired_columnar_text_clr = 2131297829;
        public static final int stock_chooser_big_news_expired_columnar_bottom_text_clr = 2131297828;
        public static final int stock_chooser_big_news_expired_columnar_text_bg = 2131297830;
        public static final int stock_chooser_big_news_ad_mkt_area_list_txt_rate_clr = 2131297841;
        public static final int stock_chooser_big_news_expired_columnar_top_text_clr = 2131297831;
        public static final int stock_chooser_big_news_ad_mkt_area_list_txt_name_clr = 2131297838;
        public static final int stock_chooser_big_news_ad_mkt_area_list_txt_id_clr = 2131297839;
        public static final int stock_chooser_big_news_record_by_market_text_clr = 2131297833;
        public static final int stock_chooser_big_news_item_title = 2131297845;
        public static final int stock_chooser_big_news_record_conent_bg = 2131297837;
        public static final int stock_chooser_big_news_record_title_clr = 2131297832;
        public static final int stock_chooser_big_news_record_by_market_title_clr = 2131297836;
        public static final int stock_chooser_big_news_record_by_market_title_wrapper = 2131297835;
        public static final int stock_chooser_big_news_success_category_list_bg = 2131297864;
        public static final int stock_chooser_big_news_record_by_market_title_bg = 2131297834;
        public static final int stock_chooser_big_news_foot_bg = 2131297863;
        public static final int stock_chooser_big_news_foot_item_name_bg = 2131297862;
        public static final int stock_chooser_big_news_foot_item_rate_bg = 2131297860;
        public static final int stock_chooser_big_news_foot_item_name_clr = 2131297861;
        public static final int stock_chooser_big_news_foot_item_rate_clr = 2131297859;
        public static final int stock_chooser_big_news_foot_success_point_value_clr = 2131297858;
        public static final int stock_chooser_big_news_foot_title_bg = 2131297857;
        public static final int stock_chooser_hsitory_choose_footer_txt_clr = 2131297865;
        /**
         * stock_chooser_hsitory_choose_footer_txt_clr (2131297865) and its _black form
         * (2131298043) are 178 apart, like the big_news_, lh_ and hint_dlg_ pairs nearby.
         */
        public static final int stock_chooser_hsitory_choose_footer_txt_clr_black = 2131298043;

        public static final int stock_chooser_lh_head_gap = 2131297850;
        public static final int stock_chooser_lh_foot_gap = 2131297851;
        public static final int stock_chooser_lh_list_item_date_clr = 2131297856;
        public static final int stock_chooser_lh_list_item_bg = 2131297853;
        public static final int stock_chooser_lh_headview_text_clr = 2131297846;
        public static final int stock_chooser_lh_list_item_code_clr = 2131297855;

        /**
         * stock_chooser_divider_up_edge and stock_chooser_divider_down_edge have dark forms just
         * one above them: 2131297920 pairs with 2131297921, and 2131297922 pairs with 2131297923.
         */
        public static final int stock_chooser_divider_up_edge = 2131297920;
        public static final int stock_chooser_divider_down_edge = 2131297922;

        public static final int stock_chooser_detail_list_bottom_txt_clr = 2131297895;
        public static final int stock_chooser_detail_list_foot_more_clr = 2131297898;
        public static final int stock_chooser_detail_list_footer_bg = 2131297896;
        public static final int stock_chooser_detail_list_item_time_clr = 2131297893;
        public static final int stock_chooser_detail_list_title_text_clr = 2131297887;
        public static final int stock_chooser_detail_list_item_name_clr = 2131297892;
        public static final int stock_chooser_detail_list_title_bg = 2131297886;
        public static final int stock_chooser_detail_list_item_text_gray_clr = 2131297894;
        public static final int stock_chooser_detail_list_foot_divider1_clr = 2131297897;

        public static final int stock_chooser_detail_list_item_bg = 2131297888;
        public static final int stock_chooser_detail_list_item_text_red_clr = 2131297889;

        public static final int stock_chooser_detail_list_item_text_green_clr = 2131297890;
        public static final int stock_chooser_detail_list_item_text_black_clr = 2131297891;

        public static final int stock_chooser_hint_dlg_title_txt_clr = 2131297903;
        public static final int stock_chooser_hint_dlg_tag1_bg = 2131297899;
        public static final int stock_chooser_hint_dlg_tag2_txt_clr = 2131297902;
        public static final int stock_chooser_hint_dlg_msg_txt_clr = 2131297904;
        public static final int stock_chooser_hint_dlg_line_clr = 2131297905;
        public static final int stock_chooser_hint_dlg_item_bg = 2131297907;
        public static final int stock_chooser_hint_dlg_item_title_txt_clr = 2131297908;
        public static final int stock_chooser_hint_dlg_tag1_txt_clr = 2131297901;
        public static final int stock_chooser_hint_dlg_item_desc_txt_clr = 2131297909;
        public static final int stock_chooser_hint_dlg_btn_txt_clr = 2131297906;
        public static final int stock_chooser_hint_dlg_tag2_bg = 2131297900;

        /**
         * The sp_ pairs are 81 apart, for example sp_color_menu_indicator (2131297324) and its
         * _black form (2131297405). The exception is sp_living_text, whose dark form is 80 higher
         * (2131297331 and 2131297411).
         */
        public static final int sp_color_menu_indicator = 2131297324;

        public static final int sp_list_item_bg = 2131297326;
        public static final int sp_jx_text = 2131297327;
        public static final int sp_yc_top_bg = 2131297329;
        public static final int sp_live_bg = 2131297322;
        public static final int sp_system_tabview_bg = 2131297325;
        public static final int sp_video_play_title_bg = 2131297328;
        public static final int sp_living_text = 2131297331;
        public static final int sp_tab_bar_item_text_normal = 2131297323;

        /**
         * The stock_chooser_lh_ dark forms declared here sit 178 above their bases, so
         * stock_chooser_lh_list_item_bg_black, 2131298031, pairs with 2131297853.
         */
        public static final int stock_chooser_lh_list_item_bg_black = 2131298031;
        public static final int stock_chooser_lh_foot_gap_black = 2131298029;
        public static final int stock_chooser_lh_list_item_code_clr_black = 2131298033;
        public static final int stock_chooser_lh_head_gap_black = 2131298028;
        public static final int stock_chooser_lh_headview_text_clr_black = 2131298024;
        public static final int stock_chooser_lh_list_item_date_clr_black = 2131298034;

        public static final int stock_chooser_big_news_ad_mkt_area_list_divider_clr_black = 2131298021;
        public static final int stock_chooser_big_news_expired_columnar_bottom_text_clr_black = 2131298006;
        public static final int stock_chooser_big_news_expired_columnar_text_clr_black = 2131298007;
        public static final int stock_chooser_big_news_expired_columnar_top_text_clr_black = 2131298009;
        public static final int stock_chooser_big_news_ad_mkt_area_list_bg_black = 2131298020;

        public static final int stock_chooser_big_news_expired_columnar_text_bg_black = 2131298008;
        public static final int stock_chooser_big_news_content_divider_clr_black = 2131298022;
        public static final int stock_chooser_big_news_history_by_category_bg_black = 2131298003;
        public static final int stock_chooser_big_news_record_by_market_text_clr_black = 2131298011;
        public static final int stock_chooser_big_news_ad_bg_black = 2131298000;
        public static final int stock_chooser_big_news_ad_page_bg_black = 2131298001;
        public static final int stock_chooser_big_news_ad_mkt_area_list_txt_rate_clr_black = 2131298019;
        public static final int stock_chooser_big_news_foot_item_name_bg_black = 2131298040;
        public static final int stock_chooser_big_news_ad_mkt_area_list_txt_date_clr_black = 2131298018;
        public static final int stock_chooser_big_news_success_point_value_clr_black = 2131298005;
        public static final int stock_chooser_big_news_ad_mkt_area_list_txt_name_clr_black = 2131298016;
        public static final int stock_chooser_big_news_foot_item_rate_clr_black = 2131298037;
        public static final int stock_chooser_big_news_ad_mkt_area_list_txt_id_clr_black = 2131298017;
        public static final int stock_chooser_big_news_foot_item_rate_bg_black = 2131298038;
        public static final int stock_chooser_big_news_item_title_black = 2131298023;
        public static final int stock_chooser_big_news_record_by_market_title_clr_black = 2131298014;
        public static final int stock_chooser_big_news_record_by_market_title_bg_black = 2131298012;
        public static final int stock_chooser_big_news_foot_item_name_clr_black = 2131298039;
        public static final int stock_chooser_big_news_record_conent_bg_black = 2131298015;
        public static final int stock_chooser_big_news_foot_success_point_value_clr_black = 2131298036;
        public static final int stock_chooser_big_news_foot_bg_black = 2131298041;
        public static final int stock_chooser_big_news_success_point_text_clr_black = 2131298004;
        public static final int stock_chooser_big_news_record_title_clr_black = 2131298010;
        public static final int stock_chooser_big_news_foot_title_bg_black = 2131298035;
        public static final int stock_chooser_big_news_ad_content_bg_black = 2131298002;
        public static final int stock_chooser_big_news_success_category_list_bg_black = 2131298042;
        public static final int stock_chooser_big_news_record_by_market_title_wrapper_black = 2131298013;

        public static final int sp_tab_bar_item_text_normal_black = 2131297404;
        public static final int sp_system_tabview_bg_black = 2131297406;
        public static final int sp_list_item_bg_black = 2131297407;
        public static final int sp_jx_text_black = 2131297408;
        public static final int sp_color_menu_indicator_black = 2131297405;
        public static final int sp_live_bg_black = 2131297403;
        public static final int sp_video_play_title_bg_black = 2131297409;
        public static final int sp_living_text_black = 2131297411;
        public static final int sp_yc_top_bg_black = 2131297410;

        public static final int sq_zscq_tz_btn_tc_black = 2131297731;
        public static final int sq_zscq_tz_sub_tc_black = 2131297732;
        public static final int sq_zscq_tz_sep_black = 2131297730;
        public static final int sq_zscq_bg_black = 2131297725;
        public static final int sq_zscq_sub_tc_black = 2131297729;
        public static final int sq_zscq_text_name_tc_black = 2131297728;
        public static final int sq_item_bg_black = 2131297727;
        public static final int sq_wd_list_item_border_black = 2131297714;
        public static final int sq_wd_list_item_time_black = 2131297716;
        public static final int sq_wd_list_item_background_black = 2131297712;
        public static final int sq_wd_text_sub_tc_black = 2131297707;
        public static final int sq_wd_list_item_divider_black = 2131297713;
        public static final int sq_title_text_color_black = 2131297641;
        public static final int sq_wd_item_bg_black = 2131297706;
        public static final int sq_sd_pr_item_bg_black = 2131297710;
        public static final int sq_wd_pr_item_title_black = 2131297709;
        public static final int sq_wd_list_item_content_black = 2131297715;
        public static final int sq_wd_pr_title_bg_black = 2131297708;
        public static final int sq_create_talk_tc_black = 2131297726;
        public static final int sq_wd_background_black = 2131297711;

        public static final int sq_seniorexpert_list_item_question_content_black = 2131297658;
        public static final int sq_stocks_home_nomal_item_title_color_black = 2131297649;
        public static final int sq_sfc_list_item_background_black = 2131297666;
        public static final int sq_sub_title_text_color_black = 2131297642;
        public static final int sq_sfc_submit_border_black = 2131297669;
        public static final int sq_sfc_list_item_border_black = 2131297668;
        public static final int sq_sfc_submit_background_black = 2131297670;
        public static final int sq_seniorexpert_list_item_answer_time_black = 2131297661;
        public static final int sq_seniorexpert_list_item_divider_black = 2131297663;
        public static final int sq_stocks_home_top_item_bg_black = 2131297645;
        public static final int sq_stocks_home_nomal_bg_black = 2131297647;
        public static final int sq_stocks_home_top_title_color_black = 2131297646;
        public static final int sq_reply_content_black = 2131297675;
        /**
         * sq_replay_content_black (2131297674) sits one below sq_reply_content_black (2131297675).
         * This class declares no sq_replay_content base, and sq_reply_content (2131297630) pairs
         * with the field just above.
         */
        public static final int sq_replay_content_black = 2131297674;
        public static final int sq_reply_background_black = 2131297673;
        public static final int sq_zdf_text_color_black = 2131297640;
        public static final int sq_sfc_list_item_divider_black = 2131297667;
        public static final int sq_seniorexpert_background_black = 2131297656;
        public static final int sq_divider_color_black = 2131297650;
        public static final int sq_seniorexpert_list_item_answer_leftline_background_black = 2131297660;
        public static final int sq_seniorexpert_list_item_answer_background_black = 2131297659;
        public static final int sq_seniorexpert_list_item_question_time_black = 2131297657;
        public static final int sq_reply_content_divider_black = 2131297676;
        public static final int sq_seniorexpert_list_item_answer_content_black = 2131297662;

        public static final int sq_stocks_home_header_bg_black = 2131297644;
        /**
         * sq_stocks_home_nomal_item_name_black_color is 2131297601, one above
         * sq_stocks_home_nomal_item_name_color (2131297600).
         * sq_stocks_home_nomal_item_name_color_black is 2131298466.
         */
        public static final int sq_stocks_home_nomal_item_name_black_color = 2131297601;
        public static final int sq_stocks_home_nomal_item_reply_color_black = 2131297664;
        public static final int sq_root_view_bg_black = 2131297638;

        public static final int sq_sfc_background_black = 2131297665;

        public static final int sq_sfc_submit_border2_black = 2131297672;

        public static final int sq_stocks_home_nomal_item_bg_black = 2131297648;

        public static final int sq_menu_bar_bg_black = 2131297643;

        public static final int sq_sfc_submit_border1_black = 2131297671;

        /**
         * Every shop_ base in this class has its _black form exactly 16 higher. For example,
         * shop_item_bg is 2131297533 and shop_item_bg_black is 2131297549, and
         * shop_item_inner_tv_font_white (2131297536) pairs with
         * shop_item_inner_tv_font_white_black (2131297552).
         */
        public static final int shop_item_start_bg_black = 2131297550;
        public static final int shop_item_inner_tv_font_white = 2131297536;
        public static final int shop_task_tc_black = 2131297543;
        public static final int shop_item_bg_black = 2131297549;
        public static final int shop_item_start_bg = 2131297534;
        public static final int shop_item_name_tc = 2131297532;
        public static final int shop_item_desc_tc_black = 2131297547;
        public static final int shop_item_level_tc_black = 2131297545;
        public static final int shop_item_cost_tc = 2131297530;
        public static final int shop_item_cost_tc_black = 2131297546;
        public static final int shop_none_bangding_bg_black = 2131297554;
        public static final int shop_item_bg = 2131297533;
        public static final int shop_item_inner_tv_font_white_black = 2131297552;
        public static final int shop_item_desc_tc = 2131297531;
        public static final int shop_task_tc = 2131297527;
        public static final int shop_item_name_tc_black = 2131297548;
        public static final int shop_gold_count_tc_black = 2131297541;
        public static final int shop_item_level_tc = 2131297529;
        public static final int shop_my_baby_tc_black = 2131297544;
        public static final int shop_my_baby_tc = 2131297528;
        public static final int shop_item_inner_tv_font_black = 2131297551;
        public static final int shop_none_bangding_bg = 2131297538;
        public static final int shop_item_inner_tv_font = 2131297535;

        /**
         * Every signin_ pair is exactly 9 apart, from signin_bg (2131297555) with signin_bg_black
         * (2131297564) to signin_day_of_month_tc (2131297563) with its _black form (2131297572).
         */
        public static final int signin_gold_count_tc = 2131297557;
        public static final int signin_day_of_month_tc = 2131297563;
        public static final int signin_day_of_month_tc_black = 2131297572;

        public static final int signin_tip_normal_tc_black = 2131297570;
        public static final int signin_gold_label_tc = 2131297556;
        public static final int signin_get_gold_tommorrow_tc = 2131297559;

        public static final int signin_tommorrow_tip_tc = 2131297558;
        public static final int signin_get_gold_tommorrow_tc_black = 2131297568;
        public static final int signin_get_gold_tommorrow_lable_tc_black = 2131297569;
        public static final int signin_tip_normal_tc = 2131297561;
        public static final int signin_gold_label_tc_black = 2131297565;
        public static final int signin_bg_black = 2131297564;
        public static final int signin_bg = 2131297555;
        public static final int signin_tommorrow_tip_tc_black = 2131297567;
        public static final int signin_tip_highlight_tc_black = 2131297571;
        public static final int signin_tip_highlight_tc = 2131297562;
        public static final int signin_get_gold_tommorrow_lable_tc = 2131297560;
        public static final int signin_gold_count_tc_black = 2131297566;

        /**
         * The stock_chooser_hint_dlg_ dark forms are 178 above their bases, for example item_bg at
         * 2131297907 and item_bg_black at 2131298085.
         */
        public static final int stock_chooser_hint_dlg_item_bg_black = 2131298085;
        public static final int stock_chooser_hint_dlg_tag1_bg_black = 2131298077;
        public static final int stock_chooser_hint_dlg_btn_txt_clr_black = 2131298084;
        public static final int stock_chooser_hint_dlg_title_txt_clr_black = 2131298081;

        public static final int stock_chooser_hint_dlg_tag1_txt_clr_black = 2131298079;
        public static final int stock_chooser_hint_dlg_tag2_bg_black = 2131298078;
        public static final int stock_chooser_detail_list_bottom_txt_clr_black = 2131298073;
        public static final int stock_chooser_detail_list_footer_bg_black = 2131298074;
        public static final int stock_chooser_detail_list_item_time_clr_black = 2131298071;
        public static final int stock_chooser_detail_list_item_text_green_clr_black = 2131298068;
        public static final int stock_chooser_detail_list_foot_divider1_clr_black = 2131298075;
        public static final int stock_chooser_hint_dlg_item_desc_txt_clr_black = 2131298087;

        public static final int stock_chooser_detail_list_item_name_clr_black = 2131298070;
        public static final int stock_chooser_hint_dlg_msg_txt_clr_black = 2131298082;

        public static final int stock_chooser_hint_dlg_tag2_txt_clr_black = 2131298080;
        /**
         * stock_chooser_flipper_bg_black, 2131297936, is 198 above stock_chooser_flipper_bg, while
         * the detail_list_ and hint_dlg_ dark forms around it are 178 above theirs.
         */
        public static final int stock_chooser_flipper_bg_black = 2131297936;
        public static final int stock_chooser_detail_list_title_text_clr_black = 2131298065;
        public static final int stock_chooser_detail_list_item_text_red_clr_black = 2131298067;
        public static final int stock_chooser_divider_up_edge_black = 2131297921;
        public static final int stock_chooser_detail_list_item_text_black_clr_black = 2131298069;

        public static final int stock_chooser_hint_dlg_line_clr_black = 2131298083;
        public static final int stock_chooser_divider_down_edge_black = 2131297923;
        public static final int stock_chooser_hint_dlg_item_title_txt_clr_black = 2131298086;
        public static final int stock_chooser_detail_list_item_bg_black = 2131298066;
        public static final int stock_chooser_detail_list_item_text_gray_clr_black = 2131298072;
        public static final int stock_chooser_detail_list_foot_more_clr_black = 2131298076;
        public static final int stock_chooser_bg_transparent_black = 2131297933;
        public static final int stock_chooser_detail_list_title_bg_black = 2131298064;
        public static final int stock_chooser_bg_black = 2131297932;



        /**
         * The lh_ and lshg_ pairs in this run are 178 apart, for example
         * stock_chooser_lh_list_item_name_clr (2131297854) and its _black form (2131298032).
         */
        public static final int stock_chooser_lh_list_item_name_clr = 2131297854;
        public static final int stock_chooser_lh_list_item_name_clr_black = 2131298032;
        public static final int stock_chooser_lh_record_title_bg = 2131297852;
        public static final int stock_chooser_lh_record_title_bg_black = 2131298030;
        public static final int stock_chooser_lh_unexpired_title_consult_prefix_txt_clr = 2131297848;
        public static final int stock_chooser_lh_unexpired_title_consult_prefix_txt_clr_black = 2131298026;
        public static final int stock_chooser_lh_unexpired_title_consult_txt_clr = 2131297849;
        public static final int stock_chooser_lh_unexpired_title_consult_txt_clr_black = 2131298027;
        public static final int stock_chooser_lh_unexpired_title_notice_txt_clr = 2131297847;
        public static final int stock_chooser_lh_unexpired_title_notice_txt_clr_black = 2131298025;
        public static final int stock_chooser_lshg_foot_divider_bg = 2131297866;
        public static final int stock_chooser_lshg_foot_divider_bg_black = 2131298044;
        public static final int stock_chooser_lshg_foot_line1_clr = 2131297868;
        public static final int stock_chooser_lshg_foot_line1_clr_black = 2131298046;
        public static final int stock_chooser_lshg_foot_line2_bg = 2131297870;
        public static final int stock_chooser_lshg_foot_line2_bg_black = 2131298048;
        public static final int stock_chooser_lshg_foot_line2_clr = 2131297869;
        public static final int stock_chooser_lshg_foot_line2_clr_black = 2131298047;
        public static final int stock_chooser_lshg_footer_bg = 2131297867;
        public static final int stock_chooser_lshg_footer_bg_black = 2131298045;
        public static final int stock_chooser_lshg_item_20_days_rate_bg = 2131297883;
        public static final int stock_chooser_lshg_item_20_days_rate_bg_black = 2131298061;
        public static final int stock_chooser_lshg_item_20_days_rate_clr = 2131297884;
        public static final int stock_chooser_lshg_item_20_days_rate_clr_black = 2131298062;
        public static final int stock_chooser_lshg_item_5_days_rate_bg = 2131297881;
        public static final int stock_chooser_lshg_item_5_days_rate_bg_black = 2131298059;
        public static final int stock_chooser_lshg_item_5_days_rate_clr = 2131297882;
        public static final int stock_chooser_lshg_item_5_days_rate_clr_black = 2131298060;
        public static final int stock_chooser_lshg_item_code_clr = 2131297880;
        public static final int stock_chooser_lshg_item_code_clr_black = 2131298058;
        public static final int stock_chooser_lshg_item_divider_bg = 2131297877;
        public static final int stock_chooser_lshg_item_divider_bg_black = 2131298053;
        public static final int stock_chooser_lshg_item_name_clr = 2131297879;
        public static final int stock_chooser_lshg_item_name_clr_black = 2131298057;
        public static final int stock_chooser_lshg_item_name_code_cell_bg = 2131297878;
        public static final int stock_chooser_lshg_item_name_code_cell_bg_black = 2131298056;
        public static final int stock_chooser_lshg_list_divider_clr = 2131297885;
        public static final int stock_chooser_lshg_list_divider_clr_black = 2131298063;
        public static final int stock_chooser_lshg_list_header_bg = 2131297872;
        public static final int stock_chooser_lshg_list_header_bg_black = 2131298050;
        public static final int stock_chooser_lshg_list_header_clr = 2131297873;
        public static final int stock_chooser_lshg_list_header_clr_black = 2131298051;
        public static final int stock_chooser_lshg_list_item_bg = 2131297874;
        public static final int stock_chooser_lshg_list_item_bg_black = 2131298052;
        public static final int stock_chooser_lshg_list_item_date_bg = 2131297875;
        public static final int stock_chooser_lshg_list_item_date_bg_black = 2131298054;
        public static final int stock_chooser_lshg_list_item_date_clr = 2131297876;
        public static final int stock_chooser_lshg_list_item_date_clr_black = 2131298055;
        public static final int stock_chooser_lshg_net_err_hint_bg = 2131297871;
        public static final int stock_chooser_lshg_net_err_hint_bg_black = 2131298049;
        /**
         * The main_lst_, tsxg_lst_, ts_list_ and xt_list_ pairs are 198 apart, for example
         * stock_chooser_main_lst_divider_clr (2131297739) and its _black form (2131297937).
         */
        public static final int stock_chooser_main_lst_divider_clr = 2131297739;
        public static final int stock_chooser_main_lst_divider_clr_black = 2131297937;
        public static final int stock_chooser_main_lst_item_bg = 2131297740;
        public static final int stock_chooser_main_lst_item_bg_black = 2131297938;
        public static final int stock_chooser_main_lst_item_desc_clr = 2131297743;
        public static final int stock_chooser_main_lst_item_desc_clr_black = 2131297941;
        public static final int stock_chooser_main_lst_item_name_clr = 2131297742;
        public static final int stock_chooser_main_lst_item_name_clr_black = 2131297940;
        public static final int stock_chooser_main_lst_item_tag1_bg = 2131297745;
        public static final int stock_chooser_main_lst_item_tag1_bg_black = 2131297943;
        public static final int stock_chooser_main_lst_item_tag1_clr = 2131297744;
        public static final int stock_chooser_main_lst_item_tag1_clr_black = 2131297942;
        public static final int stock_chooser_main_lst_item_tag2_bg = 2131297747;
        public static final int stock_chooser_main_lst_item_tag2_bg_black = 2131297945;
        public static final int stock_chooser_main_lst_item_tag2_clr = 2131297746;
        public static final int stock_chooser_main_lst_item_tag2_clr_black = 2131297944;
        public static final int stock_chooser_menubar_item_drawable_h = 2131297735;
        public static final int stock_chooser_menubar_item_drawable_h_black = 2131297934;
        /**
         * stock_chooser_tab_bar_item_text (2131298450) and its _black form (2131298451) are
         * adjacent, while stock_chooser_tab_bar_item_text_normal (2131297737 and 2131297935) is
         * 198 apart.
         */
        public static final int stock_chooser_tab_bar_item_text = 2131298450;
        public static final int stock_chooser_tab_bar_item_text_black = 2131298451;
        public static final int stock_chooser_tab_bar_item_text_highlight = 2131297736;
        public static final int stock_chooser_tab_bar_item_text_normal = 2131297737;
        public static final int stock_chooser_tab_bar_item_text_normal_black = 2131297935;
        public static final int stock_chooser_ts_list_item_text_clr = 2131297748;
        public static final int stock_chooser_ts_list_item_text_clr_black = 2131297946;
        public static final int stock_chooser_tsxg_lst_item_bg = 2131297741;
        public static final int stock_chooser_tsxg_lst_item_bg_black = 2131297939;
        public static final int stock_chooser_xt_list_item_desc_clr = 2131297751;
        public static final int stock_chooser_xt_list_item_desc_clr_black = 2131297949;
        public static final int stock_chooser_xt_list_item_name_clr = 2131297750;
        public static final int stock_chooser_xt_list_item_name_clr_black = 2131297948;
        public static final int stock_chooser_xt_list_item_text_clr = 2131297749;
        public static final int stock_chooser_xt_list_item_text_clr_black = 2131297947;
        /**
         * stock_chooser_yc_bg and its _black form are adjacent, 2131297752 and 2131297753, as are
         * the ygj_, zyzh_ and yicai_zxhg_ pairs. Other yicai_ pairs are 192 or 196 apart, for
         * example stock_chooser_yicai_code_clr (2131297772 and 2131297964).
         */
        public static final int stock_chooser_yc_bg = 2131297752;
        public static final int stock_chooser_yc_bg_black = 2131297753;
        public static final int stock_chooser_ygj_block_bg = 2131297912;
        public static final int stock_chooser_ygj_block_bg_black = 2131297913;
        public static final int stock_chooser_ygj_btn_desc_txt_bg = 2131297914;
        public static final int stock_chooser_ygj_btn_desc_txt_bg_black = 2131297915;
        public static final int stock_chooser_ygj_content_bg = 2131297910;
        public static final int stock_chooser_ygj_content_bg_black = 2131297911;
        public static final int stock_chooser_ygj_hangye_list_item_line_clr = 2131297918;
        public static final int stock_chooser_ygj_hangye_list_item_line_clr_black = 2131297919;
        public static final int stock_chooser_ygj_hangye_list_item_title_clr = 2131297916;
        public static final int stock_chooser_ygj_hangye_list_item_title_clr_black = 2131297917;
        public static final int stock_chooser_yicai_bankuai_date_clr = 2131297758;
        public static final int stock_chooser_yicai_bankuai_date_clr_black = 2131297954;
        public static final int stock_chooser_yicai_bankuai_item_clr = 2131297757;
        public static final int stock_chooser_yicai_bankuai_item_clr_black = 2131297953;
        /**
         * stock_chooser_yicai_bkjh_itemtxt_clr, stock_chooser_yicai_bkjh_txt_bg,
         * stock_chooser_yicai_zxhg_itemtxt_clr and stock_chooser_yicai_zxhg_txt_bg hold 2131297759
         * to 2131297762 and have no _black forms.
         */
        public static final int stock_chooser_yicai_bkjh_itemtxt_clr = 2131297762;
        public static final int stock_chooser_yicai_bkjh_txt_bg = 2131297760;
        public static final int stock_chooser_yicai_code_clr = 2131297772;
        public static final int stock_chooser_yicai_code_clr_black = 2131297964;
        public static final int stock_chooser_yicai_date_clr = 2131297773;
        public static final int stock_chooser_yicai_date_clr_black = 2131297965;
        public static final int stock_chooser_yicai_foot_bg = 2131297776;
        public static final int stock_chooser_yicai_foot_bg_black = 2131297968;
        public static final int stock_chooser_yicai_foot_line1_clr = 2131297777;
        public static final int stock_chooser_yicai_foot_line1_clr_black = 2131297969;
        public static final int stock_chooser_yicai_foot_line2_bg = 2131297779;
        public static final int stock_chooser_yicai_foot_line2_bg_black = 2131297971;
        public static final int stock_chooser_yicai_foot_line2_clr = 2131297778;
        public static final int stock_chooser_yicai_foot_line2_clr_black = 2131297970;
        public static final int stock_chooser_yicai_frm_divider_bg = 2131297768;
        public static final int stock_chooser_yicai_frm_divider_bg_black = 2131297960;
        public static final int stock_chooser_yicai_name_clr = 2131297771;
        public static final int stock_chooser_yicai_name_clr_black = 2131297963;
        public static final int stock_chooser_yicai_net_err_hint_bg = 2131297780;
        public static final int stock_chooser_yicai_net_err_hint_bg_black = 2131297972;
        public static final int stock_chooser_yicai_net_err_hint_clr = 2131297781;
        public static final int stock_chooser_yicai_net_err_hint_clr_black = 2131297973;
        public static final int stock_chooser_yicai_shichang_date_clr = 2131297756;
        public static final int stock_chooser_yicai_shichang_date_clr_black = 2131297952;
        public static final int stock_chooser_yicai_shichang_txt_bg = 2131297754;
        public static final int stock_chooser_yicai_shichang_txt_bg_black = 2131297950;
        public static final int stock_chooser_yicai_shichang_txt_clr = 2131297755;
        public static final int stock_chooser_yicai_shichang_txt_clr_black = 2131297951;
        public static final int stock_chooser_yicai_suggestion_clr = 2131297765;
        public static final int stock_chooser_yicai_suggestion_clr_black = 2131297957;
        public static final int stock_chooser_yicai_suggestion_reason_clr = 2131297767;
        public static final int stock_chooser_yicai_suggestion_reason_clr_black = 2131297959;
        public static final int stock_chooser_yicai_tuijian_bg = 2131297763;
        public static final int stock_chooser_yicai_tuijian_bg_black = 2131297955;
        public static final int stock_chooser_yicai_tuijian_reason_title_clr = 2131297766;
        public static final int stock_chooser_yicai_tuijian_reason_title_clr_black = 2131297958;
        public static final int stock_chooser_yicai_tuijian_title_clr = 2131297764;
        public static final int stock_chooser_yicai_tuijian_title_clr_black = 2131297956;
        public static final int stock_chooser_yicai_yixue_bg = 2131297769;
        public static final int stock_chooser_yicai_yixue_bg_black = 2131297961;
        public static final int stock_chooser_yicai_yixue_reason_clr = 2131297775;
        public static final int stock_chooser_yicai_yixue_reason_clr_black = 2131297967;
        public static final int stock_chooser_yicai_yixue_reason_title_clr = 2131297774;
        public static final int stock_chooser_yicai_yixue_reason_title_clr_black = 2131297966;
        public static final int stock_chooser_yicai_yixue_title_clr = 2131297770;
        public static final int stock_chooser_yicai_yixue_title_clr_black = 2131297962;
        public static final int stock_chooser_yicai_zoom_txt_clr = 2131297782;
        public static final int stock_chooser_yicai_zoom_txt_clr_black = 2131297974;
        public static final int stock_chooser_yicai_zxhg_border = 2131297795;
        public static final int stock_chooser_yicai_zxhg_border_black = 2131297796;
        public static final int stock_chooser_yicai_zxhg_detail_bdsj_clr = 2131297788;
        public static final int stock_chooser_yicai_zxhg_detail_bdsj_clr_black = 2131297789;
        public static final int stock_chooser_yicai_zxhg_detail_btime_clr = 2131297790;
        public static final int stock_chooser_yicai_zxhg_detail_btime_clr_black = 2131297791;
        public static final int stock_chooser_yicai_zxhg_detail_cpx_clr = 2131297792;
        public static final int stock_chooser_yicai_zxhg_detail_list_item_bg = 2131297783;
        public static final int stock_chooser_yicai_zxhg_detail_list_item_bg_black = 2131297784;
        public static final int stock_chooser_yicai_zxhg_detail_stockcode_clr = 2131297787;
        public static final int stock_chooser_yicai_zxhg_detail_stockname_clr = 2131297785;
        public static final int stock_chooser_yicai_zxhg_detail_stockname_clr_black = 2131297786;
        public static final int stock_chooser_yicai_zxhg_itemtxt_clr = 2131297761;
        public static final int stock_chooser_yicai_zxhg_table_header_background = 2131297793;
        public static final int stock_chooser_yicai_zxhg_table_header_background_black = 2131297794;
        public static final int stock_chooser_yicai_zxhg_txt_bg = 2131297759;
        /**
         * The stock_chooser_zt_ pairs are 178 apart, for example block1_bg (2131297797) and
         * block1_bg_black (2131297975).
         */
        public static final int stock_chooser_zt_block1_bg = 2131297797;
        public static final int stock_chooser_zt_block1_bg_black = 2131297975;
        public static final int stock_chooser_zt_block2_bg = 2131297805;
        public static final int stock_chooser_zt_block2_bg_black = 2131297983;
        public static final int stock_chooser_zt_block_divider_bg = 2131297804;
        public static final int stock_chooser_zt_block_divider_bg_black = 2131297982;
        public static final int stock_chooser_zt_bottom_bg = 2131297812;
        public static final int stock_chooser_zt_bottom_bg_black = 2131297990;
        public static final int stock_chooser_zt_bottom_line1_clr = 2131297813;
        public static final int stock_chooser_zt_bottom_line1_clr_black = 2131297991;
        public static final int stock_chooser_zt_bottom_line2_bg = 2131297815;
        public static final int stock_chooser_zt_bottom_line2_bg_black = 2131297993;
        public static final int stock_chooser_zt_bottom_line2_clr = 2131297814;
        public static final int stock_chooser_zt_bottom_line2_clr_black = 2131297992;
        public static final int stock_chooser_zt_discovery_date_clr = 2131297811;
        public static final int stock_chooser_zt_discovery_date_clr_black = 2131297989;
        public static final int stock_chooser_zt_discovery_text_clr = 2131297810;
        public static final int stock_chooser_zt_discovery_text_clr_black = 2131297988;
        public static final int stock_chooser_zt_discovery_title_text_clr = 2131297809;
        public static final int stock_chooser_zt_discovery_title_text_clr_black = 2131297987;
        public static final int stock_chooser_zt_net_err_hint_bg = 2131297816;
        public static final int stock_chooser_zt_net_err_hint_bg_black = 2131297994;
        public static final int stock_chooser_zt_predict_date_clr = 2131297808;
        public static final int stock_chooser_zt_predict_date_clr_black = 2131297986;
        public static final int stock_chooser_zt_predict_text_clr = 2131297807;
        public static final int stock_chooser_zt_predict_text_clr_black = 2131297985;
        public static final int stock_chooser_zt_predict_title_text_clr = 2131297806;
        public static final int stock_chooser_zt_predict_title_text_clr_black = 2131297984;
        public static final int stock_chooser_zt_suggestion_desc_clr = 2131297801;
        public static final int stock_chooser_zt_suggestion_desc_clr_black = 2131297979;
        public static final int stock_chooser_zt_suggestion_item_cell_divider_clr = 2131297820;
        public static final int stock_chooser_zt_suggestion_item_cell_divider_clr_black = 2131297998;
        public static final int stock_chooser_zt_suggestion_item_code_bg = 2131297819;
        public static final int stock_chooser_zt_suggestion_item_code_bg_black = 2131297997;
        public static final int stock_chooser_zt_suggestion_item_code_clr = 2131297818;
        public static final int stock_chooser_zt_suggestion_item_code_clr_black = 2131297996;
        public static final int stock_chooser_zt_suggestion_item_name_clr = 2131297817;
        public static final int stock_chooser_zt_suggestion_item_name_clr_black = 2131297995;
        public static final int stock_chooser_zt_suggestion_ps_clr = 2131297802;
        public static final int stock_chooser_zt_suggestion_ps_clr_black = 2131297980;
        public static final int stock_chooser_zt_top_list_item_msg_clr = 2131297821;
        /**
         * This field is 2131297999, which is 178 above stock_chooser_zt_top_list_item_msg_clr
         * (2131297821), the same gap as the other zt_ pairs. Its name carries _black twice,
         * though, so removing one _black gives a name this class does not declare.
         */
        public static final int stock_chooser_zt_top_list_item_msg_clr_black_black = 2131297999;
        public static final int stock_chooser_zt_top_list_title_clr = 2131297803;
        public static final int stock_chooser_zt_top_list_title_clr_black = 2131297981;
        public static final int stock_chooser_zt_view_history_clr = 2131297800;
        public static final int stock_chooser_zt_view_history_clr_black = 2131297978;
        public static final int stock_chooser_zt_wanpan_bg = 2131297798;
        public static final int stock_chooser_zt_wanpan_bg_black = 2131297976;
        public static final int stock_chooser_zt_wanpan_title_clr = 2131297799;
        public static final int stock_chooser_zt_wanpan_title_clr_black = 2131297977;
        public static final int stock_chooser_zyzh_illustrator_date_clr = 2131297924;
        public static final int stock_chooser_zyzh_illustrator_date_clr_black = 2131297925;
        public static final int stock_chooser_zyzh_illustrator_rate_clr = 2131297926;
        public static final int stock_chooser_zyzh_illustrator_rate_clr_black = 2131297927;
        public static final int stock_chooser_zyzh_illustrator_tbl_clr = 2131297928;
        public static final int stock_chooser_zyzh_illustrator_tbl_clr_black = 2131297929;
        public static final int stock_chooser_zyzh_title_bg = 2131297930;
        public static final int stock_chooser_zyzh_title_bg_black = 2131297931;
        /**
         * sys_manager_level_text (2131297280) and its _black form (2131297368) are 88 apart.
         */
        public static final int sys_manager_level_text = 2131297280;
        public static final int sys_manager_level_text_black = 2131297368;
        public static final int system_btn_text = 2131296338;
        public static final int system_form_divider = 2131296337;
        public static final int system_global_text = 2131296336;
        /**
         * The szfx_ pairs are 5 apart, for example szfx_bg (2131298088) and szfx_bg_black
         * (2131298093).
         */
        public static final int szfx_bg = 2131298088;
        public static final int szfx_bg_black = 2131298093;
        public static final int szfx_desc_tc = 2131298090;
        public static final int szfx_desc_tc_black = 2131298095;
        public static final int szfx_lecture_tc = 2131298091;
        public static final int szfx_lecture_tc_black = 2131298096;
        public static final int szfx_list_bg = 2131298089;
        public static final int szfx_list_bg_black = 2131298094;
        public static final int szfx_title_tc = 2131298092;
        public static final int szfx_title_tc_black = 2131298097;
        /**
         * szpx_anniu_tc_sel and its _black form are adjacent (2131298452 and 2131298453), while
         * the other szpx_ pairs are 15 apart, for example szpx_title_tc (2131298098) and
         * szpx_title_tc_black (2131298113).
         */
        public static final int szpx_anniu_tc_sel = 2131298452;
        public static final int szpx_anniu_tc_sel_black = 2131298453;
        public static final int szpx_begin_time_tc = 2131298106;
        public static final int szpx_begin_time_tc_black = 2131298121;
        public static final int szpx_bottom_bg = 2131298110;
        public static final int szpx_bottom_bg_black = 2131298125;
        public static final int szpx_desc_tc = 2131298099;
        public static final int szpx_desc_tc_black = 2131298114;
        public static final int szpx_man_tc = 2131298100;
        public static final int szpx_man_tc_black = 2131298115;
        public static final int szpx_remain_tc = 2131298104;
        public static final int szpx_remain_tc_black = 2131298119;
        public static final int szpx_ren_tc = 2131298105;
        public static final int szpx_ren_tc_black = 2131298120;
        public static final int szpx_rkj_tc = 2131298102;
        public static final int szpx_rkj_tc_black = 2131298117;
        public static final int szpx_sep = 2131298112;
        public static final int szpx_sep_black = 2131298127;
        public static final int szpx_sppx_tc = 2131298107;
        public static final int szpx_sppx_tc_black = 2131298122;
        public static final int szpx_sy_tc = 2131298103;
        public static final int szpx_sy_tc_black = 2131298118;
        public static final int szpx_szfx_tc = 2131298108;
        public static final int szpx_szfx_tc_black = 2131298123;
        public static final int szpx_title_tc = 2131298098;
        public static final int szpx_title_tc_black = 2131298113;
        public static final int szpx_top_bg = 2131298111;
        public static final int szpx_top_bg_black = 2131298126;
        public static final int szpx_total_tc = 2131298101;
        public static final int szpx_total_tc_black = 2131298116;
        public static final int szpx_wlkcb_tc = 2131298109;
        public static final int szpx_wlkcb_tc_black = 2131298124;
        /**
         * tab_bg is 2131296368 and tab_bg_black is 2131298462, far apart, while
         * tabview_text_value_ pairs below are 49 apart.
         */
        public static final int tab_bg = 2131296368;
        public static final int tab_bg_black = 2131298462;
        public static final int tabview_text_value_drop = 2131297446;
        public static final int tabview_text_value_drop_black = 2131297495;
        public static final int tabview_text_value_flat = 2131297447;
        public static final int tabview_text_value_flat_black = 2131297496;
        public static final int tabview_text_value_rise = 2131297445;
        public static final int tabview_text_value_rise_black = 2131297494;
        public static final int text_gray = 2131297255;
        public static final int text_gray_black = 2131297343;
        public static final int text_num_gray = 2131298425;
        public static final int text_red = 2131297256;
        public static final int text_red_black = 2131297344;
        /**
         * textcolor_black (2131298454) is a sibling of textcolor_orange and textcolor_white_gray
         * (2131298455 and 2131298456), not a dark form. textcolor_white is much lower, at
         * 2131296324.
         */
        public static final int textcolor_black = 2131298454;
        public static final int textcolor_orange = 2131298455;
        public static final int textcolor_white = 2131296324;
        public static final int textcolor_white_gray = 2131298456;
        public static final int title_actionbar_foreground = 2131296437;
        public static final int title_actionbar_foreground_black = 2131296505;
        public static final int title_actionbar_title = 2131296438;
        public static final int title_actionbar_title_black = 2131296506;
        public static final int title_area_text_red = 2131296364;
        public static final int title_area_text_white = 2131296365;
        public static final int titlebar_bg = 2131297244;
        public static final int titlebar_bg_black = 2131297336;
        public static final int titlebar_title_text = 2131297245;
        public static final int titlebar_title_text_black = 2131297337;
        public static final int today_headitem_layout_bg = 2131297132;
        public static final int today_hotstock_item_divier = 2131297133;
        public static final int today_hotstock_list_item_bg = 2131297134;
        public static final int today_hotstock_text_black = 2131297131;
        public static final int today_hotstock_text_gray = 2131297130;
        public static final int today_hotstock_text_white = 2131297129;
        public static final int today_hotstock_title_white = 2131297128;
        public static final int trade_record_detail_date = 2131296831;
        public static final int trade_record_detail_date_black = 2131296836;
        public static final int trade_record_detail_mark_done = 2131296832;
        public static final int trade_record_detail_mark_done_black = 2131296837;

        /**
         * From here on the fields follow no order of name or value. Placement inside the class has
         * no effect on values, so a new field can go anywhere, and a search by name is the only
         * way to find its pair.
         */
        public static final int tsdh_iskt_bg_black = 2131297084;
        public static final int zg_list_item_detail_bg_black = 2131297398;
        public static final int zg_promt_text_bg_black = 2131297396;
        /**
         * window_background_color, 2131296378, is 0x7f09007a. That value falls between
         * ab_sub_title (0x7f090079) and ab_tab_background (0x7f09007b) in the hex block at the top
         * of this class.
         */
        public static final int window_background_color = 2131296378;
        public static final int zx_item_desc_font_normal = 2131298159;
        /**
         * The wdbs_ pairs are 4 apart: wdbs_line_bg_color is 2131296274 and this dark form is
         * 2131296278.
         */
        public static final int wdbs_line_bg_color_black = 2131296278;
        public static final int zx_info_hint_tc = 2131298190;
        public static final int widget_title_bar_title_txt_clr_black = 2131298432;
        public static final int tsdh_iskt_bg = 2131296974;
        public static final int widget2_tabselected = 2131296321;
        public static final int ym_dapan_piccur_selected_textcolor = 2131298436;
        public static final int zxg_set_name_tc_black = 2131298284;
        public static final int yellow_33 = 2131296417;
        public static final int wdbs_bshdzq_bg_color_black = 2131296279;
        public static final int widget_title_bar_bg_black = 2131298431;
        public static final int unfollow_text = 2131296370;
        /**
         * white_opaqueness_35, _80, _60 and _10 hold 2131296347, 2131296348, 2131296349 and
         * 2131296350, so their values do not follow the numbers in their names.
         */
        public static final int white_opaqueness_80 = 2131296348;
        public static final int training_offline_blue = 2131298132;
        public static final int view_item_bg_black = 2131297639;
        public static final int trade_record_list_value_red_black = 2131296822;
        public static final int tsdh_linetwo_title_gray_color = 2131296978;
        public static final int zdf_text_with_bg_color_black = 2131297485;
        public static final int zxg_item_number_tc_black = 2131298285;
        public static final int zxg_man_del_title_bg_black = 2131298273;
        public static final int widget2_info_item_time = 2131296323;
        public static final int video_seekbar_bg_black = 2131297358;
        public static final int zx_jp_dp_zs_zd_black = 2131298221;
        public static final int tsdh_scroll_bg_black = 2131297085;
        public static final int zxg_man_item_stock_name_tc_black = 2131298275;
        public static final int video_title_desc_color_black = 2131297360;
        public static final int tsdh_limit_but_font_color_and_title = 2131296980;
        public static final int txt_info_summary = 2131296295;
        public static final int white_opaqueness_10 = 2131296350;
        public static final int zx_main_info_root_panel = 2131298152;
        public static final int zx_jp_item_title = 2131298176;
        public static final int trade_record_list_operation_text_black = 2131296824;
        public static final int whatsnew_new = 2131297291;
        public static final int zx_tab_bar_item_text_normal = 2131298150;
        public static final int trade_record_list_value_green = 2131296812;
        public static final int zxg_man_title_tc = 2131298249;
        public static final int tsdh_zrw_yq = 2131296971;
        public static final int trade_record_detail_mark_undone = 2131296833;
        public static final int trade_record_list_date_text_black = 2131296821;
        public static final int ymtextcolor = 2131298459;
        public static final int widget_title_bar_net_err_notifier_bg_black = 2131298433;
        public static final int wdbs_sy_text_color_black = 2131296277;
        public static final int trade_record_list_name_text_black = 2131296820;
        public static final int widget_title_bar_net_err_notifier_bg = 2131298429;
        public static final int zg_text_white_black = 2131297391;
        public static final int zx_share_cancel_bg_black = 2131298238;
        public static final int txt_gray = 2131296299;
        public static final int txt_quotelist_selectedtitle = 2131296297;
        public static final int zx_detail_share_menu_bg_black = 2131298235;
        public static final int txt_common = 2131296282;
        public static final int zxg_man_item_stock_code_tc = 2131298254;
        public static final int zx_menu_bar_item_drawable_color_black = 2131298214;
        public static final int white_opaqueness_35 = 2131296347;
        public static final int tsdh_lineone_bg = 2131296976;
        public static final int training_offline_menu_bg_black = 2131298138;
        public static final int widget2_info_item_title = 2131296322;
        public static final int txt_equal = 2131296285;
        public static final int zx_item_bg_normal = 2131298162;
        public static final int widget_title_bar_title_txt_clr = 2131298428;
        public static final int transparenttip = 2131298424;
        public static final int zx_jp_dp_desc_tc = 2131298172;
        public static final int trade_record_detail_text = 2131296828;
        public static final int trade_record_menu_item_text_black = 2131296826;
        public static final int wdbs_content_text_color = 2131296272;
        public static final int trade_record_detail_mark_undone_black = 2131296838;
        public static final int tsdh_limit_but_font_color_and_title_black = 2131297090;
        public static final int zx_info_hint_bg = 2131298189;
        public static final int zx_dj_item_bankuai_tc = 2131298185;
        public static final int zxg_man_one_key_del_tc = 2131298256;
        public static final int zg_text_blue_black = 2131297387;
        public static final int zx_jp_boder_left_bg_black = 2131298217;
        public static final int zdf_text_with_bg_color = 2131297454;
        public static final int zg_bg = 2131297311;
        public static final int zx_item_bg_visited = 2131298161;
        public static final int txt_highlight = 2131296289;
        public static final int tsdh_shanjiaoxing_fill = 2131296969;
        public static final int tsdh_lin_hg_black = 2131297074;
        public static final int training_offline_item_title_black = 2131298136;
        public static final int tsdh_tab_bar_item_text = 2131298457;
        public static final int zx_share_cancel_bg = 2131298191;
        public static final int zxg_man_bg = 2131298248;
        public static final int tsdh_lin_out = 2131296963;
        public static final int txt_fall = 2131296284;
        public static final int video_seekbar_bg = 2131297270;
        public static final int zxg_man_title_tc_black = 2131298271;
        public static final int tsdh_ktbs_bg_black = 2131297082;
        public static final int tsdh_nex_but_font_color = 2131296982;
        public static final int white_opaqueness_60 = 2131296349;
        public static final int zxg_man_bg_black = 2131298270;
        public static final int trade_record_list_date_text = 2131296810;
        public static final int trade_record_title_bg_black = 2131296818;
        public static final int widget_title_bar_net_err_text_clr_black = 2131298434;
        public static final int zxg_title_menu_tc_n_black = 2131298280;
        public static final int zx_jp_item_desc_black = 2131298225;
        public static final int trade_record_menu_list_bg_black = 2131296825;
        public static final int zxg_main_table_view_bg_black = 2131298266;
        public static final int txt_amount = 2131296290;
        public static final int trade_record_title_black = 2131296817;
        public static final int zxg_man_title_bg_black = 2131298272;
        public static final int zg_bg_black = 2131297392;
        public static final int txt_rise = 2131296283;
        public static final int tsdh_linetwo_title_color = 2131296977;
        public static final int zxg_title_menu_bg = 2131298261;
        public static final int wdbs_line_bg_color = 2131296274;
        public static final int zx_menu_bar_item_text_normal_black = 2131298215;
        public static final int tsdh_current_next_bg_black = 2131297089;
        public static final int video_seekbar_progress = 2131297271;
        public static final int widget_title_bar_bg = 2131298427;
        public static final int zx_item_title_font_visited = 2131298157;
        /**
         * whatsnew_old_1 to whatsnew_old_5 are consecutive, 2131297286 to 2131297290, although
         * they are declared apart, and whatsnew_new follows at 2131297291.
         */
        public static final int whatsnew_old_3 = 2131297288;
        public static final int zx_tab_bar_item_text_normal_black = 2131298197;
        public static final int zx_yj_item_linzhang_tc = 2131298181;
        /**
         * transparent (2131296280), txt_transparent (2131296298), bg_transparent (2131296315) and
         * net_err_transparent (2131298289) are four distinct ids.
         */
        public static final int transparent = 2131296280;
        public static final int wdbs_sy_text_color = 2131296273;
        public static final int tsdh_lin_hg = 2131296964;
        public static final int zx_jp_dp_title_tc_black = 2131298218;
        public static final int zx_item_desc_font_normal_black = 2131298206;
        public static final int tsdh_tab_bar_item_text_black = 2131298458;
        public static final int zx_yj_item_linzhang_label_tc_black = 2131298227;
        public static final int trade_record_detail_value_black = 2131296835;
        public static final int zxg_man_del_tc = 2131298257;
        public static final int video_seekbar_progress_black = 2131297359;
        public static final int zx_main_info_list_panel_bg_black = 2131298201;
        public static final int whatsnew_old_1 = 2131297286;
        public static final int zx_detail_bg_black = 2131298234;
        public static final int zg_up_title_bg_black = 2131297394;
        public static final int zx_item_bg_visited_black = 2131298208;
        public static final int trade_record_detail_value_in = 2131296829;
        public static final int trade_record_menu_stroke = 2131296816;
        public static final int txt_info_title = 2131296294;
        public static final int tsdh_dh_or_zrw = 2131296970;
        public static final int whatsnew_old_2 = 2131297287;
        public static final int tsdh_titlemenubar_bg = 2131296983;
        public static final int zg_list_item_bg_black = 2131297397;
        public static final int trade_record_list_title_bg_black = 2131296819;
        public static final int txt_info_time = 2131296296;
        public static final int zxg_title_menu_item_sep_c = 2131298260;
        public static final int wdbs_bshdzq_bg_color = 2131296275;
        public static final int whatsnew_old_5 = 2131297290;
        public static final int video_title_desc_color = 2131297272;
        public static final int zx_jp_item_zdf = 2131298177;
        public static final int txt_time = 2131296292;
        public static final int zx_share_cancel_tc = 2131298192;
        public static final int zx_yd_block_bg = 2131298194;
        public static final int zx_group_bg = 2131298149;
        public static final int zg_up_bg = 2131297312;
        public static final int txt_kinglight = 2131296293;
        public static final int zx_item_title_font_visited_black = 2131298204;
        public static final int trade_record_list_value_green_black = 2131296823;
        public static final int trade_record_list_title_bg = 2131296808;
        public static final int zxg_man_bottom_bg = 2131298255;
        /**
         * The tsdh_ pairs are 110 apart, for example tsdh_lin (2131296962) and tsdh_lin_black
         * (2131297072). The exception is tsdh_tab_bar_item_text, whose _black form is adjacent
         * (2131298457 and 2131298458).
         */
        public static final int tsdh_lin = 2131296962;
        public static final int zx_jp_item_title_black = 2131298223;
        public static final int zx_detail_share_menu_bg = 2131298188;
        public static final int tsdh_current_next_bg = 2131296979;
        public static final int whatsnew_old_4 = 2131297289;
        public static final int zx_item_group_font_black = 2131298210;
        public static final int widget_title_bar_net_err_text_clr = 2131298430;
        public static final int zg_text_gray_black = 2131297389;
        public static final int zx_item_group_font = 2131298163;
        public static final int zxg_main_add_press = 2131298247;
        public static final int zg_list_item_bg = 2131297316;
        public static final int tsdh_dh_or_zrw_black = 2131297080;
        public static final int zx_group_bg_black = 2131298196;
        public static final int zg_text_gray_s_black = 2131297388;
        public static final int tsdh_font_write = 2131296966;
        public static final int zxg_main_add_font = 2131298245;
        public static final int zxg_man_bottom_bg_black = 2131298277;
        public static final int trade_record_menu_item_selected_black = 2131296827;
        public static final int zx_item_font_normal = 2131298160;
        public static final int zx_dj_item_time = 2131298184;
        public static final int zx_item_font_normal_black = 2131298207;
        public static final int zx_info_block_bg_black = 2131298212;
        public static final int zx_nav_bar_bg = 2131298151;
        public static final int zx_dj_item_title_black = 2131298229;
        public static final int txt_equal_zf = 2131296287;
        public static final int white = 2131296326;
        public static final int tsdh_titlemenubar_bg_black = 2131297093;
        public static final int zxg_title_menu_tc_s = 2131298259;
        public static final int txt_namecode = 2131296288;
        public static final int zxg_man_item_stock_code_tc_black = 2131298276;
        public static final int tsdh_shanjiaoxing_fill_black = 2131297079;
        public static final int zxg_man_del_tc_black = 2131298279;
        public static final int zx_dj_item_desc = 2131298183;
        public static final int tsdh_nex_but_font_color_black = 2131297092;
        public static final int tsdh_linetwo_title_color_black = 2131297087;
        public static final int zx_yd_bg = 2131298193;
        /**
         * The zx_ pairs are 46 to 48 apart. zx_item_title_font_normal (2131298158 and 2131298205)
         * is 47 apart, zx_main_info_root_panel (2131298152 and 2131298200) is 48 apart, and
         * zx_border_bg (2131298153 and 2131298199) is 46 apart.
         */
        public static final int zx_item_title_font_normal = 2131298158;
        public static final int zg_up_bg_black = 2131297393;
        public static final int zx_main_item_sep = 2131298166;
        /**
         * The zxg_ pairs are 22 apart, for example zxg_item_number_tc (2131298263) and its _black
         * form (2131298285). zxg_titlebar_text_check (2131298461) has no dark form.
         */
        public static final int zxg_item_number_tc = 2131298263;
        public static final int zx_jp_item_desc = 2131298178;
        public static final int tsdh_font_back = 2131296965;
        public static final int zx_group_divider_black = 2131298242;
        public static final int zx_jp_item_zdf_black = 2131298224;
        public static final int zxg_man_item_stock_name_tc = 2131298253;
        public static final int txt_transparent = 2131296298;
        public static final int whatsnew_bg = 2131297248;
        public static final int tsdh_zrw_yq_black = 2131297081;
        public static final int zxg_main_table_view_bg = 2131298244;
        public static final int zxg_title_menu_tc_s_black = 2131298281;
        public static final int zx_info_block_bg = 2131298165;
        public static final int zxg_main_add_foot_bg_black = 2131298286;
        public static final int tsdh_lin_out_black = 2131297073;
        public static final int zx_jp_dp_zs_zdf = 2131298175;
        public static final int zxg_main_add_press_black = 2131298269;
        public static final int zx_nav_bar_bg_black = 2131298198;
        public static final int zxg_main_add_foot_bg = 2131298264;
        public static final int zxg_main_bg_black = 2131298265;
        public static final int training_offline_item_desc = 2131298131;
        public static final int txt_equal_black = 2131296286;
        public static final int tsdh_font_back_black = 2131297075;
        public static final int zxg_main_add_normal = 2131298246;
        public static final int zg_promt_text_bg = 2131297315;
        public static final int trade_record_detail_text_black = 2131296834;
        public static final int zx_item_bg_normal_black = 2131298209;
        public static final int zxg_main_bg = 2131298243;
        public static final int zx_group_divider = 2131298195;
        public static final int tsdh_ktbs_below_dpb = 2131296973;
        public static final int training_offline_item_title = 2131298130;
        public static final int zxg_man_del_title_bg = 2131298251;
        public static final int zxg_set_name_tc = 2131298262;
        public static final int tsdh_limit_but_font_color = 2131296981;
        public static final int tsdh_font_write_black = 2131297076;
        public static final int trade_record_menu_list_bg = 2131296814;
        public static final int zxg_titlebar_text_check = 2131298461;
        /**
         * The zg_ pairs are 80 or 81 apart: zg_text_gray (2131297309 and 2131297389) is 80, and
         * zg_bg (2131297311 and 2131297392) is 81.
         */
        public static final int zg_text_gray = 2131297309;
        public static final int training_offline_bg = 2131298129;
        public static final int trade_record_menu_item_text = 2131296815;
        public static final int trade_record_list_operation_text = 2131296813;
        public static final int zxg_title_menu_tc_n = 2131298258;
        public static final int zg_text_gray_s = 2131297308;
        public static final int tsdh_font_honghe = 2131296967;
        public static final int tsdh_font_honghuang = 2131296968;
        public static final int zx_important_news_bg = 2131298164;
        public static final int zx_menu_bar_item_text_highlight_black = 2131298216;
        public static final int zx_important_news_bg_black = 2131298211;
        public static final int zx_border_bg = 2131298153;
        public static final int zx_yj_item_linzhang_label_tc = 2131298180;
        public static final int zx_jp_dp_zs_zdf_black = 2131298222;
        public static final int txt_volumn = 2131296291;
        public static final int tsdh_lineone_bg_black = 2131297086;
        public static final int training_offline_bg_black = 2131298135;
        public static final int zx_border_bg_black = 2131298199;
        public static final int tsdh_lin_black = 2131297072;
        public static final int zxg_man_title_bg = 2131298250;
        public static final int tsdh_limit_but_font_color_black = 2131297091;
        public static final int zx_menu_bar_item_text_normal = 2131298168;
        public static final int zx_menu_bar_item_text = 2131298460;
        public static final int tsdh_ktbs_bg = 2131296972;
        public static final int zxg_man_one_key_del_tc_black = 2131298278;
        public static final int zx_jp_dp_title_tc = 2131298171;
        public static final int trade_record_detail_value_out = 2131296830;
        public static final int zx_main_info_list_panel_bg = 2131298154;
        public static final int zxg_man_del_title_tc = 2131298252;
        public static final int zxg_man_del_title_tc_black = 2131298274;
        public static final int trade_record_list_name_text = 2131296809;
        public static final int zx_jp_dp_zs_tc = 2131298173;
        public static final int zx_share_cancel_tc_black = 2131298239;
        public static final int zx_yj_item_num_tc = 2131298179;
        public static final int zx_yj_item_num_tc_black = 2131298226;
        public static final int zx_main_info_mask_layer_bg = 2131298156;
        public static final int zx_dj_item_bankuai_bg_black = 2131298233;
        public static final int zg_text_red_black = 2131297390;
        public static final int zx_dj_item_desc_black = 2131298230;
        public static final int ym_dapan_piccur_unselected_textcolor = 2131298437;
        public static final int zx_menu_bar_item_drawable_color = 2131298167;
        public static final int tsdh_scroll_bg = 2131296975;
        public static final int zxg_main_add_normal_black = 2131298268;
        public static final int zxg_main_add_font_black = 2131298267;
        public static final int zg_promt_text_gray = 2131297314;
        public static final int zg_text_blue = 2131297307;
        public static final int zg_text_red = 2131297310;
        public static final int zg_promt_text_gray_black = 2131297395;
        public static final int tsdh_ktbs_below_dpb_black = 2131297083;
        public static final int zx_main_info_mask_layer_bg_black = 2131298203;
        public static final int zx_jp_dp_zs_tc_black = 2131298220;
        public static final int tsdh_font_honghe_black = 2131297077;
        public static final int tsdh_font_honghuang_black = 2131297078;
        /**
         * trade_record_list_value_red (2131296811) and its _black form (2131296822) are 11 apart,
         * but trade_record_detail_date (2131296831 and 2131296836) is 5 apart.
         */
        public static final int trade_record_list_value_red = 2131296811;
        public static final int trade_record_title = 2131296806;
        public static final int trade_record_title_bg = 2131296807;
        public static final int training_offline_item_desc_black = 2131298137;
        public static final int training_offline_menu_bg = 2131298133;
        public static final int training_offline_sep = 2131298128;
        public static final int training_offline_sep_black = 2131298134;
        public static final int tsdh_linetwo_title_gray_color_black = 2131297088;
        /**
         * view_item_bg is 2131297588 and view_item_bg_black is 2131297639, 51 apart.
         */
        public static final int view_item_bg = 2131297588;
        public static final int wdbs_content_text_color_black = 2131296276;
        public static final int zg_list_item_detail_bg = 2131297317;
        public static final int zg_up_title_bg = 2131297313;
        public static final int zx_detail_bg = 2131298187;
        public static final int zx_dj_item_bankuai_bg = 2131298186;
        public static final int zx_dj_item_bankuai_tc_black = 2131298232;
        public static final int zx_dj_item_time_black = 2131298231;
        public static final int zx_dj_item_title = 2131298182;
        public static final int zx_info_hint_bg_black = 2131298236;
        public static final int zx_info_hint_tc_black = 2131298237;
        public static final int zx_item_title_font_normal_black = 2131298205;
        public static final int zx_jp_boder_left_bg = 2131298170;
        public static final int zx_jp_dp_desc_tc_black = 2131298219;
        public static final int zx_jp_dp_zs_zd = 2131298174;
        public static final int zx_main_info_nav_bar_bg = 2131298155;
        public static final int zx_main_info_nav_bar_bg_black = 2131298202;
        public static final int zx_main_info_root_panel_black = 2131298200;
        public static final int zx_main_item_sep_black = 2131298213;
        public static final int zx_menu_bar_item_text_highlight = 2131298169;
        public static final int zx_yd_bg_black = 2131298240;
        public static final int zx_yd_block_bg_black = 2131298241;
        public static final int zx_yj_item_linzhang_tc_black = 2131298228;
        public static final int zxg_title_menu_bg_black = 2131298283;
        /**
         * This is the last ColorIds field. The class closes at the next brace, and StringArrays
         * starts its own range below.
         */
        public static final int zxg_title_menu_item_sep_c_black = 2131298282;
    }

    /**
     * StringArrays holds 63 ids that together use each value from 2131099648 to 2131099710 exactly
     * once, although they are declared in no order of name or value. 2131099648 is 0x7f060000.
     */
    public static final class StringArrays {
        public static final int share_weiboList = 2131099681;
        public static final int stock_chooser_zt_hint_contents = 2131099706;
        public static final int array_ind_description_asi = 2131099664;
        public static final int array_ind_description_obv = 2131099673;
        public static final int array_ind_description_wr = 2131099663;
        public static final int stock_chooser_ts_hint_tags = 2131099709;
        public static final int param_labels = 2131099648;
        public static final int array_ind_description_rsi = 2131099661;
        public static final int array_ind_description_cci = 2131099667;
        public static final int array_ind_description_fsby = 2131099652;
        public static final int system_ranksettings_text = 2131099702;
        public static final int array_ind_description_zjlb = 2131099654;
        public static final int array_ind_description_cr = 2131099666;
        public static final int suggest_labels = 2131099649;
        public static final int coins_privileges_practice_padding = 2131099685;
        public static final int array_ind_description_fsl = 2131099671;
        public static final int array_ind_description_cmjs = 2131099656;
        public static final int mycenter_user_level_head_icons = 2131099691;
        public static final int array_ind_description_abjb = 2131099679;
        public static final int stock_chooser_ts_hint_contents = 2131099710;
        public static final int array_ind_description_dma = 2131099669;
        public static final int array_ind_description_kdj = 2131099660;
        public static final int array_ind_description_mtm = 2131099672;
        public static final int system_activation_and_charge_option = 2131099701;
        public static final int system_recharge_purchase_option = 2131099703;
        public static final int array_ind_description_boll = 2131099662;
        public static final int system_settings_font_size_option = 2131099696;
        public static final int system_settings_home_style_option = 2131099692;
        public static final int stock_chooser_yc_hint_tags = 2131099707;
        public static final int array_ind_description_ddbl = 2131099655;
        public static final int array_ind_description_vma = 2131099651;
        public static final int array_ind_description_vol = 2131099658;
        public static final int array_ind_description_ltsh = 2131099680;
        public static final int system_others_abouth_cstock_option = 2131099698;
        public static final int array_ind_description_emv = 2131099670;
        public static final int system_settings_stock_preload_option = 2131099695;
        public static final int system_others_about_agreement_tip = 2131099699;
        public static final int coins_head_user_levels_black = 2131099686;
        public static final int coins_tasks_today_title_padding = 2131099682;
        public static final int array_ind_description_trix = 2131099677;
        public static final int array_ind_description_zjby = 2131099653;
        public static final int system_feedback_type = 2131099704;
        public static final int system_settings_time_sharing_page_style_option = 2131099694;
        public static final int stock_chooser_yc_hint_contents = 2131099708;
        public static final int coins_privileges_training_list_padding = 2131099684;
        public static final int array_ind_description_psy = 2131099674;
        public static final int array_ind_description_roc = 2131099675;
        public static final int array_ind_description_sar = 2131099676;
        public static final int stock_chooser_zt_hint_tags = 2131099705;
        public static final int array_ind_description_macd = 2131099659;
        public static final int system_others_about_option = 2131099700;
        public static final int array_ind_description_kma = 2131099650;
        public static final int array_ind_description_brar = 2131099665;
        public static final int system_others_popularizing_center_option = 2131099697;
        public static final int system_settings_tradable_stock_style_option = 2131099693;
        public static final int coins_privileges_row_txt_colors = 2131099683;
        public static final int array_ind_description_dmi = 2131099668;
        public static final int array_ind_description_vr = 2131099678;
        public static final int coins_privileges_practice_padding_black = 2131099690;
        public static final int array_ind_description_cjzj = 2131099657;
        public static final int coins_privileges_row_txt_colors_black = 2131099688;
        public static final int coins_privileges_training_list_padding_black = 2131099689;
        public static final int coins_tasks_today_title_padding_black = 2131099687;
    }
}
