/*
 * Drives the indicator parameter editor through its text fields. setQuotas gives one EditText per
 * value, and typing updates the stored values through onQuotaUpdated. Any value above 255 is
 * written back as 255. The IME done action fires onQuotaDone and marks the editor done, and the
 * edited values then fill a CDayData.IndParam. A second test detaches and reattaches the editor
 * and checks that its fields are not duplicated.
 */
package cn.galvizo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galvizo.data.quote.CDayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The indicator parameter editor: editing, the 1..255 rule and the done action. */
@RunWith(RobolectricTestRunner.class)
public class CQuotaEditorTest {

	/**
	 * Depth-first walk that gathers every EditText under v in layout order, so list index i
	 * matches parameter i.
	 */
	private static void collect(View v, List<EditText> out) {
		if (v instanceof EditText) {
			out.add((EditText) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void editedParametersAreClampedAndSavedIntoTheIndicator() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CQuotaEditor editor = new CQuotaEditor(activity);
		editor.setDefaultCount(-1);
		editor.setQuotas(new String[] { "5", "10", "20" });
		final int[] events = new int[2];
		editor.setOnQuotaChangeListener(new CQuotaEditor.OnQuotaChangeListener() {
			@Override
			public void onQuotaAdded(CQuotaEditor sender) {
			}

			@Override
			public void onQuotaDeleted(CQuotaEditor sender) {
			}

			@Override
			public void onQuotaUpdated(CQuotaEditor sender) {
				events[0]++;
			}

			@Override
			public void onQuotaDone(CQuotaEditor sender) {
				events[1]++;
			}
		});
		activity.setContentView(editor);

		List<EditText> fields = new ArrayList<EditText>();
		collect(editor, fields);
		assertEquals(3, fields.size());
		assertEquals("10", fields.get(1).getText().toString());

		// setText runs the editor's text handling directly, with no key events.
		fields.get(1).setText("30");
		fields.get(2).setText("300");
		assertEquals("30", editor.getQuotaAt(1));
		// above 255 the field and the value are set back to 255
		assertEquals("255", editor.getQuotaAt(2));
		assertEquals("255", fields.get(2).getText().toString());
		// Each edited field reports at least one update. Writing 255 back into the clamped field
		// may report another, hence the lower bound rather than an exact count.
		assertTrue(events[0] >= 2);

		// Calling onEditorAction on the field stands for pressing the keyboard's done key.
		fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(1, events[1]);
		assertTrue(editor.isDone());

		// what the settings page saves: the edited values become the indicator's parameters
		CDayData.IndParam ma = new CDayData.IndParam();
		ma.values = new int[editor.getQuotaCount()];
		for (int i = 0; i < ma.values.length; i++) {
			ma.values[i] = Integer.parseInt(editor.getQuotaAt(i));
		}
		// apply derives lineCount and params from values: three values give three lines, and the
		// clamped 255 carries through into params.
		ma.apply();
		assertEquals(3, ma.lineCount);
		assertEquals(255, ma.params[2]);
	}

	@Test
	public void reattachedEditorShowsEachParameterOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CQuotaEditor editor = new CQuotaEditor(activity);
		editor.setDefaultCount(-1);
		editor.setQuotas(new String[] { "5", "10", "20" });
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		root.addView(editor);
		// the window's content is taken away and given back, as a bubble window does
		root.removeView(editor);
		root.addView(editor);

		List<EditText> fields = new ArrayList<EditText>();
		collect(editor, fields);
		assertEquals(3, fields.size());
		assertEquals("20", fields.get(2).getText().toString());
	}
}
