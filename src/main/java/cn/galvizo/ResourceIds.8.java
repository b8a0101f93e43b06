package cn.galvizo;

/**
 * Holds only compile-time int constants. Each field is static final with a literal value, so the
 * Java compiler copies the number into every class that reads it. Changing a value here has no
 * effect on callers that are already compiled until they are rebuilt as well. The fields are plain
 * ints, so the type system does not stop one from being passed where an unrelated int is expected.
 */
public final class ResourceIds {

    /**
     * Colour resource IDs.
     */
    public static final class ColorIds {
        /**
         * Entries are ordered by name, not by value. This one is 2131297177, while
         * mncg_segment_background below is the lower 2131297165, so a field's position in the list
         * says nothing about its number, and new names belong in alphabetical order. Most names
         * come in a plain and a _black pair with separate values; this pair differs by 50
         * (2131297177 and 2131297227).
         */
        public static final int mncg_others_list_item_label_text = 2131297177;
        /**
         * The distance between a name and its _black partner is not fixed, so one value cannot be
         * computed from the other. It is 50 here, but 17 for my_property_ljsy_text (2131296724 and
         * 2131296741) and 6 for net_err_bg (2131298287 and 2131298293). Each one has to be looked
         * up by name.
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
         * my_property_kszq_bg has no _black partner, unlike its neighbours. Code that picks the
         * _black variant by name needs a fallback for entries like this one, orange, the overdate_
         * group and the pager_item_ group.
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
        /**
         * Both no_login entries stand alone, with no _black counterpart.
         */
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
        /**
         * None of the three myself_ entries has a _black counterpart.
         */
        public static final int myself_emoneyfriends_fans_bg = 2131296997;
        public static final int myself_emoneyfriends_list_item_right_jingxuan_bg = 2131296998;
        public static final int myself_pingrun_blue_bg = 2131297002;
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
        /**
         * new_divier_line_color has no _black counterpart.
         */
        public static final int new_divier_line_color = 2131296346;
        public static final int notify_bg = 2131297318;
        public static final int notify_bg_black = 2131297399;
        public static final int notify_empty_text = 2131297321;
        public static final int notify_empty_text_black = 2131297402;
        public static final int notify_list_bg = 2131297320;
        public static final int notify_list_bg_black = 2131297401;
        public static final int notify_titlebar_bg = 2131297319;
        public static final int notify_titlebar_bg_black = 2131297400;
        public static final int orange = 2131296281;
        public static final int overdate_bg = 2131296411;
        public static final int overdate_border = 2131296409;
        public static final int overdate_inner_bg = 2131296412;
        public static final int overdate_inner_border = 2131296410;
        public static final int overdate_tc = 2131296416;
        public static final int overdate_tc_description = 2131296414;
        public static final int overdate_tc_dxxf = 2131296415;
        public static final int overdate_tc_title = 2131296408;
        public static final int overdate_title = 2131296413;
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
        /**
         * This partner ends in _bk, not _black, so anything that builds the variant name by
         * appending _black will not reach it.
         */
        public static final int pop_divider_common_bk = 2131296306;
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
        /**
         * pt_home_pm_title_bg stands alone, with no _black counterpart.
         */
        public static final int pt_home_pm_title_bg = 2131298435;
        public static final int pull_to_refresh_header_label = 2131296423;
        public static final int pull_to_refresh_header_label_black = 2131296490;
        public static final int pull_to_refresh_header_sublabel = 2131296424;
        public static final int pull_to_refresh_header_sublabel_black = 2131296491;
        /**
         * Neither pwd_enter_ entry nor the two quota_settings_ entries below have a _black
         * counterpart.
         */
        public static final int pwd_enter_border = 2131296678;
        public static final int pwd_enter_text = 2131296679;
        public static final int quota_settings_button_text_color = 2131298445;
        public static final int quota_settings_group_title = 2131296325;
        public static final int quote_background = 2131298311;
        public static final int quote_background_black = 2131298373;
        public static final int quote_border = 2131298303;
        public static final int quote_border_black = 2131298367;
        public static final int quote_bottom_add_text_color = 2131298363;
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
         * quote_check_color, quote_tip_text_color, quote_zj_title_text and
         * quote_bottom_add_text_color have no _black counterparts, although most quote_ names do.
         */
        public static final int quote_check_color = 2131298309;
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
         * These two are adjacent values (2131298446 and 2131298447). The _highlight and _normal
         * entries below sit in separate blocks instead (2131298336 against 2131298397). The same
         * holds for sc_tab_bar_item_text at 2131298448 and 2131298449.
         */
        public static final int quote_tab_bar_item_text = 2131298446;
        public static final int quote_tab_bar_item_text_black = 2131298447;
        public static final int quote_tab_bar_item_text_highlight = 2131298336;
        public static final int quote_tab_bar_item_text_highlight_black = 2131298397;
        public static final int quote_tab_bar_item_text_normal = 2131298335;
        public static final int quote_tab_bar_item_text_normal_black = 2131298396;
        /**
         * The name already ends in _black before the suffix is added. quote_text_black is the
         * plain entry and quote_text_black_black is its counterpart, so only the last _black
         * should be stripped when matching pairs.
         */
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
         * Both recomend_ and recommend_ occur as prefixes, so a search on recommend_ alone misses
         * these two pairs.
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
        /**
         * sc_rdgb_list_divider_bg stands alone with no _black entry, unlike the rdgb_text_ colours
         * above.
         */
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
        /**
         * Names must be matched by exact spelling. sc_tableveiw_, sc_tableview_, sc_tablview_ and
         * sc_tabview_ all occur as distinct prefixes.
         */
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
         * sc_text_flat_color has no _black counterpart, while sc_text_red just below has one.
         */
        public static final int sc_text_flat_color = 2131297440;
        public static final int sc_text_red = 2131297427;
        public static final int sc_text_red_black = 2131297476;
        public static final int sc_zhuli_header_area_bg = 2131297453;
        public static final int sc_zhuli_header_area_bg_black = 2131297502;
        public static final int sc_zhuli_stock_title_bg = 2131297463;
        public static final int sc_zhuli_stock_title_bg_black = 2131297511;
        /**
         * sell_item_bg has no _black counterpart, unlike the share_ and shop_ entries that follow.
         */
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
         * shop_gold_count_tc has no _black counterpart, though shop_gold_count_label_tc above has
         * one.
         */
        public static final int shop_gold_count_tc = 2131297525;
    }
}
