/*
 * Reads and writes an app's star through the tag provider's star URI. isStarred counts matching
 * rows for the id string, and setStarred sends one insert carrying the id string and type.
 */
package com.ralravan.appssearch.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralravan.appssearch.model.AppItem;
import com.ralravan.appssearch.provider.TagContract;

/**
 * Stars are tag rows written through starTagUri: with TAG the provider stars, without it unstars.
 */
public class StarredItems {
	
	public static boolean isStarred(final Context context, final String idString) {
		final Cursor cursor = context.getContentResolver().query(TagContract.starTagUri,
				new String[] {TagContract._ID}, TagContract.ID_STRING + "=?",
				new String[] {idString}, null);
		boolean starred = false;
		if (cursor != null) {
			try {
				// Any matching row counts as starred; a null cursor leaves the result false.
				starred = cursor.getCount() > 0;
			} finally {
				cursor.close();
			}
		}
		return starred;
	}
	
	public static void setStarred(final Context context, final AppItem item, final boolean starred) {
		final ContentValues values = new ContentValues();
		values.put(TagContract.ID_STRING, item.idString());
		// The type goes with the id so the provider can store a full tag row.
		values.put(TagContract.TYPE, item.type());
		if (starred) {
			values.put(TagContract.TAG, TagContract.STARRED_ITEM);
		}
		context.getContentResolver().insert(TagContract.starTagUri, values);
	}
	
}
