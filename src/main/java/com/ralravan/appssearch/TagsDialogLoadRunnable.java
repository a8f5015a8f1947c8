/*
 * Loads the dialog app's tags into the tag list the first time it runs. It queries the tags
 * provider for the app's id and attaches a cursor adapter.
 */
package com.ralravan.appssearch;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.widget.CursorAdapter;

import com.ralravan.appssearch.provider.TagContract;

class TagsDialogLoadRunnable implements Runnable {
	
	final TagsManagementDialogActivity	activity;
	
	TagsDialogLoadRunnable(final TagsManagementDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// When an adapter already exists, it is kept, so repeated runs query only once.
		if (this.activity.tagAdapter == null) {
			// load tags
			final Cursor tagsCursor = this.activity.resolver.query(TagContract.tagUri,
					new String[] {BaseColumns._ID, "tag"},
					"id_string=?", new String[] {this.activity.idString}, null);
			this.activity.tagAdapter = new TagsCursorAdapter(this.activity, this.activity.context,
					tagsCursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
			this.activity.tagList.setAdapter(this.activity.tagAdapter);
		}
	}
	
}
