package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import cn.galvizo.frag.FragQuote;
import cn.galvizo.newer.R;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsKLineData;
import com.galvizo.data.quote.CGoodsMinuteData;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGoodsMinuteParam;

/**
 * Container of the intraday minute chart (a CTrlPiccurArea with id cur_chart_release_view; one
 * is added when the layout has none). It asks for the minute data of its goods, hands the reply
 * to the chart and turns gestures into chart actions: a long press shows the crosshair, which
 * follows the finger until it lifts; a sideways fling flips to the previous / next chart; a double
 * tap goes to the OnDoubleClickedListener.
 */
public class CCurChart extends FrameLayout {

	public interface OnDoubleClickedListener {
		void onDoubleClicked(View view);
	}

	private static final int FLING_MIN_DISTANCE = 80;

	/** False once a view inside (an icon) took the current tap. */
	public boolean singleClick = true;

	private CTrlPiccurArea mArea;
	private CGoods mGoods;
	private OnDoubleClickedListener mDoubleClickedListener;
	private CPicHis.onFlipperListener mFlipperListener;
	private boolean mIgnoreTouch;
	private boolean mChecking;
	private final GestureDetector mDetector;

	public CCurChart(Context context) {
		this(context, null);
	}

	public CCurChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				singleClick = true;
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				CTrlPiccurArea area = getArea();
				if (area != null) {
					mChecking = true;
					ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
					area.onScrolled(offsetTo(area, e));
				}
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mDoubleClickedListener != null) {
					mDoubleClickedListener.onDoubleClicked(CCurChart.this);
					return true;
				}
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (mFlipperListener == null || e1 == null || mChecking) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				if (Math.abs(dx) > FLING_MIN_DISTANCE && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
					if (dx > 0) {
						mFlipperListener.onLefteFlipper();
					} else {
						mFlipperListener.onRightFlipper();
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getArea();
	}

	/** The minute chart inside, created when the layout has none. */
	public CTrlPiccurArea getArea() {
		if (mArea == null) {
			View v = findViewById(R.id.cur_chart_release_view);
			if (v instanceof CTrlPiccurArea) {
				mArea = (CTrlPiccurArea) v;
			} else {
				mArea = new CTrlPiccurArea(getContext());
				mArea.setId(R.id.cur_chart_release_view);
				addView(mArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
			mArea.setCurChart(this);
		}
		return mArea;
	}

	/**
	 * The minute-data request (cmd 21319) for the goods shown, taken from this chart or else from
	 * the quote block it sits in; null when there is no goods yet.
	 */
	public YMGoodsDataParam prepareDataParam() {
		CGoods goods = mGoods;
		for (ViewParent p = getParent(); goods == null && p != null; p = p.getParent()) {
			if (p instanceof VPicquoteBase) {
				goods = ((VPicquoteBase) p).GetGoods();
			}
		}
		if (goods == null || goods.goodsId <= 0) {
			return null;
		}
		return new YMGoodsMinuteParam(goods.goodsId);
	}

	/** Shows the minute data of goods. */
	public void setRequestData(CGoods goods, CGoodsMinuteData minuteData) {
		mGoods = goods;
		getArea().setPiccurData(goods, minuteData);
	}

	public CGoods GetGoods() {
		return mGoods;
	}

	public void setKlineData(CGoodsKLineData klineData) {
		getArea().setKlineData(klineData);
	}

	/** Shows the fund-flow panel under the chart. */
	public void setSplit(boolean split) {
		getArea().setSplit(split);
	}

	public void setBlock(FragQuote block) {
		getArea().setQuote(block);
	}

	/** Shows the explanation icon. */
	public void setShowSMIcon(boolean show) {
		getArea().setDrawSMIcon(show);
	}

	public void setOnDoubleClickedListener(OnDoubleClickedListener listener) {
		mDoubleClickedListener = listener;
	}

	public void setOnFlipperListener(CPicHis.onFlipperListener listener) {
		mFlipperListener = listener;
	}

	/** Drops the rest of the current touch (the page took it over). */
	public void igoreTouchEvent() {
		mIgnoreTouch = true;
		mChecking = false;
	}

	private static MotionEvent offsetTo(View child, MotionEvent e) {
		MotionEvent copy = MotionEvent.obtain(e);
		copy.offsetLocation(-child.getLeft(), -child.getTop());
		return copy;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mDetector.onTouchEvent(ev);
		return mChecking;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mIgnoreTouch = false;
		} else if (mIgnoreTouch) {
			return false;
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChecking = false;
		}
		return handled || action == MotionEvent.ACTION_DOWN;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mDetector.onTouchEvent(ev);
		if (mChecking && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			CTrlPiccurArea area = getArea();
			area.onScrolled(offsetTo(area, ev));
		}
		return true;
	}
}
