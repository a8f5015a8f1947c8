/*
 * Keeps the main activity's drawer state and drawer icon in step with the navigation drawer, and
 * moves the keyboard for the current tab's fragment as the drawer opens and closes.
 */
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
		// The offset is stored on the activity on every slide event.
		this.activity.drawerOffset = slideOffset;
		// Between the two thresholds drawerOpened keeps its last value, so the opened state does
		// not flicker.
		if (this.activity.drawerOffset >= 0.995) {
			this.activity.drawerOpened = true;
			this.activity.drawerIcon.setOpened(this.activity.drawerOpened);
		} else if (this.activity.drawerOffset <= 0.005) {
			this.activity.drawerOpened = false;
			this.activity.drawerIcon.setOpened(this.activity.drawerOpened);
		}
		// The icon gets the current offset on every slide, whether or not the opened state
		// changed.
		this.activity.drawerIcon.setOffset(this.activity.drawerOffset);
	}
	
	@Override
	public void onDrawerClosed(final View drawerView) {
		// Rebuilds the options menu for the closed-drawer state, then brings the keyboard back for
		// the current tab.
		this.activity.invalidateOptionsMenu();
		this.activity.getFragment(this.activity.currentTabIndex).showKeyboard();
	}
	
	@Override
	public void onDrawerOpened(final View drawerView) {
		// Rebuilds the options menu and hides the keyboard once the drawer is fully open.
		this.activity.invalidateOptionsMenu();
		this.activity.getFragment(this.activity.currentTabIndex).hideKeyboard();
	}
	
}
