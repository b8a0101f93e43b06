package cn.galvizo;

// Generated resource identifiers; the nested ColorIds class lists color resource identifiers.
public final class ResourceIds {
    
    /**
     * The fields are compile-time int constants, so javac copies each value into every class that
     * reads it. A changed value only reaches a caller once that caller is recompiled. They are
     * also legal as switch case labels, and two equal values in one switch will not compile.
     */
    public static final class ColorIds {
		/**
		 * Entries are listed by name, not by value, so the values do not rise down the list. Most
		 * names have a twin ending in _black with its own value. The two are separate constants
		 * and nothing here ties them together, so check both when you touch one.
		 */
		public static final int fund_product_dialog_bg_black = 2131296777;
		public static final int fund_product_dialog_lin_bg = 2131296762;
		public static final int fund_product_dialog_lin_bg_black = 2131296776;
		public static final int fund_product_gray_font = 2131296750;
		public static final int fund_product_gray_font_black = 2131296764;
		public static final int fund_product_gray_white_font = 2131296751;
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
		/**
		 * The gap between a name and its _black twin is not fixed. This pair differs by 10
		 * (2131296859 - 2131296849), and fund_rec_bg differs by 13 (2131296688 - 2131296675).
		 * Don't compute one value from the other.
		 */
		public static final int fx_bg_color = 2131296849;
		public static final int fx_bg_color_black = 2131296859;
		public static final int fx_divider_view_bg = 2131296842;
		public static final int fx_divider_view_bg_black = 2131296853;
		public static final int fx_title_text_color = 2131296847;
		public static final int fx_title_text_color_black = 2131296858;
		public static final int gift_subtitle_text = 2131296462;
		public static final int gift_subtitle_text_black = 2131296528;
		/**
		 * Neither this nor gradual_red has a _black twin here, so a lookup that appends _black to
		 * these names finds no field.
		 */
		public static final int goodsgroup_bgd = 2131296317;
		public static final int gradual_red = 2131296361;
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
		public static final int gs_input_bg = 2131296877;
		public static final int gs_input_bg_black = 2131296892;
		public static final int gs_input_tc = 2131296862;
		public static final int gs_input_tc_black = 2131296893;
		public static final int gs_item_bg_normal = 2131296874;
		public static final int gs_item_bg_normal_black = 2131296889;
		/**
		 * Unlike its gs_item_font_normal neighbour, this name has no _black twin.
		 */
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
		/**
		 * The three highnessman entries have no _black twins.
		 */
		public static final int highnessman_senior_fans_bg = 2131296999;
		public static final int highnessmans_pingrun_father_list_ansower_bg = 2131297000;
		public static final int highnessmans_pingrun_father_list_ansower_out_bg = 2131297001;
		public static final int home_jiepain = 2131296993;
		public static final int home_jiepain_black = 2131297104;
		public static final int homesetting_tianjia = 2131296992;
		public static final int homesetting_tianjia_black = 2131297103;
		/**
		 * Here _black is part of the base name, which sits beside _gray and _jiepan. There is no
		 * hot_stock_info_list_text entry for it to pair with.
		 */
		public static final int hot_stock_info_list_text_black = 2131297125;
		public static final int hot_stock_info_list_text_gray = 2131297126;
		public static final int hot_stock_info_list_text_jiepan = 2131297127;
		public static final int hot_stock_layout_bg = 2131297124;
		/**
		 * No hot_stock entry has a _black twin.
		 */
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
		/**
		 * This entry has no _black twin, unlike the hq_ names around it.
		 */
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
		public static final int jy_bg = 2131297292;
		public static final int jy_bg_black = 2131297373;
		public static final int jy_border_line = 2131297301;
		/**
		 * jy_border_line2 has no _black twin, though jy_border_line does. It sorts before
		 * jy_border_line_black because '2' comes before '_'.
		 */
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
		 * kb_ok_btn_bg is the only kb_ entry without a _black twin.
		 */
		public static final int kb_ok_btn_bg = 2131296447;
		public static final int kb_sep_num = 2131296453;
		public static final int kb_sep_num_black = 2131296519;
		public static final int kb_sep_side = 2131296454;
		public static final int kb_sep_side_black = 2131296520;
		public static final int kb_sn = 2131296441;
		public static final int kb_sn_black = 2131296508;
		public static final int letter_toast_text_color = 2131296461;
		public static final int letter_toast_text_color_black = 2131296527;
		/**
		 * The word black is part of this name. There is no lightblack_black entry.
		 */
		public static final int lightblack = 2131296327;
		public static final int line_background = 2131296916;
		public static final int line_background_black = 2131297027;
		public static final int line_bg_color = 2131296264;
		public static final int line_bg_color_black = 2131296269;
		/**
		 * The _black suffix is added even when the name already ends in black, so this entry's
		 * twin is line_black_black.
		 */
		public static final int line_black = 2131297253;
		public static final int line_black_black = 2131297341;
		public static final int linevertical_background = 2131296917;
		public static final int linevertical_background_black = 2131297028;
		public static final int linevertical_background_two = 2131296918;
		public static final int linevertical_background_two_black = 2131297029;
		/**
		 * No lingzhang entry has a _black twin. In lingzhang_listview_item_text_black, the black
		 * sits beside _white rather than marking a twin.
		 */
		public static final int lingzhang_all_bg = 2131297142;
		public static final int lingzhang_dapan_head_bg_white = 2131297136;
		public static final int lingzhang_dapan_item_text_color_white = 2131297135;
		public static final int lingzhang_dapan_subtitle_color = 2131297137;
		public static final int lingzhang_dapan_subtitle_name_color = 2131297138;
		public static final int lingzhang_listview_divier_color = 2131297139;
		public static final int lingzhang_listview_item_text_black = 2131297140;
		public static final int lingzhang_listview_item_text_white = 2131297141;
		/**
		 * listview_selected has no _black twin.
		 */
		public static final int listview_selected = 2131296320;
		public static final int loadding_background = 2131296436;
		public static final int loadding_background_black = 2131296503;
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
		/**
		 * lzbk_list_title_color has no _black twin.
		 */
		public static final int lzbk_list_title_color = 2131297143;
		public static final int mc_exp_title_bg_color = 2131297260;
		public static final int mc_exp_title_bg_color_black = 2131297348;
		public static final int mc_id_text_color = 2131297285;
		/**
		 * This pair's values are adjacent: 2131297334 and 2131297335 differ by 1, far less than
		 * most pairs.
		 */
		public static final int mc_login_typ_divider_line = 2131297334;
		public static final int mc_login_typ_divider_line_black = 2131297335;
		public static final int mc_menu_bar_bg_color = 2131297262;
		public static final int mc_menu_bar_bg_color_black = 2131297350;
		public static final int mc_mydata_item_color = 2131297264;
		public static final int mc_mydata_item_color_black = 2131297352;
		/**
		 * mc_nocolor has no _black twin, while most mc_ names do.
		 */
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
		 * This name has no _black twin, though hq_menubar_bg does. The two names are distinct
		 * fields with different values.
		 */
		public static final int menubar_bg = 2131296369;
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
		/**
		 * mncg_hundred_thousand has no _black twin.
		 */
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
		/**
		 * This entry has no _black twin, and its value lies well above the other mncg_ values.
		 */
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
		
    }
    
}
