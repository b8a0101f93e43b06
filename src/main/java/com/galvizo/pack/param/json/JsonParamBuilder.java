/*
 * Turns a Bundle into a ready-to-run YMJsonParam for one of ten background requests, selected by
 * the integer under "global_request_type". Each case picks a URL, attaches query or body
 * parameters, optional auth headers and polling interval, and names the parser or task class that
 * will handle the response by its class name. Most cases read the current user from DataCenter,
 * and cases 0 and 3 RSA-encrypt the visible user name before sending it. The method returns null
 * for unknown types, for case 0 when the user name is empty and for case 6 when no valid logged-in
 * user exists, so callers must check for null.
 */
package com.galvizo.pack.param.json;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galvizo.level2.service.YMAlertPush;

import com.galvizo.data.AppState;
import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AlertPullListParser;
import com.galvizo.pack.json.AlertRegistParser;
import com.galvizo.pack.json.FunctionTask;
import com.galvizo.pack.json.HDStateParser;
import com.galvizo.pack.json.ImageInfoParser;
import com.galvizo.pack.json.InfoRootParser;
import com.galvizo.pack.json.NewBootTipTask;
import com.galvizo.pack.json.ScrollInfoListTask;
import com.galvizo.pack.json.UpgradeInfoTask;
import com.galvizo.rsa.RsaEncryptor;

import java.net.URLEncoder;

public final class JsonParamBuilder {
    /**
     * Two minutes in milliseconds (2 × 60 × 1000 = 120000); used as the repeat interval for the
     * message-tip requests in cases 5 and 8.
     */
    public static int defaultTimeout = 2 * 60 * 1000;

    public static YMJsonParam buildParam(Bundle b) {
        YMJsonParam param = null;
        // Bundle.getInt returns 0 when the key is missing, so a Bundle without a type builds the
        // alert-registration request.
        int type = b.getInt("global_request_type");
        CUserInfo user = null;
        switch (type) {
            case 0: {
                // 注册预警
                user = DataCenter.getInstance().getUserInfo();
                String guuid = user.getVisibleUserName();

                String login1 = "-----注册预警---1---" + guuid;
                YMAlertPush.onRefreshed();

                // Without a user name there is nothing to register, so null is returned before any
                // request is built.
                if (TextUtils.isEmpty(guuid)) {
                    param = null;
                    break;
                }

                 String login2 = "-----注册预警---2---" + guuid;
                YMAlertPush.onRefreshed();

                param = new YMJsonParam(UrlConfig.getUserAddUrl());
                YMHttpRequestParams httpParams = new YMHttpRequestParams();
                // The encrypted value is trimmed and its newlines stripped so it fits on one line
                // as a parameter value.
                String enPwd = new RsaEncryptor().encrypt(guuid, "public_key.der");
                httpParams.put("guid", enPwd.trim().replace("\n", ""));
                httpParams.put("userType", user.loginType);		// 登录方式
                httpParams.put("deviceId", user.imei);				// 设备ID
                httpParams.put("token", "");
                httpParams.put("deviceName", URLEncoder.encode(Build.MODEL)); // 手机型号
                httpParams.put("deviceModel", URLEncoder.encode(user.platform)); // 手机平台
                httpParams.put("deviceVersion", URLEncoder.encode(Build.VERSION.RELEASE)); // 设备版本
                httpParams.put("version", CUserInfo.getAppVersion()); // 产品版本号
                httpParams.put("development", 0); // 开发标识
                // Status is 9 while AppState reports the app visible and 0 otherwise.
                httpParams.put("status", AppState.isVisible() ? 9 : 0); // 状态
                httpParams.put("platform", 10); // 平台
                httpParams.put("productId", Integer.valueOf(22)); // 产品ID
                httpParams.put("pushMode", 3); // 推送模式

                param.taskClassName = AlertRegistParser.class.getName();
                param.params = httpParams;
                break;
            }

            case 1: {
                // 启动图片
                CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
                // Missing width or height keys read as 0 and are still sent.
                int width = b.getInt("picWidth");
                int height = b.getInt("picHeight");

                StringBuffer sb = new StringBuffer(UrlConfig.getBootImgUrl());
                sb.append("?");

                sb.append("picWidth=").append(width);
                sb.append("&picHeight=").append(height);
                // getDoubleInfoUrl is appended as a ready-made query fragment, so it must not
                // begin with "&" or "?".
                sb.append("&").append(userInfo.getDoubleInfoUrl());
                param = new YMJsonParam(sb.toString());
                param.taskClassName = ImageInfoParser.class.getName();
                break;
            }

            case 2: {
                // 升级信息
                param = new YMJsonParam(UrlConfig.getConfigUpdateUrl());
                CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
                YMHttpRequestParams paramData = new YMHttpRequestParams();
                paramData.put("n_vendor", userInfo.sourceCode);
                paramData.put("n_platform", 10);
                paramData.put("deviceType", userInfo.platform);
                paramData.put("productId", 22);

                param.params = paramData;
                param.taskClassName = UpgradeInfoTask.class.getName();
                break;
            }

            case 3: {
                // 配置信息
                CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
                String ss = "";
                if (userInfo.status != 0) {
                    ss = String.valueOf(userInfo.status);
                }
                String guuid = userInfo.getVisibleUserName();
                StringBuffer requestUrl = new StringBuffer("https://mt.stockapp.example/platform/config/lite");

                YMHttpRequestParams httpParams = new YMHttpRequestParams();
                // An empty user name is sent as an empty guid rather than encrypted, so anonymous
                // users still get configuration.
                if (guuid == null || TextUtils.isEmpty(guuid)) {
                    guuid = "";
                    httpParams.put("guid", guuid);
                } else {
                    String enPwd = new RsaEncryptor().encrypt(guuid, "public_key.der");
                    httpParams.put("guid", enPwd.trim().replace("\n", ""));
                }
                httpParams.put("userType", userInfo.loginType);
                httpParams.put("deviceId", userInfo.imei);
                httpParams.put("deviceName", URLEncoder.encode(Build.MODEL));
                httpParams.put("deviceModel", URLEncoder.encode(userInfo.platform));// 手机平台
                httpParams.put("deviceVersion", URLEncoder.encode(Build.VERSION.RELEASE));
                // Any "Beta" text is removed from the app version before it is sent.
                httpParams.put("version", CUserInfo.getAppVersion().replace("Beta", ""));
                httpParams.put("development", 0);
                httpParams.put("status", AppState.isVisible() ? 9 : 0);
                httpParams.put("platform", 10);
                httpParams.put("pushMode", 3);
                httpParams.put("productId", 22);

                String doubleInfoUrl = userInfo.getDoubleInfoUrl();
                // With no fragment from the user, the cached count is reset to 0 and a fixed
                // default fragment is used instead.
                if (doubleInfoUrl == null || doubleInfoUrl.length() == 0) {
                    AppState.setCachedCount(0);
                    doubleInfoUrl = "fm=0&se=16";
                }

                int cache = AppState.getCachedCode();
                httpParams.put("ver", cache);
                httpParams.put("vendor", userInfo.sourceCode);

                // Unlike the cases that set param.params, here every parameter goes into the URL
                // itself, followed by the user fragment and the picture size.
                requestUrl.append(httpParams.toQueryString()).append("&").append(doubleInfoUrl);
                requestUrl.append("&picWidth=").append(b.getInt("picWidth"));
                requestUrl.append("&picHeight=").append(b.getInt("picHeight"));

                param = new YMJsonParam(requestUrl.toString());
                param.setHeaders(DataCenter.getInstance().getUserInfo().buildAuthHeaders());
                param.taskClassName = InfoRootParser.class.getName();
                break;
            }

            case 4: {
                // 滚动信息
                param = new YMJsonParam(b.getString("url"));
                param.taskClassName = ScrollInfoListTask.class.getName();
                // Repeats every 10 minutes (10 × 60 × 1000 = 600000 ms).
                param.interval = 10 * 60 * 1000;
                break;
            }
            case 5:
                // 消息提示及活动数据
                user = DataCenter.getInstance().getUserInfo();
                StringBuffer messageBbUrl = new StringBuffer(UrlConfig.messageBbUrl);

                YMHttpRequestParams msgTipbbParam = new YMHttpRequestParams();
                msgTipbbParam.put("d", user.infoTime);
                msgTipbbParam.put("ver", AppState.getTotalCount());

                messageBbUrl.append(msgTipbbParam.toQueryString()).append("&").append(user.getDoubleInfoUrl());
                // Joins the three refresh ids with underscores, e.g. ids 3, 0 and 7 give "3_0_7"
                // for topmsgid.
                String id = user.activityRefreshId + "_" + user.trainingRefreshId + "_"
                        + user.systemRefreshId;
                messageBbUrl.append("&Topbbid=" + user.notifyBb + "&Toptipid=" + user.notifyTip
                        + "&topmsgid=" + id);

                param = new YMJsonParam(messageBbUrl.toString());
                // Mode 1 is POST per YMHttpParam.requestMode.
                param.requestMode = 1;
                param.setHeaders(user.buildAuthHeaders());
                param.taskClassName = NewBootTipTask.class.getName();
                param.interval = defaultTimeout;

                break;
            // Cases 5, 8 and 6 have no braces, so their locals share the switch scope and need
            // distinct names.
            case 8:
                // 消息提示
                user = DataCenter.getInstance().getUserInfo();
                StringBuffer infotipUrl = new StringBuffer(UrlConfig.bootTipUrl);

                YMHttpRequestParams msgTipParam = new YMHttpRequestParams();
                msgTipParam.put("d", user.infoTime);
                msgTipParam.put("ver", AppState.getTotalCount());

                infotipUrl.append(msgTipParam.toQueryString()).append("&").append(user.getDoubleInfoUrl());

                param = new YMJsonParam(infotipUrl.toString());
                param.requestMode = 1;
                param.setHeaders(user.buildAuthHeaders());
                param.taskClassName = NewBootTipTask.class.getName();
                param.interval = defaultTimeout;

                break;
            case 7: {
                // 活动状态
                DataCenter.getInstance();
                StringBuffer sb = new StringBuffer(UrlConfig.getWhiteListUrl());
                // A separator is added only when the base URL is non-empty: "?" if it has no query
                // yet, "&" if it already has one.
                if (!TextUtils.isEmpty(sb.toString())) {
                    if (sb.toString().indexOf("?") < 0) {
                        sb.append("?");
                    } else {
                        sb.append("&");
                    }
                }

                user = DataCenter.getInstance().getUserInfo();
                String doubleInfoUrl = user.getDoubleInfoUrl();
                // Only the cached count is reset here; the fragment itself is not appended to this
                // URL.
                if (doubleInfoUrl == null || doubleInfoUrl.length() == 0) {
                    AppState.setCachedCount(0);
                }

                int vendor = user.sourceCode;
                sb.append("vd=").append(vendor);
                sb.append("&ar=").append(10);
                sb.append("&main=").append(1);

                // The version parameter is optional and omitted when the Bundle has no non-empty
                // "hd_ver".
                String ver = b.getString("hd_ver");
                if (!TextUtils.isEmpty(ver)) {
                    sb.append("&version=" + ver);
                }

                param = new YMJsonParam(sb.toString());
                param.taskClassName = HDStateParser.class.getName();
                break;
            }
            case 9: {
                // 功能配置
                StringBuffer configUrl = new StringBuffer(UrlConfig.functionConfigUrl);
                user = DataCenter.getInstance().getUserInfo();
                param = new YMJsonParam(configUrl.toString());
                param.requestMode = 1;
                param.taskClassName = FunctionTask.class.getName();
                param.setHeaders(user.buildAuthHeaders());
                break;
            }
            case 6:
                // 拉取预警
                user = DataCenter.getInstance().getUserInfo();
                // Both checks must pass; otherwise param stays null and nothing is requested.
                if (user.isLoggedInUser()) {
                    String idx = user.authUserId;

                    if (CUserInfo.isValidUid(idx)) {
                        param = new YMJsonParam(UrlConfig.getAlarmGetUrl());
                        YMHttpRequestParams httpParams = new YMHttpRequestParams();
                        httpParams.put("idx", idx);
                        httpParams.put("str", "1");
                        param.taskClassName = AlertPullListParser.class.getName();
                        param.params = httpParams;
                    }
                }
                break;
            default:
                break;
        }

        return param;

    }
}
