package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.CGoodsMinuteData;

import java.util.Vector;

/**
 * Small intraday chart (board and stock-bar headers): the minute prices as one line over a dashed
 * line at the previous close, scaled symmetrically around the previous close; red while above it,
 * green below. With setShoudShowPoint(true) the latest price gets a dot.
 */
public class CCurSmall extends View {

	/** A trading day has 240 minutes; the line is spread over them. */
	public static final int MINUTES_PER_DAY = 240;

	private static final int COLOR_RISE = 0xFFE33D25;
	private static final int COLOR_FALL = 0xFF1FA737;
	private static final int COLOR_BASE = 0xFF999999;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private CGoods mGoods;
	private CGoodsMinuteData mData;
	private boolean mShowPoint;

	public CCurSmall(Context context) {
		super(context);
	}

	public CCurSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRequestData(CGoods goods, CGoodsMinuteData data) {
		mGoods = goods;
		mData = data;
		invalidate();
	}

	public CGoods GetGoods() {
		return mGoods;
	}

	public void setShoudShowPoint(boolean show) {
		mShowPoint = show;
		invalidate();
	}

	/** Largest distance of a minute price from the previous close (at least 1). */
	int getHalfRange() {
		int base = mGoods != null ? mGoods.preClose : 0;
		int half = 1;
		if (mData != null) {
			for (CGoodsMinute m : mData.minutes) {
				half = Math.max(half, Math.abs(m.price.getValue() - base));
			}
		}
		return half;
	}

	/** y of price in a view of the given height. */
	float priceToY(int price, float top, float bottom) {
		int base = mGoods != null ? mGoods.preClose : 0;
		float mid = (top + bottom) / 2;
		return mid - (price - base) * (bottom - top) / 2f / getHalfRange();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float top = getPaddingTop() + 2;
		float bottom = getHeight() - getPaddingBottom() - 2;
		float mid = (top + bottom) / 2;

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(COLOR_BASE);
		mPaint.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 0));
		canvas.drawLine(left, mid, right, mid, mPaint);
		mPaint.setPathEffect(null);

		if (mGoods == null || mData == null || mData.minutes.isEmpty()) {
			return;
		}
		Vector<CGoodsMinute> minutes = mData.minutes;
		float step = (right - left) / (MINUTES_PER_DAY - 1);
		mPath.reset();
		float x = left, y = mid;
		for (int i = 0; i < minutes.size(); i++) {
			x = left + Math.min(i, MINUTES_PER_DAY - 1) * step;
			y = priceToY(minutes.get(i).price.getValue(), top, bottom);
			if (i == 0) {
				mPath.moveTo(x, y);
			} else {
				mPath.lineTo(x, y);
			}
		}
		int last = minutes.get(minutes.size() - 1).price.getValue();
		int color = last >= mGoods.preClose ? COLOR_RISE : COLOR_FALL;
		mPaint.setColor(color);
		mPaint.setStrokeWidth(2);
		canvas.drawPath(mPath, mPaint);
		if (mShowPoint) {
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(x, y, 4, mPaint);
		}
	}
}
