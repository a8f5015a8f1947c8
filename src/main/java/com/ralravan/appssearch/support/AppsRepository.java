/*
 * Queries the apps and tag content providers for app items and builds ContentValues rows from the
 * PackageManager's launcher activities and installed applications. In getItemsCursor, rows are
 * first matched by label or package name and then by tag text, with each _id kept once and
 * starred-only filtering applied. The results are sorted by the SORT_BY pref and copied into an
 * in-memory MatrixCursor. Item ids are "type;package;class" strings: buildAppsContentValues
 * creates them, and parseType, parsePackageName and parseComponentName split them back on ';'.
 */
package com.ralravan.appssearch.support;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.ralravan.appssearch.AppsCursorAdapter;
import com.ralravan.appssearch.model.AppItem;
import com.ralravan.appssearch.model.IdComparator;
import com.ralravan.appssearch.model.LabelComparator;
import com.ralravan.appssearch.model.UsageComparator;
import com.ralravan.appssearch.debug.PerfTrace;
import com.ralravan.appssearch.ui.SelectionChecker;
import com.ralravan.appssearch.provider.AppsContract;
import com.ralravan.appssearch.provider.TagContract;

public class AppsRepository {

	/**
	 * Column order matters, because getItemsCursor adds MatrixCursor rows in this exact order:
	 * _id, id_string, label, package_name, type.
	 */
	public static final String[] APPS_COLUMNS = new String[]{"_id", "id_string", "label", "package_name", "type"};
	public static final String[] TAG_COLUMNS = new String[]{"_id", "tag", "type", "id_string"};

	/**
	 * Collects the tag text of every tag row whose id_string equals appId, in provider order and
	 * keeping duplicates. A null cursor yields an empty list.
	 */
	public static List getTagsForId(final Context context, final String appId) {
		final Cursor cursor = context.getContentResolver().query(TagContract.tagUri, TAG_COLUMNS, "id_string=?", new String[]{String.valueOf(appId)}, null);
		final List tags = new ArrayList();
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					tags.add(cursor.getString(cursor.getColumnIndex("tag")));
				}
			} finally {
				cursor.close();
			}
		}
		return tags;
	}

	/**
	 * Same as the four-argument form with no selected ids.
	 */
	public static Cursor getItemsCursor(final Context context, final int itemType, String query) {
		return getItemsCursor(context, itemType, query, null);
	}

	public static Cursor getItemsCursor(final Context context, final int itemType, String query, Set selectedIds) {
		PerfTrace.start("getCursorForAppsItem");

		// A null query becomes "", so the LIKE patterns below become "%%" and match every row of
		// the type.
		if (query == null) {
			query = "";
		}
		// An empty set lets args.addAll and selectedIds.size() run without null checks.
		if (selectedIds == null) {
			selectedIds = new HashSet();
		}

		// Holds the _id of each item already added, so an app matched both by label and by tag
		// appears only once.
		final Set idSet = new HashSet();
		final boolean starOnly = Prefs.getPrefs(context).getBoolean("SHOW_STAR_ONLY", false);

		Cursor cursor;
		// This query text, compared ignoring case, switches from text search to listing the
		// selected id strings. The args start with the type, for the first "?", followed by one
		// argument per selected id for the IN placeholders.
		if ("SEARCH ALL SELECTED ITEMS".equalsIgnoreCase(query)) {
			final List args = new ArrayList();
			args.add(String.valueOf(itemType));
			args.addAll(selectedIds);
			cursor = context.getContentResolver().query(AppsContract.appsUri, APPS_COLUMNS, "type=? AND id_string IN (" + SqlUtils.buildPlaceholders(selectedIds.size()) + ")", (String[]) args.toArray(new String[args.size()]), null);
		} else {
			// With % on both sides this is a substring match on label or package_name, limited to
			// rows of itemType. For example, "cam" matches the label "Camera".
			cursor = context.getContentResolver().query(AppsContract.appsUri, APPS_COLUMNS, "type=? AND (label LIKE ? OR package_name LIKE ? )", new String[]{String.valueOf(itemType), "%" + query + "%", "%" + query + "%"}, null);
		}

		final List items = new ArrayList();
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					final AppItem item = readItem(cursor);
					// A row is kept only if its _id is new and, when the star-only pref is on, its
					// id string is starred.
					if (item != null && !idSet.contains(item.id()) && !(starOnly && !StarredItems.isStarred(context, item.idString()))) {
						items.add(item);
						idSet.add(item.id());
					}
				}
			} finally {
				cursor.close();
			}
		}

		// In selection mode the tag search is skipped, so only the selected ids are listed.
		if (!"SEARCH ALL SELECTED ITEMS".equalsIgnoreCase(query)) {
			/** search on app tags **/
			/** add apps matching tags, which are not already added to the results **/
			final Cursor tagCursor = context.getContentResolver().query(TagContract.tagUri, TAG_COLUMNS, "tag LIKE ? AND type=?", new String[]{"%" + query + "%", String.valueOf(itemType)}, null);
			if (tagCursor != null) {
				try {
					while (tagCursor.moveToNext()) {
						final String appId = tagCursor.getString(tagCursor.getColumnIndex("id_string"));
						// Each matching tag row costs one more apps query. Tags whose id_string
						// has no app row give null and are dropped.
						final AppItem item = getAppsItemById(context, appId);
						if (item != null && !idSet.contains(item.id()) && !(starOnly && !StarredItems.isStarred(context, item.idString()))) {
							items.add(item);
							idSet.add(item.id());
						}
					}
				} finally {
					tagCursor.close();
				}
			}
		}

		// SORT_BY 2 sorts by id, 1 by label, and 0 or any other value by usage.
		switch (Prefs.getPrefs(context).getInt("SORT_BY", 0)) {
			case 2:
				Collections.sort(items, new IdComparator());
				break;
			case 1:
				Collections.sort(items, new LabelComparator(context));
				break;
			default:
				Collections.sort(items, new UsageComparator(context));
				break;
		}

		final int size = items.size();
		// The provider cursors are already closed, so the caller gets a standalone cursor with the
		// APPS_COLUMNS layout.
		final MatrixCursor result = new MatrixCursor(APPS_COLUMNS, size);
		for (int i = 0; i < size; i++) {
			final AppItem item = (AppItem) items.get(i);
			result.addRow(new Object[]{item.id(), item.idString(), item.label(), item.packageName(), item.type()});
		}

		PerfTrace.stop("getCursorForAppsItem");
		return result;
	}


	/**
	 * A null filter becomes "" in getItemsCursor, so every item of the type is listed.
	 */
	public static AppsCursorAdapter createAppsList(final Context context, final int itemType, final SelectionChecker selChecker) {
		return createAppsList(context, itemType, selChecker, null);
	}

	public static AppsCursorAdapter createAppsList(final Context context, final int itemType, final SelectionChecker selChecker, final String filterString) {
		final Cursor cursor = getItemsCursor(context, itemType, filterString);
		return new AppsCursorAdapter(context, cursor, true, selChecker);
	}

	/**
	 * Reads the row at the cursor's current position, so the caller must already have moved onto a
	 * row. Columns are found by name, so their order does not matter. Returns null only for a null
	 * cursor.
	 */
	public static AppItem readItem(final Cursor cursor) {
		AppItem item = null;
		if (cursor != null) {
			final long id = cursor.getLong(cursor.getColumnIndex("_id"));
			final String idString = cursor.getString(cursor.getColumnIndex("id_string"));
			final int type = cursor.getInt(cursor.getColumnIndex("type"));
			final String label = cursor.getString(cursor.getColumnIndex("label"));
			final String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
			item = new AppItem(id, idString, type, label, packageName);
		}
		return item;
	}


	/**
	 * If several rows share the id_string, the last row read wins, and null is returned when none
	 * match. The idString stored in the item is the argument, not the column. A null label is
	 * replaced by a placeholder string.
	 */
	public static AppItem getAppsItemById(final Context context, final String id) {
		AppItem item = null;
		final Cursor appCursor = context.getContentResolver().query(AppsContract.appsUri, APPS_COLUMNS, "id_string=?", new String[]{id}, null);
		final List items = new ArrayList();
		if (appCursor != null) {
			try {
				while (appCursor.moveToNext()) {
					final long appId = appCursor.getLong(appCursor.getColumnIndex("_id"));
					final int type = appCursor.getInt(appCursor.getColumnIndex("type"));
					final String packageName = appCursor.getString(appCursor.getColumnIndex("package_name"));
					final String label = appCursor.getString(appCursor.getColumnIndex("label"));
					item = new AppItem(appId, id, type, (label != null) ? label : "??????", packageName);
				}
			} finally {
				appCursor.close();
			}
		}
		return item;
	}

	/**
	 * Type 1 reads the application label of packageName. Every other type treats idString as an
	 * activity id and loads that activity's label. Returns null when the package or activity is
	 * not found.
	 */
	public static String loadLabel(final PackageManager packageManager, final int type, final String idString, final String packageName) {
		String label = null;
		switch (type) {
			case 1:
				try {
					label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				break;
			default:
				final ComponentName cn = parseComponentName(idString);
				try {
					label = packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA).loadLabel(packageManager).toString();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				break;
		}
		return label;
	}

	// filterType: 0 = launcher activities, 1 = installed applications, -1 = both
	public static ContentValues[] buildAppsContentValues(PackageManager packageManager, int filterType, boolean loadLabel, ProgressListener progListener) {
		// Adds one row per launcher activity, then one per installed app, filtered by filterType.
		// onTotal is called once before any row, then onProgress gets a zero-based index that runs
		// across both loops. For example, with filterType -1, 3 activities and 2 apps, the calls
		// are onTotal(5) and then onProgress(0) through onProgress(4).
		PerfTrace.start("createAppsItemsContentValues");
		final boolean useProgress = progListener != null;
		int index = 0;

		// Both lists are queried whatever filterType is.
		final List<ResolveInfo> activities = queryIntentActivities(packageManager);
		final List<ApplicationInfo> apps = queryPackages(packageManager);

		if (useProgress) {
			int total = 0;
			if (filterType == 0 || filterType == -1) {
				total += activities.size();
			}
			if (filterType == 1 || filterType == -1) {
				total += apps.size();
			}
			progListener.onTotal(total);
		}

		final List contentValues = new ArrayList();
		if (filterType == 0 || filterType == -1) {
			for (ResolveInfo info : activities) {
				final String pn = info.activityInfo.packageName;
				// Activity ids take the form "0;package;class". For example,
				// "0;com.example;com.example.Main" yields type 0, package com.example and class
				// com.example.Main.
				final String idString = "0;" + pn + ";" + info.activityInfo.name;

				String label = null;
				// With loadLabel false, the label column is stored as null. getAppsItemById later
				// shows a placeholder for it.
				if (loadLabel) {
					label = loadLabel(packageManager, 0, idString, pn);
				}

				final ContentValues cv = new ContentValues();
				cv.put("package_name", pn);
				cv.put("id_string", idString);
				cv.put("type", 0);
				cv.put("label", label);
				contentValues.add(cv);
				if (useProgress) {
					progListener.onProgress(index++);
				}
			}
		}

		if (filterType == 1 || filterType == -1) {
			for (ApplicationInfo info : apps) {
				final String pn = info.packageName;
				// Application ids end with an empty third field, as in "1;com.example;".
				// split(";") drops that trailing empty part, which matters only for type 0, where
				// parseComponentName reads index 2.
				final String idString = "1;" + pn + ";";

				String label = null;
				if (loadLabel) {
					label = loadLabel(packageManager, 1, idString, pn);
				}

				final ContentValues cv = new ContentValues();
				cv.put("package_name", pn);
				cv.put("id_string", idString);
				cv.put("type", 1);
				cv.put("label", label);
				contentValues.add(cv);
				if (useProgress) {
					progListener.onProgress(index++);
				}
			}
		}

		PerfTrace.finish("createAppsItemsContentValues", false);
		return (ContentValues[]) contentValues.toArray(new ContentValues[contentValues.size()]);
	}


	/**
	 * Returns null for any type other than 0. For type 0, the third field is the activity class
	 * name.
	 */
	public static ComponentName parseComponentName(String idString) {
		final String packageName = parsePackageName(idString);
		ComponentName cn = null;
		if (parseType(idString) == 0) {
			final String className = idString.split(";")[2];
			cn = new ComponentName(packageName, className);
		}
		return cn;
	}

	/**
	 * Both known types take the second field. Any other type leaves the result null.
	 */
	public static String parsePackageName(final String idString) {
		String packageName = null;
		int type = parseType(idString);
		switch (type) {
			case 0:
				packageName = idString.split(";")[1];
				break;
			case 1:
				packageName = idString.split(";")[1];
				break;
		}
		return packageName;
	}

	public static int parseType(final String idString) {
		// Integer.parseInt throws NumberFormatException when the first field is not an integer.
		return Integer.parseInt(idString.split(";")[0]);
	}


	private static List<ApplicationInfo> queryPackages(final PackageManager packageManager) {
		return packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
	}

	private static List<ResolveInfo> queryIntentActivities(final PackageManager packageManager) {
		// ACTION_MAIN with CATEGORY_LAUNCHER matches the activities a launcher would list.
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		return packageManager.queryIntentActivities(mainIntent, 0);
	}
}
