/*
 * Shows a vertical list of notice lines, each preceded by a bullet image. setNotice replaces every
 * row with one text row per string, or leaves the board empty when given null; the int overload
 * loads a string-array resource first. Each row reserves left padding for the shared bullet
 * drawable and paints the bullet over that padding after drawing its text.
 */
package cn.galvizo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.newer.R;

/**自定义一个公告版，可用于显示“费率提示”、“交易规则”等
 * 形似<br>
 * <pre>
 * ·项目一<br>
 * ·项目二<br>
 * ·項目三<br>
 * ..<br>
 * </pre>
 *
 */
public class CNoticeBoard extends LinearLayout {
    /**
     * Shared by every row. ItemView reads its width in its constructor, so init must load it
     * before setNotice runs.
     */
    private Drawable mPointDrawable = null ;

    public CNoticeBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CNoticeBoard(Context context) {
        super(context);
        init(context, null) ;
    }

    @TargetApi(11)
    public CNoticeBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs) ;
    }

    private void init(Context contx, AttributeSet attr) {
        mPointDrawable = getResources().getDrawable(R.drawable.estock_img_notice_point) ;
        this.setOrientation(VERTICAL);
    }

    public void setNotice(String[] notice) {
        // Clearing first makes each call a full replacement, so calling twice does not append
        // rows.
        removeAllViews();
        if ( notice != null ) {
            int len = notice.length ;
            Context ctx = getContext();
            for ( int i = 0 ; i < len ; i++ ) {
                ItemView item = new ItemView(ctx);
                item.setText(notice[i]);
                item.setGravity(Gravity.TOP);
                addView(item);
            }
        }
    }

    public void setNotice(int resId) {
        setNotice(getResources().getStringArray(resId));
    }

    private class ItemView extends TextView {
        public ItemView(Context context) {
            super(context);
            // Left padding is bullet width plus 20. The bullet is drawn from x=10, so a 12-px
            // bullet spans 10 to 22 and the text starts at 32, leaving 10 px between them.
            this.setPadding(mPointDrawable.getIntrinsicWidth()+20, 0, 0, 0);
            this.setTextColor(0xff646464);
            this.setTextSize(16);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // draw the bullet point to the left of the first line
            Paint p = new Paint() ;
            p.setTextSize(this.getTextSize());
            Paint.FontMetrics fm = new Paint.FontMetrics() ;
            p.getFontMetrics(fm);
            // The offset is half of the line height (font bottom minus top) less the bullet's
            // intrinsic width. For example, a height of 30 and a width of 10 give 10, so the
            // bullet starts 10 px down.
            int gapHeight = (int)((fm.bottom - fm.top - mPointDrawable.getIntrinsicWidth())/2.0f) ;
            mPointDrawable.setBounds(10, gapHeight,
                    10+mPointDrawable.getIntrinsicWidth(), gapHeight+mPointDrawable.getIntrinsicHeight());
            mPointDrawable.draw(canvas);
        }

    }
}
