/*
 * Starts an app from its stored record and, only when an intent was found and started, records a
 * history row. A type-0 item gets an explicit launcher intent for the component in its id string;
 * any other type asks the package manager for the package's launch intent.
 */
package com.ralravan.appssearch.support;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.ralravan.appssearch.model.AppItem;
import com.ralravan.appssearch.provider.HistoryContract;

/**
 * Starts an app and records the launch in the history (data = id string, action 1).
 */
public class AppLauncher {
	
	public static void launch(final Context context, final AppItem item) {
		final Intent intent;
		if (item.type() == 0) {
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(AppsRepository.parseComponentName(item.idString()));
		} else {
			// Returns null when the package has no launchable activity; then nothing starts and
			// nothing is recorded.
			intent = context.getPackageManager().getLaunchIntentForPackage(item.packageName());
		}
		if (intent != null) {
			// Needed because the context may not be an Activity, and starting an activity from a
			// non-activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			final ContentValues values = new ContentValues();
			values.put(HistoryContract.DATA, item.idString());
			// The time is stored as a string of epoch milliseconds.
			values.put(HistoryContract.TIME, String.valueOf(System.currentTimeMillis()));
			values.put(HistoryContract.ACTION, 1);
			// The bulk insert also clears the usage score cache.
			context.getContentResolver().bulkInsert(HistoryContract.historyUri,
					new ContentValues[] {values});
		}
	}
	
}
