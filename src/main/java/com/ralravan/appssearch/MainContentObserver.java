/*
 * Watches content for changes and asks the main activity's handler to refresh the drawer list each
 * time.
 */
package com.ralravan.appssearch;

import android.database.ContentObserver;
import android.os.Handler;

class MainContentObserver extends ContentObserver {
	
	final MainActivity	activity;
	
	public MainContentObserver(final MainActivity activity, final Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public void onChange(final boolean selfChange) {
		super.onChange(selfChange);
		// Message 1 makes the main handler call updateDrawerList, so the refresh runs on the
		// handler's thread.
		this.activity.handler.sendEmptyMessage(1);
	}
	
}
