package cn.galvizo;

/**
 * Every member of this class and its nested class is static, so neither is used through an
 * instance. Marking both final keeps them from being subclassed.
 */
public final class ResourceIds {
    /**
     * The int constants here are compile-time constants, so javac copies their values into every
     * class that reads them. A changed value only takes effect in callers that are recompiled. The
     * int[] fields are not constant expressions and are read at run time.
     */
    public static final class Styleable {
        /**
         * Each int[] here pairs with the int constants that share its prefix, and each of those
         * constants is a position in that array. AddStocksFooter has two entries, so its only
         * valid indexes are 0 and 1. AddStocksFooter_addstockfootertext = 1 selects 2130772224,
         * and index 2 would throw ArrayIndexOutOfBoundsException.
         */
        public static final int[] AddStocksFooter = new int[]{2130772223, 2130772224};
        public static final int AddStocksFooter_addstockfootericon = 0;
        public static final int AddStocksFooter_addstockfootertext = 1;
        /**
         * Indexes follow the order of entries in the array, not the alphabetical order of the
         * names below it. leftArrowDrawable is listed first but is 4, so it reads the fifth entry,
         * 2130772149. Inserting or reordering an entry shifts every position after it, and the
         * matching constants must be renumbered to agree.
         */
        public static final int[] CActionBarTitleBar = new int[]{2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150};
        public static final int CActionBarTitleBar_leftArrowDrawable = 4;
        public static final int CActionBarTitleBar_mainTitleTextColor = 0;
        public static final int CActionBarTitleBar_mainTitleTextSize = 1;
        public static final int CActionBarTitleBar_rightArrwDrawable = 5;
        public static final int CActionBarTitleBar_subtitleTextColor = 2;
        public static final int CActionBarTitleBar_subtitleTextSize = 3;
        /**
         * With one entry, only index 0 is valid here. As with every array in this class, final
         * fixes only the reference. The elements can still be written, and any change is seen by
         * every reader of the shared array, so treat the contents as read-only.
         */
        public static final int[] CBargainListView = new int[]{2130772058};
        public static final int CBargainListView_listMode = 0;
        /**
         * The two CBengbengDialog positions, 0 and 1, must stay in step with the two entries
         * above.
         */
        public static final int[] CBengbengDialog = new int[]{2130772151, 2130772152};
        public static final int CBengbengDialog_dialogLayout = 0;
        public static final int CBengbengDialog_dialogWidth = 1;
        /**
         * Each group from here on is an index set for one array named by its prefix. Within a
         * group the numbers start at 0 and skip none. For example, CBlock uses 0 to 4, so its
         * array needs five entries in exactly that order.
         */
        public static final int CBlock_blockId = 1;
        public static final int CBlock_blockLayout = 3;
        public static final int CBlock_blockName = 0;
        public static final int CBlock_blockTag = 2;
        public static final int CBlock_blockTitle = 4;
        /**
         * CButtonBarView covers 0 to 23 with no gaps, so its array needs 24 entries. Margins take
         * 3 to 7 and paddings 8 to 12, each in the order all sides, left, top, right, bottom.
         */
        public static final int CButtonBarView_itemBackground = 2;
        public static final int CButtonBarView_itemBottomMargin = 7;
        public static final int CButtonBarView_itemBottomPadding = 12;
        public static final int CButtonBarView_itemGravity = 22;
        public static final int CButtonBarView_itemLeftMargin = 4;
        public static final int CButtonBarView_itemLeftPadding = 9;
        public static final int CButtonBarView_itemMargin = 3;
        public static final int CButtonBarView_itemPadding = 8;
        public static final int CButtonBarView_itemRightMargin = 6;
        public static final int CButtonBarView_itemRightPadding = 11;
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
        public static final int CButtonBarView_menubarBackground = 1;
        public static final int CButtonBarView_menubarHeight = 0;
        public static final int CChart_chartTextSize = 0;
        public static final int CCheckBoxPreference_checkBox_check = 0;
        public static final int CCursorView_cursorGap = 1;
        public static final int CCursorView_cursorHighlightColor = 5;
        public static final int CCursorView_cursorHighlightStrokeColor = 6;
        public static final int CCursorView_cursorHighlightStyle = 7;
        public static final int CCursorView_cursorNormalColor = 2;
        public static final int CCursorView_cursorNormalStrokeColor = 3;
        public static final int CCursorView_cursorNormalStyle = 4;
        public static final int CCursorView_cursorRadius = 0;
        public static final int CEntryGroupPreference_biserial = 1;
        public static final int CEntryGroupPreference_blockLayoutIds = 2;
        public static final int CEntryGroupPreference_entryNames = 0;
        public static final int CInfoNavigationBar_handleButton = 0;
        public static final int CInfoNavigationBar_menubarStyle = 1;
        public static final int CInfoRootPanel_adPanelCollapseButton = 0;
        public static final int CInfoRootPanel_adPanelHeight = 1;
        public static final int CMenuBarView_displayCountLimits = 2;
        public static final int CMenuBarView_moreIcon = 0;
        public static final int CMenuBarView_moreTitle = 1;
        public static final int CNestedScrollView_nested = 0;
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
        public static final int CPreference_key = 2;
        public static final int CPreference_label = 1;
        public static final int CPreference_labelTextSize = 4;
        public static final int CPreference_text = 0;
        public static final int CPreference_titleTextSize = 3;
        public static final int CQuotaEditor_canAddOrDelete = 2;
        public static final int CQuotaEditor_itemCount = 0;
        public static final int CQuotaEditor_max = 1;
        /**
         * CRadioGroupPreference and CRadioGroup use similar names but different positions.
         * fixedPitch is 4 here and 3 in CRadioGroup, so a constant from one group must not be used
         * with the other group's array.
         */
        public static final int CRadioGroupPreference_radiogroup_fixedPitch = 4;
        public static final int CRadioGroupPreference_radiogroup_lineHeight = 5;
        public static final int CRadioGroupPreference_radiogroup_orientation = 1;
        public static final int CRadioGroupPreference_radiogroup_radioLables = 0;
        public static final int CRadioGroupPreference_radiogroup_radioTextSize = 3;
        public static final int CRadioGroupPreference_radiogroup_wrapOfThreshold = 2;
        /**
         * CRadioGroup spans 0 to 7. Its positions do not line up with the radiogroup_ constants
         * above.
         */
        public static final int CRadioGroup_buttonStyle = 4;
        public static final int CRadioGroup_fixedPitch = 3;
        public static final int CRadioGroup_orientation = 1;
        public static final int CRadioGroup_radioGravity = 6;
        public static final int CRadioGroup_radioLables = 0;
        public static final int CRadioGroup_radioLineHeight = 7;
        public static final int CRadioGroup_radioTextSize = 5;
        public static final int CRadioGroup_wrapOfThreshold = 2;
        public static final int CSeekbarPreference_seekbar_max = 1;
        public static final int CSeekbarPreference_seekbar_min = 0;
        public static final int CSeekbarPreference_seekbar_progress = 2;
        public static final int CSeekbarPreference_valueFormat = 3;
        public static final int CSignText_signVisibility = 0;
        /**
         * CStockTheme is the largest group. It runs from 0 to 69 with no gaps, so its array needs
         * 70 entries. The actionBar entries fill 0 to 33, the cbengbeng entries 34 to 67, and the
         * two cinfo entries close it at 68 and 69.
         */
        public static final int CStockTheme_actionBarArrowPadding = 9;
        public static final int CStockTheme_actionBarBackButtonDrawable = 0;
        public static final int CStockTheme_actionBarBackground = 1;
        public static final int CStockTheme_actionBarHeight = 2;
        public static final int CStockTheme_actionBarLeftArrowDrawable = 7;
        public static final int CStockTheme_actionBarMainTitleTextColor = 5;
        public static final int CStockTheme_actionBarMainTitleTextSize = 3;
        public static final int CStockTheme_actionBarNavigationItemBackground = 25;
        public static final int CStockTheme_actionBarNavigationItemGravity = 26;
        public static final int CStockTheme_actionBarNavigationItemTextColor = 24;
        public static final int CStockTheme_actionBarNavigationItemTextSize = 23;
        public static final int CStockTheme_actionBarNavigationMenuBarBackground = 21;
        public static final int CStockTheme_actionBarNavigationMenuBarStyle = 32;
        public static final int CStockTheme_actionBarNavigationMenubarHeight = 22;
        public static final int CStockTheme_actionBarNavigationMoreIcon = 28;
        public static final int CStockTheme_actionBarNavigationMoreTitle = 27;
        public static final int CStockTheme_actionBarOptionsItemBackground = 12;
        public static final int CStockTheme_actionBarOptionsItemGravity = 13;
        public static final int CStockTheme_actionBarOptionsMenuBarStyle = 31;
        public static final int CStockTheme_actionBarOptionsMenubarHeight = 11;
        public static final int CStockTheme_actionBarOptionsMoreIcon = 14;
        public static final int CStockTheme_actionBarRightArrowDrawable = 8;
        public static final int CStockTheme_actionBarStyle = 29;
        public static final int CStockTheme_actionBarSubtitleTextColor = 6;
        public static final int CStockTheme_actionBarSubtitleTextSize = 4;
        public static final int CStockTheme_actionBarTabBarStyle = 33;
        public static final int CStockTheme_actionBarTabItemBackground = 20;
        public static final int CStockTheme_actionBarTabItemGravity = 19;
        public static final int CStockTheme_actionBarTabItemTextColor = 18;
        public static final int CStockTheme_actionBarTabItemTextSize = 17;
        public static final int CStockTheme_actionBarTabMenuBarBackground = 16;
        public static final int CStockTheme_actionBarTabMenuBarHeight = 15;
        public static final int CStockTheme_actionBarTitleBarStyle = 30;
        public static final int CStockTheme_actionBarTitleBarWidth = 10;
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
        public static final int CStockTheme_cinfoNavigationBarHandleButton = 68;
        public static final int CStockTheme_cinfoNavigationBarStyle = 69;
        /**
         * Both CSubTitleBar constants are 0. Since they hold the same int, only the array each one
         * is read with tells them apart.
         */
        public static final int CSubTitleBar_one_subtitle_style_one = 0;
        public static final int CSubTitleBar_two_subtitle_style_two = 0;
        public static final int CTitleBar_backTxt = 5;
        public static final int CTitleBar_leftIcn = 0;
        public static final int CTitleBar_rightIcn1 = 3;
        public static final int CTitleBar_rightIcn2 = 4;
        public static final int CTitleBar_titleIcn = 2;
        public static final int CTitleBar_titleTxt = 1;
        public static final int CTopicItemView_background = 0;
        public static final int CTopicItemView_viewHeight = 1;
        /**
         * CalendarView spans 0 to 15. ctextSize at 0 and title_textSize at 1 are separate entries.
         */
        public static final int CalendarView_bgColor = 11;
        public static final int CalendarView_bgDrawable = 12;
        public static final int CalendarView_ctextSize = 0;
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
         * The android_ members hold the first two positions, orientation at 0 and background at 1,
         * ahead of the page_ entries at 2 to 11. The array therefore needs 12 entries.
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
        public static final int CustomTheme_gifViewStyle = 0;
        /**
         * DragSortListView uses 0 to 17. The three _id entries sit at 14, 15 and 16, and
         * use_default_controller is last at 17.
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
         * In ECirclePageIndicator the positions 0 to 5 happen to match alphabetical order. That
         * match is per group and does not hold elsewhere in this class.
         */
        public static final int ECirclePageIndicator_emoney_centered = 0;
        public static final int ECirclePageIndicator_emoney_fillColor = 1;
        public static final int ECirclePageIndicator_emoney_radius = 2;
        public static final int ECirclePageIndicator_emoney_snap = 3;
        public static final int ECirclePageIndicator_emoney_strokeColor = 4;
        public static final int ECirclePageIndicator_emoney_strokeWidth = 5;
        public static final int EViewPagerIndicator_circlePageIndicatorStyle = 0;
        public static final int EViewPagerIndicator_titlePageIndicatorStyle = 1;
        public static final int FundCurveView_endColor = 1;
        public static final int FundCurveView_frameColor = 4;
        public static final int FundCurveView_lineColor = 5;
        public static final int FundCurveView_middleColor = 2;
        public static final int FundCurveView_startColor = 0;
        public static final int FundCurveView_textColor = 3;
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
        /**
         * HmPullToRefresh spans 0 to 18. It is a separate group from PullToRefresh below: ptrMode
         * is 4 here while PullToRefresh_mode is 3, so their constants are not interchangeable.
         */
        public static final int HmPullToRefresh_ptrAdapterViewBackground = 16;
        public static final int HmPullToRefresh_ptrAnimationStyle = 12;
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
        public static final int HotStockSubTitleBar_subtitleColor = 2;
        public static final int HotStockSubTitleBar_subtitleDateAvailable = 4;
        public static final int HotStockSubTitleBar_subtitleMoreAvailable = 3;
        public static final int HotStockSubTitleBar_subtitleMoreDrawable = 5;
        public static final int HotStockSubTitleBar_subtitleName = 0;
        public static final int HotStockSubTitleBar_subtitleNameColor = 1;
        public static final int IndSettingsView_leftTextViewWidth = 0;
        public static final int IndSettingsView_rightTextViewWidth = 1;
        /**
         * LinearLayoutShaderGradient and FundCurveView both put startColor at 0 and endColor at 1.
         * That agreement holds only for these two groups as written, not for other names shared
         * across groups.
         */
        public static final int LinearLayoutShaderGradient_endColor = 1;
        public static final int LinearLayoutShaderGradient_startColor = 0;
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
        public static final int PiccurArea_isClickable = 0;
        public static final int PriceArea_hpricespace = 2;
        public static final int PriceArea_priceDiffSize = 1;
        public static final int PriceArea_priceSize = 0;
        public static final int PriceDiffArea_center_weight = 5;
        public static final int PriceDiffArea_col = 3;
        public static final int PriceDiffArea_hdiffspace = 1;
        public static final int PriceDiffArea_left_weight = 4;
        public static final int PriceDiffArea_row = 2;
        public static final int PriceDiffArea_textSize = 0;
        /**
         * PullToRefresh has four positions, 0 to 3. Its array needs at least four entries.
         */
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;
        /**
         * RoundProgressView covers 0 to 9. roundWitdh is spelled as it stands, and callers must
         * use that exact name.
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
        public static final int SynRelativeLayout_placeView = 1;
        public static final int SynRelativeLayout_synView = 0;
        public static final int SynRelativeLayout_syncView_gravity = 2;
        public static final int VTabBar_contentBg = 3;
        public static final int VTabBar_headerBg = 2;
        public static final int VTabBar_isSelectAlignBottom = 4;
        public static final int VTabBar_itemTextColor_normal = 1;
        public static final int VTabBar_itemTextColor_select = 0;
        public static final int VTabBar_tabbar_mode = 5;
        /**
         * YMProgressWheel uses 0 to 9. progressIndeterminate is at 0 and linearProgress is last at
         * 9.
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
        public static final int YmListView_dragndrop_background = 3;
        public static final int YmListView_expanded_height = 1;
        public static final int YmListView_grabber = 2;
        public static final int YmListView_normal_height = 0;
        public static final int YmListView_remove_mode = 4;
        /**
         * This group's indexes 0 to 6 are all used. emoney_fadeDelay at 2 and fadeDuration at 3
         * are adjacent entries.
         */
        public static final int cn_galvizo_widget_PagerControl_barColor = 0;
        public static final int cn_galvizo_widget_PagerControl_defaultcircle = 5;
        public static final int cn_galvizo_widget_PagerControl_emoney_fadeDelay = 2;
        public static final int cn_galvizo_widget_PagerControl_fadeDuration = 3;
        public static final int cn_galvizo_widget_PagerControl_highlightColor = 1;
        public static final int cn_galvizo_widget_PagerControl_highlightcircle = 6;
        public static final int cn_galvizo_widget_PagerControl_roundRectRadius = 4;
        /**
         * Each of these three constants is 0, the first position of the array its own prefix
         * names.
         */
        public static final int subtitle_style_oneCBlockPager_field_subtitle_style_oneCBlockPager_field = 0;
        public static final int subtitle_style_oneTitleText_subtitle_style_oneTitleText = 0;
        public static final int subtitle_style_oneZDPM_field_subtitle_style_oneZDPM_field = 0;
    }
}
