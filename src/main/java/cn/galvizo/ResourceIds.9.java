package cn.galvizo;

/**
 * Generated resource identifiers; each "_black" id is the dark-theme variant of the id
 * without that suffix.
 */
public final class ResourceIds {

    /**
     * Color ids for both themes. A light name plus "_black" gives its dark name. Declaration order
     * follows neither numeric order nor pairing, so look a pair up by name, not by position or
     * neighbouring value. Each field is a static final int set from a literal, so Java copies the
     * value into every class that reads it. A changed value reaches those classes only when they
     * are recompiled. The values are generated, and a hand-edited number no longer names the
     * resource it was assigned to.
     */
    public static final class ColorIds {

        public static final int sonierexport_headtxt_bg_normal = 2131297007;
        /**
         * sonierexport_btn has no "_black" counterpart here, so deriving a dark name from it finds
         * nothing.
         */
        public static final int sonierexport_btn = 2131296994;
        public static final int sonierexport_gray_bg = 2131297003;
        public static final int sonierexport_listview_bg = 2131297005;
        public static final int sonierexport_headtxt_bg = 2131297006;
        public static final int sonierexport_head_two_bg = 2131297004;
        /**
         * In this group every dark id is its light id plus 102, e.g. sonierexport_gray_bg
         * 2131297003 becomes 2131297105. The sq, sp and stock_chooser groups break that pattern,
         * so never derive one id from the other by arithmetic.
         */
        public static final int sonierexport_gray_bg_black = 2131297105;
        public static final int sonierexport_head_two_bg_black = 2131297106;
        public static final int sonierexport_headtxt_bg_black = 2131297108;
        public static final int sonierexport_headtxt_bg_normal_black = 2131297109;
        public static final int sonierexport_listview_bg_black = 2131297107;

        public static final int sq_title_text_color = 2131297589;
        /**
         * sq_title_text_empty_color has no dark counterpart in this class.
         */
        public static final int sq_title_text_empty_color = 2131297590;
        public static final int sq_stocks_home_top_item_bg = 2131297595;
        public static final int sq_stocks_home_header_bg = 2131297594;
        public static final int sq_stocks_home_top_title_color = 2131297596;
        public static final int sq_zdf_text_color = 2131297591;
        public static final int sq_sub_title_text_color = 2131297592;
        public static final int sq_menu_bar_bg = 2131297593;
        public static final int sq_root_view_bg = 2131297587;
        /**
         * sq_system_bg has no dark counterpart in this class.
         */
        public static final int sq_system_bg = 2131297574;
        public static final int sq_stocks_home_nomal_item_title_color = 2131297599;
        public static final int sq_stocks_home_nomal_item_bg = 2131297598;
        public static final int sq_stocks_home_nomal_bg = 2131297597;

        public static final int sq_stocks_home_nomal_item_reply_color = 2131297604;
        /**
         * The sub-title, time and praise colors of the "nomal" item have no dark counterparts
         * here. The name color's dark id is declared under a name without the suffix.
         */
        public static final int sq_stocks_home_nomal_item_sub_title_color = 2131297602;
        public static final int sq_stocks_home_nomal_item_time_color = 2131297603;
        /**
         * The dark id for this color is sq_stocks_home_nomal_item_name_black_color. That name does
         * not end in "_black", so pairing by suffix does not connect the two.
         */
        public static final int sq_stocks_home_nomal_item_name_color = 2131297600;
        public static final int sq_stocks_home_nomal_item_praise_color = 2131297605;
        public static final int sq_seniorexpert_background = 2131297612;

        public static final int sq_seniorexpert_list_item_question_content = 2131297614;
        public static final int sq_seniorexpert_list_item_answer_content = 2131297618;
        public static final int sq_seniorexpert_list_item_answer_time = 2131297617;

        public static final int sq_seniorexpert_list_item_question_time = 2131297613;

        public static final int sq_divider_color = 2131297611;

        public static final int sq_seniorexpert_list_item_answer_leftline_background = 2131297616;
        public static final int sq_seniorexpert_list_item_divider = 2131297619;
        public static final int sq_reply_content = 2131297630;
        public static final int sq_reply_content_divider = 2131297629;
        public static final int sq_reply_background = 2131297628;

        public static final int sq_seniorexpert_list_item_answer_background = 2131297615;
        public static final int sq_sfc_list_item_background = 2131297621;
        public static final int sq_sfc_submit_background = 2131297625;
        public static final int sq_sfc_list_item_divider = 2131297622;
        public static final int sq_sfc_submit_border1 = 2131297626;
        public static final int sq_sfc_submit_border2 = 2131297627;
        public static final int sq_sfc_background = 2131297620;

        public static final int sq_sfc_submit_border = 2131297624;
        public static final int sq_sfc_list_item_border = 2131297623;
        public static final int sq_sd_pr_item_bg = 2131297699;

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

        public static final int sq_create_talk_tc = 2131297718;
        public static final int sq_zscq_sub_tc = 2131297721;
        public static final int sq_zscq_tz_btn_tc = 2131297723;
        public static final int sq_zscq_tz_sub_tc = 2131297724;
        public static final int sq_zscq_bg = 2131297717;
        public static final int sq_zscq_text_name_tc = 2131297720;
        public static final int sq_zscq_tz_sep = 2131297722;
        public static final int sq_item_bg = 2131297719;

        public static final int stock_chooser_bg = 2131297733;
        public static final int stock_chooser_flipper_bg = 2131297738;
        public static final int stock_chooser_bg_transparent = 2131297734;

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
        /**
         * "conent" is spelled the same in this name and in its dark variant. The pair only matches
         * while both spellings agree.
         */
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
        /**
         * "hsitory" is spelled the same here and in the dark name on the next line. Renaming only
         * one of them breaks the pair. The dark id 2131298043 is 178 above the light id
         * 2131297865.
         */
        public static final int stock_chooser_hsitory_choose_footer_txt_clr = 2131297865;
        public static final int stock_chooser_hsitory_choose_footer_txt_clr_black = 2131298043;

        public static final int stock_chooser_lh_head_gap = 2131297850;
        public static final int stock_chooser_lh_foot_gap = 2131297851;
        public static final int stock_chooser_lh_list_item_date_clr = 2131297856;
        public static final int stock_chooser_lh_list_item_bg = 2131297853;
        public static final int stock_chooser_lh_headview_text_clr = 2131297846;
        public static final int stock_chooser_lh_list_item_code_clr = 2131297855;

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

        /**
         * "black" in this name is part of the light-theme name, not the theme suffix. Its dark
         * variant is stock_chooser_detail_list_item_text_black_clr_black.
         */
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
         * Dark lh ids sit 178 above their light ids, e.g. stock_chooser_lh_head_gap 2131297850
         * becomes 2131298028. Other stock_chooser pairs differ by other amounts.
         */
        public static final int stock_chooser_lh_list_item_bg_black = 2131298031;
        public static final int stock_chooser_lh_foot_gap_black = 2131298029;
        public static final int stock_chooser_lh_list_item_code_clr_black = 2131298033;
        public static final int stock_chooser_lh_head_gap_black = 2131298028;
        public static final int stock_chooser_lh_headview_text_clr_black = 2131298024;
        public static final int stock_chooser_lh_list_item_date_clr_black = 2131298034;

        /**
         * The dark big_news ids fill 2131298000 to 2131298042. Their order there differs from the
         * order of the light ids, so position in one range does not predict position in the other.
         */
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

        /**
         * Eight of the nine sp pairs differ by 81, e.g. sp_live_bg 2131297322 becomes 2131297403.
         * sp_living_text 2131297331 becomes 2131297411, a difference of 80, so even inside one
         * group the gap is not fixed.
         */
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
        /**
         * The gaps in the sq group vary. sq_title_text_color 2131297589 becomes 2131297641 (+52),
         * while sq_zdf_text_color 2131297591 becomes 2131297640 (+49).
         */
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
         * No constant in this class is named sq_replay_content. The light id with the closest name
         * is sq_reply_content, whose suffix pair is the line above.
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
         * This name does not end in "_black", so a lookup that appends the suffix to
         * sq_stocks_home_nomal_item_name_color does not reach it. Its value 2131297601 lies in the
         * light range, between that name color (2131297600) and the sub-title color (2131297602).
         * The other dark sq ids start at 2131297638.
         */
        public static final int sq_stocks_home_nomal_item_name_black_color = 2131297601;
        public static final int sq_stocks_home_nomal_item_reply_color_black = 2131297664;
        public static final int sq_root_view_bg_black = 2131297638;

        public static final int sq_sfc_background_black = 2131297665;

        public static final int sq_sfc_submit_border2_black = 2131297672;

        public static final int sq_stocks_home_nomal_item_bg_black = 2131297648;

        public static final int sq_menu_bar_bg_black = 2131297643;

        public static final int sq_sfc_submit_border1_black = 2131297671;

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
        /**
         * Under the suffix rule this is the dark variant of shop_item_inner_tv_font_white, not of
         * shop_item_inner_tv_font.
         */
        public static final int shop_item_inner_tv_font_white_black = 2131297552;
        public static final int shop_item_desc_tc = 2131297531;
        public static final int shop_task_tc = 2131297527;
        public static final int shop_item_name_tc_black = 2131297548;
        /**
         * shop_gold_count_tc_black has no light counterpart in this class. Code that starts from a
         * light name never reaches it.
         */
        public static final int shop_gold_count_tc_black = 2131297541;
        public static final int shop_item_level_tc = 2131297529;
        public static final int shop_my_baby_tc_black = 2131297544;
        public static final int shop_my_baby_tc = 2131297528;
        /**
         * Under the suffix rule this is the dark variant of shop_item_inner_tv_font. The white
         * font's dark variant is shop_item_inner_tv_font_white_black.
         */
        public static final int shop_item_inner_tv_font_black = 2131297551;
        public static final int shop_none_bangding_bg = 2131297538;
        public static final int shop_item_inner_tv_font = 2131297535;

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
         * The dark hint_dlg and detail_list ids fill 2131298064 to 2131298087, far from their
         * light ids. For example, stock_chooser_hint_dlg_item_bg 2131297907 becomes 2131298085.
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
         * The dark flipper and background ids lie outside the range used by the other dark
         * stock_chooser ids. stock_chooser_flipper_bg 2131297738 becomes 2131297936, and
         * stock_chooser_bg 2131297733 becomes 2131297932.
         */
        public static final int stock_chooser_flipper_bg_black = 2131297936;
        public static final int stock_chooser_detail_list_title_text_clr_black = 2131298065;
        public static final int stock_chooser_detail_list_item_text_red_clr_black = 2131298067;
        /**
         * Each divider edge's dark id is its light id plus one: up 2131297920 becomes 2131297921,
         * down 2131297922 becomes 2131297923. This is the smallest gap of any pair here.
         */
        public static final int stock_chooser_divider_up_edge_black = 2131297921;
        /**
         * Dark variant of the "text_black_clr" light color. The first "black" belongs to the name,
         * the trailing one is the theme suffix.
         */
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

    }

}
