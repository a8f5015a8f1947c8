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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Test helper: sample apps in Robolectric's package manager, and the main screen over them. */
public class SampleApps {

	/** Installs an app with one launcher activity, both labelled. */
	public static void install(final String packageName, final String label) {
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
		packages.addActivityIfNotPresent(main).nonLocalizedLabel = label;
		final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
	}

	/** Installs Calculator, Camera and Clock, and starts the main screen with its first import. */
	public static MainActivity startMain() {
		// Background tasks run at once, so that the import and icon loads finish before idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		install("com.example.calculator", "Calculator");
		install("com.example.camera", "Camera");
		install("com.example.clock", "Clock");
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The labels the current tab lists, in order. */
	public static List<String> labels(final MainActivity activity) {
		idle();
		final ListView list = (ListView) activity.findViewById(R.id.apps_list);
		final Cursor cursor = ((AppsCursorAdapter) list.getAdapter()).getCursor();
		final List<String> labels = new ArrayList<String>();
		for (cursor.moveToPosition(-1); cursor.moveToNext();) {
			labels.add(cursor.getString(cursor.getColumnIndex("label")));
		}
		return labels;
	}

}
