/*
 * Hides the current tab's keyboard when the user starts dragging the list and again when scrolling
 * stops.
 */
package com.ralravan.appssearch;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class MainScrollListener implements OnScrollListener {
	
	final MainActivity	activity;
	
	MainScrollListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		switch (scrollState) {
		// Both touch scrolling and the idle state hide the keyboard. Flinging is ignored.
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			this.activity.getFragment(this.activity.currentTabIndex).hideKeyboard();
			break;
		
		case OnScrollListener.SCROLL_STATE_IDLE:
			this.activity.getFragment(this.activity.currentTabIndex).hideKeyboard();
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * Scroll positions are not used.
	 */
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {}
	
}
