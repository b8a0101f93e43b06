/*
 * Buffers page-behavior records in a local SQLite table and uploads them in batches as
 * gzip-compressed JSON. addRecord hands each record to one looper thread, which does every insert
 * and runs the batch check. Until that thread has a Handler, records wait in the static
 * pendingRecords list, and the thread drains that list on start-up. The sending column tracks a
 * batch in flight: rows are set to 1 before the upload, deleted on success, and reset to 0 on
 * error or when a five-minute give-up timer fires. The shared database handle closes ten seconds
 * after the last getDatabase call.
 */
package com.galvizo.behavior;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.galvizo.GzipUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;

import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class BehaviorDbHelper extends SQLiteOpenHelper {

	private static HashMap<String, String> paramCache = new HashMap<String, String>();

	/**
	 * Holding list for records that arrive before the worker's Handler exists; its monitor also
	 * orders handler creation against addRecord.
	 */
	private static ArrayList<BehaviorRecord> pendingRecords = new ArrayList<BehaviorRecord>();
	/**
	 * Created by the first addRecord call, and every later record goes through this same instance.
	 */
	private static BehaviorDbHelper instance = null;

	private Context context;
	private DbWorkerThread worker;
	/**
	 * Opened on demand by getDatabase and set back to null when the release message closes it.
	 */
	private SQLiteDatabase database = null;
	/**
	 * In-memory copy of the commit_ts preference; 0 means it has not been read yet, so the batch
	 * check loads it from SharedPreferences before comparing.
	 */
	private long lastCommitTime = 0;

	private BehaviorDbHelper(Context context) {
		super(context, "behavior.db", null, 1);

		this.context = context;

		// The worker starts inside this lock, and its run method takes the same lock first, so run
		// cannot reach getDatabase (which reads worker) until worker has been assigned here.
		synchronized (pendingRecords) {
			worker = new DbWorkerThread(this);

		}
	}

	/**
	 * container is passed on as the Context for the database helper and its preferences.
	 */
	public static void addRecord(CStock container, BehaviorRecord record) {

		// markEnd runs on the caller's thread before the record is queued or buffered.
		record.markEnd();

		if (instance == null) {
			instance = new BehaviorDbHelper(container);
		}

		BehaviorDbHelper db = instance;

		// Checking the handler under the lock means either the message goes to the live handler or
		// the record lands in pendingRecords before the worker's locked start-up drains it, so no
		// record falls between the two.
		synchronized (pendingRecords) {

			Handler handler = db.worker.getHandler();

			if (handler != null) {
				Message message = handler.obtainMessage(
						DbHandler.MESSAGE_PENDING, record);
				handler.sendMessage(message);
			} else {
				pendingRecords.add(record);
			}
		}
	}

	/**
	 * Runs on the worker's looper, one message at a time, so inserts, batching, release and
	 * give-up never run at the same moment on this thread.
	 */
	private static final class DbHandler extends Handler {

		/**
		 * RELEASE closes the idle handle, PENDING inserts one record and runs the batch check, and
		 * GIVE_UP returns an unanswered batch to the unsent state.
		 */
		private static final int MESSAGE_RELEASE = 1;
		private static final int MESSAGE_PENDING = 0;
		private static final int MESSAGE_GIVE_UP = 2;

		BehaviorDbHelper owner;

		public DbHandler(Looper looper, BehaviorDbHelper owner) {
			super(looper);

			this.owner = owner;

		}

		@Override
		public final void handleMessage(Message msg) {

			SQLiteDatabase database;

			switch (msg.what) {
			case MESSAGE_PENDING:

				// If the database cannot be opened, this record is neither inserted nor kept.
				try {
					database = owner.getDatabase();

					if (database == null) {
						break;
					}
				} catch (Exception e) {
					break;
				}

				insertRecord(database, (BehaviorRecord) msg.obj);

				try {
					// remain starts true only when rows from an earlier batch are still marked
					// sending.
					boolean remain = false;
					Cursor cursor = database
							.rawQuery(
									"select count(*) from behavior where sending = 1;",
									new String[] {});

					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						remain = cursor.getInt(0) > 0;
					}

					cursor.close();

					// An in-flight batch blocks new ones only while commit_ts is at most 600000 ms
					// (ten minutes) old; after that its marked rows are treated as unanswered and
					// a new batch may start.
					if (remain) {
						if (owner.lastCommitTime == 0) {
							SharedPreferences prefs = owner.context
									.getSharedPreferences("behavior",
											Context.MODE_PRIVATE);
							owner.lastCommitTime = prefs.getLong(
									"commit_ts", 0);
						}

						remain = (System.currentTimeMillis() - owner.lastCommitTime) <= 600000;
					}

					if (!remain) {
						int count = countRows(database);

						// Caps the table: at 500 rows or more, the 300 lowest ids are deleted, so
						// 520 rows drop to 220.
						if (count >= 500) {
							database.execSQL("delete from behavior where id in (select id from behavior order by id asc limit 0,300)");
							count = countRows(database);
						}

						// A batch is built only with at least 100 rows and more than ten minutes
						// since the last commit.
						if (count >= 100
								&& (System.currentTimeMillis() - owner.lastCommitTime) > 600000) {
							// Stamped before the batch is built, so a build or mark that fails
							// still waits another ten minutes before the next try.
							owner.lastCommitTime = System
									.currentTimeMillis();

							final String date;
							String paramString = null;

							// Reads every row oldest id first, including any still marked sending
							// from an earlier batch.
							cursor = database.rawQuery(
									"select * from behavior order by id asc;",
									new String[] {});

							try {
								if (cursor.getCount() > 0) {
									int columnFrom = cursor
											.getColumnIndex("fromPage");
									int columnCurrent = cursor
											.getColumnIndex("currentPage");
									int columnDate = cursor
											.getColumnIndex("date");
									int columnDuration = cursor
											.getColumnIndex("duration");
									int columnText = cursor
											.getColumnIndex("text");
									int columnSession = cursor
											.getColumnIndex("session");
									int columnEvents = cursor
											.getColumnIndex("events");

									StringBuilder data = new StringBuilder();
									StringBuilder sb = new StringBuilder();

									// Each row becomes a JSON array of from page, current page,
									// date, duration, quoted text, session and the events column;
									// events is appended without quoting, so it must already hold
									// JSON text.
									while (cursor.moveToNext()) {
										sb.replace(0, sb.length(), "");
										sb.append("[\"");
										sb.append(String.valueOf(cursor
												.getInt(columnFrom)));
										sb.append("\",\"");
										sb.append(String.valueOf(cursor
												.getInt(columnCurrent)));
										sb.append("\",\"");
										sb.append(cursor
												.getString(columnDate));
										sb.append("\",\"");
										sb.append(cursor
												.getString(columnDuration));
										sb.append("\",");
										sb.append(JSONObject.quote(cursor
												.getString(columnText)));
										sb.append(",\"");
										sb.append(String.valueOf(cursor
												.getInt(columnSession)));
										sb.append("\",");
										sb.append(cursor
												.getString(columnEvents));
										sb.append("]");

										if (data.length() > 0) {
											data.append(",");
										}

										data.append(sb);
									}

									// The batch's date field is taken from the row with the
									// highest id.
									cursor.moveToLast();
									date = cursor.getString(columnDate);

									paramString = String
											.format("{\"date\":\"%s\",\"idx\":\"%s\", \"data\":[%s]}",
													date, DataCenter
															.getInstance()
															.getUserInfo().userId,
													data.toString());
								}

							} catch (OutOfMemoryError e) {
							}

							// If building ran out of memory, paramString stays null and the else
							// branch below deletes every row.
							cursor.close();

							if (paramString != null) {
								try {

									// Rows are marked sending and commit_ts is stored before the
									// upload starts. The upload is skipped if marking hits a disk
									// I/O error.
									ContentValues values = new ContentValues();
									values.put("sending", 1);
									database.update("behavior", values,
											"sending = ?",
											new String[] { "0" });

									SharedPreferences.Editor prefs = owner.context
											.getSharedPreferences(
													"behavior",
													Context.MODE_PRIVATE)
											.edit();
									prefs.putLong("commit_ts",
											owner.lastCommitTime);
									prefs.commit();

								} catch (SQLiteDiskIOException e) {
									break;
								} catch (SQLiteFullException e) {
									// On a full disk while marking, the unsent rows are deleted
									// and the upload still goes ahead.
									try {
										database.delete("behavior",
												"sending = ?",
												new String[] { "0" });
									} catch (SQLiteException e2) {
									}
								}

								// What happens to the marked rows is then decided by the upload
								// callbacks or the give-up timer.
								owner.upload(paramString);

							} else {

								// Reached when nothing was built, either for an empty result or
								// after running out of memory; all rows are dropped.
								try {
									database.execSQL("delete from behavior");
								} catch (SQLiteException e) {
								}
							}
						}
					}

				} catch (SQLiteFullException e) {
				}

				break;

			case MESSAGE_RELEASE:
				// This runs only after ten seconds with no getDatabase call, because each call
				// removes this message and posts it again.
				if (owner.database != null) {
					owner.database.close();
				}

				owner.database = null;
				break;

			// Posted five minutes after an upload is handed off and cancelled by either callback;
			// if it fires, rows still marked sending go back to 0 so that a later batch includes
			// them.
			case MESSAGE_GIVE_UP:
				database = owner.getDatabase();

				if (database == null) {
					break;
				}

				try {

					ContentValues values = new ContentValues();
					values.put("sending", 0);
					database.update("behavior", values, "sending = ?",
							new String[] { "1" });

				} catch (SQLiteDiskIOException e) {
				} catch (SQLiteFullException e) {
					// If the reset hits a full disk, the marked rows are deleted instead.
					try {
						database.delete("behavior", "sending = ?",
								new String[] { "1" });
					} catch (SQLiteException e2) {
					}
				}

				break;
			}
		}
	}

	/**
	 * Looper thread that owns the DbHandler; it starts itself from its constructor.
	 */
	private static final class DbWorkerThread extends Thread {

		BehaviorDbHelper owner;
		private DbHandler handler;
		private Looper looper;

		public DbWorkerThread(BehaviorDbHelper owner) {

			this.owner = owner;

			this.start();
		}

		public final void run() {

			// The looper must be prepared before a DbHandler can be built on it.
			Looper.prepare();

			synchronized (pendingRecords) {
				looper = Looper.myLooper();
				// handler is assigned before getDatabase is called, because getDatabase throws
				// while the handler is still null.
				handler = new DbHandler(looper, owner);

				SQLiteDatabase database = owner.getDatabase();

				if (database != null) {

					try {
						// Records buffered before start-up are inserted in one transaction.
						database.beginTransaction();

						try {
							Iterator<BehaviorRecord> iterator = pendingRecords
									.iterator();

							while (iterator.hasNext()) {
								BehaviorRecord record = iterator.next();
								insertRecord(database, record);
							}

							database.setTransactionSuccessful();

						} finally {

							try {
								database.endTransaction();
							} catch (SQLiteException e) {
							}
						}

					} catch (Exception e) {
						// Any failure in the transaction leaves database null, which skips the
						// batch check below.
						database = null;
					}

					// Same batch check as MESSAGE_PENDING, except that a disk I/O error while
					// marking clears paramString, which cancels the upload, instead of leaving a
					// switch.
					if (database != null) {
					try {
						boolean remain = false;
						Cursor cursor = database
								.rawQuery(
										"select count(*) from behavior where sending = 1;",
										new String[] {});

						if (cursor.getCount() > 0 && cursor.moveToFirst()) {
							remain = cursor.getInt(0) > 0;
						}

						cursor.close();

						if (remain) {
							if (owner.lastCommitTime == 0) {
								SharedPreferences prefs = owner.context
										.getSharedPreferences("behavior",
												Context.MODE_PRIVATE);
								owner.lastCommitTime = prefs.getLong(
										"commit_ts", 0);
							}

							remain = (System.currentTimeMillis() - owner.lastCommitTime) <= 600000;
						}

						if (!remain) {
							int count = countRows(database);

							if (count >= 500) {
								database.execSQL("delete from behavior where id in (select id from behavior order by id asc limit 0,300)");
								count = countRows(database);
							}

							if (count >= 100
									&& (System.currentTimeMillis() - owner.lastCommitTime) > 600000) {
								owner.lastCommitTime = System
										.currentTimeMillis();

								final String date;
								String paramString = null;

								cursor = database.rawQuery(
										"select * from behavior order by id asc;",
										new String[] {});

								try {
									if (cursor.getCount() > 0) {
										int columnFrom = cursor
												.getColumnIndex("fromPage");
										int columnCurrent = cursor
												.getColumnIndex("currentPage");
										int columnDate = cursor
												.getColumnIndex("date");
										int columnDuration = cursor
												.getColumnIndex("duration");
										int columnText = cursor
												.getColumnIndex("text");
										int columnSession = cursor
												.getColumnIndex("session");
										int columnEvents = cursor
												.getColumnIndex("events");

										StringBuilder data = new StringBuilder();
										StringBuilder sb = new StringBuilder();

										while (cursor.moveToNext()) {
											sb.replace(0, sb.length(), "");
											sb.append("[\"");
											sb.append(String.valueOf(cursor
													.getInt(columnFrom)));
											sb.append("\",\"");
											sb.append(String.valueOf(cursor
													.getInt(columnCurrent)));
											sb.append("\",\"");
											sb.append(cursor
													.getString(columnDate));
											sb.append("\",\"");
											sb.append(cursor
													.getString(columnDuration));
											sb.append("\",");
											sb.append(JSONObject.quote(cursor
													.getString(columnText)));
											sb.append(",\"");
											sb.append(String.valueOf(cursor
													.getInt(columnSession)));
											sb.append("\",");
											sb.append(cursor
													.getString(columnEvents));
											sb.append("]");

											if (data.length() > 0) {
												data.append(",");
											}

											data.append(sb);
										}

										cursor.moveToLast();
										date = cursor.getString(columnDate);

										paramString = String
												.format("{\"date\":\"%s\",\"idx\":\"%s\", \"data\":[%s]}",
														date, DataCenter
																.getInstance()
																.getUserInfo().userId,
														data.toString());
									}

								} catch (OutOfMemoryError e) {
								}

								cursor.close();

								if (paramString != null) {
									try {

										ContentValues values = new ContentValues();
										values.put("sending", 1);
										database.update("behavior", values,
												"sending = ?",
												new String[] { "0" });

										SharedPreferences.Editor prefs = owner.context
												.getSharedPreferences(
														"behavior",
														Context.MODE_PRIVATE)
												.edit();
										prefs.putLong("commit_ts",
												owner.lastCommitTime);
										prefs.commit();

									} catch (SQLiteDiskIOException e) {
										paramString = null;
									} catch (SQLiteFullException e) {
										try {
											database.delete("behavior",
													"sending = ?",
													new String[] { "0" });
										} catch (SQLiteException e2) {
										}
									}

									if (paramString != null)
										owner.upload(paramString);

								} else {

									try {
										database.execSQL("delete from behavior");
									} catch (SQLiteException e) {
									}
								}
							}
						}

					} catch (SQLiteFullException e) {
					}
					}
				}

				// The list is cleared while the lock is still held and the handler is already set,
				// so from here on addRecord sends messages instead of buffering.
				pendingRecords.clear();
			}

			// Blocks here and processes handler messages for the rest of the thread's life.
			Looper.loop();
		}

		/**
		 * Returns null until run has created the handler; callers treat null as not started.
		 */
		public final Handler getHandler() {
			return handler;
		}
	}

	/**
	 * Puts the batch, gzip-compressed under an empty key, into a JSON request to the page-analysis
	 * URL and hands it to DataServiceClient. Returns false if any step throws, and true otherwise,
	 * including when no client is available and nothing is sent.
	 */
	private boolean upload(String data) {
		try {
			YMJsonParam param = new YMJsonParam(UrlConfig.getPageAnalysisUrl());
			param.taskClassName = BehaviorInfoUploader.class.getName();
			param.requestMode = 1;
			YMHttpRequestParams httpRequestParams = new YMHttpRequestParams();
			httpRequestParams.put("", GzipUtil.compress(data));
			httpRequestParams.build();
			param.params = httpRequestParams;

			DataServiceClient client = DataServiceClient.getInstance();

			// With no client, no give-up timer is posted either, so rows marked sending stay that
			// way until the ten-minute window in the batch check lets a new batch start.
			if (client != null) {

				client.sendJsonParamWithType(param, 3,
						new ResultHandler() {

							@Override
							public void onSuccess(Bundle args) {
								// Cancelling the give-up timer first keeps it from touching rows
								// that this callback deletes.
								super.onSuccess(args);

								Handler handler = worker.getHandler();

								if (handler != null) {
									handler.removeMessages(DbHandler.MESSAGE_GIVE_UP);
								} else {
									throw new RuntimeException(
											"can not get Handler");
								}

								// Deletes every row marked sending; rows inserted since the batch
								// was marked have sending 0 and are kept.
								SQLiteDatabase database = getDatabase();

								if (database != null) {
									try {
										database.delete("behavior",
												"sending = ?",
												new String[] { "1" });
									} catch (SQLiteFullException e) {
									}
								}
							}

							@Override
							public void onError(String result) {
								super.onError(result);

								Handler handler = worker.getHandler();

								if (handler != null) {
									handler.removeMessages(DbHandler.MESSAGE_GIVE_UP);
								} else {
									throw new RuntimeException(
											"can not get Handler");
								}

								// Resets marked rows to 0 so they join the next batch; on a full
								// disk they are deleted instead.
								SQLiteDatabase database = getDatabase();

								if (database == null) {
									return;
								}

								try {
									ContentValues values = new ContentValues();
									values.put("sending", 0);
									database.update("behavior", values,
											"sending = ?",
											new String[] { "1" });
								} catch (SQLiteDiskIOException e) {
								} catch (SQLiteFullException e) {
									try {
										database.delete("behavior",
												"sending = ?",
												new String[] { "1" });
									} catch (SQLiteException e2) {
									}
								}
							}
						});

				// Re-arms the give-up message, replacing any earlier one, 300000 ms (five minutes)
				// after the request is handed off.
				Handler handler = worker.getHandler();

				if (handler != null) {
					if (handler.hasMessages(DbHandler.MESSAGE_GIVE_UP)) {
						handler.removeMessages(DbHandler.MESSAGE_GIVE_UP);
					}

					handler.sendEmptyMessageDelayed(DbHandler.MESSAGE_GIVE_UP,
							300000);

				} else {
					throw new RuntimeException("can not get Handler");
				}
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// sending defaults to 0, so new rows count as unsent; the autoincrement id gives the
		// oldest-first order that batching and trimming rely on.
		database.execSQL("create table behavior(id INTEGER PRIMARY KEY AUTOINCREMENT, fromPage INTEGER, currentPage INTEGER, date CHAR(32), duration CHAR(32), text TEXT, session INTEGER, events TEXT, sending INTEGER DEFAULT 0);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	/**
	 * Null records are ignored and any SQLiteException from the insert is swallowed, so callers
	 * never see an insert failure.
	 */
	private static void insertRecord(SQLiteDatabase database,
			BehaviorRecord record) {
		if (record == null) {
			return;
		}

		try {
			ContentValues values = new ContentValues();

			values.put("fromPage", record.adjustedStartCode());
			values.put("currentPage", record.adjustedEndCode());
			values.put("date", record.getStartTimeText());
			values.put("duration", record.durationText());
			values.put("text", record.getLabel());
			values.put("session", record.extraCode);
			values.put("events", record.serializeCodes());
			values.put("sending", 0);

			database.insert("behavior", null, values);

		} catch (SQLiteException e) {
		}
	}

	/**
	 * Counts all rows, sent or not, and returns 0 if the cursor yields no row.
	 */
	private static int countRows(SQLiteDatabase database) {
		int result = 0;
		Cursor cursor = database.rawQuery("select count(*) from behavior;",
				new String[] {});

		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}

		cursor.close();

		return result;
	}

	/**
	 * Must run only after the worker has built its handler, or it throws. Each call pushes the
	 * release back by ten seconds. If opening fails with a full disk or an I/O error, it returns
	 * null and tries to open again on the next call.
	 */
	private SQLiteDatabase getDatabase() {

		Handler handler = worker.getHandler();

		if (handler != null) {
			handler.removeMessages(DbHandler.MESSAGE_RELEASE);

		} else {
			throw new RuntimeException("can not get Handler");
		}

		if (database == null) {
			try {
				database = getWritableDatabase();
			} catch (SQLiteFullException e) {
			} catch (SQLiteDiskIOException e) {
			}
		}

		handler.sendEmptyMessageDelayed(DbHandler.MESSAGE_RELEASE, 10000);

		return database;
	}
}
