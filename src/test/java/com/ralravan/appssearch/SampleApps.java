/*
 * Test helpers that install fake launcher apps in Robolectric's package manager, start
 * MainActivity after resetting static and preference state, and drive it: menu picks, launches one
 * millisecond apart, main-looper idling, and reading the current list's labels from its cursor.
 * Tests call startMain first, and the other helpers work on the activity it returns.
 */
package com.ralravan.appssearch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.ralravan.appssearch.support.AppLauncher;
import com.ralravan.appssearch.support.AppsRepository;
import com.ralravan.appssearch.support.Prefs;
import com.ralravan.appssearch.support.UsageScore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Test helper: sample apps in Robolectric's package manager, and the main screen over them. */
public class SampleApps {

	public static final int	STAR_ONLY		= MainActivity.MENU_STAR_ONLY;
	public static final int	SORT_BY_LABEL	= MainActivity.MENU_SORT_BASE + 1;

	/** Installs an app with one launcher activity, both labelled. */
	public static void install(final String packageName, final String label) {
		// The package and its Main activity both get the label; the MAIN/LAUNCHER filter lets the
		// activity be found as a launcher entry.
		final ApplicationInfo app = new ApplicationInfo();
		app.packageName = packageName;
		app.nonLocalizedLabel = label;
		final PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = app;
		final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication()
				.getPackageManager());
		packages.installPackage(info);
		final ComponentName main = new ComponentName(packageName, packageName + ".Main");
		// addActivityIfNotPresent returns the activity's info, whose label is set in place.
		packages.addActivityIfNotPresent(main).nonLocalizedLabel = label;
		final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
	}

	/** Installs Calculator, Camera and Clock, and starts the main screen with its first import. */
	public static MainActivity startMain() {
		// Background tasks run at once, so that the import and icon loads finish before idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The scores and preferences are kept across tests in one sandbox, while each test has a
		// new database.
		UsageScore.clearScoreCache();
		// Cleared preferences include the DB_INITIALIZED flag, so the first-run import runs again.
		Prefs.getPrefsEditor(RuntimeEnvironment.getApplication()).clear().commit();
		install("com.example.calculator", "Calculator");
		install("com.example.camera", "Camera");
		install("com.example.clock", "Clock");
		// setup takes the activity through create, start, resume and visible; idle then runs what
		// it posted, the import among it.
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Picks an item of the main screen's options menu, sort items included. */
	public static void menu(final MainActivity activity, final int id) {
		final RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Top-level items are found directly; otherwise the id is looked up in item 0's submenu,
		// which must exist.
		activity.onOptionsItemSelected((menu.findItem(id) != null) ? menu.findItem(id)
				: menu.findItem(0).getSubMenu().findItem(id));
	}

	/** History rows are unique per millisecond: a launch waits for the next one. */
	public static void nextMillisecond() {
		final long now = System.currentTimeMillis();
		// Busy-waits, yielding, until the clock moves past the millisecond it started in.
		while (System.currentTimeMillis() == now) {
			Thread.yield();
		}
	}

	/** Launches a sample app's launcher entry. */
	public static void launch(final MainActivity activity, final String name) {
		nextMillisecond();
		// Ids take the apps table's form, e.g. 0;com.example.clock;com.example.clock.Main.
		AppLauncher.launch(activity, AppsRepository.getAppsItemById(activity, "0;com.example."
				+ name + ";com.example." + name + ".Main"));
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The labels the current tab lists, in order. */
	public static List<String> labels(final MainActivity activity) {
		// Idling first lets pending list messages swap in the new cursor.
		idle();
		final ListView list = (ListView) activity.findViewById(R.id.apps_list);
		final Cursor cursor = ((AppsCursorAdapter) list.getAdapter()).getCursor();
		final List<String> labels = new ArrayList<String>();
		// Rewinding to -1 reads every row even if the cursor was moved earlier.
		for (cursor.moveToPosition(-1); cursor.moveToNext();) {
			labels.add(cursor.getString(cursor.getColumnIndex("label")));
		}
		return labels;
	}

}
