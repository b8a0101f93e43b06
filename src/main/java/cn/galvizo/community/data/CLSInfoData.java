/*
 * Turns one news-feed JSON object into display data and builds the styled line a list shows for
 * it. The JSON constructor copies the keys it knows, shortens large access counts into a 万 figure
 * and picks a display time relative to when the object was made. buildStyledText later joins that
 * time, the title and the summary into one spannable line, coloring the time and the title by
 * visit state and the red flag. An exception while parsing stops the remaining keys, which keep
 * their defaults.
 */
package cn.galvizo.community.data;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.json.CJsonData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class CLSInfoData extends CJsonData {

    private String infoId;
    private int type;
    private String url;
    private String title;
    private String summary;
    private String date;// yyyy-MM-dd HH:mm:ss
    private int splitId;
    /**
     * Holds the raw count from JSON, or its shortened 万 form once the constructor has reformatted
     * it.
     */
    private String accessNum;

    /**
     * Pixel size from the d16 dimension, applied to the time and title spans.
     */
    private float textSize;
    private Context context;

    public final String getId() {
        return infoId;
    }

    public final String getUrl() {
        return url;
    }

    public final String getAccessNum() {
        return accessNum;
    }

    public final void setAccessNum(String accessNum) {
        this.accessNum = accessNum;
    }

    /**
     * When 1, an unvisited title is drawn in red and a visited one in a darker red.
     */
    private int redCommand;
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");
    private String displayTime;
    /**
     * Creation time of this object; the constructor treats its calendar day as today when it
     * chooses between showing a time and showing a date.
     */
    private Date loadDate = new Date(System.currentTimeMillis());
    private String replyCount;

    /**
     * Leaves every parsed field at its default; only the text size is set.
     */
    public CLSInfoData() {
        textSize = CStock.getInstance().getResources().getDimension(R.dimen.d16);
    }

    public CLSInfoData(String jsonStr) {
        super((byte) 0);
        textSize = CStock.getInstance().getResources().getDimension(R.dimen.d16);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("id"))
                infoId = jsonObject.getString("id");
            if (jsonObject.has("type"))
                type = jsonObject.getInt("type");
            if (jsonObject.has("title"))
                title = jsonObject.getString("title");
            if (jsonObject.has("summary"))
                summary = jsonObject.getString("summary");
            if (jsonObject.has("date"))
                date = jsonObject.getString("date");
            if (jsonObject.has("url"))
                url = jsonObject.getString("url");
            if (jsonObject.has("SplitId"))
                splitId = jsonObject.getInt("SplitId");
            if (jsonObject.has("AccessNum")) {
                accessNum = jsonObject.getString("AccessNum");
                // A non-numeric AccessNum throws here, and the outer catch then skips RedCommand,
                // replyCount and the display time.
                int tempNum = Integer.valueOf(accessNum);
                // Counts of 10000 and up become tenths of 万, truncated: 123456 gives last 123,
                // wholePart 12, decimalPart 3 and "12.3万"; 100500 gives last 100 and "10万" because
                // its decimal digit is zero.
                if (tempNum > 9999) {
                    int last = tempNum / 1000;
                    int wholePart = last / 10;
                    int decimalPart = last % 10;
                    if (decimalPart > 0 && decimalPart < 10) {
                        accessNum = Integer.toString(wholePart) + "." + Integer.toString(decimalPart) + "万";
                    } else {
                        accessNum = Integer.toString(wholePart) + "万";
                    }
                }
            }

            if (jsonObject.has("RedCommand"))
                redCommand = jsonObject.getInt("RedCommand");

            if (jsonObject.has("replyCount"))
                replyCount = jsonObject.getString("replyCount");

            // 当天的只显示时间，否则显示日期
            try {
                // Year, month and day must all match loadDate, so a post at 09:30 today shows
                // "09:30", while the same day a year earlier shows "03-14" style.
                Date infoDate = fullDateFormat.parse(date);
                Calendar infoCal = Calendar.getInstance();
                infoCal.setTime(infoDate);
                Calendar nowCal = Calendar.getInstance();
                nowCal.setTime(loadDate);

                if (infoCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && infoCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)
                        && infoCal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH)) {
                    displayTime = timeFormat.format(infoDate);
                } else {
                    displayTime = dayFormat.format(infoDate);
                }

            } catch (ParseException e) {
                e.printStackTrace();
                // An unparseable date string is shown exactly as received.
                displayTime = date;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final CharSequence buildStyledText(boolean isVisited, Context context) {
        int tagColor = 0xFFF5380A;
        this.context = context;

        int titleColor;
        // Visited takes precedence over the red flag here; the red-and-visited case is handled
        // just below.
        if (isVisited) {
            titleColor = 0xFF888888;
        } else if (redCommand == 1) {
            titleColor = 0xFFF5380A;
        } else {
            titleColor = 0xFF000000;
        }
        // 标题为红色的时候 被访问后要加深一点
        if (redCommand == 1 && isVisited) {
            titleColor = 0xFFB93F3A;
        }

        // String concatenation turns a missing field into the text "null", so this value is never
        // null.
        CharSequence text = displayTime + " " + title + summary;
        int sizePx = (int) textSize;

        // 时间和标题部分着色，并设置字号
        if (text == null) {
            text = "";
        } else {
            String plain = text.toString();
            if (title != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Only the first occurrence of the title is styled.
                int index = plain.indexOf(title);
                if (index >= 0) {
                    builder.append(text.subSequence(0, index));
                    int start = builder.length();
                    builder.append(title);
                    int end = builder.length();
                    if (titleColor != 0) {
                        // The color span starts at 0, so the time and the space after it take the
                        // title color too, while this size span covers only the part before the
                        // title.
                        builder.setSpan(new ForegroundColorSpan(titleColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(sizePx, false), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (sizePx != 0) {
                        builder.setSpan(new AbsoluteSizeSpan(sizePx, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // end equals index plus the title length because the builder holds the same
                    // prefix as text, so this appends exactly the summary after the title.
                    builder.append(text.subSequence(end, text.length()));
                    text = builder;
                }
            }
        }

        // Visited lines get a darker time color.
        if (isVisited) {
            tagColor = 0xFFB93F3A;
        }

        // 时间部分单独着色
        if (text == null) {
            text = "";
        } else {
            String plain = text.toString();
            if (displayTime != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // displayTime leads the line, so the match is normally at index 0; the time is
                // then appended as plain text and carries only the tagColor span, while the
                // first-pass spans survive only on the part after it.
                int index = plain.indexOf(displayTime);
                if (index >= 0) {
                    builder.append(text.subSequence(0, index));
                    int start = builder.length();
                    builder.append(displayTime);
                    int end = builder.length();
                    if (tagColor != 0) {
                        builder.setSpan(new ForegroundColorSpan(tagColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    builder.append(text.subSequence(end, text.length()));
                    text = builder;
                }
            }
        }
        return text;
    }

    public final String getReplyCount() {
        return replyCount;
    }
}
