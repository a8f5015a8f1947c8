/*
 * Drives the settings screen by calling the settings fragment's click and change handlers
 * directly, then checks what they leave behind: the notifications held by the shadow
 * NotificationManager, the latest alert dialog, and the intent or URL that dialog produces. open()
 * runs before each test and stores the activity, its fragment and the notification manager that
 * every helper reads. boot() replays a device restart by sending the boot-completed broadcast, so
 * the test can see what the boot receiver does with the saved setting.
 */
package com.ralravan.appssearch.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralravan.appssearch.R;
import com.ralravan.appssearch.SampleApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private SettingsActivity settings;

	private SettingsFragment fragment;

	private NotificationManager notifications;

	@Before
	public void open() {
		this.settings = Robolectric.setupActivity(SettingsActivity.class);
		SampleApps.idle();
		this.fragment = (SettingsFragment) this.settings.getFragmentManager()
				.findFragmentById(android.R.id.content);
		this.notifications = (NotificationManager) this.settings
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Calls the fragment's click handler itself rather than clicking a view, then returns the
	 * dialog shown last, which is null if no dialog has been shown.
	 */
	private AlertDialog click(final String key) {
		this.fragment.onPreferenceClick(this.fragment.findPreference(key));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The value's type has to match what the fragment reads for that key: a Boolean for
	 * pref_key_persist_noti and a String for the position list.
	 */
	private void change(final String key, final Object value) {
		this.fragment.onPreferenceChange(this.fragment.findPreference(key), value);
	}

	private void boot() {
		this.settings.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		SampleApps.idle();
	}

	@Test
	public void thePersistentNotificationFollowsTheSettingAndBoot() {
		this.change("pref_key_persist_noti", true);
		// Reading get(0) needs at least one notification, so turning the switch on must post one
		// at once.
		final Notification shown = shadowOf(this.notifications).getAllNotifications().get(0);
		assertEquals(Notification.FLAG_ONGOING_EVENT,
				shown.flags & Notification.FLAG_ONGOING_EVENT);
		assertEquals("com.ralravan.appssearch.MainActivity", shadowOf(shown.contentIntent)
				.getSavedIntent().getComponent().getClassName());
		// The list value "-2" should become PRIORITY_MIN, which is itself -2 in Android. get(0) is
		// read again, so the notification is updated rather than a second one added.
		this.change("pref_key_persist_noti_position", "-2");
		assertEquals(Notification.PRIORITY_MIN,
				shadowOf(this.notifications).getAllNotifications().get(0).priority);

		this.change("pref_key_persist_noti", false);
		assertEquals(0, shadowOf(this.notifications).size());
		// With the setting off, a boot must post nothing.
		this.boot();
		assertEquals(0, shadowOf(this.notifications).size());
		this.change("pref_key_persist_noti", true);
		// cancelAll() clears the notification the switch just posted, so a count of 1 after boot
		// shows the boot receiver posted it again on its own.
		this.notifications.cancelAll();
		this.boot();
		assertEquals(1, shadowOf(this.notifications).size());
	}

	@Test
	public void aboutShowsTheVersionAndMailsTheAddress() {
		final AlertDialog about = this.click("pref_key_about");
		assertEquals("1.0", ((TextView) about.findViewById(R.id.tvAboutVersion)).getText());
		about.findViewById(R.id.tvAboutEmailAddress).performClick();
		// The mail intent is taken from the activity's queue of started activities, which is
		// filled by the tap on the address.
		final Intent mail = shadowOf(this.settings).getNextStartedActivity();
		assertEquals("mailto:feedback@example.com", mail.getDataString());
		assertEquals("AppsSearch v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void licensesLoadTheBundledPage() throws Exception {
		final WebView page = (WebView) this.click("pref_key_licenses").findViewById(R.id.webview);
		assertEquals("file:///android_asset/licenses.html", shadowOf(page).getLastLoadedUrl());
		// Opening the asset throws an IOException when licenses.html is not bundled, which the URL
		// check alone would not catch.
		this.settings.getAssets().open("licenses.html").close();
	}

}
