package cn.galvizo.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.galvizo.FragmentRouter;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The community home (股友社区, function 210000) opened from CStock, with its six tabs, each shown in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityHomeTest {

	@Test
	public void opensOnTheAskedTabAndShowsEachTab() {
		// The data service answers nothing: requests are taken and dropped.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("cn.galvizo.newer", "YMDataService"), new Messenger(new Handler(Looper.getMainLooper())).getBinder());
		CStock stock = Robolectric.buildActivity(CStock.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Bundle args = new Bundle();
		args.putInt("item_index", 2);
		FragmentRouter.navigate(stock, 210000, stock.currentFragment, args);
		shadowOf(Looper.getMainLooper()).idle();

		FragSQManager home = (FragSQManager) stock.currentFragment;
		ViewPager pager = (ViewPager) home.getView().findViewById(R.id.sqPager);
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		for (int i = 0; i < 6; i++) {
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i, pager.getCurrentItem());
			assertNotNull(pager.getChildAt(0));
			View page = ((FragSQManager.MarketPagerAdapter) pager.getAdapter()).pages.get(i).getRootView();
			assertSame(pager, page.getParent());
			assertTrue(page.isShown());
		}
	}
}
