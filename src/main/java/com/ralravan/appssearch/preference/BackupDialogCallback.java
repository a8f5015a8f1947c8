package com.ralravan.appssearch.preference;

import com.a.a.b_2;
import com.a.a.f;
import com.ralravan.appssearch.support.AppsBackup;

/**
 * Callback for the overwrite question; its a method writes the backup, then shows the finish
 * dialog.
 */
class BackupDialogCallback extends f {
	final SettingsFragment owner;

	BackupDialogCallback(SettingsFragment settingsFragment) {
		owner = settingsFragment;
	}

	@Override
	public void a(b_2 dialog) {
		super.a(dialog);
		AppsBackup.writeBackup(owner.activity);
		owner.showBackupFinished();
	}
}
