/*
 * Shows another user's simulated-trading profile: headline figures, a yield chart, the current
 * holdings and a trade list, plus a title-menu action to watch or unwatch that user. Loading
 * starts from the token passed in the arguments. A Score request runs first, and only its reply
 * starts the yield, holdings and trade requests. Each request is picked by setting requestType
 * around loadJsonData, built in getJsonParam, and routed back through onJsonResult by an exact URL
 * match. Replies are copied into private arrays that the inner adapters read by index, and each
 * adapter is notified only after its array has been fully replaced.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.CollectionUtil;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources.MncgColorNames;
import cn.galvizo.ThemeResources.QuoteColorNames;
import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.MncgFragBase;
import cn.galvizo.monichaogu.TradeUtils;
import cn.galvizo.monichaogu.VerticalLinearListView;
import cn.galvizo.monichaogu.YieldChart;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuItem;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgAddWatchData;
import com.galvizo.data.json.CMncgBusinessList;
import com.galvizo.data.json.CMncgBusinessListItem;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.json.CMncgScoreData;
import com.galvizo.data.json.CMncgSecushareList;
import com.galvizo.data.json.CMncgSecushareListItem;
import com.galvizo.data.json.CMncgUserYieldData;
import com.galvizo.data.json.CMncgUserYieldDataItem;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgAddWatchTask;
import com.galvizo.pack.json.MncgCancelWatchTask;
import com.galvizo.pack.json.MncgBusinessListTask;
import com.galvizo.pack.json.MncgSecushareListTask;
import com.galvizo.pack.json.MncgUserYieldTask;
import com.galvizo.pack.json.MncgScoreTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * State is shared through fields. requestToken and userId say whose data is requested. The three
 * arrays hold the last non-empty replies and are read directly by the inner adapters. The value
 * TextViews are bound once in initLayout and written only by the Score handler, so initLayout must
 * have run before any reply is handled.
 */
public class FragMncgOthersDetails extends MncgFragBase
{
    /**
     * Wrapper around the trade list. A non-empty GetGroupBusiness reply makes it visible and an
     * empty one sets it to GONE.
     */
    private View tradeRecordPanel = null;
    /**
     * Reads tradeRecords straight from this fragment, so it has to be notified after that array is
     * replaced.
     */
    private TradeRecordAdapter tradeRecordAdapter = null;

    /**
     * Wrapper around the holdings list, shown or hidden by showSecushareList in the same way as
     * the trade panel.
     */
    private View secusharePanel = null;
    private SecushareAdapter secushareAdapter = null;

    /**
     * Feeds yieldPoints to the chart and decides which x-axis dates get a label.
     */
    private YieldChartAdapter yieldAdapter = null;

    /**
     * Token of the profile being viewed, taken from the arguments. It goes out as the
     * Impersonate-AccessToken header in requests 3 to 6 and as friendToken in the watch calls. It
     * is also passed on when the circle or trade-detail screens are opened. While it is null or
     * empty, neither onArgumentsLoaded nor refreshPage starts any request.
     */
    private String requestToken = null;
    /**
     * Sent as the user id in requests 3 to 6, with an empty string used when it is null. It is
     * also forwarded to the trade-detail screen.
     */
    private String userId = null;

    /**
     * Each array stays null until the first non-empty reply. It is then replaced whole, never
     * resized, and an empty reply leaves the previous array in place.
     */
    private YieldPoint yieldPoints[] = null;
    private SecushareItem secushareItems[] = null;
    private TradeRecordItem tradeRecords[] = null;

    /**
     * Headline value views. They are found once in initLayout and only the Score reply writes to
     * them.
     */
    private TextView ccykValue = null;
    private TextView zyllValue = null;
    private TextView ccszValue = null;
    private TextView zjjeValue = null;
    private TextView zzcValue = null;
    private TextView zhyllValue = null;
    private TextView yyllValue = null;
    private TextView zpmValue = null;

    /**
     * Shows the opening date returned by Score, followed by a fixed suffix.
     */
    private TextView kaihuDatetime = null;

    // request type read by getJsonParam(); -1 when no request is being built
    private int requestType = -1;

    // from Score: whether the viewer watches this user, and whether it is someone else (17 AddWatch / 18 CancelWatch)
    private boolean watched = false;
    /**
     * Both flags start false, so before a Score reply arrives the menu holds only the icon item.
     */
    private boolean watchable = false;

    /**
     * One chart point. value and label come from the reply. year, month and day are parsed back
     * from label so that shouldShowLabel can compare dates; month uses Calendar's zero-based
     * numbering. All three date fields stay 0 when parsing fails.
     */
    private static final class YieldPoint
    {
        float value;
        String label;

        int year;
        int month;
        int day;
    }

    /**
     * One holding row. Each number is kept both raw, for sign checks and colors, and as
     * two-decimal text for display. stockCode stays 0 when the reply code is not numeric.
     */
    private static final class SecushareItem
    {
        int stockCode;
        String stockName;

        float profit;
        String profitText;

        float cost;
        String costText;

        float marketValue;
        String marketValueText;
    }

    /**
     * One trade row. direction 1 is drawn as a buy and any other value as a sell. profitRate picks
     * the profit color and is shown only on sell rows. Price, quantity, fee and time are kept as
     * display-ready strings.
     */
    private static final class TradeRecordItem
    {
        int direction;
        int side;

        int stockCode;
        String stockName;

        String price;
        String quantity;
        String fee;
        String time;

        float profitRate;
        String profitText;
    }

    @Override
    public void initLayout()
    {
        // The base layout must exist before inflateContent adds this page's content to it.
        super.initLayout();

        // Every findContentViewById below depends on this content being inflated first. Missing
        // ids would fail at the casts or setters that follow.
        inflateContent(R.layout.cstock_mncg_others_details);

        ccykValue = (TextView) findContentViewById(R.id.mncg_others_details_ccyk_value);
        zyllValue = (TextView) findContentViewById(R.id.mncg_others_details_zyll_value);
        ccszValue = (TextView) findContentViewById(R.id.mncg_others_details_ccsz_value);
        zjjeValue = (TextView) findContentViewById(R.id.mncg_others_details_zjje_value);
        zzcValue = (TextView) findContentViewById(R.id.mncg_others_details_zzc_value);
        zhyllValue = (TextView) findContentViewById(R.id.mncg_others_details_zhyll_value);
        yyllValue = (TextView) findContentViewById(R.id.mncg_others_details_yyll_value);
        zpmValue = (TextView) findContentViewById(R.id.mncg_others_details_zpm_value);

        tradeRecordPanel = findContentViewById(R.id.mncg_others_trade_recode_panel);
        VerticalLinearListView tradeRecordContent = (VerticalLinearListView) findContentViewById(R.id.mncg_others_trade_recode_list);
        // The row adapters get the application context for inflating rows and resolving theme
        // colors. Divider colors in the rows still use getActivity().
        tradeRecordAdapter = new TradeRecordAdapter(getActivity().getApplicationContext());
        tradeRecordContent.setAdapter(tradeRecordAdapter);

        secusharePanel = findContentViewById(R.id.mncg_others_secushare_panel);
        VerticalLinearListView secushareContent = (VerticalLinearListView) findContentViewById(R.id.mncg_others_secushare_list);
        secushareAdapter = new SecushareAdapter(getActivity().getApplicationContext());
        secushareContent.setAdapter(secushareAdapter);

        // The chart is configured with theme colors before its adapter is attached.
        final YieldChart yieldChart = (YieldChart) findContentViewById(R.id.mncg_yield_chart);

        FragmentActivity activity = getActivity();

        yieldChart.setBackdropColor(ThemeUtil.resolveColor(activity, MncgColorNames.mncgYieldChartBackground));
        yieldChart.setGridColor(ThemeUtil.resolveColor(activity, MncgColorNames.mncgBorder));
        yieldChart.setLineColor(ThemeUtil.resolveColor(activity, MncgColorNames.mncgYieldLineColor));
        yieldChart.setGradientColors(ThemeUtil.resolveColor(activity, MncgColorNames.mncgYieldChartFillStart), ThemeUtil
            .resolveColor(activity, MncgColorNames.mncgYieldChartFillEnd));
        yieldChart.setLineColor(ThemeUtil.resolveColor(this.getActivity(), MncgColorNames.mncgYieldLineColor));
        // Called after the colors are set, so the label text size is refreshed together with the
        // current theme.
        yieldChart.updateLabelTextSize();

        // The chart adapter holds no data of its own; it reads yieldPoints, so the chart stays
        // empty until showYieldData fills that array.
        yieldAdapter = new YieldChartAdapter(getActivity().getApplicationContext());
        yieldChart.setAdapter(yieldAdapter);

        kaihuDatetime = (TextView) findContentViewById(R.id.mncg_others_kaihu_datetime);
        kaihuDatetime.setTextColor(ThemeUtil.resolveColor(activity, MncgColorNames.mncgContentText));

        ViewGroup headerLayout = (ViewGroup) findContentViewById(R.id.mncg_others_details_header);

        headerLayout.setBackgroundResource(ThemeUtil.resolveColor(getActivity().getApplicationContext(),
            ZxgColorNames.shapeGradientMncgHeader));

        // Placeholder title. A successful Score reply replaces it with the viewed user's name.
        this.getTitleActionBar().setTitle("模拟炒股");
    }

    @Override
    public boolean hasExtraMenuItems(CMenu menu)
    {
        menu.addIconItem(this.getActivity().getResources().getDrawable(ThemeUtil.resolveId(MncgColorNames.guyouhui)))
            .setItemId(10004);
        if (watchable)
        {
            menu.add(watched ? "取消关注" : "关注").setItemId(watched ? 18 : 17);
        }
        return true;
    }

    @Override
    public void onTitleMenuItemSelected(CMenuItem item)
    {
        switch (item.getItemId())
        {
            // The circle screen opens only when the host activity is a CStock. It receives the
            // viewed token under the key posttoken, which may be null if the arguments lacked it.
            case 10004:
            {
                if (this.getActivity() != null)
                {
                    if (this.getActivity() instanceof CStock)
                    {
                        Bundle b = new Bundle();
                        b.putString("posttoken", requestToken);

                        ((CStock) this.getActivity()).openOtherStockFriendsCircle(this, b);
                    }
                }

                break;
            }

            // The menu ids double as request types, so the item chosen decides whether
            // getJsonParam builds AddWatch or CancelWatch.
            case 17:
            case 18:
            {
                this.loadJsonDataFor(item.getItemId());
                break;
            }

            default:
            {
                super.onTitleMenuItemSelected(item);
                break;
            }
        }
    }

    @Override
    protected void onArgumentsLoaded(Bundle args)
    {
        if (args != null)
        {
            if (args.containsKey("request_token"))
            {
                this.requestToken = args.getString("request_token");
            }

            if (args.containsKey("user_id"))
            {
                this.userId = args.getString("user_id");
            }
        }

        CMncgCounterAccount account = DataCenter.getInstance().getUserInfo().getCounterAccount();

        if (account != null)
        {
            this.userId = account.getUserId();
        }

        // Score is the only entry point. The yield, holdings and trade requests are chained from
        // its reply rather than started here.
        if (!TextUtils.isEmpty(this.requestToken))
        {
            this.loadJsonDataFor(3);
        }
    }

    /**
     * Sets requestType only for the span of this loadJsonData call and puts back -1 afterwards.
     * Any getJsonParam call outside such a span therefore sees -1 and gets null.
     */
    private void loadJsonDataFor(int index)
    {
        this.requestType = index;
        this.loadJsonData();
        this.requestType = -1;
    }

    @Override
    public void onPageActive()
    {
        // Sets no requestType, so getJsonParam sees whatever value is current, normally -1.
        this.loadJsonData();
    }

    @Override
    public YMJsonParam getJsonParam()
    {
        YMJsonParam param = null;

        // The viewer's own session, used for zoneid and for the auth headers in every case.
        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();

        Header headers[] = null;

        switch (this.requestType)
        {
            case 3:
            {
                param = new YMJsonParam("https://trade.stocksim.example/api/mobile/trade/Score");
                // A null userId is sent as an empty string. zoneid is the boxed value of the
                // viewer's getUserIdValue.
                param.params = new YMHttpRequestParams().put("Userid", this.userId != null ? this.userId : "")
                    .put("zoneid", Integer.valueOf(userInfo.getUserIdValue()));

                headers = userInfo.buildAuthHeaders();

                if (headers != null)
                {
                    // Copies the auth headers into an array one slot longer and puts the
                    // impersonation header last. With two auth headers the new array has three
                    // entries, and index 2 holds the viewed token. When buildAuthHeaders returns
                    // null, no headers are set at all, so the token header is not sent either.
                    Header newHeaders[] = new Header[headers.length + 1];
                    System.arraycopy(headers, 0, newHeaders, 0, headers.length);
                    newHeaders[headers.length] = new BasicHeader("Impersonate-AccessToken", this.requestToken);
                    headers = newHeaders;
                }

                if (headers != null)
                {
                    param.setHeaders(headers);
                }

                // Names the task class for this request. onJsonResult reads this reply back as
                // CMncgScoreData.
                param.taskClassName = MncgScoreTask.class.getName();
                break;
            }

            case 4:
            {
                // Same shape as Score. Its reply is turned into chart points by showYieldData.
                param = new YMJsonParam("https://trade.stocksim.example/api/mobile/trade/GetUserYield");
                param.params = new YMHttpRequestParams().put("Userid", this.userId != null ? this.userId : "")
                    .put("zoneid", Integer.valueOf(userInfo.getUserIdValue()));

                headers = userInfo.buildAuthHeaders();

                if (headers != null)
                {
                    Header newHeaders[] = new Header[headers.length + 1];
                    System.arraycopy(headers, 0, newHeaders, 0, headers.length);
                    newHeaders[headers.length] = new BasicHeader("Impersonate-AccessToken", this.requestToken);
                    headers = newHeaders;
                }

                if (headers != null)
                {
                    param.setHeaders(headers);
                }

                param.taskClassName = MncgUserYieldTask.class.getName();
                break;
            }

            case 5:
            {
                param = new YMJsonParam("https://trade.stocksim.example/api/mobile/trade/GetSecushare");
                // This request and the trade-list request send the key as lowercase userid, while
                // Score and yield send Userid. The casing is kept per request.
                param.params = new YMHttpRequestParams().put("userid", this.userId != null ? this.userId : "")
                    .put("zoneid", Integer.valueOf(userInfo.getUserIdValue()));

                headers = userInfo.buildAuthHeaders();

                if (headers != null)
                {
                    Header newHeaders[] = new Header[headers.length + 1];
                    System.arraycopy(headers, 0, newHeaders, 0, headers.length);
                    newHeaders[headers.length] = new BasicHeader("Impersonate-AccessToken", this.requestToken);
                    headers = newHeaders;
                }

                if (headers != null)
                {
                    param.setHeaders(headers);
                }

                param.taskClassName = MncgSecushareListTask.class.getName();
                break;
            }

            case 6:
            {
                param = new YMJsonParam("https://trade.stocksim.example/api/mobile/trade/GetGroupBusiness");
                // Only page 1, with page size 100, is requested. Nothing in this class asks for a
                // later page.
                param.params = new YMHttpRequestParams().put("userid", this.userId != null ? this.userId : "")
                    .put("zoneid", Integer.valueOf(userInfo.getUserIdValue()))
                    .put("Page", Integer.valueOf(1))
                    .put("Pagesize", Integer.valueOf(100));

                headers = userInfo.buildAuthHeaders();

                if (headers != null)
                {
                    Header newHeaders[] = new Header[headers.length + 1];
                    System.arraycopy(headers, 0, newHeaders, 0, headers.length);
                    newHeaders[headers.length] = new BasicHeader("Impersonate-AccessToken", this.requestToken);
                    headers = newHeaders;
                }

                if (headers != null)
                {
                    param.setHeaders(headers);
                }

                param.taskClassName = MncgBusinessListTask.class.getName();
                break;
            }

            case 17:
                // Sends the viewed token as friendToken with only the viewer's headers, without
                // the impersonation header. The two watch cases are the only ones that set
                // requestMode, both to 1.
                param = new YMJsonParam("https://trade.stocksim.example/api/mobile/trade/AddWatch");
                param.params =
                    new YMHttpRequestParams().put("friendToken", requestToken).put("zoneid",
                        Integer.valueOf(userInfo.getUserIdValue()));

                param.setHeaders(userInfo.buildAuthHeaders());

                param.requestMode = 1;
                param.taskClassName = MncgAddWatchTask.class.getName();

                break;

            case 18:
                // Same parameters and headers as AddWatch. Only the URL and the task class differ.
                param = new YMJsonParam("https://trade.stocksim.example/api/mobile/trade/CancelWatch");
                param.params =
                    new YMHttpRequestParams().put("friendToken", this.requestToken).put("zoneid",
                        Integer.valueOf(userInfo.getUserIdValue()));

                param.setHeaders(userInfo.buildAuthHeaders());

                param.requestMode = 1;
                param.taskClassName = MncgCancelWatchTask.class.getName();

                break;
        }

        return param;
    }

    @Override
    public void onJsonResult(YMJsonParam param, Bundle bundle)
    {
        // Routes the reply by an exact URL match, so each URL here must stay identical to the one
        // built in getJsonParam. A null bundle or an unmatched URL does nothing beyond the base
        // class handling.
        super.onJsonResult(param, bundle);

        if (bundle != null)
        {
            String url = param.getUrl();

            if ("https://trade.stocksim.example/api/mobile/trade/Score".equals(url))
            {
                // The class loader must be set before getParcelable so the bundle can rebuild the
                // custom Parcelable.
                bundle.setClassLoader(CMncgScoreData.class.getClassLoader());

                CMncgScoreData scoreData = (CMncgScoreData) bundle.getParcelable("json");

                FragmentActivity activity = getActivity();

                // A missing reply or a detached fragment stops here. In that case the yield,
                // holdings and trade requests below are not made either.
                if (scoreData == null || activity == null)
                {
                    return;
                }

                // Each figure uses %.2f in the default locale. A value of 3.1 shows as 3.10, and a
                // rate of -1.5 shows as -1.50% once the suffix is added.
                this.ccykValue.setText(String.format("%.2f", Float.valueOf(scoreData.getSecuShareGlpl())));
                this.zyllValue.setText(String.format("%.2f", Float.valueOf(scoreData.getChangeRate())) + "%");
                this.ccszValue.setText(String.format("%.2f", Float.valueOf(scoreData.getTotalMarketValue())));
                this.zjjeValue.setText(String.format("%.2f", Float.valueOf(scoreData.getFundBalance())));
                this.zzcValue.setText(String.format("%.2f", Float.valueOf(scoreData.getTotalCpt())));

                this.zhyllValue.setText(String.format("%.2f", Float.valueOf(scoreData.getWeekYield())) + "%");
                // Zero counts as up: only a negative value takes the down color.
                if (scoreData.getWeekYield() < 0)
                {
                    this.zhyllValue.setTextColor(ThemeUtil.resolveColor(activity, QuoteColorNames.quoteChartTextDown));
                }
                else
                {
                    this.zhyllValue.setTextColor(ThemeUtil.resolveColor(activity, QuoteColorNames.quoteChartTextUp));
                }

                this.yyllValue.setText(String.format("%.2f", Float.valueOf(scoreData.getMonthYield())) + "%");
                // Same sign rule as the week value, applied to the month yield.
                if (scoreData.getMonthYield() < 0)
                {
                    this.yyllValue.setTextColor(ThemeUtil.resolveColor(activity, QuoteColorNames.quoteChartTextDown));
                }
                else
                {
                    this.yyllValue.setTextColor(ThemeUtil.resolveColor(activity, QuoteColorNames.quoteChartTextUp));
                }

                // Concatenation turns the rank into text; setText with a bare int would be read as
                // a resource id.
                this.zpmValue.setText(scoreData.getRankId() + "");

                // 开通模拟炒股时间
                this.kaihuDatetime.setText(scoreData.getKaiHuOn() + " " + "开通模拟炒股");

                // Replaces the placeholder title with the viewed user's name.
                this.getTitleActionBar().setTitle(scoreData.getName());

                // watched and watchable are set before buildOptionsMenu so the rebuilt menu uses
                // the new values. watchable is false when the reply says the profile is the
                // viewer's own.
                this.watched = scoreData.isWatched();
                this.watchable = !scoreData.isMe();
                this.buildOptionsMenu();

                // Each call sets its own type in turn. The three replies are then handled
                // independently, each by its own branch and array.
                this.loadJsonDataFor(4);
                this.loadJsonDataFor(5);
                this.loadJsonDataFor(6);
            }
            else if ("https://trade.stocksim.example/api/mobile/trade/GetUserYield".equals(url))
            {
                // The class loader again has to be set before the parcelable read, this time for
                // the yield reply.
                bundle.setClassLoader(CMncgUserYieldData.class.getClassLoader());

                CMncgUserYieldData yieldData = (CMncgUserYieldData) bundle.getParcelable("json");

                if (yieldData == null)
                {
                    return;
                }

                this.showYieldData(yieldData);
            }
            else if ("https://trade.stocksim.example/api/mobile/trade/GetSecushare".equals(url))
            {
                bundle.setClassLoader(CMncgSecushareList.class.getClassLoader());

                CMncgSecushareList secushareList = (CMncgSecushareList) bundle.getParcelable("json");

                if (secushareList == null)
                {
                    return;
                }

                this.showSecushareList(secushareList);
            }
            else if ("https://trade.stocksim.example/api/mobile/trade/GetGroupBusiness".equals(url))
            {
                bundle.setClassLoader(CMncgBusinessList.class.getClassLoader());

                CMncgBusinessList businessList = (CMncgBusinessList) bundle.getParcelable("json");

                if (businessList == null)
                {
                    return;
                }

                this.showBusinessList(businessList);
            }
            else if ("https://trade.stocksim.example/api/mobile/trade/AddWatch".equals(url)
                    || "https://trade.stocksim.example/api/mobile/trade/CancelWatch".equals(url))
            {
                // CMncgCancelWatchData is a CMncgAddWatchData: both replies read alike
                bundle.setClassLoader(CMncgAddWatchData.class.getClassLoader());

                // Read as CMncgAddWatchData for both endpoints. A null reply leaves the flag and
                // the menu unchanged and shows no message.
                CMncgAddWatchData watchData = (CMncgAddWatchData) bundle.getParcelable("json");

                if (watchData == null)
                {
                    return;
                }

                // endsWith tells the two replies apart: AddWatch passes watching true and
                // CancelWatch passes false.
                this.showWatchResult(watchData.isSuccess(), url.endsWith("/AddWatch"), watchData.getMessage());
            }
        }
    }

    private void showWatchResult(boolean success, boolean watching, String message)
    {
        if (success)
        {
            this.watched = watching;
            this.buildOptionsMenu();
        }

        if (!TextUtils.isEmpty(message) && this.getActivity() != null)
        {
            Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private void showYieldData(CMncgUserYieldData yieldData)
    {
        int count = yieldData.getCount();

        if (count > 0)
        {
            this.yieldPoints = new YieldPoint[count];

            YieldPoint yieldPoint = null;
            // One Calendar and one formatter are reused for every point. Both use the device's
            // default locale and time zone.
            Calendar calendar = Calendar.getInstance();

            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

            for (int i = 0; i < count; i++)
            {
                CMncgUserYieldDataItem yieldValue = (CMncgUserYieldDataItem) yieldData.getItem(i);

                yieldPoint = new YieldPoint();
                yieldPoint.value = yieldValue.getYield();
                // The label is formatted with the same pattern that the parser below expects. If
                // the two patterns diverge, every point ends up with date fields of 0.
                yieldPoint.label = TradeUtils.formatDate(yieldValue.getDate(), "yyyy/MM/dd");

                try
                {
                    Date date = format.parse(yieldPoint.label);
                    calendar.setTime(date);
                    yieldPoint.day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Calendar.MONTH is zero-based, so a label with month 03 stores 2.
                    // shouldShowLabel compares against Calendar values that are zero-based in the
                    // same way.
                    yieldPoint.month = calendar.get(Calendar.MONTH);
                    yieldPoint.year = calendar.get(Calendar.YEAR);
                }
                catch (ParseException e)
                {
                }

                // A point whose label failed to parse still keeps its value and label and still
                // counts in getCount. Only its date matching in shouldShowLabel is affected.
                this.yieldPoints[i] = yieldPoint;
            }

            // Notified only after the whole array is filled, so the chart never reads a partly
            // built array.
            this.yieldAdapter.notifyChanged();
        }
    }

    private void showSecushareList(CMncgSecushareList secushareList)
    {
        int count = secushareList.getCount();

        if (count > 0)
        {
            if (secusharePanel.getVisibility() != View.VISIBLE)
            {
                secusharePanel.setVisibility(View.VISIBLE);
            }

            this.secushareItems = new SecushareItem[count];

            SecushareItem secushareItem = null;

            for (int i = 0; i < count; i++)
            {
                CMncgSecushareListItem secushare = (CMncgSecushareListItem) secushareList.getItem(i);

                secushareItem = new SecushareItem();

                try
                {
                    // toFullCode receives the parsed integer. A non-numeric code throws here and
                    // leaves stockCode at 0 while the other fields are still filled.
                    secushareItem.stockCode = TradeUtils.toFullCode(Integer.parseInt(secushare.getStockCode()));
                }
                catch (NumberFormatException e)
                {
                }

                secushareItem.stockName = secushare.getStockName();

                // %.2f on the float: a profit of 12.5 becomes 12.50. The raw value is kept next to
                // it for the sign check in the adapter.
                secushareItem.profitText = String.format("%.2f", secushare.getProfit());
                secushareItem.profit = secushare.getProfit();

                secushareItem.costText = String.format("%.2f", secushare.getCost());
                secushareItem.cost = secushare.getCost();

                secushareItem.marketValueText = String.format("%.2f", secushare.getMarketValue());
                secushareItem.marketValue = secushare.getMarketValue();

                this.secushareItems[i] = secushareItem;
            }

            this.secushareAdapter.notifyDataSetChanged();
        }
        else
        {
            secusharePanel.setVisibility(View.GONE);
        }
    }

    private void showBusinessList(CMncgBusinessList businessList)
    {
        int count = businessList.getItemCount();

        if (count > 0)
        {
            if (tradeRecordPanel.getVisibility() != View.VISIBLE)
            {
                tradeRecordPanel.setVisibility(View.VISIBLE);
            }

            this.tradeRecords = new TradeRecordItem[count];

            TradeRecordItem tradeRecord = null;

            for (int i = 0; i < count; i++)
            {
                CMncgBusinessListItem trade = (CMncgBusinessListItem) businessList.getItem(i);

                tradeRecord = new TradeRecordItem();
                // direction and side are both derived from the same business type. The row view
                // uses only direction.
                tradeRecord.direction = TradeUtils.directionToCode(trade.getBusinessType());
                tradeRecord.stockName = trade.getStockName();

                try
                {
                    // A non-numeric code leaves stockCode at 0. That 0 is then passed to the
                    // quote, follow and detail screens.
                    tradeRecord.stockCode = TradeUtils.toFullCode(Integer.parseInt(trade.getStockCode()));
                }
                catch (NumberFormatException e)
                {
                }

                tradeRecord.price = String.format("%.2f", trade.getPrice());
                tradeRecord.quantity = trade.getQuantity() + "";
                tradeRecord.fee = String.format("%.2f", trade.getFee());
                // Joins the formatted date and the time prefix with one space.
                tradeRecord.time = TradeUtils.formatDate(trade.getDate(), "yyyy/MM/dd") + " " + TradeUtils.getTimePrefix(trade.getTime());
                tradeRecord.side = TradeUtils.sideToCode(trade.getBusinessType());

                tradeRecord.profitRate = trade.getProfitRate();
                // The profit text is built from the stored rate, so text and color always come
                // from the same number.
                tradeRecord.profitText = String.format("%.2f", tradeRecord.profitRate);

                this.tradeRecords[i] = tradeRecord;
            }

            this.tradeRecordAdapter.notifyDataSetChanged();
        }
        else
        {
            tradeRecordPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public String getBackTag()
    {
        return "MNCG_OTHERS_DETAILS";
    }

    @Override
    public void refreshPage()
    {
        if (!TextUtils.isEmpty(this.requestToken))
        {
            this.loadJsonDataFor(3);
        }
    }

    /**
     * Row adapter for the trade list. Its count is 0 while tradeRecords is null, so no row is
     * requested before the first non-empty reply.
     */
    private final class TradeRecordAdapter extends VerticalLinearListView.VerticalListAdapter
    {
        private Context context = null;

        TradeRecordAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return tradeRecords != null ? tradeRecords.length : 0;
        }

        @Override
        public View getView(View convertView, final int position)
        {
            TradeRecordViewHolder holder;

            if (convertView == null)
            {
                holder = new TradeRecordViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.mncg_trade_recode_item, null);

                if (convertView != null)
                {
                    holder.itemBlock = (View) convertView.findViewById(R.id.rel_out_succ_det);
                    holder.itemBlock.setBackgroundResource(ThemeUtil.resolveId(MncgColorNames.mncgSecushareListBlockBackground));

                    holder.tradeFlag = (ImageView) convertView.findViewById(R.id.mncg_trade_recode_item_trade_flag);

                    holder.nameLabel = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_name_label);
                    holder.nameLabel.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemLabelText));

                    holder.nameValue = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_name_value);
                    holder.nameValue.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgForeground));

                    holder.priceLabel = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_price_label);
                    holder.priceLabel.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemLabelText));

                    holder.priceValue = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_price_value);
                    holder.priceValue.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemValueText));

                    holder.numberLabel = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_number_label);
                    holder.numberLabel.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemLabelText));

                    holder.numberValue = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_number_value);
                    holder.numberValue.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemValueText));

                    holder.timeLabel = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_time_label);
                    holder.timeLabel.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemLabelText));

                    holder.timeValue = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_time_value);
                    holder.timeValue.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemValueText));

                    TextView tv = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_sxf_label);
                    tv.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemLabelText));

                    holder.feeValue = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_sxf_value);
                    holder.feeValue.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemValueText));

                    holder.profitLabel = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_yl_label);
                    holder.profitLabel.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemLabelText));

                    holder.profitValue = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_yl_value);
                    holder.profitValue.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemValueText));

                    // 添加上下左右各一条分割线
                    holder.topDivider = (View) convertView.findViewById(R.id.vie_top);
                    holder.topDivider.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.sqColumnDividerRef));
                    holder.horizontalDivider = (View) convertView.findViewById(R.id.vie_hori);
                    holder.horizontalDivider.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.sqColumnDividerRef));
                    holder.separator = (View) convertView.findViewById(R.id.v_sep);
                    holder.separator.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.sqColumnDividerRef));
                    holder.bottomDivider = convertView.findViewById(R.id.divider2);
                    holder.bottomDivider.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.sqColumnDividerRef));

                    holder.successDetails = (View) convertView.findViewById(R.id.linea_success_details);
                    holder.followBuy = (View) convertView.findViewById(R.id.linea_followme_buy);

                    convertView.setTag(holder);
                }
            }
            else
            {
                holder = (TradeRecordViewHolder) convertView.getTag();
            }

            // position is bounded by getCount, which is the length of this same array.
            final TradeRecordItem tradeRecord = tradeRecords[position];

            // Both branches set the image, all four labels and the visibility of the profit views.
            // A reused view otherwise keeps what its previous row set.
            if (tradeRecord.direction == 1)
            {
                holder.tradeFlag.setImageResource(R.drawable.mncg_flag_buy);
                holder.nameLabel.setText("买入股名:");
                holder.priceLabel.setText("买入价格:");
                holder.numberLabel.setText("买入数量:");
                holder.timeLabel.setText("买入时间:");

                holder.profitLabel.setVisibility(View.GONE);
                holder.profitValue.setVisibility(View.GONE);
            }
            else
            {
                holder.tradeFlag.setImageResource(R.drawable.mncg_flag_sell);
                holder.nameLabel.setText("卖出股名:");
                holder.priceLabel.setText("卖出价格:");
                holder.numberLabel.setText("卖出数量:");
                holder.timeLabel.setText("卖出时间:");

                holder.profitLabel.setVisibility(View.VISIBLE);
                holder.profitValue.setVisibility(View.VISIBLE);
            }

            holder.nameValue.setText(tradeRecord.stockName);

            // The listener is rebuilt on every bind. It collects every row's stock code and opens
            // quotes with this row's position as the start index, so list order and position must
            // stay aligned.
            holder.nameValue.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    if (!CollectionUtil.isEmpty(tradeRecords))
                    {
                        int stockCodes[] = new int[tradeRecords.length];

                        for (int i = 0, len = stockCodes.length; i < len; i++)
                        {
                            stockCodes[i] = tradeRecords[i].stockCode;
                        }

                        CStock.getInstance().openQuote(FragMncgOthersDetails.this, null, stockCodes, position, null);
                    }
                }

            });

            holder.priceValue.setText(tradeRecord.price);
            holder.numberValue.setText(tradeRecord.quantity);
            holder.timeValue.setText(tradeRecord.time);
            holder.feeValue.setText(tradeRecord.fee);

            holder.profitValue.setText(tradeRecord.profitText);

            // A positive rate takes the up color, a negative one the down color, and exactly zero
            // the normal color.
            holder.profitValue.setTextColor(tradeRecord.profitRate > 0 ? ThemeUtil.resolveColor(context, QuoteColorNames.quoteChartTextUp)
                : tradeRecord.profitRate < 0 ? ThemeUtil.resolveColor(context, QuoteColorNames.quoteChartTextDown) : ThemeUtil.resolveColor(context,
                    QuoteColorNames.quoteChartTextNormal));

            // Does nothing without a CStock activity. A viewer with a counter account gets their
            // own details page 2, preset with this row's code and name. A guest is sent to login,
            // and any other viewer gets the open-account dialog.
            holder.followBuy.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    if (FragMncgOthersDetails.this.getCStockActivity() != null)
                    {
                        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();

                        if (userInfo.getCounterAccount() != null)
                        {
                            Bundle b = new Bundle();

                            b.putInt("my_details_page", 2);

                            if (tradeRecord != null)
                            {
                                b.putInt("stock_code", tradeRecord.stockCode);
                                b.putString("stock_name", tradeRecord.stockName);
                            }

                            FragMncgOthersDetails.this.getCStockActivity().openMncgMyDetails(FragMncgOthersDetails.this, b);
                        }
                        else
                        {
                            if (userInfo.isGuest())
                            {
                                FragMncgOthersDetails.this.getCStockActivity().openLogin(FragMncgOthersDetails.this);
                            }
                            else
                            {
                                showOpenAccountDialog();
                            }
                        }
                    }
                }

            });

            // Opens the trade-detail screen for this stock, passing the viewed user's token and
            // id, but only when the host activity is a CStock.
            holder.successDetails.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    if (FragMncgOthersDetails.this.getActivity() != null)
                    {
                        if (FragMncgOthersDetails.this.getActivity() instanceof CStock)
                        {
                            Bundle b = new Bundle();
                            b.putString("request_token", requestToken);
                            b.putString("user_id", userId);

                            String code = tradeRecord.stockCode + "";

                            // A code longer than six digits drops its first digit and keeps the
                            // next six, so 1234567 gives 234567. Codes of six or fewer digits pass
                            // unchanged. The full integer also goes under stock_code_extends.
                            b.putString("stock_code", code.length() > 6 ? code.substring(1, 7) : code);
                            b.putInt("stock_code_extends", tradeRecord.stockCode);

                            ((CStock) FragMncgOthersDetails.this.getActivity()).openOthersSuccTradeDetails(FragMncgOthersDetails.this, b);
                        }
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Caches the child views of one trade row so a reused view skips the lookups. The dividers and
     * itemBlock are stored but only colored at creation.
     */
    private final static class TradeRecordViewHolder
    {
        ImageView tradeFlag;

        TextView nameLabel;
        TextView nameValue;

        TextView priceLabel;
        TextView priceValue;

        TextView numberLabel;
        TextView numberValue;

        TextView timeLabel;
        TextView timeValue;

        TextView feeValue;
        TextView profitLabel;
        TextView profitValue;

        View topDivider;
        View horizontalDivider;
        View separator;
        View bottomDivider;
        View successDetails;
        View followBuy;
        View itemBlock;
    }

    /**
     * Row adapter for holdings. It follows the trade adapter's pattern but has no buy/sell
     * variant, and its count is 0 while secushareItems is null.
     */
    private final class SecushareAdapter extends VerticalLinearListView.VerticalListAdapter
    {
        private Context context = null;

        SecushareAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return secushareItems != null ? secushareItems.length : 0;
        }

        @Override
        public View getView(View convertView, final int position)
        {
            SecushareViewHolder holder;

            if (convertView == null)
            {
                holder = new SecushareViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.mncg_secushare_item, null);

                if (convertView != null)
                {
                    holder.itemBlock = convertView.findViewById(R.id.rel_out_succ_det);
                    holder.itemBlock.setBackgroundResource(ThemeUtil.resolveId(MncgColorNames.mncgSecushareListBlockBackground));

                    TextView tv = (TextView) convertView.findViewById(R.id.mncg_secushare_item_name_label);
                    tv.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgContentText));

                    holder.nameValue = (TextView) convertView.findViewById(R.id.mncg_secushare_item_name_value);
                    holder.nameValue.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgForeground));

                    tv = (TextView) convertView.findViewById(R.id.mncg_secushare_item_cccb_label);
                    tv.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgContentText));

                    holder.costValue = (TextView) convertView.findViewById(R.id.mncg_secushare_item_cccb_value);
                    holder.costValue.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgContentText));

                    tv = (TextView) convertView.findViewById(R.id.mncg_secushare_item_ccyk_label);
                    tv.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgContentText));

                    holder.profitValue = (TextView) convertView.findViewById(R.id.mncg_secushare_item_ccyk_value);
                    holder.profitValue.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemLabelText));

                    tv = (TextView) convertView.findViewById(R.id.mncg_secushare_item_ccsz_label);
                    tv.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgContentText));

                    holder.marketValue = (TextView) convertView.findViewById(R.id.mncg_secushare_item_ccsz_value);
                    holder.marketValue.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgOthersListItemLabelText));

                    // 添加上下左右各一条分割线
                    holder.topDivider = (View) convertView.findViewById(R.id.vie_top);
                    holder.topDivider.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.sqColumnDividerRef));
                    holder.horizontalDivider = (View) convertView.findViewById(R.id.vie_hori);
                    holder.horizontalDivider.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.sqColumnDividerRef));
                    holder.separator = (View) convertView.findViewById(R.id.v_sep);
                    holder.separator.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.sqColumnDividerRef));
                    holder.bottomDivider = convertView.findViewById(R.id.divider2);
                    holder.bottomDivider.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.sqColumnDividerRef));

                    holder.successDetails = (View) convertView.findViewById(R.id.linea_success_details);
                    holder.followBuy = (View) convertView.findViewById(R.id.linea_followme_buy);

                    convertView.setTag(holder);
                }
            }
            else
            {
                holder = (SecushareViewHolder) convertView.getTag();
            }

            // position is bounded by getCount over this same array.
            final SecushareItem secushareItem = secushareItems[position];

            holder.nameValue.setText(secushareItem.stockName);

            holder.nameValue.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    if (!CollectionUtil.isEmpty(secushareItems))
                    {
                        int stockCodes[] = new int[secushareItems.length];

                        for (int i = 0, len = stockCodes.length; i < len; i++)
                        {
                            stockCodes[i] = secushareItems[i].stockCode;
                        }

                        // Opens quotes with every holding's code, starting at this row's position.
                        CStock.getInstance().openQuote(FragMncgOthersDetails.this, null, stockCodes, position, null);
                    }
                }

            });

            holder.profitValue.setText(secushareItem.profitText);
            // A negative profit uses the down color. Zero or positive uses the up color.
            if (secushareItem.profit < 0)
            {
                holder.profitValue.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteChartTextDown));
            }
            else
            {
                holder.profitValue.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteChartTextUp));
            }

            holder.costValue.setText(secushareItem.costText);

            holder.marketValue.setText(secushareItem.marketValueText);

            if (secushareItem.profit < 0)
            {
                holder.marketValue.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteChartTextDown));
            }
            else
            {
                holder.marketValue.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteChartTextUp));
            }

            // Same rules as the trade row: the viewer's own details page 2 for account holders,
            // login for guests, otherwise the open-account dialog.
            holder.followBuy.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    if (FragMncgOthersDetails.this.getCStockActivity() != null)
                    {
                        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();

                        if (userInfo.getCounterAccount() != null)
                        {
                            Bundle b = new Bundle();

                            b.putInt("my_details_page", 2);

                            if (secushareItem != null)
                            {
                                b.putInt("stock_code", secushareItem.stockCode);
                                b.putString("stock_name", secushareItem.stockName);
                            }

                            FragMncgOthersDetails.this.getCStockActivity().openMncgMyDetails(FragMncgOthersDetails.this, b);
                        }
                        else
                        {
                            if (userInfo.isGuest())
                            {
                                FragMncgOthersDetails.this.getCStockActivity().openLogin(FragMncgOthersDetails.this);
                            }
                            else
                            {
                                showOpenAccountDialog();
                            }
                        }
                    }
                }

            });

            holder.successDetails.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    if (FragMncgOthersDetails.this.getActivity() != null)
                    {
                        if (FragMncgOthersDetails.this.getActivity() instanceof CStock)
                        {
                            Bundle b = new Bundle();
                            b.putString("request_token", requestToken);
                            b.putString("user_id", userId);

                            String code = secushareItem.stockCode + "";

                            // Same trimming as in the trade row: a seven-digit code loses its
                            // first digit, and shorter codes pass unchanged.
                            b.putString("stock_code", code.length() > 6 ? code.substring(1, 7) : code);
                            b.putInt("stock_code_extends", secushareItem.stockCode);

                            ((CStock) FragMncgOthersDetails.this.getActivity()).openOthersSuccTradeDetails(FragMncgOthersDetails.this, b);
                        }
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the value views of one holdings row. The labels are colored once at creation and not
     * kept.
     */
    private final static class SecushareViewHolder
    {
        TextView nameValue;
        TextView costValue;

        TextView profitValue;
        TextView marketValue;

        View topDivider;
        View horizontalDivider;
        View separator;
        View bottomDivider;
        View successDetails;
        View followBuy;
        View itemBlock;
    }

    /**
     * Supplies chart values, labels and colors from yieldPoints. It holds only the context it uses
     * for colors.
     */
    private final class YieldChartAdapter extends YieldChart.ChartAdapter
    {
        private Context context = null;

        YieldChartAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return yieldPoints != null ? yieldPoints.length : 0;
        }

        @Override
        public boolean shouldShowLabel(int positionIndex)
        {
            int count = this.getCount();

            if (positionIndex == count - 1)
            {
                return true;
            }
            else
            {
                YieldPoint yieldPointEnd = yieldPoints[count - 1];
                YieldPoint yieldPoint = yieldPoints[positionIndex];

                if (isMatchingDate(yieldPointEnd.year, yieldPointEnd.month, yieldPointEnd.day, yieldPoint.year, yieldPoint.month,
                    yieldPoint.day, 30) || isMatchingDate(yieldPointEnd.year, yieldPointEnd.month, yieldPointEnd.day, yieldPoint.year,
                    yieldPoint.month, yieldPoint.day, 60))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        private boolean isMatchingDate(int t_year, int t_month, int t_day, int year, int month, int day, int dateGap)
        {
            if (t_year == year && t_month == month)
            {
                return false;
            }
            else
            {
                // set keeps the current time of day, but only the date fields are read afterwards,
                // so the result does not depend on it.
                Calendar c = Calendar.getInstance();
                c.set(t_year, t_month, t_day);

                // add rolls across month and year boundaries, so a 60-day gap from early in a year
                // lands in the previous year.
                c.add(Calendar.DATE, -dateGap);

                int earlierYear = c.get(Calendar.YEAR);
                int earlierMonth = c.get(Calendar.MONTH);
                int earlierDay = c.get(Calendar.DAY_OF_MONTH);

                int weekday = c.get(Calendar.DAY_OF_WEEK);
                // A target that falls on a Saturday moves one day earlier, and a Sunday moves one
                // day later. For example, if the end minus 30 days is Saturday the 14th, the point
                // must be dated the 13th to match.
                if (weekday == Calendar.SATURDAY)
                {
                    earlierDay--;
                }
                else if (weekday == Calendar.SUNDAY)
                {
                    earlierDay++;
                }

                // All three fields must match. month is zero-based on both sides, since both come
                // from Calendar.
                if (year == earlierYear && month == earlierMonth && day == earlierDay)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        @Override
        public float getValue(int positionIndex)
        {
            // Assumes positionIndex is below getCount.
            return yieldPoints[positionIndex].value;
        }

        @Override
        public String getLabelText(int positionIndex)
        {
            // Returns the text made in showYieldData, which has the form yyyy/MM/dd.
            return yieldPoints[positionIndex].label;
        }

        @Override
        public int getColorForValue(float value)
        {
            if (value > 0)
            {
                return ThemeUtil.resolveColor(context, QuoteColorNames.quoteChartTextUp);
            }
            else if (value < 0)
            {
                return ThemeUtil.resolveColor(context, QuoteColorNames.quoteChartTextDown);
            }
            else
            {
                return ThemeUtil.resolveColor(context, QuoteColorNames.quoteChartTextNormal);
            }
        }

        @Override
        public int getLabelColor()
        {
            return ThemeUtil.resolveColor(context, MncgColorNames.mncgYieldChartXMarkText);
        }

        @Override
        public String getLabel(float value)
        {
            return String.format("%.2f", Float.valueOf(value)) + "%";
        }

    }

}
