/*
 * Checks the menu bar. Items are added to a CMenu from newMenu, and inflatedByMenu turns each one
 * into a child view, starting with the item flagged as selected. A tap changes the selection and
 * calls the listener, while selectMenuItemWithId moves the selection by item id. The second test
 * fills a text bar past its display limit and then clears it.
 */
package cn.galvizo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Menu bar: items from a CMenu, selection by tap or id, the display limit. */
@RunWith(RobolectricTestRunner.class)
public class CMenuBarViewTest {

	@Test
	public void tapSelectsAndNotifiesButProgrammaticSelectionMayStayQuiet() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CMenuBarView bar = new CMenuBarView(activity);
		final List<Integer> selected = new ArrayList<Integer>();
		// Each listener call adds the item's id, so the final list shows which selection changes
		// sent a notification.
		bar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
			@Override
			public void onMenuItemSelected(CMenuBarView menuBar, View itemView, CMenuItem item) {
				selected.add(item.getItemId());
			}
		});
		CMenu menu = bar.newMenu();
		menu.add("分时").setItemId(-1);
		menu.add("日K").setItemId(0).setSelected(true);
		menu.add("月K").setItemId(2);
		bar.inflatedByMenu(menu, false);

		assertEquals(3, bar.getChildCount());
		// The item marked selected in the menu becomes index 1, and building the bar makes no
		// callback.
		assertEquals(1, bar.getCurrentSelected());
		assertTrue(selected.isEmpty());

		bar.getChildAt(2).performClick();
		assertEquals(2, bar.getCurrentSelectedItem().getItemId());
		assertTrue(bar.getChildAt(2).isSelected());

		// With false, the selection moves to id -1 (index 0) without calling the listener, as the
		// final list check proves.
		bar.selectMenuItemWithId(-1, false);
		assertEquals(0, bar.getCurrentSelected());
		// No item has id 99, so the selection stays at index 0 and nothing is added to selected.
		bar.selectMenuItemWithId(99);
		assertEquals(0, bar.getCurrentSelected());
		assertEquals("[2]", selected.toString());
	}

	@Test
	public void itemsBeyondTheLimitGoUnderMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CTextMenuBar bar = new CTextMenuBar(activity);
		for (int i = 0; i < 6; i++) {
			bar.addTextMenu(i, "item" + i);
		}
		// the text bar shows at most 4 places: 3 items and "more"
		assertEquals(4, bar.getChildCount());
		assertEquals("更多", ((TextView) bar.getChildAt(3)).getText().toString());
		assertEquals(6, bar.getMenuItemCount());
		// Clearing drops every child view and leaves no current selection.
		bar.removeAllMenuItems();
		assertEquals(0, bar.getChildCount());
		assertNull(bar.getCurrentSelectedItem());
	}
}
