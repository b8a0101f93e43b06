package cn.galvizo.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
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
		TextView name = (TextView) table.getLeftFixHead().findViewWithTag(ScrollListView.S_TITLE_TAGS[0]);
		assertEquals("名称", name.getText().toString());
		assertEquals(6, table.getRightMovableHead().getChildCount());

		table.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		table.layout(0, 0, 500, 400);
		int visible = table.getRightMovableHead().getWidth();
		// 6 columns of 100 px: they can move by what does not fit, no further
		table.scrollColumnsTo(10000);
		assertEquals(600 - visible, table.getRightMovableHead().getScrollX());
		table.scrollColumnsTo(-50);
		assertEquals(0, table.getRightMovableHead().getScrollX());
	}
}
