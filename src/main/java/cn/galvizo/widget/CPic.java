/*
 * Draws nothing itself; it is the base for a quote chart view that maps data indexes to x and
 * prices and volumes to y, builds evenly spaced axis tick values, and moves a selected cursor
 * index by keys or taps. Touch handling turns raw events into single clicks, double clicks, drags
 * and horizontal flips, and reports them through empty hooks that subclasses override. A DOWN in
 * onInterceptTouchEvent posts delayed MSG_SINGLE_CLICK and MSG_BEING_DRAGGED messages to mHandler.
 * Later moves can clear singleClick and mStartDragged before those messages run, which cancels
 * them. onTouchEvent then routes moves to onFlipping, onFliped or onScrolled, and UP removes a
 * pending drag message and unlocks the shared CBengbengManager queue that drags and flips lock.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.galvizo.newer.R;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;

public class CPic extends VPicquoteBase {

	/**
	 * Largest gap in milliseconds between two ACTION_DOWN events in onInterceptTouchEvent for the
	 * second one to count as a double click.
	 */
	private static final int DOUBLE_TIME_DETAL = 300;
	/**
	 * Delay before MSG_BEING_DRAGGED runs; if mStartDragged still holds by then, the held press
	 * becomes a drag.
	 */
	private static final int DRAGE_DELAY_TIME = 300;
	/**
	 * Minimum horizontal travel in pixels before onFliped is called; onFling uses half of it for
	 * vertical swipes.
	 */
	protected static final float FLING_MIN_DISTANCE = 120;

	protected static final float FLING_MIN_VELOCITY = 80;

	private static final int MSG_BEING_DRAGGED = 0x01;
	private static final int MSG_SINGLE_CLICK = 0x02;
	/**
	 * Longer than DOUBLE_TIME_DETAL, so a second DOWN within 300 ms clears singleClick before the
	 * first click's message runs, and the click is dropped.
	 */
	private static final int SINGLE_DELAY_TIME = 350;

	protected static int m_nCurrentPointWidth = 111;

	protected boolean m_bIsHis = false;

	/**
	 * Price ticks; Price2Y maps index 0 to m_nTopP and index 4 to m_nBottomP, and GetAxeWidth
	 * measures all five as labels.
	 */
	protected int m_pnAxeP[] = new int[5];
	/**
	 * Volume ticks; Volume2Y maps index 0 to m_nTopV and index 2 to m_nBottomV.
	 */
	protected long m_plAxeV[] = new long[3];
	protected long m_plAxeVCenter[] = new long[3];

	/**
	 * The setters assign these the same arrays as the matching main fields, so after setAxeP,
	 * setAxeV or setAxeVCenter both names refer to one array.
	 */
	protected int m_pnAxeP_staff[] = new int[5];
	protected long m_plAxeV_staff[] = new long[3];
	protected long m_plAxeVCenter_staff[] = new long[3];

	public boolean isShowWhiteLine = false;


	protected long m_plAmtDiff[] = new long[3];
	protected long m_plZJBY[] = new long[3];

	protected int m_nTime = 0;

	protected boolean m_bDrawV1 = true;

	/**
	 * Used as the formatter field type for the volume labels in GetAxeWidth.
	 */
	protected short m_sFieldInd = 5;

	protected boolean m_bSplit = true;
	boolean isFlipper = false;

	/**
	 * x of data index 0; Pos2X interpolates between this and m_nRight.
	 */
	protected float m_nLeft = 0.0f;

	protected float m_nRight = 0.0f;
	protected float m_nTitle = 0.0f;

	protected float m_fSmallFontHeight = 0.0f;

	protected float m_nTop = 0.0f;
	protected float m_nBottom = 0.0f;

	/**
	 * Vertical band for prices; Price2Y clamps its result to it.
	 */
	protected float m_nTopP = 0.0f;
	protected float m_nBottomP = 0.0f;
	/**
	 * Vertical band for volumes; Volume2Y clamps its result to it.
	 */
	protected float m_nTopV = 0.0f;
	protected float m_nBottomV = 0.0f;
	protected float m_nTopIndex = 0.0f;
	protected float m_nBottomIndex = 0.0f;

	/**
	 * Number of data points spread across m_nLeft..m_nRight; InitData sets it from the goods type.
	 */
	protected int m_nPage = 240;

	/**
	 * Index of the first shown point, added to X2Pos in OnMouseUp.
	 */
	protected int m_nFirst = 0;

	/**
	 * Selected data index, or -1 when no cursor is shown.
	 */
	protected int m_nCheckPos = -1;

	protected byte m_bWantClose = 1;
	protected byte m_bFresh = 0;

	protected Rect m_CurPointRect = new Rect();
	protected Rect m_AllPointRect = new Rect();
	protected boolean m_bShowCurPoint = true;
	protected FrameLayout m_infoTitleView = null;
	protected TextView m_btn_expandupanddown;
	private GestureDetector m_gesturedetector;

	Paint m_paint = new Paint();

	private int mTouchSlop;

	/**
	 * Last touch position, set on DOWN; landscape moves also update it so each onFlipping gets
	 * only the step since the last call.
	 */
	private int mLastMotionX = -1;
	private int mLastMotionY = -1;

	/**
	 * Set only by the MSG_BEING_DRAGGED handler, once the press has been held long enough with
	 * mStartDragged still true.
	 */
	protected boolean mIsBeingDragged = false;
	private MotionEvent mCurrentDownMotion = null;

	private long mLastClickTime = 0;
	protected boolean mStartDragged = false;

	/**
	 * Runs the delayed click and drag decisions on the thread that created the view.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case MSG_SINGLE_CLICK:
				if (singleClick) {
					singleClick = false;
					mStartDragged = false;
					onSingleClicked();
				}
				break;
			case MSG_BEING_DRAGGED:
			{

				// The queue is locked even when the drag is no longer wanted; onTouchEvent unlocks
				// it on UP, CANCEL or OUTSIDE.
				final CBengbengManager bengbengManager = CBengbengManager.getInstance();
				if(!bengbengManager.isLockingBengbengQueue()){
					bengbengManager.lockBengbengQueue();
				}
				if (mStartDragged) {
					mIsBeingDragged = true;
					final ViewParent p = getParent();
					if (p != null) {
						p.requestDisallowInterceptTouchEvent(true);
					}
					// The event posted from the DOWN; onScrolled gets it as the drag's start
					// point.
					final MotionEvent currentDownMotion = (MotionEvent) msg.obj;
					onScrolled(currentDownMotion);
					singleClick = false;
				}
			}
				break;
			}
		}
	};

	protected boolean singleClick = false;

	/**
	 * Long-clickable and focusable so the view gets long presses and key events; the scaled touch
	 * slop is the distance a move must exceed to count.
	 */
	private void init(final Context context, final AttributeSet attrs) {
		setLongClickable(true);
		setFocusable(true);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
	}

	protected void resetSplit(final boolean bSplit) {
		m_bSplit = bSplit;
	}

	/**
	 * Hook run first in onDraw to lay out bounds before DrawHightLight; empty here.
	 */
	protected void CalcTB() {

	}

	protected String Time2String(final int time) {
		return "";
	}

	protected void DrawCheck(final Canvas g) {

	}

	protected void DrawHightLight(final Canvas g) {

	}

	@Override
	protected void onDraw(final Canvas g) {
		CalcTB();
		DrawHightLight(g);
	}

	/**
	 * Linear interpolation across the plot; with m_nLeft=10, m_nRight=250, m_nPage=240, pos 120
	 * gives (10*120+250*120)/240 = 130.
	 */
	protected float Pos2X(final int pos) {
		return (m_nLeft * (m_nPage - pos) + m_nRight * pos) / m_nPage;
	}

	/**
	 * Inverse of Pos2X: with the same numbers, x 130 gives (120*240)/240 = 120. A zero or negative
	 * width returns the middle index instead of dividing by it.
	 */
	protected float X2Pos(final float fX) {
		float nPos;
		if (m_nRight > m_nLeft) {
			nPos = ((fX - m_nLeft) * m_nPage) / (m_nRight - m_nLeft);
		} else {
			nPos = m_nPage / 2;
		}
		return nPos;
	}


	/**
	 * Weighted blend of the top and bottom y. With topP=20, bottomP=220, axis 1100..900 and price
	 * 1000: 20*100 + 220*100 = 24000, divided by 200 gives 120. The long products keep large price
	 * times pixel values from wrapping, and the int cast drops the fraction.
	 */
	protected float Price2Y(final int nPrice) {
		float fY;
		final long lDiff1;
		final long lDiff2;
		final long lDiff;
		lDiff1 = (long) m_nTopP * (nPrice - m_pnAxeP[4]);
		lDiff2 = (long) m_nBottomP * (m_pnAxeP[0] - nPrice);
		lDiff = lDiff1 + lDiff2;

		// A flat axis would divide by zero, so every price goes to the top.
		if (m_pnAxeP[0] - m_pnAxeP[4] != 0) {
			fY = (int) (lDiff / (m_pnAxeP[0] - m_pnAxeP[4]));
		} else {
			fY = m_nTopP;
		}
		if (fY < m_nTopP) {
			fY = m_nTopP;
		} else if (fY > m_nBottomP) {
			fY = m_nBottomP;
		}
		return fY;
	}

	/**
	 * Same blend as Price2Y but in float. A flat axis puts any nonzero volume at the top and zero
	 * volume at the bottom.
	 */
	protected float Volume2Y(final long lVolume) {
		float fY;
		final float fDiff1;
		final float fDiff2;
		final float fDiff;
		fDiff1 = (lVolume - m_plAxeV[2]) * m_nTopV;
		fDiff2 = (m_plAxeV[0] - lVolume) * m_nBottomV;
		fDiff = fDiff1 + fDiff2;

		if (m_plAxeV[0] - m_plAxeV[2] == 0) {
			if (lVolume != 0) {
				fY = m_nTopV;
			} else {
				fY = m_nBottomV;
			}
		} else {
			fY = fDiff / (m_plAxeV[0] - m_plAxeV[2]);
		}
		if (fY < m_nTopV) {
			fY = m_nTopV;
		} else if (fY > m_nBottomV) {
			fY = m_nBottomV;
		}
		return fY;
	}

	/**
	 * Base returns 0, so onKeyDown and OnMouseUp do nothing until a subclass reports its data
	 * size.
	 */
	protected int GetDataSize() {
		return 0;
	}

	/**
	 * Returns true for MOVE and UP, which takes the gesture from children, and false for other
	 * actions. The result of a DOWN depends on the drag state.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean result = false;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			singleClick = true;
			final long curClickTime = System.currentTimeMillis();
			// A quick second DOWN is a double click and clears singleClick, so the pending click
			// from the first DOWN does nothing.
			if (curClickTime - mLastClickTime <= DOUBLE_TIME_DETAL){
				performDoubleClicked(ev);
				singleClick = false;
			}
			else {
				final Message msg = new Message();
				msg.what = MSG_SINGLE_CLICK;
				msg.obj = ev;
				mHandler.sendMessageDelayed(msg, SINGLE_DELAY_TIME);
				mLastClickTime = curClickTime;

				// A drag was armed but not started: it is disarmed, and a new drag message is
				// posted with mStartDragged false, so that message only locks the queue.
				if (mStartDragged && !mIsBeingDragged) {
					singleClick = false;
					mStartDragged = false;
					final Message dragMsg = new Message();
					dragMsg.what = MSG_BEING_DRAGGED;
					dragMsg.obj = ev;
					mHandler.sendMessageDelayed(dragMsg, DRAGE_DELAY_TIME);
				} else if (!mStartDragged && !mIsBeingDragged) {
					mLastMotionX = (int) ev.getX();
					mLastMotionY = (int) ev.getY();
					mStartDragged = true;
					final ViewParent p = getParent();
					if (p != null) {
						p.requestDisallowInterceptTouchEvent(true);
					}
					final Message dragMsg = new Message();
					dragMsg.what = MSG_BEING_DRAGGED;
					dragMsg.obj = MotionEvent.obtain(ev);
					mHandler.sendMessageDelayed(dragMsg, DRAGE_DELAY_TIME);
				} else {
					mStartDragged = false;
					singleClick = false;
					result = true;
				}
			}
		}
			break;
		case MotionEvent.ACTION_MOVE:
			// Any move clears the drag flag. A horizontal move beyond the slop also cancels the
			// pending single click.
			mIsBeingDragged = false;
			final int x = (int) ev.getX();
			final int y = (int) ev.getY();
			final int dx = mLastMotionX - x;
			final int dy = mLastMotionY - y;
			if (Math.abs(dx) > mTouchSlop) {
				singleClick = false;
				final ViewParent p = getParent();
				if (p != null) {
					p.requestDisallowInterceptTouchEvent(true);
				}

			}
			result = true;
			break;
		// Lets the parent intercept again for later gestures.
		case MotionEvent.ACTION_UP: {
			final ViewParent p = getParent();
			if (p != null) {
				p.requestDisallowInterceptTouchEvent(false);
			}
			mStartDragged = false;
			result = true;

		}
			break;
		default:
			return false;
		}
		return result;
	}

	/**
	 * Landscape flips step by step through onFlipping on each move. Portrait, with one pointer,
	 * records a flip and calls onFliped with the total travel on release. Vertical motion beyond
	 * the slop, in either layout, hands the gesture back to the parent and returns true without
	 * calling super. With two or more pointers in portrait it returns true without any handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		final boolean isNotPortrait = (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);
		if (isNotPortrait) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				if (!mIsBeingDragged) {
					final int x = (int) ev.getX();
					final int y = (int) ev.getY();
					final int dx = mLastMotionX - x;
					final int dy = mLastMotionY - y;
					// Vertical is tested first, so a mainly vertical swipe scrolls the parent
					// instead of flipping.
					if (Math.abs(dy) > mTouchSlop) {
						mStartDragged = false;
						singleClick = false;
						final ViewParent p = getParent();
						if (p != null) {
							p.requestDisallowInterceptTouchEvent(false);
						}
						return result;
					}
					if (Math.abs(dx) > mTouchSlop) {
						mStartDragged = false;
						final ViewParent p = getParent();
						if (p != null) {
							p.requestDisallowInterceptTouchEvent(true);
						}
						// dx is last minus current, so it is positive when the finger moves left:
						// from 300 to 280 gives 20.
						onFlipping(dx);
						mLastMotionX = (int) ev.getX();
						mLastMotionY = (int) ev.getY();
					} else if (!mStartDragged) {
						final ViewParent p = getParent();
						if (p != null) {
							p.requestDisallowInterceptTouchEvent(true);
						}
						final CBengbengManager bengbengManager = CBengbengManager.getInstance();
						if(!bengbengManager.isLockingBengbengQueue()){
							bengbengManager.lockBengbengQueue();
						}
						onFlipping(dx);
						singleClick = false;
						mLastMotionX = (int) ev.getX();
						mLastMotionY = (int) ev.getY();
					}
				} else {
					onScrolled(ev);
				}
			} else if (ev.getAction() == MotionEvent.ACTION_UP ||
					ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction()
					== MotionEvent.ACTION_OUTSIDE) {
						// Ends any lock taken for a drag or flip and cancels a drag that has not
						// started yet.
						final CBengbengManager bengbengManager = CBengbengManager.getInstance();
						if(bengbengManager.isLockingBengbengQueue()){
							bengbengManager.unlockBengbengQueue();
						}


				if(mHandler.hasMessages(MSG_BEING_DRAGGED)){
					mHandler.removeMessages(MSG_BEING_DRAGGED);
				}
				mIsBeingDragged = false;
				mStartDragged = false;
				onTapUp(ev);
			} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mLastMotionX = (int) ev.getX();
				mLastMotionY = (int) ev.getY();
				onTapDown();

			}
			result = super.onTouchEvent(ev);

		} else {
			if(ev.getPointerCount()<2){
				if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					if (!mIsBeingDragged) {

						final int x = (int) ev.getX();
						final int y = (int) ev.getY();
						final int dx = mLastMotionX - x;
						final int dy = mLastMotionY - y;
						if (Math.abs(dy) > mTouchSlop) {
							mStartDragged = false;
							singleClick = false;
							final ViewParent p = getParent();
							if (p != null) {
								p.requestDisallowInterceptTouchEvent(false);
							}
							return result;
						}
						if (Math.abs(dx) > mTouchSlop){
							mStartDragged = false;
							final ViewParent p = getParent();
							if (p != null) {
								p.requestDisallowInterceptTouchEvent(true);
							}
							final CBengbengManager bengbengManager = CBengbengManager.getInstance();
							if(!bengbengManager.isLockingBengbengQueue()){
								bengbengManager.lockBengbengQueue();
							}
							// Only marks the flip. mLastMotionX keeps the DOWN position, so the
							// release measures total travel.
							isFlipper = true;

						} else if (!mStartDragged) {
							final ViewParent p = getParent();
							if (p != null) {
								p.requestDisallowInterceptTouchEvent(true);
							}
							if (isFlipper) {
								final int dx1 = (int) (mLastMotionX -x);
								if (Math.abs(dx1) > FLING_MIN_DISTANCE) {
									onFliped(dx);
									singleClick = false;

								}
							}



						}
					} else {

						singleClick = false;
						onScrolled(ev);
					}
				} else if (ev.getAction() == MotionEvent.ACTION_UP ||
						ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction()
						== MotionEvent.ACTION_OUTSIDE) {

					final CBengbengManager bengbengManager = CBengbengManager.getInstance();
					if(bengbengManager.isLockingBengbengQueue()){
						bengbengManager.unlockBengbengQueue();
					}

					if(mHandler.hasMessages(MSG_BEING_DRAGGED)){
						mHandler.removeMessages(MSG_BEING_DRAGGED);
					}

					final int x = (int) ev.getX();
					final int y = (int) ev.getY();
					final int dx = mLastMotionX -x;
					final int dy = mLastMotionY -y;
					// The flip is decided on release: down at 400, up at 250 gives dx 150, above
					// 120, so onFliped(150) runs.
					if (isFlipper) {
						if (Math.abs(dx) > FLING_MIN_DISTANCE) {
							singleClick = false;
							onFliped(dx);
						}
					}
					isFlipper = false;
					mIsBeingDragged = false;
					mStartDragged = false;
					onTapUp(ev);
				} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {

					mLastMotionX = (int) ev.getX();
					mLastMotionY = (int) ev.getY();
					onTapDown();
				}
			result = super.onTouchEvent(ev);
		}
		}
		return result;
	}

	protected void onTapDown() {

	}

	/**
	 * Handles only the four directions, BACK and key code 35; any other key, or an empty data set,
	 * goes to super.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT
				&& keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
				&& keyCode != KeyEvent.KEYCODE_DPAD_UP
				&& keyCode != KeyEvent.KEYCODE_DPAD_DOWN
				&& keyCode != KeyEvent.KEYCODE_BACK
				&& keyCode != 35) {
			return super.onKeyDown(keyCode, event);
		}
		final int nSize = GetDataSize();
		if (nSize <= 0) {
			return super.onKeyDown(keyCode, event);
		}

		// First index of the last full page: 300 points with a page of 240 give 60, and fewer
		// points than a page give 0.
		int nMax = nSize - m_nPage;

		if (nMax < 0) {
			nMax = 0;
		}

		final float nCheckPos = m_nCheckPos;
		// BACK and key code 35 hide the cursor.
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == 35) {
			m_nCheckPos = -1;
			isShowWhiteLine = false;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// LEFT jumps to the last point from -1 or from anywhere up to nMax, for example to
			// 299, and steps back one otherwise.
			if (m_nCheckPos <= nMax) {
				m_nCheckPos = nSize - 1;
			} else {
				m_nCheckPos--;
			}
		} else if (m_nCheckPos >= nMax) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				m_nCheckPos -= m_nPage / 4;
				if (m_nCheckPos < nMax) {
					m_nCheckPos = nMax;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				m_nCheckPos += m_nPage / 4;
				if (m_nCheckPos >= nSize) {
					m_nCheckPos = nSize - 1;
				}
			} else if (m_nCheckPos == nSize - 1) {
				m_nCheckPos = nMax;
			} else {
				m_nCheckPos++;
			}
		}

		// The key is consumed only when the cursor moved; the view then redraws.
		if (nCheckPos != m_nCheckPos) {
			if (m_nCheckPos == -1) {
				isShowWhiteLine = false;
			}
			invalidate();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Estimates axis width from the average character width of a sample string at text size 14. If
	 * the sample is 40 px for 4 chars, each char counts 10 px, so a 7-char label needs 70 px. The
	 * widest label wins, plus a d3 margin on each side.
	 */
	protected float GetAxeWidth(String strAxeY) {
		if (strAxeY == null || strAxeY.length() == 0) {
			strAxeY = "8899";
		}


		final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		setTextSize(p, 14.0f);

		float fTextWidth = p.measureText(strAxeY);
		// the whole sample width is the starting maximum; per-character width estimates the axis labels
		float fMaxTextWidth = fTextWidth;

		fTextWidth = fTextWidth / strAxeY.length();
		final QuoteFormatter formatter = new QuoteFormatter();
		formatter.market = m_goods.goodsId;

		formatter.fieldType = 2;
		for (int i = 0; i < 5; i++) {
			formatter.value = m_pnAxeP[i];
			final String strTemp = formatter.formatValue();
			final float fTempTextWidth = fTextWidth * strTemp.length();
			if (fMaxTextWidth < fTempTextWidth) {
				fMaxTextWidth = fTempTextWidth;
			}
		}

		// Only the first two volume ticks are measured as labels.
		formatter.fieldType = m_sFieldInd;
		for (int i = 0; i < 2; i++) {
			formatter.value = m_plAxeV[i];
			final String strTemp = formatter.formatValue();
			final float fTempTextWidth = fTextWidth * strTemp.length();
			if (fMaxTextWidth < fTempTextWidth) {
				fMaxTextWidth = fTempTextWidth;
			}
		}

		final Resources resource = getResources();

		final int nMarginWidth = resource
				.getDimensionPixelOffset(R.dimen.d3);

		return fMaxTextWidth + 2 * nMarginWidth;
	}

	/**
	 * Maps a tap inside the plot to a data index and moves the cursor there. It returns true only
	 * when the index changes, after onCheckPosChanged has run.
	 */
	protected boolean OnMouseUp(final float x, final float y) {
		final int nSize = GetDataSize();
		if (nSize <= 0) {
			return false;
		}

		if (x < m_nLeft || x > m_nRight || y < m_nTopP
				|| y > getBottom() - 2) {
			return false;
		}

		// The cast truncates the fractional position, so a tap picks the point at or left of it.
		final int nPos = (int) X2Pos(x) + m_nFirst;

		if (nPos < 0 || nPos >= nSize) {
			return false;
		}

		if (m_nCheckPos != nPos) {
			m_nCheckPos = nPos;

			onCheckPosChanged();

			invalidate();
			return true;
		}
		return false;
	}

	protected void onCheckPosChanged() {

	}

	@Override
	public void SetGoods(final int nGoods) {
		super.SetGoods(nGoods);
	}

	@Override
	public void SetGoods(final CGoods cg) {
		super.SetGoods(cg);
	}

	/**
	 * Page size depends on the goods id: 330 for derivatives, 270 for funds, 240 otherwise.
	 */
	protected void InitData() {
		m_bWantClose = 1;
		m_bFresh = 0;
		final boolean isDerivative = QuoteFormatter.isDerivative((long) m_goods.goodsId);
		final boolean isFund = QuoteFormatter.isFundCode((long) m_goods.goodsId);
		if (isDerivative) {
			m_nPage = 330;
		} else if (isFund) {
			m_nPage = 270;
		} else {
			m_nPage = 240;
		}
	}

	/**
	 * An unspecified width falls back to the wallpaper's desired minimum width, limited by the
	 * AT_MOST size.
	 */
	protected int measureWidth(final int nMeasureSpec) {

		int result = 0;
		final int specMode = MeasureSpec.getMode(nMeasureSpec);
		int specSize = MeasureSpec.getSize(nMeasureSpec);

		if (specMode != MeasureSpec.EXACTLY) {
			result = getContext().getWallpaperDesiredMinimumWidth();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}

		} else {
			result = specSize;
		}
		return result;
	}

	/**
	 * Without an exact spec the height is 0.
	 */
	protected int measureHeight(final int nMeasureSpec) {
		int result = 0;
		final int specMode = MeasureSpec.getMode(nMeasureSpec);
		int specSize = MeasureSpec.getSize(nMeasureSpec);

		if (specMode != MeasureSpec.EXACTLY) {
			result = 0;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		} else {
			result = specSize;
		}
		return result;
	}
	/**
	 * Three center values: pre, their midpoint, then volumePre.
	 */
	protected void setAxeVCenter(long pre, long volumePre) {
		m_plAxeVCenter = createThreeLineValues(pre, volumePre);
		m_plAxeVCenter_staff = m_plAxeVCenter;
	}

	protected void setAxeV(long min, long max) {
		m_plAxeV = createThreeLineValues(min, max);
		m_plAxeV_staff = m_plAxeV;
	}

	protected void setAxeP(int min, int max) {
		m_pnAxeP = createFiveLineValues(min, max);
		m_pnAxeP_staff = m_pnAxeP;
	}

	/**
	 * Midpoint by integer division: bounds 100 and 201 give 150.
	 */
	protected long[] createThreeLineValues(long lowerBound, long upperBound) {
		long m_plAxeVcenter[] = new long[3];
		m_plAxeVcenter[0] = lowerBound;
		m_plAxeVcenter[2] = upperBound;
		m_plAxeVcenter[1] = (m_plAxeVcenter[0] + m_plAxeVcenter[2])/2;
		return m_plAxeVcenter;
	}

	protected int[] createThreeLineValues(int lowerBound, int upperBound) {
		int m_plAxeVcenter[] = new int[3];
		m_plAxeVcenter[0] = lowerBound;
		m_plAxeVcenter[2] = upperBound;
		m_plAxeVcenter[1] = (m_plAxeVcenter[0] + m_plAxeVcenter[2])/2;
		return m_plAxeVcenter;
	}

	/**
	 * Quarter points by integer division: bounds 10 and 20 give 10, 12, 15, 17, 20.
	 */
	protected int[] createFiveLineValues(int lowerBound, int upperBound) {
		int fiveLineValues[] = new int[5];
		fiveLineValues[0] = lowerBound;
		fiveLineValues[4] = upperBound;

		fiveLineValues[2] = (lowerBound + upperBound)/2;
		fiveLineValues[1] = (lowerBound*3 + upperBound)/4;
		fiveLineValues[3] = (upperBound*3 + lowerBound)/4;

		return fiveLineValues;
	}

	protected long[] createFiveLineValues(long lowerBound, long upperBound) {
		long fiveLineValues[] = new long[5];
		fiveLineValues[0] = lowerBound;
		fiveLineValues[4] = upperBound;

		fiveLineValues[2] = (lowerBound + upperBound)/2;
		fiveLineValues[1] = (lowerBound*3 + upperBound)/4;
		fiveLineValues[3] = (upperBound*3 + lowerBound)/4;

		return fiveLineValues;
	}


	/**
	 * Forwards double taps, treats a quick upward swipe (over 60 px and velocity 40) as flingUp,
	 * and returns false for horizontal swipes and downward swipes. A long press keeps the parent
	 * from intercepting only when onPressed accepts it.
	 */
	class PicGestureDetectorLis extends GestureDetector.SimpleOnGestureListener {
		volatile protected boolean m_bDoubleClicked = false;

		@Override
		public boolean onDoubleTap(final MotionEvent e) {
			m_bDoubleClicked = true;
			performDoubleClicked(e);
			return false;
		}

		@Override
		public boolean onDown(final MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(final MotionEvent ex1, final MotionEvent ex2,
				final float velocityX, final float velocityY) {
			boolean rtn = false;
			if (ex1 != null && ex2 != null) {
				if (ex1.getX() - ex2.getX() > FLING_MIN_DISTANCE
						&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
					rtn = false;

				} else if (ex2.getX() - ex1.getX() > FLING_MIN_DISTANCE
						&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
					rtn = false;
				} else if (ex1.getY() - ex2.getY() > FLING_MIN_DISTANCE / 2
						&& Math.abs(velocityY) > FLING_MIN_VELOCITY / 2) {
					rtn = flingUp();
				} else if (ex2.getY() - ex1.getY() > FLING_MIN_DISTANCE / 2
						&& Math.abs(velocityY) > FLING_MIN_VELOCITY / 2) {
					rtn = false;
				} else {
					rtn = true;
				}
			}
			return rtn;
		}

		@Override
		public void onLongPress(final MotionEvent e) {
			if (onPressed(e)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}

		@Override
		public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
				final float distanceX, final float distanceY) {

			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(final MotionEvent e) {

			return true;
		}

		@Override
		public void onShowPress(final MotionEvent e) {

		}

		/**
		 * Clears the double-tap flag 500 ms after a tap, so a later single tap is not mistaken for
		 * part of the double tap.
		 */
		@Override
		public boolean onSingleTapUp(final MotionEvent e) {
			onTapUp(e);
			if (m_handler != null) {
				m_handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (m_bDoubleClicked) {
							m_bDoubleClicked = false;
						}
					}
				}, 500);
			}
			return false;
		}

		public void OnDestroy() {
		}

	}

	/**
	 * The subclass hook runs before the external listener.
	 */
	public void performDoubleClicked(final MotionEvent e) {
		onDoubleClicked(e);
		if(mDoubleClickedListener != null)
			mDoubleClickedListener.onDoubleClicked(this);
	}

	protected void onDoubleClicked(final MotionEvent e) {

	}


	/**
	 * Used only to post the delayed reset of the gesture listener's double-tap flag.
	 */
	private Handler m_handler = new Handler();

	public CPic(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CPic(final Context context) {
		super(context);
		init(context, null);

	}

	/**
	 * Landscape step hook; user_move is the horizontal step since the last call, positive when the
	 * finger moved left.
	 */
	public void onFlipping(int user_move) {
	}

	/**
	 * Portrait flip hook; user_move is the total travel from DOWN, positive to the left, beyond
	 * FLING_MIN_DISTANCE.
	 */
	public void onFliped(int user_move) {
	}

	public void onSingleClicked() {
	}

	public void onScrolled(MotionEvent ev) {

	}

	public void onTapUp(MotionEvent ev) {

	}

	public boolean onPressed(final MotionEvent e) {
		return false;
	}

	/**
	 * Default -1 means no point is found under the event.
	 */
	public int getCheckPos(final MotionEvent e) {
		return -1;
	}

	public int findCheckPos(final MotionEvent e) {
		return -1;
	}

	/**
	 * Default false, so an upward fling is not consumed unless a subclass overrides this.
	 */
	public boolean flingUp() {

		return false;
	}

	private OnDoubleClickedListener mDoubleClickedListener;

	public void setOnDoubleClickedListener(
			final OnDoubleClickedListener onDoubleClickedListener) {
		mDoubleClickedListener = onDoubleClickedListener;
	}

	/**
	 * Notified after onDoubleClicked with this view as the argument.
	 */
	public interface OnDoubleClickedListener {

		void onDoubleClicked(View view);

	}

}
