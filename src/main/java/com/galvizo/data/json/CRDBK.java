/*
 * Wraps a board-list reply. Each getBoards call builds a fresh list of Board values from its data
 * array, and each board's stocks become CGoods built from a numeric code and a name. Paging comes
 * from lastid and hasNextPage on the same object.
 */
package com.galvizo.data.json;

import com.galvizo.data.quote.CGoods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CRDBK extends CJsonObject {

    public final class Board {
        public String id;
        public String date;
        public String name;
        public String summary;
        public int code;//板块代码
        public String detail;
        public List<CGoods> stocks;//股票集合
    }

    public CRDBK(String jsonObject) {
        super(jsonObject);
    }

    @Override
    public final void reset() {

    }

    public final String getLastId() {
        return getString("lastid");
    }

    public final boolean hasNextPage() {
        return getBoolean("hasNextPage");
    }

    /**
     * Returns null when there is no data array, and an empty list when the array has no object
     * elements; non-object entries are skipped.
     */
    public final List<Board> getBoards() {
        JSONArray jsonArray = getJSONArray("data");
        List<Board> boards = null;
        if (jsonArray != null) {
            boards = new ArrayList<Board>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Board item = new Board();
                JSONObject obj = jsonArray.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                // The opt reads give "" or 0 for missing keys rather than throwing.
                item.id = obj.optString("id");
                item.date = obj.optString("date");
                item.name = obj.optString("bkName");
                item.summary = obj.optString("summary");
                item.code = obj.optInt("bkCode");
                item.detail = obj.optString("detail");
                // A missing stocks array leaves stocks null, while an empty one gives an empty
                // list.
                JSONArray stocksJsonArray = obj.optJSONArray("stocks");
                if (stocksJsonArray != null) {
                    item.stocks = new ArrayList<CGoods>();
                    for (int index = 0; index < stocksJsonArray.length(); index++) {
                        JSONObject goodsJson = stocksJsonArray.optJSONObject(index);
                        if (goodsJson == null) {
                            continue;
                        }
                        // secuCode is read as an int, so "000001" becomes 1 and a non-numeric code
                        // becomes 0.
                        CGoods goods = new CGoods(goodsJson.optInt("secuCode"), goodsJson.optString("secuName"));
                        item.stocks.add(goods);
                    }
                }
                boards.add(item);
            }
        }
        return boards;
    }
}
