package cn.galvizo;

// Holds resource identifiers: nested holders for colour identifiers and string array identifiers.
public final class ResourceIds {
    /**
     * Every field is a compile-time constant, so javac copies its value into each class that reads
     * it, and reading one does not initialise this class. A changed number takes effect only after
     * every reader is recompiled. The constants are also legal as switch case labels.
     */
    public static final class ColorIds {
        /**
         * Many names here come in pairs: a stem, and the same stem with a _black suffix, such as
         * tsdh_iskt_bg at 2131296974 and this entry at 2131297084. Renaming one half of a pair
         * leaves any name-based pairing with the other half unmatched.
         */
        public static final int tsdh_iskt_bg_black = 2131297084;
        public static final int zg_list_item_detail_bg_black = 2131297398;
        public static final int zg_promt_text_bg_black = 2131297396;
        public static final int window_background_color = 2131296378;
        public static final int zx_item_desc_font_normal = 2131298159;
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
         * The number in a white_opaqueness name does not follow the id order. 35 is 2131296347, 80
         * is 2131296348, 60 is 2131296349 and 10 is 2131296350, so no id can be computed from the
         * suffix.
         */
        public static final int white_opaqueness_80 = 2131296348;
        public static final int training_offline_blue = 2131298132;
        public static final int view_item_bg_black = 2131297639;
        /**
         * The trade_record list ids and their _black partners sit eleven apart.
         * trade_record_list_value_red is 2131296811 and this entry is 2131296822. That offset
         * holds only inside this block, so it should not be reused elsewhere.
         */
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
        /**
         * Partners are not a fixed distance apart across blocks. This id to
         * zx_share_cancel_bg_black (2131298238) is 47, while tsdh_lin (2131296962) to
         * tsdh_lin_black (2131297072) is 110. Resolve each id by its own name.
         */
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
        public static final int whatsnew_old_3 = 2131297288;
        public static final int zx_tab_bar_item_text_normal_black = 2131298197;
        public static final int zx_yj_item_linzhang_tc = 2131298181;
        public static final int transparent = 2131296280;
        public static final int wdbs_sy_text_color = 2131296273;
        public static final int tsdh_lin_hg = 2131296964;
        public static final int zx_jp_dp_title_tc_black = 2131298218;
        public static final int zx_item_desc_font_normal_black = 2131298206;
        public static final int tsdh_tab_bar_item_text_black = 2131298458;
        public static final int zx_yj_item_linzhang_label_tc_black = 2131298227;
        /**
         * No entry here is named trade_record_detail_value without the suffix. The lighter-named
         * detail values are trade_record_detail_value_in and trade_record_detail_value_out.
         */
        public static final int trade_record_detail_value_black = 2131296835;
        public static final int zxg_man_del_tc = 2131298257;
        public static final int video_seekbar_progress_black = 2131297359;
        public static final int zx_main_info_list_panel_bg_black = 2131298201;
        public static final int whatsnew_old_1 = 2131297286;
        public static final int zx_detail_bg_black = 2131298234;
        public static final int zg_up_title_bg_black = 2131297394;
        public static final int zx_item_bg_visited_black = 2131298208;
        public static final int trade_record_detail_value_in = 2131296829;
        /**
         * This stroke colour has no _black partner in this class.
         */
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
        /**
         * This selected-item colour has no partner without the suffix. The unsuffixed block it
         * would sit in runs only from 2131296806 to 2131296816.
         */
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
        public static final int zx_item_title_font_normal = 2131298158;
        public static final int zg_up_bg_black = 2131297393;
        public static final int zx_main_item_sep = 2131298166;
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
        public static final int trade_record_list_value_red = 2131296811;
        public static final int trade_record_title = 2131296806;
        public static final int trade_record_title_bg = 2131296807;
        public static final int training_offline_item_desc_black = 2131298137;
        public static final int training_offline_menu_bg = 2131298133;
        public static final int training_offline_sep = 2131298128;
        public static final int training_offline_sep_black = 2131298134;
        public static final int tsdh_linetwo_title_gray_color_black = 2131297088;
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
        public static final int zxg_title_menu_item_sep_c_black = 2131298282;
    }

    /**
     * Holds string array ids. As with the colour ids, these are inlined at compile time, so a
     * renumbered value reaches callers only after they are recompiled.
     */
    public static final class StringArrays {
        /**
         * The 63 values here run without gap or repeat from 2131099648 (param_labels) to
         * 2131099710 (stock_chooser_ts_hint_contents). Declaration order differs from numeric
         * order. A new entry must not reuse a number already in that range.
         */
        public static final int share_weiboList = 2131099681;
        public static final int stock_chooser_zt_hint_contents = 2131099706;
        public static final int array_ind_description_asi = 2131099664;
        public static final int array_ind_description_obv = 2131099673;
        public static final int array_ind_description_wr = 2131099663;
        public static final int stock_chooser_ts_hint_tags = 2131099709;
        /**
         * param_labels and suggest_labels open the range at 2131099648 and 2131099649. The
         * array_ind_description ids then fill 2131099650 through 2131099680 with no other entry
         * between them.
         */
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
        /**
         * The stock chooser arrays come in tags and contents pairs for zt, yc and ts. Each pair is
         * numbered with tags one below contents, except zt, where 2131099705 is tags and
         * 2131099706 is contents. Across all three pairs, the six ids 2131099705 to 2131099710
         * alternate tags and contents.
         */
        public static final int stock_chooser_yc_hint_tags = 2131099707;
        public static final int array_ind_description_ddbl = 2131099655;
        public static final int array_ind_description_vma = 2131099651;
        public static final int array_ind_description_vol = 2131099658;
        public static final int array_ind_description_ltsh = 2131099680;
        public static final int system_others_abouth_cstock_option = 2131099698;
        public static final int array_ind_description_emv = 2131099670;
        public static final int system_settings_stock_preload_option = 2131099695;
        public static final int system_others_about_agreement_tip = 2131099699;
        /**
         * This is the only _black array with no unsuffixed partner in this class. It sits at
         * 2131099686, between the last plain coins entry at 2131099685 and the first paired _black
         * entry at 2131099687.
         */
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
        /**
         * The coins _black arrays follow their plain counterparts in the same order, five ids
         * later. coins_privileges_practice_padding is 2131099685 and this entry is 2131099690,
         * while coins_tasks_today_title_padding at 2131099682 pairs with 2131099687.
         */
        public static final int coins_privileges_practice_padding_black = 2131099690;
        public static final int array_ind_description_cjzj = 2131099657;
        public static final int coins_privileges_row_txt_colors_black = 2131099688;
        public static final int coins_privileges_training_list_padding_black = 2131099689;
        public static final int coins_tasks_today_title_padding_black = 2131099687;
    }
}
