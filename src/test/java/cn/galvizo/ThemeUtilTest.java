/*
 * Checks that ThemeUtil maps a "type.name" key to a resource id and a colour, first under theme
 * index 0 and then under index 1, where the same key gives the "_black" ids. The tests set the
 * shared static ThemeResources.themeIndex directly, so the @After hook puts it back.
 */
package cn.galvizo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Theme keys ("type.name") resolve to the pinned ids, the black theme to the "_black" variants. */
@RunWith(RobolectricTestRunner.class)
public class ThemeUtilTest {

	@After
	public void plainTheme() {
		// The index is static and outlives the test, so without this reset a later test would
		// resolve the black ids.
		ThemeResources.themeIndex = 0;
	}

	@Test
	public void themedColourAndDrawable() {
		Context context = RuntimeEnvironment.getApplication();
		String up = ThemeResources.QuoteColorNames.quoteChartTextUp;
		assertEquals(ResourceIds.ColorIds.quote_chart_text_up, ThemeUtil.resolveId(up));
		assertEquals(0xFFE53935, ThemeUtil.resolveColor(context, up));

		// The index is read on each call, so the same key now resolves differently.
		ThemeResources.themeIndex = 1; // black theme
		assertEquals(ResourceIds.ColorIds.quote_chart_text_up_black, ThemeUtil.resolveId(up));
		assertEquals(0xFFFF5252, ThemeUtil.resolveColor(context, up));
		assertEquals(ResourceIds.Drawable.fx_more_tip_icon_black,
				ThemeUtil.resolveColor(context, ThemeResources.FoundColorNames.fxMoreTipIcon)); // not a colour: the id
		// A key without a dot, or with an unknown name, yields 0 instead of throwing.
		assertEquals(0, ThemeUtil.resolveColor(context, "no_dot"));
		assertEquals(0, ThemeUtil.resolveId("color.no_such_colour"));
	}
}
