/*
 * Turns one JSON object string into a stock entry for display, keeping prices, fund flows and
 * ratios as strings. The constructor seeds defaults, then copies each key that is present, in a
 * fixed order. It trims the fund-flow figures to their integer part and drops the percent sign
 * from the order ratio. Getters expose most fields read-only, and the note changes only through
 * setNote. A static helper maps a type number to a two-line label.
 */
package cn.galvizo.bean;

import android.text.TextUtils;

import com.galvizo.data.json.CJsonData;

import org.json.JSONObject;

public class HotStock extends CJsonData implements java.io.Serializable
{
    private String appraise;
    private String category;//所属类别
    private String checkTime;
    private String content;
    private String imgUrl;
    private String majorFundsInflow;//主力流入
    private String majorFundsOutflow;//主力流出
    private String evaluate;//投资评文
    private String note;
    private String orderRatio;//委比
    private int star;
    private String stockCode;
    private String stockId;//股票id
    private String stockName;
    private String stockPrice;//股票价格
    private String title;
    private int type;
    private String totalFundsInflow;//总流入
    private String roseNum;//涨跌幅
    private String rosePrecent;//涨跌幅百分比

    /**
     * Keys are read one after another inside a single try, so the first value that fails to
     * convert, such as a "Star" that is not numeric, stops parsing there: fields already read keep
     * their values, the rest keep the defaults set below, and the stack trace is printed.
     */
    public HotStock(String s)
    {
        super();
        // These defaults give a missing key a usable value: "0" for the numeric strings and "" for
        // category and note, while the other string fields stay null.
        category = "";
        totalFundsInflow = "0";
        majorFundsOutflow = "0";
        majorFundsInflow = "0";
        orderRatio = "0";
        stockCode = "0";
        // note is never read from the JSON; it stays "" until setNote is called.
        note = "";
        JSONObject jsonobject;
        try
        {
            jsonobject = new JSONObject(s);
            if (jsonobject.has("StockId"))
            {
                stockId = jsonobject.getString("StockId");
            }
            if (jsonobject.has("StockCode"))
            {
                stockCode = jsonobject.getString("StockCode");
            }
            if (jsonobject.has("StockName"))
            {
                stockName = jsonobject.getString("StockName");
            }
            if (jsonobject.has("Star"))
            {
                star = jsonobject.getInt("Star");
            }
            if (jsonobject.has("CheckTime"))
            {
                checkTime = jsonobject.getString("CheckTime");
            }
            if (jsonobject.has("MajorFundsInflow"))
            {
                majorFundsInflow = jsonobject.getString("MajorFundsInflow");
                // Keeps only the part before the first dot, so "1234.56" becomes "1234" and "-0.8"
                // becomes "-0"; the sign stays and nothing is rounded.
                if (!TextUtils.isEmpty(majorFundsInflow) && majorFundsInflow.contains("."))
                {
                    majorFundsInflow = majorFundsInflow.split("\\.")[0];//去除小数点
                }
            }
            if (jsonobject.has("MajorFundsOutflow"))
            {
                majorFundsOutflow = jsonobject.getString("MajorFundsOutflow");
                if (!TextUtils.isEmpty(majorFundsOutflow) && majorFundsOutflow.contains("."))
                {
                    majorFundsOutflow = majorFundsOutflow.split("\\.")[0];//去除小数点
                }
            }
            if (jsonobject.has("TotalFundsInflow"))
            {
                totalFundsInflow = jsonobject.getString("TotalFundsInflow");
                if (!TextUtils.isEmpty(totalFundsInflow) && totalFundsInflow.contains("."))
                {
                    totalFundsInflow = totalFundsInflow.split("\\.")[0];//去除小数点
                }
            }
            if (jsonobject.has("Appraise"))
            {
                appraise = jsonobject.getString("Appraise");
            }
            if (jsonobject.has("RoseNum"))
            {
                roseNum = jsonobject.getString("RoseNum");
            }
            if (jsonobject.has("RosePrecent"))
            {
                rosePrecent = jsonobject.getString("RosePrecent");
            }
            // The content comes from the key spelled "Contenet"; a key "Content" is not read.
            if (jsonobject.has("Contenet"))
            {
                content = jsonobject.getString("Contenet");
            }
            if (jsonobject.has("Title"))
            {
                title = jsonobject.getString("Title");
            }
            if (jsonobject.has("ImgUrl"))
            {
                imgUrl = jsonobject.getString("ImgUrl");
            }
            if (jsonobject.has("StockPrice"))
            {
                stockPrice = jsonobject.getString("StockPrice");
            }
            if (jsonobject.has("Evaluate"))
            {
                evaluate = jsonobject.getString("Evaluate");
            }
            if (jsonobject.has("OrderRatio"))
            {
                // Only the percent sign is removed, so "12.5%" becomes "12.5"; decimals stay,
                // unlike in the fund-flow fields.
                orderRatio = jsonobject.getString("OrderRatio").replace("%", "");
            }
            if (jsonobject.has("Type"))
            {
                type = jsonobject.getInt("Type");
            }
            // This key is lower case, unlike the others read here.
            if (jsonobject.has("category"))
            {
                category = jsonobject.getString("category");
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final String getAppraise()
    {
        return appraise;
    }

    public final String getCategory()
    {
        return category;
    }

    public final String getCheckTime()
    {
        return checkTime;
    }

    public final String getImgUrl()
    {
        return imgUrl;
    }

    public final String getMajorFundsInflow()
    {
        return majorFundsInflow;
    }

    public final String getNote()
    {
        return note;
    }

    public final String getOrderRatio()
    {
        return orderRatio;
    }

    public final String getStockCode()
    {
        return stockCode;
    }

    public final String getStockId()
    {
        return stockId;
    }

    public final String getStockName()
    {
        return stockName;
    }

    public final String getTitle()
    {
        return title;
    }

    public final String getTotalFundsInflow()
    {
        return totalFundsInflow;
    }

    /**
     * note is the one field that can change after construction.
     */
    public final void setNote(String s)
    {
        note = s;
    }

    /**
     * Static and independent of the type field: the caller passes the number. Each label is two
     * short words joined by a newline, so it renders on two lines. 1 and any value not listed,
     * such as 0 or 4, give the same label; 2 and 3 each have their own.
     */
    public static String getTypeText(int i)
    {
        String s;
        switch (i)
        {
            default:
                s = "重大\n利好";
                break;
            case 1:
                s = "重大\n利好";
                break;
            case 2:
                s = "盘中\n黑马";
                break;
            case 3:
                s = "当日\n出B点";
                break;
        }
        return s;
    }
}
