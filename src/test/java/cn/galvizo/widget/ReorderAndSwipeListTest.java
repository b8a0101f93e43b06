/*
 * Exercises three list widgets. DragdropListView moves an adapter item from the drag position to
 * the drop position and reports both positions. SwipeMenuListView opens a row's menu only where
 * the adapter's isNeedScroll allows it, and closes it after a menu click. DelSlideListView opens a
 * row on a leftward swipe and calls onBack when a rightward swipe closes it. The Rows adapter
 * feeds both swipe lists four rows of fixed height.
 */
package cn.galvizo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galvizo.widget.delslide.DelSlideListView;
import cn.galvizo.widget.delslide.OnDeleteListioner;
import cn.galvizo.widget.swipemenulistview.SwipeMenu;
import cn.galvizo.widget.swipemenulistview.SwipeMenuCreator;
import cn.galvizo.widget.swipemenulistview.SwipeMenuItem;
import cn.galvizo.widget.swipemenulistview.SwipeMenuListView;
import cn.galvizo.widget.swipemenulistview.SwipeMenuOptionInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Watchlist lists: drag-and-drop reordering and the swipe menu of tradable rows. */
@RunWith(RobolectricTestRunner.class)
public class ReorderAndSwipeListTest {

	@Test
	public void droppingARowMovesItAndReportsBothPositions() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DragdropListView list = new DragdropListView(activity);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new ArrayList<String>(Arrays.asList("A", "B", "C")));
		list.setAdapter(adapter);
		final int[] drop = { -1, -1 };
		list.setOnItemDropListener(new DragdropListView.OnItemDropListener() {
			@Override
			public void onItemDrop(int dragPosition, int dropPosition) {
				drop[0] = dragPosition;
				drop[1] = dropPosition;
			}
		});
		// startDrag and drop perform the move without touch events. Afterwards "A" is at index 2
		// and "B" has moved up to 0.
		list.startDrag(0);
		list.drop(2);
		assertEquals("B", adapter.getItem(0));
		assertEquals("A", adapter.getItem(2));
		assertEquals(0, drop[0]);
		assertEquals(2, drop[1]);
		assertFalse(list.isDragging());
	}

	/** Rows of stocks; only even rows may trade. */
	private static final class Rows extends BaseAdapter implements SwipeMenuOptionInterface {
		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			tv.setText("row" + position);
			// Each row is 60 px high, so the touches at y = 30 in swipe land on row 0.
			tv.setHeight(60);
			return tv;
		}

		@Override
		public boolean isNeedScroll(int position) {
			return position % 2 == 0;
		}
	}

	@Test
	public void onlyRowsTheAdapterAllowsOpenTheirMenu() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeMenuListView list = new SwipeMenuListView(activity);
		// The creator adds one item per menu, so index 0 is the only menu item a click can report.
		list.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem buy = new SwipeMenuItem(menu.getContext());
				buy.setTitle("买入");
				buy.setWidth(90);
				menu.addMenuItem(buy);
			}
		});
		final int[] clicked = { -1, -1 };
		list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				clicked[0] = position;
				clicked[1] = index;
			}
		});
		list.setAdapter(new Rows());
		// Attaching and then measuring and laying out explicitly makes the rows exist as children
		// before any menu is opened.
		activity.setContentView(list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		// openMenu counts header views in its positions, so adapter rows are offset by the header
		// count.
		int headers = list.getHeaderViewsCount();
		// Row 1 is odd, so isNeedScroll refuses it and no row is left open.
		assertFalse(list.openMenu(headers + 1));
		assertFalse(list.getItemOpenStatus());
		assertTrue(list.openMenu(headers + 2));
		assertTrue(list.getItemOpenStatus());

		// Child views are numbered from the first visible position, hence the subtraction. Child 1
		// of the row holds the menu items.
		ViewGroup row = (ViewGroup) list.getChildAt(headers + 2 - list.getFirstVisiblePosition());
		ViewGroup menu = (ViewGroup) row.getChildAt(1);
		menu.getChildAt(0).performClick();
		assertEquals(2, clicked[0]);
		assertEquals(0, clicked[1]);
		// The click reports adapter position 2 and item index 0, and the open menu closes.
		assertFalse(list.getItemOpenStatus());
	}

	@Test
	public void swipingAnOpenRowBackTellsTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DelSlideListView list = new DelSlideListView(activity);
		list.setAdapter(new Rows());
		final int[] backs = { 0 };
		list.setDeleteListioner(new OnDeleteListioner() {
			@Override
			public boolean isCandelete(int position) {
				return true;
			}

			@Override
			public void onDelete(int position) {
			}

			@Override
			public void onBack() {
				backs[0]++;
			}
		});
		activity.setContentView(list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		// Dragging left from x 400 to 100 opens row 0.
		swipe(list, 400, 100);
		assertEquals(0, list.getOpenPosition());
		// The reverse drag closes the row. The open position becomes invalid, the row scrolls back
		// to 0 and onBack is called once.
		swipe(list, 100, 400);
		assertEquals(DelSlideListView.INVALID_POSITION, list.getOpenPosition());
		assertEquals(0, list.getChildAt(0).getScrollX());
		assertEquals(1, backs[0]);
	}

	/**
	 * Sends down, move and up at the same y, 10 ms apart, through dispatchTouchEvent so that the
	 * list's own touch handling runs.
	 */
	private static void swipe(View list, float fromX, float toX) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 30, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 30, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 30, 0));
	}
}
