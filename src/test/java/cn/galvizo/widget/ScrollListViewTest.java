/*
 * Checks how the quote table's header is split. The first title array fills a fixed left head,
 * whose titles are found by the tags in S_TITLE_TAGS. The second array becomes one child each in a
 * right head that scrolls. After layout, scrollColumnsTo keeps the scroll between 0 and the
 * columns' total width minus the visible width. The second test builds and draws a row from an
 * adapter given only goods ids and names.
 */
package cn.galvizo.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Quote table header: fixed titles stay, the other columns scroll within their width. */
@RunWith(RobolectricTestRunner.class)
public class ScrollListViewTest {

	@Test
	public void movableColumnsScrollWithinTheirWidth() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScrollListView table = new ScrollListView(activity);
		table.setTitleWidth(100);
		table.setTitleArray(new String[] { "名称", "最新" },
				new String[] { "涨幅", "涨跌", "成交量", "成交额", "换手", "量比" });
		// Fixed titles are found by tag, and the first tag finds the first title.
		TextView name = (TextView) table.getLeftFixHead().findViewWithTag(ScrollListView.S_TITLE_TAGS[0]);
		assertEquals("名称", name.getText().toString());
		assertEquals(6, table.getRightMovableHead().getChildCount());

		table.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		table.layout(0, 0, 500, 400);
		// The visible width exists only after layout, so it is read here.
		int visible = table.getRightMovableHead().getWidth();
		// 6 columns of 100 px: they can move by what does not fit, no further
		table.scrollColumnsTo(10000);
		assertEquals(600 - visible, table.getRightMovableHead().getScrollX());
		table.scrollColumnsTo(-50);
		assertEquals(0, table.getRightMovableHead().getScrollX());
	}

	@Test
	public void rowsDrawWithoutFieldIds() {
		// an adapter given goods but no field ids builds and draws its row (name, no columns)
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScrollListViewAdapter adapter = new ScrollListViewAdapter(activity, 100, 0);
		adapter.setGoodsArray(new int[] { 600000 });
		SparseArray<Object> names = new SparseArray<Object>();
		names.put(600000, "浦发银行");
		// The cache maps each goods id to the name the row shows.
		adapter.setGoodsCache(names);
		View row = adapter.getView(0, null, new FrameLayout(activity));
		row.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		row.layout(0, 0, 500, 100);
		row.draw(new Canvas(Bitmap.createBitmap(500, 100, Bitmap.Config.ARGB_8888)));
		// The row still has two children when no field ids are given.
		assertEquals(2, ((ViewGroup) row).getChildCount());
	}
}
