/*
 * Turns package and locale broadcasts into icon-cache and database work. Each action sets a
 * combination of flags, and the flags are then handled in a fixed order. Cached icons for the
 * package are evicted first. A full database rebuild is handed to a background service, the
 * package's own entries are refreshed on this thread, and a locale change starts a refresh of
 * every package's content. "db_updated" is broadcast here only when the refresh on this thread
 * changed rows.
 */
package com.ralravan.appssearch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ralravan.appssearch.IconCache;
import com.ralravan.appssearch.service.UpdateDatabaseContentIntentService;
import com.ralravan.appssearch.service.UpdateDatabaseIntentService;
import com.ralravan.appssearch.support.AppDatabase;

import java.util.List;

public class PackageReceiver extends BroadcastReceiver {
    public PackageReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        // The package name is the scheme-specific part of the intent's data URI; it is null when
        // the intent carries no data, as with the locale broadcast.
        String packageName =
                (data == null) ? null : data.getEncodedSchemeSpecificPart();
        boolean needRemoveCache = false;
        boolean needUpdateFullDB = false;
        boolean needUpdateContent = false;
        boolean needUpdateAllContent = false;

        Log.d("kmsPackageReceiver", "onReceive: " + action);
        Log.d("kmsPackageReceiver", "pkgName: " + packageName);

        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            needRemoveCache = true;
            needUpdateFullDB = true;
            needUpdateContent = true;
        } else if (action.equals(Intent.ACTION_PACKAGE_CHANGED)) {
            needRemoveCache = true;
            needUpdateContent = true;
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // Removal only starts the full rebuild; no icons are evicted for the removed package.
            needUpdateFullDB = true;
        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            packageName = intent.getData().getEncodedSchemeSpecificPart();
            needRemoveCache = true;
            needUpdateContent = true;
        } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            needUpdateAllContent = true;
        }

        // IDs are read from the database before addPackageEntries runs below, so only icons under
        // IDs already stored for the package are evicted.
        if (needRemoveCache) {
            Log.d("kms", "needRemoveCache");
            List<String> ids = AppDatabase.getIdStrings(context, packageName);
            int length = ids.size();
            for (int i = 0; i < length; i++) {
                IconCache.getInstance().remove(ids.get(i));
            }
        }

        if (needUpdateFullDB) {
            Log.d("kms", "needUpdateFullDB");
            UpdateDatabaseIntentService.launch(context);
        }

        boolean needUpdateDB = false;
        if (needUpdateContent) {
            Log.d("kms", "needUpdateContent");
            // This runs on the receiver's thread, and its changed-row count alone decides the
            // broadcast at the end.
            int updatedRows = AppDatabase.addPackageEntries(context, packageName);
            needUpdateDB = updatedRows > 0;
        }

        if (needUpdateAllContent) {
            UpdateDatabaseContentIntentService.launch(context);
        }

        if (needUpdateDB) {
            Intent updatedIntent = new Intent("db_updated");
            context.sendBroadcast(updatedIntent);
        }
    }
}
