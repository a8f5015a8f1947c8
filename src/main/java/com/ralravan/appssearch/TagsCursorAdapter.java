/*
 * Shows each tag of a cursor as a row with its text and a delete control whose listener knows the
 * tag and, through this adapter, the dialog activity. Rows are recycled, so the listener is built
 * again on every bind.
 */
package com.ralravan.appssearch;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * The tag rows of the tags dialog, each with its delete control.
 */
class TagsCursorAdapter extends CursorAdapter {
	
	final TagsManagementDialogActivity	activity;
	
	TagsCursorAdapter(final TagsManagementDialogActivity activity, final Context context,
			final Cursor cursor, final int flags) {
		super(context, cursor, flags);
		this.activity = activity;
	}
	
	@Override
	public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.tags_list_item, parent, false);
	}
	
	@Override
	public void bindView(final View view, final Context context, final Cursor cursor) {
		// The column is looked up by name, so the cursor only has to contain a "tag" column, at
		// any position.
		final String tag = cursor.getString(cursor.getColumnIndex("tag"));
		((TextView) view.findViewById(R.id.tag_text)).setText(tag);
		// The listener captures the tag string, not the row position, so it stays correct after
		// the list changes.
		view.findViewById(R.id.delete_tag).setOnClickListener(new TagDeleteListener(this, tag));
	}
	
}
