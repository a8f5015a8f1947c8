package com.ralravan.appssearch.ui;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralravan.appssearch.support.AppsRepository;
import com.ralravan.appssearch.support.Prefs;

class UpdateHandler extends Handler {
	final AppActions activity;

	UpdateHandler(final AppActions activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes: 0 reruns the search with msg.obj as the query, 1 refreshes the selection view, 2
		// reloads items, and 3 only redraws the current rows.
		switch (msg.what) {
			case 0:
				if (Prefs.getPrefs(activity.context).getBoolean("SHOW_STAR_ONLY", false)) {
					activity.starOnlyIndicator.setVisibility(View.VISIBLE);
				} else {
					activity.starOnlyIndicator.setVisibility(View.GONE);
				}
				final String query = (String) msg.obj;
				final Cursor cursor = AppsRepository.getItemsCursor(activity.context, activity.itemType, query, activity.selectedIds);
				// changeCursor closes the previous cursor, so nothing may keep using rows from it.
				activity.suggestionAdapter.changeCursor(cursor);
				activity.suggestionAdapter.notifyDataSetChanged();
				break;
			case 1:
				activity.updateSelectionView();
				break;
			case 2:
				activity.reloadItems();
				break;
			case 3:
				activity.suggestionAdapter.notifyDataSetChanged();
				break;
		}
	}
}
