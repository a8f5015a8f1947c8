package com.ralravan.appssearch;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerListener extends DrawerLayout.SimpleDrawerListener {
	
	final MainActivity	activity;
	
	MainDrawerListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDrawerSlide(final View drawerView, final float slideOffset) {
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
	public void onDrawerClosed(final View drawerView) {
		this.activity.invalidateOptionsMenu();
		this.activity.getFragment(this.activity.currentTabIndex).showKeyboard();
	}
	
	@Override
	public void onDrawerOpened(final View drawerView) {
		this.activity.invalidateOptionsMenu();
		this.activity.getFragment(this.activity.currentTabIndex).hideKeyboard();
	}
	
}
