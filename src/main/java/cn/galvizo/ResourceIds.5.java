package cn.galvizo;

/**
 * Drawable resource IDs and color resource IDs as constants.
 */
public final class ResourceIds {

    /**
     * Every field here is a compile-time constant, so javac copies the number into each class that
     * reads it instead of reading it from this class at run time. After a value changes, every
     * reading class must be recompiled, or it keeps the old ID. Because they are constants, they
     * can also serve as case labels, and two equal values in one switch fail to compile.
     */
    public static final class Drawable2 {
        /**
         * Each value follows the Android resource ID layout 0xPPTTEEEE: a package byte, a type
         * byte and a 16-bit entry index. For example, 0x7f020402 splits into package 0x7f, type
         * 0x02 and entry 0x0402, which is 1026. Every constant in this class has type byte 0x02,
         * so none can equal a ColorIds value, whose type byte is 0x09.
         */
        public static final int sq_myself_menu_icon_black=0x7f020402;
        public static final int sq_rating_bar_full=0x7f020403;
        public static final int sq_select_rating_bar=0x7f020404;
        public static final int stock_chooser_blue_point=0x7f020405;
        /**
         * Names are sorted alphabetically, but the IDs do not follow that order, and a _black twin
         * has no fixed offset from its base. This one is 0x7f020523, which is 286 above
         * stock_chooser_blue_point at 0x7f020405, while stock_chooser_help and its twin differ by
         * only 1. Always look up a twin by its own constant, never by adding an offset to the base
         * ID.
         */
        public static final int stock_chooser_blue_point_black=0x7f020523;
        /**
         * Not every drawable has a _black twin. This one and stock_chooser_guanzhu have none, so
         * any code that pairs a name with its _black form must handle the case where no twin
         * exists.
         */
        public static final int stock_chooser_chuji=0x7f020406;
        public static final int stock_chooser_detail_list_foot_more_bg=0x7f02051d;
        public static final int stock_chooser_detail_list_foot_more_bg_black=0x7f02052d;
        public static final int stock_chooser_guanzhu=0x7f020407;
        public static final int stock_chooser_help=0x7f020408;
        public static final int stock_chooser_help_black=0x7f020409;
        public static final int stock_chooser_hint_item_bg=0x7f02040a;
        public static final int stock_chooser_lh_foot_item_bg=0x7f02040b;
        public static final int stock_chooser_lh_foot_item_bg_black=0x7f02040c;
        public static final int stock_chooser_lh_headview_bg=0x7f02051c;
        public static final int stock_chooser_lh_headview_bg_black=0x7f02052c;
        /**
         * This entry is 0x0510, far above its alphabetical neighbours near 0x040d. A constant's
         * position in the file never affects its value, so a new constant can go anywhere, but its
         * number must match the resource it names.
         */
        public static final int stock_chooser_menubar_background=0x7f020510;
        public static final int stock_chooser_menubar_background_black=0x7f02051f;
        public static final int stock_chooser_remen=0x7f02040d;
        public static final int stock_chooser_titlebar_back=0x7f02050f;
        public static final int stock_chooser_titlebar_back_black=0x7f02051e;
        public static final int stock_chooser_yicai_suggestion_bg=0x7f020513;
        public static final int stock_chooser_yicai_suggestion_bg_black=0x7f020522;
        public static final int stock_chooser_yicai_tuijian_star=0x7f020512;
        public static final int stock_chooser_yicai_tuijian_star_black=0x7f020521;
        public static final int stock_chooser_yicai_tuijian_title_bg=0x7f020511;
        public static final int stock_chooser_yicai_tuijian_title_bg_black=0x7f020520;
        public static final int stock_chooser_zt_discovery_title_icn=0x7f02051a;
        public static final int stock_chooser_zt_discovery_title_icn_black=0x7f02052a;
        public static final int stock_chooser_zt_predict_title_icn=0x7f020519;
        public static final int stock_chooser_zt_predict_title_icn_black=0x7f020529;
        public static final int stock_chooser_zt_suggestion_desc_bg=0x7f020516;
        public static final int stock_chooser_zt_suggestion_desc_bg_black=0x7f020526;
        public static final int stock_chooser_zt_suggestion_item_bg=0x7f02051b;
        public static final int stock_chooser_zt_suggestion_item_bg_black=0x7f02052b;
        public static final int stock_chooser_zt_top_list_icn=0x7f020517;
        public static final int stock_chooser_zt_top_list_icn_black=0x7f020527;
        public static final int stock_chooser_zt_top_list_title_icn=0x7f020518;
        public static final int stock_chooser_zt_top_list_title_icn_black=0x7f020528;
        public static final int stock_chooser_zt_view_history_bg=0x7f020515;
        public static final int stock_chooser_zt_view_history_bg_black=0x7f020525;
        /**
         * This entry has no _black twin, although the wanpan title below it has one.
         */
        public static final int stock_chooser_zt_wanpan_desc_bg=0x7f02040e;
        public static final int stock_chooser_zt_wanpan_title_bg=0x7f020514;
        public static final int stock_chooser_zt_wanpan_title_bg_black=0x7f020524;
        public static final int stock_price_down_drawable=0x7f02040f;
        public static final int stock_price_normal_drawable=0x7f020410;
        public static final int stock_price_up_drawable=0x7f020411;
        public static final int strock_oval_item_bg_red=0x7f020412;
        public static final int stroke_corners_radius_bg_blue=0x7f020413;
        public static final int stroke_corners_radius_bg_gray=0x7f020414;
        public static final int stroke_corners_radius_bg_gray2=0x7f020415;
        public static final int stroke_corners_radius_bg_gray_black=0x7f020416;
        public static final int stroke_corners_radius_bg_red=0x7f020417;
        public static final int stroke_corners_radius_bg_transparent=0x7f020418;
        public static final int stroke_corners_radius_bg_white=0x7f020419;
        public static final int stroke_corners_radius_bg_yellow=0x7f02041a;
        public static final int stroke_corners_radius_blue=0x7f02041b;
        public static final int stroke_corners_radius_border_blue=0x7f02041c;
        public static final int stroke_corners_radius_border_grey=0x7f02041d;
        public static final int stroke_corners_radius_border_red=0x7f02041e;
        public static final int stroke_corners_radius_border_white=0x7f02041f;
        public static final int stroke_corners_radius_gray_line=0x7f020420;
        public static final int stroke_corners_radius_left_red=0x7f020421;
        public static final int stroke_corners_radius_rect_dash_gray=0x7f020422;
        public static final int stroke_corners_radius_rect_dash_gray_black=0x7f020423;
        public static final int stroke_corners_radius_red=0x7f020424;
        public static final int stroke_corners_radius_right_red=0x7f020425;
        public static final int stroke_corners_radius_white=0x7f020426;
        public static final int stroke_corners_right_angle_grey=0x7f020427;
        public static final int stroke_frame_bg_blue=0x7f020428;
        public static final int subtitle=0x7f020429;
        public static final int subtitle_cblockpager_one=0x7f02042a;
        public static final int subtitle_g=0x7f02042b;
        public static final int subtitle_g_2=0x7f02042c;
        public static final int subtitle_g_3=0x7f02042d;
        public static final int subtitle_h=0x7f02042e;
        public static final int subtitle_h_2=0x7f02042f;
        public static final int subtitle_h_3=0x7f020430;
        public static final int subtitle_item_click=0x7f020431;
        public static final int suggest_edit_bg=0x7f020432;
        public static final int suggest_edit_bg_black=0x7f020433;
        public static final int system_btn_blue=0x7f020434;
        public static final int system_btn_clear=0x7f020435;
        public static final int system_btn_clear_black=0x7f020436;
        public static final int system_btn_gray=0x7f020437;
        public static final int system_btn_gray_black=0x7f020438;
        public static final int system_dialog_bg=0x7f020439;
        public static final int system_dot=0x7f02043a;
        public static final int sz=0x7f02043b;
        public static final int szpx_anniu=0x7f02043c;
        public static final int szpx_anniu_black=0x7f02043d;
        public static final int szpx_anniu_enable=0x7f02043e;
        public static final int szpx_anniu_sel=0x7f02043f;
        public static final int szpx_anniu_sel_black=0x7f020440;
        public static final int szpx_man=0x7f020441;
        public static final int szpx_pb_bg=0x7f020442;
        public static final int szpx_pb_bg_black=0x7f020443;
        public static final int szpx_progress_style=0x7f020444;
        public static final int szpx_progress_style_black=0x7f020445;
        public static final int t_dwonload_arrow_icon=0x7f020446;
        public static final int t_net_phone_icon=0x7f020447;
        public static final int t_offline_hear=0x7f020448;
        public static final int t_play_big=0x7f020449;
        public static final int t_play_small=0x7f02044a;
        public static final int t_video_play_icon=0x7f02044b;
        public static final int t_video_seekbar_thumb_btn=0x7f02044c;
        public static final int t_video_stop_icon=0x7f02044d;
        public static final int t_vip_icon=0x7f02044e;
        public static final int tabview_header_selecter=0x7f02044f;
        public static final int teacher_icon=0x7f020450;
        public static final int textsize_big_icon=0x7f020451;
        public static final int textsize_big_press_icon=0x7f020452;
        public static final int textsize_small_icon=0x7f020453;
        public static final int textsize_small_press_icon=0x7f020454;
        public static final int textsize_switch_left_drawable=0x7f020455;
        public static final int textsize_switch_left_press_drawable=0x7f020456;
        public static final int textsize_switch_right_drawable=0x7f020457;
        public static final int textsize_switch_right_press_drawable=0x7f020458;
        public static final int threeth_highness=0x7f020459;
        public static final int threeth_highness_black=0x7f02045a;
        public static final int tianjia=0x7f02045b;
        public static final int tip_bg=0x7f02045c;
        public static final int tip_inner_frame=0x7f02045d;
        public static final int title_actionbar_background=0x7f02045e;
        public static final int title_actionbar_background_black=0x7f02045f;
        public static final int title_actionbar_background_src=0x7f020460;
        public static final int titlebar_back=0x7f020461;
        public static final int titlebar_search=0x7f020462;
        public static final int tjyy=0x7f020463;
        public static final int toast_task_complete_bg=0x7f020464;
        public static final int toast_task_complete_bg_black=0x7f020465;
        public static final int today_hotstock_addstock_bg=0x7f020466;
        public static final int today_hotstock_listitem_zf_bg=0x7f020467;
        public static final int tool_tip_normal=0x7f020468;
        public static final int topic_detail_header_triangle=0x7f020469;
        public static final int topic_tag_select_shape_bg=0x7f02046a;
        public static final int topic_tag_top_shape_bg=0x7f02046b;
        public static final int touxiang_d=0x7f02046c;
        public static final int touxiang_x=0x7f02046d;
        public static final int trade_record_default=0x7f02046e;
        public static final int trade_tel_icon=0x7f02046f;
        public static final int training_offline_divider=0x7f020470;
        public static final int training_offline_divider_black=0x7f020471;
        public static final int trans=0x7f020472;
        public static final int tsdh_bkbs=0x7f020473;
        public static final int tsdh_bs=0x7f020474;
        public static final int tsdh_dh=0x7f020475;
        public static final int tsdh_dhjl=0x7f020476;
        public static final int tsdh_dhjl_black=0x7f020477;
        public static final int tsdh_hg_h=0x7f020478;
        public static final int tsdh_hg_n=0x7f020479;
        public static final int tsdh_hg_n_black=0x7f02047a;
        public static final int tsdh_jb=0x7f02047b;
        public static final int tsdh_jb_not_have=0x7f02047c;
        public static final int tsdh_jb_not_have_black=0x7f02047d;
        public static final int tsdh_lh=0x7f02047e;
        public static final int tsdh_locker=0x7f02047f;
        public static final int tsdh_locker_black=0x7f020480;
        public static final int tsdh_show_tip=0x7f020481;
        public static final int tsdh_show_tip_black=0x7f020482;
        public static final int tsdh_wddj=0x7f020483;
        public static final int tsdh_why=0x7f020484;
        public static final int tsdh_yc=0x7f020485;
        public static final int tsdh_yq=0x7f020486;
        public static final int tsdh_zltj=0x7f020487;
        public static final int tsdh_ztb=0x7f020488;
        public static final int tubiao_grzx=0x7f020489;
        public static final int tuijian=0x7f02048a;
        public static final int twoth_highness=0x7f02048b;
        public static final int twoth_highness_black=0x7f02048c;
        public static final int up_sign=0x7f02048d;
        public static final int update_version_bg=0x7f02048e;
        public static final int user_tip_arrow=0x7f02048f;
        public static final int user_tip_arrows=0x7f020490;
        public static final int v1_jcgn_jstq_icon=0x7f020491;
        public static final int v1_jcgn_swdh_icon=0x7f020492;
        public static final int v1_jcgn_ycyk_icon=0x7f020493;
        public static final int v1_tsgn_drbdg_icon=0x7f020494;
        public static final int v1_tsgn_drsdg_icon=0x7f020495;
        public static final int v1_zxgn_all_icon=0x7f020496;
        public static final int v2_tsgn_bsdyj_icon=0x7f020497;
        public static final int v2_tsgn_zdlh_icon=0x7f020498;
        public static final int v2_tsgn_zjsc_icon=0x7f020499;
        public static final int v2_tsgn_zjxc_icon=0x7f02049a;
        public static final int v2_zxgn_all_icon=0x7f02049b;
        public static final int v3_tsgn_sd_icon=0x7f02049c;
        public static final int v3_tsgn_vipsp_icon=0x7f02049d;
        public static final int v3_zxgn_all_icon=0x7f02049e;
        public static final int v4_zxgn_all_icon=0x7f02049f;
        public static final int v5_zxgn_all_icon=0x7f0204a0;
        public static final int v6_zxgn_all_icon=0x7f0204a1;
        public static final int v7_zxgn_all_icon=0x7f0204a2;
        public static final int v_tixing_left=0x7f0204a3;
        public static final int v_tixing_left_black=0x7f0204a4;
        public static final int v_tixing_right=0x7f0204a5;
        public static final int v_tixing_right_black=0x7f0204a6;
        public static final int video_controller_bg=0x7f0204a7;
        public static final int video_controller_bg_src=0x7f0204a8;
        public static final int video_controller_divider=0x7f0204a9;
        public static final int video_seekbar_progress=0x7f0204aa;
        public static final int video_seekbar_secondary_progress=0x7f0204ab;
        public static final int video_seekbar_style=0x7f0204ac;
        public static final int video_seekbar_thumb=0x7f0204ad;
        public static final int weclome_center_image=0x7f0204ae;
        public static final int weibo_dialog_bg=0x7f0204af;
        public static final int welcom_left_image=0x7f0204b0;
        public static final int whatsnew_title=0x7f0204b1;
        public static final int widget2_bg_left=0x7f0204b2;
        public static final int widget2_bg_middle=0x7f0204b3;
        public static final int widget2_bg_right=0x7f0204b4;
        public static final int widget_icon_4x3=0x7f0204b5;
        public static final int widget_icon_4x4=0x7f0204b6;
        public static final int widget_mncg_yk_bg=0x7f0204b7;
        public static final int widget_text_selected_bg=0x7f0204b8;
        /**
         * This pair, 0x7f020530 and 0x7f020531, are the highest IDs in the class. They sit between
         * entries near 0x7f0204b8, so the largest ID is not the last name in the list.
         */
        public static final int widget_title_bar_progress_bar=0x7f020530;
        public static final int widget_title_bar_progress_bar_black=0x7f020531;
        public static final int winow_background=0x7f0204b9;
        public static final int wizzard_arrow_up=0x7f0204ba;
        public static final int wizzard_btn_bg=0x7f0204bb;
        public static final int wizzard_ic_pull_refresh=0x7f0204bc;
        public static final int wuneirongtishi=0x7f0204bd;
        public static final int xgmm=0x7f0204be;
        public static final int xiaoxi=0x7f0204bf;
        public static final int xiaoxili=0x7f0204c0;
        public static final int xing=0x7f0204c1;
        public static final int xlistview_arrow=0x7f0204c2;
        public static final int xq=0x7f0204c3;
        public static final int xtzx=0x7f0204c4;
        public static final int xtzx_black=0x7f0204c5;
        public static final int xx=0x7f0204c6;
        public static final int xxgrxx=0x7f0204c7;
        public static final int ycdj_icon=0x7f0204c8;
        public static final int yicaitubiao=0x7f0204c9;
        public static final int yj=0x7f0204ca;
        public static final int yjfk=0x7f0204cb;
        public static final int ym_dapan_piccur_close=0x7f0204cc;
        public static final int ym_dapan_piccur_open=0x7f0204cd;
        public static final int ym_dapan_stock_selected=0x7f0204ce;
        public static final int ym_dapan_stock_unselected=0x7f0204cf;
        public static final int ym_hotstock_vp_bg=0x7f0204d0;
        public static final int ym_rating_blank=0x7f0204d1;
        public static final int ym_rating_full=0x7f0204d2;
        public static final int ym_rating_half=0x7f0204d3;
        public static final int ym_select_rating_bar=0x7f0204d4;
        public static final int yuandian=0x7f0204d5;
        public static final int yuandian_black=0x7f0204d6;
        public static final int yujinglingdang=0x7f0204d7;
        public static final int zaixianweituo=0x7f0204d8;
        public static final int zdlh_icon=0x7f0204d9;
        /**
         * This entry is 0x7f02050d, placed between 0x7f0204d9 and 0x7f0204da. Do not assume IDs
         * grow with alphabetical position.
         */
        public static final int zg_list_divider=0x7f02050d;
        public static final int zixun=0x7f0204da;
        public static final int zixun_black=0x7f0204db;
        public static final int zixunmove=0x7f0204dc;
        public static final int zjsc_icon=0x7f0204dd;
        public static final int zjxc_icon=0x7f0204de;
        public static final int zoomins=0x7f0204df;
        public static final int zoomins_un=0x7f0204e0;
        public static final int zoomouts=0x7f0204e1;
        public static final int zoomouts_un=0x7f0204e2;
        public static final int zs_h_down=0x7f0204e3;
        public static final int zs_h_up=0x7f0204e4;
        public static final int zs_h_up0=0x7f0204e5;
        public static final int zs_n_down=0x7f0204e6;
        public static final int zs_n_up=0x7f0204e7;
        public static final int zs_n_up0=0x7f0204e8;
        public static final int zx_info_hint_close=0x7f0204e9;
        public static final int zx_info_hint_open_bg=0x7f0204ea;
        public static final int zxg_guide=0x7f0204eb;
        public static final int zxg_guide_txt=0x7f0204ec;
        public static final int zxg_man_divider=0x7f0204ed;
        public static final int zxg_man_divider_black=0x7f0204ee;
    }

    /**
     * All color IDs use type byte 0x09, and their entries run from 0x0048 for bargain_title_bgd up
     * to 0x0887 for ab_tab_text_def_color. For example, ab_background at 0x7f090077 has entry
     * 0x77, which is 119.
     */
    public static final class ColorIds {
        public static final int ab_background=0x7f090077;
        public static final int ab_main_title=0x7f090078;
        public static final int ab_nav_background=0x7f090082;
        public static final int ab_nav_item_background_normal=0x7f090086;
        public static final int ab_nav_item_background_pressed=0x7f090087;
        public static final int ab_nav_item_background_selected=0x7f090088;
        public static final int ab_nav_text_color_normal=0x7f090083;
        public static final int ab_nav_text_color_pressed=0x7f090084;
        public static final int ab_nav_text_color_selected=0x7f090085;
        /**
         * This ID is 0x7f090886, which is 0x803 (2051) above ab_nav_text_color_normal at
         * 0x7f090083, even though the two are adjacent by name. Sorting or ranging by ID does not
         * keep related colors together.
         */
        public static final int ab_nav_text_def_color=0x7f090886;
        public static final int ab_sub_title=0x7f090079;
        public static final int ab_tab_background=0x7f09007b;
        public static final int ab_tab_item_background_normal=0x7f09007f;
        public static final int ab_tab_item_background_pressed=0x7f090080;
        public static final int ab_tab_item_background_selected=0x7f090081;
        public static final int ab_tab_text_color_normal=0x7f09007c;
        public static final int ab_tab_text_color_pressed=0x7f09007d;
        public static final int ab_tab_text_color_selected=0x7f09007e;
        public static final int ab_tab_text_def_color=0x7f090887;
        public static final int about_text_color=0x7f090053;
        public static final int add_zx_bg=0x7f0900d4;
        public static final int add_zx_bg_black=0x7f0900df;
        /**
         * Color twins also have no fixed offset. This _red and its _black twin are 110 apart
         * (0x2b3 to 0x321), while alert_bg_common and its twin are 111 apart (0x28f to 0x2fe).
         */
        public static final int alert_add_btn_color_red=0x7f0902b3;
        public static final int alert_add_btn_color_red_black=0x7f090321;
        public static final int alert_add_content_ckb=0x7f0902b0;
        public static final int alert_add_content_ckb_black=0x7f09031e;
        public static final int alert_add_edt_text_color=0x7f0902b4;
        public static final int alert_add_edt_text_color_black=0x7f090322;
        public static final int alert_add_hint=0x7f0902ac;
        public static final int alert_add_hint_black=0x7f09031a;
        public static final int alert_add_hint_fangfa_three_percent=0x7f0902ae;
        public static final int alert_add_hint_fangfa_three_percent_black=0x7f09031c;
        public static final int alert_add_lv_bgc=0x7f0902a0;
        public static final int alert_add_lv_bgc_black=0x7f09030f;
        public static final int alert_bg_common=0x7f09028f;
        public static final int alert_bg_common_black=0x7f0902fe;
        public static final int alert_his_label_bg=0x7f0902a8;
        public static final int alert_his_label_bg_black=0x7f090316;
        public static final int alert_list_title_tc=0x7f0902aa;
        public static final int alert_list_title_tc_black=0x7f090318;
        public static final int alert_list_title_tc_pf=0x7f0902ab;
        public static final int alert_list_title_tc_pf_black=0x7f090319;
        public static final int alert_lv_divider=0x7f0902a3;
        public static final int alert_lv_divider_black=0x7f090311;
        public static final int alert_manager_dele_bg=0x7f090290;
        public static final int alert_manager_dele_bg_black=0x7f0902ff;
        public static final int alert_manager_title=0x7f0902a1;
        public static final int alert_manager_title_black=0x7f090310;
        /**
         * This title has no _black twin, unlike the alert_manager_title entries around it.
         */
        public static final int alert_manager_title_round=0x7f0902a2;
        public static final int alert_nagevite_text_color=0x7f0902a5;
        public static final int alert_nagevite_text_color_black=0x7f090313;
        public static final int alert_nagevite_text_color_two=0x7f0902a7;
        public static final int alert_nagevite_text_color_two_black=0x7f090315;
        public static final int alert_quotelist_stockcode=0x7f090298;
        public static final int alert_quotelist_stockcode_black=0x7f090307;
        public static final int alert_quotelist_stockname=0x7f090297;
        public static final int alert_quotelist_stockname_black=0x7f090306;
        public static final int alert_setup_add_item_border=0x7f0902a4;
        public static final int alert_setup_add_item_border_black=0x7f090312;
        public static final int alert_tip_hint=0x7f0902ad;
        public static final int alert_tip_hint_black=0x7f09031b;
        public static final int alert_title=0x7f0902a9;
        public static final int alert_title_black=0x7f090317;
        public static final int alert_titlemenubar_bg=0x7f0902b5;
        public static final int alert_titlemenubar_bg_black=0x7f090323;
        public static final int alert_titlemenubar_ground_bg=0x7f0902b6;
        public static final int alert_titlemenubar_ground_bg_black=0x7f090324;
        public static final int alertadd_bg=0x7f0902bd;
        public static final int alertadd_bg_black=0x7f09032b;
        public static final int alertadd_gj_zx_yj_bg=0x7f0902be;
        public static final int alertadd_gj_zx_yj_bg_black=0x7f09032c;
        public static final int alertadd_good_area_bg=0x7f0902a6;
        public static final int alertadd_good_area_bg_black=0x7f090314;
        public static final int alertadd_goods_xinxi=0x7f0902af;
        public static final int alertadd_goods_xinxi_black=0x7f09031d;
        public static final int alertadd_view_bg_color=0x7f0902b2;
        public static final int alertadd_view_bg_color_black=0x7f090320;
        public static final int alertmanager_content_select_del_font_color=0x7f0902bc;
        public static final int alertmanager_content_select_del_font_color_black=0x7f09032a;
        public static final int alertmanager_goods_color=0x7f0902c0;
        public static final int alertmanager_goods_color_black=0x7f09032e;
        public static final int alertmanager_goods_color_cood_name=0x7f0902c1;
        public static final int alertmanager_goods_color_cood_name_black=0x7f09032f;
        public static final int alertmanager_last_bg=0x7f0902bf;
        public static final int alertmanager_last_bg_black=0x7f09032d;
        public static final int alertsets_bg_system=0x7f09027f;
        public static final int alertsets_bg_system_black=0x7f0902f0;
        public static final int alertsets_yjbg=0x7f09029f;
        public static final int alertsets_yjbg_black=0x7f09030e;
        public static final int alertsetup_background=0x7f090299;
        public static final int alertsetup_background_black=0x7f090308;
        public static final int alertsetup_check_maththree_content_font_color=0x7f0902bb;
        public static final int alertsetup_check_maththree_content_font_color_black=0x7f090329;
        public static final int alertsetup_down_zxgtj=0x7f09029d;
        public static final int alertsetup_down_zxgtj_black=0x7f09030c;
        public static final int alertsetup_editfont_color=0x7f0902b1;
        public static final int alertsetup_editfont_color_black=0x7f09031f;
        public static final int alertsetup_fangfa_one_code_bg=0x7f09029e;
        public static final int alertsetup_fangfa_one_code_bg_black=0x7f09030d;
        public static final int alertsetup_fangfa_two=0x7f09029b;
        public static final int alertsetup_fangfa_two_black=0x7f09030a;
        public static final int alertsetup_jyc=0x7f09029c;
        public static final int alertsetup_jyc_black=0x7f09030b;
        public static final int alertsetup_maththree_content_font_color=0x7f0902ba;
        public static final int alertsetup_maththree_content_font_color_black=0x7f090328;
        public static final int alertsetup_three=0x7f09029a;
        public static final int alertsetup_three_black=0x7f090309;
        /**
         * There is no base constant named background in this class, so a name ending in _black is
         * not always one half of a pair.
         */
        public static final int background_black=0x7f090049;
        public static final int background_down=0x7f090293;
        public static final int background_down_black=0x7f090302;
        public static final int background_up=0x7f090291;
        public static final int background_up_black=0x7f090300;
        public static final int background_up_down=0x7f090292;
        public static final int background_up_down_black=0x7f090301;
        public static final int bargain_title_bgd=0x7f090048;
        public static final int bengbeng_bg_color=0x7f090822;
        public static final int bengbeng_bg_color_black=0x7f090863;
        public static final int bengbeng_subtitle_bg_color=0x7f09081d;
        public static final int bengbeng_subtitle_bg_color_black=0x7f09085a;
        /**
         * bg at 0x7f0903e4 and bg_black at 0x7f09043c differ by 0x58, which is 88, a gap unlike
         * any other pair here.
         */
        public static final int bg=0x7f0903e4;
        public static final int bg_black=0x7f09043c;
    }

}
