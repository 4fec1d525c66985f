/*
 * Creates and versions a local SQLite database holding a generic key/value table and two city
 * tables with identical columns. SQLiteOpenHelper calls onCreate on first open. It calls onUpgrade
 * when the stored version is lower than DATABASE_VERSION. onUpgrade drops all three tables and
 * rebuilds them through onCreate, so stored rows do not survive an upgrade.
 */
package com.melverio.talkshare.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 普通大数据库
 */
public class JxDataBase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "jxsource.db";
	/**
	 * Raising this number makes the next open run onUpgrade, which wipes and recreates every
	 * table.
	 */
	private static final int DATABASE_VERSION = 2;

	public static final String BIGGER_DATA_NAME = "jxdata";

	public JxDataBase(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * _id is the key column name that Android's CursorAdapter expects.
	 */
	public static final String ID = "_id";// 数据库对应主键

	public static final String CONTENT_KEY = "jxkey";// key

	public static final String CONTENT_VALUE = "jxvalue";// value

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer createTableSql = new StringBuffer();
		createTableSql.append("create table ").append(BIGGER_DATA_NAME)
				.append(" ( ").append(ID).append(" integer primary key, ")
				.append(CONTENT_KEY).append(" text, ")
				.append(CONTENT_VALUE).append(" text )");
		db.execSQL(createTableSql.toString());

		// cityHistoryTable below repeats this column list exactly, so a column change has to be
		// made in both statements.
		db.execSQL( "create table cityTable ( id integer primary key, "
						+ "state_name text, "
						+ "state_name_en text," + "state_id text,"
						+ "state_one text," + "state_two text,"
						+ "country_name text,"
						+ "country_name_en text,"
						+ "country_id text,"
						+ "country_one text,"
						+ "country_two text,"
						+ "city_first text,"
						+ "city_name text,"
						+ "city_id text,"
						+ "city_name_en text,"
						+ "city_one text,"
						+ "city_two text)");

		db.execSQL( "create table cityHistoryTable ( id integer primary key, "
				+ "state_name text, "
				+ "state_name_en text," + "state_id text,"
				+ "state_one text," + "state_two text,"
				+ "country_name text,"
				+ "country_name_en text,"
				+ "country_id text,"
				+ "country_one text,"
				+ "country_two text,"
				+ "city_first text,"
				+ "city_name text,"
				+ "city_id text,"
				+ "city_name_en text,"
				+ "city_one text,"
				+ "city_two text)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each drop has its own try. Without "if exists", dropping a missing table throws, and
		// this keeps one missing table from blocking the other drops and the call to onCreate.
		try {
			db.execSQL("drop table " + BIGGER_DATA_NAME);
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			db.execSQL("drop table cityTable");
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			db.execSQL("drop table cityHistoryTable");
		}catch (Exception e){
			e.printStackTrace();
		}
		// Recreating the tables after the drops restores the schema at the new version; the old
		// data is not carried over.
		onCreate(db);
	}
}
