/*
 * Runs two timed jobs when it receives the YM_TIMER_SERVICE action, chosen by a bit mask in the
 * "task" extra: 0x01 clears the DataCenter cache, and 0x02 fetches stock and sector changes from
 * the quote server into CacheDatabase. TimerScheduler keeps each job's next due time in the
 * ym_timer_config preferences. initSchedule must run before scheduleTasks, because the due checks
 * and toTimeMillis both use the event time it stores. Each run arms an AlarmManager alarm that
 * resends the action with the next task and time. Response writes finish on worker threads and
 * post back to the main thread, where saveLastUpdate stops the service and records the event time.
 */
package cn.galvizo.level2.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.galvizo.CacheDatabase;
import cn.galvizo.PinyinConverter;

import com.galvizo.data.AppPrefs;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMHttpParam;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时清理缓存并更新本地股票数据的服务
 */
public class YMTimerService extends Service {

	private static final String TAG = YMTimerService.class.getSimpleName();
	private TimerScheduler scheduler = null;
		
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		scheduler = new TimerScheduler(this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent != null ? intent.getAction(): null;
		if ( "com.galvizo.pf.intent.action.YM_TIMER_SERVICE".equals(action) ) {
			boolean isforce = intent.getBooleanExtra("isforce", false);
			// Default 3 sets both bits, so an intent without the extra asks for both jobs.
			int taskid = intent.getIntExtra("task", 3);			
			// Alarms put their scheduled time here. A manual start without it uses the current
			// time.
			long eventtime = intent.getLongExtra("eventtime", System.currentTimeMillis());		
			
			scheduler.initSchedule(eventtime);
			scheduler.scheduleTasks(taskid, isforce);
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Clearing the reference makes the main-thread callbacks from onWriteFinished and
		// saveLastUpdate skip stopSelf once the service is gone.
		scheduler.detachService();
    }

	static final class TimerScheduler {
		
		private static final String CONFIG_NAME							= "ym_timer_config";
		private static final String CONFIG_CLEAR_CACHE_NEXT_TIME		= "clear_cache_next_time";
		private static final String CONFIG_UPDATE_STOCK_NEXT_TIME		= "update_stock_next_time";	
		/**
		 * started is set only when this scheduler sent a stock update. dataLoaded is set by the
		 * first successful database write. saveLastUpdate needs both to be set.
		 */
		private boolean started = false;
		private boolean dataLoaded = false;
		private long eventTime;
		private CacheDatabase dbHelper = null;		
		private Service service;
		
		TimerScheduler(Service service) {
			this.service = service;
			dbHelper = new CacheDatabase(service);
		}
		
		private SharedPreferences getPrefs() {
			return service.getSharedPreferences(CONFIG_NAME, android.content.Context.MODE_PRIVATE);
		}
		
		/**
		 * Returns 0 to 599,999 ms, that is under ten minutes, added on top of a computed due time.
		 */
		private static final int randomOffset() {
			Random r = new Random();
			return r.nextInt(10*60*1000);
		}
		
		/**
		 * A requested job runs if forced, or if the event time is at or after its stored due time.
		 * A missing key reads as -1, so the job is then always due. Afterward exactly one alarm is
		 * armed. If no stock update ran, the service stops now. If one ran, the service is left
		 * running until a write callback stops it.
		 */
		final void scheduleTasks(int tasks, boolean isforce) {
			
			boolean cacheCleared = false;
			if ( (tasks & ( 1 << 0 )) != 0 ) {	/* 0x01 */
				boolean sched = isforce;
				if ( !sched ) {
					long nextTime = getPrefs().getLong(CONFIG_CLEAR_CACHE_NEXT_TIME, -1);
					// Example: with a stored due time of 1000, an event at 999 is not due, and an
					// event at 1000 or later is due.
					sched = eventTime < nextTime ? false: true;
				}
				if ( sched ) {
					DataCenter.getInstance().clearAll();
					// The next clear is set for the next day's 09:15, as toTimeMillis counts it,
					// plus a random offset.
					getPrefs().edit().putLong(CONFIG_CLEAR_CACHE_NEXT_TIME, toTimeMillis(915, true)+randomOffset()).commit();		
					cacheCleared = true;
				} else {
					cacheCleared = false;
				}
			}
			
			boolean stockUpdated = false;
			if ( (tasks & ( 1 << 1 )) != 0 ) {  /* 0x02 */	
				boolean sched = isforce;
				if ( !sched ) {
					long nextTime = getPrefs().getLong(CONFIG_UPDATE_STOCK_NEXT_TIME, -1);
					sched = eventTime < nextTime ? false: true;
				}
				if ( sched ) {
					// The newest stored stock time goes into the request, and the sector request
					// below does the same with the newest sector time.
					int latestTime = dbHelper.getLatestStockTime();
					YMHttpParam param = new YMHttpParam("http://m.quotes.example/getinfo/getstock.aspx?time="+latestTime);
					DataServiceClient client = DataServiceClient.getInstance();
					// When no client instance exists, the request is skipped, and its response
					// handler never runs.
					if ( client != null ) {
						client.sendHttpParamWithRetry(param, new ResultHandler() {
							@Override
							public void onSuccess(Bundle data) {
								String result = data.getString("text");
								onStockListResponse(result);
							}
						});
					}					
					latestTime = dbHelper.getLatestBkTime();
					param = new YMHttpParam("http://m.quotes.example/getinfo/getstock.aspx?flag=b&time="+latestTime);
					client = DataServiceClient.getInstance();
					if ( client != null) {
						client.sendHttpParamWithRetry(param, new ResultHandler() {
							@Override
							public void onSuccess(Bundle data) {
								String result = data.getString("text");
								onStockBKResponse(result);
							}
						});
					}
					// The next due time is saved as soon as the requests are sent, before either
					// response arrives.
					getPrefs().edit().putLong(CONFIG_UPDATE_STOCK_NEXT_TIME, toTimeMillis(930, true)+randomOffset()).commit();	
					stockUpdated = true;
					// saveLastUpdate saves and stops only after this run has started an update.
					started = true;
				} else {
					stockUpdated = false;
				}
			}
			
			if ( !stockUpdated ) {		
				if ( !cacheCleared ) {
					// No stock update and no clear means the clear job was not due. Re-arm for its
					// stored time with task 0x01 only.
					long t = getPrefs().getLong(CONFIG_CLEAR_CACHE_NEXT_TIME, 0);
					
					AlarmManager am = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
					Intent i = new Intent("com.galvizo.pf.intent.action.YM_TIMER_SERVICE");
					i.setPackage(service.getPackageName());
					int taskid = 1 << 0; /* 0x01 */
					i.putExtra("task", taskid);
					i.putExtra("eventtime", t);
					// The action, package and request code are the same every time, so this
					// PendingIntent matches any earlier one. FLAG_UPDATE_CURRENT swaps in the new
					// extras, and AlarmManager.set replaces the pending alarm.
					PendingIntent p = PendingIntent.getService(service, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					// An RTC alarm does not wake the device. If the device is asleep at that time,
					// the alarm fires when it next wakes.
					am.set(AlarmManager.RTC, t, p);
				} else {
					// The cache was cleared but no stock update ran, so the next alarm targets the
					// stock job's stored due time.
					long t = getPrefs().getLong(CONFIG_UPDATE_STOCK_NEXT_TIME, 0);
					
					AlarmManager am = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
					Intent i = new Intent("com.galvizo.pf.intent.action.YM_TIMER_SERVICE");
					i.setPackage(service.getPackageName());
					int taskid = 1 << 1; /* 0x02 */
					i.putExtra("task", taskid);
					i.putExtra("eventtime", t);
					PendingIntent p = PendingIntent.getService(service, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					am.set(AlarmManager.RTC, t, p);
				}
				service.stopSelf();
			} else {
				// This time has no random offset. If the stored clear time has one, the run at
				// this time finds the clear job not yet due and re-arms for the stored time.
				long t = toTimeMillis(915, true);
				
				AlarmManager am = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
				Intent i = new Intent("com.galvizo.pf.intent.action.YM_TIMER_SERVICE");
				i.setPackage(service.getPackageName());
				int taskid = 1 << 0;
				i.putExtra("task", taskid);
				i.putExtra("eventtime", t);
				
				PendingIntent p = PendingIntent.getService(service, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				am.set(AlarmManager.RTC, t, p);
			}
		}
		
		final void detachService() {
			service = null;
		}
		
		/**
		 * Stores the event time and seeds only missing due times. The clear time becomes today's
		 * 09:15 if the event is before 09:15, and otherwise the next day's 09:15 with no offset.
		 * Example: an event at 08:00 gives today 09:15, and 10:00 gives the next day. The stock
		 * time always becomes the event day's 09:30 plus a random offset.
		 */
		final void initSchedule(long eventTime) {
			this.eventTime = eventTime;
			SharedPreferences pf = getPrefs();
			if ( !pf.contains(CONFIG_CLEAR_CACHE_NEXT_TIME) ) {
				SharedPreferences.Editor editor = pf.edit();
				boolean before0915 = false;
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(eventTime);
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int min = c.get(Calendar.MINUTE);
				if ( hour > 9 || ( hour == 9 && min >= 15 ) ) {
					before0915 = false;
				} else {
					before0915 = true;
				}
				editor.putLong(CONFIG_CLEAR_CACHE_NEXT_TIME, toTimeMillis(915, before0915?false:true));				
				editor.commit();
			}
			if ( !pf.contains(CONFIG_UPDATE_STOCK_NEXT_TIME) ) {
				SharedPreferences.Editor editor = pf.edit();
				editor.putLong(CONFIG_UPDATE_STOCK_NEXT_TIME, toTimeMillis(930, false)+randomOffset());
				editor.commit();
			}
		}
		
		/**
		 * Parses on a new thread and sorts each entry by its "f" field into add, update or delete.
		 * Entries with another "f" or none are dropped. A null or empty reply ends the thread with
		 * no callback. A JSONException partway keeps the entries parsed before it and still writes
		 * them.
		 */
		final void onStockListResponse(final String json) {
			new Thread(new Runnable() {
				@Override public void run() {
					Vector<CacheDatabase.StockItem> v_delete = new Vector<CacheDatabase.StockItem>();
					Vector<CacheDatabase.StockItem> v_add = new Vector<CacheDatabase.StockItem>();
					Vector<CacheDatabase.StockItem> v_update = new Vector<CacheDatabase.StockItem>();
					if ( json != null ) {
						try {
							if (json == null || json.length() == 0) { 
								return; 
							}
							JSONArray jarray = new JSONArray(json);
							for ( int i = 0; i < jarray.length(); ++i ) {
								JSONObject jobj = jarray.getJSONObject(i);
								CacheDatabase.StockItem item = new CacheDatabase.StockItem();
								// Removes ASCII spaces and the full-width space from the name.
								if (jobj.has("n")) item.name =jobj.getString("n").replaceAll(" ", "").replaceAll("　", "");			
								if (jobj.has("c")) item.code = jobj.getString("c").trim();
								if (jobj.has("t")) item.time = Integer.parseInt(jobj.getString("t").trim());
								String[] pinyin = PinyinConverter.toPinyin(item.name);
								String pinyinfirsts = "";								
								// Joins the pinyin parts with commas and no trailing comma, so
								// ["a","b"] gives "a,b".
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
						boolean saved = false;
						try {
							SQLiteDatabase db = dbHelper.getWritableDatabase();
							dbHelper.applyStocks(db, v_add, v_delete, v_update);
							saved = true;
						} catch(Exception e) {}
						// Reports the result to the main thread. A successful write may stop the
						// service there, and a failed one stops it.
						onWriteFinished(saved);
					}
				} 
			}).start();
		}
		
		/**
		 * Posts to the main thread so dataLoaded and saveLastUpdate run on the same thread as
		 * detachService. A failed write marks nothing loaded and stops the service instead.
		 */
		final void onWriteFinished(final boolean written) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override public void run() {
					if ( written ) {
						dataLoaded = true;
						saveLastUpdate();
					} else if ( service != null ) {
						service.stopSelf();
					}
				}
			});
		}
		
		/**
		 * Same flow as the stock handler, with fields s, b and t. Only "add" and "delete" entries
		 * are kept.
		 */
		final void onStockBKResponse(final String json) {
			new Thread(new Runnable() {
				
				
				@Override 
				public void run() {	
					SQLiteDatabase db ;			
					if ( json != null ) {
						Vector<CacheDatabase.BkItem> v_add = new Vector<CacheDatabase.BkItem>();
						Vector<CacheDatabase.BkItem> v_delete = new Vector<CacheDatabase.BkItem>();
						try {
							if (json == null || json.length() == 0) { return; }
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
						// The database is opened before the try, so a failure here ends the thread
						// without a callback. Only applyBks failures are reported as a failed
						// write.
						db = dbHelper.getWritableDatabase();				
						boolean saved = false;
						try {
							
							dbHelper.applyBks(db, v_add, v_delete);
							saved = true;
						} catch(Exception e) {			
						}
						onWriteFinished(saved);
					}
				} 
			}).start();
		}
		
		/**
		 * t is HHMM, so 915 means 09:15 and 930 means 09:30, on the event's date. With nextday,
		 * Friday (6) moves 7-6+1 = 2 days, to Sunday. Saturday moves 1 day, also to Sunday, and
		 * any other day moves 1 day. Seconds are zeroed, and milliseconds stay as in eventTime.
		 */
		private long toTimeMillis(int t, boolean nextday) {
			Calendar c = Calendar.getInstance();			
			c.setTimeInMillis(eventTime);			
			if ( nextday ) {
				int dayofweek = c.get(Calendar.DAY_OF_WEEK);
				if ( dayofweek >= Calendar.FRIDAY ) {
					c.add(Calendar.DAY_OF_YEAR, (Calendar.SATURDAY-dayofweek+1));
				} else {
					c.add(Calendar.DAY_OF_YEAR, 1);				
				}
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_YEAR);
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, month);
				c.set(Calendar.DAY_OF_YEAR, day);
			}
			
			c.set(Calendar.HOUR_OF_DAY, t/100);
			c.set(Calendar.MINUTE, t%100);
			c.set(Calendar.SECOND, 0);
			return c.getTimeInMillis();
		}
		
		/**
		 * Both write callbacks can reach this method, so it may run twice and save the same value
		 * again. The time is formatted in the default time zone, and an event time of 0 or less
		 * skips the save.
		 */
		final void saveLastUpdate() {
			if ( started && dataLoaded && service != null ) {
				service.stopSelf();				
				SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if ( eventTime > 0 ) {
					CUserInfo ui = DataCenter.getInstance().getUserInfo();
					ui.stockListTime = dateformat.format(new java.util.Date(eventTime));
					AppPrefs.getInstance().saveCache(ui);
				}
			}
		}
	}
}
