/*
 * Cursor adapter whose text conversion returns the row's "data" column, so picking a suggestion
 * fills in that text. It throws if the column is absent.
 */
package com.ralravan.appssearch.ui;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

class SuggestionAdapter extends SimpleCursorAdapter {

	public SuggestionAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndexOrThrow("data"));
	}

}
