package com.ralravan.appssearch.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralravan.appssearch.provider.HistoryContract;
import com.ralravan.appssearch.provider.TagContract;

public class AppsBackup {
	private static String BACKUP_FILE_NAME = "appssearch.asbak";
	private static File storageDir = Environment.getExternalStorageDirectory();
	public static File BACKUP_FILE = new File(storageDir, BACKUP_FILE_NAME);

	public static final String[] HISTORY_COLUMNS = new String[] {"time", "data", "action"};
	public static final String[] BACKUP_TAG_COLUMNS = new String[] {"id_string", "tag", "type"};

	public static boolean writeBackup(final Context context) {
		boolean ret = true;
		final JSONObject root = new JSONObject();
		try {
			root.put("version", 1);
			root.put("time", System.currentTimeMillis());
			root.put("history", buildHistoryJson(context));
			root.put("tag", buildTagsJson(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try (FileWriter fw = new FileWriter(AppsBackup.BACKUP_FILE);
				BufferedWriter output = new BufferedWriter(fw)) {
			output.write(root.toString());
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}

		return ret;
	}

	public static boolean readBackup(final Context context) {
		final StringBuilder jsonStrb = new StringBuilder();
		try (FileReader fr = new FileReader(BACKUP_FILE);
				BufferedReader reader = new BufferedReader(fr)) {
			String line = null;
			while ((line = reader.readLine()) != null) {
				jsonStrb.append(line);
			}
		} catch (IOException e) {
			return false;
		}
		int restored = 0;
		try {
			JSONObject root = new JSONObject(jsonStrb.toString());
			restored = restoreHistory(context, root.getJSONArray("history"), root.getInt("version"));
			restored += restoreTags(context, root.getJSONArray("tag"), root.getInt("version"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return restored > 0;
	}

	private static JSONArray buildTagsJson(Context context) {
		JSONArray arr = new JSONArray();
		final Cursor histCursor = context.getContentResolver().query(TagContract.backupTagUri, BACKUP_TAG_COLUMNS, null, null, null);
		if (histCursor != null) {
			try {
				while (histCursor.moveToNext()) {
					final String app = histCursor.getString(histCursor.getColumnIndex("id_string"));
					final String type = histCursor.getString(histCursor.getColumnIndex("type"));
					final String label = histCursor.getString(histCursor.getColumnIndex("tag"));
					final StringBuilder strb = new StringBuilder();
					strb.append(app).append('\u0001').append(type).append('\u0001').append(label);
					arr.put(strb.toString());
				}
			} finally {
				histCursor.close();
			}
		}
		return arr;
	}

	private static JSONArray buildHistoryJson(Context context) {
		JSONArray arr = new JSONArray();
		final Cursor histCursor = context.getContentResolver().query(HistoryContract.historyUri, HISTORY_COLUMNS,
				"action=?", new String[]{String.valueOf(1)}, null);
		if (histCursor != null) {
			try {
				while (histCursor.moveToNext()) {
					final String action = histCursor.getString(histCursor.getColumnIndex("action"));
					final String data = histCursor.getString(histCursor.getColumnIndex("data"));
					final String time = histCursor.getString(histCursor.getColumnIndex("time"));
					final StringBuilder strb = new StringBuilder();
					strb.append(action).append('\u0001').append(data).append('\u0001').append(time);
					arr.put(strb.toString());
				}
			} finally {
				histCursor.close();
			}
		}
		return arr;
	}

	private static int restoreHistory(Context context, JSONArray arr, int version) {
		int totalInserted = 0;
		switch (version) {
			case 1:
				int len = arr.length();
				final List<ContentValues> list = new ArrayList<>();
				for (int i = 0; i < len; i++) {
					try {
						final String strArr[] = arr.getString(i).split("\u0001");
						final String action = strArr[0];
						final String data = strArr[1];
						final String time = strArr[2];
						final ContentValues contentValues = new ContentValues();
						contentValues.put("action", action);
						contentValues.put("data", data);
						contentValues.put("time", time);
						list.add(contentValues);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				final ContentValues[] cv = list.toArray(new ContentValues[list.size()]);
				totalInserted = context.getContentResolver().bulkInsert(HistoryContract.historyUri, cv);
				Log.d("kms", "history restore: " + totalInserted);
				break;
		}
		return totalInserted;
	}

	private static int restoreTags(Context context, JSONArray arr, int version) {
		int totalInserted = 0;
		switch (version) {
			case 1:
				int len = arr.length();
				final List<ContentValues> list = new ArrayList<>();
				for (int i = 0; i < len; i++) {
					try {
						final String strArr[] = arr.getString(i).split("\u0001");
						final String idString = strArr[0];
						final String type = strArr[1];
						final String tag = strArr[2];
						final ContentValues contentValues = new ContentValues();
						contentValues.put("id_string", idString);
						contentValues.put("type", type);
						contentValues.put("tag", tag);
						list.add(contentValues);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				final ContentValues[] cv = list.toArray(new ContentValues[list.size()]);
				totalInserted = context.getContentResolver().bulkInsert(TagContract.tagUri, cv);
				Log.d("kms", "tag restore: " + totalInserted);
				break;
		}
		return totalInserted;
	}
}
