/*
 * Runs fragment updates by message code. Code 0 reruns the search with the query in msg.obj and
 * swaps in the new cursor, 1 refreshes the selection view, 2 reloads the items, and 3 only redraws
 * the current rows.
 */
package com.ralravan.appssearch.ui;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralravan.appssearch.support.AppsRepository;
import com.ralravan.appssearch.support.Prefs;

class UpdateHandler extends Handler {
	final MainListFragment fragment;

	UpdateHandler(final MainListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				// The indicator follows the same star-only pref that getItemsCursor applies to its
				// results.
				if (Prefs.getPrefs(fragment.context).getBoolean("SHOW_STAR_ONLY", false)) {
					fragment.starOnlyIndicator.setVisibility(View.VISIBLE);
				} else {
					fragment.starOnlyIndicator.setVisibility(View.GONE);
				}
				final String query = (String) msg.obj;
				final Cursor cursor = AppsRepository.getItemsCursor(fragment.context, fragment.itemType, query, fragment.selectedIds);
				// changeCursor closes the previous cursor, so the old results stop being usable
				// here.
				fragment.resultsAdapter.changeCursor(cursor);
				fragment.resultsAdapter.notifyDataSetChanged();
				break;
			case 1:
				fragment.updateSelectionView();
				break;
			case 2:
				fragment.reloadItems();
				break;
			case 3:
				fragment.resultsAdapter.notifyDataSetChanged();
				break;
		}
	}
}
