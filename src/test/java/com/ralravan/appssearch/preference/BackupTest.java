/*
 * Robolectric test of backup and restore from the settings screen. Tags, a star and launches are
 * written, backed up, deleted from the providers and restored, and the list order afterwards shows
 * that the launch counts came back. A second backup with a file present asks first, and only yes
 * rewrites the file.
 */
package com.ralravan.appssearch.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;

import com.ralravan.appssearch.MainActivity;
import com.ralravan.appssearch.SampleApps;
import com.ralravan.appssearch.model.AppItem;
import com.ralravan.appssearch.provider.HistoryContract;
import com.ralravan.appssearch.provider.TagContract;
import com.ralravan.appssearch.support.AppsBackup;
import com.ralravan.appssearch.support.AppsRepository;
import com.ralravan.appssearch.support.StarredItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	/**
	 * The launcher entry of a sample app.
	 */
	private static AppItem app(final MainActivity activity, final String name) {
		return AppsRepository.getAppsItemById(activity, "0;com.example." + name + ";com.example."
				+ name + ".Main");
	}

	@Test
	public void backupAndRestoreTagsStarsAndLaunches() throws Exception {
		final MainActivity activity = SampleApps.startMain();
		final SettingsFragment settings = (SettingsFragment) Robolectric
				.setupActivity(SettingsActivity.class).getFragmentManager()
				.findFragmentById(android.R.id.content);
		// Each run starts without a backup file, and the directory is created if needed.
		AppsBackup.BACKUP_FILE.getParentFile().mkdirs();
		AppsBackup.BACKUP_FILE.delete();
		// Restore with no backup file does nothing.
		final Dialog before = ShadowDialog.getLatestDialog();
		// The click handler is called directly rather than through a tap in the preferences UI.
		settings.onPreferenceClick(settings.findPreference("pref_key_restore"));
		// No new dialog means restore stopped before doing anything.
		assertSame(before, ShadowDialog.getLatestDialog());

		final ContentResolver resolver = activity.getContentResolver();
		for (final String tag : new String[] {"music", "work"}) {
			final ContentValues values = new ContentValues();
			values.put(TagContract.ID_STRING, "0;com.example.camera;com.example.camera.Main");
			values.put(TagContract.TYPE, 0);
			values.put(TagContract.TAG, tag);
			resolver.insert(TagContract.tagUri, values);
		}
		StarredItems.setStarred(activity, app(activity, "calculator"), true);
		// Clock twice and camera once give scores of 2 and 1, and calculator keeps 0.
		SampleApps.launch(activity, "clock");
		SampleApps.launch(activity, "clock");
		SampleApps.launch(activity, "camera");
		settings.onPreferenceClick(settings.findPreference("pref_key_backup"));
		assertEquals("Backup finished", shadowOf(ShadowAlertDialog.getLatestAlertDialog())
				.getMessage().toString());

		// History and tags are emptied so that only the restore can bring them back.
		resolver.delete(HistoryContract.historyUri, null, null);
		resolver.delete(TagContract.tagUri, null, null);
		settings.onPreferenceClick(settings.findPreference("pref_key_restore"));
		assertEquals("Restore finished", shadowOf(ShadowAlertDialog.getLatestAlertDialog())
				.getMessage().toString());
		assertEquals(List.of("music", "work"), AppsRepository.getTagsForId(activity,
				"0;com.example.camera;com.example.camera.Main"));
		assertTrue(StarredItems.isStarred(activity, app(activity, "calculator").idString()));
		// db_updated reloads the list in usage order.
		assertEquals(List.of("Clock", "Camera", "Calculator", "AppsSearch"),
				SampleApps.labels(activity));

		// A second backup asks first: no keeps the old file, yes writes it.
		final String old = Files.readString(AppsBackup.BACKUP_FILE.toPath());
		// One more launch changes the history, so the next backup's content differs from old.
		SampleApps.launch(activity, "camera");
		settings.onPreferenceClick(settings.findPreference("pref_key_backup"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		assertEquals(old, Files.readString(AppsBackup.BACKUP_FILE.toPath()));
		settings.onPreferenceClick(settings.findPreference("pref_key_backup"));
		final AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idle runs the backup that the yes button started.
		SampleApps.idle();
		assertTrue(!old.equals(Files.readString(AppsBackup.BACKUP_FILE.toPath())));
		assertEquals("Backup finished", shadowOf(ShadowAlertDialog.getLatestAlertDialog())
				.getMessage().toString());
	}

}
