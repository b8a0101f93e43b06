/*
 * Draws a transparent layer over the K-line area: on each draw it asks the attached
 * CTrlPichisWithVolumn to paint the floating date box (only when all its guards pass) and the
 * crosshair, then pushes the day under the crosshair and its volume to the FragQuote. Touches on
 * the date box are handled here. A press inside the box claims the gesture, a move beyond 10
 * pixels drags the box, and release or cancel resets it. The release fires the box's click
 * listener if no drag happened. Touch handling depends on the previous draw having shown the box,
 * and nothing is drawn or handled until setPicArea supplies the area.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.galvizo.frag.FragQuote;

import com.galvizo.data.quote.CDayData;

/**
 * 十字线显示层
 * 报价 - K线区域
 *
 */
public class CPicCheckView extends View {

    /** 画线区 */
    private CTrlPichisWithVolumn pichisArea;

    /**
     * Raw screen coordinates of the press inside the date box; moves are measured against them to
     * tell a drag from a click.
     */
    private float offsetX;
    private float offsetY;

    /**
     * Set by onDraw and read by onTouchEvent, so the box only reacts to touches after a draw has
     * actually shown it.
     */
    private boolean isOverDateShown;

    /**
     * The day under the crosshair from the last draw, or null when no crosshair is drawn.
     */
    CDayData.CDayValue day = null;

    public CPicCheckView(Context context) {
        super(context);
    }

    public CPicCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CPicCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画线区需要提供给本区域画K线和画十字线
        if (pichisArea != null) {
            int indType = pichisArea.getIndType();
            // All guards must hold: the K-line type and indicator type checks, the box visible,
            // and a rect with positive left, top, width and height on non-empty data; otherwise
            // the box is neither drawn nor touchable.
            if (CTrlPichisWithVolumn.m_nKLineType == 0
                    && pichisArea.overDateVisibility == View.VISIBLE
                    && indType != 127
                    && pichisArea.rectOverDate.left > 0
                    && pichisArea.rectOverDate.top > 0
                    && pichisArea.rectOverDate.width() > 0
                    && pichisArea.rectOverDate.height() > 0 && !pichisArea.isEmpty()) {
                isOverDateShown = true;
                pichisArea.drawOverDate(canvas);
            } else {
                isOverDateShown = false;
            }

            // The crosshair is limited to this view's vertical extent, one pixel inside the top
            // and bottom edges.
            pichisArea.DrawCheck(canvas, getTop() + 1, getBottom() - 1);

            if (pichisArea.shouldDrawCheck) {

                int nCheckPos = pichisArea.m_nCheckPos;

                // m_nCheckPos indexes both m_vDay and the sub-indicator day list, so the two lists
                // are expected to line up by position.
                day = (CDayData.CDayValue) pichisArea.m_vDay.get(nCheckPos);

                long volume = 0;
                // Volume is the first value of the sub-indicator entry at the same position, and
                // stays 0 when there is no sub-indicator data.
                if (pichisArea.m_klineData != null && pichisArea.m_klineData.subInd != null)
                    volume = ((CDayData.CDayInd) pichisArea.m_klineData.subInd.days.get(nCheckPos)).values[ 0 ];

                if (null != fragQuote) {
                    fragQuote.updateDayData(day, volume, pichisArea.m_vDay, pichisArea.m_nCheckPos);
                }

            } else {
                // Passing null and zeros tells the FragQuote the crosshair is gone.
                day = null;

                if (null != fragQuote) {
                    fragQuote.updateDayData(day, 0, null, 0);
                }
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isConsumed = false;

        // With no picture area attached the event goes unhandled and false is returned without
        // calling the superclass.
        if (pichisArea != null) {
            if (isOverDateShown) {
                // 触摸位置
                float fOffsetY = event.getY();
                float fOffsetX = event.getX();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only a press inside the box marks it as both a possible click and an active
                    // drag; presses elsewhere fall through to the default handling.
                    if (pichisArea.rectOverDate.contains(fOffsetX, fOffsetY)) {
                        pichisArea.isOverDateEvent = true;
                        pichisArea.isOverDateClick = true;
                        offsetX = event.getRawX(); //当前位置
                        offsetY = event.getRawY();
                        //需去掉父控件对滑动事件的截获
                        getParent().requestDisallowInterceptTouchEvent(true);
                        isConsumed = true;
                    }
                } else if ((pichisArea.isOverDateEvent) && (event.getAction() == MotionEvent.ACTION_MOVE)) {
                    isConsumed = onOverDataTouchEvent(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Release, cancel and outside all end the gesture. The click fires only if no
                    // drag cleared isOverDateClick, after which the flags are reset and the box
                    // goes back to its default position.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (pichisArea.isOverDateClick && pichisArea.overDateClickListener != null) {
                        pichisArea.overDateClickListener.onClick(pichisArea);
                    }
                    pichisArea.isOverDateClick = false;
                    pichisArea.isOverDateEvent = false;
                    pichisArea.isOverdateGeniusEnable = true;
                    pichisArea.resetOverDatePosition();
                    invalidate();
                }

            }

            // Events the box did not claim, including every event while it is hidden, get the
            // standard View handling.
            if (!isConsumed) {
                isConsumed = super.onTouchEvent(event);
            }
        }

        return isConsumed;
    }

    /**
     * Always consumes the move. Its own reference flag is cleared at once, whether or not the move
     * goes far enough to count as a drag.
     */
    private boolean onOverDataTouchEvent(MotionEvent event) {
        pichisArea.isOverdateGeniusEnable = false;
        float offX = event.getRawX() - offsetX;
        float offY = event.getRawY() - offsetY;
        // Offsets are signed, so this holds once the pointer is more than 10 pixels right of or
        // below the press point. After that the gesture can no longer end as a click.
        if (offX > 10 || offY > 10) {
            pichisArea.isOverDateClick = false;
            float da = pichisArea.rectOverDate.width() / 2;
            float db = pichisArea.rectOverDate.height() / 2;
            // Centres the box on the finger. For example, an 80×40 box touched at (200,150) moves
            // its top-left to (160,130).
            pichisArea.rectOverDate.offsetTo(event.getX() - da, event.getY() - db);
            pichisArea.updateOverDatePostition();

            invalidate();
        }

        return true;
    }

    public void setPicArea(CTrlPichisWithVolumn control) {
        this.pichisArea = control;
    }

    private FragQuote fragQuote;
    public void setBlock(FragQuote block) {
        this.fragQuote = block;
    }



}
