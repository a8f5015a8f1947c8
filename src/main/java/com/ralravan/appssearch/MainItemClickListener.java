/*
 * Launches the app behind a tapped drawer row and closes the drawer. Taps on title rows are
 * ignored.
 */
package com.ralravan.appssearch;

import android.view.View;
import android.widget.AdapterView;

import com.ralravan.appssearch.model.DrawerItem;
import com.ralravan.appssearch.support.AppLauncher;

class MainItemClickListener implements AdapterView.OnItemClickListener {
	
	final MainActivity	activity;
	
	MainItemClickListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position,
			final long id) {
		// The item comes from the row view's tag, which the drawer adapter sets on every view it
		// returns.
		final DrawerItem drawerItem = (DrawerItem) view.getTag();
		// Only type 1, app rows, do anything.
		if (drawerItem.type == 1) {
			// Hides the keyboard first, then launches the app, then closes the drawer.
			this.activity.getFragment(this.activity.currentTabIndex).hideKeyboard();
			AppLauncher.launch(this.activity.context, drawerItem.app);
			this.activity.drawerLayout.closeDrawer(this.activity.drawerList);
		}
	}
	
}
