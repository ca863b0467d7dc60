package com.database.asset.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * The bookmark database that ships in assets and is copied to DATABASE_PATH on first start. Tables
 * merchants and standaloneOffers hold the columns data, image, id.
 */
public final class MerchantDatabase extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "vcd.db";
	public static String DATABASE_PATH;

	private static MerchantDatabase instance;

	public final Context context;
	private SQLiteDatabase database;

	private MerchantDatabase(Context context) {
		super(context, DATABASE_NAME, null, 1);
		this.context = context;
		DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + File.separator;
	}

	/**
	 * One instance for the application.
	 */
	public static synchronized MerchantDatabase getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) {
			instance = new MerchantDatabase(application);
		}
		return instance;
	}

	public static boolean databaseExists() {
		return new File(DATABASE_PATH + DATABASE_NAME).exists();
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		// The asset copy overwrites the file that getReadableDatabase created, which a write-ahead
		// log would outlive.
		db.disableWriteAheadLogging();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		database = getWritableDatabase();
	}

	@Override
	public synchronized void close() {
		super.close();
		database = null;
	}

	/**
	 * One list of column values a row, blobs as byte[].
	 */
	public ArrayList<ArrayList<Object>> select(String sql) {
		ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
		Cursor cursor = query(sql);
		while (cursor.moveToNext()) {
			ArrayList<Object> row = new ArrayList<Object>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				switch (cursor.getType(i)) {
				case Cursor.FIELD_TYPE_BLOB:
					row.add(cursor.getBlob(i));
					break;
				case Cursor.FIELD_TYPE_NULL:
					row.add(null);
					break;
				default:
					row.add(cursor.getString(i));
				}
			}
			rows.add(row);
		}
		cursor.close();
		return rows;
	}

	public Cursor query(String sql) {
		return database.rawQuery(sql, null);
	}

	public long insert(String table, ContentValues values) {
		return database.insert(table, null, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return database.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return database.delete(table, whereClause, whereArgs);
	}
}
