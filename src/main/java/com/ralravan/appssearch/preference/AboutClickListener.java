/*
 * Opens a mail composer when the address in the about dialog is tapped, addressed to the about
 * e-mail string resource, with the subject set to the app name and the fragment's version name.
 */
package com.ralravan.appssearch.preference;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralravan.appssearch.R;

class AboutClickListener implements View.OnClickListener {
	final SettingsFragment owner;

	AboutClickListener(SettingsFragment settingsFragment) {
		this.owner = settingsFragment;
	}

	@Override
	public void onClick(View v) {
		Intent sendIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("mailto:" + owner.activity.getResources().getString(R.string.about_email_address)));
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, owner.activity.getResources().getString(R.string.app_name) + " v" + owner.versionName);
		
		owner.startActivity(sendIntent);
	}
}
