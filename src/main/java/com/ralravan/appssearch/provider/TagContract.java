package com.ralravan.appssearch.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class TagContract implements BaseColumns {
	public static final String TABLE_NAME = "tag";
	
	public static final String ID_STRING = "id_string";
	public static final String TYPE = "type";
	public static final String TAG = "tag";
	public static final String STARRED_ITEM = "\u0002STARRED_ITEM";
	

	public static final Uri tagUri = Uri.parse("content://com.ralravan.appssearch.provider/" + TABLE_NAME);
	public static final Uri starTagUri = Uri.parse("content://com.ralravan.appssearch.provider/" + TABLE_NAME + "/STAR");
	public static final Uri backupTagUri = Uri.parse("content://com.ralravan.appssearch.provider/" + TABLE_NAME + "/BACKUP");
}
