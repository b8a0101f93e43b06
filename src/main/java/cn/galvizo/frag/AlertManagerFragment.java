/*
 * Shows the user's price alerts as a selectable list and deletes the chosen ones through a server
 * request. Alerts come from the AlertManager singleton, either loaded from the AppPrefs cache or
 * merged from a pull reply in saveAlerts. showAlerts turns each alert with a positive state into a
 * row map holding a CGoods, its name, a formatted code and a text summary of its thresholds. Row
 * taps, the select-all checkbox and the select-all label all edit the shared selectedGoods list
 * and the goods' selected flags, which then drive the delete button's look. getJsonParam returns
 * the pull request on its first call and a delete request built from selectedGoods afterwards;
 * onJsonReceived removes the matching alerts, saves the cache and redraws.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.CacheDatabase;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.AlertManager;
import com.galvizo.data.AppPrefs;
import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertElement;
import com.galvizo.data.json.CAlertUpdateGoods;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AlertUpdateGoodsParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delegates to AlertFragmentBase for the pull request, the registration request, error display and
 * any reply that is not a delete reply.
 */
public final class AlertManagerFragment extends AlertFragmentBase {
    /**
     * Row data for the adapter: each map holds the row's CGoods under "goods" plus the three
     * display strings under itemKeys; showAlerts clears and refills this same list so the adapter
     * keeps its reference.
     */
    private List<Map<String, Object>> items = new ArrayList();// 预警item数据
    /**
     * View ids filled by SimpleAdapter, matched by index with itemKeys, so both arrays must keep
     * the same order and length.
     */
    private final int[] itemViewIds = {
            R.id.alert_manager_name,
            R.id.alert_manager_code,
            R.id.alert_manager_other};
    private final String[] itemKeys = {
            "alert_manager_name",
            "alert_manager_code",
            "alert_manager_other"};
    /**
     * Reused for every row: showAlerts sets value to the alert's state just before calling
     * formatDisplay for the code column.
     */
    private QuoteFormatter stockInfo = new QuoteFormatter();
    private Button deleteButton;
    private CheckBox selectAllCheckBox;
    /**
     * Set by the select-all label and checkbox clicks and cleared by a row deselect; the checkbox
     * listener clears all selections on uncheck only when this is true, so unchecking the box
     * because one row was deselected keeps the other rows selected.
     */
    private boolean selectAllChecked;
    /**
     * Goods currently marked for deletion; these are the same objects as the rows' "goods"
     * entries, so their selected flag and their membership here are changed together.
     */
    private ArrayList<CGoods> selectedGoods = new ArrayList();
    private View emptyTipView;
    private ListView listView;
    private CacheDatabase quoteHelper;
    private AlertAdapter alertAdapter;
    private boolean ready = true;
    /**
     * True until getJsonParam has run once; the first request pulls alerts, later ones delete.
     */
    private boolean firstRequest = true;

    /**
     * Loads cached alerts into the AlertManager singleton before any view exists, so setupList and
     * onShow can show them without waiting for a network reply.
     */
    public AlertManagerFragment(BaseFragment fragment) {
        super(fragment);

        AppPrefs.getInstance().loadCache(AlertManager.getInstance());
    }

    @Override
    public void onShow() {
        super.onShow();

        CStock activity = (CStock) getActivity();
        // True only when the activity's current fragment and the host are both FragAlertAll and
        // the host's current page is this fragment; only then is the host told the page is active.
        boolean firstFrag = activity != null && activity.currentFragment != null
                && activity.currentFragment instanceof FragAlertAll
                && getHost() != null
                && getHost() instanceof FragAlertAll
                && ((FragAlertAll) getHost()).currentPage != null
                && ((FragAlertAll) getHost()).currentPage instanceof AlertManagerFragment
                ? true : false;
        if (firstFrag) {
            if (getHost() != null) {
                getHost().onPageActive();
            }
        }

        if (getHost() != null) {
            // The redraw is posted to the host's handler and reads the cached list, because a pull
            // reply may never arrive to trigger saveAlerts.
            getHost().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 没有json请求成功后不会加载预警数据，手动加载
                    AlertManager alertManager = AlertManager.getInstance();
                    if (alertManager != null) {
                        showAlerts(alertManager.getAlertList());
                    }
                }
            });
        }
    }

    @Override
    public void initView() {
        super.initView();

        inflateLayout(R.layout.cstock_alert_manager);

        // Set before setupList, which already formats codes through showAlerts.
        stockInfo.fieldType = -2;

        if (getActivity() != null) {
            // Created once and shared with fillStockNames and the code search in showAlerts.
            if (quoteHelper == null) {
                quoteHelper = new CacheDatabase(getActivity());
            }
            // Builds listeners and the adapter and shows cached alerts; the theming below runs
            // after the list is filled.
            setupList();

            if (getActivity() != null) {
                LinearLayout lin_last = (LinearLayout) findView(R.id.lin_last_but);
                lin_last.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertmanagerLastBg));
                RelativeLayout yicai_search = (RelativeLayout) findView(R.id.yicai_search);
                yicai_search.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertAddLvBgc));
				
				LinearLayout alert_mng_subtitle = (LinearLayout) findView(R.id.alert_mng_subtitle);
		        alert_mng_subtitle.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertTitleBg));
				
				TextView txt_one = (TextView) findView(R.id.txt_one);
	            txt_one.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertsetupMaththreeContentFontColor));
	            TextView txt_two = (TextView) findView(R.id.txt_two);
	            txt_two.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertsetupMaththreeContentFontColor));
	            TextView txt_three = (TextView) findView(R.id.txt_three);
	            txt_three.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertsetupMaththreeContentFontColor));
	            TextView txt_four = (TextView) findView(R.id.txt_four);
	            txt_four.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertsetupMaththreeContentFontColor));

                ListView lv_alert=(ListView) findView(R.id.alert_lv);
                lv_alert.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertAddLvBgc));
                // The divider comes from the host's resources, so it is only set while the host is
                // attached to an activity.
                if(getHost()!=null){
                    if(getHost().getActivity()!=null){
                        lv_alert.setDivider(getHost().getResources().getDrawable(ThemeUtil.resolveId(ThemeResources.AlertColorNames.publicHomesetAlertManager)));
                    }
                }
                LinearLayout addZXG_bottom=(LinearLayout) findView(R.id.addZXG_bottom);
                addZXG_bottom.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertSelectBg));
                // Padding values are in pixels since setPadding takes raw pixels.
                addZXG_bottom.setPadding(0, 14, 0, 14);
                CheckBox alertManagerDeleAll=(CheckBox) findView(R.id.alert_manager_del_all);
                alertManagerDeleAll.setButtonDrawable(ThemeUtil.resolveId(ThemeResources.AlertColorNames.addzxgRadioBtnAlt));
                TextView alertmanagerSelect=(TextView) findView(R.id.alertmanager_select);
                alertmanagerSelect.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.drawableAlertsetup));
                alertmanagerSelect.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertmanagerContentSelectDelFontColor));
                Button addZGXDel=(Button) findView(R.id.addZXG_del);
                addZGXDel.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.baocunAlertAlt));
                addZGXDel.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertManagerDeleBg));
            }
        }
    }

    @Override
    protected void onLayoutInflated() {
    }

    /**
     * Wires the select-all label, the delete button and the select-all checkbox, attaches the
     * adapter to items, then fills the list from AlertManager; the ListView shows the tip view
     * while items is empty.
     */
    public void setupList() {
        if (getActivity() == null) return;

        TextView selectAll = (TextView) findView(R.id.alertmanager_select);
        selectAll.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.drawableAlertsetup));
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the checkbox: when selectAllChecked is set and the box is checked it
                // unchecks, in every other case it checks; the flag is set true before setChecked
                // in each branch so an uncheck also clears every selection in the change listener.
                if (selectAllChecked) {
                    if (selectAllCheckBox != null && selectAllCheckBox.isChecked()) {
                        selectAllChecked = true;
                        if (selectAllCheckBox != null) {
                            selectAllCheckBox.setChecked(false);
                        }
                    } else {
                        selectAllChecked = true;
                        if (selectAllCheckBox != null) {
                            selectAllCheckBox.setChecked(true);
                        }
                    }
                } else {
                    selectAllChecked = true;
                    if (selectAllCheckBox != null) {
                        selectAllCheckBox.setChecked(true);
                    }
                }
            }
        });
        emptyTipView = findView(R.id.alert_tip);

        listView = (ListView) findView(R.id.alert_lv);
        listView.setEmptyView(emptyTipView);
        alertAdapter = new AlertAdapter(getActivity(), items, itemKeys, itemViewIds);
        listView.setAdapter(alertAdapter);
        deleteButton = (Button) findView(R.id.addZXG_del);
        // Starts not clickable and in the selected look until updateDeleteButton sees a selection.
        if (deleteButton != null) {
            deleteButton.setClickable(false);
            deleteButton.setSelected(true);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing firstRequest before asking the host to refresh makes the next
                    // getJsonParam call build the delete request instead of the pull request.
                    if (hasSelection()) {
                        if (getHost() != null) {
                            getHost().recordBehavior("alert_delete");
                        }
                        firstRequest = false;
                        if (getHost() != null) {
                            getHost().onPageActive();
                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "请选择要清除的预警", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
        selectAllCheckBox = (CheckBox) findView(R.id.alert_manager_del_all);
        if (selectAllCheckBox != null) {
            selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A direct tap marks the select-all state as user-driven; see
                    // selectAllChecked.
                    selectAllChecked = true;
                }
            });
            selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking rebuilds selectedGoods from every row's goods, e.g. with three rows
                    // all three get selected = true and the list holds exactly those three.
                    if (isChecked) {
                        if (getHost() != null) {
                            getHost().recordBehavior("alert_select_all");
                        }
                        selectedGoods.clear();
                        for (Map<String, Object> item : items) {
                            if (item != null) {
                                CGoods goods = (CGoods) item.get("goods");
                                if (goods != null) {
                                    goods.selected = true;
                                    selectedGoods.add(goods);
                                }
                            }
                        }
                    } else if (selectAllChecked) {
                        // Reached only when selectAllChecked is set; a row deselect sets it false
                        // first, so this branch is skipped and the other rows stay selected.
                        for (CGoods goods : selectedGoods) {
                            goods.selected = false;
                        }
                        selectedGoods.clear();
                    }
                    // Runs for every change, including an uncheck that kept selections, so the
                    // button and the row checkboxes match selectedGoods.
                    updateDeleteButton();
                    alertAdapter.notifyDataSetChanged();
                }
            });
        }

        // Initial fill from the alerts loaded from cache in the constructor.
        AlertManager alertManager = AlertManager.getInstance();
        if (alertManager != null) {
            showAlerts(alertManager.getAlertList());
        }
    }

    protected boolean hasSelection() {
        return selectedGoods.size() > 0;
    }

    /**
     * Counts rows whose goods is selected; an empty list gives 0 == 0 and so reports true.
     */
    protected boolean isAllSelected() {
        int count = 0;
        for (Map<String, Object> item : items) {
            CGoods goods = (CGoods) item.get("goods");
            if (goods != null && goods.selected) count += 1;
        }
        return count == items.size();
    }

    /**
     * First call returns the base pull request. Later calls need a logged-in user: an invalid uid
     * returns the registration request, a non-empty selection returns a delete request, and an
     * empty selection or a logged-out user (after a toast) returns null.
     */
    @Override
    public YMJsonParam getJsonParam() {
        YMJsonParam param = null;

        CUserInfo u = DataCenter.getInstance().getUserInfo();

        if (firstRequest) {
            firstRequest = false;
            param = super.getAlertPullParam();
        } else {
            if (u.isLoggedInUser()) {
                String uid = u.authUserId;
                String codes = getStockParam();
                if (!CUserInfo.isValidUid(uid)) {
                    // 未注册，注册流程
                    return buildRegisterParam();
                }
                // codes is the comma list from getStockParam, e.g. "12,345".
                if (!TextUtils.isEmpty(codes)) {
                    // 预警删除
                    param = new YMJsonParam(UrlConfig.getAlarmDeleteUrl());
                    YMHttpRequestParams p = new YMHttpRequestParams();
                    p.put("idx", u.authUserId);
                    p.put("stock", codes);
                    // The parser class name also tags the request, which is how onJsonReceived
                    // tells the delete reply from the others.
                    param.taskClassName = AlertUpdateGoodsParser.class.getName();
                    param.params = p;
                }
            } else {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "请实名登录后再试", Toast.LENGTH_LONG).show();
                }
            }
        }

        return param;
    }

    @Override
    public void onJsonReceived(YMJsonParam request, Bundle bdl) {
        if (getHost() != null) {
            getHost().hideProgress();
        }

        if (AlertUpdateGoodsParser.class.getName().equals(request.taskClassName)) {
            bdl.setClassLoader(CAlertUpdateGoods.class.getClassLoader());
            CAlertUpdateGoods result = bdl.getParcelable("json");
            String uid = result.getUid();
            // An invalid uid in the reply counts as failure: the message is shown, nothing is
            // removed and the selection is kept.
            if (!CUserInfo.isValidUid(uid)) {
                showError("清除预警失败：", result.getMessage());
            } else {
                // Stores the uid returned by the server as the user's id.
                DataCenter.getInstance().getUserInfo().authUserId = uid;

                // 删除成功
                AlertManager alertManager = AlertManager.getInstance();
                List<CAlertElement> dellist = new ArrayList();
                List<CAlertElement> orilist = alertManager.getAlertList();
                // Collects every cached alert whose state equals a selected goods id, e.g. two
                // alerts on id 12 are both collected, then removes them in one removeAll after the
                // loops so the list isn't changed while it is iterated.
                for (CGoods item : selectedGoods) {
                    for (CAlertElement src : orilist) {
                        if (src != null && src.getState() == item.goodsId) {
                            dellist.add(src);
                        }
                    }
                }
                // Unchecking the box fires its listener, which resets the goods flags only when
                // selectAllChecked is set; selectedGoods is emptied right after in either case.
                selectAllCheckBox.setChecked(false);
                selectedGoods.clear();
                orilist.removeAll(dellist);
                // Persists the shortened list before redrawing it.
                AppPrefs.getInstance().saveCache(alertManager);

                if (alertManager != null) {
                    showAlerts(alertManager.getAlertList());
                }
            }
        } else {
            super.onJsonReceived(request, bdl);
        }
    }

    @Override
    protected void onRegisterDone() {
        super.onRegisterDone();
    }

    /**
     * Called with pulled alerts: a non-empty list replaces the cached alerts (load, clear, merge)
     * and is shown; an empty or null list leaves the cache alone and only shows a toast when this
     * fragment is the host's current page.
     */
    @Override
    protected void saveAlerts(List<CAlertElement> elementlist) {
        if (getActivity() == null) return;

        if (elementlist != null && elementlist.size() > 0) {
            AlertManager alertManager = AlertManager.getInstance();
            AppPrefs.getInstance().loadCache(alertManager);
            if (alertManager != null) {
                alertManager.clearAlerts();
                alertManager.mergeAlerts(elementlist);
            }
            showAlerts(alertManager.getAlertList());
        } else {
            if (getHost() != null
                    && getHost() instanceof FragAlertAll
                    && ((FragAlertAll) getHost()).currentPage != null
                    && ((FragAlertAll) getHost()).currentPage instanceof AlertManagerFragment
                    ) {
                Toast.makeText(getActivity(), "没有请求到预警信息", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 预警数据更新显示
     *
     * @param elementlist 预警列表
     */
    private void showAlerts(List<CAlertElement> elementlist) {
        // Two passes over the alerts: the first gathers nameless ones for a single name query, the
        // second builds the rows.
        if (items != null && items.size() > 0) {
            items.clear();
        }

        // States of alerts with a positive state and an empty name, plus a map from state to
        // element so query results can be written back.
        ArrayList<Integer> states = new ArrayList();
        HashMap<Integer, CAlertElement> elementMap = new HashMap();
        for (CAlertElement element : elementlist) {
            if (element == null)
                continue;

            int state = element.getState();
            if (state > 0) {
                String name = element.getName();
                // Any non-empty name skips the element, so only nameless alerts reach the lookup.
                if (!TextUtils.isEmpty(name) && (name != null || state <= 0)) {
                    continue;
                }

                states.add(state);
                elementMap.put(state, element);
            }
        }

        if (states.size() > 0) {
            fillStockNames(states, elementMap);
        }

        // One row per alert with a positive state; alerts with state zero or below get no row.
        for (CAlertElement element : elementlist) {
            if (element == null) continue;

            Map<String, Object> items = new HashMap();
            // Must be set before formatDisplay below, which turns this state into the code column.
            stockInfo.value = element.getState();

            if (element.getState() > 0) {
                // 查找已选中的商品
                CGoods goods = null;
                // Reuses the already selected CGoods for this id so a redraw keeps its checked
                // state; with duplicates the last match wins.
                for (CGoods item : selectedGoods) {
                    if (item != null && item.goodsId == element.getState()) {
                        goods = item;
                    }
                }
                if (goods == null) {
                    goods = new CGoods(element.getState(), element.getName());
                }
                // Still no name: pad the id to six digits and search the local cache by code.
                if (goods.name == null || TextUtils.isEmpty(goods.name)) {
                    String code = goods.goodsId + "";
                    // 代码补足6位
                    if (code.length() < 6 && code.length() > 0) {
                        // Example: goodsId 1234 gives "1234", length 4, so "00" is prepended to
                        // get "001234"; ids of six or more digits are left as they are.
                        switch (code.length()) {
                            case 1:
                                code = "00000" + code;
                                break;
                            case 2:
                                code = "0000" + code;
                                break;
                            case 3:
                                code = "000" + code;
                                break;
                            case 4:
                                code = "00" + code;
                                break;
                            case 5:
                                code = "0" + code;
                                break;
                            default:
                                break;
                        }
                    }
                    // 名称显示
                    if (TextUtils.isDigitsOnly(code)) {
                        // Fallback lookup: the first match supplies the name.
                        ArrayList<CGoods> rets = quoteHelper.searchByCode(code);
                        CGoods result = null;
                        if (rets != null && rets.size() > 0) {
                            result = rets.get(0);
                        }
                        if (result != null) {
                            goods.name = result.name;
                        }
                    }
                }
                if (TextUtils.isEmpty(goods.name)
                        || goods.name == null) {
                    states.add(element.getState());
                }
                // The "goods" entry has no view; the adapter reads it to show and change
                // selection.
                items.put("goods", goods);
                items.put(itemKeys[0], goods.name);
                items.put(itemKeys[1], stockInfo.formatDisplay());

                // 预警信息显示
                String other = "";
                // Zero means a threshold is unset. Example: value1 10.5 and value2 9.0 give the
                // rise text and then the fall text, joined by spaces on one line.
                if (element.getValue1() != 0.0) {
                    other += "股价涨到：" + element.getValue1();
                }
                if (element.getValue2() != 0.0) {
                    if (element.getValue1() == 0.0) {
                        other += "股价跌到：" + element.getValue2();
                    } else {
                        other += "      股价跌到：" + element.getValue2();
                    }
                }
                // Shown as a percent: 0.052 becomes "0.052" through String.valueOf,
                // movePointRight(2) gives 5.2, and the text is "5.2%"; using the string form keeps
                // BigDecimal from taking the double's full binary expansion.
                if (element.getValue5() != 0.0) {
                    // 字符串转化
                    String value5Str = new BigDecimal(String.valueOf(element.getValue5())).movePointRight(2).doubleValue() + "%";
                    // With both prices set the percent starts a new line; with neither it has no
                    // leading spaces; with one it follows on the same line after spaces.
                    if (element.getValue1() != 0.0 && element.getValue2() != 0.0) {
                        other += "      \n日涨幅到：" + value5Str;
                    } else if (element.getValue1() == 0.0 && element.getValue2() == 0.0) {
                        other += "日涨幅到：" + value5Str;
                    } else {
                        other += "      日涨幅到：" + value5Str;
                    }
                }
                items.put(itemKeys[2], other);
                this.items.add(items);
            }
        }
        // Guards against a call before setupList has created the adapter.
        if (alertAdapter != null)
            alertAdapter.notifyDataSetChanged();
        updateDeleteButton();
    }

    /**
     * Queries the quote cache for all collected states at once and writes each returned name into
     * the element with the same code; the code column is parsed as an int, so a padded code such
     * as "001234" still matches state 1234. An exception stops the loop and leaves the remaining
     * names unset, and the cursor is closed in finally when not null.
     */
    private void fillStockNames(ArrayList<Integer> states, HashMap<Integer, CAlertElement> stockmap) {
        if (getActivity() == null) return;
        if (quoteHelper == null) {
            quoteHelper = new CacheDatabase(getActivity());
        }

        Cursor cursor = quoteHelper.queryByCodes(states);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // moveToFirst plus do-while visits each row once; the count check keeps it
                    // from reading an empty cursor.
                    cursor.moveToFirst();
                    do {
                        int code = Integer.parseInt(cursor.getString(cursor.getColumnIndex("code")));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        CAlertElement element = stockmap.get(code);
                        if (element != null) {
                            element.setName(name);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // 读取失败时忽略，保留已有名称
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Joins the ids of selected goods that have positive ids with commas, e.g. ids 12 and 345 give
     * "12,345"; a comma follows an id unless that goods is the last entry in selectedGoods.
     */
    @Override
    protected String getStockParam() {
        StringBuilder builder = new StringBuilder();
        for (CGoods goods : selectedGoods) {
            if (goods == null) continue;

            if (goods.goodsId > 0 && goods.goodsId > 0) {
                builder.append(goods.goodsId);

                if (selectedGoods.indexOf(goods) != selectedGoods.size() - 1) {
                    builder.append(",");
                }
            }
        }

        return builder.toString();
    }

    /**
     * Ends with the button clickable and not selected when something is selected, and otherwise
     * not clickable and selected, the same look it starts with in setupList.
     */
    private void updateDeleteButton() {
        if (deleteButton != null) {
            if (hasSelection()) {
                deleteButton.setClickable(true);
                deleteButton.setSelected(false);
            } else {
                deleteButton.setClickable(true);
                deleteButton.setSelected(false);
                deleteButton.setClickable(false);
                deleteButton.setSelected(true);
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * SimpleAdapter binds the three strings through itemKeys and itemViewIds; getView adds theme
     * colors and sizes plus the selection and navigation handlers.
     */
    final class AlertAdapter extends SimpleAdapter {
        public AlertAdapter(Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
            super(context, data, R.layout.listitem_alert_manager, from, to);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // SimpleAdapter creates or reuses the row and sets its texts first, so the empty check
            // on the threshold text below sees this row's value.
            convertView = super.getView(position, convertView, parent);
            if (convertView != null) {
                convertView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertAddLvBgc));

                final CheckBox delCheckBox = (CheckBox) convertView.findViewById(R.id.alert_manager_isdel);
                delCheckBox.setButtonDrawable(ThemeUtil.resolveId(ThemeResources.AlertColorNames.addzxgRadioBtnAlt));
                TextView codeTextView = (TextView) convertView.findViewById(R.id.alert_manager_name);
                codeTextView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertmanagerGoodsColorCoodName));
                if (getHost() != null && getHost().getActivity() != null) {
                    codeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getHost().getResources().getDimension(ThemeResources.AlertColorNames.alertManagerGoodsName));
                }

                TextView nameTextView = (TextView) convertView.findViewById(R.id.alert_manager_code);
                nameTextView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertmanagerGoodsColor));
                TextView question = (TextView) convertView.findViewById(R.id.alert_manager_other);
                question.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertmanagerGoodsColor));
                // Hides the threshold line when the summary string is empty.
                if ("".equals(question.getText().toString())) {
                    question.setVisibility(View.GONE);
                } else {
                    question.setVisibility(View.VISIBLE);
                }
                if (getHost() != null && getHost().getActivity() != null) {
                    nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getHost().getResources().getDimension(ThemeResources.AlertColorNames.alertManagerGoodsCode));
                }
                // Row views are reused, so the checkbox state and listeners are set again from
                // items at this position on each call.
                final View item = convertView.findViewById(R.id.alert_manager_isdel_parent);
                if (delCheckBox != null && item != null) {
                    Map<String, Object> rec = items.get(position);
                    if (rec != null) {
                        final CGoods goods = (CGoods) rec.get("goods");
                        if (goods != null) {
                            delCheckBox.setChecked(goods.selected);
                        }

                        View v = convertView.findViewById(R.id.alert_manager_icon);
                        if (v != null) {
                            // The icon opens route 50400 with the goods for a logged-in user, and
                            // otherwise shows the host's login notice with the same bundle.
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getActivity() != null) {
                                        Bundle bdl = new Bundle();
                                        bdl.putParcelable("goods", goods);

                                        if (DataCenter.getInstance().getUserInfo().isLoggedInUser()) {
                                            if (getHost() != null && getActivity() != null) {
                                                FragmentRouter.navigate(getActivity(), 50400, getHost(), bdl);
                                            }
                                        } else {
                                            if (getHost() != null) {
                                                getHost().showLoginNotice(getHost(), bdl);
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        // Shared by the row container and the checkbox: toggles the goods flag,
                        // its presence in selectedGoods and the checkbox together, then syncs the
                        // select-all box.
                        android.view.View.OnClickListener l = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (goods != null) {
                                    if (goods.selected) {
                                        goods.selected = false;
                                        selectedGoods.remove(goods);
                                        delCheckBox.setChecked(false);
                                    } else {
                                        delCheckBox.setChecked(true);
                                        selectedGoods.add(goods);
                                        goods.selected = true;
                                    }
                                }

                                // selectAllChecked is updated before setChecked, so if the box
                                // changes to unchecked the listener keeps the other selections,
                                // and if it changes to checked the listener rebuilds selectedGoods
                                // from all rows.
                                if (isAllSelected()) {
                                    selectAllChecked = true;
                                    selectAllCheckBox.setChecked(true);
                                } else {
                                    selectAllChecked = false;
                                    selectAllCheckBox.setChecked(false);
                                }
                                updateDeleteButton();
                            }
                        };
                        item.setOnClickListener(l);
                        delCheckBox.setOnClickListener(l);
                    }
                }
            }
            return convertView;
        }
    }

}
