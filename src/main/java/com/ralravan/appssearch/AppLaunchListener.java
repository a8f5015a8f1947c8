/*
 * Opens the options for one app item when its view is clicked, using the list adapter's context.
 */
package com.ralravan.appssearch;

import android.view.View;

import com.ralravan.appssearch.actions.AppActions;
import com.ralravan.appssearch.model.AppItem;

class AppLaunchListener implements View.OnClickListener {
	
	final AppListAdapter	adapter;
	
	private final AppItem		info;
	
	AppLaunchListener(final AppListAdapter adapter, final AppItem info) {
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(final View v) {
		// This shows the options and does not start the app directly.
		AppActions.showOptions(this.adapter.getContext(), this.info);
	}
	
}
