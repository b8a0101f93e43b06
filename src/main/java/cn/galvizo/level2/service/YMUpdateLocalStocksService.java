/*
 * A sticky service that fetches stock and sector changes from the quote server at a fixed
 * interval. Each start reads the interval extra and restarts a one-minute countdown to
 * refreshTask. refreshTask sends both requests with the newest stored times and then reposts
 * itself after refreshInterval. Non-empty replies other than "[]" go to worker threads. These
 * parse the JSON and write it to CacheDatabase under a lock on the service class, closing the
 * database after each batch.
 */
package cn.galvizo.level2.service;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.galvizo.CacheDatabase;
import cn.galvizo.PinyinConverter;

import com.galvizo.pack.param.json.YMHttpParam;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YMUpdateLocalStocksService extends Service {
	/**
	 * In milliseconds: 30 × 60 × 1000 = 1,800,000, which is 30 minutes.
	 */
	private long refreshInterval = 30 * 60 * 1000;
	private CacheDatabase dbHelper = null;	
	/**
	 * Made with the creating thread's looper, which for a Service is the main thread, so
	 * refreshTask runs there.
	 */
	private Handler handler = new Handler();
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (dbHelper == null) {
			dbHelper = new CacheDatabase(this);
		}
		
		if (intent != null) {
			// An intent without the extra falls back to 30 minutes. A null intent, as in a sticky
			// restart, keeps the current value.
			refreshInterval = intent.getLongExtra("KEY_UPDATE_REFRESH_TIME", 30 * 60 * 1000);
		}
		
		// Removing any queued run first stops repeated starts from stacking copies of the task.
		handler.removeCallbacks(refreshTask);		
		handler.postDelayed(refreshTask, 60 * 1000);
		
		// If the process is killed, the system restarts the service with a null intent.
		return START_STICKY;
	}
	
	/** 拉取股票与板块的增量数据，并按刷新间隔重新调度 */
	private Runnable refreshTask = new Runnable() {	
		@Override
		public void run() {
			int latestTime = dbHelper.getLatestStockTime();
			YMHttpParam param = new YMHttpParam("http://m.quotes.example/getinfo/getstock.aspx?time="+latestTime);
			DataServiceClient client = DataServiceClient.getInstance();
			if ( client != null ) {
				client.sendHttpParamWithRetry(param, new ResultHandler() {			
					@Override
					public void onSuccess(Bundle data) {
						String result = data.getString("text");
						// Skips an empty reply and a bare "[]", which would add nothing.
						if (!TextUtils.isEmpty(result)) {
							if (!result.equals("[]"))
								new StockUpdateThread(result).start();
						}	
					}
				});
			}
			
			latestTime = dbHelper.getLatestBkTime();
			param = new YMHttpParam("http://m.quotes.example/getinfo/getstock.aspx?flag=b&time="+latestTime);

			client = DataServiceClient.getInstance();
			if ( client != null ) {
				client.sendHttpParamWithRetry(param, new ResultHandler() {
					@Override
					public void onSuccess(Bundle data) {
						String result = data.getString("text");
						if (!TextUtils.isEmpty(result)) {
							if (!result.equals("[]"))
								new BkUpdateThread(result).start();
						}			
					}
				});
			}
			
			// Reposts right away without waiting for the replies, which arrive asynchronously.
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, refreshInterval);		
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further runs. Threads that have already started keep running.
		handler.removeCallbacks(refreshTask);
		dbHelper = null;
	}
	
	/**
	 * Sorts entries by "f" into add, update or delete, and drops any other value. A JSONException
	 * partway keeps the entries parsed before it.
	 */
	final class StockUpdateThread extends Thread{			
		private String json;
		public StockUpdateThread(String json) {
			this.json = json;
		}
		@Override
		public void run() {						
			Vector<CacheDatabase.StockItem> v_delete = new Vector<CacheDatabase.StockItem>();
			Vector<CacheDatabase.StockItem> v_add = new Vector<CacheDatabase.StockItem>();
			Vector<CacheDatabase.StockItem> v_update = new Vector<CacheDatabase.StockItem>();
			try {				
				JSONArray jarray = new JSONArray(json);
				for ( int i = 0; i < jarray.length(); ++i ) {
					JSONObject jobj = jarray.getJSONObject(i);
					CacheDatabase.StockItem item = new CacheDatabase.StockItem();
					if (jobj.has("n")) item.name =jobj.getString("n").replaceAll(" ", "").replaceAll("　", "");					
					if (jobj.has("c")) item.code = jobj.getString("c").trim();
					if (jobj.has("t")) item.time = Integer.parseInt(jobj.getString("t").trim());
					String[] pinyin = PinyinConverter.toPinyin(item.name);
					String pinyinfirsts = "";					
					for(int i1=0;i1<pinyin.length;i1++){
						if(i1 == pinyin.length-1){
							pinyinfirsts += pinyin[i1];
						}else{
							pinyinfirsts += pinyin[i1]+",";
						}
					}
					item.pinyin =pinyinfirsts;
					String f = null;
					if (jobj.has("f")) f = jobj.getString("f").trim();
					if ("add".equals(f)) { v_add.add(item); } else if ("update".equals(f)) { v_update.add(item); } else if ("delete".equals(f)) { v_delete.add(item); }
				}
			} catch ( JSONException e ) {}
	
			try {
				// The class lock makes stock and sector batches write one after another, even
				// across service instances. Any write error is ignored.
				synchronized (YMUpdateLocalStocksService.class) {
				SQLiteDatabase db = dbHelper.getWritableDatabase();			
				dbHelper.applyStocks(db, v_add, v_delete, v_update);
				db.close();
				}
				
			} catch(Exception e) {
				
			}		
		}
	}

	/**
	 * Only "add" and "delete" entries are kept, and the write uses the same class lock as stock
	 * updates.
	 */
	final class BkUpdateThread extends Thread{			
		private String json;
		public BkUpdateThread(String json){
			this.json = json;
		}	
		
		@Override
		public void run() {
			Vector<CacheDatabase.BkItem> v_add = new Vector<CacheDatabase.BkItem>();	
			Vector<CacheDatabase.BkItem> v_delete = new Vector<CacheDatabase.BkItem>();
			try {					
				JSONArray jarray = new JSONArray(json);				
				for ( int i = 0; i < jarray.length(); ++i ) {	
					JSONObject jobj = jarray.getJSONObject(i);					
					CacheDatabase.BkItem item = new CacheDatabase.BkItem();
					
					if (jobj.has("s")) item.stockCode = jobj.getString("s").trim();	
					if (jobj.has("b")) item.bkCode = jobj.getString("b").trim();
					if (jobj.has("t")) item.time = Integer.parseInt(jobj.getString("t").trim());			
					String f = null;
					if (jobj.has("f")) f = jobj.getString("f").trim();
					if ("add".equals(f)) { v_add.add(item); } else if ("delete".equals(f)) { v_delete.add(item); }
				}
			} catch ( JSONException e ) {}
			
			try{
				synchronized (YMUpdateLocalStocksService.class) {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				
				dbHelper.applyBks(db, v_add, v_delete);
				db.close();
				}
			} catch(Exception e){				
				
			}
			
		}
	}
}
