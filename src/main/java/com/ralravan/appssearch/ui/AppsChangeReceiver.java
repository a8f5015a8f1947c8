/*
 * On any broadcast, posts message 3 to the fragment's update handler, which redraws the current
 * list, and then asks the fragment to refresh its data.
 */
package com.ralravan.appssearch.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppsChangeReceiver extends BroadcastReceiver {
	final MainListFragment fragment;

	AppsChangeReceiver(final MainListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.updateHandler.sendEmptyMessage(3);
		fragment.refreshData();
	}
}
