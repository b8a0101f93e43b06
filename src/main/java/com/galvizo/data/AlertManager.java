/*
 * Keeps two in-memory collections: a list of CAlertElement built from goods ids, and a history of
 * CAlertHisElement entries held inside a CAlertPullGoods. Ids arrive through addAlertIdList or
 * addAlertId, server history arrives through mergeHistory, and findHistory, getMaxId and getMinId
 * query that history. As a CacheRequest, getCacheData writes both collections to one JSON string
 * stored under a file name tied to the current user id, and onLoaded rebuilds them from that
 * string. The single instance is made on the first getInstance call and shared from then on.
 */
package com.galvizo.data;

import com.galvizo.data.json.CAlertElement;
import com.galvizo.data.json.CAlertHisElement;
import com.galvizo.data.json.CAlertPullGoods;
import com.galvizo.data.json.CStorageData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.user.CUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton holding the current alert list and the alert history.
 * getCacheData and onLoaded turn both into one JSON string and back.
 */
final public class AlertManager implements CacheRequest {
    private static AlertManager instance = null;
            
    private AlertManager() {
        // 保存当前可以获取的提醒list
        alerts = new ArrayList<CAlertElement>();
        pullGoods = new CAlertPullGoods();
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static final AlertManager getInstance() {
        if (instance == null)
            instance = new AlertManager();
        
        return instance;
    }

    ///////////////////////////////////////////////////
    // 保存当前可以获取的提醒list
    private List<CAlertElement> alerts;

    final public List<CAlertElement> getAlertList() {
        return alerts;
    }

    /**
     * Null or empty input changes nothing. Otherwise every alert equal to one in list is removed
     * before list is appended, so an id added again replaces its old element and moves to the end
     * instead of appearing twice. Equality here is whatever CAlertElement.equals decides.
     */
    final public void mergeAlerts(List<CAlertElement> list) {
        if (list != null && list.size() != 0) {
            alerts.removeAll(list);
            alerts.addAll(list);
        }
    }
    
    // 逗号分隔的字符串
    final public void addAlertIdList(String s) {
        List<CAlertElement> list = new ArrayList<CAlertElement>();

        // Wrapping the text in brackets lets JSONArray parse it: "12,34,0" becomes [12,34,0] and
        // yields elements {s:12} and {s:34}, because only positive ids are kept. If parsing stops
        // partway, as with "12,abc", the ids read before the failure are still merged.
        StringBuffer sb = new StringBuffer("[");

        sb.append(s);
        sb.append("]");

        try {
            JSONArray ary = new JSONArray(sb.toString());

            for (int i = 0; i < ary.length(); i++) {
                int idGoods = ary.getInt(i);

                if (idGoods > 0) {
                    StringBuilder elementJson = new StringBuilder();

                    elementJson.append("{");
                    elementJson.append("s:");
                    elementJson.append(idGoods);
                    elementJson.append("}");

                    list.add(new CAlertElement(elementJson.toString()));
                }
            }
        } catch (JSONException e) {
        }
        
        mergeAlerts(list);
    }
    
    /**
     * The text goes into the element JSON unchanged, without the positive-id check that
     * addAlertIdList applies.
     */
    final public void addAlertId(String s) {
        List<CAlertElement> list = new ArrayList<CAlertElement>();

        StringBuilder elementJson = new StringBuilder();

        elementJson.append("{");
        elementJson.append("s:");
        elementJson.append(s);
        elementJson.append("}");

        list.add(new CAlertElement(elementJson.toString()));
        mergeAlerts(list);
    }

    final public void clearAlerts() {
        if (alerts != null)
            alerts.clear();
    }

    ///////////////////////////////////////////////////
    // 保存当前可以获取的历史提醒list
    private CAlertPullGoods pullGoods;

    /**
     * Returns null only when pullGoods is null; otherwise it returns the list the holder reports.
     */
    final public List<CAlertHisElement> getHistoryList() {
        return pullGoods == null ? null : pullGoods.getElements();
    }
    
    /*
     * 将服务器返回的数据和已有数据合并
     */
    final public void mergeHistory(List<CAlertHisElement> list) {
        // 先合并
        if (pullGoods != null) {
            // An incoming entry replaces an existing one with the same id, and a read flag on the
            // old entry carries over. All non-null incoming entries are then appended.
            List<CAlertHisElement> existed = pullGoods.getElements();

            // list must not be null, because its size is read directly. Each incoming entry
            // removes at most one existing entry, the first with an equal id.
            for (int i = 0; i < list.size(); i++) {
                CAlertHisElement e = list.get(i);

                if (e != null) {
                    int id = e.getId();
                    for (int j = 0; j < existed.size(); j++) {
                        CAlertHisElement exist = existed.get(j);

                        if (exist != null && id == exist.getId()) {
                            // 已读的在合并后保持已读
                            boolean read = exist.isRead();

                            if (read)
                                e.setRead(read);

                            existed.remove(exist);
                            break;
                        }
                    }
                }
            }

            // Null incoming entries are appended here too, and the next line removes them along
            // with any null already present.
            existed.addAll(list);
            existed.removeAll(Collections.singleton(null));

            if (pullGoods != null) {
                // Every entry not flagged as pushed is marked read, whether it is new or old, so
                // only pushed entries can stay unread.
                List<CAlertHisElement> elements = pullGoods.getElements();

                // 非推送的都标记为已读
                for (CAlertHisElement e : elements) {
                    if (! e.isPushed())
                        e.setRead(true);
                }

                // 在这里排序，按ID逆序排列
                Collections.sort(elements, new Comparator<CAlertHisElement>() {
                    @Override
                    public final int compare(CAlertHisElement left, CAlertHisElement right) {
                        // Orders by id descending: ids 5, 9, 7 sort to 9, 7, 5. Equal ids return 0
                        // and keep their relative order, because Collections.sort is stable.
                        if (left != null || right != null) {
                            int i = left.getId();
                            int j = right.getId();

                            if (i < j)
                                return 1;
                            else if (i != j)
                                return -1;
                        }

                        return 0;
                    }
                });
            }
        }
    }

    // 提醒信息保存的文件名
    @Override
    final public String getCacheFileName() {
        // 文件的存储和当前用户ID有关
        CUserInfo user = DataCenter.getInstance().getUserInfo();

        // A user id of 42 gives the name 42alertcenter, so each user reads and writes a separate
        // cache.
        return user.userId + "alertcenter";
    }

    /**
     * Builds an object holding goodsList, an array of each non-null alert's JSON, and goodsInfo,
     * the history holder's JSON. goodsInfo is stored as a string value, not a nested object, and
     * onLoaded reads it back with getStringOrEmpty. If a JSONException occurs, the result is the
     * text {}.
     */
    @Override
    final public String getCacheData() {
        String sResult = "{}";

        try {
            JSONObject obj = new JSONObject();
            JSONArray goodsList = new JSONArray("[]");

            if (alerts != null && alerts.size() > 0) {
                for (CAlertElement e : alerts) {
                    if (e != null) {
                        JSONObject json = e.getJsonObject();

                        if (json != null)
                            goodsList.put(json);
                    }
                }
            }

            obj.put("goodsList", goodsList);
            obj.put("goodsInfo", pullGoods != null ? pullGoods.toJsonString() : "{}");

            sResult = obj.toString();
        } catch (JSONException e) {
        }
        
        return sResult;
    }

    /**
     * Alerts are cleared only when the stored goodsList has entries, so an empty or missing list
     * leaves the in-memory alerts as they were. Each array item is read back as a string and
     * parsed into a new CAlertElement. Exceptions are swallowed, so a failure partway keeps
     * whatever was loaded before it.
     */
    @Override
    final public void onLoaded(String s) {
        try {
            CStorageData data = new CStorageData(s);
            JSONArray goodsList = data.getJsonArray("goodsList");

            if (goodsList != null) {
                int len = goodsList.length();

                if (len > 0)
                    clearAlerts();

                for (int i = 0; i < len; i++) {
                    String str = goodsList.getString(i);

                    alerts.add(new CAlertElement(str));
                }
            }

            if (pullGoods != null)
                pullGoods.loadJson(data.getStringOrEmpty("goodsInfo"));
            else
                pullGoods = new CAlertPullGoods(data.getStringOrEmpty("goodsInfo"));
        } catch (Exception e) {
        }
    }

    /**
     * Passes true, so looking up a goods item also marks all of its history entries read.
     */
    public final CAlertHisElement findHistoryByGoods(CGoods goods) {
        return findHistory(goods.goodsId, true);
    }

    /**
     * Returns an entry only if the first entry matching goodsId is unread; later matches never
     * take its place. For entries A (read) and B (unread), both with goods id 7, the result is
     * null, and with clearRead both end up read. A goodsId of 0 or less always gives null.
     */
    public final CAlertHisElement findHistory(int goodsId, boolean clearRead) {
        CAlertHisElement hisElement = null;

        if (pullGoods != null && goodsId > 0) {
            List<CAlertHisElement> lists = pullGoods.getElements();

            if (lists != null) {
                boolean changed = false;

                for (int i = 0; i < lists.size(); i++) {
                    CAlertHisElement e = lists.get(i);

                    if (e != null && goodsId == e.getGoodsId()) {
                        if (! e.isRead() && ! changed)
                            hisElement = e;

                        if (clearRead)
                            e.setRead(true);

                        changed = true;
                    }
                }
            }
        }

        return hisElement;
    }
    
    public final boolean isAlertsEmpty() {
        return alerts == null ? true : alerts.size() == 0;
    }

    /**
     * Returns -1 when the history is null, empty, or holds only entries with status 3; otherwise
     * it returns the largest id among the remaining entries.
     */
    public final int getMaxId() {
        List<CAlertHisElement> listHis = getHistoryList();
        int maxId = -1;

        if (listHis != null && listHis.size() > 0) {

            for (int i = 0; i < listHis.size(); i++) {
                CAlertHisElement e = listHis.get(i);

                // 跳过已删除的
                if (e != null && e.getStatus() != 3) {
                    int id = e.getId();

                    if (maxId == -1 || id > maxId)
                        maxId = id;
                }
            }
        }

        return maxId;
    }

    /**
     * Also skips ids of 0, so ids 0, 8 and 3 give 3. A list holding only skipped entries gives -1.
     */
    public final int getMinId() {
        List<CAlertHisElement> lists = getHistoryList();

        if (lists.size() <= 0) {
            return -1;
        }

        int minId = -1;

        for (int i = 0; i < lists.size(); i++) {
            CAlertHisElement e = lists.get(i);

            // 跳过已删除的
            if (e != null && e.getStatus() != 3) {
                int id = e.getId();

                if (minId == -1 || id < minId)
                    if (id != 0)
                        minId = id;
            }
        }

        return minId;
    }
    
    /**
     * Clears the history first and then the alert list. Both holders stay non-null, so the other
     * methods keep working after a reset.
     */
    final public void reset() {
        if (pullGoods != null)
            pullGoods.reset();

        clearAlerts();
    }
}
