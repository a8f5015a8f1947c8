/*
 * Follows the main list through package broadcasts by installing, changing, relabelling and
 * removing a sample package, sending the matching system broadcast each time and reading the
 * labels the main activity shows. Some broadcasts only start an intent service, which Robolectric
 * records but does not run. runStartedService takes the next started-service intent from the
 * shadow application, builds whichever update service it names and runs its onHandleIntent on the
 * test thread. Each assertion therefore marks whether a change is visible straight after the
 * broadcast or only once that service has run.
 */
package com.ralravan.appssearch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Spinner;

import com.ralravan.appssearch.IconCache;
import com.ralravan.appssearch.MainActivity;
import com.ralravan.appssearch.SampleApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PackageChangesTest {

	private static void announce(final Application app, final String action, final Uri data) {
		app.sendBroadcast(new Intent(action, data));
		SampleApps.idle();
	}

	/** Runs the service that the receiver started. */
	private static void runStartedService(final Application app) {
		final Intent intent = shadowOf(app).getNextStartedService();
		// Any intent that does not name UpdateDatabaseIntentService is handled by
		// UpdateDatabaseContentIntentService, since the class name is not checked further.
		final IntentService service = intent.getComponent().getClassName()
				.equals(UpdateDatabaseIntentService.class.getName())
						? Robolectric.buildIntentService(UpdateDatabaseIntentService.class).create().get()
						: Robolectric.buildIntentService(UpdateDatabaseContentIntentService.class).create()
								.get();
		if (service instanceof UpdateDatabaseIntentService) {
			((UpdateDatabaseIntentService) service).onHandleIntent(intent);
		} else {
			((UpdateDatabaseContentIntentService) service).onHandleIntent(intent);
		}
		SampleApps.idle();
	}

	@Test
	public void addedRemovedAndRelabelledAppsFollowTheBroadcasts() {
		final MainActivity activity = SampleApps.startMain();
		final Application app = activity.getApplication();
		final Uri notes = Uri.parse("package:com.example.notes");
		SampleApps.install("com.example.notes", "Notes");
		announce(app, Intent.ACTION_PACKAGE_ADDED, notes);
		// Notes already shows at the end of the list right after the ADDED broadcast, before the
		// started service has run.
		assertEquals(List.of("Calculator", "Camera", "Clock", "AppsSearch", "Notes"),
				SampleApps.labels(activity));
		runStartedService(app);
		((Spinner) activity.getActionBar().getCustomView()).setSelection(1);
		// The applications tab at spinner position 1 is checked only after the service has run,
		// and Notes is the fifth entry there.
		assertEquals("Notes", SampleApps.labels(activity).get(4));
		((Spinner) activity.getActionBar().getCustomView()).setSelection(0);
		// A changed package's cached icons are dropped and loaded again.
		final Drawable stale = new ColorDrawable();
		// Seeds the icon cache under Notes' key (0, package and activity class, joined by
		// semicolons) with a marker drawable.
		IconCache.getInstance().putDrawable("0;com.example.notes;com.example.notes.Main", stale);
		announce(app, Intent.ACTION_PACKAGE_CHANGED, notes);
		// The list is read again before the check, so the cached icon can be loaded anew after the
		// CHANGED broadcast has dropped it.
		SampleApps.labels(activity);
		assertNotSame(stale, IconCache.getInstance().getDrawable(
				"0;com.example.notes;com.example.notes.Main"));

		// Reinstalling under a new label and sending LOCALE_CHANGED is how a relabel reaches the
		// list, and the new label shows only after the started service has run.
		SampleApps.install("com.example.notes", "Memo");
		announce(app, Intent.ACTION_LOCALE_CHANGED, null);
		runStartedService(app);
		assertEquals("Memo", SampleApps.labels(activity).get(4));

		// Both the activity and the package are taken out of the shadow package manager before
		// REMOVED is sent, so nothing of Notes is left to query.
		shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.example.notes",
				"com.example.notes.Main"));
		shadowOf(app.getPackageManager()).removePackage("com.example.notes");
		announce(app, Intent.ACTION_PACKAGE_REMOVED, notes);
		runStartedService(app);
		// The labels are compared as a set, so after removal only membership is checked, not
		// order.
		assertEquals(Set.of("Calculator", "Camera", "Clock", "AppsSearch"),
				new HashSet<String>(SampleApps.labels(activity)));
	}

}
