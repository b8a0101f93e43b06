package cn.galvizo;

/**
 * Holder for integer identifiers grouped by kind in nested classes. It has only static members, so
 * code reads the values through the nested class names and never needs an instance.
 */
public final class ResourceIds {

    /**
     * Colour identifiers, listed by name in alphabetical order. The values do not follow that
     * order, so where a new name sorts says nothing about the value it should take. Every field is
     * a compile-time constant, so these can serve as case labels in a switch. Two fields with the
     * same value used as cases in one switch will not compile.
     */
    public static final class ColorIds {
        /**
         * A static final int with a literal initializer is inlined by javac into every class that
         * reads it. Changing a value here only reaches callers that are recompiled; a caller that
         * is not rebuilt keeps the old number.
         */
        public static final int bg_common = 2131296307;
        /**
         * This value is 2131296308, but the next name alphabetically, bg_quotelist_title, holds
         * 2131296313, five higher, while bg_scroll_text holds 2131296310. Sorting by name and
         * sorting by value give different orders.
         */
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
        /**
         * Many names come in pairs, a base and the same name with "_black" appended, and each
         * holds its own value. Here the variant is 11 above the base: 2131296469 and 2131296480.
         * The same gap of 11 holds for every bk_ pair listed.
         */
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
        /**
         * The "_black" suffix is added to the whole base name. So bk_text_black is itself a base
         * entry, and its variant is bk_text_black_black, 2131296474, which is 11 above 2131296463.
         * A name that ends in "_black" is therefore not always a variant. Match pairs by the full
         * base name plus the suffix.
         */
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
         * This base name happens to end in "black". Its value, 2131297250, is one above c_white's
         * 2131297249. c_white's "_black" variant, 2131297338, is 89 above its base, unlike the
         * gaps used in other groups.
         */
        public static final int c_black = 2131297250;
        public static final int c_loading_text = 2131297330;
        public static final int c_memo_text_color = 2131298342;
        public static final int c_memo_text_color_black = 2131298402;
        public static final int c_quotelist_stockcode = 2131296319;
        public static final int c_quotelist_stockname = 2131296318;
        public static final int c_white = 2131297249;
        public static final int c_white_black = 2131297338;
        public static final int calendar_Title_tc = 2131296256;
        public static final int calendar_bg = 2131296257;
        public static final int calendar_day_disable = 2131296260;
        public static final int calendar_day_normal = 2131296258;
        public static final int calendar_day_select = 2131296259;
        public static final int calendar_day_weekend = 2131296261;
        /**
         * In the cbb_ pairs the variant sits 67 above its base: 2131296432 and 2131296499, and
         * likewise 2131296427 and 2131296494. Several cbb_ names, such as cbb_content_background
         * and cbb_dialog_background, have no "_black" partner at all.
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
        /**
         * The chat_ pairs use a gap of 48: 2131297466 and 2131297514.
         */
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
         * The coins_ pairs mostly use a gap of 62: 2131296530 and 2131296592. The gap changes from
         * group to group, so adding one fixed offset to a base value does not give its variant.
         * Look up the variant by its name instead.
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
         * This pair breaks the coins_ pattern. The variant, 2131298442, is only 1 above the base,
         * 2131298441, not 62. Its numbers are also far from the other coins_ values near
         * 2131296530.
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
         * color_add_zxg_text and color_jl_path follow the 11 gap seen in the bk_ group: 2131296471
         * and 2131296482, and 2131296472 and 2131296483. Their values sit inside that group's
         * range even though their names sort elsewhere.
         */
        public static final int color_add_zxg_text = 2131296471;
        public static final int color_add_zxg_text_black = 2131296482;
        public static final int color_fx_bg_apala = 2131296845;
        public static final int color_fx_bg_apala_black = 2131296856;
        /**
         * Most color_fx_ and found_ pairs use a gap of 11: 2131296841 and 2131296852.
         */
        public static final int color_fx_divider = 2131296841;
        public static final int color_fx_divider_black = 2131296852;
        public static final int color_fx_sub_text_color = 2131296846;
        public static final int color_fx_sub_text_color_black = 2131296857;
        public static final int color_fx_text_sharp_bg = 2131296843;
        public static final int color_fx_text_sharp_bg_black = 2131296854;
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
         * color_rdgb_list_bg has no "_black" partner. The same is true of color_sq_menu_indicator
         * and color_sq_title_bg. Code that switches to a variant by name must handle a base that
         * has no partner.
         */
        public static final int color_rdgb_list_bg = 2131297579;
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
        public static final int content_bg_color = 2131296262;
        public static final int content_bg_color_black = 2131296267;
        public static final int content_text_color = 2131296265;
        public static final int content_text_color_black = 2131296270;
        public static final int conversion_record_tab_tc = 2131298443;
        /**
         * The cr_ pairs use a gap of 11: 2131296653 and 2131296664.
         */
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
        /**
         * Unlike its found_ neighbours, this pair has a gap of 12: 2131296848 and 2131296860. This
         * is one more case where a fixed offset would land on the wrong entry.
         */
        public static final int found_color_bg = 2131296848;
        public static final int found_color_bg_black = 2131296860;
        public static final int found_jiqiao_title_text_color = 2131296844;
        public static final int found_jiqiao_title_text_color_black = 2131296855;
        /**
         * None of the fund_fund_detail_ entries has a "_black" partner. fund_inaccurate_text_color
         * has none either.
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
        /**
         * The fund_product_ pairs use a gap of 14: 2131296759 and 2131296773.
         */
        public static final int fund_product_active_bg = 2131296759;
        public static final int fund_product_active_bg_black = 2131296773;
        public static final int fund_product_active_top_bg = 2131296760;
        public static final int fund_product_active_top_bg_black = 2131296774;
        public static final int fund_product_bla_font = 2131296755;
        public static final int fund_product_bla_font_black = 2131296769;
        public static final int fund_product_bottom_bg = 2131296758;
        public static final int fund_product_bottom_bg_black = 2131296772;
        /**
         * No "_black" partner is listed for fund_product_dialog_bg, even though the other
         * fund_product_ entries above it have one.
         */
        public static final int fund_product_dialog_bg = 2131296763;
    }
}
