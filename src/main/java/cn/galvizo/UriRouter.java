/*
 * Routes app links and push notification intents to pages, the dialer or web views. handleUrl
 * dispatches on the URI scheme: tel opens the dialer, three app schemes go to handlePageUri or
 * joinQQGroup by host, and http opens the in-app web page. handlePageUri reads a numeric pageId
 * and turns query parameters into a Bundle or page arguments. For some pages it also updates the
 * shared user info, then navigates through FragmentRouter. handleIntent tries handleUrl first and,
 * when that declines, falls back to a push payload bundle carried in the intent extras.
 */
package cn.galvizo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.FragWebPage;
import cn.galvizo.level2.CStock;
import cn.galvizo.widget.CBengbeng;

import com.galvizo.data.AppState;
import com.galvizo.data.CPageArguments;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;

import java.net.URLDecoder;

public final class UriRouter {
    /**
     * The four tables are flat key/value pairs read by findMappedValue: each even slot holds a
     * subType value from the link and the following odd slot the value applied to the page
     * arguments. No key appears in more than one table.
     */
    private static final int[] typeMapA = new int[]{
            140018, 4098
    };

    private static final int[] typeMapB = new int[]{
            140026, 266, 140027, 264, 140028, 267,
            140025, 265,
            140024, 268,
            140029, 288, 140030, 289,
            140036, 285,
            140038, 287,
            140037, 286
    };

    private static final int[] typeMapC = new int[]{
            140033, 17,
            140002, 18,
            140003, 19,
            140004, 20
    };

    private static final int[] typeMapD = new int[]{
            140034, 1
    };

    /**
     * Scans even indices only and returns the entry after a matching key, or -1 when the key is
     * absent. Example: key 140027 in typeMapB matches at index 2, so 264 is returned.
     */
    private static int findMappedValue(int[] mapTbl, int v) {
        int mappedValue = -1;
        for (int i = 0; i < mapTbl.length; i += 2)
            if (mapTbl[i] == v) {
                mappedValue = mapTbl[i + 1];
                break;
            }
        return mappedValue;
    }

    /**
     * Returns defaultValue when s is not a decimal int. Integer.valueOf also throws
     * NumberFormatException for null, so a missing parameter gets the default too.
     */
    private static int parseIntOr(String s, int defaultValue) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Returns true only when the intent is null or carries no data string. Once a data string is
     * present the result is false, whether or not a route was taken, even when handleUrl handled
     * it.
     */
    public static boolean handleIntent(BaseFragment frag, Intent intent) {
        boolean handled = true;

        if (intent != null) {
            String url = intent.getDataString();

            if (!TextUtils.isEmpty(url)) {
                // The push fallback runs only when handleUrl declined and a fragment is there to
                // navigate from.
                if (!handleUrl(frag, url) && !TextUtils.isEmpty(url) && frag != null) {
                    CStock app = CStock.getInstance();

                    if (app != null) {

                        Uri uri = Uri.parse(url);
                        String scheme = uri.getScheme();
                        uri.getHost();

                        if (!TextUtils.isEmpty(scheme)) {

                            Bundle passedIn = null;
                            // The push payload travels as a nested Bundle under
                            // EXTRA_KEY_BLOCKBUNDLE; without it nothing more happens.
                            Bundle bundle = intent.getExtras();
                            if (bundle != null)
                                passedIn = bundle.getBundle("EXTRA_KEY_BLOCKBUNDLE");

                            if (passedIn != null) {
                                // The back stack is popped to the HQ tag before the scheme is
                                // checked, so this happens for any scheme that carries the bundle,
                                // not only the two push schemes.
                                CStock.getInstance().popToTagWithFlags("HQ", 0);

                                if (scheme.equals("push_msg")) {

                                    if (CStock.getInstance() != null && passedIn != null) {

                                        int[] id_list = null;
                                        // The url and title stay empty when their keys are
                                        // missing.
                                        String id_url = "";
                                        String id_title = "";
                                        if (passedIn.containsKey("detail-id-list")) {
                                            id_list = passedIn.getIntArray("detail-id-list");
                                        }
                                        if (passedIn.containsKey("detail-content-url")) {
                                            id_url = passedIn.getString("detail-content-url");
                                        }
                                        if (passedIn.containsKey("detail-title")) {
                                            id_title = passedIn.getString("detail-title");
                                        }

                                        // A title containing that marker text opens the url
                                        // directly as a web page. Any other non-empty url goes to
                                        // page 250500 with the whole payload, and an empty url
                                        // opens nothing.
                                        if (!TextUtils.isEmpty(id_url) && id_title != null && id_title.contains("其它")) {
                                            CStock.getInstance().openWebPage(frag, id_url, id_title);
                                        } else if (!TextUtils.isEmpty(id_url)) {
                                            FragmentRouter.navigate(CStock.getInstance(), 250500, frag, passedIn);
                                        }
                                    }

                                } else if (scheme.equals("push_alert")) {
                                    if (CStock.getInstance() != null) {
                                        FragmentRouter.navigate(
                                                app, 250400,
                                                frag, passedIn);
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
        }

        return handled;
    }

    /**
     * Returns true when a route was started. It returns false for an empty url, a null fragment,
     * no current activity, a missing scheme, an unmatched scheme or host, a page link that
     * handlePageUri declines, or an http link while the fragment is already a FragWebPage.
     */
    public static boolean handleUrl(BaseFragment frag, String url) {
        boolean ret = false;
        if (!TextUtils.isEmpty(url) && frag != null) {
            Activity activity = CStock.getInstance();

            if (activity != null) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();

                if (!TextUtils.isEmpty(scheme)) {
                    if (scheme.equals("tel")) {
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
                        ret = true;
                    } else if (scheme.equals("emlite") || scheme.equals("emstock") || scheme.equals("emstockNew")) {
                        if ("page".equals(host)) {
                            ret = handlePageUri(activity, frag, uri);
                        } else if ("joinQQGroup".equals(host)) {
                            ret = joinQQGroup(activity, frag, uri);
                        }
                    } else if (scheme.equals("http")) {
                        // Inside a FragWebPage the link is left unhandled; from any other fragment
                        // it opens page 1000000 with the full url as frag_url.
                        if (!(frag instanceof FragWebPage)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("frag_url", url);
                            FragmentRouter.navigate(activity, 1000000, frag, bundle);
                            ret = true;
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Always returns true. If either listed client package is installed, the androidkey parameter
     * goes to the fragment; otherwise a one-button dialog reports the missing client and closes
     * when tapped.
     */
    private static boolean joinQQGroup(final Activity activity, final BaseFragment frag, Uri uri) {
        if (ApkInstaller.isInstalled(
                activity, "com.tencent.mobileqq")
                || ApkInstaller.isInstalled(
                activity, "com.tencent.qqlite")) {
            String key = uri.getQueryParameter("androidkey");
            frag.joinQQGroup(key);
        } else {
            new CBengbeng(activity)
                    .setMessage("对不起，您还没有安装QQ，请先安装QQ！")
                    .setType(9)
                    .setNegativeButtonText("确认")
                    .setTitle("提示")
                    .setOnActionListener(new CBengbeng.OnBengbengActionListener() {
                        @Override
                        public boolean onBengbengAction(CBengbeng bengbeng, int type, int which) {
                            bengbeng.dismiss();
                            return true;
                        }
                    })
                    .show();
        }

        return true;
    }

    /**
     * Returns false only when pageId is missing or not a number; otherwise the link counts as
     * handled and true comes back.
     */
    private static boolean handlePageUri(
            final Activity activity,
            final BaseFragment frag, Uri uri) {
        boolean handled = false;
        int pageId;
        try {
            // Integer.valueOf throws NumberFormatException for a null parameter as well, so a link
            // without pageId is declined here.
            pageId = Integer.valueOf(uri.getQueryParameter("pageId"));
        } catch (NumberFormatException e) {
            return false;
        }
        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
        // Guests who ask for page 160100 are sent to 162000 instead.
        if (pageId == 160100) {
            if (userInfo.isGuest()) {
                pageId = 162000;
            }
        }

        Bundle params = new Bundle();
        switch (pageId) {
            case 140000:
                int id = 1;
                int sortOrder = AppState.getSortOrder();
                String strIsFromTrader = uri.getQueryParameter("isFromTrade");
                String strFunctionID = uri.getQueryParameter("fk");
                String strMode = uri.getQueryParameter("subType");
                String strID = uri.getQueryParameter("stockId");

                // A missing or non-numeric fk falls back to the stored sort order, subType to 0
                // and stockId to 1. Example: fk=0&subType=140026&stockId=600 gives fk 0, mode
                // 140026 and id 600.
                int fk = TextUtils.isEmpty(strFunctionID) ?
                        sortOrder : parseIntOr(strFunctionID, sortOrder);
                int mode = !TextUtils.isEmpty(strMode) ? parseIntOr(strMode, 0) : 0;
                id = !TextUtils.isEmpty(strID) ? parseIntOr(strID, id) : id;
                boolean isFromTrader = !TextUtils.isEmpty(strIsFromTrader) ? strIsFromTrader.equalsIgnoreCase("true") : false;
                // 自选为空，特殊处理
                if (id <= 0) {
                    // A non-positive id means using the first stored optional stock id, or 1 when
                    // that list is empty.
                    CUserOptionalStockInfo optionalStock = DataCenter.getInstance().getUserOptionalStockInfo();
                    if (optionalStock.goodsIds.size() > 0)
                        id = optionalStock.goodsIds.get(0);
                    else
                        id = 1;
                }
                if (frag != null) {
                    // A positive type flagged as derivative opens in the plain quote view and
                    // skips the page arguments below.
                    short type = SecurityType.typeOfCode(id);
                    if (type > 0
                            && SecurityType.isDerivativeType(type)) {
                        CStock.getInstance().openQuote(frag, null, new int[]{id}, 0, null);
                        return true;
                    }

                    // fk 0 selects flags 16 and style -1, and any other fk selects 32 and 0; the
                    // style is narrowed to a byte when passed on.
                    int flags = 32;
                    int style = 0;
                    if (fk == 0) {
                        flags = 16;
                        style = -1;
                    }
                    CPageArguments args = new CPageArguments(flags);
                    // Each table is tried in turn with the subType value, and because their keys
                    // never overlap, at most one setter runs. Example: mode 140026 misses typeMapA
                    // and typeMapD and hits typeMapB, so setFlags(266) runs; mode 140002 leads to
                    // setVariant(18).
                    int v = findMappedValue(typeMapA, mode);
                    if (v != -1)
                        args.setMode(v);
                    v = findMappedValue(typeMapD, mode);
                    if (v != -1)
                        args.setOptions(v);
                    v = findMappedValue(typeMapB, mode);
                    if (v != -1)
                        args.setFlags(v);
                    v = findMappedValue(typeMapC, mode);
                    if (v != -1)
                        args.setVariant(v);
                    // isFromTrade counts only when it equals true ignoring case; a missing
                    // parameter means false.
                    args.setEnabled(isFromTrader);

                    int[] ids = new int[]{id};
                    CStock.getInstance().openQuoteWithStyle(
                            frag, null, ids, 0, args, (byte) style
                    );
                }
                // This case returns directly and so skips the FragmentRouter call at the end.
                return true;
            case 1000000:
                try {
                    // A missing or undecodable url is caught and swallowed, so frag_url stays
                    // unset while the item index is still added.
                    String strUrl = uri.getQueryParameter("url");
                    params.putString("frag_url", URLDecoder.decode(strUrl, "utf-8"));
                } catch (Exception e) {
                }
                // the web page also takes the item index
            case 210000:
                int type = 0;
                String strtype = uri.getQueryParameter("type");
                // A missing type gives item index 0.
                type = TextUtils.isEmpty(strtype) ? 0 : Integer.valueOf(strtype);

                params.putInt("item_index", type);
                break;
            case 160300:
                String strPageType = uri.getQueryParameter("type");
                // type is put only when present, so the target page sees no key rather than a
                // default value.
                if (!TextUtils.isEmpty(strPageType)) {
                    params.putInt("type", Integer.valueOf(strPageType));
                }
                break;
            // Applies the link's zoneId to the shared user info and makes sure a counter account
            // exists. Each non-empty userId, szAccount and shAccount is then copied into that
            // account and into the page params. This case also passes the token through.
            case 130600:

                String token = uri.getQueryParameter("token");
                String zoneId = uri.getQueryParameter("zoneId");
                userInfo.setUserIdText(zoneId);
                params.putString("token", token);
                CMncgCounterAccount account = userInfo.getCounterAccount();
                if (account == null) {
                    account = new CMncgCounterAccount();
                    userInfo.setCounterAccount(account);
                }
                String userId = uri.getQueryParameter("userId");
                String szAccount = uri.getQueryParameter("szAccount");
                String shAccount = uri.getQueryParameter("shAccount");
                if (!TextUtils.isEmpty(userId)) {
                    params.putString("userId", userId);
                    account.setUserId(userId);
                }
                if (!TextUtils.isEmpty(szAccount)) {
                    params.putString("szAccount", szAccount);
                    account.setSzAccount(szAccount);
                }
                if (!TextUtils.isEmpty(shAccount)) {
                    params.putString("shAccount", shAccount);
                    account.setShAccount(shAccount);
                }
                break;
            case 131500:
                // The same account update as page 130600, but without a token.
                String zoneId2 = uri.getQueryParameter("zoneId");
                userInfo.setUserIdText(zoneId2);
                CMncgCounterAccount account2 = userInfo.getCounterAccount();
                if (account2 == null) {
                    account2 = new CMncgCounterAccount();
                    userInfo.setCounterAccount(account2);
                }
                String userId2 = uri.getQueryParameter("userId");
                String szAccount2 = uri.getQueryParameter("szAccount");
                String shAccount2 = uri.getQueryParameter("shAccount");
                if (!TextUtils.isEmpty(userId2)) {
                    params.putString("userId", userId2);
                    account2.setUserId(userId2);
                }
                if (!TextUtils.isEmpty(szAccount2)) {
                    params.putString("szAccount", szAccount2);
                    account2.setSzAccount(szAccount2);
                }
                if (!TextUtils.isEmpty(shAccount2)) {
                    params.putString("shAccount", shAccount2);
                    account2.setShAccount(shAccount2);
                }
                break;
            case 240300:
                String url = "";
                // A missing or undecodable url leaves the empty default; type and secuCode go
                // through as raw strings and may be null.
                try {
                    String sUrl = uri.getQueryParameter("url");
                    url = URLDecoder.decode(sUrl, "utf-8");
                } catch (Exception e) {
                }
                String type2 = uri.getQueryParameter("type");
                String code = uri.getQueryParameter("secuCode");
                params.putString("KEY_HOTSTOCKDETAIL_URL", url);
                params.putString("KEY_HOTSTOCKDETAIL_TYPE", type2);
                params.putString("KEY_HOTSTOCKDETAIL_SECUCODE", code);
                break;
            case 240400:

                String url2 = "";
                try {
                    String sUrl = uri.getQueryParameter("url");
                    url2 = URLDecoder.decode(sUrl, "utf-8");
                } catch (Exception e) {
                }

                params.putString("KEY_HOTSTOCK_INFODETAIL_URL", url2);

                break;
        }

        // Any pageId not listed above, and every case that breaks out, navigates here with
        // whatever params were collected, possibly none.
        FragmentRouter.navigate(activity, pageId, frag, params);
        handled = true;

        return handled;
    }
}
