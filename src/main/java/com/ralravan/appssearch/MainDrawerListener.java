package com.ralravan.appssearch;

import android.view.View;

class MainDrawerListener extends android.support.v4.widget.s {
	
	final MainActivity	activity;
	
	MainDrawerListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(final View drawerView, final float slideOffset) {
		this.activity.primaryOffset = slideOffset;
		// Between the two thresholds needsRefresh keeps its last value, so the opened state does
		// not flicker.
		if (this.activity.primaryOffset >= 0.995) {
			this.activity.needsRefresh = true;
			this.activity.drawerIcon.setOpened(this.activity.needsRefresh);
		} else if (this.activity.primaryOffset <= 0.005) {
			this.activity.needsRefresh = false;
			this.activity.drawerIcon.setOpened(this.activity.needsRefresh);
		}
		this.activity.drawerIcon.setOffset(this.activity.primaryOffset);
	}
	
	@Override
	public void b(final View drawerView) {
		this.activity.invalidateOptionsMenu();
		this.activity.getFragment(this.activity.currentTabIndex).showKeyboard();
	}
	
	@Override
	public void a(final View drawerView) {
		this.activity.invalidateOptionsMenu();
		this.activity.getFragment(this.activity.currentTabIndex).hideKeyboard();
	}
	
}
