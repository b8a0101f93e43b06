package cn.galvizo;

/**
 * Every id follows the 0xPPTTEEEE layout of Android resource ids: a package byte, a type byte and
 * a 16-bit entry. Here 0x7F01 prefixes the attributes and 0x7F02 the drawables. The values must
 * equal those assigned to the packaged resources; a value that no longer matches points at another
 * resource or at none.
 */
public final class ResourceIds {

    // Styleable attribute arrays
    public static final class Styleable {
        /**
         * Each array is listed in ascending id order. The position of an id is the index used with
         * the TypedArray obtained through that array; for CBlock, 2130772062 is index 2. Inserting
         * an id anywhere but its sorted place shifts every later index. final fixes only the array
         * reference: the elements stay writable, and every reader shares the one array.
         */
        public static final int[] CBlock = { 2130772060, 2130772061, 2130772062, 2130772063, 2130772064 };
        /**
         * Empty. A TypedArray obtained with it has length 0, so no index can be read from it.
         */
        public static final int[] CBlockingView = {  };
        /**
         * These are 24 consecutive ids, from 2130772068 to 2130772091. An id's index is its value
         * minus 2130772068, so the last one is index 23.
         */
        public static final int[] CButtonBarView = { 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091 };
        /**
         * A single-element array, so index 0 is the only valid index into a TypedArray read with
         * it.
         */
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
         * These are 70 consecutive ids, from 2130771968 (0x7F010000) to 2130772037. The index of
         * an id here is its value minus 2130771968, so 2130772000 is index 32.
         */
        public static final int[] CStockTheme = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037 };
        public static final int[] CSubTitleBar_one = { 2130772099 };
        public static final int[] CSubTitleBar_two = { 2130772098 };
        public static final int[] CTitleBar = { 2130772191, 2130772192, 2130772193, 2130772194, 2130772195, 2130772196 };
        public static final int[] CTopicItemView = { 2130772199, 2130772200 };
        public static final int[] CalendarView = { 2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298, 2130772299, 2130772300, 2130772301 };
        /**
         * Two entries lie outside the app's 0x7F package: 16842948 and 16842964 are 0x010100C4 and
         * 0x010100D4, package 0x01. Being the smallest ids here, they come first. In a TypedArray
         * read with this array they take indices 0 and 1, and the app's own attributes start at
         * index 2.
         */
        public static final int[] CircleRectPageIndicator = { 16842948, 16842964, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232, 2130772233, 2130772234 };
        public static final int[] CustomTheme = { 2130772304 };
        public static final int[] DragSortListView = { 2130772268, 2130772269, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276, 2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283, 2130772284, 2130772285 };
        public static final int[] ECirclePageIndicator = { 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158 };
        public static final int[] EViewPagerIndicator = { 2130772159, 2130772160 };
        /**
         * FundCurveView and LinearLayoutShaderGradient share 2130772201 and 2130772202, which hold
         * indices 0 and 1 in both arrays. One attribute id backs both views, so changing the
         * format or meaning of either attribute affects both.
         */
        public static final int[] FundCurveView = { 2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206 };
        public static final int[] GifView = { 2130772302, 2130772303 };
        public static final int[] HmPullToRefresh = { 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181, 2130772182, 2130772183, 2130772184, 2130772185, 2130772186, 2130772187, 2130772188, 2130772189 };
        public static final int[] HotStockSubTitleBar = { 2130772217, 2130772218, 2130772219, 2130772220, 2130772221, 2130772222 };
        public static final int[] IndSettingsView = { 2130772197, 2130772198 };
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
        public static final int[] subtitle_style_oneZDPM_field = { 2130772102 };
    }

    // Drawable resource identifiers
    public static final class Drawable {
        /**
         * Each int here is a constant variable, so javac copies its value into every class that
         * reads it. After a value changes, those classes must be recompiled, or they keep the old
         * id. 2130837504 is 0x7F020000, entry 0 of the drawable type, and the list runs upward
         * from it; gs_input_bg at 2130837751 is entry 247 (0x7F0200F7).
         */
        public static final int ab_nav_item_background                      = 2130837504;
        public static final int ab_tab_item_background                      = 2130837505;
        public static final int about_qq                                    = 2130837506;
        public static final int about_tel                                   = 2130837507;
        public static final int activity_list_item_bg                       = 2130837508;
        public static final int add_navp                                    = 2130837509;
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
         * The coins entries sit far above their neighbours. 2130838767 is 0x7F0204EF, entry 1263
         * of the drawable type, while the names just before and after it are entries 137 and 138.
         * Ids are therefore not ordered by name, so nothing may binary-search or range-check this
         * list by name order.
         */
        public static final int coins_golden_coin_icon                      = 2130838767;
        /**
         * A plain name and its _black twin have no fixed id gap. Here it is 13 (2130838780 -
         * 2130838767), but for coins_privileges_go_btn_bg it is 17 (2130838796 - 2130838779). Take
         * the twin from its own constant rather than adding an offset.
         */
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
        public static final int coins_privileges_go_btn_bg                  = 2130838779;
        public static final int coins_privileges_go_btn_bg_black            = 2130838796;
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
        public static final int golden_coin_icon_black                      = 2130838794;
        public static final int grabber                                     = 2130837750;
        public static final int gs_input_bg                                 = 2130837751;
    }

}
