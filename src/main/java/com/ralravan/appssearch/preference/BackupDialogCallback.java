package com.ralravan.appssearch.preference;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralravan.appssearch.support.AppsBackup;

/**
 * Callback for the overwrite question; its onPositive writes the backup, then shows the finish
 * dialog.
 */
class BackupDialogCallback extends MaterialDialog.ButtonCallback {
	final SettingsFragment owner;

	BackupDialogCallback(SettingsFragment settingsFragment) {
		owner = settingsFragment;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		AppsBackup.writeBackup(owner.activity);
		owner.showBackupFinished();
	}
}
