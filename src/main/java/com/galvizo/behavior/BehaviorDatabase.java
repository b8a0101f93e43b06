/*
 * Stores page-transition and event records in a local SQLite database and uploads them
 * gzip-compressed through DataServiceConnector. Page inserts, uploads and post-upload deletes run
 * on a three-thread pool, while saveEvent inserts on the calling thread. Every database use is
 * bracketed by openDatabase and closeDatabase, a shared counter that opens the handle on first use
 * and closes it when the count returns to zero. uploadPending reads both tables in id order into
 * one JSON payload, remembers the highest ids read, and passes the payload to a main-looper
 * handler. The handler posts it, and the success callback for recordUrl sends message 0, which
 * deletes rows up to those ids. User info goes through the same postData path but never leads to a
 * delete.
 */
package com.galvizo.behavior;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.galvizo.RequestParams;
import cn.galvizo.dataservice.DataServiceConnector;
import cn.galvizo.dataservice.RequestHandler;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库
 */
public final class BehaviorDatabase extends SQLiteOpenHelper {

	private Context context;

	/**
	 * Runs database work off the caller's thread; up to three tasks can run at once, so inserts,
	 * reads and deletes may overlap.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * Handle returned by openDatabase; it is static, so it is a single slot shared by every
	 * instance of the helper.
	 */
	private static SQLiteDatabase currentDb = null;

	/**
	 * Number of callers currently holding the database; each openDatabase raises it by one and
	 * each closeDatabase lowers it by one, so the two calls must be paired.
	 */
	private AtomicInteger openCount = new AtomicInteger();

	/**
	 * Highest page and event ids included in the last upload.
	 */
	private volatile long sentPageId;
	/**
	 * Written by the upload task and read by the delete task, hence volatile; both stay 0 before
	 * any upload, which matches no AUTOINCREMENT id because those start at 1.
	 */
	private volatile long sentEventId;

	// 表名
	public static final String TABLE_EVENT = "table_event";
	public static final String TABLE_PAGE = "table_page";

	public BehaviorDatabase(Context context) {
		// Schema version 8; an installed database with an older version goes through onUpgrade,
		// which drops stored records instead of migrating them.
		super(context, "userBehavior.db", null, 8);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Times and duration are stored as the text produced by the record objects; id gives the
		// insertion order that the upload and the delete rely on.
		db.execSQL("create table if not exists " + TABLE_PAGE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + "SourceView TEXT, TargetView TEXT, "
				+ "EnterTime CHAR(32), QuitTime CHAR(32), Duration CHAR(32), Attribute TEXT); ");
		db.execSQL("create table if not exists " + TABLE_EVENT + " (id INTEGER PRIMARY KEY AUTOINCREMENT," + "EventId TEXT, EventDate TEXT," + "Attribute TEXT);");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any records not yet sent are discarded here, then both tables are recreated with the
		// same schema as onCreate.
		db.execSQL("DROP TABLE if exists " + TABLE_EVENT);
		db.execSQL("DROP TABLE if exists " + TABLE_PAGE);
		db.execSQL("create table if not exists " + TABLE_PAGE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + "SourceView TEXT, TargetView TEXT, "
				+ "EnterTime CHAR(32), QuitTime CHAR(32), Duration CHAR(32), Attribute TEXT); ");
		db.execSQL("create table if not exists " + TABLE_EVENT + " (id INTEGER PRIMARY KEY AUTOINCREMENT," + "EventId TEXT, EventDate TEXT," + "Attribute TEXT);");

	}

	// -------------------------------------------------------------------------------------
	// 界面跳转
	// -------------------------------------------------------------------------------------
	public final void savePage(final PageBehavior behavior) {

		// The behavior's getters are called when the task runs, not when savePage is called.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				ContentValues values = new ContentValues();
				values.put("SourceView", behavior.getFromPage());
				values.put("TargetView", behavior.getCurrentPage());
				values.put("EnterTime", behavior.getStartTimeText());
				values.put("QuitTime", behavior.getEndTimeText());
				values.put("Duration", behavior.getDurationText());
				values.put("Attribute", behavior.getText());

				// Paired with closeDatabase below, so the counter returns to its previous value.
				currentDb = openDatabase();
				currentDb.insert(TABLE_PAGE, null, values);
				closeDatabase();
			}
		});

	}

	public synchronized SQLiteDatabase openDatabase() {
		// Only the caller that moves the count from 0 to 1 opens the database; later callers reuse
		// the same handle. Example: two overlapping tasks raise the count to 2, and the handle
		// closes only after both release it.
		if (openCount.incrementAndGet() == 1) {
			currentDb = getWritableDatabase();
		}

		return currentDb;
	}

	public synchronized void closeDatabase() {
		// Synchronized together with openDatabase, so a close cannot interleave with the open
		// check.
		if (openCount.decrementAndGet() == 0) {
			currentDb.close();
		}
	}

	// -------------------------------------------------------------------------------------
	// 事件统计
	// -------------------------------------------------------------------------------------
	public final void saveEvent(TimedRecord event) {
		// Unlike savePage, this insert runs on the thread that calls it.
		ContentValues values = new ContentValues();
		values.put("EventId", event.getName());
		values.put("EventDate", event.getTimeText());
		values.put("Attribute", event.getNote());

		currentDb = openDatabase();
		currentDb.insert(TABLE_EVENT, null, values);
		closeDatabase();
	}

	// -------------------------------------------------------------------------------------
	// 上传用户信息接口
	// -------------------------------------------------------------------------------------
	public final void saveUserInfo(JSONObject userInfo) {
		Log.i("UserAsy", "UserInfo = " + userInfo.toString());

		// Posted straight away; the success callback deletes rows only for recordUrl, so sending
		// user info leaves both tables untouched.
		postData(userInfo.toString(), BehaviorTracker.userInfoUrl);

	}

	// -------------------------------------------------------------------------------------
	// 上传用户行为接口
	// -------------------------------------------------------------------------------------
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(Looper.getMainLooper()) {

		// Runs on the main looper. Code 0 deletes uploaded rows on the pool, code 1 posts msg.obj
		// to recordUrl, and code 2 posts msg.obj to userInfoUrl.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Default target; case 1 replaces it before falling into the post.
			String url = BehaviorTracker.userInfoUrl;
			Object urlInfo = msg.obj;

			switch (msg.what) {
			// 用户行为发送成功后清空本地记录
			case 0:
				executor.execute(new Runnable() {

					@Override
					public void run() {
						// Runs on the pool so the delete does not block the main looper.
						currentDb = openDatabase();
						Log.i("UserAsy", "send behavior Success!");
						// Clears only the rows that were sent.
						currentDb.delete(TABLE_PAGE, "id <= ?", new String[] { String.valueOf(sentPageId) });
						currentDb.delete(TABLE_EVENT, "id <= ?", new String[] { String.valueOf(sentEventId) });
						closeDatabase();
					}
				});

				break;

			// 发送用户行为信息（继续执行 case 2）
			case 1:
				url = BehaviorTracker.recordUrl;
			// 发送数据
			case 2:
				// msg.obj must be set for codes 1 and 2; uploadPending always supplies the JSON
				// string.
				postData(urlInfo.toString(), url);
				break;

			default:
				break;
			}
		}

	};

	public final void uploadPending() {

		// The database is opened once in this task and released in finally, even when building the
		// JSON fails.
		executor.execute(new Runnable() {

			@Override
			public void run() {
				JSONObject upload = new JSONObject();
				Cursor page = null;
				Cursor event = null;
				// These stay 0 when a table is empty, so the later delete for that table matches
				// no rows.
				long maxPageId = 0;
				long maxEventId = 0;
				try {

					upload.put("userId", BehaviorTracker.userId);
					upload.put("guid", BehaviorTracker.instance.guid);
					upload.put("version", BehaviorTracker.version);
					upload.put("systemversion", BehaviorTracker.instance.systemVersion);
					upload.put("productid", BehaviorTracker.productId);
					upload.put("platformid", BehaviorTracker.platformId);

					// records is attached before it is filled; org.json keeps the reference, so
					// rows added to the arrays later still appear in upload.
					JSONObject records = new JSONObject();
					upload.put("data", records);

					// Each row is sent as a positional array whose order must match its key array.
					// Example: a page row becomes [SourceView, TargetView, EnterTime, QuitTime,
					// Duration, Attribute].
					JSONArray pageKey = new JSONArray();
					JSONArray eventKey = new JSONArray();
					JSONArray pageInfo = new JSONArray();
					JSONArray eventInfo = new JSONArray();

					pageKey.put("SourceView");
					pageKey.put("TargetView");
					pageKey.put("EnterTime");
					pageKey.put("QuitTime");
					pageKey.put("Duration");
					pageKey.put("Attribute");

					eventKey.put("EventId");
					eventKey.put("EventDate");
					eventKey.put("Attribute");

					records.put("pagekey", pageKey);
					records.put("eventkey", eventKey);
					records.put("pagevalue", pageInfo);
					records.put("eventvalue", eventInfo);

					currentDb = openDatabase();
					// Ascending id order leaves maxPageId holding the highest id once the loop
					// ends.
					page = currentDb.rawQuery("select * from " + TABLE_PAGE + " order by id asc;", new String[] {});
					if (page != null && page.getCount() > 0) {
						// 行为事件
						int SourceViewid = page.getColumnIndex("SourceView");
						int TargetViewid = page.getColumnIndex("TargetView");
						int EnterTimeid = page.getColumnIndex("EnterTime");
						int QuitTimeid = page.getColumnIndex("QuitTime");
						int Durationid = page.getColumnIndex("Duration");
						int Attributeid = page.getColumnIndex("Attribute");
						int pageIdColumn = page.getColumnIndex("id");

						while (page.moveToNext()) {

							JSONArray info = new JSONArray();

							maxPageId = page.getLong(pageIdColumn);
							String SourceView = page.getString(SourceViewid);
							String TargetView = page.getString(TargetViewid);
							String EnterTime = page.getString(EnterTimeid);
							String QuitTime = page.getString(QuitTimeid);
							String Duration = page.getString(Durationid);
							String Attribute = page.getString(Attributeid);

							info.put(SourceView);
							info.put(TargetView);
							info.put(EnterTime);
							info.put(QuitTime);
							info.put(Duration);
							info.put(Attribute);

							pageInfo.put(info);
						}
					}

					// Same ascending order, so maxEventId ends as the highest event id read.
					event = currentDb.rawQuery("select * from " + TABLE_EVENT + " order by id asc;", new String[] {});
					if (event != null && event.getCount() > 0) {
						// 事件统计
						int Eventid = event.getColumnIndex("EventId");
						int EventDateid = event.getColumnIndex("EventDate");
						int Attributeid = event.getColumnIndex("Attribute");
						int eventIdColumn = event.getColumnIndex("id");

						while (event.moveToNext()) {

							JSONArray info = new JSONArray();

							maxEventId = event.getLong(eventIdColumn);
							String EventId = event.getString(Eventid);
							String EventDate = event.getString(EventDateid);
							String Attribute = event.getString(Attributeid);

							info.put(EventId);
							info.put(EventDate);
							info.put(Attribute);

							eventInfo.put(info);
						}
					}

					// what 1 makes the handler post to recordUrl; on success it then sends what 0,
					// which clears the sent rows.
					sentPageId = maxPageId;
					// Set before sending, so the delete uses the ids read in this pass; rows
					// inserted after the queries have higher ids and survive the delete.
					sentEventId = maxEventId;
					Message msg = new Message();
					msg.what = 1;
					msg.obj = upload.toString();
					handler.sendMessage(msg);

					Log.i("UserAsy", "pageInfo = " + upload.toString());

				} catch (JSONException e) {
					// On a JSON error no message is sent, so nothing is uploaded or deleted.
					e.printStackTrace();
				} finally {
					if (page != null) {
						page.close();
					}

					if (event != null) {
						event.close();
					}

					// Releases the openDatabase taken above.
					closeDatabase();
				}
			}
		});

	}

	/**
	 * Gzips the UTF-8 bytes of data and sends them as the raw request body; null or empty data
	 * sends an empty body. Returns false only when building or starting the request throws, since
	 * onError does nothing.
	 */
	private boolean postData(String data, final String url) {
		boolean flag = true;

		try {
			RequestParams params = new RequestParams();

			byte[] contents = null;
			if (data != null && data.length() != 0) {
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				GZIPOutputStream gout = new GZIPOutputStream(bout);
				byte[] bytes = data.getBytes("UTF-8");
				gout.write(bytes, 0, bytes.length);
				// Closing the gzip stream writes its trailer, so toByteArray must come after it.
				gout.close();

				contents = bout.toByteArray();
			} else {
				contents = new byte[0];
			}

			params.rawBody = contents;

			// The body travels in params.rawBody, and completion is reported through the callbacks
			// below.
			DataServiceConnector.instance.get(url, params, new RequestHandler() {

				@Override
				public void onSuccess(Bundle data) {

					// Only a record upload leads to deleting the sent rows; a successful user-info
					// post does nothing further.
					if (url == BehaviorTracker.recordUrl) {
						handler.sendEmptyMessage(0);
					}
				}

				@Override
				public void onError(Bundle data) {

				}

				@Override
				public void onStart() {

				}

				@Override
				public void onFinish() {

				}
			});

		} catch (Exception e) {
			flag = false;
		}

		return flag;
	}
}
