/*
 * When a suggestion row is highlighted, copies its text into the fragment's search field. Clearing
 * the selection does nothing.
 */
package com.ralravan.appssearch.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class SuggestionSelectedListener implements OnItemSelectedListener {
	final MainListFragment fragment;

	SuggestionSelectedListener(final MainListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
		final Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		// Reads column 0 rather than "data" by name, so the suggestion cursor must put the text
		// first.
		final String newText = cursor.getString(0);
		fragment.searchText.setText(newText);
	}

	@Override
	public void onNothingSelected(final AdapterView parent) {
	}
}
