package cn.galvizo;

/** 图像资源ID */
public final class ResourceIds {
	
	/**
	 * Each constant is a static final int set from a literal, so Java copies the number into every
	 * class that reads it when that class is compiled. Changing a value here only reaches callers
	 * that are recompiled with it. Each value follows the Android resource id layout 0xPPTTEEEE:
	 * PP is the package byte (0x7f here), TT is the type byte (0x02 for every entry in this
	 * class), and EEEE is the entry index within that type.
	 */
	public static final class Drawable {

		/**
		 * Worked split: 0x7f0200f8 gives package 0x7f, type 0x02 and entry 0x00f8, which is 248.
		 * The constants below rise by one per line from this entry, with two exceptions, up to
		 * entry 0x0284 (644). The 397 consecutive entries from 248 to 644, plus the two out-of-run
		 * entries, make up all 399 constants here. Every value is distinct, so no two names
		 * resolve to the same image.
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
		 * This entry and the next sit outside the running sequence, at entry 0x0508 (1288) and
		 * 0x0509 (1289). Both still use package 0x7f and type 0x02. The run around them is
		 * unbroken: guyouhui ends at 0x0104 and the next line resumes at 0x0105. Because these
		 * values are far from their alphabetical neighbours, they cannot be checked or recomputed
		 * by counting lines.
		 */
		public static final int head_bg_black = 0x7f020508;//头部背景
		public static final int head_level_prefix_img_black = 0x7f020509;
		/**
		 * The sequence picks up here at 0x0105, one past guyouhui's 0x0104. The two head_* entries
		 * above take no slot in this run.
		 */
		public static final int highnessmans_jingxuan_bg = 0x7f020105;
		public static final int highnessmans_pingrun_father_ansower = 0x7f020106;
		public static final int highnessmans_senior_fans_bg = 0x7f020107;
		public static final int home_news = 0x7f020108;
		public static final int home_right_down_xingqing = 0x7f020109;
		/**
		 * Where a name has a _black variant, the variant usually comes on the next line with the
		 * entry index one higher. Here it is 0x0109 followed by 0x010a. This follows from the
		 * names sorting next to each other. Inserting a new name between such a pair would change
		 * which number each one holds.
		 */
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
		/**
		 * The _checked variant follows its base name with the entry index one higher, here 0x012f
		 * then 0x0130. The same pattern holds for each hq_*_icon / hq_*_icon_checked pair down to
		 * hq_zixun_icon.
		 */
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
		 * The seven ic_sign_process entries take seven consecutive indexes, 0x0198 through 0x019e,
		 * in the order of their numeric suffix. Adding one from a loop counter therefore steps
		 * from one to the next.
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
		/**
		 * The v3_4 entries take four consecutive indexes, 0x020f to 0x0212, ordered by name rather
		 * than by arrow direction.
		 */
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
		 * This is the highest entry in the consecutive run, 0x0284 (644). A constant added after
		 * it would need the next free index, unless it is placed out of run like the head_* pair
		 * at 0x0508 and 0x0509.
		 */
		public static final int mncg_gsb_list_item_zyll_value_down_background = 0x7f020284;
		
	}

}
