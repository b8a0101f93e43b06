/*
 * Draws a chart area with a title row, a bordered frame with horizontal grid lines, and month
 * labels with vertical separators along the bottom of the plot body. The title row shows the first
 * title entry, then the names of the remaining entries in parentheses. drawFrame first draws the
 * month labels and separators through DrawPathAndTime, then the border, the title divider and the
 * evenly spaced grid lines. Month labels are kept inside the bottom time area once
 * SetPicBottomTime has supplied one.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.galvizo.data.StyleConfig;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.QuoteFormatter;

public class CTrlSpacePichisArea extends CTrlPichisArea
{

    public CTrlSpacePichisArea(Context context)
    {
        super(context);
    }

    public CTrlSpacePichisArea(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 设置底部图表显示时间区域的引用
     * 
     * @param axis
     */
    public void SetPicBottomTime(CTrlPicBottomTime axis)
    {
        // Only DrawPathAndTime reads this reference; while it is null, month labels are never
        // shifted left.
        this.mPicTimeArea = axis;
    }

    @Override
    protected void drawCoordinate(Canvas canvas)
    {
        float f = m_nLeft;
        // Moves the left edge 5 pixels further left only while the base class draws the
        // coordinates, then restores it, so the other drawing steps still use the unshifted edge.
        m_nLeft = (int) (m_nLeft - 5.F);

        super.drawCoordinate(canvas);

        m_nLeft = (int) f;
    }

    @Override
    protected void drawTitleArea(Canvas canvas)
    {
        // Once the list is non-null, at least one entry is expected, because entry 0 is read
        // without a check.
        if (mArrayTitle == null || m_nFrameShow)
        {
            return;
        }

        Paint TitleAreaPaint = m_TitleAreaPaint;

        setTextSize(TitleAreaPaint, 12.F);

        TitleAreaPaint.setAntiAlias(true);
        int len = mArrayTitle.size();
        String title;
        float ascent = -TitleAreaPaint.ascent() + 0.F;
        float left = m_nLeft + getPaddingLeft() + 5;
        // Centres the text within one text-height row below the top padding: with ascent 11 and
        // text height 20, the baseline is top padding + 15.5.
        float baseline = getPaddingTop() + (ascent + (float) getTextHeight()) / 2.0F;
        TitleAreaPaint.setTextAlign(Paint.Align.LEFT);
        title = mArrayTitle.get(0).getText();
        TitleAreaPaint.setColor(mArrayTitle.get(0).getColor());
        canvas.drawText(title, left, baseline, TitleAreaPaint);
        // x is the pen position; each piece moves it right by its measured width, so the pieces
        // join without gaps.
        float x = TitleAreaPaint.measureText(title) + left;
        // 再画“(”
        title = "(";
        TitleAreaPaint.setColor(-9934744);
        canvas.drawText(title, x, baseline, TitleAreaPaint);
        x += TitleAreaPaint.measureText(title);

        // 循环所有指标数据
        for (int i = 1; i < len; i++)
        {
            title = mArrayTitle.get(i).getText();
            // 取出“=”前第一个字符串为标题，后面的为值
            int pos = title.indexOf("=");
            // Entries without '=' are skipped, drawing neither a name nor a comma; otherwise only
            // the part before the first '=' is shown, so 'MA5=12.3' is drawn as 'MA5'.
            if (pos >= 0)
            {
                title = title.substring(0, pos);
                TitleAreaPaint.setColor(mArrayTitle.get(i).getColor());
                canvas.drawText(title, x, baseline, TitleAreaPaint);
                x += TitleAreaPaint.measureText(title);
                // 显示逗号
                if (i < len - 1)
                {
                    title = ",";
                    TitleAreaPaint.setColor(-9934744);
                    canvas.drawText(title, x, baseline, TitleAreaPaint);
                    x += TitleAreaPaint.measureText(title);
                }
            }
        }

        // 画结束括号“)”
        title = ")";
        TitleAreaPaint.setColor(-9934744);
        canvas.drawText(title, x, baseline, TitleAreaPaint);
    }

    @Override
    protected void drawFrame(Canvas canvas)
    {
        int iStartTop = getPaddingTop();
        float nLineCount = getTextHeight();
        float fLeft = m_nLeft;
        float fRigth = getWidth() - getPaddingRight();

        // The plot body starts one text row below the top padding; that row is the title band,
        // closed off by the line drawn at iStartTop + nLineCount.
        float fStartTop = getPaddingTop() + nLineCount;
        float fEntTop = getHeight() - getPaddingBottom();

        // 画路径，时间
        DrawPathAndTime(canvas, fLeft, fStartTop, fEntTop);

        Paint mPaint = this.mPaint;

        // The border and grid are drawn after the month separators, so they paint over them where
        // they overlap; the 0.5 offsets place the unantialiased rectangle stroke on pixel centres.
        mPaint.setColor(StyleConfig.g_rgbSpaceBorder);
        mPaint.setAntiAlias(false);

        drawRect(canvas, m_nLeft + 0.5f, iStartTop, fRigth - 0.5f, getHeight()
                - getPaddingBottom(), Paint.Style.STROKE, mPaint);

        mPaint.setColor(StyleConfig.g_rgbLightBorder);
        drawLine(canvas, fLeft, +iStartTop + nLineCount, fRigth, iStartTop
                + nLineCount, mPaint);

        if (m_nCenterLine > 0)
        {
            int iEndTop = getHeight() - getPaddingBottom();
            float fLineStep = (iEndTop - getPaddingTop() - nLineCount)
                    / (m_nCenterLine + 1);

            int m_nLineCount = this.m_nCenterLine;
            // 画水平线
            for (int i = 0; i < m_nLineCount; i++)
            {
                // The middle line gets the border colour: with 3 lines that is index (3-1)/2 = 1,
                // and with 4 lines it is also index 1, the upper of the two middle lines.
                if (i == ((m_nLineCount - 1) / 2))
                {
                    mPaint.setColor(StyleConfig.g_rgbBorder);
                }
                else
                {
                    mPaint.setColor(StyleConfig.g_rgbLightBorder);
                }

                drawLine(canvas, fLeft, fStartTop + (i + 1) * fLineStep,
                        fRigth, fStartTop + (i + 1) * fLineStep, mPaint);
            }
        }
    }

    /**
     * Walks the visible days from m_nFirst. At each change of the date key it draws a label at the
     * bottom and, if there is room, a vertical separator. penlft is reused as the right end of the
     * last label, and penrit is the bottom y of the body, not a right edge.
     */
    protected void DrawPathAndTime(Canvas canvas, float penlft, float pentop,
            float penrit)
    {
        int lastYearMonth = 0;
        int iDaySize = (null == m_vDay) ? 0 : m_vDay.size();

        if (iDaySize > 0)
        {
            int lastYear = 0;

            setTextSize(mPaint, 12.F);
            // The minimum gap between separators is the width of a five-character sample label
            // plus one pixel.
            int itemWidth = (int) mPaint.measureText("08/20") + 1;

            float pathLeft = Pos2X(0);

            for (int k = m_nFirst; k < iDaySize; ++k)
            {
                if (m_vDay.size() <= k)
                    continue;
                CDayData.CDayValue dData = (CDayData.CDayValue) getListElementAt(
                                m_vDay, k);
                if (dData == null)
                    continue;

                float dis = Pos2X(k - m_nFirst);

                // Data types below 100 divide the date by 100, the others by 10000; the label then
                // reads key / 100 as the year and key % 100 as the month, so a key of 123407 is
                // labelled '1234/07'.
                int yearMonth = getDataType() < 100 ? dData.date / 100 : dData.date / 10000;
                // 月份变化且位于上一个时间文本右侧时，画月份分隔线
                if ((lastYearMonth != yearMonth) && dis >= penlft)
                {
                    mPaint.setAntiAlias(false);
                    float textLeft = dis + 1;
                    int year = yearMonth / 100;
                    String text;

                    // The year is written on the first label and wherever it changes; otherwise
                    // only the two-digit month is shown.
                    if (lastYear != year)
                    {
                        text = String.valueOf(year) + "/" +
                                QuoteFormatter.padLeft(yearMonth % 100, 2);
                    }
                    else
                    {
                        text = QuoteFormatter.padLeft(yearMonth % 100, 2);
                        year = lastYear;
                    }
                    int dw = (int) mPaint.measureText(text) + 1;
                    // A label that would run past the right edge of the bottom time area is moved
                    // left so that its right end meets that edge.
                    if (mPicTimeArea != null && dw + textLeft >= mPicTimeArea.getRight())
                        textLeft = mPicTimeArea.getRight() - dw;
                    mPaint.setAntiAlias(true);
                    mPaint.setTextAlign(Paint.Align.LEFT);

                    // 设置最小屏幕间距是否满足显示时间文本的最小宽度
                    if (k != m_nFirst
                            && dis - pathLeft >= itemWidth)
                    {
                        // A separator is drawn only after the first visible day and when at least
                        // itemWidth pixels lie since the last separator; otherwise dis falls back
                        // to pathLeft, so the gap keeps being measured from the last drawn line.
                        DrawLine(canvas, dis, pentop, dis, penrit,
                                StyleConfig.g_rgbLightBorder, mPaint);
                    }
                    else
                    {
                        dis = pathLeft;
                    }
                    canvas.drawText(text, textLeft, penrit - mPaint.descent(), mPaint);
                    pathLeft = dis;
                    lastYear = year;
                    // A later change only gets a label if its day lies at or to the right of the
                    // end of this label.
                    penlft = dw + textLeft;
                    lastYearMonth = yearMonth;
                }
            }
        }
    }

    protected CTrlPicBottomTime mPicTimeArea; // 底部图表的显示时间区域

    protected Paint m_TitleAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
