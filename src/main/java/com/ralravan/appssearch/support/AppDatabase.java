/*
 * Syncs the apps table with what the package manager reports, through the content resolver. Rows
 * hold a package name, an id string, a type and a label; type 0 ids are "0;pkg;activity" and type
 * 1 ids "1;pkg;". addPackageEntries writes one package's rows, updateDatabase reconciles a whole
 * type, and queryIdStrings supplies the stored ids for both lookups and reconciliation.
 */
package com.ralravan.appssearch.support;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import com.ralravan.appssearch.provider.AppsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the apps table in step with the installed packages.
 */
public class AppDatabase {
	
	/** The id strings of one package's rows. */
	public static List<String> getIdStrings(final Context context, final String packageName) {
		return queryIdStrings(context, AppsContract.PACKAGE_NAME + "=?", packageName);
	}
	
	/**
	 * Writes the package's launcher activities and its application, with their labels, and returns
	 * the number of rows written (0 when the package is not installed).
	 */
	public static int addPackageEntries(final Context context, final String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		final List<ContentValues> values = new ArrayList<ContentValues>();
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(packageName);
		// setPackage limits the launcher query to this package; for example, a package with two
		// launcher activities yields two type-0 rows, and its application adds a third.
		for (final ResolveInfo info : packageManager.queryIntentActivities(mainIntent, 0)) {
			values.add(entry(packageManager, 0, "0;" + packageName + ";" + info.activityInfo.name,
					packageName));
		}
		try {
			// Used only as an installed check: it throws NameNotFoundException for a package that
			// is not installed.
			packageManager.getApplicationInfo(packageName, 0);
			values.add(entry(packageManager, 1, "1;" + packageName + ";", packageName));
		} catch (final PackageManager.NameNotFoundException e) {
			// not installed: only its launcher entries, if any, are written
		}
		// bulkInsert returns the number of rows written.
		return context.getContentResolver().bulkInsert(AppsContract.appsUri,
				values.toArray(new ContentValues[values.size()]));
	}
	
	/**
	 * Adds rows of the given type for apps now installed and deletes the rows of apps gone; returns
	 * whether anything changed.
	 */
	public static boolean updateDatabase(final Context context, final int type) {
		final PackageManager packageManager = context.getPackageManager();
		// Starts as every stored id of this type; each id still installed is removed below, so
		// what remains belongs to apps that are gone.
		final List<String> gone = queryIdStrings(context, AppsContract.TYPE + "=?",
				String.valueOf(type));
		final List<ContentValues> added = new ArrayList<ContentValues>();
		for (final ContentValues cv : AppsRepository.buildAppsContentValues(packageManager, type,
				false, null)) {
			final String idString = cv.getAsString(AppsContract.ID_STRING);
			// remove returns false for an id not stored before, so only new apps get a label
			// loaded and a row added.
			if (!gone.remove(idString)) {
				cv.put(AppsContract.LABEL, AppsRepository.loadLabel(packageManager, type, idString,
						cv.getAsString(AppsContract.PACKAGE_NAME)));
				added.add(cv);
			}
		}
		// For example, stored {A, B} and installed {B, C} insert C and delete A, giving 2 and a
		// true result; an unchanged set gives 0 and false.
		int changed = 0;
		if (!added.isEmpty()) {
			changed += context.getContentResolver().bulkInsert(AppsContract.appsUri,
					added.toArray(new ContentValues[added.size()]));
		}
		if (!gone.isEmpty()) {
			changed += context.getContentResolver().delete(AppsContract.appsUri,
					AppsContract.ID_STRING + " IN (" + SqlUtils.buildPlaceholders(gone.size()) + ")",
					gone.toArray(new String[gone.size()]));
		}
		return changed > 0;
	}
	
	private static ContentValues entry(final PackageManager packageManager, final int type,
			final String idString, final String packageName) {
		final ContentValues cv = new ContentValues();
		cv.put(AppsContract.PACKAGE_NAME, packageName);
		cv.put(AppsContract.ID_STRING, idString);
		cv.put(AppsContract.TYPE, type);
		// Each row's label is loaded here, so writing a package costs one label lookup per row.
		cv.put(AppsContract.LABEL, AppsRepository.loadLabel(packageManager, type, idString,
				packageName));
		return cv;
	}
	
	private static List<String> queryIdStrings(final Context context, final String selection,
			final String arg) {
		final List<String> ids = new ArrayList<String>();
		final Cursor cursor = context.getContentResolver().query(AppsContract.appsUri,
				new String[] {AppsContract.ID_STRING}, selection, new String[] {arg}, null);
		// A null cursor yields an empty list.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ids.add(cursor.getString(0));
				}
			} finally {
				cursor.close();
			}
		}
		return ids;
	}
	
}
