/*
 * The constructor builds a horizontal head above the library's pull-to-refresh list, and the
 * adapter goes on that list's inner ListView. onInterceptTouchEvent takes a drag from the children
 * once it moves more sideways than up or down past the touch slop. onTouchEvent then turns each
 * move into scrollColumnsTo, which clamps the offset and applies it to the movable head and to
 * each visible row. Call setTitleWidth before setTitleArray, since cell widths are fixed when the
 * cells are made.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Quote table: a header row over a pull-to-refresh list. The first columns (name and code) stay
 * in place (left fixed head); the other columns (right movable head) scroll sideways together
 * with the movable part of every row (the rows copy the head's scroll, see ScrollListViewAdapter).
 * A tap on a header cell goes to the OnHeaderClickedListener with its position and dockWhere
 * (DOCK_FIXED or DOCK_MOVABLE).
 */
public class ScrollListView extends LinearLayout {

	public interface OnHeaderClickedListener {
		void onClick(View v, int position, int dockWhere);
	}

	/** Tags of the two fixed header cells. */
	public static final String[] S_TITLE_TAGS = { "scroll_list_title_0", "scroll_list_title_1" };
	public static final int DOCK_FIXED = 0;
	public static final int DOCK_MOVABLE = 1;

	private final LinearLayout leftFixHead;
	private final LinearLayout rightMovableHead;
	private final PullToRefreshListView refreshView;
	private ScrollListViewAdapter adapter;
	private OnHeaderClickedListener headerListener;
	private int titleWidth;
	private boolean lineNumberShow;
	private boolean showHeadIcon;
	private boolean shouldShowNew;
	private boolean shouldShowRightArrow;
	private final int touchSlop;
	private float downX, downY, lastX;
	private boolean scrollingSideways;

	public ScrollListView(Context context) {
		this(context, null);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Default of 80 dp per header cell until setTitleWidth is called.
		titleWidth = (int) (80 * getResources().getDisplayMetrics().density);

		LinearLayout head = new LinearLayout(context);
		head.setOrientation(HORIZONTAL);
		leftFixHead = new LinearLayout(context);
		rightMovableHead = new LinearLayout(context);
		head.addView(leftFixHead, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The movable head takes the rest of the width; that width serves as one screen in
		// setCurrentScreenIndex and limits the scroll in maxColumnScroll.
		head.addView(rightMovableHead, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		refreshView = new PullToRefreshListView(context);
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		// Height 0 with weight 1 lets the list fill all the space under the head.
		addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public LinearLayout getLeftFixHead() {
		return leftFixHead;
	}

	public LinearLayout getRightMovableHead() {
		return rightMovableHead;
	}

	public PullToRefreshListView getRefreshView() {
		return refreshView;
	}

	public ListView getRightListView() {
		return refreshView.getRefreshableView();
	}

	public void setScrollListViewAdapter(ScrollListViewAdapter adapter) {
		this.adapter = adapter;
		// These are handed over before setAdapter, so rows the list builds afterwards already see
		// them.
		adapter.setLayout(rightMovableHead);
		adapter.setAlertExtraWidth(getAlertExtraWidth());
		adapter.setLineNumberShow(lineNumberShow);
		getRightListView().setAdapter(adapter);
	}

	/** Width of every header cell. */
	public void setTitleWidth(int width) {
		// Only cells made by later setTitleArray calls, and the scroll limit, use the new width.
		titleWidth = width;
	}

	/** The two fixed titles and the titles of the columns that scroll. */
	public void setTitleArray(String[] fixedTitles, String[] movableTitles) {
		leftFixHead.removeAllViews();
		rightMovableHead.removeAllViews();
		// At most two fixed titles are used, one per tag; any more are dropped.
		for (int i = 0; i < fixedTitles.length && i < S_TITLE_TAGS.length; i++) {
			TextView cell = headerCell(fixedTitles[i], i, DOCK_FIXED);
			cell.setTag(S_TITLE_TAGS[i]);
			// The first fixed cell also spans the rows' alert-bell and line-number columns.
			// Example: titleWidth 240, bell 30, numbers 40 gives 310 for the first cell and 240
			// for the second.
			int w = titleWidth + (i == 0 ? getAlertExtraWidth() + getmNumberWidth() : 0);
			leftFixHead.addView(cell, new LayoutParams(w, LayoutParams.WRAP_CONTENT));
		}
		for (int i = 0; i < movableTitles.length; i++) {
			rightMovableHead.addView(headerCell(movableTitles[i], i, DOCK_MOVABLE),
					new LayoutParams(titleWidth, LayoutParams.WRAP_CONTENT));
		}
		// A new set of titles starts at its first movable column.
		rightMovableHead.scrollTo(0, 0);
	}

	/**
	 * position counts within its own dock, so both docks have a position 0; dock tells them apart.
	 */
	private TextView headerCell(String text, final int position, final int dock) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		cell.setSingleLine(true);
		cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		cell.setPadding(0, pad, 0, pad);
		cell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headerListener != null) {
					headerListener.onClick(v, position, dock);
				}
			}
		});
		return cell;
	}

	public void setOnHeaderClickedListener(OnHeaderClickedListener listener) {
		headerListener = listener;
	}

	public void setOnItemClickedListener(AdapterView.OnItemClickListener listener) {
		getRightListView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		refreshView.setOnScrollListener(listener);
	}

	public void addHeader(View header, View owner) {
		getRightListView().addHeaderView(header);
	}

	public void addFooter(View footer) {
		getRightListView().addFooterView(footer);
	}

	/** Whether pulling down at the top asks for the previous page. */
	public void setNeedTop(boolean needTop) {
		// PULL_FROM_END leaves only the pull from the bottom of the list.
		refreshView.setMode(needTop ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_END);
	}

	public boolean isOnTop() {
		ListView list = getRightListView();
		return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
	}

	public boolean isOnBottom() {
		ListView list = getRightListView();
		int count = list.getCount();
		// An empty list counts as at the bottom. getCount includes header and footer views, so the
		// last footer must be visible.
		return count == 0 || list.getLastVisiblePosition() >= count - 1;
	}

	public void setLineNumberShow(boolean show) {
		lineNumberShow = show;
		if (adapter != null) {
			adapter.setLineNumberShow(show);
		}
	}

	public void setShowHeadIcon(boolean show) {
		showHeadIcon = show;
	}

	public boolean isShowHeadIcon() {
		return showHeadIcon;
	}

	public void setShouldShowDivider(boolean show) {
		getRightListView().setDividerHeight(show ? 1 : 0);
	}

	public void setShouldShowNew(boolean show) {
		shouldShowNew = show;
	}

	public void setShouldShowRightArrow(boolean show) {
		shouldShowRightArrow = show;
	}

	/** Width of the line-number column (0 when hidden). */
	public int getmNumberWidth() {
		// This is read on each call, so a change to lineNumberShow shows up in the next
		// setTitleArray.
		return lineNumberShow ? getResources().getDimensionPixelSize(cn.galvizo.newer.R.dimen.number_width) : 0;
	}

	/** Width of the alert-bell column. */
	public int getAlertExtraWidth() {
		return getResources().getDimensionPixelSize(cn.galvizo.newer.R.dimen.alert_bell_width);
	}

	/** Scrolls the columns to screen index (one screen = the visible width of the movable head). */
	public void setCurrentScreenIndex(int index) {
		// Before layout the width is 0, so it counts as 1. Example: with a width of 600, index 2
		// asks for 1200, which scrollColumnsTo then clamps.
		scrollColumnsTo(index * Math.max(1, rightMovableHead.getWidth()));
	}

	/** Rows that fit in the list. */
	public int getVisibleItemCount() {
		ListView list = getRightListView();
		if (list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0) {
			// Estimated from the first child's height. Example: 900 / 60 gives 15 rows. 15 is also
			// returned when no row is laid out yet.
			return Math.max(1, list.getHeight() / list.getChildAt(0).getHeight());
		}
		return 15;
	}

	private int maxColumnScroll() {
		// Takes every movable cell as titleWidth wide. Example: 8 × 240 = 1920 with a head 1080
		// wide gives a limit of 840.
		int content = rightMovableHead.getChildCount() * titleWidth;
		return Math.max(0, content - rightMovableHead.getWidth());
	}

	/** Scrolls the head and every row's movable part to x (clamped). */
	public void scrollColumnsTo(int x) {
		x = Math.max(0, Math.min(x, maxColumnScroll()));
		rightMovableHead.scrollTo(x, 0);
		ListView list = getRightListView();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The second child of a row is taken as its movable part; rows with one child are left
			// alone. Only rows on screen are moved here.
			if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
				((ViewGroup) row).getChildAt(1).scrollTo(x, 0);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			scrollingSideways = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// Example: with a slop of 16, a move of 20 x and 5 y is taken, while 20 x and 30 y
			// stays with the list.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				scrollingSideways = true;
				// Returning true sends the rest of the gesture to onTouchEvent and cancels it for
				// the children.
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollingSideways && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Moving the finger left scrolls the columns forward. Example: lastX 500 to 460 adds
			// 40 to the scroll.
			scrollColumnsTo(rightMovableHead.getScrollX() + (int) (lastX - ev.getX()));
			lastX = ev.getX();
			return true;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			scrollingSideways = false;
		}
		// The whole sideways gesture is consumed here; other events get LinearLayout's default
		// handling.
		return scrollingSideways || super.onTouchEvent(ev);
	}
}
