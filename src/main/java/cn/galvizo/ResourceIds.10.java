package cn.galvizo;

// Generated resource identifiers; ColorIds holds the colour resource ids.
public final class ResourceIds {

    /**
     * Colour ids come in pairs: a base name and a separate constant with the same name plus
     * _black. The two ids of a pair sit at no fixed distance from each other, so always name the
     * variant constant rather than adding an offset to the base id. Because these are static final
     * ints, they are compile-time constants and get copied into every class that uses them. A
     * changed value only reaches those classes once they are recompiled.
     */
    public static final class ColorIds {
        /**
         * Worked example of an uneven gap: 2131298032 - 2131297854 = 178 between this id and its
         * _black partner.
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
         * This pair is 2131297937 - 2131297739 = 198 apart, unlike the 178 gap of the lh pair
         * above. Pair distance cannot be derived from any other pair.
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
         * This pair is adjacent: 2131298451 - 2131298450 = 1. The normal-state pair below it is
         * 2131297935 - 2131297737 = 198 apart.
         */
        public static final int stock_chooser_tab_bar_item_text = 2131298450;
        public static final int stock_chooser_tab_bar_item_text_black = 2131298451;
        /**
         * Only the highlight state has no _black partner; the normal state on the next lines has
         * one. Any theme-dependent choice must keep this id for both themes or handle the gap
         * itself.
         */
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
        public static final int stock_chooser_yc_bg = 2131297752;
        public static final int stock_chooser_yc_bg_black = 2131297753;
        /**
         * From here to the end of the ygj and zyzh groups, each _black id is exactly one above its
         * base, e.g. 2131297913 - 2131297912 = 1. That only holds for these groups, not across the
         * class.
         */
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
         * This id and the next have no _black partner, unlike the surrounding yicai entries.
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
        /**
         * No _black partner is declared for this id. The neighbouring bdsj, btime and stockname
         * entries do have one.
         */
        public static final int stock_chooser_yicai_zxhg_detail_cpx_clr = 2131297792;
        public static final int stock_chooser_yicai_zxhg_detail_list_item_bg = 2131297783;
        public static final int stock_chooser_yicai_zxhg_detail_list_item_bg_black = 2131297784;
        /**
         * No _black partner here either, while the stockname entry just below has one.
         */
        public static final int stock_chooser_yicai_zxhg_detail_stockcode_clr = 2131297787;
        public static final int stock_chooser_yicai_zxhg_detail_stockname_clr = 2131297785;
        public static final int stock_chooser_yicai_zxhg_detail_stockname_clr_black = 2131297786;
        /**
         * No _black partner for this id or for the txt_bg entry further down. Only their table
         * header and detail neighbours come in pairs.
         */
        public static final int stock_chooser_yicai_zxhg_itemtxt_clr = 2131297761;
        public static final int stock_chooser_yicai_zxhg_table_header_background = 2131297793;
        public static final int stock_chooser_yicai_zxhg_table_header_background_black = 2131297794;
        public static final int stock_chooser_yicai_zxhg_txt_bg = 2131297759;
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
         * Gap to the partner is 2131297368 - 2131297280 = 88. text_gray and text_red below share
         * that same 88 gap, but no rule in this class guarantees it.
         */
        public static final int sys_manager_level_text = 2131297280;
        public static final int sys_manager_level_text_black = 2131297368;
        /**
         * These three system ids have no _black partner and sit far below the stock_chooser range
         * numerically. The constants are ordered by name, not by value, so neighbouring lines say
         * nothing about neighbouring ids.
         */
        public static final int system_btn_text = 2131296338;
        public static final int system_form_divider = 2131296337;
        public static final int system_global_text = 2131296336;
        /**
         * szfx pairs are 5 apart, e.g. 2131298093 - 2131298088 = 5.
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
         * Adjacent pair: 2131298453 - 2131298452 = 1, while the other szpx pairs below are 15
         * apart, e.g. 2131298121 - 2131298106 = 15.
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
         * Single id with no _black partner.
         */
        public static final int tab_bg = 2131296368;
        /**
         * The three tabview pairs are each 49 apart, e.g. 2131297495 - 2131297446 = 49. The rise
         * entry holds the lowest id of the three even though it is listed last.
         */
        public static final int tabview_text_value_drop = 2131297446;
        public static final int tabview_text_value_drop_black = 2131297495;
        public static final int tabview_text_value_flat = 2131297447;
        public static final int tabview_text_value_flat_black = 2131297496;
        public static final int tabview_text_value_rise = 2131297445;
        public static final int tabview_text_value_rise_black = 2131297494;
        public static final int text_gray = 2131297255;
        public static final int text_gray_black = 2131297343;
        /**
         * No _black partner, unlike text_gray and text_red just above.
         */
        public static final int text_num_gray = 2131298425;
        public static final int text_red = 2131297256;
        public static final int text_red_black = 2131297344;
        /**
         * Despite the _black ending, this is a base name in its own right: no textcolor constant
         * is declared for it to pair with. Code that strips or appends _black by name would
         * mistake it for a variant.
         */
        public static final int textcolor_black = 2131298454;
        public static final int textcolor_orange = 2131298455;
        public static final int textcolor_white = 2131296324;
        public static final int textcolor_white_gray = 2131298456;
        /**
         * Both title_actionbar pairs are 68 apart: 2131296505 - 2131296437 = 68.
         */
        public static final int title_actionbar_foreground = 2131296437;
        public static final int title_actionbar_foreground_black = 2131296505;
        public static final int title_actionbar_title = 2131296438;
        public static final int title_actionbar_title_black = 2131296506;
        /**
         * Both title_area ids have no _black partner.
         */
        public static final int title_area_text_red = 2131296364;
        public static final int title_area_text_white = 2131296365;
        /**
         * Both titlebar pairs are 92 apart: 2131297336 - 2131297244 = 92.
         */
        public static final int titlebar_bg = 2131297244;
        public static final int titlebar_bg_black = 2131297336;
        public static final int titlebar_title_text = 2131297245;
        public static final int titlebar_title_text_black = 2131297337;
        /**
         * None of the today ids has a _black partner.
         */
        public static final int today_headitem_layout_bg = 2131297132;
        public static final int today_hotstock_item_divier = 2131297133;
        public static final int today_hotstock_list_item_bg = 2131297134;
        /**
         * Also a base name ending in _black. Its siblings in this today group have no _black
         * partners at all.
         */
        public static final int today_hotstock_text_black = 2131297131;
        public static final int today_hotstock_text_gray = 2131297130;
        public static final int today_hotstock_text_white = 2131297129;
        public static final int today_hotstock_title_white = 2131297128;
        /**
         * The trade_record pairs are 5 apart, e.g. 2131296836 - 2131296831 = 5.
         */
        public static final int trade_record_detail_date = 2131296831;
        public static final int trade_record_detail_date_black = 2131296836;
        public static final int trade_record_detail_mark_done = 2131296832;
        public static final int trade_record_detail_mark_done_black = 2131296837;
    }
}
