/*
 * Paints an anti-aliased opaque white disc centered in the view, fitted to the shorter side of the
 * measured size. The paint color is set once at construction and reused on every draw.
 */
package cn.galvizo.monichaogu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HeaderMainInfoBackground extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds = new RectF();

    public HeaderMainInfoBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
    public HeaderMainInfoBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    
    private void initPaint() {
    	paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Integer halving drops odd pixels. For 81x40 px, r is 20 and cx is 40, so the oval spans
        // x from 20 to 60.
        int r = Math.min(width, height) / 2;
        
        int cx = width / 2;
        int cy = height / 2;
        
        bounds.left = cx - r;
        bounds.top = cy - r;
        bounds.right = cx + r;
        bounds.bottom = cy + r;
        
        canvas.drawOval(bounds, paint);
    }
}
