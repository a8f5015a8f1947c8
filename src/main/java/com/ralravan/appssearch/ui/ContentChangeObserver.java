package com.ralravan.appssearch.ui;

import android.database.ContentObserver;
import android.os.Handler;

class ContentChangeObserver extends ContentObserver {
	final AppActions activity;

	public ContentChangeObserver(AppActions activity, Handler h) {
		super(h);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Any content change, including our own, only redraws rows through message 3. It does not
		// run a new query.
		activity.updateHandler.sendEmptyMessage(3);
	}
}
