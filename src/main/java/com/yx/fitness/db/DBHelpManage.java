/*
 * Reads and writes rows in the clock, heart-rate, sleep, sport-history and current-sport tables of
 * the database that DBHelper opens. Each data method holds the monitor on the static LOCK string,
 * opens the writable database and closes it again. Calls are therefore serialized across every
 * DBHelpManage instance in the process. Inserts, the delete by id and the clock update run inside
 * a transaction, and most of them print or swallow exceptions instead of rethrowing. The heart,
 * sleep and sport-history queries return null for an empty table, while queryAllClock returns an
 * empty list.
 */
package com.yx.fitness.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.yx.fitness.javabean.SportDataInfo;
import com.yx.fitness.javabean.life.CLockInfo;

import java.util.ArrayList;
import java.util.List;

public class DBHelpManage {
	/**
	 * Public, so callers can reach the helper directly; each method here asks it for a writable
	 * database and closes that handle afterwards.
	 */
	public DBHelper helper;
	/**
	 * Static, so the monitor is shared by all instances rather than held per object.
	 */
	private static final String LOCK = "HelpManage";

	public DBHelpManage(Context cx) {
		helper = new DBHelper(cx);
		// Opening the database here makes DBHelper.onCreate build the tables when the file doesn't
		// exist yet; the returned handle is not kept.
		helper.getWritableDatabase();
	}

	public void addClock(String time, String repeat, int isOpen) {
		synchronized (LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				// Values follow the clock column order: null lets AUTOINCREMENT assign _id, then
				// time, repeat and isOpen.
				db.execSQL("INSERT INTO " + DBHelper.CLOCK + " VALUES("
						+ "null,?,?,?)", new Object[] { time, repeat, isOpen });
				// Without this mark, endTransaction in finally rolls the insert back; an exception
				// skips it, so a failed insert stores nothing and is only printed.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}

	}

	public List queryAllClock() {
		synchronized (LOCK) {
			List list = new ArrayList();

			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + DBHelper.CLOCK,
					null);
			// An empty table goes to the else branch and still returns the empty list created
			// above.
			if (cursor != null && cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					CLockInfo cLockInfo = new CLockInfo();
					// Columns are looked up by name, so the mapping doesn't depend on column
					// order.
					cLockInfo.time = cursor.getString(cursor
							.getColumnIndex("time"));
					cLockInfo.repeat = cursor.getString(cursor
							.getColumnIndex("repeat"));
					cLockInfo.isOpen = cursor.getInt(cursor
							.getColumnIndex("isOpen"));
					cLockInfo._id = cursor
							.getInt(cursor.getColumnIndex("_id"));
					list.add(cLockInfo);
				}
				cursor.close();
				db.close();
			} else {
				cursor.close();
				db.close();
			}
			return list;
		}
	}

	public void delectClock(int _id) {
		synchronized (LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				// The id is bound as a string argument; rows is the number deleted, 0 when no row
				// has that _id, and any exception is swallowed.
				int rows = db.delete(DBHelper.CLOCK, "_id = ?", new String[] { _id
						+ "" });
				db.setTransactionSuccessful();
				Log.i("delectClock", rows + "");
			} catch (Exception e) {
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	public int updateClock(int _id, int isOpen) {
		synchronized (LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			ContentValues values;
			// If the update throws, -1 stays as the result, which tells a failure apart from 0
			// rows matched.
			int rows = -1;

			try {
				values = new ContentValues();
				// Only isOpen changes; time and repeat keep their stored values.
				values.put("isOpen", isOpen);
				rows = db.update(DBHelper.CLOCK, values, "_id = ?", new String[] {
						_id + "" });
				db.setTransactionSuccessful();
				Log.i("updateClock", rows + "");
			} catch (Exception e) {

			} finally {
				db.endTransaction();
				db.close();
			}
			return rows;
		}

	}

	public void addHeartData(String data) {

		synchronized (LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				// Values are null for _id and then the raw data string.
				db.execSQL("INSERT INTO " + DBHelper.HEART + " VALUES("
						+ "null,?)", new Object[] { data });
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}

	}

	public List queryAllHeart() {
		synchronized (LOCK) {
			List list = new ArrayList();

			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + DBHelper.HEART,
					null);
			if (cursor != null && cursor.getCount() != 0) {
				while (cursor.moveToNext()) {

					String data = cursor.getString(cursor
							.getColumnIndex("data"));
					Log.i("data", data);
					list.add(data);
				}
				cursor.close();
				db.close();
			} else {
				Log.i("Cursor", "Cursor为空");
				cursor.close();
				db.close();
				// An empty table gives null, not an empty list, so callers must check for null.
				list = null;
			}
			return list;
		}
	}

	public void deleteAllHeart() {

		synchronized (LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// Deletes every row without a transaction; SQLite AUTOINCREMENT does not reuse the
			// removed ids for later inserts.
			db.execSQL("delete from " + DBHelper.HEART);
			db.close();
		}
	}

	/**
	 * 添加运动历史数据
	 * 
	 * @param data
	 */
	public void addSportAddData(String data) {

		synchronized (LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.execSQL("INSERT INTO " + DBHelper.SPORT_ALL + " VALUES("
						+ "null,?)", new Object[] { data });
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}

	}

	/**
	 * 删除历史运动数据
	 */
	public void delcetSportAllData() {

		synchronized (LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// Same pattern as deleteAllHeart, applied to the sport-history table.
			db.execSQL("delete from " + DBHelper.SPORT_ALL);
			db.close();
		}
	}

	/**
	 * 获取历史运动
	 * 
	 * @return
	 */
	public List querySportAll() {
		synchronized (LOCK) {
			List list = new ArrayList();

			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + DBHelper.SPORT_ALL,
					null);
			if (cursor != null && cursor.getCount() != 0) {
				while (cursor.moveToNext()) {

					String data = cursor.getString(cursor
							.getColumnIndex("data"));
					Log.i("data", data);
					list.add(data);
				}
				cursor.close();
				db.close();
			} else {
				Log.i("Cursor", "Cursor为空");
				cursor.close();
				db.close();
				// As with the heart query, an empty table returns null.
				list = null;
			}
			return list;
		}
	}

	/**
	 * 添加睡眠记录
	 * 
	 * @param data
	 */
	public void addSleepData(String data) {

		synchronized (LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.execSQL("INSERT INTO " + DBHelper.SLEEP + " VALUES("
						+ "null,?)", new Object[] { data });
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}

	}

	/**
	 * 删除睡眠
	 */
	public void delcetSleepAllData() {

		synchronized (LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("delete from " + DBHelper.SLEEP);
			db.close();
		}
	}

	/**
	 * 获取所有睡眠记录
	 * 
	 * @return
	 */
	public List queryAllSleep() {
		synchronized (LOCK) {
			List list = new ArrayList();

			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + DBHelper.SLEEP, null);
			if (cursor != null && cursor.getCount() != 0) {
				while (cursor.moveToNext()) {

					String data = cursor.getString(cursor
							.getColumnIndex("data"));
					Log.i("data", data);
					list.add(data);
				}
				cursor.close();
				db.close();
			} else {
				Log.i("Cursor", "Cursor为空");
				cursor.close();
				db.close();
				// As with the heart query, an empty table returns null.
				list = null;
			}
			return list;
		}
	}

	/**
	 * 添加实时运动数据
	 * 
	 * @param kaluli
	 * @param sporttime
	 * @param gongli
	 * @param bushu
	 * @param todaytime
	 */
	public void addSportCurrent(String kaluli, String sporttime, String gongli,
			int bushu, String todaytime) {

		synchronized (LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			// This insert has no catch, so an exception reaches the caller after finally has
			// rolled back and closed the database.
			try {
				// Order is kaluli, sporttime, gongli, bushu, todaytime. The bushu column is
				// VARCHAR, so a step count of 1234 is stored as the text '1234'.
				db.execSQL("INSERT INTO " + DBHelper.SPORT_CURRENT + " VALUES("
						+ " null,?,?,?,?,?)", new Object[] { kaluli, sporttime,
						gongli, bushu, todaytime });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				db.close();
			}
		}

	}

	/**
	 * Overwrites all five columns of every row whose todaytime matches and inserts nothing when
	 * none matches, so the first write for a day needs addSportCurrent, which isSportCurrentHave
	 * can decide.
	 */
	public void updateSportCurrent(String kaluli, String sporttime,
			String gongli, int bushu, String todaytime) {
		synchronized (LOCK) {
			ContentValues cv = new ContentValues();
			cv.put("kaluli", kaluli);
			cv.put("sporttime", sporttime);
			cv.put("gongli", gongli);
			cv.put("bushu", bushu);
			cv.put("todaytime", todaytime);

			SQLiteDatabase db = helper.getWritableDatabase();
			// No transaction is used, and the count of updated rows is discarded.
			db.update(DBHelper.SPORT_CURRENT, cv, "todaytime = ?",
					new String[] { todaytime });
			db.close();
		}

	}

	/**
	 * 查询当天的实时步数
	 * 
	 * @param todaytime
	 * @return
	 */
	public SportDataInfo querySportCurrent(String todaytime) {
		synchronized (LOCK) {
			SportDataInfo sportDataInfo = new SportDataInfo();
			SQLiteDatabase db = helper.getWritableDatabase();
			// If several rows share todaytime, the loop keeps the last one.
			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ DBHelper.SPORT_CURRENT + " where todaytime = ?",
					new String[] { todaytime });
			if (cursor != null && cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					Log.i("sportDataInfo",
							cursor.getString(cursor.getColumnIndex("kaluli")));
					Log.i("sportDataInfo",
							cursor.getString(cursor.getColumnIndex("gongli")));
					Log.i("sportDataInfo",
							cursor.getInt(cursor.getColumnIndex("bushu")) + "");
					// kaluli maps to Kals, gongli to range and bushu to step; getInt turns the
					// stored text '1234' back into 1234.
					sportDataInfo.Kals = cursor.getString(cursor
							.getColumnIndex("kaluli"));
					sportDataInfo.range = cursor.getString(cursor
							.getColumnIndex("gongli"));
					sportDataInfo.step = cursor.getInt(cursor
							.getColumnIndex("bushu"));

					sportDataInfo.sporttime = cursor.getString(cursor
							.getColumnIndex("sporttime"));
				}
				cursor.close();
				db.close();
			} else {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
				Log.i("SportDataInfo", "实时步数为空");
				// When no row matches the date, this returns null rather than an empty
				// SportDataInfo.
				sportDataInfo = null;
			}
			return sportDataInfo;
		}
	}

	public boolean isSportCurrentHave(String todaytime) {
		synchronized (LOCK) {
			boolean have = false;
			// A null todaytime returns false without opening the database.
			if (todaytime != null) {
				SQLiteDatabase db = helper.getWritableDatabase();
				Cursor cursor = db.rawQuery("SELECT * FROM "
						+ DBHelper.SPORT_CURRENT + " where todaytime = ?",
						new String[] { todaytime });
				// Any count above zero, including duplicate rows for the same day, gives true.
				if (cursor.getCount() != 0) {
					have = true;
					cursor.close();
					db.close();
				} else {
					cursor.close();
					db.close();
					have = false;
				}
			}
			return have;
		}
	}

	public void delcet(String sql) {
		synchronized (LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// The argument is appended right after "delete from", so it must be a table name,
			// optionally followed by a WHERE clause; for example, delcet(DBHelper.SLEEP) empties
			// sleep_data.
			db.execSQL("delete from " + sql);
			db.close();
		}
	}

}
