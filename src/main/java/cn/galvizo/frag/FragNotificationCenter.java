package cn.galvizo.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.AppState;
import com.galvizo.data.DataCenter;
import com.galvizo.pack.param.json.YMHttpParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;

import org.json.JSONObject;

/**
 * Hub page with entries for system messages and alert messages. Each entry has a dot that marks
 * new content reported by the server.
 */
public class FragNotificationCenter extends BaseFragment implements View.OnClickListener {

    private RelativeLayout sysNotifiLayout;
    private RelativeLayout alertNotifiLayout;
    private boolean hasNewMsg;
    private boolean hasNewAlert;
    private ImageView sysNotifiDot;
    private ImageView alertNotifiDot;

    private CTitleBar titleBar;

    @Override
    public final void initLayout() {
        pageIndex = 250300;

        inflateContent(R.layout.cstock_notifi_center);

        // The title bar is looked up only once, so initLayout can run again without looking it up
        // a second time.
        if (titleBar == null) {
            titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
        }
        titleBar.setTitle("消息中心");
        titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public final void onTitleButtonClicked(int index) {
                switch (index) {
                    case 0:
                        if (getActivity() != null) {
                            ((CStock) getActivity()).popToTag("NOTIFICATIONS");
                        }
                        break;
                }
            }
        });

        sysNotifiLayout = (RelativeLayout) findContentViewById(R.id.rl_sys_notifi);
        sysNotifiLayout.setOnClickListener(this);
        alertNotifiLayout = (RelativeLayout) findContentViewById(R.id.rl_alert_nofiti);
        alertNotifiLayout.setOnClickListener(this);

        sysNotifiDot = (ImageView) findContentViewById(R.id.iv_sys_notifi_dot);
        alertNotifiDot = (ImageView) findContentViewById(R.id.iv_alert_notifi_dot);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks on every resume, so the dots update after returning from a sub-page.
        requestHttpData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void initViews() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //系统消息
            case R.id.rl_sys_notifi:
                if (getActivity() != null) {
                    BehaviorTracker.recordEvent("notification_system");
                    // Hides the clicked entry's dot right away, and the next check on resume can
                    // show it again.
                    updateDots(false, hasNewAlert);
                    ((CStock) getActivity()).openSystemNotifications(this);
                }
                break;
            //预警消息
            case R.id.rl_alert_nofiti:
                if (getActivity() != null) {
                    BehaviorTracker.recordEvent("notification_alert");
                    updateDots(hasNewMsg, false);
                    boolean isLogin = DataCenter.getInstance(). //是否登录
                            getUserInfo().isRegistered();
                    // Alert messages need a registered user, and others are sent to login first.
                    if (!isLogin) {
                        if (getActivity() != null) {
                            ((CStock) getActivity()).openLogin(this);
                        }
                    } else {
                        ((CStock) getActivity()).openAlertNotifications(this);
                    }
                }
                break;
        }
    }

    @Override
    public final com.galvizo.pack.param.json.YMHttpParam getHttpParam() {
        String url = "http://mt.stockapp.example/platform/message/litecheck";
        YMHttpParam ymHttpParam = new YMHttpParam(url);
        YMHttpRequestParams requestParams = new YMHttpRequestParams();
        // Sends the ids last seen. topbbid is the value FragNotifiSystem stores from its latest
        // pull-down.
        requestParams.put("topAlertId", Integer.valueOf(AppState.errorCount));
        requestParams.put("topbbid", Integer.valueOf(AppState.syncCount));
        requestParams.put("idx", DataCenter.getInstance().getUserInfo().authUserId);
        ymHttpParam.params = requestParams;
        ymHttpParam.setNetType(1);
        return ymHttpParam;
    }

    @Override
    public final void onHttpResult(Bundle json) {
        String result = json.getString("text");
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                // Keys that are missing, or a parse failure, leave the previous flags in place.
                // The dots are always redrawn from the fields.
                if (jsonObject.has("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.has("newMsg")) {
                        hasNewMsg = data.getBoolean("newMsg");
                    }
                    if (data.has("newAlert")) {
                        hasNewAlert = data.getBoolean("newAlert");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateDots(hasNewMsg, hasNewAlert);
    }

    /**
     * Changes only the dot visibility. The parameters shadow the fields of the same names, so the
     * fields keep their values.
     */
    private void updateDots(boolean hasNewMsg, boolean hasNewAlert) {
        sysNotifiDot.setVisibility(hasNewMsg ? View.VISIBLE : View.GONE);
        alertNotifiDot.setVisibility(hasNewAlert ? View.VISIBLE : View.GONE);
    }

}
