/*
 * Switches the main screen to the chosen tab. It carries the old tab's search prefix into the new
 * fragment and refreshes the drawer list.
 */
package com.ralravan.appssearch;

import android.view.View;
import android.widget.AdapterView;

import com.ralravan.appssearch.ui.MainListFragment;

class MainItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final MainActivity	activity;
	
	MainItemSelectedListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(final AdapterView parent, final View view, final int position,
			final long id) {
		final MainListFragment currentFragment = this.activity
				.getFragment(this.activity.currentTabIndex);
		// The prefix must be read before currentTabIndex changes, because afterwards getFragment
		// would look up the new tab.
		final String prefix = currentFragment.getPrefix();
		this.activity.currentTabIndex = position;
		// Asks the handler to refresh the drawer list for the new tab.
		this.activity.handler.sendEmptyMessage(1);
		final MainListFragment fragment = this.activity.fragmentFor(
				this.activity.currentTabIndex, prefix);
		// The new fragment replaces the main layout's content, tagged with the tab's title.
		this.activity.getFragmentManager()
				.beginTransaction()
				.replace(R.id.main_layout, fragment,
						MainActivity.tabTitle(this.activity.currentTabIndex))
				.commit();
	}
	
	@Override
	public void onNothingSelected(final AdapterView parent) {
		// do nothing
	}
	
}
