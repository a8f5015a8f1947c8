/*
 * On any observed content change, posts message 3, so the fragment's update handler redraws the
 * list on that handler's thread.
 */
package com.ralravan.appssearch.ui;

import android.database.ContentObserver;
import android.os.Handler;

class ContentChangeObserver extends ContentObserver {
	final MainListFragment fragment;

	public ContentChangeObserver(MainListFragment fragment, Handler h) {
		super(h);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		fragment.updateHandler.sendEmptyMessage(3);
	}
}
