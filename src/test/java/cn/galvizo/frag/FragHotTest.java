package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.CacheDatabase;
import cn.galvizo.community.data.TCInfoData;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.scrollvplv.TcInfoAdapter;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Hot tab, hot sectors and stocks, and diagnosis: each lists what the stand-in works out from its stocks (news of the
 * strongest stock first, blocks, rating changes) and a tap on a row opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class FragHotTest {
	@Rule
	public final ExternalResource server = MarketScreens.standIn();

	/** Taps the first row of the list that handles the tap. */
	private static boolean tapFirstRow(ViewGroup list) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).performClick())
				return true;
		return false;
	}

	/** The 热点 tab, tapped on the home screen's menu bar. */
	private static FragHot hotTab(CStock stock) {
		((ViewGroup) stock.getHomeFragment().findContentViewById(R.id.hq_menubar)).getChildAt(1).performClick();
		MarketScreens.idle(1);
		return MarketScreens.find(stock.getSupportFragmentManager(), FragHot.class);
	}

	@Test
	public void hotTabListsNewsFlashAndOpensOne() throws Exception {
		CStock stock = MarketScreens.start();
		final FragHot hot = hotTab(stock);
		// 快讯: the news of 平安银行 (+2.23%) before that of 贵州茅台 (+0.64%)
		assertTrue(MarketScreens.until(() -> hot.kxInfos.size() == 2));
		assertTrue(hot.kxInfos.get(0).buildStyledText(false, stock).toString().contains("平安银行：零售业务数据发布"));
		assertTrue(hot.kxInfos.get(1).buildStyledText(false, stock).toString().contains("贵州茅台：四季度经营情况平稳"));
		// the hot-stock cards' rings (资金, 评级) draw their words
		final View cards = hot.findContentViewById(R.id.hotstock_head_viewpager);
		assertTrue(MarketScreens.until(() -> ((ViewGroup) cards).getChildCount() > 0 && cards.getWidth() > 0));
		View window = stock.getWindow().getDecorView();
		window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));

		// a tap opens the row (its full text)
		hot.listView.performItemClick(null, hot.listView.getHeaderViewsCount(), 0);
		assertEquals(0, hot.kxAdapter.getSelectedPosition());
	}

	@Test
	public void headlineStockTagWithoutCodeOpensNothing() throws Exception {
		CStock stock = MarketScreens.start();
		FragHot hot = hotTab(stock);
		BaseFragment shown = MarketScreens.shown(stock, BaseFragment.class);
		// a headline whose stock tag came with an empty code: its tap leaves the screen as it is
		TcInfoAdapter headlines = new TcInfoAdapter(stock, new ArrayList<TCInfoData>(Arrays.asList(
				new TCInfoData("{\"id\":\"1\",\"title\":\"白酒走强\",\"stockList\":[{\"name\":\"白酒\",\"code\":\"\"}]}"))));
		headlines.setParentFragment(hot);
		View row = headlines.getView(0, null, hot.listView);
		assertTrue(row.findViewById(R.id.tc_tag1_tv).performClick());
		assertEquals(shown, MarketScreens.shown(stock, BaseFragment.class));
	}

	@Test
	public void leadersListShowsTheStrongestStocks() throws Exception {
		CStock stock = MarketScreens.start();
		FragHot hot = hotTab(stock);
		hot.findContentViewById(R.id.hotstock_head_subtitle_lingzhang).findViewById(R.id.hot_stock_today_hot_more).performClick(); // 领涨榜
		final ListView rows = (ListView) MarketScreens.shown(stock, FragAllLZList.class).findContentViewById(R.id.lingzhang_quote_listview);
		// 领涨个股 by change: 平安银行 (+2.23%) first under the section's title
		assertTrue(MarketScreens.until(() -> rows.getAdapter().getCount() > 2 + rows.getHeaderViewsCount()));
		Object first = rows.getAdapter().getItem(rows.getHeaderViewsCount() + 1);
		assertTrue(first instanceof CGoods && ((CGoods) first).goodsId == 1000001);
		// 领涨板块 in the list's header: 银行 (+2.23%) first
		assertTrue(MarketScreens.texts(rows), MarketScreens.until(() -> MarketScreens.texts(rows).contains("银行\n2.23%")));
	}

	@Test
	public void leadSectorOpensItsPage() throws Exception {
		CStock stock = MarketScreens.start();
		FragHot hot = hotTab(stock);
		// 领涨板块 by the members' mean change: 银行 +2.23%, 白酒 (+0.64%, -1.20%) -0.28%
		final View second = hot.findContentViewById(R.id.hotstock_lead_two);
		assertTrue(MarketScreens.until(() -> MarketScreens.texts(second).startsWith("白酒\n-0.28%\n")));
		MarketScreens.tap(second);
		// the sector's page: its name and code, and its stocks by change with their changes
		FragBKHome bk = MarketScreens.shown(stock, FragBKHome.class);
		assertTrue(MarketScreens.texts(bk.getView()).contains("白酒\n002001\n"));
		final ListView rows = bk.tableView.getRightListView();
		assertTrue(MarketScreens.until(() -> "贵州茅台 0.64%, 五粮液 -1.20%".equals(change(rows, 0) + ", " + change(rows, 1))));
		rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 0); // the second row: 五粮液's quote
		Bundle args = MarketScreens.shown(stock, FragQuote.class).getArguments();
		assertEquals(1000858, args.getIntArray("goods_list")[args.getInt("list_index")]);
	}

	/** The name and the change (as the row draws it) of a table row's goods. */
	private static String change(ListView rows, int row) {
		Object g = rows.getAdapter().getItem(rows.getHeaderViewsCount() + row);
		if (!(g instanceof CGoods))
			return null;
		QuoteFormatter f = new QuoteFormatter();
		f.market = ((CGoods) g).goodsId;
		f.fieldType = 42;
		f.value = ((CGoods) g).getFieldValue((short) 42);
		return ((CGoods) g).name + " " + f.formatValue();
	}

	@Test
	public void hotSectorsAndStocksListAndOpenOne() throws Exception {
		CStock stock = MarketScreens.start();
		stock.openRdbk(stock.getHomeFragment());
		// 银行's detail: the sector, then its member with its quote
		listsAndOpensFirst(stock, MarketScreens.shown(stock, FragRDBK.class), FragRDBKDetail.class, "平安银行\n000001\n11.45\n2.23%");
		stock.openRdg(stock.getHomeFragment());
		// 平安银行's: its quote and its news
		listsAndOpensFirst(stock, MarketScreens.shown(stock, FragRDG.class), FragRDGDetail.class, "2.23%\n平安银行发布零售业务月度数据");
	}

	private static void listsAndOpensFirst(CStock stock, BaseFragment list, Class<?> detail, String shows) throws Exception {
		final ViewGroup rows = (ViewGroup) list.findContentViewById(R.id.rv);
		assertTrue(MarketScreens.until(() -> rows.getChildCount() > 1)); // a date row and the rows of that date
		// the quotes asked for the rows' stocks by id: 平安银行 +2.23% (a member of 银行, the strongest stock)
		assertTrue(MarketScreens.until(() -> MarketScreens.texts(rows).contains("2.23%")));
		assertTrue(tapFirstRow(rows));
		final BaseFragment opened = MarketScreens.shown(stock, BaseFragment.class);
		assertTrue(detail.isInstance(opened));
		assertTrue(MarketScreens.until(() -> MarketScreens.texts(opened.getView()).contains(shows)));
	}

	@Test
	public void diagnosisListsStocksAndOpensOne() throws Exception {
		CacheDatabase db = new CacheDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase w = db.getWritableDatabase();
		db.addStocks(w, new Vector<CacheDatabase.StockItem>(Arrays.asList(FragGoodsSearchTest.stock("0600519", "贵州茅台", "g,z,m,t"),
				FragGoodsSearchTest.stock("0601318", "中国平安", "z,g,p,a"), FragGoodsSearchTest.stock("1001289", "N新材", "n,x,c"))));
		db.close();

		CStock stock = MarketScreens.start();
		stock.openDiagnose(stock.getHomeFragment());
		final FragDiagnoseNative diag = MarketScreens.shown(stock, FragDiagnoseNative.class);
		// the stocks whose rating rose most, drawn on the screen
		final ListView levelUps = (ListView) diag.findContentViewById(R.id.lv_top_level_up);
		assertTrue(MarketScreens.until(() -> MarketScreens.texts(levelUps).startsWith("贵州茅台\n2\n→\n5\n")));

		// a typed code lists the matching stocks (each row with its add button)
		((EditText) diag.findContentViewById(R.id.yicai_info_search_edt)).setText("60");
		final ListView found = (ListView) diag.findContentViewById(R.id.goods_search_list);
		assertTrue(MarketScreens.until(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2));
		View row = found.getAdapter().getView(0, null, found);
		assertTrue(row.findViewById(R.id.search_item_hint_parent).hasOnClickListeners());
		String name = ((TextView) row.findViewById(R.id.search_item_stockname)).getText().toString();
		assertTrue(name, name.equals("贵州茅台") || name.equals("中国平安"));

		// a stock with no days in the data has nothing to diagnose: its page shows no score, where one with days has one
		((EditText) diag.findContentViewById(R.id.yicai_info_search_edt)).setText("001289");
		assertTrue(MarketScreens.until(() -> found.getAdapter().getCount() == 1));
		found.performItemClick(null, 0, 0);
		FragDiagnoseDetail none = MarketScreens.shown(stock, FragDiagnoseDetail.class);
		assertTrue(MarketScreens.until(() -> !none.showLoading)); // its reply came
		assertEquals("", MarketScreens.texts(none.diagnoseView));
		stock.onBackPressed();
		levelUps.performItemClick(null, 0, 0);
		final View rated = MarketScreens.shown(stock, FragDiagnoseDetail.class).diagnoseView;
		assertTrue(MarketScreens.until(() -> MarketScreens.texts(rated).startsWith("5.0分")));
	}
}
