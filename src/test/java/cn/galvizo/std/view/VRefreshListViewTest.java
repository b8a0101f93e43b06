/*
 * Checks that VRefreshListView calls onLoadMore each time it comes to rest at its bottom, as long
 * as the last load was reported complete. The list has two rows in a 2000-pixel-high layout, so it
 * is at its bottom from the start. The listener counts its loads in a one-slot array.
 */
package cn.galvizo.std.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scrolling to the bottom loads the next page, page after page. */
@RunWith(RobolectricTestRunner.class)
public class VRefreshListViewTest {

	@Test
	public void eachPageAddedLetsTheBottomLoadTheNextOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VRefreshListView list = new VRefreshListView(activity);
		// A one-element array lets the anonymous listener change the count.
		int[] loads = new int[1];
		list.refreshListener = new VRefreshListView.RefreshListener() {
			public void onScrolled() { }
			public void onPullRefresh() { }
			public void onLoadMore() { loads[0]++; }
		};
		// The footer is added before the adapter is set.
		list.setFooterView();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		activity.setContentView(list);
		list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 400, 2000); // every row shows: the list is at its bottom

		// Coming to rest at the bottom starts the first load.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Reporting the load complete with more pages lets the next idle state load again.
		list.onAddMoreComplete(true);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// One load per idle event: 2.
		assertEquals(2, loads[0]);
	}
}
