/*
 * Names the history table and its columns plus three content URIs; the group-by-id-string URI uses
 * the apps table name in its path, but the provider answers it with a history query grouped by
 * data.
 */
package com.ralravan.appssearch.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class HistoryContract implements BaseColumns {
	public static final String TABLE_NAME = "history";

	public static final String DATA = "data";
	public static final String TIME = "time";
	public static final String ACTION = "action";

	public static final Uri historyUri = Uri.parse("content://com.ralravan.appssearch.provider/" + TABLE_NAME);
	public static final Uri appsGroupByIdStringUri = Uri.parse("content://com.ralravan.appssearch.provider/" + AppsContract.TABLE_NAME + "_group_by_id_string");
	public static final Uri historySearchTextUri = Uri.parse("content://com.ralravan.appssearch.provider/" + TABLE_NAME + "_search_text");
}
