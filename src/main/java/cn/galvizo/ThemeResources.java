/*
 * Maps screen areas of the app to resource names: each static nested class groups the colours and
 * drawables for one area as strings of the form "type.name", such as "color.bk_background", where
 * the text before the first dot is "color" or "drawable". No method here reads, splits or resolves
 * these strings, and nothing here sets themeIndex. The fields are public, static and not final, so
 * any code may replace a value and every later reader sees the new text. Each nested class sets
 * its fields the first time it is used, separately from the outer class. MncgColorNames and
 * SqShouyiColorNames copy fields from other nested classes, so reading them first sets up the
 * classes they copy from.
 */
package cn.galvizo;

/**
 * Has no constructor and no instance fields, so Java supplies a public no-argument constructor,
 * and an instance would hold no state; every member is static and reached through the class name.
 * Setting up this outer class sets only themeIndex. A nested class such as QuoteColorNames fills
 * in its strings the first time code touches it, not when ThemeResources is first used.
 */
public final class ThemeResources {
    /**
     * The colour theme: 0 the light one, 1 the black one, whose resources ThemeUtil names with _black.
     * Nothing in this class assigns it, so it holds the int default 0 unless other code writes it.
     */
    public static int themeIndex;

    /**
     * 筹码分布
     */
    public static final class CbengbengColorNames {
        /**
         * Every value in CbengbengColorNames starts with "drawable." or "color."; the text before
         * the first dot names an Android resource type and the rest reads as a resource name, so
         * "drawable.cbengbeng_background" gives the type "drawable" and the name
         * "cbengbeng_background". The field name does not carry the type. Only the prefix of the
         * value tells whether an entry is a colour or a drawable.
         */
        public static String cbengbengBackground = "drawable.cbengbeng_background";
        public static String cbengbengTitleArrowPrev = "drawable.cbengbeng_title_arrow_prev";
        public static String cbengbengTitleArrowNext = "drawable.cbengbeng_title_arrow_next";
        /**
         * Field and value names switch here from the cbengbeng prefix to the shorter cbb prefix
         * and keep it for the colours that follow, while the three drawables in this class keep
         * cbengbeng; a search for resources of this class needs both prefixes.
         */
        public static String cbbTitleText = "color.cbb_title_text";
        public static String cbbSubtitleText = "color.cbb_subtitle_text";
        public static String cbbContentText = "color.cbb_content_text";
        public static String cbbButtonNormal = "color.cbb_button_normal";
        public static String cbengbengButtonBackground = "drawable.cbengbeng_button_background";
        public static String cbbButtonHighlight = "color.cbb_button_highlight";
        /**
         * Differs from cbengbengButtonBackground only by the suffix "_secondary";
         * cbbButtonTextSecondary below pairs with cbbButtonText in the same way.
         */
        public static String cbengbengButtonBackgroundSecondary = "drawable.cbengbeng_button_background_secondary";
        public static String cbbButtonText = "color.cbb_button_text";
        public static String cbbButtonTextSecondary = "color.cbb_button_text_secondary";
    }

    /**
     * 板块
     */
    public static final class BkColorNames {
        /**
         * BkColorNames lists six colour names, then after a blank line four drawable names; the
         * blank line only groups them and changes no value.
         */
        public static String bkBackground = "color.bk_background";
        public static String bkBorderColor = "color.bk_border_color";
        public static String bkBgColor = "color.bk_bg_color";
        public static String bkChartTextNormal = "color.bk_chart_text_normal";
        public static String bkPricePanelBackground = "color.bk_price_panel_background";
        /**
         * The value holds the word "color" twice: the first is the resource type before the dot,
         * and the second belongs to the name, so the resource name here is "color_jl_path", not
         * "jl_path".
         */
        public static String colorJlPath = "color.color_jl_path";

        public static String imgAnimRefresh = "drawable.img_anim_refresh";
        /**
         * HqColorNames.refresh holds the same text "drawable.refresh", but the two are separate
         * fields: assigning a new string to one leaves the other unchanged, and both name the same
         * resource only while their texts stay equal.
         */
        public static String refresh = "drawable.refresh";
        public static String btnFresh = "drawable.btn_fresh";
        /**
         * The text "drawable.search_hq" is held by six fields: this one, HqColorNames.searchHq,
         * AlertColorNames.searchHqAlt, McColorNames.searchHqAlt, MncgColorNames.searchHq and
         * QuoteColorNames.searchHq. Each is its own field, so a change meant for every screen must
         * be made in all six.
         */
        public static String searchHq = "drawable.search_hq";
    }

    /**
     * 交易
     */
    public static final class JyColorNames {
        /**
         * The "Alt" suffix is only on the field name; the value "color.jy_white" carries no suffix
         * and equals JyZgColorNames.jyWhite, just as jyBgAlt below equals JyZgColorNames.jyBg.
         */
        public static String jyWhiteAlt = "color.jy_white";
        public static String jyBgAlt = "color.jy_bg";
        public static String jyTelBg = "color.jy_tel_bg";
        public static String jyTelAddText = "color.jy_tel_add_text";
        public static String jyTextBig = "color.jy_text_big";
        public static String jyTextArea = "color.jy_text_area";
        public static String jyTextSmall = "color.jy_text_small";
        public static String jyBorderLine = "color.jy_border_line";
        public static String jyTitleBorderLine = "color.jy_title_border_line";
        public static String jyItemBg = "color.jy_item_bg";
        public static String jySearchTitleBg = "color.jy_search_title_bg";
        /**
         * Although the class name speaks of colours, JyColorNames ends with three drawable names;
         * here too the prefix of the value, not the class, tells which resource type an entry
         * names.
         */
        public static String strokeCornersRadiusBgWhite = "drawable.stroke_corners_radius_bg_white";
        public static String icZxgAdd = "drawable.ic_zxg_add";
        public static String animZhendonghua = "drawable.anim_zhendonghua";
    }

    /**
     * 行情首页
     */
    public static final class HqColorNames {
        /**
         * AlertColorNames.hqTitlebarBg holds the same text "color.hq_titlebar_bg", so both fields
         * name one title-bar colour while neither is reassigned.
         */
        public static String hqTitlebarBg = "color.hq_titlebar_bg"; 
        
        /**
         * Differs from hqMenubarTcN only in its last letter, and the value differs the same way,
         * "_h" against "_n"; the two are kept as separate colour names.
         */
        public static String hqMenubarTcH = "color.hq_menubar_tc_h";
        public static String hqMenubarTcN = "color.hq_menubar_tc_n";
        public static String hqMenubarBg = "color.hq_menubar_bg";
        public static String hqMenubarTopLineColor = "color.hq_menubar_topline_color";
        /**
         * The four menu icons here each have a partner below whose field adds "Checked" and whose
         * value adds "_checked", for example "drawable.hq_zixuan_icon" and
         * "drawable.hq_zixuan_icon_checked"; renaming one of a pair means renaming its partner to
         * keep the suffix pattern.
         */
        public static String hqZixuanIcon = "drawable.hq_zixuan_icon";
        public static String hqJiaoyiIcon = "drawable.hq_jiaoyi_icon";
        public static String hqRedianIcon = "drawable.hq_redian_icon";
        public static String hqWodeIcon = "drawable.hq_wode_icon";
        public static String hqZixuanIconChecked = "drawable.hq_zixuan_icon_checked";
        public static String hqJiaoyiIconChecked = "drawable.hq_jiaoyi_icon_checked";
        public static String hqRedianIconChecked = "drawable.hq_redian_icon_checked";
        public static String hqWodeIconChecked = "drawable.hq_wode_icon_checked";
        /**
         * Stands alone among the drawables here, with no "_checked" partner and no hq_ prefix in
         * its value.
         */
        public static String xtzx = "drawable.xtzx";
        
        /**
         * These three gift entries are colours; the gift entries after the next blank line mix a
         * drawable, giftCornersRadiusBg, with a colour, giftSubtitleText, so each entry's type has
         * to be read from its value.
         */
        public static String hqGiftBg = "color.hq_gift_bg";
        public static String hqGiftListBg = "color.hq_gift_list_bg";
        public static String hqGiftTextColor = "color.hq_gift_text_color";
        
        /**
         * Same text as BkColorNames.refresh, and searchHq below matches BkColorNames.searchHq;
         * HqColorNames keeps its own copies rather than reading those fields.
         */
        public static String refresh = "drawable.refresh";
        public static String searchHq = "drawable.search_hq";
        public static String giftCornersRadiusBg = "drawable.gift_corners_radius_bg";
        public static String giftSubtitleText = "color.gift_subtitle_text";
    }
    
    /**
     * 预警
     */
    public static final class AlertColorNames {
        
        /**
         * 预警添加
         */
        public static int alertSetupBtnPadding=cn.galvizo.newer.R.dimen.alert_setup_btn_padding;
        /**
         * This field and the one above hold int ids from cn.galvizo.newer.R.dimen, not "type.name"
         * strings like the rest of this class. They belong where a resource id is expected, not
         * where a name string is.
         */
        public static int alertSetupBtnPaddingLR=cn.galvizo.newer.R.dimen.alert_setup_btn_paddingLR;
        
        
        /**
         * 预警管理小项的名字
         */
        public static int   alertManagerGoodsName=cn.galvizo.newer.R.dimen.alert_manager_goods_name;        
        /**
         * 预警管理小项的code  此处的数字大小为 自选股管理中的小项code代码中的字体大小
         */
        public static int   alertManagerGoodsCode=cn.galvizo.newer.R.dimen.alert_manager_goods_code;        
        
        /**
         * 1像素线 
         */
        public static String linevertical = "color.linevertical_background";
               
        /**
         * 设置界面背景
         */
        public static String  alertsetupBackground  = "color.alertsetup_background";
        
        
        /**
         *保存删除
         */
        public static String  alertsetupThree="color.alertsetup_three";
        
        /**
         *方法设置下面
         */
        public static String  alertsetupFangfaTwo="color.alertsetup_fangfa_two";
        
        /**
         *界面设置一些颜色
         */
        public static String  alertsetupJyc="color.alertsetup_jyc";
        
        /**
         *我的自选
         */
        public static String  alertsetupDownZxgtj="color.alertsetup_down_zxgtj";
        
        /*
         * 头部背景
         */
        public static String hqTitlebarBg = "color.hq_titlebar_bg";
        
        /**
         * 预警根设置
         */
        public static  String  alertsetsBgSystem="color.alertsets_bg_system";
        /**
         * 预警整个背景
         */
        public static String   alertBgCommon="color.alert_bg_common";

        /**
         * 预警管理选择删除背景
         */
        public static String   alertManagerDeleBg="color.alert_manager_dele_bg";
        
        /**
         * 预警添加列表背景
         */
        public static String   alertAddLvBgc="color.alert_add_lv_bgc";

        /**
         * 预警添加提示
         */
        public static String   alertAddHint="color.alert_add_hint";

        /**
         * 预警提示
         */
        public static String   alertTipHint="color.alert_tip_hint";

        /**
         * 预警添加方法3颜色组合提示
         */
        public static String   alertAddHintFangfaThreePercent="color.alert_add_hint_fangfa_three_percent";
        
        /**
         * 预警添加信息背景
         */
        public static String   alertaddGoodsXinxi="color.alertadd_goods_xinxi";
        
        /**
         * 预警设置中玩法3的内容背景颜色
         */
        public static String   alertsetupMaththreeContentFontColor="color.alertsetup_maththree_content_font_color";

        /**
         * 预警设置中玩法3的内容定制未选中背景颜色
         */
        public static String   alertsetupCheckMaththreeContentFontColor="color.alertsetup_check_maththree_content_font_color";
 
        /**
         * 预警管理中选中项的删除字体颜色
         */
        public static String   alertmanagerContentSelectDelFontColor="color.alertmanager_content_select_del_font_color";
                
        /**
         * 预警报价列表股票名称
         */
        public static String   alertQuotelistStockname="color.alert_quotelist_stockname";
        
        /**
         * 预警方法顶部提示
         */
        public static String   alertNageviteTextColor="color.alert_nagevite_text_color";
        
        /**
         * 预警方法顶部提示
         */
        public static String   alertNageviteTextColorTwo="color.alert_nagevite_text_color_two";
        
        /**
         * 预警添加多选框颜色
         */
        public static String   alertAddContentCkb="color.alert_add_content_ckb";
        
        /**
         * 预警添加编辑框文本颜色
         */
        public static String   alertAddEdtTextColor="color.alert_add_edt_text_color";
        
        /**
         * 预警设置编辑框文本颜色
         */
        public static String   alertsetupEditfontColor="color.alertsetup_editfont_color";
        
        /**
         * 预警添加背景
         */
        public static String   alertaddBg="color.alertadd_bg";
        
        /**
         * 预警设置闪闪动颜色
         */
        public static String   alertaddGjZxYjBg="color.alertadd_gj_zx_yj_bg";
        
        /**
         * 预警管理底部字体样式
         */
        public static String   alertmanagerLastBg="color.alertmanager_last_bg";  
        
        /**
         * 预警管理自选列表内容字体颜色
         */
        public static String   alertmanagerGoodsColor="color.alertmanager_goods_color";

        /**
         * 预警管理自选列表内容字体颜色(英文代码)
         */
        public static String   alertmanagerGoodsColorCoodName="color.alertmanager_goods_color_cood_name";
        
        /**
         * 首页指示固定灯
         */
        public static String hqHomeIndcoterFixedRingview   = "color.hq_home_indcoter_fixed_ringview";
        
        /**
         * 首页指示滚动灯
         */
        public static String hqHomeIndcoterScrollRingview   = "color.hq_home_indcoter_scroll_ringview";
        
        
        /**
         * Lives in AlertColorNames and is reached as AlertColorNames.homeJiepain, though its value
         * starts with "home_"; the enclosing class sets only the qualified name used in code, not
         * the resource name.
         */
        public static String homeJiepain = "color.home_jiepain";
        // 顶部闪闪的点和字体颜色
        public static String tsdhShanjiaoxingFill = "color.tsdh_shanjiaoxing_fill";
        // 顶部闪闪倒三角的字体颜色
        public static String tsdhTabBarItemText = "color.tsdh_tab_bar_item_text";
        
        /**
         * The field name carries the word "drawable" but the value's name part is just
         * "alertsetup"; the colours above named "color.alertsetup_..." have a different type
         * prefix, so none of them shares this full string.
         */
        public static String drawableAlertsetup = "drawable.alertsetup";
        /**
         * 预警xml布局设置中的顶部搜索框中的搜索按钮
         */        
        public static String sousuo = "drawable.sousuo";
        /**
         * 预警添加保存button包含的背景图
         */
        public static String baocunAlert = "drawable.baocun_alert";
        /**
         * 预警添加，推荐选中按钮背景
         */
        public static String tuijian = "drawable.tuijian";
        /**
         * yuandian
         */
        public static String yuandian = "drawable.yuandian";
        /**
         * 行情列表中返回图标
         */
        public static String  titlebarBack="drawable.titlebar_back";
        /**
         * 预警设置-更改图片--此图片和行情的首页中title的右侧图片
         * 一样
         */
        public static String   searchHqAlt="drawable.search_hq";
        
        /**
         * 删除预警管理图片
         */        
        public static String alertmanagerdelet="drawable.alertmanagerdelet";
        
        
        /**
         * 预警设置标题条背景
         */     
        public static String  alertTitleBg="drawable.alert_title_bg";
        
        /**
         * 预警选择类别条目高亮背景
         */     
        public static String  alertSelectBg="drawable.alert_select_bg";

         /**
         * 预警删除背景
         */
        public static String addzxgRadioBtnAlt="drawable.addzxg_radio_btn";

        /**
         * 预警tag标签1
         */
        public static String   alertAddNavigateIcon1h  = "drawable.alert_add_navigate_icon1h";

        /**
         * 预警tag标签2
         */
        public static String   alertAddNavigateIcon2n  = "drawable.alert_add_navigate_icon2n";

        /**
         * 预警tag标签背景
         */
        public static String   alertAddNavigateBg  = "drawable.alert_add_navigate_bg";

        /**
         * 预警个数提示
         */
        public static String   alertDot  = "drawable.alert_dot";

        /**
         * 预警CheckBox
         */
        public static String   alertSetupCheck  = "drawable.alert_setup_check";
                
        /**
         * 预警添加，保存按钮背景
         */
        public static String baocunAlertAlt = "drawable.baocun_alert";

        /**
         * 预警编辑框背景
         */
        public static String editboxBackgroundNormal="drawable.editbox_background_normal";
        /**
         * 预警快捷选项按钮中的 股票
         */
        public static String gupiao="drawable.gupiao";
        /**
         * 预警快捷选项按钮中的 资讯图标
         */
        public static String zixun="drawable.zixun";
        /**
         * 预警设置-股票搜索框布局背景
         */
        public static String alertsetsMenutitleBg="drawable.alertsets_menutitle_bg";
        /**
         * 返回图标
         */
        public static String icZxgBackRef2 = "drawable.ic_zxg_back";
        /**
         * 返回图标
         */
        public static String icZxgBackAlt2 = "drawable.ic_zxg_back";
        /**
         * 预警设置顶部
         */
        public static String tsdhDhjlAlt="drawable.tsdh_dhjl";
        /**
         * 搜索界面顶部搜索框的背景图
         */
        public static String publicHomesetAlertManager="drawable.public_homeset_alert_manager";
        /**
         * 预警软件设置，各种ListView的背景
         */
        public static String sonierexportHeadTwoBg="color.sonierexport_head_two_bg";
        /**
         * 预警软件设置，点击后每种选择的ListView背景
         */
        public static String sonierexportListviewBg="color.sonierexport_listview_bg";
        /**
         * 预警软件设置，点击后字体背景
         */
        public static String sonierexportHeadtxtBg="color.sonierexport_headtxt_bg";
        /**
         * 预警软件设置，字体颜色
         */
        public static String sonierexportHeadtxtBgNormal="color.sonierexport_headtxt_bg_normal";
        
    }
    
    /**
     * 自选股
     */
    public static final class ZxgColorNames {
        /**
         * "color.white" is a plain colour name with no area prefix; McColorNames keeps mcWhite and
         * cWhite, whose values "color.mc_white" and "color.c_white" are different strings.
         */
        public static String white = "color.white";
        /**
         * buttonRed, commonRed and bottomRed hold three different names, "button_red",
         * "common_red" and "bottom_red", so each can be changed alone.
         */
        public static String buttonRed = "color.button_red";
        /**
         * 顶部和分割线
         */
        public static String commonRed = "color.common_red";
        /**
         * 删除自选股删除背景色
         */
        public static String bottomRed = "color.bottom_red";
        /**
         * 管家界面顶部背景(有两个渐变色)
         */
        public static String shapeGradientMncgHeader = "drawable.shape_gradient_mncg_header";
        /**
         * The one entry in ZxgColorNames with "blue" in its name; its value "color.common_blue"
         * shares the "common_" prefix with commonRed.
         */
        public static String commonBlue = "color.common_blue";
        /**
         * 管家界面顶部右边按钮背景
         */
        public static String strokeCornersRadiusRedAlt = "drawable.stroke_corners_radius_red";
        /**
         * 头部背景色
         */
        public static String tabBg = "color.tab_bg";
        /**
         * 底部背景
         */
        public static String menubarBg = "color.menubar_bg";
        /**
         * A colour name with no zxg_ prefix, like tabBg and menubarBg above; only the "color."
         * prefix ties it to a resource type.
         */
        public static String unfollowText = "color.unfollow_text";
        /**
         * line
         */
        public static String shapeDashBoder =  "drawable.shape_dash_boder";
        /**
         * item
         */
        public static String zxgMainAddFont="color.zxg_main_add_font";
        /**
         * 自选股界面add 按钮背景
         */
        public static String zxgMainAddFootBg="color.zxg_main_add_foot_bg";
        /**
         * 自选股界面返回按钮图标背景
         */
        public static String icZxgBackAlt="drawable.ic_zxg_back";
        /**
         * icZxgSearchAlt further down in this class holds the same text "drawable.ic_zxg_search",
         * so the class has two fields for one drawable name.
         */
        public static String icZxgSearch = "drawable.ic_zxg_search";
        /**
         * 自选股删除组名称背景
         */
        public static String zxgManDelTitleBg="color.zxg_man_del_title_bg";
        /**
         * 自选股删除组名称文字
         */
        public static String zxgManDelTitleTc="color.zxg_man_del_title_tc";
        /**
         * 自选股管理内容背景
         */
        public static String zxgManBg="color.zxg_man_bg";
        /**
         * AlertColorNames.addzxgRadioBtnAlt holds the same "drawable.addzxg_radio_btn", so the
         * alert and the ZxgColorNames screens name one drawable through two fields.
         */
        public static String addzxgRadioBtn="drawable.addzxg_radio_btn";
        /**
         * The stock name and stock code colours are separate names, "zxg_man_item_stock_name_tc"
         * and "zxg_man_item_stock_code_tc", so name and code text can differ in colour.
         */
        public static String zxgManItemStockNameTc ="color.zxg_man_item_stock_name_tc";
        public static String zxgManItemStockCodeTc="color.zxg_man_item_stock_code_tc";
        /**
         * Pairs with icZxgMoveTop below, whose value adds "_top" to this drawable name.
         */
        public static String icZxgMove="drawable.ic_zxg_move";
        public static String icZxgMoveTop="drawable.ic_zxg_move_top";
        public static String shapeOneKeyEmpty="drawable.shape_one_key_empty";
        public static String zxgManOneKeyDelTc="color.zxg_man_one_key_del_tc";
        /**
         * The text "drawable.stroke_corners_radius_red" is held by three fields: this one,
         * strokeCornersRadiusRedAlt earlier in this class and McColorNames.strokeCornersRadiusRed.
         * Each holds its own literal, so reassigning one leaves the others on the old name.
         */
        public static String strokeCornersRadiusRedCopy="drawable.stroke_corners_radius_red";
        public static String zxgManDelTc="color.zxg_man_del_tc";
        public static String icZxgSelected="drawable.ic_zxg_selected";
        public static String zxgTitleMenuBg="color.zxg_title_menu_bg";
        public static String zxgTitleMenuItemSepC="color.zxg_title_menu_item_sep_c";
        /**
         * Differs from zxgTitleMenuTcN only in its last letter; the values differ as "_s" against
         * "_n".
         */
        public static String zxgTitleMenuTcS="color.zxg_title_menu_tc_s";
        public static String zxgTitleMenuTcN="color.zxg_title_menu_tc_n";
        /**
         * Pairs with icZxgArrowUp below; the two values differ only by "_down" and "_up".
         */
        public static String icZxgArrowDown="drawable.ic_zxg_arrow_down";
        public static String icZxgArrowUp="drawable.ic_zxg_arrow_up";
        /**
         * The value's name part "bianji" has no zxg_ prefix, unlike most drawables in this class.
         */
        public static String bianji="drawable.bianji";
        public static String icZxgSearchAlt="drawable.ic_zxg_search";
        public static String zxgSetNameTc="color.zxg_set_name_tc";
        /**
         * Colour for item number text; its value "color.zxg_item_number_tc" follows the "_tc"
         * ending used by other colours in this class.
         */
        public static String zxgItemNumberTc="color.zxg_item_number_tc";
        /**         *          * 自选股管理引导页图片        */
        public static String zxgGuide ="drawable.zxg_guide";
        /**
         * Pairs with zxgGuide above by the suffix "_txt"; both are drawable names, not a drawable
         * and a colour.
         */
        public static String zxgGuideTxt = "drawable.zxg_guide_txt";
        /**
         * Same text as zxgTitleMenuItemSepC earlier in this class, so the two fields name one
         * colour until one of them is reassigned.
         */
        public static String zxgTitleMenuItemSepCAlt = "color.zxg_title_menu_item_sep_c";
        
      /**
       *  承重实线
       */
        public static String trainingOfflineDivider="drawable.training_offline_divider";
        
        
        
    }
    
    /**
     * 发现
     */
    public static final class FoundColorNames {
        /**
         * colorFxDividerAlt below holds the same "color.color_fx_divider"; as with colorJlPath,
         * the second "color" is part of the resource name "color_fx_divider".
         */
        public static String colorFxDivider = "color.color_fx_divider";
        public static String colorFxDividerAlt = "color.color_fx_divider";
        public static String foundColorBg = "color.found_color_bg";
        /**
         * The one drawable in FoundColorNames; the other three entries are colours.
         */
        public static String fxMoreTipIcon = "drawable.fx_more_tip_icon";
    }
    
    /**
     * ActionBar
     */
    public static final class ActionBarColorNames {
        public static String titleActionbarForeground = "color.title_actionbar_foreground";
        /**
         * One of five fields holding "drawable.ic_zxg_back": ActionBarColorNames.icZxgBackRef,
         * ZxgColorNames.icZxgBackAlt, AlertColorNames.icZxgBackRef2 and icZxgBackAlt2, and
         * McColorNames.icZxgBack. Despite the "Ref" suffix it holds its own literal and reads no
         * other field.
         */
        public static String icZxgBackRef = "drawable.ic_zxg_back";
    }
    
    /**
     * Holds two colour names that differ only by "label" and "sublabel"; the class has no
     * drawables.
     */
    public static final class PullToRefreshColorNames {
        public static String pullToRefreshHeaderLabel = "color.pull_to_refresh_header_label";
        public static String pullToRefreshHeaderSublabel = "color.pull_to_refresh_header_sublabel";
    }
    
    /**
     * Holds a pair of colour names that differ only by "_normal" and "_highlight".
     */
    public static final class CursorViewColorNames {
        public static String cursorViewNormal = "color.cursor_view_normal";
        public static String cursorViewHighlight = "color.cursor_view_highlight";
    }
    
    /**
     * 股票搜索 
     */
    public static final class StockChooserHintDialogNames {
        /**
         * Apart from this tab-bar colour and two drawables, the entries of this class share the
         * prefix "stock_chooser_hint_dlg_" in their values.
         */
        public static String stockChooserTabBarItemText = "color.stock_chooser_tab_bar_item_text";
        
        public static String appWidgetStockChooserHintBg = "drawable.app_widget_stock_chooser_hint_bg";        
        /**
         * The tag entries come in numbered pairs: tag1 and tag2 each get a background colour here
         * and a text colour below, named "_bg" and "_txt_clr".
         */
        public static String stockChooserHintDlgTag1Bg = "color.stock_chooser_hint_dlg_tag1_bg";
        public static String stockChooserHintDlgTag2Bg = "color.stock_chooser_hint_dlg_tag2_bg";
        
        public static String stockChooserHintDlgTag1TxtClr = "color.stock_chooser_hint_dlg_tag1_txt_clr";
        public static String stockChooserHintDlgTag2TxtClr = "color.stock_chooser_hint_dlg_tag2_txt_clr";
        public static String stockChooserHintDlgTitleTxtClr = "color.stock_chooser_hint_dlg_title_txt_clr";
        public static String stockChooserHintDlgMsgTxtClr = "color.stock_chooser_hint_dlg_msg_txt_clr";
        public static String stockChooserHintDlgLineClr = "color.stock_chooser_hint_dlg_line_clr";
        public static String stockChooserHintDlgBtnTxtClr = "color.stock_chooser_hint_dlg_btn_txt_clr";
        
        /**
         * Differs from stockChooserHintItemBg below both in type and name: this is
         * "color.stock_chooser_hint_dlg_item_bg", that is "drawable.stock_chooser_hint_item_bg",
         * without "dlg_".
         */
        public static String stockChooserHintDlgItemBg = "color.stock_chooser_hint_dlg_item_bg";
        public static String stockChooserHintItemBg = "drawable.stock_chooser_hint_item_bg";
        public static String stockChooserHintDlgItemTitleTxtClr = "color.stock_chooser_hint_dlg_item_title_txt_clr";
        public static String stockChooserHintDlgItemDescTxtClr = "color.stock_chooser_hint_dlg_item_desc_txt_clr";
    }
    
    /**
     * 股票搜索
     */
    public static final class StockChooserAdvanceNames {
        /**
         * The only field of StockChooserAdvanceNames; its value starts with "hq_" rather than
         * "stock_chooser_".
         */
        public static String hqStockChooserAdvanceCenter = "drawable.hq_stock_chooser_advance_center";
        
    }

    /**
     * The first entry's value starts with "quote_", the other three with "widget_title_bar_"; the
     * class groups them, but the names carry different prefixes.
     */
    public static final class WidgetTitleBarColorNames {
        public static String quoteTitleBarBgSharpeRise = "drawable.quote_title_bar_bg_sharpe_rise";
        public static String widgetTitleBarTitleTxtClr = "color.widget_title_bar_title_txt_clr";
        /**
         * Net-error background and text colour are two separate names, so one can change without
         * the other.
         */
        public static String widgetTitleBarNetErrNotifierBg = "color.widget_title_bar_net_err_notifier_bg";
        public static String widgetTitleBarNetErrTextClr = "color.widget_title_bar_net_err_text_clr";
    }
    
    /**
     * 牛金币
     */
    public static final class CoinsColorNames {
        /**
         * CoinsColorNames mixes colours and drawables; coinsGoldenCoinIcon and tsdhDhjl are
         * drawables, the rest colours.
         */
        public static String coinsCommonBackground = "color.coins_common_background";
        
        public static String coinsGoldenCoinIcon = "drawable.coins_golden_coin_icon";
        public static String coinsTaskHeaderItemBg = "color.coins_task_header_item_bg";
        /**
         * Holds the same "drawable.tsdh_dhjl" as AlertColorNames.tsdhDhjlAlt, as a separate
         * literal.
         */
        public static String tsdhDhjl = "drawable.tsdh_dhjl";
        
        public static String coinsTaskToastHint = "color.coins_task_toast_hint";
        public static String coinsTaskToastSubhint = "color.coins_task_toast_subhint";
    }
    
    
    /**
     * The only class here with a single colour and nothing else.
     */
    public static final class LoadingColorNames {
        /**
         * The value spells "loadding" with two d's while the field spells "loading"; a text search
         * for one spelling does not find the other.
         */
        public static String loadingBackground = "color.loadding_background";
    }

    /**
     * ShopColorNames fields ending in "Ref" hold plain literals: icShopBabyBgRef and
     * icShopGoldTotalRef have the same text as SignInColorNames.icShopBabyBg and icShopGoldTotal
     * but do not read those fields, unlike MncgColorNames.sqColumnDividerRef, which does.
     */
    public static final class ShopColorNames {
        public static String shopBg = "color.shop_bg";
        public static String shopGoldBg = "color.shop_gold_bg";
        public static String icShopBabyBgRef = "drawable.ic_shop_baby_bg";
        public static String icShopBaby = "drawable.ic_shop_baby";
        public static String icShopGoldTotalRef = "drawable.ic_shop_gold_total";
        /**
         * Same text as SignInColorNames.shopGoldCountTc, so the shop and sign-in screens name one
         * gold-count colour through two fields.
         */
        public static String shopGoldCountTc = "color.shop_gold_count_tc";
        public static String shopGoldCountLabelTc = "color.shop_gold_count_label_tc";
        public static String shopTaskTc = "color.shop_task_tc";
        public static String shopMyBabyTc = "color.shop_my_baby_tc";
        public static String icShopTrangle = "drawable.ic_shop_trangle";
        public static String shopItemLevelTc = "color.shop_item_level_tc";
        public static String shopItemNameTc = "color.shop_item_name_tc";
        public static String shopItemCostTc = "color.shop_item_cost_tc";
        public static String shopItemDescTc = "color.shop_item_desc_tc";
        /**
         * Pairs with shopItemInnerTvFontWhite below, whose value adds "_white".
         */
        public static String shopItemInnerTvFont = "color.shop_item_inner_tv_font";
        public static String shopItemInnerTvFontWhite = "color.shop_item_inner_tv_font_white";
        /**
         * The value starts with "sp_", not "shop_", so a search for "shop_" misses this drawable.
         */
        public static String spShopItemRoundWhite = "drawable.sp_shop_item_round_white";
        public static String icShopDefault = "drawable.ic_shop_default";
        public static String icShopHelp = "drawable.ic_shop_help";
    }

    /**
     * Unlike every other class here, the first ten values begin with "CColorFieds." rather than a
     * resource type, so anything that splits them at the first dot gets "CColorFieds" in front and
     * the field name after, such as "colorRiseTheme". The last two entries go back to the "color."
     * form.
     */
    public static final class ColorFieldNames {
        public static String colorOthersTheme = "CColorFieds.colorOthersTheme";
        public static String colorDefaultTheme = "CColorFieds.colorDefaultTheme";
        /**
         * Rise, fall and equal each get their own entry, colorRiseTheme, colorFallTheme and
         * colorEqualTheme, so each can be changed alone.
         */
        public static String colorRiseTheme = "CColorFieds.colorRiseTheme";
        public static String colorFallTheme = "CColorFieds.colorFallTheme";
        
        public static String colorEqualTheme = "CColorFieds.colorEqualTheme";
        public static String color5DaysTheme = "CColorFieds.color5DaysTheme";
        public static String colorDefaultTextTheme = "CColorFieds.colorDefaultTextTheme";
        public static String colorRgbVolumnTheme = "CColorFieds.colorRgbVolumnTheme";
        
        public static String colorRgbNameCodeTheme = "CColorFieds.colorRgbNameCodeTheme";
        public static String colorRgbTextTheme = "CColorFieds.colorRgbTextTheme";
        public static String colorRgbAmountTheme = "CColorFieds.colorRgbAmountTheme";
        public static String colorRgbMonoTheme = "CColorFieds.colorRgbMonoTheme";
        public static String colorHighLightTheme = "CColorFieds.colorHighLightTheme";
        public static String colorHighLightTextTheme = "CColorFieds.colorHighLightTextTheme";
        
        /**
         * From here on the class holds ordinary colour names again; these two do not follow the
         * "CColorFieds." form of the entries above.
         */
        public static String zdfTextWithBgColor = "color.zdf_text_with_bg_color";
        public static String scTabviewTitleZxgColor = "color.sc_tabview_title_zxg_color";
        
   }
    
    /**
     * KeyboardColorNames mixes colours with the drawables keyDigital, keyLeftSide, icKbDel and
     * shapeToastGrayCorner; the type of each entry comes from its prefix.
     */
    public static final class KeyboardColorNames {
        public static String kbBg = "color.kb_bg";
        public static String dividerKbBg = "color.divider_kb_bg";
        /**
         * Left-side letter keys get a text colour and a background colour, and the letter entries
         * below follow the same "_tc" and "_bg" pattern.
         */
        public static String kbLetterLeftSideTc = "color.kb_letter_left_side_tc";
        public static String kbLetterLeftSideBg = "color.kb_letter_left_side_bg";
        public static String kbNumTc = "color.kb_num_tc";
        public static String keyDigital = "drawable.key_digital";
        public static String keyLeftSide = "drawable.key_left_side";
        public static String kbLetterZmTc = "color.kb_letter_zm_tc";
        public static String kbLetterZmBg = "color.kb_letter_zm_bg";
        public static String kbLetterSearchTc = "color.kb_letter_search_tc";
        public static String kbOkBtnBg = "color.kb_ok_btn_bg";
        public static String icKbDel = "drawable.ic_kb_del";
        /**
         * kbSepNum and kbSepSide are separate colour names, so the two kinds of separator can take
         * different colours.
         */
        public static String kbSepNum = "color.kb_sep_num";
        public static String kbSepSide = "color.kb_sep_side";
        /**
         * A drawable, followed by the colour for text in the same toast; they carry different
         * prefixes, "shape_" and "letter_".
         */
        public static String shapeToastGrayCorner = "drawable.shape_toast_gray_corner";
        public static String letterToastTextColor = "color.letter_toast_text_color";
   }
    
    /**
     * 搜索框
     */
    public static final class GoodsSearchColorNames {
        /**
         * Most colour values here start with "gs_"; titlebarSearch, icTranLine and gsInputBg are
         * drawables.
         */
        public static String gsGoodsSearchbar = "color.gs_goods_searchbar";
        public static String titlebarSearch = "drawable.titlebar_search";
        public static String gsInputTc = "color.gs_input_tc";
        public static String gsCancelTc = "color.gs_cancel_tc";
        
        public static String gsRecentTipTc = "color.gs_recent_tip_tc";
        
        /**
         * Holds "drawable.ic_tran_line" like JyZgColorNames.icTranLineAlt, as a separate field.
         */
        public static String icTranLine = "drawable.ic_tran_line";        
        public static String gsItemBgNormal = "color.gs_item_bg_normal";
        public static String gsListItemHint = "color.gs_list_item_hint";
        /**
         * Adds "_added" to gsListItemHint, just as gsItemStocknameAddedTc below adds "_added" to
         * the stock name colour.
         */
        public static String gsListItemHintAdded = "color.gs_list_item_hint_added";
        
        public static String gsBg = "color.gs_bg";
        public static String gsDelRecentTc = "color.gs_del_recent_tc";
        public static String gsFootSplit = "color.gs_foot_split";

        public static String gsInputBg = "drawable.gs_input_bg";
        public static String gsItemStocknameTc = "color.gs_item_stockname_tc";
        public static String gsItemStocknameAddedTc = "color.gs_item_stockname_added_tc";
        public static String gsItemStockcodeTc = "color.gs_item_stockcode_tc";
        public static String gsEtHintTc = "color.gs_et_hint_tc";
    }

    /**
     * 行情->短线精灵->自选股首页
     */
    public static final class ZxColorNames {
        /**
         * Most values here start with "zx_", except infoHintWarnIc, fenxiang1, icZxLog and the
         * three shap_ drawables at the end.
         */
        public static String zxTabBarItemTextNormal = "color.zx_tab_bar_item_text_normal";
        public static String zxItemTitleFontNormal = "color.zx_item_title_font_normal";
        public static String zxItemDescFontNormal = "color.zx_item_desc_font_normal";
        public static String zxItemFontNormal = "color.zx_item_font_normal";
        /**
         * Pairs with zxItemBgNormal below; the values differ only by "_visited" and "_normal".
         */
        public static String zxItemBgVisited = "color.zx_item_bg_visited";
        public static String zxItemBgNormal = "color.zx_item_bg_normal";
        public static String zxItemGroupFont = "color.zx_item_group_font";        
        /**
         * zxInfoBlockBgAlt below holds the same "color.zx_info_block_bg", so the two fields name
         * one colour.
         */
        public static String zxInfoBlockBg = "color.zx_info_block_bg";
        public static String zxInfoBlockBgAlt = "color.zx_info_block_bg";
        public static String zxDetailBg = "color.zx_detail_bg";
        public static String zxMenuBarItemDrawableColor = "color.zx_menu_bar_item_drawable_color";
        public static String zxNavBarBg = "color.zx_nav_bar_bg";
        public static String zxDetailShareMenuBg = "color.zx_detail_share_menu_bg";
        public static String zxGroupBg = "color.zx_group_bg";
        public static String zxInfoHintBg = "color.zx_info_hint_bg";
        public static String infoHintWarnIc = "drawable.info_hint_warn_ic";
        public static String zxInfoHintTc = "color.zx_info_hint_tc";
        /**
         * The open and close hint drawables are separate names; the close one has no "_bg" ending.
         */
        public static String zxInfoHintOpenBg = "drawable.zx_info_hint_open_bg";
        public static String zxInfoHintClose = "drawable.zx_info_hint_close";
        
        /**
         * Cancel background and text colour of the share menu, named "_bg" and "_tc".
         */
        public static String zxShareCancelBg = "color.zx_share_cancel_bg";
        public static String zxShareCancelTc = "color.zx_share_cancel_tc";
        
        public static String fenxiang1 = "drawable.fenxiang1";
        public static String zxYdBg = "color.zx_yd_bg";
        public static String zxYdBlockBg = "color.zx_yd_block_bg";
        public static String icZxLog = "drawable.ic_zx_log";

        public static String zxGroupDivider = "color.zx_group_divider";        
                        
        /**
         * The three drawables differ only by "_green_bg", "_bg" and "_grey_bg"; their shared
         * prefix is "shap_", not "shape_".
         */
        public static String shapZxYanjiuNumGreenBg = "drawable.shap_zx_yanjiu_num_green_bg";
        public static String shapZxYanjiuNumBg = "drawable.shap_zx_yanjiu_num_bg";
        public static String shapZxYanjiuNumGreyBg = "drawable.shap_zx_yanjiu_num_grey_bg";
   }
    
    
    
    /**
     * 行情->短线精灵
     */
    public static final class JyZgColorNames {
        /**
         * The first two values equal JyColorNames.jyBgAlt and jyWhiteAlt, but they are separate
         * fields.
         */
        public static String jyBg = "color.jy_bg";
        public static String jyWhite = "color.jy_white";
        public static String zgTextGray = "color.zg_text_gray";
        public static String zgTextBlue = "color.zg_text_blue";
        public static String zgTextRed = "color.zg_text_red";
        public static String zgUpBg = "color.zg_up_bg";
        public static String zgUpTitleBg = "color.zg_up_title_bg";
        /**
         * Same text as zgTextBlue above, so JyZgColorNames holds two fields for one colour;
         * diagnoseDetailTitlebarBtnBgAlt likewise repeats diagnoseDetailTitlebarBtnBg.
         */
        public static String zgTextBlueAlt = "color.zg_text_blue";
        public static String zgListItemBg = "color.zg_list_item_bg";
        public static String zgListItemDetailBg = "color.zg_list_item_detail_bg";
        public static String cornersRadiusBg = "drawable.corners_radius_bg";
        public static String diagnoseDetailTitlebarBtnBg = "drawable.diagnose_detail_titlebar_btn_bg";
        public static String diagnoseDetailTitlebarBtnBgAlt = "drawable.diagnose_detail_titlebar_btn_bg";
        /**
         * A drawable whose value has no "zg_" prefix, as with cornersRadiusBg above.
         */
        public static String icSearchGoodsAdd = "drawable.ic_search_goods_add";
        public static String icTranLineAlt = "drawable.ic_tran_line";
    }
    
    /**
     * 我的->相关
     */
    public static final class McColorNames {
        /**
         * McColorNames holds about a hundred entries; most drawables come first and most colours
         * after titlebarBg, but the two kinds are mixed throughout.
         */
        public static String searchHqAlt = "drawable.search_hq";
        
        public static String mcTitleShareSelector = "drawable.mc_title_share_selector";
        /**
         * The value ends in "_0", and mcUserGoldSmall1 and mcUserLevelSmall1 below end in "_1";
         * each is a separate name.
         */
        public static String mncgIconUserLevel0 = "drawable.mncg_icon_user_level_0";
        public static String mcSigninIcon = "drawable.mc_signin_icon";
        
        public static String mcFeedbackIcon = "drawable.mc_feedback_icon";
        public static String mcGoldIcon = "drawable.mc_gold_icon";
        public static String mcRecommendFriends = "drawable.mc_recommend_friends";
        public static String mcSettingIcon = "drawable.mc_setting_icon";
        public static String mcAboutIcon = "drawable.mc_about_icon";
        public static String mcMsgIcon = "drawable.mc_msg_icon";
        
        public static String mcActivateIcon = "drawable.mc_activate_icon";
        public static String mcCheckupIcon = "drawable.mc_checkup_icon";
        public static String mcUpgradeIcon = "drawable.mc_upgrade_icon";
        public static String icJoinQqGroup = "drawable.ic_join_qq_group";
        
        /**
         * Pairs with mcNightIcon below; the two values differ only by "day" and "night".
         */
        public static String mcDayIcon = "drawable.mc_day_icon";
        public static String mcNightIcon = "drawable.mc_night_icon";
        
        
        public static String levelGoldRadiusBg = "drawable.level_gold_radius_bg";
        
        public static String mcUserGoldSmall1 = "drawable.mc_user_gold_small_1";
        public static String mcUserLevelSmall1 = "drawable.mc_user_level_small_1";

        public static String estockIcon = "drawable.estock_icon";
        public static String cradio = "drawable.cradio";
        
        public static String systemBtnClear = "drawable.system_btn_clear";
        public static String closeSelector = "drawable.close_selector";

        public static String mcCbSelector = "drawable.mc_cb_selector";
        public static String mcRbRegistSelector = "drawable.mc_rb_regist_selector";
        public static String mcRbSelector = "drawable.mc_rb_selector";
        
        public static String titlebarBg = "color.titlebar_bg";
        public static String seekbarImg = "drawable.seekbar_img";
        public static String seekbarThumb = "drawable.seekbar_thumb";
        /**
         * The field name shortens the value: "icV34Arrowright" holds
         * "drawable.icon_v3_4_arrowright", so search by the value, not the field name.
         */
        public static String icV34Arrowright = "drawable.icon_v3_4_arrowright";
        
        public static String xctLthjDrawMoremanagerMessagecenterState = "drawable.xct_lthj_draw_moremanager_messagecenter_state";
        public static String icActivityNew = "drawable.ic_activity_new";
        /**
         * One of three fields holding "drawable.stroke_corners_radius_red", with
         * ZxgColorNames.strokeCornersRadiusRedAlt and strokeCornersRadiusRedCopy.
         */
        public static String strokeCornersRadiusRed = "drawable.stroke_corners_radius_red";
        public static String strokeCornersRadiusRectDashGray = "drawable.stroke_corners_radius_rect_dash_gray";
        public static String strokeCornersRadiusBgGray = "drawable.stroke_corners_radius_bg_gray";
        public static String strockOvalItemBgRed = "drawable.strock_oval_item_bg_red";
        public static String mcRelListSelector = "drawable.mc_rel_list_selector";
        public static String mcLayoutDayBgSelector = "drawable.mc_layout_day_bg_selector";        
        public static String suggestEditBg = "drawable.suggest_edit_bg";
        public static String mcTopInfoBg = "drawable.mc_top_info_bg";
        
        /**
         * Title-bar background, list background and empty-text colour of the notification screen,
         * three separate colour names.
         */
        public static String notifyTitlebarBg = "color.notify_titlebar_bg";
        public static String notifyListBg = "color.notify_list_bg";
        public static String notifyEmptyText = "color.notify_empty_text";
        
        public static String commonTextEmpty = "drawable.common_text_empty";
        
        /**
         * Pairs with dueListBg below, as dueTitleText pairs with dueListText further on.
         */
        public static String dueTitleBg = "color.due_title_bg";
        public static String dueListBg = "color.due_list_bg";

        public static String mcLayoutBgGraySelector = "drawable.mc_layout_bg_gray_selector";
        
        public static String spTabBarItemTextNormal = "color.sp_tab_bar_item_text_normal";
        public static String spColorMenuIndicator = "color.sp_color_menu_indicator";        
        public static String spSystemTabviewBg = "color.sp_system_tabview_bg";
        
        public static String titlebarTitleText = "color.titlebar_title_text";
        public static String diagnoseTitleText = "color.diagnose_title_text";
        
        /**
         * These six values have no area prefix ("bg", "line_black", "item_bg" and so on), so they
         * read as shared names rather than ones limited to this class.
         */
        public static String bg = "color.bg";
        public static String lineBlack = "color.line_black";
        public static String itemBg = "color.item_bg";
        public static String mcWhite = "color.mc_white";
        public static String cWhite = "color.c_white";
        public static String cBlack = "color.c_black";
        
        public static String loginThirdPartTextClr = "color.login_third_part_text_clr";
        public static String loginForgetText = "color.login_forget_text";
        
        public static String loginLayoutEmptyBg = "color.login_layout_empty_bg";
        public static String loginEditText = "color.login_edit_text";
        
        /**
         * Blue and red login text are separate names, "login_text_blue" and "login_text_red".
         */
        public static String loginTextBlue = "color.login_text_blue";
        public static String loginTextRed = "color.login_text_red";
        
        public static String myDataTextValue = "color.my_data_text_value";
        
        public static String editNameText = "color.edit_name_text";
        public static String dueTitleText = "color.due_title_text";
        public static String dueListText = "color.due_list_text";
        
        public static String mcWebpageBg = "color.mc_webpage_bg";
        public static String textGray = "color.text_gray";
        public static String diagnoseWebBg = "color.diagnose_web_bg";

        public static String dataItemTitleBg = "color.data_item_title_bg";

        /**
         * Pairs with dueExpireDateColor; the values differ only by "expire_".
         */
        public static String dueDateColor = "color.due_date_color";
        public static String dueExpireDateColor = "color.due_expire_date_color";
        
        public static String icZxgBack = "drawable.ic_zxg_back";
        /** Title-bar button back to the home page. */
        public static String icHome = "drawable.ic_home";
   }

    /**
     * 管家
     */
    public static final class MncgColorNames {
        /**
         * Nearly all values here start with "mncg_"; guize, guyouhui, searchHq and the two big
         * check icons are exceptions, and the last two fields copy values from other classes.
         */
        public static String mncgForeground = "color.mncg_foreground";
        
        public static String mncgTitleForeground = "color.mncg_title_foreground";
        public static String mncgBackground = "color.mncg_background";
        public static String mncgBorder = "color.mncg_border";
        
        public static String mncgHomeMiddleBackground = "color.mncg_home_middle_background";
        public static String mncgHomeOpenBtn = "drawable.mncg_home_open_btn";
        
        public static String mncgHomeMiddleIconText = "color.mncg_home_middle_icon_text";
        public static String mncgHomeGameItemTitle = "color.mncg_home_game_item_title";
        
        public static String mncgHomeGameItemSummary = "color.mncg_home_game_item_summary";
        public static String mncgHomeGameItemDivider = "color.mncg_home_game_item_divider";
        
        
        public static String mncgSegmentBackground = "color.mncg_segment_background";
        public static String mncgSegmentButton = "color.mncg_segment_button";
        public static String mncgMyTradeButtonRed = "color.mncg_my_trade_button_red";
        public static String mncgYieldLineColor = "color.mncg_yield_line_color";
        /**
         * Start and end colours of the yield chart fill are kept as two separate names.
         */
        public static String mncgYieldChartFillStart = "color.mncg_yield_chart_fill_start";
        public static String mncgYieldChartFillEnd = "color.mncg_yield_chart_fill_end";
        public static String mncgYieldChartBackground = "color.mncg_yield_chart_background";
        public static String mncgYieldPopupWindowBackground = "drawable.mncg_yield_popup_window_background";
        /**
         * Next to mncgHjbTopHintBackground below, which is a drawable named "mncg_hjb_header_bg";
         * that field's name does not match its value, and this colour is a different resource with
         * a different name.
         */
        public static String mncgHjbHeaderBackground = "color.mncg_hjb_header_background";
        public static String mncgHjbTopHintBackground = "drawable.mncg_hjb_header_bg";
        public static String mncgHjbContentDhMiddleBackground = "color.mncg_hjb_content_dh_middle_background";
        public static String mncgBlockBackground = "drawable.mncg_block_background";
        public static String mncgTableHeaderBackground = "color.mncg_table_header_background";
        public static String mncgTableItemBackground = "color.mncg_table_item_background";
        public static String mncgContentText = "color.mncg_content_text";
        public static String mncgContentTextSecondary = "color.mncg_content_text_secondary";
        public static String mncgMyDetailsNavbarBackground = "color.mncg_my_details_navbar_background";
        public static String mncgGsbEntryItemBackground = "color.mncg_gsb_entry_item_background";
        public static String mncgGsbListItemLabelText = "color.mncg_gsb_list_item_label_text";
        public static String mncgGsbListItemValueText = "color.mncg_gsb_list_item_value_text";
        public static String mncgJygzListItemUsername = "color.mncg_jygz_list_item_username";
        public static String mncgJygzListItemLabelText = "color.mncg_jygz_list_item_label_text";
        public static String mncgJygzListItemValueText = "color.mncg_jygz_list_item_value_text";
        public static String mncgOthersListItemLabelText = "color.mncg_others_list_item_label_text";
        public static String mncgOthersListItemValueText = "color.mncg_others_list_item_value_text";
        public static String mncgSecushareListBlockBackground = "drawable.mncg_secushare_list_block_background";
        public static String mncgGsbListItemDataPanelBackground = "drawable.mncg_gsb_list_item_data_panel_background";
        public static String mncgMyAccountSecushareListItemBottomBarBackground = "color.mncg_my_account_secushare_list_item_bottom_bar_background";
        public static String mncgMyTradeNumberSelectorBackground = "color.mncg_my_trade_number_selector_background";
        public static String mncgMyTradePricePanelRightsizeText = "color.mncg_my_trade_price_panel_rightsize_text";
        public static String mncgMyTradePricePanelBackground = "color.mncg_my_trade_price_panel_background";
        public static String mncgHjbInZjBackground = "drawable.mncg_hjb_in_zj_background";
        public static String mncgHjbOutGoldBackground = "drawable.mncg_hjb_out_gold_background";
        public static String mncgMyTradeEditBackground = "drawable.mncg_my_trade_edit_background";
        public static String mncgRule = "drawable.mncg_rule";
        public static String guize = "drawable.guize";
        public static String guyouhui = "drawable.guyouhui";
        public static String searchHq = "drawable.search_hq";
        /**
         * Pairs with iconUncheckedBig; the values differ only by "checked" and "unchecked".
         */
        public static String iconCheckedBig = "drawable.icon_checked_big";
        public static String iconUncheckedBig = "drawable.icon_unchecked_big";
        public static String mncgYieldChartXMarkText = "color.mncg_yield_chart_x_mark_text";
        public static String mncgEmptyHint = "color.mncg_empty_hint";
        public static String mncgMyCancellationSubmitBackground = "drawable.mncg_my_cancellation_submit_background";
        public static String mncgEmptyHintBackground = "drawable.mncg_empty_hint_background";
        
        /**
         * Reads SqHomeColorNames.colorSqColumnDivider, a non-final field, when MncgColorNames is
         * first set up, which first sets up SqHomeColorNames if needed. It copies the text held at
         * that moment: if SqHomeColorNames.colorSqColumnDivider is set to "color.x" before that,
         * this becomes "color.x"; if it is set afterwards, this keeps
         * "color.color_sq_column_divider".
         */
        public static String sqColumnDividerRef = SqHomeColorNames.colorSqColumnDivider;
        /**
         * Copies SqZscqColorNames.zscqBg the same way, so it holds "color.sq_zscq_bg" unless that
         * field was reassigned before MncgColorNames was first used; later changes to either field
         * do not reach the other.
         */
        public static String zscqBgRef = SqZscqColorNames.zscqBg;
    }
    
    /**
     * 报价
     */
    public static final class QuoteColorNames {
        /**
         * QuoteColorNames holds the quote screen's colours and drawables; most values start with
         * "quote_", but several icons, such as iconMoreBuy, do not.
         */
        public static String quoteMoreListText = "color.quote_more_list_text";
        
        public static String searchHq = "drawable.search_hq";
        public static String bargainTitleBg = "drawable.bargain_title_bg";
        
        /**
         * Pairs with quoteIconBargainPageNext below; the values differ only by "prev" and "next".
         */
        public static String quoteIconBargainPagePrev = "drawable.quote_icon_bargain_page_prev";
        public static String quoteIconBargainPageNext = "drawable.quote_icon_bargain_page_next";
        
        /**
         * Pairs with quoteF10ItemBackgroundCurrent below, which adds "_current".
         */
        public static String quoteF10ItemBackground = "drawable.quote_f10_item_background";
        public static String quoteF10ItemBackgroundCurrent = "drawable.quote_f10_item_background_current";
        public static String quotePopupwindowBackground = "drawable.quote_popupwindow_background";
        /**
         * The right and left drawables are separate names, "v_tixing_right" and "v_tixing_left".
         */
        public static String vTixingRight = "drawable.v_tixing_right";
        public static String vTixingLeft = "drawable.v_tixing_left";
        public static String quotePopupWindowContainerBackground = "color.quote_popup_window_container_background";
        
        public static String commonIcMore = "drawable.common_ic_more";

        public static String quoteQuote5BackgroundText = "color.quote_quote5_background_text";
        
        /**
         * A colour whose value starts with "bengbeng_", not "quote_".
         */
        public static String bengbengSubtitleBgColor = "color.bengbeng_subtitle_bg_color";
        
        public static String quoteF10ContentDivider = "color.quote_f10_content_divider";
        public static String quoteF10ContentText = "color.quote_f10_content_text";
        
        public static String quoteBorder = "color.quote_border";
        
        public static String iconMoreAlert = "drawable.icon_more_alert";
        public static String iconMoreBuy = "drawable.icon_more_buy";
        public static String iconMoreLenovo = "drawable.icon_more_lenovo";
        /**
         * The field name starts with "drawable" and so does the value's name part: the resource
         * name here is "drawable_icon_more_single".
         */
        public static String drawableIconMoreSingle = "drawable.drawable_icon_more_single";
        public static String iconMoreSell = "drawable.icon_more_sell";
        public static String iconMoreShared = "drawable.icon_more_shared";
        
        public static String appQuoteMnmmIcon = "drawable.app_quote_mnmm_icon";
        public static String cstockQuoteJiaoyiIcon = "drawable.cstock_quote_jiaoyi_icon";
        
        /**
         * Pairs with quoteIconRemoveZxg; the values differ only by "add" and "remove".
         */
        public static String quoteIconAddZxg = "drawable.quote_icon_add_zxg";
        public static String quoteIconRemoveZxg = "drawable.quote_icon_remove_zxg";
        
        public static String quoteBottomBarBackground = "color.quote_bottom_bar_background";
        
        public static String quoteF10GroupTitleBackground = "color.quote_f10_group_title_background";
        
        /**
         * The current-price background and its price, average and amount-difference lines are four
         * separate colour names.
         */
        public static String quoteCurrPriceBackground = "color.quote_curr_price_background";
        public static String quoteCurrPriceLine = "color.quote_curr_price_line";
        public static String quoteCurrAvgLine = "color.quote_curr_avg_line";
        public static String quoteCurrAmtDiffLine = "color.quote_curr_amt_diff_line";
        
        public static String quoteTopTipBackground = "color.quote_top_tip_background";
        public static String quoteTopTipText = "color.quote_top_tip_text";
        
        public static String quoteBottomAddTextColor = "color.quote_bottom_add_text_color";
        
        public static String quoteTextMain = "color.quote_text_main";
        public static String quoteTextSecondary = "color.quote_text_secondary";
        public static String quoteTextLabel = "color.quote_text_label";
        
        public static String quoteForeground = "color.quote_foreground";
        public static String quoteCheckColor = "color.quote_check_color";
        public static String quoteLenovoForeground = "color.quote_lenovo_foreground";
        public static String quoteBackground = "color.quote_background";
        public static String quoteChartBackground = "color.quote_chart_background";
        public static String quotePricePanelBackground = "color.quote_price_panel_background";
        public static String quoteQuoteDownPanelBackground = "color.quote_quote_down_panel_background";
        public static String quoteChartTextNormal = "color.quote_chart_text_normal";
        /**
         * Up and down chart text are separate names, so the two can carry different colours.
         */
        public static String quoteChartTextUp = "color.quote_chart_text_up";
        public static String quoteChartTextDown = "color.quote_chart_text_down";
        public static String quoteChartBorder = "color.quote_chart_border";
        public static String quoteTextTitle = "color.quote_text_title";
        public static String quoteTextSubtitle = "color.quote_text_subtitle";
        public static String quoteTipTextColor = "color.quote_tip_text_color";
        
        public static String quoteChartContentText = "color.quote_chart_content_text";
        public static String quoteChartContentTextSecondary = "color.quote_chart_content_text_secondary";
        
        public static String quoteLonghuChartPieBorder = "color.quote_longhu_chart_pie_border";
        
        public static String quoteDownPanelBackground = "color.quote_down_panel_background";
        
        /**
         * Shares the "menu_bar_item_drawable_color" ending with
         * ZxColorNames.zxMenuBarItemDrawableColor, but the prefixes differ, so they are two
         * resources.
         */
        public static String quoteMenuBarItemDrawableColor = "color.quote_menu_bar_item_drawable_color";
        
        public static String quoteInfoListDividor = "color.quote_info_list_dividor";
        public static String quoteZjTitleText = "color.quote_zj_title_text";
        
        public static String menuBarDefBackground = "drawable.menu_bar_def_background";
        public static String quoteTabBarItemText = "color.quote_tab_bar_item_text";
   }
    
    
    /**
     * 搜才(高手在线)
     */
    public static final class ScColorNames {        
        /**
         * ScColorNames mixes values starting "sc_" with others such as "color_menu_indicator" and
         * "tabview_text_value_rise".
         */
        public static String scSystemBg = "color.sc_system_bg";
        public static String scBarColor = "color.sc_bar_color";
        public static String scMenubarTcBlue = "color.sc_menubar_tc_blue";
        public static String scTextRed = "color.sc_text_red";
        
        public static String scUpIcon = "drawable.sc_up_icon";
        public static String scTextFlatColor = "color.sc_text_flat_color";
        public static String scTableveiwTextColor = "color.sc_tableveiw_text_color";
        /**
         * scSystemTabviewBgAlt below holds the same "color.sc_system_tabview_bg".
         */
        public static String scSystemTabviewBg = "color.sc_system_tabview_bg";
        public static String scSystemTabviewBgAlt = "color.sc_system_tabview_bg";
        public static String scTableveiwRightTextColor = "color.sc_tableveiw_right_text_color";
        public static String scPopWinTextColor = "color.sc_pop_win_text_color";
        public static String overdateBtn = "drawable.overdate_btn";
        public static String scTableViewNameTextColor = "color.sc_table_view_name_text_color";
        public static String scTabBarItemTextHighlight = "color.sc_tab_bar_item_text_highlight";
        public static String tabviewHeaderSelecter = "drawable.tabview_header_selecter";
        
        public static String scMenuSelectedTcBlue = "color.sc_menu_selected_tc_blue";
        public static String scMenuUnselectedTcBlue = "color.sc_menu_unselected_tc_blue";
        public static String colorMenuIndicator = "color.color_menu_indicator";
        public static String colorListItemTextColor = "color.color_list_item_text_color";
        /**
         * Rise, drop and flat each get their own colour, and SqHomeColorNames repeats the pattern
         * with its own "color_sq_rdgb_text_" names.
         */
        public static String tabviewTextValueRise = "color.tabview_text_value_rise";
        public static String tabviewTextValueDrop = "color.tabview_text_value_drop";
        public static String tabviewTextValueFlat = "color.tabview_text_value_flat";
        
        public static String scTabviewTingpaiTextColor = "color.sc_tabview_tingpai_text_color";
        public static String colorMarketItemTextColor = "color.color_market_item_text_color";
        public static String scRightNextIcon = "drawable.sc_right_next_icon";
        
        public static String scTabviewLzgTitleTextColor = "color.sc_tabview_lzg_title_text_color";
        public static String scItemBg = "color.sc_item_bg";
        public static String scTableviewInfoFlagColor = "color.sc_tableview_info_flag_color";
        
        public static String scTablviewRefreshBg = "color.sc_tablview_refresh_bg";
        /**
         * Same text as SqHomeColorNames.listviewDivider, as a separate literal rather than a read
         * of that field.
         */
        public static String listviewDividerAlt = "drawable.listview_divider";

        /**
         * Three animation drawables differ by "_2" and "white_"; each is a separate name.
         */
        public static String animNiu = "drawable.anim_niu";
        public static String animNiu2 = "drawable.anim_niu_2";
        public static String animWhiteNiu = "drawable.anim_white_niu";
        public static String scCtableViewHeadBg = "color.sc_ctable_view_head_bg";
        
        public static String appIconShishi = "drawable.app_icon_shishi";
    }
    
    /**
     * 基金推荐
     */
    public static final class FundRecColorNames {
        /**
         * The values start with "fund_rec_"; the cursor pair differs by "normal" and "hight",
         * spelled as written.
         */
        public static String fundRecCycleRed = "color.fund_rec_cycle_red";
        public static String fundRecTopCursorNormalBg = "color.fund_rec_top_cursor_normal_bg";
        public static String fundRecTopCursorHightBg = "color.fund_rec_top_cursor_hight_bg";
    }
    
    /**
     * 股友提问
     */
    public static final class SqSfcColorNames {        
        /**
         * Values here start with "sq_sfc_".
         */
        public static String sqSfcBackground = "color.sq_sfc_background";
        public static String sqSfcListItemBackground = "color.sq_sfc_list_item_background";
        public static String sqSfcListItemDivider = "color.sq_sfc_list_item_divider";
        public static String sqSfcListItemBorder = "color.sq_sfc_list_item_border";
        /**
         * sqSfcSubmitBorder, sqSfcSubmitBorder1 and sqSfcSubmitBorder2 are three distinct names,
         * ending "border", "border1" and "border2".
         */
        public static String sqSfcSubmitBorder = "color.sq_sfc_submit_border";
        public static String sqSfcSubmitBackground = "color.sq_sfc_submit_background";
        public static String sqSfcSubmitBorder1 = "color.sq_sfc_submit_border1";
        public static String sqSfcSubmitBorder2 = "color.sq_sfc_submit_border2";
   }
    
    
    /**
     * 高手在线
     */
    public static final class SqHomeColorNames {     
        /**
         * 标签选中条的背景色
         */
        public static String colorSqMenuIndicator = "color.color_sq_menu_indicator";
        
        /**
         * 标签条的背景色
         */
        public static String colorSqTitleBg = "color.color_sq_title_bg";
        
        /**
         * 标签条的背景色
         */
        public static String sqSystemBg = "color.sq_system_bg";
        
        /**
         * 标签条的字体色
         */
        public static String colorSqTitleItemTextColor = "color.color_sq_title_item_text_color";
        
        /**
         * 标签条的选中字体色
         */
        public static String colorSqTitleItemTextColorSelected = "color.color_sq_title_item_text_color_selected";
                
        /**
         * Holds "drawable.listview_divider", the same text as ScColorNames.listviewDividerAlt.
         */
        public static String listviewDivider = "drawable.listview_divider";

        
        public static String sqMyselfMenuIcon = "drawable.sq_myself_menu_icon";

        public static String colorTeacherDetailBg = "color.color_teacher_detail_bg";
        
        public static String barsQuoteIcon = "drawable.bars_quote_icon";
        
        public static String fenxiang2 = "drawable.fenxiang2";
        public static String sqDividerColor = "color.sq_divider_color";
        
        /**
         * Rise, drop and flat text colours, with values prefixed "color_sq_rdgb_text_".
         */
        public static String colorSqRdgbTextRise = "color.color_sq_rdgb_text_rise";
        public static String colorSqRdgbTextDrop = "color.color_sq_rdgb_text_drop";
        public static String colorSqRdgbTextFlat = "color.color_sq_rdgb_text_flat";
        
        public static String sqRootViewBg = "color.sq_root_view_bg";
        public static String viewItemBg = "color.view_item_bg";
        
        /**
         * 行情首页市场左右列的分隔背景
         */
        public static String colorSqColumnDivider = "color.color_sq_column_divider";
        /**
         * Shares the "zdf_text" part with ColorFieldNames.zdfTextWithBgColor, but the two values
         * are different names.
         */
        public static String sqZdfTextColor = "color.sq_zdf_text_color";
        public static String sqTitleTextColor = "color.sq_title_text_color";
        public static String sqSubTitleTextColor = "color.sq_sub_title_text_color";
        
        public static String sqMenuBarBg = "color.sq_menu_bar_bg";
        
        /**
         * The home header, top item and normal item colours share the prefix "sq_stocks_home_";
         * the "nomal" spelling is part of the resource names as written.
         */
        public static String sqStocksHomeHeaderBg = "color.sq_stocks_home_header_bg";        
        public static String sqStocksHomeTopItemBg = "color.sq_stocks_home_top_item_bg";
        public static String sqStocksHomeNomalBg = "color.sq_stocks_home_nomal_bg";
        public static String sqStocksHomeNomalItemBg = "color.sq_stocks_home_nomal_item_bg";
        public static String sqStocksHomeNomalItemTitleColor = "color.sq_stocks_home_nomal_item_title_color";
        public static String sqStocksHomeNomalItemNameColor = "color.sq_stocks_home_nomal_item_name_color";
        public static String sqStocksHomeNomalItemTimeColor = "color.sq_stocks_home_nomal_item_time_color";
        /**
         * Reply and praise colours of a normal item, two separate names.
         */
        public static String sqStocksHomeNomalItemReplyColor = "color.sq_stocks_home_nomal_item_reply_color";
        public static String sqStocksHomeNomalItemPraiseColor = "color.sq_stocks_home_nomal_item_praise_color";
        
        /**
         * The "mszl_" entries are five separate colours for item background, bottom, title text
         * and lines.
         */
        public static String mszlItemBgColor = "color.mszl_item_bg_color";
        public static String mszlItemBottomBgColor = "color.mszl_item_bottom_bg_color";
        public static String mszlItemTxtTitleColor = "color.mszl_item_txt_title_color";
        public static String mszlItemFgLineColor = "color.mszl_item_fg_line_color";
        public static String mszlBottomLineColor = "color.mszl_bottom_line_color";

        public static String sqReplyBackground = "color.sq_reply_background";
        public static String sqReplyContentDivider = "color.sq_reply_content_divider";
        public static String sqReplyContent = "color.sq_reply_content";
        
        /**
         * The drawables at the end of SqHomeColorNames start with "myself_", "senior_" or "hot_",
         * not "sq_".
         */
        public static String myselfPingjia = "drawable.myself_pingjia";
        public static String myselfDianzhanD = "drawable.myself_dianzhan_d";
        public static String myselfCancalExceptionPlus = "drawable.myself_cancal_exception_plus";
        public static String myselfCancalException = "drawable.myself_cancal_exception";
        public static String seniorAnsonwer = "drawable.senior_ansonwer";
        public static String hotStockToGeguIcon = "drawable.hot_stock_to_gegu_icon";
   }
    
    /**
     * 高手在线
     */
    public static final class SqSeniorExpertColorNames {
        /**
         * The field names leave out parts the values contain: seniorExpertBackground holds
         * "color.sq_seniorexpert_background", and the rest add "list_item" too.
         * SqShouyiColorNames.seniorExpertDividerRef copies seniorExpertDivider.
         */
        public static String seniorExpertBackground = "color.sq_seniorexpert_background";
        public static String seniorExpertAnswerBackground = "color.sq_seniorexpert_list_item_answer_background";
        public static String seniorExpertAnswerLeftlineBackground = "color.sq_seniorexpert_list_item_answer_leftline_background";
        public static String seniorExpertQuestionTime = "color.sq_seniorexpert_list_item_question_time";
        public static String seniorExpertQuestionContent = "color.sq_seniorexpert_list_item_question_content";
        public static String seniorExpertAnswerTime = "color.sq_seniorexpert_list_item_answer_time";
        public static String seniorExpertAnswerContent = "color.sq_seniorexpert_list_item_answer_content";
        public static String seniorExpertDivider = "color.sq_seniorexpert_list_item_divider";
   }
    
 
    /**
     * 高手在线微信分享页面UI样式主题
     */
    public static final class SqWdColorNames {        
        /**
         * The values mostly start with "sq_wd_"; sqSdPrItemBg holds "sq_sd_pr_item_bg", with "sd"
         * as written.
         */
        public static String sqWdItemBg = "color.sq_wd_item_bg";
        public static String sqWdTextSubTc = "color.sq_wd_text_sub_tc";
        
        /**
         * Pairs with spSqSepPr below, which adds "_pr".
         */
        public static String spSqSep = "drawable.sp_sq_sep";
        public static String spSqSepPr = "drawable.sp_sq_sep_pr";
        public static String sqWdPrTitleBg = "color.sq_wd_pr_title_bg";
        public static String sqWdPrItemTitle = "color.sq_wd_pr_item_title";
        public static String sqSdPrItemBg = "color.sq_sd_pr_item_bg";        
        
        public static String sqWdBackground = "color.sq_wd_background";
        public static String sqWdListItemBackground = "color.sq_wd_list_item_background";
        public static String sqWdListItemDivider = "color.sq_wd_list_item_divider";
        public static String sqWdListItemBorder = "color.sq_wd_list_item_border";
        
        public static String sqWdListItemContent = "color.sq_wd_list_item_content";
        public static String sqWdListItemTime = "color.sq_wd_list_item_time";
   }
    
    
    /**
     * 高手在线微信分享页面UI样式主题
     */
    public static final class SqZscqColorNames {
        /**
         * Field names leave out the "sq_" the values contain, so zscqBg holds "color.sq_zscq_bg".
         * MncgColorNames.zscqBgRef copies this field.
         */
        public static String zscqBg = "color.sq_zscq_bg";
        public static String excisemakeCjtrz = "drawable.excisemake_cjtrz";
        
        public static String createTalkTc = "color.sq_create_talk_tc";
        
        /**
         * SqShouyiColorNames.sqItemBgRef copies this field, so reading that field first sets up
         * SqZscqColorNames.
         */
        public static String sqItemBg = "color.sq_item_bg";
        public static String icZsqcDefault = "drawable.ic_zsqc_default";
        public static String zscqTextNameTc = "color.sq_zscq_text_name_tc";
        
        public static String zscqSubTc = "color.sq_zscq_sub_tc";
        public static String zscqTzSep = "color.sq_zscq_tz_sep";
   }

    /**
     *  股币兑换
     */
    public static final class CrConversionColorNames {
        /**
         * Values start with "cr_" except the list separator, which starts with "cstock_".
         */
        public static String crBg = "color.cr_bg";
        public static String crItemBg = "color.cr_item_bg";
        public static String crItemTitle = "color.cr_item_title";
        public static String crItemDate = "color.cr_item_date";
        public static String cstockConversionRecordListSep = "drawable.cstock_conversion_record_list_sep";
        public static String icCrNoData = "drawable.ic_cr_no_data";
        public static String crEmptyTc = "color.cr_empty_tc";
        
    }
    
    /**
     *  每天签到
     */
    public static final class SignInColorNames {
        /**
         * Holds the same text as ShopColorNames.icShopBabyBgRef, and icShopGoldTotal and
         * shopGoldCountTc below match ShopColorNames entries too; the two classes keep separate
         * copies.
         */
        public static String icShopBabyBg = "drawable.ic_shop_baby_bg";
        public static String signinGoldLabelTc = "color.signin_gold_label_tc";
        public static String shopGoldCountTc = "color.shop_gold_count_tc";
        public static String icShopGoldTotal = "drawable.ic_shop_gold_total";
        /**
         * Tomorrow's gold, its label and the tomorrow tip are three colour names, each spelled
         * "tommorrow" as written.
         */
        public static String signinGetGoldTommorrowTc = "color.signin_get_gold_tommorrow_tc";
        public static String signinTommorrowTipTc = "color.signin_tommorrow_tip_tc";
        public static String signinGetGoldTommorrowLableTc = "color.signin_get_gold_tommorrow_lable_tc";
        public static String signinTipNormalTc = "color.signin_tip_normal_tc";
        public static String signinTipHighlightTc = "color.signin_tip_highlight_tc";
        public static String signinDayOfMonthTc = "color.signin_day_of_month_tc";
        
        public static String signinBg = "color.signin_bg";
    }
    
    /**
     * 收益排行榜
     */
    public static final class SqShouyiColorNames {        
        /**
         * The rank drawables go from first to fourth, with names spelled as written:
         * "first_highness", "twoth_highness", "threeth_highness", "fourth_highness".
         */
        public static String allMonthWeeksShouyi = "drawable.all_month_weeks_shouyi";
        public static String firstHighness = "drawable.first_highness";
        public static String twothHighness = "drawable.twoth_highness";
        public static String threethHighness = "drawable.threeth_highness";
        public static String fourthHighness = "drawable.fourth_highness";
        /**
         * The value holds two underscores, "shouyi__count_blue", as do the next two; a search for
         * "shouyi_count" with one underscore misses all three.
         */
        public static String shouyiCountBlue = "drawable.shouyi__count_blue";
        public static String shouyiCountYellow = "drawable.shouyi__count_yellow";
        public static String shouyiCount = "drawable.shouyi__count";
                 
        /**
         * Yellow, red and blue variants that share the prefix "cstock_highness_manstalks_shouyi_".
         */
        public static String cstockHighnessManstalksShouyiYellow = "drawable.cstock_highness_manstalks_shouyi_yellow";
        public static String cstockHighnessManstalksShouyiRed = "drawable.cstock_highness_manstalks_shouyi_red";
        public static String cstockHighnessManstalksShouyiBlue = "drawable.cstock_highness_manstalks_shouyi_blue";
        
        public static String itemViewBg = "color.item_view_bg";
        
        public static String itemNameColor = "color.item_name_color";

        /**
         * Copies SqZscqColorNames.sqItemBg when SqShouyiColorNames is first set up; a later change
         * to either field does not reach the other.
         */
        public static String sqItemBgRef = SqZscqColorNames.sqItemBg;
        
        
        /**
         * This field and the next copy the same field,
         * SqHomeColorNames.sqStocksHomeNomalItemTimeColor, so both start with equal text; since
         * each is its own field, assigning one later leaves the other unchanged.
         */
        public static String itemTimeColorPrimary = SqHomeColorNames.sqStocksHomeNomalItemTimeColor;
        public static String itemTimeColorSecondary = SqHomeColorNames.sqStocksHomeNomalItemTimeColor;        
        
        /**
         * Copies SqSeniorExpertColorNames.seniorExpertDivider, which holds
         * "color.sq_seniorexpert_list_item_divider" unless reassigned before this class is first
         * used.
         */
        public static String seniorExpertDividerRef = SqSeniorExpertColorNames.seniorExpertDivider;
        
        public static String itemViewDividerColor = "color.item_view_divider_color";
    
        /**
         * The two "rdgb_" colours here have no "sq_" prefix, unlike the "color_sq_rdgb_text_"
         * colours in SqHomeColorNames.
         */
        public static String rdgbTextRedBg = "color.rdgb_text_red_bg";
        public static String rdgbTextWhitegrayColor = "color.rdgb_text_whitegray_color";
        
   }

}
