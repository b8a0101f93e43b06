/*
 * Appends the user's shared query string to a url, joined with ? or & depending on whether the url
 * already has a query. When that string is empty the fallback fm=0&se=16&mv=<SDK version> is used,
 * and any extra parameters from yp come last.
 */
package cn.galvizo;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMHttpRequestParams;

public final class UrlBuilder {
    public static String buildUrl(String url, YMHttpRequestParams yp) {
        String fnt = DataCenter.getInstance().getUserInfo().getDoubleInfoUrl();

        if (fnt == null || fnt.length() == 0) {
            DataCenter.getInstance().getUserInfo();
            fnt = "fm=0&se=" + 0x10 + "&mv=" + CUserInfo.getSdkVersion();
        }

        String url2 = url.contains("?") ?
                url + "&" + fnt :
                url + "?" + fnt;

        if (yp != null)
            url2 += yp.toExtraQueryString();
        return url2;
    }
}
