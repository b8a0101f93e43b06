/*
 * Holds the parallel code and label tables behind the rank, sort, market, board, futures and
 * capital-flow column menus, where each codes array lines up index by index with the labels array
 * next to it. Most tables are final constants. The column tables are not final, so loadColumns can
 * swap them for versions parsed from cached JSON. It runs one load for the main table pair and one
 * for the alternate pair, and a parse failure leaves the defaults in place.
 */
package com.galvizo.data.quote;

import cn.galvizo.frag.FragRankColSettings;

import com.galvizo.data.AppPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rank column/filter label/code tables.
 */
public final class RankColumnConfig {

    // ---- Statistics column labels (pairs of label + request ID) ----
    public static final String[] statLabels = {"样本量", "样本均价", "成交", "平均股本", "总市值", "占比%", "静态市盈率"};
    /**
     * Seven request IDs, one per statLabels entry at the same index, so statCodes[2] = 2 is
     * requested for 成交.
     */
    public static final short[] statCodes = {990, 991, 2, 992, 993, 994, 995};

    // ---- Sort column codes and labels ----
    public static final short[] sortCodes = {
        2, 42, 41,
        91, 5, 6,
        40, 46, 48,
        93, 92
    };
    /**
     * Eleven codes matching eleven labels, e.g. sortCodes[1] = 42 pairs with 涨幅.
     */
    public static final String[] sortLabels = {"最新", "涨幅", "涨跌", "换手", "总手", "总额", "量比", "震幅", "涨速", "5日涨", "5日换"};

    // ---- Indexes type items ----
    public static final String[] indexLabels = {"指数全景", "重点指数"};
    /**
     * 11 and 22 are the two values SecurityType.isIndexType accepts.
     */
    public static final short[] boardCodes = {11, 22};

    // ---- Rank sort columns ----
    public static short[] rankCodes = {2, 42, 27,
        41, 91, 30, 5, 6,
        40, 46, 48,
        93, 92, 28,
        29, 31};
    /**
     * Sixteen codes against sixteen labels; not final, so other code may reassign them.
     */
    public static String[] rankLabels = {"最新", "涨跌幅","BS天数", "涨跌",  "换手","市盈率","总手", "总额", "量比", "震幅", "涨速", "5日涨", "5日换", "每股收益", "流通市值","评级"};

    public static short[] rankCodesB = {2, 41, 42,
        91, 30, 5, 6, 40,
        46, 48, 93,
        92, 28, 29, 31};
    /**
     * The same codes as rankCodes without 27 (BS天数), with 41 and 42 swapped, giving fifteen
     * entries.
     */
    public static String[] rankLabelsB = {"最新", "涨跌", "涨跌幅", "换手", "市盈率", "总手", "总额", "量比", "震幅", "涨速", "5日涨", "5日换", "每股收益", "流通市值", "评级"};

    // ---- Column items (6 columns) ----
    public static short[] columnCodesMain = {20, 26, 21, 22, 24, 25};
    /**
     * Defaults that loadColumnsFor(true) replaces when cached JSON parses.
     */
    public static String[] columnLabelsMain = {"当日买", "大单比率", "5日净买", "连续买", "10日增仓", "20日增仓"};

    public static short[] columnCodesAlt = {2, 42, 27, 41, 91, 30, 5, 6, 40, 46, 48, 93, 92, 28, 29, 31};
    /**
     * Defaults that loadColumnsFor(false) replaces; they start with the same sixteen codes as
     * rankCodes.
     */
    public static String[] columnLabelsAlt = {"最新", "涨跌幅", "BS天数", "涨跌", "换手", "市盈率", "总手", "总额", "量比", "振幅", "涨速", "5日涨", "5日换", "每股收益", "流通市值", "评级"};

    // ---- Market type (14 items) ----
    public static final String[] marketLabels = {"沪深A股", "中小板", "创业板", "香港主板", "AH股", "上证A股", "深证A股", "上证B股", "深证B股", "上证基金", "深证基金", "上证债券", "深证债券", "权证"};
    /**
     * These codes use the type values returned by SecurityType.typeOfCode, e.g. -14 for 创业板, which
     * typeName(-14) also yields.
     */
    public static final short[] marketCodes = {0, 9, -14, 21, 20, 1, 3, 2, 4, 5, 6, 7, 8, 10};

    // ---- Board quote sort columns ----
    public static final short[] tradeCodesA = {42, 93, 92, 91};
    public static final String[] tradeLabelsA = {"涨幅", "5日涨", "5日换", "换手"};

    public static final short[] rankCodesC = {42, 93, 2001, 92, 91};
    /**
     * Code 2001 pairs with the 领涨股 column here and in futuresCodes.
     */
    public static final String[] rankLabelsC = {"涨跌幅", "5日涨", "领涨股", "5日换", "换手"};

    // ---- Board type items (4 items) ----
    public static final String[] boardLabels = {"板块全景", "行业板块", "概念板块", "地区板块"};
    /**
     * 15, 14 and 16 are what typeOfCode returns for block groups 2, 1 and 3; 18 is the value
     * isType18 tests.
     */
    public static final short[] boardTypeCodes = {18, 15, 14, 16};

    // ---- Futures types ----
    public static final String[] fundLabels = {"股指期货", "国债期货"};
    /**
     * typeOfCode gives 19 for market 4, typeName(41) gives 国债期货, and isFundType accepts both.
     */
    public static final short[] fundCodes = {19, 41};

    // ---- Flow columns with leading stock ----
    public static final short[] futuresCodes = {20, 26, 2001, 21, 22, 24, 25, 93, 92, 42};
    /**
     * The fundFlowCodes list with 2001 inserted at position 2.
     */
    public static final String[] futuresLabels = {"当日买", "大单比率", "领涨股", "5日净买", "连续买", "10日增", "20日增", "5日涨", "5日换", "涨幅"};

    // ---- Board flow columns ----
    public static final short[] fundFlowCodes = {20, 26, 21, 22, 24, 25, 93, 92, 42};
    public static final String[] fundFlowLabels = {"当日买", "大单比率", "5日净买", "连续买", "10日增", "20日增", "5日涨", "5日换", "涨幅"};

    // ---- Capital flow stats mode columns ----
    public static final short[] capitalCodesC = {21, 20, 26, 22, 24, 25, 42, 93, 92};
    /**
     * The capital tables C, D and E reorder the same nine codes so that 21, 24 or 25 comes first.
     */
    public static final String[] capitalLabelsC = {"5日买", "当日买", "大单比率", "连续买", "10日增", "20日增", "涨幅", "5日涨", "5日换"};

    public static final short[] capitalCodesD = {24, 20, 26, 21, 22, 25, 42, 93, 92};
    public static final String[] capitalLabelsD = {"10日增", "当日买", "大单比率", "5日买", "连续买", "20日增", "涨幅", "5日涨", "5日换"};

    public static final short[] capitalCodesE = {25, 20, 26, 21, 22, 24, 42, 93, 92};
    public static final String[] capitalLabelsE = {"20日增", "当日买", "大单比率", "5日买", "连续买", "10日增", "涨幅", "5日涨", "5日换"};

    public static short[] rankCodesD = {2, 42, 27,
            41, 91, 30, 5, 6,
            40, 46, 48,
            93, 92, 28, 29, 31};
    /**
     * Same contents as rankCodes.
     */
    public static String[] rankLabelsD = {"最新", "涨跌幅", "BS天数", "涨跌", "换手", "市盈率", "总手", "总额", "量比", "震幅", "涨速", "5日涨", "5日换", "每股收益", "流通市值", "评级"};

    public static short[] flowCodes = {20, 26, 21,
            22, 24, 25, 93, 92, 42};
    /**
     * Same codes as fundFlowCodes; only the first label differs (净流入).
     */
    public static String[] flowLabels = {"净流入", "大单比率", "5日净买", "连续买", "10日增", "20日增", "5日涨", "5日换", "涨幅"};

    /**
     * Parse a JSON array of {item_id, item_name} into code/label arrays.
     */
    private static void loadColumnsFor(final boolean zxzjMode) {
        // The anonymous subclass receives cached JSON text in onLoaded and uses the captured
        // zxzjMode to pick which column pair to overwrite.
        FragRankColSettings loader = new FragRankColSettings() {
            @Override
            public final void onLoaded(String content) {
                try {
                    JSONObject root = new JSONObject(content);
                    // Expects an object shaped like
                    // {"column_array":[{"item_id":..,"item_name":..}, ...]}.
                    JSONArray arr = root.getJSONArray("column_array");
                    short[] codes = new short[arr.length()];
                    String[] labels = new String[arr.length()];
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        // Casting to short keeps only the low 16 bits, so ids above 32767 wrap.
                        codes[i] = (short) obj.getInt("item_id");
                        labels[i] = obj.getString("item_name");
                    }
                    // The static fields are assigned only after every item parsed, so a bad entry
                    // throws before any assignment and the old arrays stay.
                    if (zxzjMode) {
                        columnCodesMain = codes;
                        columnLabelsMain = labels;
                    } else {
                        columnCodesAlt = codes;
                        columnLabelsAlt = labels;
                    }
                } catch (Exception e) {
                    // Use defaults on parse error
                }
            }
        };
        loader.zxzjMode = zxzjMode;
        AppPrefs.getInstance().loadCache(loader);
    }

    /**
     * Loads the main column pair first, then the alternate pair.
     */
    public static void loadColumns() {
        loadColumnsFor(true);
        loadColumnsFor(false);
    }

    /** Empty; calling it triggers static initialization. */
    public static void init() {}
}
