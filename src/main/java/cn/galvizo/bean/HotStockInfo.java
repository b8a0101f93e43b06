/*
 * Parses a news-style item from JSON and works out a short display date relative to the moment the
 * object was built. Both constructors set up the same formats and defaults, but only the string
 * constructor reads JSON. After copying the keys it parses "date" as a full date-time. It then
 * keeps either the time of day or the month and day in displayDate. Only the id is exposed here.
 */
package cn.galvizo.bean;

import com.galvizo.data.json.CJsonData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class HotStockInfo extends CJsonData
{
    private String accessNum;
    private String date;
    private String displayDate;
    private SimpleDateFormat fullFormat;
    private int flag;
    private String id;
    /**
     * Captured once at construction; the same-day test compares against this moment, not the time
     * the date is shown, so an object kept past midnight keeps its earlier choice.
     */
    private Date now;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;
    private int type;
    private String summary;
    private String title;
    private String url;

    /**
     * Leaves date, displayDate and the other strings null; nothing is parsed.
     */
    public HotStockInfo()
    {
        fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeFormat = new SimpleDateFormat("HH:mm");
        dateFormat = new SimpleDateFormat("MM-dd");
        now = new Date(System.currentTimeMillis());
        flag = 0;
        type = 0;
        accessNum = "0";
    }

    public HotStockInfo(String s)
    {
        super((byte) 0);
        fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeFormat = new SimpleDateFormat("HH:mm");
        dateFormat = new SimpleDateFormat("MM-dd");
        now = new Date(System.currentTimeMillis());
        flag = 0;
        type = 0;
        accessNum = "0";
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if (jsonobject.has("type"))
            {
                type = jsonobject.getInt("type");
            }
            if (jsonobject.has("title"))
            {
                title = jsonobject.getString("title");
            }
            if (jsonobject.has("summary"))
            {
                summary = jsonobject.getString("summary");
            }
            if (jsonobject.has("date"))
            {
                date = jsonobject.getString("date");
            }
            if (jsonobject.has("url"))
            {
                url = jsonobject.getString("url");
            }
            if (jsonobject.has("id"))
            {
                id = jsonobject.getString("id");
            }
            if (jsonobject.has("AccessNum"))
            {
                accessNum = jsonobject.getString("AccessNum");
            }
            // Runs only after all keys are read. A date not in "yyyy-MM-dd HH:mm:ss" form raises
            // ParseException, and displayDate falls back to the raw string. A missing date is
            // null, which parse rejects with a different exception, so the outer catch runs and
            // displayDate stays null.
            try
            {
                Date parsedDate = fullFormat.parse(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parsedDate);
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTime(now);
                // same calendar day as now: show the time only, otherwise month and day
                boolean sameDay;
                // Compared in the default time zone.
                if (calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH))
                {
                    sameDay = true;
                }
                else
                {
                    sameDay = false;
                }
                // Example: a date of today at 09:30 yields "09:30", while the same clock time on
                // any other day, even exactly a year apart, yields its "MM-dd" form.
                if (sameDay)
                {
                    displayDate = timeFormat.format(parsedDate);
                }
                else
                {
                    displayDate = dateFormat.format(parsedDate);
                }
            }
            catch (ParseException parseexception)
            {
                parseexception.printStackTrace();
                displayDate = date;
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final String getId()
    {
        return id;
    }
}
