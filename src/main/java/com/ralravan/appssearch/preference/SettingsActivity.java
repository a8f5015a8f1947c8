/*
 * Hosts the settings screen by placing a new SettingsFragment over the activity's content view,
 * and treats the action bar home button as a back press.
 */
package com.ralravan.appssearch.preference;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

public class SettingsActivity extends PreferenceActivity {
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
	        getFragmentManager().beginTransaction()
	                .replace(android.R.id.content, new SettingsFragment()).commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // Home is consumed here so the up arrow closes the screen like back; every other item
	    // falls through to the base class.
	    case android.R.id.home:
	        onBackPressed();
	        return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
}
