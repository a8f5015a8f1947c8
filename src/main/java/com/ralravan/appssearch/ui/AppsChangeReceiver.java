package com.ralravan.appssearch.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppsChangeReceiver extends BroadcastReceiver {
	final AppActions activity;

	AppsChangeReceiver(final AppActions activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// Every broadcast, whatever its action, first redraws the current rows (message 3) and
		// then refreshes data.
		activity.updateHandler.sendEmptyMessage(3);
		activity.refreshData();
	}
}
