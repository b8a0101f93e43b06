package cn.galvizo;

/**
 * 资源列表
 */
public final class ResourceIds {

    /**
     * Every field is a static final int set from a literal, so javac copies each value into the
     * class files that use it. After changing a value, every user must be recompiled, or it keeps
     * the old number. The constants can also serve as switch case labels. All 384 values are
     * distinct: 381 form the unbroken run 2130838149 to 2130838529, and three (2130838798,
     * 2130838830, 2130838831) lie above it. Declaration order is not value order.
     */
    public static final class Drawable2 {
        /**
         * This block, 2130838471 to 2130838529, continues the run from shape_follow (2130838470)
         * at the end of the class. Fields can appear in any order, so moving the block does not
         * change any value.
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
        /**
         * share_button, share_button_h and share_button_n are consecutive (2130838490 to
         * 2130838492), in the same base, _h, _n order as the mncg nav icons.
         */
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
        /**
         * Although the names count ordinals, the values follow name order: eigth 2130838521, first
         * 2130838522, then fivth, forth, ninth, seventh, sixth and tenth up to 2130838528. An
         * ordinal cannot be added to a base to find an icon. For example, first + 1 gives fivth.
         */
        public static final int sq_gstl_eigth_icon = 2130838521;
        public static final int sq_gstl_first_icon = 2130838522;
        public static final int sq_gstl_fivth_icon = 2130838523;
        public static final int sq_gstl_forth_icon = 2130838524;
        public static final int sq_gstl_ninth_icon = 2130838525;
        public static final int sq_gstl_seventh_icon = 2130838526;
        public static final int sq_gstl_sixth_icon = 2130838527;
        public static final int sq_gstl_tenth_icon = 2130838528;
        public static final int sq_myself_menu_icon = 2130838529;
        /**
         * The lowest value in the class, 2130838149, starts here, and values rise by 1 per line
         * from this point, apart from the three noted exceptions.
         */
        public static final int mncg_gsb_list_item_zyll_value_up_background = 2130838149;
        public static final int mncg_header_field_value_background = 2130838150;
        public static final int mncg_header_follow_bg = 2130838151;
        /**
         * Within this class a _black variant usually follows its base at +1, for example
         * 2130838151 then 2130838152. The exceptions are net_err_list_item_title_bg_black and
         * sc_icon_arrowup_red_black.
         */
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
         * The user level icons are consecutive. Level n is 2130838180 + n for n from 0 to 7, so
         * level 3 is 2130838183. Any n outside 0 to 7 lands on a different drawable: 8 gives
         * mncg_icon_yj (2130838188), and -1 gives mncg_icon_rule_black (2130838179).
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
         * Each nav icon comes as a triple: base, then _h at +1, then _n at +2. For example,
         * account is 2130838200, account_h is 2130838201 and account_n is 2130838202. The pattern
         * holds for account, cancellation, query, trade and yc.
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
         * nK_zxgn_all_icon is 2130838267 + K for K from 1 to 7, so n5 is 2130838272. K = 0 gives
         * myselfpingrun_blue_bg, and K = 8 gives net_err_list_item_title_bg (2130838275).
         */
        public static final int n1_zxgn_all_icon = 2130838268;
        public static final int n2_zxgn_all_icon = 2130838269;
        public static final int n3_zxgn_all_icon = 2130838270;
        public static final int n4_zxgn_all_icon = 2130838271;
        public static final int n5_zxgn_all_icon = 2130838272;
        public static final int n6_zxgn_all_icon = 2130838273;
        public static final int n7_zxgn_all_icon = 2130838274;
        public static final int net_err_list_item_title_bg = 2130838275;
        public static final int net_err_list_item_title_bg_black = 2130838831;
        /**
         * This value, 2130838830, is one below the line above it, so declaration order and value
         * order run opposite here. Neither value takes a slot in the main run: 2130838275 is
         * followed directly by 2130838276.
         */
        public static final int net_err_titlebar_back = 2130838830;
        public static final int new_beng_close_btn = 2130838276;
        public static final int new_beng_start_btn = 2130838277;
        public static final int new_beng_text_bg = 2130838278;
        public static final int notify_level_come_on_icon = 2130838279;
        /**
         * notify_level_icon_n is 2130838279 + n for n from 1 to 7, so icon 4 is 2130838283. n = 0
         * gives notify_level_come_on_icon, and n = 8 gives num_pnavp (2130838287).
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
        /**
         * overdate_bg0 and overdate_bg1 are 2130838293 + i. They sit directly after overdate_bg
         * (2130838292), so i = -1 gives the plain background.
         */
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
        /**
         * overdate_title_cpts has _h at +1 and _n at +2. overdate_title_zlzj and
         * overdate_title_znxg below follow the same pattern. overdate_title (2130838301) and
         * overdate_title_h (2130838305) are not adjacent.
         */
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
        /**
         * The rmhy item backgrounds _0 and _1 are base + 1 + i, so i = 0 gives 2130838318 and i =
         * 1 gives 2130838319. i = 2 gives popupwindow_bg_anchor.
         */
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
        /**
         * This name ends in an underscore, and other references must spell it exactly that way.
         */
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
         * This value, 2130838798, lies outside the main run, while its neighbours 2130838426 and
         * 2130838427 stay consecutive. Code that walks the sc_ entries by adding to
         * sc_divider_vertical never reaches this one.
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
        /**
         * shape_follow, 2130838470, is the last value before the run resumes at the top of the
         * class with 2130838471.
         */
        public static final int shape_follow = 2130838470;
    }
}
