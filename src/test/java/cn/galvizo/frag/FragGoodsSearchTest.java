/*
 * Seeds the local stock dictionary with three stocks, opens the goods search screen from the home
 * fragment, types a digit prefix and polls the result list until the expected names appear. The
 * dictionary is written and closed before the screen is started, so the search runs against those
 * rows.
 */
package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.CacheDatabase;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stock search: typed digits are looked up in the local stock dictionary and listed. */
@RunWith(RobolectricTestRunner.class)
public class FragGoodsSearchTest {

	/**
	 * Builds a dictionary row with time fixed at 1; FragHotTest reuses it to seed its own stocks.
	 */
	static CacheDatabase.StockItem stock(String code, String name, String pinyin) {
		CacheDatabase.StockItem s = new CacheDatabase.StockItem();
		s.code = code;
		s.name = name;
		s.pinyin = pinyin;
		s.time = 1;
		return s;
	}

	/**
	 * Renders each row afresh through the adapter and compares its name text; it returns false
	 * while no adapter is set, so it can be polled before results arrive.
	 */
	private static boolean listed(ListView list, String stock) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.search_item_stockname);
			if (name != null && stock.equals(name.getText().toString()))
				return true;
		}
		return false;
	}

	@Test
	public void codeFindsStockInLocalDictionary() throws Exception {
		CacheDatabase db = new CacheDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase w = db.getWritableDatabase();
		db.addStocks(w, new Vector<CacheDatabase.StockItem>(Arrays.asList(
				stock("0600519", "贵州茅台", "g,z,m,t"), stock("0600000", "浦发银行", "p,f,y,h"),
				stock("1000001", "平安银行", "p,a,y,h"))));
		db.close();

		CStock stock = MarketScreens.start();
		stock.openGoodsSearch(stock.getHomeFragment());
		final FragGoodsSearch search = MarketScreens.shown(stock, FragGoodsSearch.class);
		assertEquals(10100, search.getPageIndex());

		// Two matches stay listed (a single match would open its quote at once).
		((EditText) search.findContentViewById(R.id.yicai_info_search_edt)).setText("600");
		final ListView list = (ListView) search.findContentViewById(R.id.goods_search_list);
		// The results show up later, so this polls until both names are listed.
		assertTrue(MarketScreens.until(() -> listed(list, "贵州茅台") && listed(list, "浦发银行")));
		// This is checked only after both matches are listed, so the list is settled when the
		// absence is tested.
		assertTrue(!listed(list, "平安银行"));
	}
}
