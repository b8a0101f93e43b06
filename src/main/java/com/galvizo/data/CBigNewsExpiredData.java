/*
 * Wraps a JSON payload through CJsonObject: setJson only passes the text to the superclass, and
 * reset does nothing. The two inner-type lists start empty in the constructor, and nothing in this
 * class fills them.
 */
package com.galvizo.data;

import com.galvizo.data.json.CJsonObject;

import java.util.ArrayList;

public class CBigNewsExpiredData extends CJsonObject
{
    class BigNewsExpiredStockInfo {
        String Date;
        int NewId;
        private String Title;
    }

    class ColumnarViewInfo {
        private int ColumnarId;
        private String Title;
    }

    private ArrayList<ColumnarViewInfo> columnarViewInfos;
    private ArrayList<BigNewsExpiredStockInfo> stockInfos;

    public CBigNewsExpiredData()
    {
        columnarViewInfos = new ArrayList<ColumnarViewInfo>();
        stockInfos = new ArrayList<BigNewsExpiredStockInfo>();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void setJson(String json) {
        super.setJson(json);
    }
}
