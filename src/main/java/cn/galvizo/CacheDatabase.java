package cn.galvizo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvizo.data.quote.CGoods;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The local stock dictionary: stocks (code, name, pinyin initials, update time) and which sectors
 * (blocks) each stock belongs to. YMTimerService and YMUpdateLocalStocksService keep it up to
 * date from the server's getstock.aspx list; the search and name lookups read it. Codes are
 * compared as numbers, so "0600000" and 600000 are the same stock.
 */
public class CacheDatabase extends SQLiteOpenHelper {

	/** A stock of the list: name, code (text), server time and comma-joined pinyin initials. */
	public static final class StockItem {
		public String name;
		public String code;
		public int time;
		public String pinyin;
	}

	/** The stock stockCode belongs to the sector bkCode. */
	public static final class BkItem {
		public String stockCode;
		public String bkCode;
		public int time;
	}

	public CacheDatabase(Context context) {
		super(context, "stock_cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists stock(code text primary key, name text, time integer, pinyin text)");
		db.execSQL("create table if not exists bk(stockcode text, bkcode text, time integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public int getLatestStockTime() {
		return latestTime("stock");
	}

	public int getLatestBkTime() {
		return latestTime("bk");
	}

	private int latestTime(String table) {
		Cursor c = getReadableDatabase().rawQuery("select max(time) from " + table, null);
		int time = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return time;
	}

	public void addStocks(SQLiteDatabase db, Vector<StockItem> items) {
		for (StockItem item : items) {
			db.execSQL("insert or replace into stock(code, name, time, pinyin) values(?, ?, ?, ?)",
					new Object[] {item.code, item.name, item.time, item.pinyin});
		}
	}

	public void updateStocks(SQLiteDatabase db, Vector<StockItem> items) {
		addStocks(db, items);
	}

	public void deleteStocks(SQLiteDatabase db, Vector<StockItem> items) {
		for (StockItem item : items) {
			db.execSQL("delete from stock where cast(code as integer)=cast(? as integer)", new Object[] {item.code});
		}
	}

	public void addBks(SQLiteDatabase db, Vector<BkItem> items) {
		for (BkItem item : items) {
			db.execSQL("insert into bk(stockcode, bkcode, time) values(?, ?, ?)",
					new Object[] {item.stockCode, item.bkCode, item.time});
		}
	}

	public void deleteBks(SQLiteDatabase db, Vector<BkItem> items) {
		for (BkItem item : items) {
			db.execSQL("delete from bk where cast(stockcode as integer)=cast(? as integer)"
					+ " and cast(bkcode as integer)=cast(? as integer)", new Object[] {item.stockCode, item.bkCode});
		}
	}

	/** A stock update's added, deleted and updated entries, in one transaction: committed together or not at all. */
	public void applyStocks(SQLiteDatabase db, Vector<StockItem> add, Vector<StockItem> delete, Vector<StockItem> update) {
		db.beginTransaction();
		try {
			addStocks(db, add);
			deleteStocks(db, delete);
			updateStocks(db, update);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** A sector update's added and deleted entries, in one transaction: committed together or not at all. */
	public void applyBks(SQLiteDatabase db, Vector<BkItem> add, Vector<BkItem> delete) {
		db.beginTransaction();
		try {
			addBks(db, add);
			deleteBks(db, delete);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Cursor of the stocks with these codes, columns code and name. */
	public Cursor queryByCodes(List<Integer> codes) {
		StringBuilder in = new StringBuilder();
		String[] args = new String[codes.size()];
		for (int i = 0; i < args.length; i++) {
			in.append(i == 0 ? "?" : ",?");
			args[i] = String.valueOf(codes.get(i));
		}
		return getReadableDatabase().rawQuery(
				"select code, name from stock where cast(code as integer) in (" + in + ")", args);
	}

	/** The name of the stock with this code, or null. */
	public String queryGoodsName(String code) {
		Cursor c = getReadableDatabase().rawQuery(
				"select name from stock where cast(code as integer)=cast(? as integer)", new String[] {code});
		String name = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return name;
	}

	/** Cursor of the sectors the stock belongs to, columns code and name. */
	public Cursor queryBlocks(String goodsId) {
		return getReadableDatabase().rawQuery("select s.code as code, s.name as name from bk b, stock s"
				+ " where cast(b.stockcode as integer)=cast(? as integer)"
				+ " and cast(s.code as integer)=cast(b.bkcode as integer)", new String[] {goodsId});
	}

	/** Stocks whose code contains key. */
	public ArrayList<CGoods> searchByCode(String key) {
		return search("code like ?", new String[] {"%" + key + "%"});
	}

	/** Stocks whose name or pinyin initials contain key. */
	public ArrayList<CGoods> searchByName(String key) {
		String like = "%" + key + "%";
		return search("name like ? or pinyin like ?", new String[] {like, like.toLowerCase()});
	}

	private ArrayList<CGoods> search(String where, String[] args) {
		ArrayList<CGoods> results = new ArrayList<CGoods>();
		Cursor c = getReadableDatabase().rawQuery("select code, name from stock where " + where + " order by code", args);
		while (c.moveToNext()) {
			results.add(new CGoods(Integer.parseInt(c.getString(0)), c.getString(1)));
		}
		c.close();
		return results;
	}
}
