package cn.galvizo.monichaogu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;
import android.widget.ListView;

import cn.galvizo.frag.FragMncgMyDetails;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenuBarView;

import com.galvizo.data.json.CMncgCancellationList;
import com.galvizo.pack.param.json.YMJsonParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The simulated-trading details (CStock.openMncgMyDetails): its four tabs and the cancel list. */
@RunWith(RobolectricTestRunner.class)
public class MncgMyDetailsTest {

	private static FragMncgMyDetails open(int page) {
		// The data service answers nothing: requests are taken and dropped.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("cn.galvizo.newer", "YMDataService"), new Messenger(new Handler(Looper.getMainLooper())).getBinder());
		CStock stock = Robolectric.buildActivity(CStock.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Bundle args = new Bundle();
		args.putInt("my_details_page", page);
		stock.openMncgMyDetails(stock.currentFragment, args);
		shadowOf(Looper.getMainLooper()).idle();
		return (FragMncgMyDetails) stock.currentFragment;
	}

	@Test
	public void opensFromCStockAndShowsEachTab() {
		FragMncgMyDetails details = open(1);
		CMenuBarView nav = (CMenuBarView) details.getView().findViewById(R.id.mncg_my_details_nav);
		int[] shown = { R.id.mncg_my_account_secushare_list, R.id.mncg_my_trade_submit_btn,
				R.id.mncg_my_cancellation_table, R.id.mncg_my_query_list };
		for (int tab = 1; tab <= 4; tab++) {
			nav.selectMenuItemWithId(tab);
			shadowOf(Looper.getMainLooper()).idle();
			View page = details.getView().findViewById(shown[tab - 1]);
			assertNotNull(page);
			assertTrue(page.isShown());
		}
	}

	@Test
	public void cancelTabListsTheOrdersTheStoreReceives() {
		FragMncgMyDetails details = open(3);
		Bundle reply = new Bundle();
		reply.putParcelable("json", new CMncgCancellationList("{\"success\":true,\"data\":[{\"orderid\":\"9\","
				+ "\"secuname\":\"浦发银行\",\"type\":\"B\",\"price\":10.5,\"qty\":200}]}"));
		details.onJsonResult(new YMJsonParam("https://trade.mncg.example/api/mobile/trade/GetCanCancelEntrust"), reply);
		shadowOf(Looper.getMainLooper()).idle();

		ListView table = (ListView) details.getView().findViewById(R.id.mncg_my_cancellation_table);
		assertEquals(1, table.getAdapter().getCount() - table.getHeaderViewsCount());
		assertFalse(details.getView().findViewById(R.id.mncg_my_cancellation_empty_hint).isShown());
	}
}
