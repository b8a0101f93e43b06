/*
 * Supplies backend endpoint addresses as static values. Fields exposed as public static strings
 * can be reassigned at run time, while getters that return literals always give the same value;
 * the private alert and socket fields are reachable only through their getters. getNewsUrl alone
 * picks among endpoints, by testing the security code's digit ranges and type.
 */
package com.galvizo.data;

import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;

/**
 * 后台交互的地址配置
 */
public final class UrlConfig {

    public static String getExperienceUrl() {
        return "http://mt.service.example/api/mobile/shop/Experiences";
    }
	
	////////////////////////////////////////////////////////////////////////
	//////预警相关URL地址//////////////////////////////////////////////////////
	private static String userAddUrl = "https://t.service.example/zl3/user/add.aspx";
	private static String alarmAddUrl = "https://t.service.example/zl3/alarm/add.aspx";
	private static String alarmGetUrl = "https://t.service.example/zl3/alarm/get.aspx";
	private static String alarmDeleteUrl = "https://t.service.example/zl3/alarm/delete.aspx";
	private static String alarmLogUrl = "https://t.service.example/zl3/alarm/log.aspx";
	
	/**
	 * These getters return private fields that nothing in this class reassigns, so their values
	 * stay fixed.
	 */
	public final static String getAlarmGetUrl(){
		return alarmGetUrl;
	}
	public final static String getUserAddUrl(){
		return userAddUrl;
	}
	public final static String getAlarmAddUrl(){
		return alarmAddUrl;
	}
	public final static String getAlarmDeleteUrl(){
		return alarmDeleteUrl;
	}
	public final static String getAlarmLogUrl(){
		return alarmLogUrl;
	}
	/**
	 * Reads wsUrl, declared further down; a method may use a later static field, and class
	 * initialization has finished before any call.
	 */
	public final static String getWsUrl(){
		return wsUrl;
	}
	//////////////////////////////////////////////////////////////////////////////////
	
	//////////////////////////////////////////////////////////////////////////////////
	//推送服务URL
	public static String pushUrl = "http://mt.service.example/platform/message/push";
	//轻推URL
	public static String litePushUrl = "https://mt.service.example/platform/message/litepush";
	//更新配置URL
	public static String configUpdateUrl = "http://mt.service.example/platform/config/update";
	//启动图URL
	public static String bootImgUrl = "http://mt.service.example/2pt/yx/GetBootImg";
	//消息URL
	public static String messageBbUrl = "https://mt.service.example/platform/message/bb";
	//启动提示
	public static String bootTipUrl = "https://mt.service.example/platform/message/boottip";
	//获得功能配置项
	public static String functionConfigUrl = "https://mt.service.example/platform/config/function";
	//获取Root信息URL
	public static String thinRootUrl = "http://mt.service.example/platform/config/getthinRoot";
	//更新配置URL
	public static String configUpdateUrlV2 = "http://mt.service.example/platform/config/update";
	//基金预警
	public static String fundAlertUrl = "http://192.168.19.9:9015/mobile/fund/Alert";
	//基金设置
	public static String fundSettingsUrl = "http://192.168.19.9:9015/mobile/fund/settings";
	
	//////////////////////////////////////////////////////////////////////////////////
	//////WebSocket服务地址
	private static String wsUrl = "https://t.service.example/zl3/ws/d.aspx";
	/**
	 * Returns the field, so a reassignment of configUpdateUrl elsewhere shows up here, unlike the
	 * getters that return literals.
	 */
	public static String getConfigUpdateUrl(){
		return configUpdateUrl;
	}
	//启动图URL
	public static final String getBootImgUrl(){
		return bootImgUrl;
	}
	//////////////////////////////////////////////////////////////////////////////////
	
	//热门推广地址
	public static final String getHotSpreadUrl(){
		return "http://wap2.service.example/spread/hot.aspx?t=1&eh=1";
	}
	
	//热门推广地址
	public static final String getHotSpreadUrlAlt(){
		return "http://wap2.service.example/spread/hot.aspx?t=1&eh=2";
	}
	
	//风险提示书地址
	public static final String getRiskNoticeUrl() {
		return "http://m.service.example/yhxy/fxts.html";
	}
	//版权信息链接
	public static final String getLicenseUrl() {
		return "http://mt.service.example/html/lite/license/master_edition.html";
	}
	//意见反馈提交地址
	public static final String getFeedbackUrl() {
		return "https://portal.service.example/mobile/feedback/insertfeedback.aspx";
	}
	
	//话费充值加载页面
	public static final String getPayUrl() {
		CUserInfo.isDebugMode();
		// The address ends with an empty phone key; buildPhoneUrl appends the encrypted number
		// directly after it.
		return "http://m.service.example/mobilePay/Default.aspx?yn=1&phone=";
	}
	
	//充值卡URL
	public static final String getFeeCardUrl() {
		return "http://mt.service.example/2pt/gd/feecard";
	}
	//获取短信验证码接口地址
	public static final String getVCodeUrl() {
		return "https://f.service.example/2pt/rg/getVCode";
	}
	
	//验证短信验证码
	public static final String checkVCodeUrl() {
		return "https://f.service.example/2pt/rg/chkVCode";
	}
	
	//手机注册
	public static final String getRegisterUrl() {
		return "https://f.service.example/2pt/rg/register";
	}
	
	//领取产品接口
	public static final String getActKeyUrl() {
		return "http://f.service.example/2pt/jhm/actKey";
	}
	
	//获取充值卡型接口
	public static final String getVerifyCardUrl() {
		return "http://f.service.example/2pt/Cz/verifyCard";
	}
	
	//购买充值卡
	public static final String getFeeCardPassUrl() {
		return "http://f.service.example/2pt/Cz/feeCardPass";
	}
	
	//pv uv 统计
	public static final String getPageAnalysisUrl() {
		return "https://mlog.service.example/ub/Action/PageAnalysis";
	}
	
	//APP加速
	public static final String getAccelerateUrl() {  
		return "http://192.168.19.9:9025/mobile/ub/Accelerate";
	}
	
	/**
	 * Starts from the per-code news endpoint with secuCode as a query parameter. It then switches
	 * to a fixed endpoint by category, checked in the order fund, bond, then index-or-fund or type
	 * 4, and the first match wins; codes matching none keep the per-code address.
	 */
	public static String getNewsUrl(int secuCode) {
		String url = "http://mt.service.example/platform/information/ggnews?secucode=" + secuCode;
		
		// && binds tighter than ||, so a fund is any of three cases: a code from 500000 to 599999
		// that is not a bond or future, a code whose value divided by 10000 is 115 to 118, or one
		// whose value divided by 1000000 is 9. Example: 510050 / 100000 = 5 picks the fund
		// endpoint unless it is a bond or future, and 1160000 / 10000 = 116 does too.
		boolean isFund = secuCode / 100000 == 5 && !QuoteFormatter.isBondOrFuture(secuCode) 
				|| secuCode / 10000 >= 115 && secuCode / 10000 <= 118
				|| secuCode / 1000000 == 9;
		if (isFund) {
			url = "http://t.service.example/2pt/zx/GetFundNews";
		} else if (QuoteFormatter.isBondCode(secuCode)) {
			url = "http://t.service.example/2pt/zx/GetBondNews";
		} else if (QuoteFormatter.isIndexOrFund(secuCode) || SecurityType.typeOfCode(secuCode) == 4) {
			url = "http://t.service.example/2pt/zx/GetBShareNews";
		}
		return url;
	}
	/**
	 * 活动状态（白名单弹窗）的URL地址
	 */
	public static String getWhiteListUrl() {
		return "http://mt.service.example/platform/config/whitelist";
	}

	/**
	 * 获取活动的URL地址
	 */
	public static String getActivityUrl() {
		return "http://f.service.example/activitycenter/act/getactivity";
	}
}
