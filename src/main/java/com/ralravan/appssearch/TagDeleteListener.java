/*
 * Deletes one tag from the dialog's current app when its delete control is clicked.
 */
package com.ralravan.appssearch;

import android.view.View;

import com.ralravan.appssearch.provider.TagContract;

class TagDeleteListener implements View.OnClickListener {
	
	final TagsCursorAdapter	adapter;
	
	private final String tag;
	
	TagDeleteListener(final TagsCursorAdapter adapter, final String tag) {
		this.adapter = adapter;
		this.tag = tag;
	}
	
	@Override
	public void onClick(final View v) {
		// Deletes only rows whose app id and tag both match.
		if (this.adapter.activity.resolver.delete(TagContract.tagUri,
				"id_string=? AND tag=?",
				new String[] {this.adapter.activity.idString, this.tag}) > 0) {
			// The cursor is requeried only when a row was actually deleted, so the list shows the
			// change.
			this.adapter.getCursor().requery();
		}
	}
	
}
