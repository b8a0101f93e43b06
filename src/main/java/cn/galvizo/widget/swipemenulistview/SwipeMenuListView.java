/*
 * setAdapter wraps the given adapter in SwipeAdapter, which places each row view in a RowLayout
 * along with a strip of menu buttons beyond the right edge; opening a row scrolls it by the menu's
 * width. Touch handling records the pressed position on ACTION_DOWN. Once a horizontal move passes
 * the touch slop, it opens (left) or closes (right) a menu and takes over the rest of the gesture.
 * openRow, the one open row, is shared by openMenu, closeMenu, the button handler and getView,
 * which drops it when that row is recycled.
 */
package cn.galvizo.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import cn.galvizo.std.view.VRefreshListView;

/**
 * Pull-to-refresh list whose rows slide left to uncover a menu of buttons (built by the
 * SwipeMenuCreator). A row may open when the OnSwipeListener and the adapter (when it implements
 * SwipeMenuOptionInterface) allow it; one row is open at a time. A tap on a button goes to the
 * OnMenuItemClickListener with the row position and the button index, and closes the row.
 */
public class SwipeMenuListView extends VRefreshListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		/**
		 * Gets a data position, the list position minus the header count.
		 */
		boolean isNeedSwipping(int position);

		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private OnSwipeListener swipeListener;
	/**
	 * Kept so its observer can be removed from the old adapter when a new one is set.
	 */
	private SwipeAdapter wrapper;
	private final int touchSlop;
	private float downX, downY;
	private int downPosition = INVALID_POSITION;
	private boolean swiping;
	/**
	 * The one open row, or null.
	 */
	private RowLayout openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		menuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		swipeListener = listener;
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {
		if (wrapper != null) {
			// Removes the old wrapper's observer so the old adapter stops notifying a discarded
			// wrapper.
			wrapper.inner.unregisterDataSetObserver(wrapper.observer);
		}
		wrapper = adapter != null ? new SwipeAdapter(adapter) : null;
		super.setAdapter(wrapper);
	}

	/** True while a row is slid open. */
	public boolean getItemOpenStatus() {
		// Checks the scroll offset as well as the reference.
		return openRow != null && openRow.isOpen();
	}

	/** Closes the open row. */
	public void closeMenu() {
		if (openRow != null) {
			openRow.close();
			if (swipeListener != null) {
				// The listener is told before the reference is cleared.
				swipeListener.onSwipeEnd(openRow.position);
			}
			openRow = null;
		}
	}

	private boolean canSwipe(int position) {
		if (position == INVALID_POSITION || wrapper == null || menuCreator == null) {
			return false;
		}
		// For example, with 1 header, list position 3 is data position 2; headers and footers fall
		// outside the range.
		int dataPosition = position - getHeaderViewsCount();
		if (dataPosition < 0 || dataPosition >= wrapper.inner.getCount()) {
			return false;
		}
		if (swipeListener != null && !swipeListener.isNeedSwipping(dataPosition)) {
			return false;
		}
		// Adapters without the interface let every row swipe.
		return !(wrapper.inner instanceof SwipeMenuOptionInterface)
				|| ((SwipeMenuOptionInterface) wrapper.inner).isNeedScroll(dataPosition);
	}

	/** Slides row position open (list position, headers included). */
	public boolean openMenu(int position) {
		if (!canSwipe(position)) {
			return false;
		}
		// Child index is the list position minus the first visible one; a row off screen gives
		// null and is refused.
		View view = getChildAt(position - getFirstVisiblePosition());
		// Only rows built by SwipeAdapter can slide.
		if (!(view instanceof RowLayout)) {
			return false;
		}
		if (openRow != null && openRow != view) {
			// A different open row closes first, so its onSwipeEnd comes before the new
			// onSwipeStart.
			closeMenu();
		}
		openRow = (RowLayout) view;
		if (swipeListener != null) {
			swipeListener.onSwipeStart(openRow.position);
		}
		openRow.open();
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// The row under the finger is saved before any move; INVALID_POSITION over no row,
			// which canSwipe refuses.
			downPosition = pointToPosition((int) downX, (int) downY);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE: {
			float dx = ev.getX() - downX;
			// A swipe starts once the horizontal distance passes the slop and exceeds the vertical
			// one: slop 16, dx -20 and dy 5 open a menu.
			if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				if (dx < 0) {
					openMenu(downPosition);
				} else {
					// A rightward swipe closes whatever row is open, not only the one touched.
					closeMenu();
				}
			}
			if (swiping) {
				// Moves in a swipe are consumed without reaching the list, so it neither scrolls
				// nor keeps a press.
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				// A copied event set to cancel ends the list's own press handling, so the swipe is
				// not taken as a tap on the row.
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

	/** A row: the adapter's view with the menu beyond its right edge. */
	final class RowLayout extends LinearLayout {
		final SwipeMenu menu;
		final LinearLayout menuView;
		View content;
		/**
		 * Set by getView on each bind, so it follows recycling.
		 */
		int position;

		RowLayout(Context context, SwipeMenu menu) {
			super(context);
			this.menu = menu;
			setOrientation(HORIZONTAL);
			// Strip of buttons, each as wide as its item.
			menuView = new LinearLayout(context);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				final int index = i;
				SwipeMenuItem item = menu.getMenuItem(i);
				TextView button = new TextView(context);
				button.setText(item.getTitle());
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				button.setTextColor(item.getTitleColor());
				button.setGravity(Gravity.CENTER);
				if (item.getBackground() != null) {
					button.setBackgroundDrawable(item.getBackground());
				}
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (menuItemClickListener != null) {
							// Position is read at tap time, so a recycled row reports its current
							// binding.
							menuItemClickListener.onMenuItemClick(position, RowLayout.this.menu, index);
						}
						// Closes whichever row is open after the listener has run.
						closeMenu();
					}
				});
				menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}

		void setContent(View view, int width) {
			// Reused content only needs its width updated. New content is first detached from any
			// former parent, since a view can have only one.
			if (content != view) {
				removeAllViews();
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				content = view;
				// Content goes first and the menu after it, so the menu sits to the right and is
				// revealed by scrolling.
				addView(view, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
				addView(menuView, new LinearLayout.LayoutParams(menu.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				content.getLayoutParams().width = width;
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			if (content != null && content.getLayoutParams().width != width) {
				content.getLayoutParams().width = width;
			}
			// Children are laid out across width plus menu width, but the row reports only the
			// list width. With width 1080 and a 360 px menu they span 1440 px, and the menu stays
			// out of view until scrolled in.
			super.onMeasure(MeasureSpec.makeMeasureSpec(width + menu.getWidth(), MeasureSpec.EXACTLY),
					heightMeasureSpec);
			setMeasuredDimension(width, getMeasuredHeight());
		}

		boolean isOpen() {
			// Any rightward scroll counts as open.
			return getScrollX() > 0;
		}

		void open() {
			// Scrolls by the menu's full width so every button comes into view.
			scrollTo(menu.getWidth(), 0);
		}

		void close() {
			scrollTo(0, 0);
		}
	}

	/** Wraps the adapter's rows in RowLayouts. */
	private final class SwipeAdapter extends BaseAdapter implements WrapperListAdapter {
		final BaseAdapter inner;
		final DataSetObserver observer;

		SwipeAdapter(BaseAdapter inner) {
			this.inner = inner;
			// Changes in the inner adapter are passed on so the list refreshes.
			inner.registerDataSetObserver(observer = new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return inner;
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			// Forwarding view types keeps each recycled row's content of the type the inner
			// adapter expects.
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RowLayout row;
			View old = null;
			// A recycled row keeps its menu, hands its old content to the inner adapter for reuse,
			// and is shut so the new binding starts closed.
			if (convertView instanceof RowLayout) {
				row = (RowLayout) convertView;
				old = row.content;
				row.close();
			} else {
				// Each new RowLayout gets its own menu, built by the creator.
				SwipeMenu menu = new SwipeMenu(getContext());
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				row = new RowLayout(getContext(), menu);
			}
			row.position = position;
			View content = inner.getView(position, old, row);
			// Before the first layout the parent width is 0, so MATCH_PARENT is used; onMeasure
			// sets the real width anyway.
			row.setContent(content, parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
			if (row == openRow) {
				// An open row recycled for another position is forgotten, and it was shut above.
				openRow = null;
			}
			return row;
		}
	}
}
