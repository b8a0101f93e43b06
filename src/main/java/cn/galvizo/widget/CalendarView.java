package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvizo.data.json.CCheckInRecords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month calendar of the sign-in page: a title row with the month and arrows to the previous and
 * next month, the week days, and six weeks of days. Days with a check-in record are marked with
 * the gold they earned, days with a special item with its title. Changing the month tells the
 * OnDateEventListener the first and last day shown and the first day of the month.
 */
public class CalendarView extends View {

	public interface OnDateEventListener {
		void OnMonthChange(Date from, Date to, Date sourceDate);
	}

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int ROWS = 6;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Calendar month = Calendar.getInstance();
	private final Map<String, String> checkIns = new HashMap<String, String>();
	private final Map<String, String> specials = new HashMap<String, String>();
	private final SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd");
	private OnDateEventListener listener;

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		month.set(Calendar.DAY_OF_MONTH, 1);
		clearTime(month);
	}

	private static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/** Sets the listener and tells it the month shown now. */
	public void setOnDateEventListener(OnDateEventListener listener) {
		this.listener = listener;
		notifyMonth();
	}

	public void setCheckInRecords(List<CCheckInRecords.CheckInRecord> records) {
		for (CCheckInRecords.CheckInRecord r : records) {
			checkIns.put(key(r.date), "+" + r.gold);
		}
		invalidate();
	}

	public void setSpecailItems(List<CCheckInRecords.SpecialItem> items) {
		for (CCheckInRecords.SpecialItem item : items) {
			specials.put(key(item.date), item.title);
		}
		invalidate();
	}

	/** "2015-03-02", "2015/3/2" or "20150302" all give 20150302. */
	static String key(String date) {
		if (date == null) {
			return "";
		}
		String[] parts = date.trim().split("[^0-9]+");
		if (parts.length >= 3) {
			return parts[0] + pad(parts[1]) + pad(parts[2]);
		}
		return date.replaceAll("[^0-9]", "");
	}

	private static String pad(String s) {
		return s.length() == 1 ? "0" + s : s;
	}

	/** First day shown: the Sunday on or before the first of the month. */
	public Date getFirstShownDate() {
		Calendar c = (Calendar) month.clone();
		c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		return c.getTime();
	}

	public Date getLastShownDate() {
		Calendar c = Calendar.getInstance();
		c.setTime(getFirstShownDate());
		c.add(Calendar.DAY_OF_MONTH, ROWS * 7 - 1);
		return c.getTime();
	}

	public Date getMonth() {
		return month.getTime();
	}

	/** Moves by delta months and tells the listener. */
	public void changeMonth(int delta) {
		month.add(Calendar.MONTH, delta);
		invalidate();
		notifyMonth();
	}

	private void notifyMonth() {
		if (listener != null) {
			listener.OnMonthChange(getFirstShownDate(), getLastShownDate(), month.getTime());
		}
	}

	private float rowHeight() {
		return getHeight() / (float) (ROWS + 2);
	}

	/** Distance from the top of the view to the row that holds date (0 when not shown). */
	public int getScrollYByDate(Date date) {
		long days = (date.getTime() - getFirstShownDate().getTime()) / (24L * 3600 * 1000);
		if (days < 0 || days >= ROWS * 7) {
			return 0;
		}
		return (int) ((2 + days / 7) * rowHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = (int) (w / 7f * 0.8f * (ROWS + 2));
		setMeasuredDimension(w, resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cw = getWidth() / 7f;
		float rh = rowHeight();
		float density = getResources().getDisplayMetrics().scaledDensity;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0xFF333333);
		paint.setTextSize(16 * density);
		canvas.drawText(new SimpleDateFormat("yyyy年MM月").format(month.getTime()), getWidth() / 2f, rh * 0.65f, paint);
		canvas.drawText("\u2039", cw / 2, rh * 0.65f, paint);
		canvas.drawText("\u203a", getWidth() - cw / 2, rh * 0.65f, paint);
		paint.setTextSize(13 * density);
		for (int i = 0; i < 7; i++) {
			paint.setColor(i == 0 || i == 6 ? 0xFFE33D25 : 0xFF666666);
			canvas.drawText(WEEK[i], cw * i + cw / 2, rh * 1.65f, paint);
		}
		Calendar c = Calendar.getInstance();
		c.setTime(getFirstShownDate());
		int thisMonth = month.get(Calendar.MONTH);
		for (int cell = 0; cell < ROWS * 7; cell++) {
			float cx = cw * (cell % 7) + cw / 2;
			float top = rh * (2 + cell / 7);
			String k = keyFormat.format(c.getTime());
			paint.setTextSize(14 * density);
			paint.setColor(c.get(Calendar.MONTH) == thisMonth ? 0xFF222222 : 0xFFBBBBBB);
			canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), cx, top + rh * 0.45f, paint);
			String mark = specials.containsKey(k) ? specials.get(k) : checkIns.get(k);
			if (mark != null) {
				paint.setTextSize(10 * density);
				paint.setColor(specials.containsKey(k) ? 0xFF3080E0 : 0xFFFF8A00);
				canvas.drawText(mark, cx, top + rh * 0.85f, paint);
			}
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < rowHeight()) {
			float cw = getWidth() / 7f;
			if (event.getX() < cw) {
				changeMonth(-1);
			} else if (event.getX() > getWidth() - cw) {
				changeMonth(1);
			}
		}
		return true;
	}
}
