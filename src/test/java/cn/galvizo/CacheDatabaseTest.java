/*
 * Exercises CacheDatabase on a Robolectric SQLite database. filled() writes four stocks and one
 * block link, and the tests read them back through code and name search, name lookup, block
 * queries and deletion. They also go through the AppUtil helpers that take missing goods names
 * from it. Goods ids are the stored codes read as numbers, so 0600000 becomes 600000 and 1000001
 * stays 1000001.
 */
package cn.galvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.galvizo.data.AppUtil;
import com.galvizo.data.quote.CGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/** The local stock dictionary as the stock-list services fill it and search reads it. */
@RunWith(RobolectricTestRunner.class)
public class CacheDatabaseTest {

	private static CacheDatabase.StockItem stock(String code, String name, String pinyin, int time) {
		CacheDatabase.StockItem s = new CacheDatabase.StockItem();
		s.code = code;
		s.name = name;
		s.pinyin = pinyin;
		s.time = time;
		return s;
	}

	private static CacheDatabase filled() {
		CacheDatabase db = new CacheDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase w = db.getWritableDatabase();
		// addStocks and addBks take the open writable database. The explicit transaction commits
		// both batches only because setTransactionSuccessful runs before endTransaction; ending
		// without it rolls them back.
		w.beginTransaction();
		db.addStocks(w, new Vector<CacheDatabase.StockItem>(Arrays.asList(
				stock("0600000", "浦发银行", "p,f,y,h", 5),
				stock("1000001", "平安银行", "p,a,y,h", 7),
				stock("0600519", "贵州茅台", "g,z,m,t", 6),
				stock("2001001", "银行板块", "y,h,b,k", 3))));
		CacheDatabase.BkItem bk = new CacheDatabase.BkItem();
		bk.stockCode = "0600000";
		bk.bkCode = "2001001";
		db.addBks(w, new Vector<CacheDatabase.BkItem>(Arrays.asList(bk)));
		w.setTransactionSuccessful();
		w.endTransaction();
		return db;
	}

	@Test
	public void searchByCodeAndByNameOrPinyin() {
		CacheDatabase db = filled();
		ArrayList<CGoods> byCode = db.searchByCode("600");
		// Of the four stored codes only 0600000 and 0600519 match 600.
		assertEquals(2, byCode.size());
		assertEquals(600000, byCode.get(0).goodsId);
		assertEquals("浦发银行", byCode.get(0).name);
		// Name search finds 银行 in three names, the block 银行板块 included. The same call also matches
		// the comma-separated pinyin initials, as g,z,m finds 贵州茅台.
		assertEquals(3, db.searchByName("银行").size());
		assertEquals(600519, db.searchByName("g,z,m").get(0).goodsId);
		// The latest time is the largest of the stored 5, 7, 6 and 3.
		assertEquals(7, db.getLatestStockTime());
	}

	@Test
	public void namesOfMissingGoodsComeFromTheDictionary() {
		CacheDatabase db = filled();
		SparseArray<Object> names = new SparseArray<Object>();
		AppUtil.fillGoodsNamesFromList(db, new ArrayList<Integer>(Arrays.asList(1000001, 600519, 999999)), names);
		assertEquals("平安银行", names.get(1000001));
		assertEquals("贵州茅台", names.get(600519));
		// Id 999999 is in no row, so nothing is put for it.
		assertNull(names.get(999999));
		assertEquals("浦发银行", db.queryGoodsName("0600000"));
	}

	@Test
	public void missingNamesOfAListComeFromTheDictionaryWhateverItsOrder() {
		filled();
		CGoods moutai = new CGoods(600519);
		CGoods pingAn = new CGoods(1000001);
		AppUtil.fillMissingNames(RuntimeEnvironment.getApplication(), new Vector<CGoods>(Arrays.asList(moutai, pingAn)));
		assertEquals("贵州茅台", moutai.name);
		assertEquals("平安银行", pingAn.name);
	}

	@Test
	public void blocksOfAStockAndDeletion() {
		CacheDatabase db = filled();
		Cursor c = db.queryBlocks("600000");
		c.moveToFirst();
		assertEquals("银行板块", c.getString(c.getColumnIndex("name")));
		c.close();
		SQLiteDatabase w = db.getWritableDatabase();
		db.deleteStocks(w, new Vector<CacheDatabase.StockItem>(Arrays.asList(stock("0600519", "", "", 0))));
		assertEquals(0, db.searchByCode("600519").size());
	}
}
