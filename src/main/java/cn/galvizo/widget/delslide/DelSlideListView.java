package cn.galvizo.widget.delslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows slide left to uncover a delete button. A row's layout puts the delete view
 * as its last child, just beyond the right edge; a leftward swipe on a row the listener allows
 * (isCandelete) scrolls the row by that view's width. deleteItem closes the open row (after its
 * entry was removed).
 */
public class DelSlideListView extends ListView {

	private OnDeleteListioner deleteListener;
	private final int touchSlop;
	private float downX, downY;
	private int downPosition = INVALID_POSITION;
	private View openRow;
	private int openPosition = INVALID_POSITION;
	private boolean sliding;

	public DelSlideListView(Context context) {
		this(context, null);
	}

	public DelSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDeleteListioner(OnDeleteListioner listener) {
		deleteListener = listener;
	}

	/** Position of the row that is slid open, or INVALID_POSITION. */
	public int getOpenPosition() {
		return openPosition;
	}

	/** Closes the open row. */
	public void deleteItem() {
		if (openRow != null) {
			openRow.scrollTo(0, 0);
		}
		if (deleteListener != null && openPosition != INVALID_POSITION) {
			deleteListener.onDelete(openPosition);
		}
		openRow = null;
		openPosition = INVALID_POSITION;
	}

	/** Slides row position open, if the listener allows it. */
	public boolean openItem(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row == null || deleteListener == null || !deleteListener.isCandelete(position)) {
			return false;
		}
		if (openRow != null && openRow != row) {
			openRow.scrollTo(0, 0);
			deleteListener.onBack();
		}
		row.scrollTo(deleteWidth(row), 0);
		openRow = row;
		openPosition = position;
		return true;
	}

	private static int deleteWidth(View row) {
		if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
			ViewGroup group = (ViewGroup) row;
			return group.getChildAt(group.getChildCount() - 1).getWidth();
		}
		return row.getWidth() / 4;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			sliding = false;
			downPosition = pointToPosition((int) downX, (int) downY);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE: {
			float dx = ev.getX() - downX;
			if (!sliding && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				sliding = true;
				if (dx < 0 && downPosition != INVALID_POSITION) {
					openItem(downPosition);
				} else if (dx > 0 && openRow != null) {
					openRow.scrollTo(0, 0);
					openRow = null;
					openPosition = INVALID_POSITION;
					if (deleteListener != null) {
						deleteListener.onBack();
					}
				}
			}
			if (sliding) {
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (sliding) {
				sliding = false;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
