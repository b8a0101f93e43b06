/*
 * A TextView that right-aligns its text and paints a thin vertical bar at its left edge beside the
 * first text line, in a color set through setBarColor. Every constructor runs initPaint, which
 * sizes the bar from screen density and reserves left padding for it. onDraw draws the text first
 * and then the bar over the first line's vertical span.
 */
package cn.galvizo.quote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 单个标题
 */
public class F10TitleTextView extends TextView
{
	private int barColor = 0x0;
	private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int barWidth;

	public F10TitleTextView(Context context, AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	public F10TitleTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();

	}

	public F10TitleTextView(Context context)
	{
		super(context);
		initPaint();
	}

	private void initPaint() 
	{
		// Sizes are in dp. On a density-2 screen the bar is 6 px wide and the left padding is 6 +
		// 8 = 14 px, which keeps the text clear of the bar.
		barWidth = (int) (3.0f * getResources().getDisplayMetrics().density);
		
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		barPaint.setStyle(Paint.Style.FILL);
		
		setPadding((int)(barWidth+4.0f*getResources().getDisplayMetrics().density), 0, (int)(0*getResources().getDisplayMetrics().density), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		final Layout layout = getLayout();

		float barTopY = layout.getLineTop(0) + getTotalPaddingTop();
		float barWidth = 0;
		float barBottomY = layout.getLineBottom(0) + getTotalPaddingTop();
		float barMargin = 2.0f * getResources().getDisplayMetrics().density;
		float barRight = 0;
		
		barWidth = this.barWidth;
		barTopY = barTopY + barMargin;
		barBottomY = barBottomY - barMargin;
		
		canvas.drawRect(barRight, barTopY, barRight+barWidth, barBottomY, barPaint);
	}

	public final void setBarColor(int barColor) 
	{
		// The color reaches barPaint only here; the field's initial 0 is never applied, so before
		// this call the paint keeps its own default color.
		this.barColor = barColor;
		barPaint.setColor(this.barColor);
		invalidate();
	}
}
