/*
 * Draws a historical K-line chart made of a main price area, an optional check view and a lower
 * indicator panel, and configures all three from one CGoodsKLineData. Data requests go through the
 * attached FragQuote, so setBlock must be called before SetGoods, because the first SetGoods
 * builds the child areas through it. Results arrive in onRequestKlineDataSuccess, and updateView
 * then posts SetContentView to the handler. SetContentView recomputes axis ranges, labels and left
 * margins and redraws every area. Touch gestures go to the child areas, a two-finger pinch changes
 * the per-day bar width in landscape, and flips pan the chart. The period, the chosen indicator
 * index and the indicator type are static, so every instance shares them.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.FragmentRouter;
import cn.galvizo.IndTypeUtil;
import cn.galvizo.SettingsStore;
import cn.galvizo.frag.FragQuote;
import cn.galvizo.newer.R;
import cn.galvizo.quote.CPichisGroup;
import cn.galvizo.quote.QuotePrefs;

import com.galvizo.data.ColorText;
import com.galvizo.data.DataCenter;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsKLineData;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.quote.YMGoodsPicHisParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CPicHis extends CPic {

	/**
	 * Fraction of the span added above the top value when an axis is extruded; for a top of 1000
	 * and a bottom of 800 the top label becomes 1000 + 200 * 0.15 = 1030.
	 */
	private static final float S_EXTRUDE_PERCENT = 0.15f;

	/**
	 * Maps each main-force indicator type to the permission bit that afterPageChanged checks with
	 * CUserInfo.hasPermission; its keys are exactly the types isZlInd accepts, so the lookup there
	 * always finds an entry.
	 */
	private static SparseArray<Long> sIndFunPoints = new SparseArray<Long>();

	/**
	 * Period shared by every instance: getPeriod reads it and setPeriod writes it, so changing the
	 * period on one chart changes it for all of them.
	 */
	public static short SYNC_PERIOD = -1;

	private onFlipperListener onFlipperListener;

	/**
	 * mActionType stays ACTION_ZOOM from a qualifying second-finger press in checkMultiTouch until
	 * the next up, cancel or pointer-up event.
	 */
	public static final int ACTION_NONE = 0, ACTION_ZOOM = 1;

	private static class IndGroup {
		int id;
		String name;
		int[] indTypeList;
	}

	/**
	 * Receives the bar index under the finger after presses and scrolls, and the last bar index on
	 * tap-down.
	 */
	public interface OnScrollingListener {
		void onScrolling(int position);
	}

	static {
		sIndFunPoints.put(9, 16L);
		sIndFunPoints.put(10, 32L);
		sIndFunPoints.put(8, 64L);
		sIndFunPoints.put(11, 128L);
		sIndFunPoints.put(12, 8L);
		sIndFunPoints.put(33, 1L << 20);
		sIndFunPoints.put(32, 256L);
	}

	// Encoded indicator ids: group << 24 | global position << 16 | group position << 8 | indicator type
	private static final int IND_GROUP_MASK = -16777216;
	/**
	 * Worked example: 34013186 is 0x02070002, which decodes to group 2, global position 7, group
	 * position 0 and indicator type 2.
	 */
	private static final int IND_GROUP_SHIFT = 24;
	private static final int IND_GLOBAL_POSITION_MASK = 16711680;
	private static final int IND_GLOBAL_POSITION_SHIFT = 16;
	private static final int IND_GROUP_POSITION_MASK = 65280;
	private static final int IND_GROUP_POSITION_SHIFT = 8;
	private static final int IND_TYPE_MASK = 255;

	// 主力指标组下的指标
	private static final int ID_ZJBY = 16777225;
	/**
	 * Both ids decode to group 1: 16777225 is type 9 at positions 0 and 0, and 17040396 is type 12
	 * at global position 4 and group position 4.
	 */
	private static final int ID_CJZJ = 17040396;

	protected static final String[] S_IND_NAME = new String[] { "主力", "常用", "经典" };

	protected static final String[] S_IND_NORMAL_NAME = new String[] { "常用", "经典" };

	/**
	 * Raw main-force indicator types that isZLZJ checks; this is the same set isZlInd tests and
	 * sIndFunPoints is keyed by.
	 */
	private static final byte[] S_IND_TYPES_ZL = new byte[] { 9, 10, 8, 11, 12, 33, 32 };

	private static final int ID_VOL = 34013186;
	/**
	 * Indicator list used when IndTypeUtil returns null: ID_VOL and ID_MACD first, then the two
	 * main-force ids.
	 */
	private static final int[] DEFAULT_MY_IND = { 34013186, 34078723, 16777225, 17040396 };

	/**
	 * Encoded ids grouped as main-force, common and classic, in the same order as S_IND_NAME.
	 * buildIndTypeArray flattens them and drops the first row when main-force indicators are
	 * excluded.
	 */
	protected static final int[][] S_IND_TYPE_ARRAY = new int[][] {
			{ 16777225, 16843018, 16908808, 16974603, 17040396, 17106209, 17172000 },
			{ 34013186, 34078723, 34144516, 34210309, 34276102, 34341895, 34407693, 34473486, 34539279, 34605072,
					34670865, 34736658, 34802451, 34868244, 34934038, 34999831, 35065624, 35131418, 35197205, 35263001,
					35328795 },
			{ 52166685, 52232478, 52298271 }
	};
	/**
	 * Shared indicator type. init, resetPicArray, updateIndType, SetContentView and
	 * prepareDataParam() all overwrite it from KLINE_IND_VALUE[indIndex], so a value set by
	 * setIndType lasts only until one of them runs.
	 */
	public static byte m_indType = 9;

	/**
	 * KLINE_IND_VALUE and KLINE_IND_NAME are parallel arrays: indIndex picks both the requested
	 * indicator type and the selector label, so index 2 gives type 3 labelled MACD.
	 */
	public static final int KLINE_IND_VALUE[] = { 2, 9, 3 };
	public static final String KLINE_IND_NAME[] = { "VOL", "资金博弈", "MACD" };
	/** The indicator list's row that opens the indicator parameters. */
	private static final String IND_SETTINGS_ROW = "指标设置";

	/**
	 * Bar width bounds in pixels per day. Pinches and zoom buttons clamp m_nWidthPerDay to the
	 * range 4 to 24, and each zoom-button press changes it by S_STEP.
	 */
	public static float S_MAX_WIDTH_PERDAY = 24.0f;
	public static float S_DEFAULT_WIDTH_PERDAY = 18f;
	public static float S_MIN_WIDTH_PERDAY = 4.0f;

	public static float S_STEP = 2.0f;

	/**
	 * Finger spread and bar width captured when a pinch starts; each later move scales
	 * nLastWidthPerDay by the ratio of the new spread to mLastDistance.
	 */
	public float mLastDistance = 1.0f;

	public int mActionType = ACTION_NONE;

	public float nLastWidthPerDay = 0; // 上一次控件的宽度

	/**
	 * Narrowest width at which more data was last requested; requestAfterZoomIn requests again
	 * only when the width drops below this value.
	 */
	public float m_nWidthPerDayDefault = S_DEFAULT_WIDTH_PERDAY;

	protected CGoodsKLineData m_goodsKlineData;

	protected int[] mIndTypeArray = null;
	protected String[] mIndName = null;
	private byte m_byPeriod = -1;

	public static final String[] S_CYCLENAME = { "分时", "日K", "月K", "60分" };

	/**
	 * Period codes parallel to S_CYCLENAME; S_CYCLE_EVENT_VALUE below maps each code to an event
	 * number.
	 */
	public static final byte[] S_CYCLEVALUE = { -1, 0, 2, 103 };

	public static final SparseIntArray S_CYCLE_EVENT_VALUE = new SparseIntArray();

	static {
		S_CYCLE_EVENT_VALUE.put(-1, 140001);
		S_CYCLE_EVENT_VALUE.put(0, 140005);
		S_CYCLE_EVENT_VALUE.put(2, 140009);
		S_CYCLE_EVENT_VALUE.put(103, 140007);
	}

	protected final int showCount = 5;

	protected static final int SETCONTENTVIEW = 10001;
	/**
	 * A Handler made with no arguments uses the looper of the thread that created this view, so
	 * updateView can be called from a data callback and SetContentView still runs on that thread.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SETCONTENTVIEW:
				SetContentView();
				break;
			}
		};
	};

	protected int i_group = -1;
	protected int i_headerID = -1;
	protected int i_direction = -1;

	public CPicHis(Context context) {
		super(context);
		setFocusableInTouchMode(true);
		init();
	}

	public CPicHis(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusableInTouchMode(true);
		init();
	}

	/**
	 * Starts with main-force indicators included, which gives 31 encoded ids, and takes the
	 * indicator type from the shared indIndex.
	 */
	private void init() {
		mIncludeZLIndArray = true;
		mIndTypeArray = buildIndTypeArray();
		mIndName = S_IND_NAME;
		m_indType = (byte) KLINE_IND_VALUE[indIndex];
	}

	CTrlPichisArea mPichisArea = null;
	private CPicCheckView mPichisAreaCheck;

	private float m_nWidthPerDay = S_DEFAULT_WIDTH_PERDAY;
	private int m_nFirstOffset = 0;
	private boolean isAutoScroll = true;

	private CTrlPichisWithVolumn.QuoteKLineSMClickListener mQuoteExchagedListener;

	public void setOnCheckPanelVisibilityChangedListener(CTrlPichisWithVolumn.OnCheckPanelVisibilityChangedListener listener) {
		this.mCheckPanelVisibilityChangedListener = listener;
	}

	public void setmQuoteExchagedListener(CTrlPichisWithVolumn.QuoteKLineSMClickListener listener) {
		this.mQuoteExchagedListener = listener;
	}

	/**
	 * Builds the child areas on first use, then takes the main area's width as the current value
	 * and copies it into m_nWidthPerDay.
	 */
	public float getWidthPerDay() {
		if (mPichisArea == null)
			initPicHisArea();

		m_nWidthPerDay = mPichisArea.getWidthPerDay();

		return m_nWidthPerDay;
	}

	/**
	 * Stores the width even before the areas exist; SetContentView later pushes m_nWidthPerDay
	 * into both areas.
	 */
	public void setWidthPerDay(float nWidthPerDay) {
		m_nWidthPerDay = nWidthPerDay;

		if (mPichisArea != null)
			mPichisArea.setWidthPerDay(nWidthPerDay);

	}

	/**
	 * Always re-reads the shared SYNC_PERIOD, so a period set by another instance overrides this
	 * instance's last setPeriod.
	 */
	public byte getPeriod() {
		m_byPeriod = (byte) SYNC_PERIOD;
		return m_byPeriod;
	}

	public void setPeriod(byte byPeriod) {
		m_byPeriod = byPeriod;
		SYNC_PERIOD = m_byPeriod;
	}

	/**
	 * Measures text at size 12 with an anti-aliased paint. The result is the width of the widest
	 * label, at least as wide as a fixed sample label, plus the d3 dimension as padding; a null
	 * list gives the sample width plus padding.
	 */
	protected float GetAxeWidth(List<ColorText> arrAxe) {
		float fWidth = 0;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		setTextSize(paint, 12);

		fWidth = paint.measureText("成交量d");
		if (arrAxe != null) {
			for (int i = 0, count = arrAxe.size(); i < count; i++) {
				float ftmp = paint.measureText(arrAxe.get(i).getText());
				if (fWidth < ftmp)
					fWidth = ftmp;
			}
		}

		return fWidth + getResources().getDimensionPixelSize(R.dimen.d3);
	}

	/**
	 * Rebuilds the chart from m_goodsKlineData: the price axis, the volume or amount axis, the
	 * indicator panel axis, a shared left margin and the candle style, then invalidates every
	 * area. It does nothing until both the data and the main area exist. The visible window is
	 * [first, first + page) after resetFirst. The margin maxWidth starts at 50 and grows to the
	 * widest label on any axis, so all panels line up.
	 */
	protected void SetContentView() {
		CGoods goods = m_goods;
		CGoodsKLineData goodsKLineData = m_goodsKlineData;

		if (goodsKLineData == null || mPichisArea == null)
			return;
		String tag = "PrepareDataParam";
		Log.i(tag, "setConetentView");
		goodsKLineData.computeRanges();
		mPichisArea.setWidthPerDay(m_nWidthPerDay);
		mPichisArea.setGoodsKLineData(goodsKLineData);
		mPichisArea.resetFirst();
		int nPage = mPichisArea.m_nPage;
		int m_nFirst = mPichisArea.getM_nFirst();
		int m_nLast = m_nFirst + mPichisArea.getM_nPage();
		long[] lAxeP = null;

		if (m_nFirst >= 0 && m_nFirst < m_nLast)
			lAxeP = goodsKLineData.getPriceRange(m_nFirst, m_nLast);
		if (lAxeP == null) {
			lAxeP = new long[2];
			lAxeP[0] = 0;
			lAxeP[1] = 0;
		}
		// If there are no visible bars, or the range is null, both ends are zero; the axis range
		// is then taken from the goods' high plus 10 and low plus 1 so the axis is not flat.
		if (lAxeP[0] == lAxeP[1] && lAxeP[0] == 0) {
			lAxeP[0] = goods.priceHigh + 10;
			lAxeP[1] = goods.priceLow + 1;
		}

		float maxWidth = 50;

		mPichisArea.setM_goods(goods);
		// The same extruded three-line values go to the main area and to m_pnAxeP_staff. They are
		// copied into a long array so setTitleAndCoordinate can format them as field 2 labels.
		mPichisArea.setAxeP(createThreeLineValues((int) lAxeP[0], (int) lAxeP[1]));
		m_pnAxeP_staff = createThreeLineValues((int) lAxeP[0], (int) lAxeP[1]);
		if (m_pnAxeP_staff != null) {
			long[] lAxeP1 = new long[m_pnAxeP_staff.length];
			for (int i = 0; i < lAxeP1.length; i++) {
				lAxeP1[i] = m_pnAxeP_staff[i];
			}
			setTitleAndCoordinate(lAxeP1, (short) 2, mPichisArea);
		}

		float axeWidth = GetAxeWidth(mPichisArea.getArrayCoordinate());
		if (axeWidth > maxWidth)
			maxWidth = axeWidth;

		// Display form 1 labels the lower axis from the extra indicator range, and gives a null
		// axis when the window is empty. Form 0 uses the sub-indicator range, extruded unless
		// indicator period 2 is 30 or 31. Any other form leaves the axis null.
		byte byDisplayForm = 0;
		long[] plVolAxeP = { 0, 0 };

		if (mPichisArea instanceof CTrlPichisWithVolumn) {
			byDisplayForm = ((CTrlPichisWithVolumn) mPichisArea).getPreferredDisplayForm();
		}

		long[] volAxeValues;
		if (byDisplayForm == 1) {
			if (m_nFirst < m_nLast) {
				long[] amountRange = m_goodsKlineData.getIndicatorRange(m_goodsKlineData.extraInd.days, m_nFirst, m_nLast);
				volAxeValues = createThreeLineValues(amountRange[0], amountRange[1], false);
			} else {
				volAxeValues = null;
			}
		} else if (byDisplayForm == 0) {
			if (m_nFirst >= 0 && m_nFirst < m_nLast)
				plVolAxeP = m_goodsKlineData.getIndicatorRange(m_goodsKlineData.subInd.days, m_nFirst, m_nLast);
			volAxeValues = createThreeLineValues(plVolAxeP[0], plVolAxeP[1], isExtude(2));
		} else {
			volAxeValues = null;
		}

		// The main area's indicator axis and volume axis both receive the same array.
		mPichisArea.setIndAxeP(volAxeValues);
		mPichisArea.setVolumnAxeP(volAxeValues);

		// isShowVol is false at this point, so the volume part becomes visible only in
		// position-line mode (indicator period 127). That mode also sets the main area's left
		// margin to the widest label.
		boolean isShowVol = isShowVol();
		boolean isPositionLine = isPositionLine(m_goodsKlineData);

		if (isPositionLine) {
			isShowVol = true;
		}

		((CTrlPichisWithVolumn) mPichisArea).setVolVisibility(isShowVol);
		mPichisArea.setVolumnCoordinate(getColorTextArray(volAxeValues, mPichisArea.getIndFieldInd((byte) 2)));

		List<ColorText> panelAxeArray = getColorTextArray(volAxeValues, mPichisArea.getIndFieldInd((byte) 1));
		if (isPositionLine) {
			axeWidth = GetAxeWidth(panelAxeArray);
		}

		if (axeWidth > maxWidth) {
			maxWidth = axeWidth;
		}

		if (isPositionLine) {
			mPichisArea.setM_nLeft(maxWidth);
		}

		long[] lIndRange = { 0, 0 };
		m_indType = (byte) KLINE_IND_VALUE[indIndex];
		// Type 2 is the VOL choice (KLINE_IND_VALUE[0]). Its data comes from a separate K-line set
		// on the goods for the current period, and its axis gets only a top label.
		if (m_indType == 2) {
			CGoodsKLineData indKLineData = goods.getKLineData((short) getPeriod(), (byte) 0, m_indType);

			if (indKLineData != null) {
				int nIndDayCount = indKLineData.getExtraDayCount();
				// The indicator panel shows the last nPage days of the extra data: with 100 extra
				// days and a page of 60, first is 40; with fewer days than a page, first is 0.
				m_nFirst = nIndDayCount - nPage;
				if (m_nFirst < 0)
					m_nFirst = 0;
				if (indKLineData != null) {
					long[] indRange = { 0, 0 };

					if (m_nFirst < nIndDayCount) {
						indRange = indKLineData.getIndicatorRange(indKLineData.extraInd.days, m_nFirst, nIndDayCount);
						if (indRange == null) {
							indRange = new long[] { 0, 0 };
						}

						// When indicator period 2 is 25, the range is clamped to the price axis:
						// the top is raised to at least lAxeP[0] and the bottom lowered to at most
						// lAxeP[1].
						if (indKLineData.getIndPeriod((byte) 2) == 25) {
							indRange[0] = indRange[0] > lAxeP[0] ? indRange[0] : lAxeP[0];
							indRange[1] = indRange[1] > lAxeP[1] ? lAxeP[1] : indRange[1];
						}
					}

					long[] indAxeValues = createOneLineValues(indRange[0], indRange[1], isExtude(indKLineData.getIndPeriod(m_indType)));
					mPichisIndArea.setArrayCoordinate(getColorTextArray(indAxeValues, mPichisIndArea.getIndFieldInd(m_indType)));
					float indAxeWidth = GetAxeWidth(mPichisIndArea.getArrayCoordinate());
					if (indAxeWidth > maxWidth) {
						maxWidth = indAxeWidth;
					}

					// Margin, width, offset and check position are copied from the main area
					// before resetFirst, so both panels scroll and highlight the same bars.
					mPichisIndArea.setM_nLeft(maxWidth);
					mPichisIndArea.setWidthPerDay(m_nWidthPerDay);
					mPichisIndArea.setFirstOffset(m_nFirstOffset);
					mPichisIndArea.setCheckPos(mPichisArea.getCheckPos());
					mPichisIndArea.resetFirst();
					mPichisIndArea.setGoodsKLineData(indKLineData);
					mPichisIndArea.setIndAxeP(indAxeValues);
					mPichisIndArea.setM_goods(m_goods);
					mPichisIndArea.setShowZJ(showZj);
				}
			}
		} else {
			// Every other type uses the main data. Type 3 (MACD) takes its range from getIndRange
			// at the window start; the others take it from the extra indicator between first and
			// the last day. The panel axis gets a top and a bottom label.
			int nIndDayCount = m_goodsKlineData.getExtraDayCount();
			m_nFirst = nIndDayCount - nPage;
			if (m_nFirst < 0)
				m_nFirst = 0;
			if (m_nFirst < nIndDayCount) {
				if (m_indType == 3) {
					lIndRange = m_goodsKlineData.getIndRange(m_nFirst);
				} else {
					lIndRange = m_goodsKlineData.getIndicatorRange(m_goodsKlineData.extraInd.days, m_nFirst, nIndDayCount);
				}

				if (lIndRange == null) {
					lIndRange = new long[] { 0, 0 };
				}

				if (m_goodsKlineData.getIndPeriod((byte) 2) == 25) {
					lIndRange[0] = lIndRange[0] > lAxeP[0] ? lIndRange[0] : lAxeP[0];
					lIndRange[1] = lIndRange[1] > lAxeP[1] ? lAxeP[1] : lIndRange[1];
				}
			}

			long[] indAxeValues = createTwoLineValues(lIndRange[0], lIndRange[1], isExtude(m_goodsKlineData.getIndPeriod((byte) 2)));
			mPichisIndArea.setArrayCoordinate(getColorTextArray(indAxeValues, mPichisIndArea.getIndFieldInd(m_indType)));
			float indAxeWidth = GetAxeWidth(mPichisIndArea.getArrayCoordinate());
			if (indAxeWidth > maxWidth) {
				maxWidth = indAxeWidth;
			}

			mPichisIndArea.setM_nLeft(maxWidth);
			mPichisIndArea.setWidthPerDay(m_nWidthPerDay);
			mPichisIndArea.setFirstOffset(m_nFirstOffset);
			mPichisIndArea.setCheckPos(mPichisArea.getCheckPos());
			mPichisIndArea.resetFirst();
			mPichisIndArea.setGoodsKLineData(m_goodsKlineData);
			mPichisIndArea.setIndAxeP(indAxeValues);
			mPichisIndArea.setM_goods(m_goods);
			mPichisIndArea.setShowZJ(showZj);
		}

		// The explanation icon keeps showing until preference ind_shuoming2 is set, which the
		// icon's click handler does.
		boolean drawSMIcon = QuotePrefs.getPrefBoolean(mBlock.getActivity(), "ind_shuoming2");
		if (!drawSMIcon) {
			mPichisIndArea.setDrawSMIcon(true);
		} else {
			mPichisIndArea.setDrawSMIcon(false);
		}
		// The main area's margin is set last, after the indicator panel, so it includes the widest
		// label from every axis.
		mPichisArea.setM_nLeft(maxWidth);

		mPichisArea.resetFirst();
		DataCenter.getInstance().getUserInfo();

		// Candle style is reapplied on every rebuild: kline_type true, the default, selects type 0
		// and false selects type 1. setKLineType is static, so the style applies to all areas.
		SharedPreferences oSettingsFile = getContext().getSharedPreferences("EStockPreferences", Context.MODE_PRIVATE);
		boolean isChecked = oSettingsFile.getBoolean("kline_type", true);
		if (isChecked) {
			CTrlPichisArea.setKLineType(0);
		} else {
			CTrlPichisArea.setKLineType(1);
		}

		mPichisArea.invalidate();
		if (mPichisAreaCheck != null)
			mPichisAreaCheck.invalidate();
		if (mPichisIndArea != null) {
			mPichisIndArea.invalidate();
		}
		postInvalidate();

	}

	/**
	 * Axes extrude their top label for every indicator period except 30 and 31.
	 */
	private boolean isExtude(int period) {
		return period != 30 && period != 31;
	}

	/**
	 * Position-line mode means the data reports period 127 for the current indicator type.
	 */
	private boolean isPositionLine(CGoodsKLineData mKLineData) {
		return mKLineData.getIndPeriod(m_indType) == 127;
	}

	public void ShowToast(String message, int duration) {
		if (message != null) {
			Toast.makeText(getContext(), message, duration).show();
		}
	}

	public void ShowToast(String message) {
		ShowToast(message, Toast.LENGTH_SHORT);
	}

	private void setTitleAndCoordinate(long[] lAxeValues, short indField, CTrlPicAreaAbstract controler) {
		if (controler != null) {
			controler.setArrayCoordinate(getColorTextArray(lAxeValues, indField));
		}
	}

	/**
	 * Formats each value with the goods' market and digits for the given field, using
	 * fundDecimalDigits for fund codes, and colours each label with the cell colour. Returns null
	 * for null input. In position-line mode, field 2 labels lose their fraction, so 12.50 becomes
	 * 12.
	 */
	protected List<ColorText> getColorTextArray(long[] lAxeValues, short indField) {
		List<ColorText> result = null;

		if (lAxeValues != null) {
			boolean isPositiveLine = isPositionLine(m_goodsKlineData);
			QuoteFormatter formatter = new QuoteFormatter();
			formatter.market = m_goods.goodsId;
			// Fund codes use fundDecimalDigits instead of digits for the label digits.
			if (QuoteFormatter.isFundCode(m_goods.goodsId)) {
				formatter.digits = (int) m_goods.fundDecimalDigits;
			} else {
				formatter.digits = m_goods.digits;
			}
			formatter.fieldType = indField;
			result = new ArrayList<ColorText>();
			QuoteCell cell = new QuoteCell();
			cell.fontSize = 14.0f;

			cell.setData(formatter);
			for (int i = 0; i < lAxeValues.length; i++) {
				formatter.value = (lAxeValues[i]);
				String txt = formatter.formatValue();
				if (indField == 2 && isPositiveLine && txt != null && txt.contains(".")) {
					txt = txt.substring(0, txt.indexOf("."));
				}
				result.add(new ColorText(-1, txt, cell.getColor()));
			}
		}

		return result;
	}

	@Override
	protected int[] createFiveLineValues(int nK, int nL) {
		int[] val = new int[5];
		val[0] = nK;
		val[1] = (3 * nK + nL) / 4;
		val[2] = (nK + nL) / 2;
		val[3] = (nK + 3 * nL) / 4;
		val[4] = nL;
		return val;
	}

	@Override
	protected long[] createFiveLineValues(long nK, long nL) {
		long[] val = new long[5];
		val[0] = nK;
		val[1] = (3 * nK + nL) / 4;
		val[2] = (nK + nL) / 2;
		val[3] = (nK + 3 * nL) / 4;
		val[4] = nL;
		return val;
	}

	@Override
	protected int[] createThreeLineValues(int nK, int nL) {
		int[] val = new int[3];
		// The top is raised by 15 % of the span and truncated, and the middle is the midpoint of
		// the raised top and the bottom: 1000 and 800 give 1030, 915 and 800.
		val[0] = (int) ((nK - nL) * S_EXTRUDE_PERCENT + nK);
		val[2] = nL;
		val[1] = (val[0] + val[2]) / 2;

		return val;
	}

	@Override
	protected long[] createThreeLineValues(long nK, long nL) {
		// The long overload always extrudes the top.
		return createThreeLineValues(nK, nL, true);
	}

	/**
	 * Top and bottom labels for the indicator panel; when extrude is false the top stays nK.
	 */
	protected long[] createTwoLineValues(long nK, long nL, boolean extrude) {
		return new long[] { extrude ? (long) ((nK - nL) * S_EXTRUDE_PERCENT + nK) : nK, nL };
	}

	/**
	 * Returns only the top value, extruded if requested, for the VOL panel.
	 */
	protected long[] createOneLineValues(long nK, long nL, boolean extrude) {
		return new long[] { extrude ? (long) ((nK - nL) * S_EXTRUDE_PERCENT + nK) : nK };
	}

	protected long[] createThreeLineValues(long nK, long nL, boolean extrude) {
		long[] val = new long[3];
		val[0] = extrude ? (long) ((nK - nL) * S_EXTRUDE_PERCENT + nK) : nK;
		val[2] = nL;
		val[1] = (val[0] + val[2]) / 2;

		return val;
	}

	/**
	 * Returns true unconditionally, so isShowVol returns false in every orientation.
	 */
	private boolean isNonXHDipPhoneDevice() {
		return true;
	}

	private boolean isLand = false;

	private FragQuote mBlock;

	public static int indIndex = 0;

	/**
	 * Finds the child views and wires their listeners. It reads mBlock immediately, so setBlock
	 * must be called first. It runs once, from getWidthPerDay or from the first resetPicArray.
	 */
	private void initPicHisArea() {
		isLand = mBlock.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		mPichisArea = (CTrlPichisArea) findViewById(R.id.pichis_main);
		if (mPichisArea instanceof CTrlPichisWithVolumn) {
			((CTrlPichisWithVolumn) mPichisArea).setOnCheckPanelVisibilityChangedListener(new CTrlPichisWithVolumn.OnCheckPanelVisibilityChangedListener() {

				@Override
				public void onCheckPanelVisibilityChanged(View checkPanel, boolean isVisible) {
					if (mCheckPanelVisibilityChangedListener != null) {
						mCheckPanelVisibilityChangedListener.onCheckPanelVisibilityChanged(checkPanel, isVisible);
						if (!isVisible) {
							// A hidden check panel re-arms both edge toasts, so the next pan to
							// either end shows them again; this happens only when an outside
							// listener is registered.
							mNeedShowOldestTip = true;
							mNeedShowLatestTip = true;
						}
					}
				}
			});
			((CTrlPichisWithVolumn) mPichisArea).setOnKLineSMClickListener(new CTrlPichisWithVolumn.QuoteKLineSMClickListener() {

				// Clicking the K-line explanation opens a help page through the router and sets
				// kline_shuoming.
				@Override
				public void onClick(int nIndex) {
					singleClick = false;
					Bundle bundle = new Bundle();
					bundle.putString("frag_url", "http://help.quoteapp.example/html/lite/help/index.html?courseId=21");
					FragmentRouter.navigate(mBlock.getActivity(), 1000000, mBlock, bundle);

					QuotePrefs.setPrefBoolean(getContext(), "kline_shuoming", true);
				}
			});
		}

		mPichisArea.setOnOverDateClickListener(new CTrlPichisArea.OnOverDateClickListener() {
			@Override
			public void onClick(CTrlPichisArea controler) {
				if (mOverDateClickListener != null) {
					mOverDateClickListener.onClick(controler);
				}
			}
		});

		mPichisAreaCheck = (CPicCheckView) findViewById(R.id.pichis_main_check);
		if (mPichisAreaCheck != null) {
			mPichisAreaCheck.setPicArea((CTrlPichisWithVolumn) mPichisArea);
			mPichisAreaCheck.setBlock(mBlock);
			mPichisArea.setCheckArea(mPichisAreaCheck);
		}

		mPichisArea.setCenterLine(3);
		// Zoom buttons change the width by S_STEP. Zooming in narrows the bars, stops at 4 and
		// requests data when 280 days is more than the loaded count. Zooming out widens the bars
		// up to 24. Both redraw through afterZoom.
		mPichisArea.setOnZoomListener(new CTrlPichisArea.OnZoomListener() {
			@Override
			public void onZoonIn(CTrlPichisArea controler) {
				m_nWidthPerDay = m_nWidthPerDay - S_STEP;
				if (m_nWidthPerDay < S_MIN_WIDTH_PERDAY) {
					m_nWidthPerDay = S_MIN_WIDTH_PERDAY;
				}
				short maxDay = getMaxDayNum();
				// 是否要从服务器请求更多的数据
				if (m_goodsKlineData != null && maxDay > m_goodsKlineData.getDayCount()) {
					RequestData();
				}
				afterZoom();

			}

			@Override
			public void onZoonOut(CTrlPichisArea controler) {
				m_nWidthPerDay = m_nWidthPerDay + S_STEP;
				if (m_nWidthPerDay > S_MAX_WIDTH_PERDAY) {
					m_nWidthPerDay = S_MAX_WIDTH_PERDAY;
				}
				afterZoom();

			}
		});

		boolean isSHowVol = isShowVol();
		((CTrlPichisWithVolumn) mPichisArea).setVolVisibility(isSHowVol);
		mPichisWrapper = (FrameLayout) findViewById(R.id.pichis_wrapper);
		indSelecter = (TextView) mPichisWrapper.findViewById(R.id.indSelecter);

		// The selector shows the name at the current indIndex, and a click toggles the selection
		// popup.
		indSelecter.setText(KLINE_IND_NAME[indIndex]);
		indSelecter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIndSeleterPop(indSelecter);
			}
		});

		// isShowVol is false, so initIndArea always runs here to set the layout weights.
		if (!isSHowVol) {
			initIndArea();
		}
		int[] customInds = null;

		// Uses the stored custom indicator list, or DEFAULT_MY_IND when none is stored.
		customInds = IndTypeUtil.getIndTypes(getContext());

		if (customInds == null)
			customInds = DEFAULT_MY_IND;

		SettingsStore store = SettingsStore.getInstance(getContext());
		int currentIndType = store.getInt("ind_curr_sel");

		// A selection made through selectInd is saved as ind_curr_sel when it differs from the
		// stored value.
		if (mCurrentSelectedIndType > 0) {
			boolean contain = false;
			for (int s : customInds) {
				if (s == mCurrentSelectedIndType) {
					contain = true;
					break;
				}
			}

			if (!contain) {
				int[] copy;
				if (customInds.length == 0) {
					copy = new int[] { mCurrentSelectedIndType };
				} else {
					copy = new int[customInds.length + 1];
					System.arraycopy(customInds, 0, copy, 0, customInds.length);
					copy[customInds.length] = mCurrentSelectedIndType;
				}
			}

			if (mCurrentSelectedIndType != currentIndType) {
				SettingsStore.getInstance(getContext()).putInt("ind_curr_sel", mCurrentSelectedIndType);
			}
		}

		// The indicator panel starts on the VOL index. Its explanation icon opens a help page and
		// sets ind_shuoming2, which hides the icon on the next rebuild.
		mPichisIndArea = (CTrlPicIndArea) mPichisWrapper.findViewById(R.id.pichis_ind_area);
		if (mPichisIndArea != null) {
			mPichisIndArea.setCenterLine(1);
			mPichisIndArea.setIsLand(isLand);
			mPichisIndArea.setBlock(mBlock);
			mPichisIndArea.setIndIndex(KLINE_IND_VALUE[0]);
			mPichisIndArea.setSMIconClickListener(new CTrlPicIndArea.QuoteSMIconClickListener() {

				@Override
				public void onClicked() {
					// 点击说明图标
					singleClick = false;
					Bundle bundle = new Bundle();
					bundle.putString("frag_url", "http://help.quoteapp.example/html/lite/help/index.html?courseId=704&courseType=3");
					QuotePrefs.setPrefBoolean(mBlock.getActivity(), "ind_shuoming2", true);
					FragmentRouter.navigate(mBlock.getActivity(), 1000000, mBlock, bundle);
				}

			});
		}
	}

	/**
	 * Portrait would show volume, but the device check overrides that, so the result is always
	 * false.
	 */
	private boolean isShowVol() {
		boolean isSHowVol = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
		if (isNonXHDipPhoneDevice()) {
			isSHowVol = false;
		}
		return isSHowVol;
	}

	/**
	 * Toggles the popup: opens it when hidden and dismisses it when showing. The list is rebuilt
	 * on each open so it leaves out the current indicator. The popup opens above the anchor when
	 * there is room between the visible frame's top and the anchor for its height, and as a
	 * drop-down otherwise. Without a block or activity it returns silently.
	 */
	private void showIndSeleterPop(View anchor) {
		if (mBlock == null || mBlock.getActivity() == null) {
			return;
		}
		if (popupList == null) {
			popupList = new PopupWindow(mBlock.getActivity());
		}

		if (!popupList.isShowing()) {
			View contentView = createPopupListForItem();

			popupList.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			popupList.setOutsideTouchable(true);
			popupList.setContentView(contentView);
			popupList.setWidth(anchor.getWidth());
			popupList.setFocusable(true);
			popupList.setHeight((int) getResources().getDimension(R.dimen.quote_ind_pop_height));
			popupList.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					if (popupList != null) {
						popupList.dismiss();
					}
				}
			});
			contentView.measure(0, 0);
			contentView.getMeasuredHeight();
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			Rect viewRect = new Rect();
			mBlock.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(viewRect);
			int viewRectTop = viewRect.top;
			if (location[1] - viewRectTop < getResources().getDimension(R.dimen.quote_ind_pop_height)) {
				popupList.showAsDropDown(anchor);
			} else {
				popupList.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - (int) getResources().getDimension(R.dimen.quote_ind_pop_height));
			}
		} else {
			popupList.dismiss();
		}

	}

	/**
	 * Rows are the indicator names other than the current one, followed by the settings row. A
	 * click is matched by the row's text. The settings row opens the quota settings. A name sets
	 * indIndex, records a portrait or landscape behaviour event and reloads through updateIndType.
	 */
	private View createPopupListForItem() {
		ListView content = new ListView(mBlock.getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		content.setLayoutParams(lp);
		content.setBackgroundDrawable(null);
		content.setVerticalScrollBarEnabled(false);
		content.setCacheColorHint(Color.TRANSPARENT);
		content.setDividerHeight(0);
		content.setVerticalFadingEdgeEnabled(false);
		content.setLayoutParams(lp);
		content.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < KLINE_IND_NAME.length; i++) {
			if (i != indIndex) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("r_column1", KLINE_IND_NAME[i]);
				list.add(item);
			}
		}
		// The last row opens the indicator parameters (a touch on the selector always reaches this list).
		HashMap<String, String> settings = new HashMap<String, String>();
		settings.put("r_column1", IND_SETTINGS_ROW);
		list.add(settings);
		SimpleAdapter adapter = new SimpleAdapter(mBlock.getActivity(), list, R.layout.list_item_ind_seleter, new String[] { "r_column1" }, new int[] { R.id.r_column1 });
		content.setAdapter(adapter);
		content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String indName = ((TextView) view).getText().toString();
				if (IND_SETTINGS_ROW.equals(indName)) {
					popupList.dismiss();
					mBlock.showQuotaSettings(indSelecter);
					return;
				}
				boolean isPortrail = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
				for (int i = 0; i < KLINE_IND_NAME.length; i++) {
					if (KLINE_IND_NAME[i].equals(indName)) {
						indIndex = i;
						switch (i) {
						case 0:
							FragQuote.recordBehavior(isPortrail ? "quote_ind_vol" : "quote_ind_vol_land");
							break;
						case 1:
							FragQuote.recordBehavior(isPortrail ? "quote_ind_zjby" : "quote_ind_zjby_land");
							break;
						case 2:
							FragQuote.recordBehavior(isPortrail ? "quote_ind_macd" : "quote_ind_macd_land");
							break;
						}
						break;

					}
				}
				updateIndType();
				if (popupList != null && popupList.isShowing()) {
					popupList.dismiss();
				}

			}
		});
		return content;
	}

	private TextView indSelecter;
	private FrameLayout mPichisWrapper;
	private boolean mIsFirstLayout = true;
	private CTrlPicIndArea mPichisIndArea = null;

	private boolean showZj = true;
	int lastPage = -1;
	private PopupWindow popupList;

	/**
	 * Gives the chart content weight 2 and the indicator wrapper weight 3.4 in their LinearLayout,
	 * provided both views exist.
	 */
	private void initIndArea() {

		View first = findViewById(R.id.his_content);
		if (first != null && mPichisWrapper != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) first.getLayoutParams();
			lp.weight = 2;
			first.setLayoutParams(lp);
			lp = (LinearLayout.LayoutParams) mPichisWrapper.getLayoutParams();
			lp.weight = 3.4f;
			mPichisWrapper.setLayoutParams(lp);
		}

	}

	/**
	 * Requests data, posted to m_requestHandler, only when forceRefresh is true; resetPicArray
	 * passes false, so that call requests nothing.
	 */
	public void checkIndPermission(boolean forceRefresh) {
		if (forceRefresh) {
			m_requestHandler.post(new Runnable() {

				@Override
				public void run() {
					RequestData();
				}
			});
		}
	}

	public interface onFlipperListener {
		public void onLefteFlipper();

		public void onRightFlipper();
	}

	/**
	 * Acts only when position has changed and lies within mIndTypeArray. It clears socketStopped
	 * on a CPichisGroup parent. Main-force indicators are requested only for goods that are
	 * authorized, free or isThreeMillionCode, or for users holding the type's permission bit;
	 * other indicators are always requested. lastPage is updated in every case, so the same
	 * position does not trigger twice.
	 */
	public void afterPageChanged() {
		if (this.position != lastPage && this.position >= 0 && this.position < mIndTypeArray.length) {
			if (!isAutoScroll) {
				isAutoScroll = true;
			} else {
				int position = this.position;
			}
			ViewParent parent = getParent();
			if (parent instanceof CPichisGroup) {
				((CPichisGroup) parent).socketStopped = false;
			}

			if (isZlInd(m_indType)) {
				CUserInfo user = DataCenter.getInstance().getUserInfo();
				if (m_goods != null && (m_goods.indAuthorized || QuoteFormatter.isFreeGoods(m_goods.goodsId) || QuoteFormatter.isThreeMillionCode(m_goods.goodsId))
						|| user.hasPermission(sIndFunPoints.get(m_indType).longValue())) {
					RequestData();
				}

			} else {
				RequestData();
			}
		}

		lastPage = this.position;
	}

	private boolean isZlInd(int m_indType) {
		return m_indType == 9 || m_indType == 10 || m_indType == 8 || m_indType == 11
				|| m_indType == 12 || m_indType == 33 || m_indType == 32;
	}

	private CTrlPichisArea.OnOverDateClickListener mOverDateClickListener;

	/**
	 * Both SetGoods overloads rebuild the indicator state after the base class stores the goods.
	 */
	@Override
	public void SetGoods(CGoods mServerGoods) {
		super.SetGoods(mServerGoods);
		resetPicArray();
	}

	@Override
	public void SetGoods(int nGoodsID, String strGoodsName) {
		super.SetGoods(nGoodsID, strGoodsName);
		resetPicArray();
	}

	int position;

	/**
	 * A negative distance notifies the left-flip callback; zero or a positive distance notifies
	 * the right-flip callback.
	 */
	@Override
	public void onFliped(int nDistance) {
		if (nDistance < 0) {
			if (onFlipperListener != null) {
				onFlipperListener.onLefteFlipper();
			}
		} else {
			if (onFlipperListener != null) {
				onFlipperListener.onRightFlipper();
			}
		}

	}

	/**
	 * Pans the main area by the absolute offset, moving left when the offset is negative. When a
	 * move reports reaching the end, a toast shows once, and moving the other way re-arms it. The
	 * new first offset is then applied through a full SetContentView.
	 */
	@Override
	public void onFlipping(int offset) {
		if (mPichisArea instanceof CTrlPichisWithVolumn) {

			if (mPichisArea != null) {
				CTrlPichisWithVolumn pic = (CTrlPichisWithVolumn) mPichisArea;
				int distance = Math.abs(offset);

				if (offset < 0) {
					mNeedShowLatestTip = true;
					if (pic.moveLeft(distance)) {
						if (mNeedShowOldestTip) {
							mNeedShowOldestTip = false;
							Toast.makeText(getContext(), "已经是最早", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					mNeedShowOldestTip = true;
					if (pic.moveRight(distance)) {
						if (mNeedShowLatestTip) {
							mNeedShowLatestTip = false;
							Toast.makeText(getContext(), "已经是最新", Toast.LENGTH_SHORT).show();
						}
					}
				}

				m_nFirstOffset = pic.getFirstOffset();
				SetContentView();
			}
		}
	}

	private static final int DEFAULT_IND_TYPE = 34013186;
	private static final int ID_MACD = 34078723;

	private void initIndChangArea() {
		setSelectIndByType(m_indType);
	}

	/**
	 * Decoders for the packed id layout: ID_MACD, 34078723, is 0x02080003, which gives group 2,
	 * global position 8, group position 0 and type 3.
	 */
	private static int getIndGroup(int indTypeWithGp) {
		return (indTypeWithGp & IND_GROUP_MASK) >> IND_GROUP_SHIFT;
	}

	private static int getIndGlobalPosition(int indTypeWithGp) {
		return (indTypeWithGp & IND_GLOBAL_POSITION_MASK) >> IND_GLOBAL_POSITION_SHIFT;
	}

	private static int getIndGroupPosition(int indTypeWithGp) {
		return (indTypeWithGp & IND_GROUP_POSITION_MASK) >> IND_GROUP_POSITION_SHIFT;
	}

	private static byte getIndRealValue(int indTypeWithGp) {
		return (byte) (indTypeWithGp & IND_TYPE_MASK);
	}

	private void setSelectIndByPos(int nPos) {
	}

	public void setSelectIndByType(byte byType) {
		getIndPosByType(byType);
	}

	/**
	 * Returns the index of the first id whose low byte equals byType, or -1 if there is none.
	 */
	private int getIndPosByType(byte byType) {
		for (int i = 0; i < mIndTypeArray.length; i++) {
			if (getIndRealValue(mIndTypeArray[i]) == byType) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Refreshes the indicator type and label from indIndex. The first call builds the child areas;
	 * later calls only reapply the layout weights.
	 */
	private void resetPicArray() {
		m_indType = (byte) KLINE_IND_VALUE[indIndex];
		if (indSelecter != null) {
			indSelecter.setText(KLINE_IND_NAME[indIndex]);
		}
		if (mPichisArea == null) {
			initPicHisArea();
			setSelectIndByType(m_indType);
		} else {
			initIndArea();
		}

		checkIndPermission(false);
	}

	/**
	 * Applies a new indIndex and has the owning FragQuote reload data, so mBlock must already be
	 * set.
	 */
	public void updateIndType() {
		m_indType = (byte) KLINE_IND_VALUE[indIndex];
		if (indSelecter != null) {
			indSelecter.setText(KLINE_IND_NAME[indIndex]);
		}
		mBlock.reloadData();

	}

	private boolean mIncludeZLIndArray = false;
	private boolean mNeedShowOldestTip = true, mNeedShowLatestTip = true;

	/**
	 * True when the name list has the three-entry layout that includes main-force indicators.
	 */
	private boolean isIncluseZL() {
		return mIndName.length == S_IND_NAME.length;
	}

	private boolean isInTypeArray(byte byType) {
		boolean found = false;
		for (int i = 0; i < mIndTypeArray.length; i++) {
			if (getIndRealValue(mIndTypeArray[i]) == byType) {
				found = true;
				break;
			}
		}

		return found;
	}

	private int mCurrentSelectedIndType = -1;

	/**
	 * Fund, derivative and special-index goods get only the common and classic groups (24 ids);
	 * all other goods get all three groups (31 ids). Returns false when the name list contents
	 * stay the same, for example when two stock codes follow each other.
	 */
	private boolean resetIndInfo() {
		boolean changed = true;
		String[] indNames = mIndName;
		if (QuoteFormatter.isFundCode(m_goods.goodsId) || QuoteFormatter.isDerivative(m_goods.goodsId) || QuoteFormatter.isSpecialIndex(m_goods.goodsId)) {
			mIndName = S_IND_NORMAL_NAME;

			mIncludeZLIndArray = false;
			mIndTypeArray = buildIndTypeArray();
		} else {
			mIndName = S_IND_NAME;

			mIncludeZLIndArray = true;
			mIndTypeArray = buildIndTypeArray();
		}

		if (Arrays.equals(indNames, mIndName)) {
			changed = false;
		}

		return changed;
	}

	/**
	 * A first pass sizes the result and a second pass copies the ids, skipping row 0 when
	 * mIncludeZLIndArray is false: 7 + 21 + 3 = 31 ids with it, 24 without.
	 */
	private int[] buildIndTypeArray() {
		int[] typeArray = null;
		int length = S_IND_TYPE_ARRAY.length, arrayLength = 0;

		for (int i = 0; i < length; i++) {
			if (i != 0 || mIncludeZLIndArray) {
				arrayLength += S_IND_TYPE_ARRAY[i].length;
			}
		}
		typeArray = new int[arrayLength];
		int pos = 0;
		for (int i = 0; i < length; i++) {
			if (i == 0 && !mIncludeZLIndArray) {
				continue;
			}

			for (int j = 0, count = S_IND_TYPE_ARRAY[i].length; j < count; j++) {
				typeArray[pos] = S_IND_TYPE_ARRAY[i][j];
				pos++;
			}
		}

		return typeArray;
	}

	/**
	 * Hands data requests to the owning FragQuote's onPageActive; with no block set, nothing
	 * happens.
	 */
	@Override
	public void RequestData() {
		if (mBlock != null) {
			mBlock.onPageActive();
		}

	}

	@Override
	public void onDestory() {
		super.onDestory();
	}

	/**
	 * When the shared isNeedPostInvalidate flag is set, the next layout clears it and reselects
	 * the current type.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (isNeedPostInvalidate) {
			isNeedPostInvalidate = false;
			setSelectIndByType(m_indType);
		}
	}

	/**
	 * Handles pinch steps. A second finger arms zoom when zoom is supported, each move rescales
	 * the width by the ratio of finger spreads and redraws, and lifting a finger ends zoom and may
	 * request more data.
	 */
	private void doMultiPointsZoom(MotionEvent event) {
		// 多点触控时需要用 event.getAction() & MotionEvent.ACTION_MASK 取得事件类型
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_POINTER_UP:
			if (mActionType == ACTION_ZOOM) {
				mActionType = ACTION_NONE;
				// 放大到一定级别时请求更多日线数据
				requestAfterZoomIn();
			}
			break;
		case MotionEvent.ACTION_MOVE:

			if (mActionType == ACTION_ZOOM) {

				float distance = distance(event);
				m_nCheckPos = -1;

				// 防误操作
				if (distance > 10f) {
					// Width follows the spread: from 200 px at 18 per day, a 300 px spread gives
					// (int)(27 + 0.5) = 27, which is clamped to 24. The redraw runs only when the
					// value changes.
					int newWidthPerDay = (int) ((distance / mLastDistance) * nLastWidthPerDay + 0.5);

					if (m_nWidthPerDay != newWidthPerDay) {
						if (newWidthPerDay > S_MAX_WIDTH_PERDAY) {
							m_nWidthPerDay = S_MAX_WIDTH_PERDAY;
						} else if (newWidthPerDay < S_MIN_WIDTH_PERDAY) {
							m_nWidthPerDay = S_MIN_WIDTH_PERDAY;
						} else {
							m_nWidthPerDay = newWidthPerDay;
						}

						CalcMM(false);
						afterZoom();
					}
				}
			}

			break;
		// 当屏幕上已经有一个手指，再有一个手指按下的时候触发。
		case MotionEvent.ACTION_POINTER_DOWN:
			if (mSupportZoomOperate) {
				checkMultiTouch(event);
			}

			break;
		default:
			break;
		}
	}

	public void CalcMM(boolean force) {
	}

	/**
	 * Distance between the first two pointers; it is called only while at least two pointers are
	 * down.
	 */
	private float distance(MotionEvent event) {
		// 获取x轴移动的距离
		float x = event.getX(0) - event.getX(1);
		// 获取y轴移动的距离
		float y = event.getY(0) - event.getY(1);

		// 使用勾股定理返回两点之间的距离
		return FloatMath.sqrt(x * x + y * y);
	}

	private void afterZoom() {
		SetContentView();
		mPichisArea.setWidthPerDay(m_nWidthPerDay);
	}

	private void afterMove() {
		SetContentView();
	}

	/**
	 * Both y positions must lie between 0 and the view's measured height.
	 */
	public boolean checkMultiTouchRange(float y1, float y2) {
		int height = getMeasuredHeight();
		return y1 >= 0 && y1 <= height && y2 >= 0 && y2 <= height;
	}

	/**
	 * Records the starting spread and width. Zoom is armed only when the fingers are more than 10
	 * px apart and both lie within the view's height.
	 */
	public void checkMultiTouch(MotionEvent event) {
		mLastDistance = distance(event);
		m_nCheckPos = -1;

		// 防误操作
		if (mLastDistance > 10f && checkMultiTouchRange(event.getY(0), event.getY(1))) {

			mActionType = ACTION_ZOOM;
			nLastWidthPerDay = m_nWidthPerDay;
		}
	}

	/**
	 * Fires only when the bars are narrower than at the last such request; it records the width
	 * and clears m_bFresh before requesting.
	 */
	public void requestAfterZoomIn() {
		if (m_nWidthPerDayDefault > m_nWidthPerDay) // 放大
		{
			m_nWidthPerDayDefault = m_nWidthPerDay;// 记录请求时的放大级别

			m_bFresh = 0;
			RequestData();
		}
	}

	/**
	 * Flips the shared candle style between 0 and 1, redraws the main area and saves kline_type as
	 * true for type 0.
	 */
	@Override
	protected void onDoubleClicked(MotionEvent e) {
		super.onDoubleClicked(e);
		if (mPichisArea != null) {
			int kLineType = (CTrlPichisArea.getKLineType() == 0) ? 1 : 0;
			CTrlPichisArea.setKLineType(kLineType);
			mPichisArea.invalidate();

			if (kLineType == 0) {
				QuotePrefs.setPrefBoolean(getContext(), "kline_type", true);
			} else {
				QuotePrefs.setPrefBoolean(getContext(), "kline_type", false);
			}
			FragQuote.recordBehavior("quote_change_bs");

		}
	}

	public void setKLineType(int kLineType) {
		if (mPichisArea != null) {
			CTrlPichisArea.setKLineType(kLineType);

			mPichisArea.invalidate();
		}
	}

	/**
	 * Passes the press to the main area, whose result is returned, and to the indicator panel;
	 * only a handled press reports the bar under the finger.
	 */
	@Override
	public boolean onPressed(MotionEvent e) {
		boolean handled = false;
		if (mPichisArea != null) {
			if (mPichisAreaCheck != null) {
				mPichisAreaCheck.postInvalidate();
			}
			handled = mPichisArea.onPressed(e);
			if (mPichisIndArea != null) {
				mPichisIndArea.onPressed(e);
			}
			if (handled && mScrollingListener != null) {
				int checkPos = getCheckPos(e);
				mScrollingListener.onScrolling(checkPos);
			}
		}

		return handled;
	}

	@Override
	public void onTapUp(MotionEvent e) {
		if (mPichisAreaCheck != null) {
			mPichisAreaCheck.postInvalidate();
		}
		if (mPichisArea != null) {
			mPichisArea.onTapUp(e);
		}
		if (mPichisIndArea != null) {
			mPichisIndArea.onTapUp(e);
		}
	}

	/**
	 * On tap-down the scrolling listener gets the last bar's index, the size minus one, which is
	 * -1 for empty data.
	 */
	@Override
	protected void onTapDown() {
		if (mPichisArea != null) {
			mPichisArea.onTapDown();
		}
		if (mScrollingListener != null && mPichisArea != null) {
			if (mPichisArea.getDayData() != null) {
				int checkPos = mPichisArea.getDayData().size();
				mScrollingListener.onScrolling(checkPos - 1);
			}
		}
		if (mPichisIndArea != null) {
			mPichisIndArea.onTapDown();
		}
	}

	@Override
	public void onScrolled(MotionEvent e) {
		if (mPichisAreaCheck != null) {
			mPichisAreaCheck.postInvalidate();
		}
		if (mPichisArea != null) {
			mPichisArea.onScrolled(e);
		}
		if (mPichisIndArea != null) {
			mPichisIndArea.onScrolled(e);
		}
		int checkPos = getCheckPos(e);
		if (mScrollingListener != null) {
			mScrollingListener.onScrolling(checkPos);
		}
	}

	/**
	 * A single click requests landscape orientation unless it is already requested, and records
	 * the event.
	 */
	@Override
	public void onSingleClicked() {
		if (mBlock.getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			mBlock.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			FragQuote.recordBehavior("quote_exchange_land");
		}

	}

	@Override
	public int getCheckPos(MotionEvent e) {
		int checkPos = -1;
		if (mPichisArea != null) {
			checkPos = mPichisArea.getCheckPos(e.getX(), e.getY());
		}

		return checkPos;
	}

	@Override
	public int findCheckPos(MotionEvent event) {
		return mPichisArea != null ? mPichisArea.findCheckPos(event.getX(), event.getY()) : -1;
	}

	public boolean isZLZJ() {
		for (byte zlType : S_IND_TYPES_ZL) {
			if (zlType == m_indType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Catches touches over the indicator selector and clicks the selector directly, so the chart
	 * never receives them; other touches follow the base class. The event position is offset by
	 * this view's screen location so it can be compared with the selector's screen rectangle.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = true;

		int[] location = new int[2];
		int[] Indlocation = new int[2];

		getLocationOnScreen(location);
		indSelecter.getLocationOnScreen(Indlocation);

		// 指标选择按钮在屏幕上的范围
		Rect IndRect = new Rect(Indlocation[0], Indlocation[1], Indlocation[0] + indSelecter.getWidth(), Indlocation[1] + indSelecter.getHeight());

		int x = location[0] + (int) event.getX();
		int y = (int) event.getY();

		if (IndRect.contains(x, (int) (location[1] + y))) {
			indSelecter.performClick();
		} else {
			result = super.onInterceptTouchEvent(event);
		}

		return result;

	}

	/**
	 * Two or more pointers clear the check position and, only in landscape, drive the pinch zoom.
	 * A single-finger down goes to the main area first. The base class handles every event
	 * afterwards.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getPointerCount() >= 2) {
			if (mPichisArea != null) {
				mPichisArea.setCheckPos(-1);
			}
			// 横屏时才响应缩放操作
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				doMultiPointsZoom(event);
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN && mPichisArea != null) {
			mPichisArea.onClickEvent(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Bar count requested per load, and the threshold zoom-in uses to decide whether to load more.
	 */
	private short getMaxDayNum() {
		return 280;
	}

	public void setPreferredDisplayForm(byte byDisplayForm) {
		if (mPichisArea != null && mPichisArea instanceof CTrlPichisWithVolumn) {
			((CTrlPichisWithVolumn) mPichisArea).setPreferredDisplayForm(byDisplayForm);
		}
	}

	public void setIndType(byte indType) {
		CPicHis.m_indType = indType;
	}

	public void setIsLand(boolean isLand) {
		this.isLand = isLand;
	}

	/**
	 * Returns null when there are no goods or the goods id is not positive. Otherwise it asks for
	 * up to 280 bars of the shared period with the given indicator type.
	 */
	public YMDataParam prepareDataParam(byte ind) {
		if (m_goods == null || m_goods.goodsId <= 0) {
			return null;
		} else {
			// 当前请求请K线的最大日线数量
			short numPackEntries = getMaxDayNum();

			YMGoodsPicHisParam param = new YMGoodsPicHisParam(m_goods.goodsId);
			param.period = getPeriod();
			Log.i("PrepareDataParam", "request period = " + param.period);
			param.reserved = 0;
			param.indType = ind;
			if (numPackEntries > 0) {
				param.dayCount = (numPackEntries);
			}
			return param;
		}
	}

	/**
	 * Resets the indicator type from indIndex first, replacing any type set through setIndType.
	 */
	public YMDataParam prepareDataParam() {
		m_indType = (byte) KLINE_IND_VALUE[indIndex];
		return prepareDataParam(m_indType);
	}

	/**
	 * Drops results for other goods. The K-line set is kept only when its type matches the current
	 * period, so a late response for an old period is ignored. A redraw is queued when the data's
	 * indicator matches m_indType for this period, or when the data is in position-line mode.
	 */
	public void onRequestKlineDataSuccess(Bundle bundle) {
		bundle.setClassLoader(CGoods.class.getClassLoader());

		CGoods tempGoods = (CGoods) bundle.getParcelable("goods");
		if (tempGoods == null || tempGoods.goodsId != m_goods.goodsId) {
			return;
		}
		m_goods = tempGoods;

		if (bundle.getBoolean("iscache")) {
			DebugConfig.onCacheHit();
		}

		bundle.setClassLoader(CGoodsKLineData.class.getClassLoader());
		CGoodsKLineData tempKlineData = (CGoodsKLineData) bundle.getParcelable("klinedata");
		Log.i("CPicHis", " tempPeriod = " + tempKlineData.type + " currentPeriod = " + getPeriod());
		if (tempKlineData.type == getPeriod())
			m_goodsKlineData = tempKlineData;

		if (m_goodsKlineData != null && m_goodsKlineData.extraInd != null) {
			int tempPeriod = m_goodsKlineData.getIndPeriod((byte) -1);
			if ((tempPeriod != -1 && tempPeriod == m_indType && m_goodsKlineData.type == getPeriod()) || isPositionLine(m_goodsKlineData)) {

				updateView();
			}
		}
	}

	/**
	 * Queues SetContentView on the handler's thread.
	 */
	public void updateView() {
		Message msg = new Message();
		msg.what = SETCONTENTVIEW;
		handler.sendMessage(msg);
	}

	public void setOnScrollingListener(OnScrollingListener mScrollingListener) {
		this.mScrollingListener = mScrollingListener;
	}

	public void setOnInflaterListener(CTrlPichisArea.OnDataInflaterListener listener) {
		if (mPichisArea == null) {
			mPichisArea = (CTrlPichisArea) findViewById(R.id.pichis_main);
		}
	}

	private OnScrollingListener mScrollingListener = null;

	private boolean mSupportZoomOperate = true;

	private CTrlPichisWithVolumn.OnCheckPanelVisibilityChangedListener mCheckPanelVisibilityChangedListener;

	public void setSupportZoomOperate(boolean isSupport) {
		mSupportZoomOperate = isSupport;
	}

	/**
	 * setblock and setBlock both only store the FragQuote.
	 */
	public void setblock(FragQuote block) {
		this.mBlock = block;
	}

	public void onResume() {
		setSelectIndByType(m_indType);
	}

	public static boolean isNeedPostInvalidate = false;

	public void setBlock(FragQuote block) {
		this.mBlock = block;

	}

	public boolean isOrientationPortrail() {
		return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public void setShowZJ(boolean showZj) {
		this.showZj = showZj;
	}

	public void dissmissIndPop() {
		if (popupList != null && popupList.isShowing()) {
			popupList.dismiss();
		}
	}

	public void setOnOverDateClickListener(CTrlPichisArea.OnOverDateClickListener mOverDateClickListener) {
		this.mOverDateClickListener = mOverDateClickListener;
	}

	public void setOnFlipperListener(onFlipperListener flipperListener) {
		this.onFlipperListener = flipperListener;
	}

	/**
	 * Stores the full encoded id whose low byte equals indType. An unknown type or an empty array
	 * keeps the previous selection, which initPicHisArea saves later.
	 */
	public void selectInd(int indType) {
		int findType = 0;
		int length = 0;
		if (mIndTypeArray != null) {
			length = mIndTypeArray.length;
		}

		if (length > 0) {
			for (int i = 0; i < length; i++) {
				if (indType == getIndRealValue(mIndTypeArray[i])) {
					findType = mIndTypeArray[i];
					break;
				}
			}
		}

		if (findType != 0) {
			mCurrentSelectedIndType = findType;
		}
	}
}
