package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.CacheDatabase;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.AddStocksFooter;

import com.galvizo.data.DataCenter;

import java.util.Arrays;
import java.util.Vector;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.rules.ExternalResource;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Watchlist tab: the stocks of the watchlist are listed with the names and prices the quote server sends. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the app's singletons outlive a test: the search test leaves the watchlist
public class FragZXGTest {
	@Rule
	public final ExternalResource server = MarketScreens.standIn();

	/** A row shows the stock's name and a price (not the ---- of a row without its quote). */
	private static boolean listed(ListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView text = (TextView) row.findViewById(R.id.tvZxgItemStockName);
			TextView price = (TextView) row.findViewById(R.id.tvZxgItemStockPrice);
			if (text != null && name.equals(text.getText().toString()) && !price.getText().toString().startsWith("-"))
				return true;
		}
		return false;
	}

	@Test
	public void watchlistShowsItsStocks() throws Exception {
		CStock stock = MarketScreens.start();
		FragZXG zxg = MarketScreens.find(stock.getSupportFragmentManager(), FragZXG.class);
		assertNotNull(zxg);
		assertEquals(20100, zxg.getPageIndex());

		DataCenter.getInstance().getUserOptionalStockInfo().addGoods(600519);
		zxg.onResume();
		final ListView list = (ListView) zxg.findViewById(R.id.lv_zxg_smlv);
		assertTrue(MarketScreens.until(() -> listed(list, "贵州茅台")));
	}

	@Test
	public void rowsOpenTheirStocksQuotes() throws Exception {
		CStock stock = MarketScreens.start();
		FragZXG zxg = MarketScreens.find(stock.getSupportFragmentManager(), FragZXG.class);
		for (int id : new int[] { 600519, 601318, 1000001 })
			DataCenter.getInstance().getUserOptionalStockInfo().addGoods(id);
		zxg.onResume();
		final ListView list = (ListView) zxg.findViewById(R.id.lv_zxg_smlv);
		assertTrue(MarketScreens.until(() -> listed(list, "贵州茅台") && listed(list, "中国平安") && listed(list, "平安银行")));
		MarketScreens.idle(8); // the refreshes after the first reply
		String[] names = { "贵州茅台", "中国平安", "平安银行" };
		int[] ids = { 600519, 601318, 1000001 };
		for (int i = 0; i < names.length; i++) {
			final String shown = names[i];
			FragZXG shownList = MarketScreens.find(stock.getSupportFragmentManager(), FragZXG.class);
			shownList.onResume(); // back on the watchlist: it asks for its rows again
			final ListView rows = (ListView) shownList.findViewById(R.id.lv_zxg_smlv);
			// listed, and the list's code order in (a reply that resets the window leaves it empty until the next)
			assertTrue(MarketScreens.until(() -> listed(rows, shown) && shownList.visibleCodes.length > 0));
			for (int p = 0; p < rows.getAdapter().getCount(); p++) { // the row of that name, tapped
				TextView name = (TextView) rows.getAdapter().getView(p, null, rows).findViewById(R.id.tvZxgItemStockName);
				if (name != null && shown.equals(name.getText().toString()))
					rows.performItemClick(null, p, p);
			}
			MarketScreens.idle(1);
			FragQuote quote = MarketScreens.find(stock.getSupportFragmentManager(), FragQuote.class);
			assertNotNull(names[i], quote);
			Bundle args = quote.getArguments();
			assertEquals(names[i], ids[i], args.getIntArray("goods_list")[args.getInt("list_index")]);
			stock.onBackPressed();
			MarketScreens.idle(1);
		}
	}

	@Test
	public void searchIconAndAddButtonOpenSearch() throws Exception {
		CacheDatabase db = new CacheDatabase(RuntimeEnvironment.getApplication()); // the local stock dictionary
		db.addStocks(db.getWritableDatabase(), new Vector<CacheDatabase.StockItem>(Arrays.asList(
				FragGoodsSearchTest.stock("0601318", "中国平安", "z,g,p,a"), FragGoodsSearchTest.stock("0600519", "贵州茅台", "g,z,m,t"),
				FragGoodsSearchTest.stock("1000858", "五粮液", "w,l,y"), FragGoodsSearchTest.stock("1000001", "平安银行", "p,a,y,h"))));
		db.close();
		CStock stock = MarketScreens.start();
		FragZXG zxg = MarketScreens.find(stock.getSupportFragmentManager(), FragZXG.class);
		((AddStocksFooter) zxg.findViewById(R.id.lv_zxg_smlv_emptyview)).getIcon().performClick();
		assertTrue(MarketScreens.shown(stock, BaseFragment.class) instanceof FragGoodsSearch);
		stock.onBackPressed();
		MarketScreens.idle(1);
		// stocks added through the title's search icon are listed at once back on the watchlist (the search's cancel
		// leaves the watchlist's requests)
		for (String[] add : new String[][] { { "60", "中国平安" }, { "00", "五粮液" } }) {
			((ViewGroup) zxg.titleBar.getChildAt(1)).getChildAt(1).performClick(); // the title's search icon
			FragGoodsSearch search = MarketScreens.shown(stock, FragGoodsSearch.class);
			((EditText) search.findContentViewById(R.id.yicai_info_search_edt)).setText(add[0]);
			View found = search.findContentViewById(R.id.goods_search_list);
			assertTrue(add[1], MarketScreens.until(() -> MarketScreens.withText(found, add[1]) != null));
			View row = MarketScreens.withText(found, add[1]);
			while (row.getParent() != found)
				row = (View) row.getParent();
			MarketScreens.tap(row.findViewById(R.id.search_item_hint_parent)); // its add button
			stock.onBackPressed();
			MarketScreens.idle(1);
		}
		final ListView list = (ListView) zxg.findViewById(R.id.lv_zxg_smlv);
		assertTrue(MarketScreens.until(() -> listed(list, "中国平安") && listed(list, "五粮液")));
	}

	@Test
	public void indexStripShowsChangeFromPreviousClose() throws Exception {
		CStock stock = MarketScreens.start();
		final FragZXG zxg = MarketScreens.find(stock.getSupportFragmentManager(), FragZXG.class);
		// 上证指数 in the data: previous close 3350.12, price 3368.45
		assertTrue(MarketScreens.until(() -> "3368.45".equals(text(zxg, R.id.ym_dapan_price))));
		assertEquals("18.33", text(zxg, R.id.ym_dapan_zd));
		assertEquals("0.55%", text(zxg, R.id.ym_dapan_zdf));
	}

	private static String text(FragZXG zxg, int id) {
		return ((TextView) zxg.findViewById(id)).getText().toString();
	}
}
