package cn.galvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numeric ids that ResourceIds names resolve to the app's own resources, as ThemeUtil reads them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void pinnedIdsResolveToTheirNames() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("indicator_bg_top", res.getResourceEntryName(ResourceIds.Drawable.indicator_bg_top));
        assertEquals("mncg_icon_user_level_0", res.getResourceEntryName(ResourceIds.Drawable2.mncg_icon_user_level_0));
        assertEquals(ResourceIds.ColorIds.trade_record_detail_mark_done_black,
                res.getIdentifier("trade_record_detail_mark_done_black", "color", "cn.galvizo.newer"));
        assertTrue(res.getStringArray(ResourceIds.StringArrays.array_ind_description_macd)[0].startsWith("MACD"));
        assertEquals("addstockfootertext",
                res.getResourceEntryName(ResourceIds.Styleable.AddStocksFooter[ResourceIds.Styleable.AddStocksFooter_addstockfootertext]));
    }
}
