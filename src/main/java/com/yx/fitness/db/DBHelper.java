/*
 * Defines the SQLite file myFitness.db at version 1 and its five tables, and exposes the table
 * names as constants that DBHelpManage uses to build its SQL. SQLiteOpenHelper calls onCreate when
 * the file is first created, and onCreate creates each table with an AUTOINCREMENT _id. Clock and
 * current-sport have named columns, while the other three tables store a single data text column.
 */
package com.yx.fitness.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "myFitness.db";
	/**
	 * onUpgrade runs when this number is raised above the version stored in an existing file;
	 * onCreate does not run again for that file.
	 */
	private static final int DATABASE_VERSION = 1;
	public static final String CLOCK = "clock";
	public static final String HEART = "heart_rate";
	public static final String SLEEP = "sleep_data";
	public static final String SPORT_ALL = "sport_all_data";
	public static final String SPORT_CURRENT = "sport_current_data";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createClockSql(db);
		createHeartRateSql(db);
		createSleepSql(db);
		crateSportCurrentSql(db);
		crateSportAllSql(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private void createClockSql(SQLiteDatabase db) {
		// IF NOT EXISTS makes this statement do nothing when the table is already present.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ CLOCK
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "time VARCHAR,"
				+ "repeat VARCHAR,"
				+ "isOpen INT"
				+ ")");
	}

	private void createHeartRateSql(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ HEART
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "data VARCHAR"
				+ ")");
	}

	private void createSleepSql(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ SLEEP
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "data VARCHAR"
				+ ")");
	}

	private void crateSportAllSql(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ SPORT_ALL
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "data VARCHAR"
				+ ")");

	}

	private void crateSportCurrentSql(SQLiteDatabase db) {
		// Because bushu is declared VARCHAR, integer step counts are stored as text and read back
		// with getInt.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ SPORT_CURRENT
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "kaluli VARCHAR,"
				+ "sporttime VARCHAR,"
				+ "gongli VARCHAR,"
				+ "bushu VARCHAR,"
				+ "todaytime VARCHAR"
				+ ")");
	}
}
