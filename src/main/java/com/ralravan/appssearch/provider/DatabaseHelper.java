/*
 * Opens the app's SQLite database file at version 1 and, when the file is first created, makes the
 * apps, tag and history tables that MyContentProvider reads and writes. The constructor asks for a
 * writable database right away, so onCreate runs during construction when the file is new.
 */
package com.ralravan.appssearch.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private SQLiteDatabase database;
	
	public DatabaseHelper(Context context) {
		super(context, "main.db", null, 1);
		
		database = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + AppsContract.TABLE_NAME + "("
				+ AppsContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ AppsContract.ID_STRING + " TEXT UNIQUE, "
				+ AppsContract.LABEL + " TEXT, "
				+ AppsContract.TYPE + " INTEGER, "
				+ AppsContract.PACKAGE_NAME + " TEXT)");

		db.execSQL("CREATE TABLE " + TagContract.TABLE_NAME + "("
				+ TagContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ TagContract.ID_STRING + " TEXT, "
				+ TagContract.TYPE + " TEXT, "
				+ TagContract.TAG + " TEXT, "
				+ "UNIQUE(" + TagContract.ID_STRING + ", " + TagContract.TAG + "))");

		db.execSQL("CREATE TABLE " + HistoryContract.TABLE_NAME + "("
				+ HistoryContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ HistoryContract.DATA + " TEXT, "
				+ HistoryContract.TIME + " TEXT, "
				+ HistoryContract.ACTION + " INTEGER, "
				+ "UNIQUE(" + HistoryContract.DATA + ", " + HistoryContract.TIME + ", " + HistoryContract.ACTION + "))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
