/*
 * Runs on a worker thread. It walks every application the PackageManager reports as installed and
 * calls addPackageEntries for each, summing the changed-row counts. launch() queues an intent, and
 * IntentService handles queued intents one at a time. The pass is timed with PerfTrace, and a
 * single "db_updated" broadcast follows only if the total is above zero.
 */
package com.ralravan.appssearch.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralravan.appssearch.support.AppDatabase;
import com.ralravan.appssearch.debug.PerfTrace;

import java.util.List;

public class UpdateDatabaseContentIntentService extends IntentService {
    /**
     * The service itself is the Context used for database calls and the broadcast.
     */
    private Context context = this;

    public UpdateDatabaseContentIntentService() {
        this("UpdateDatabaseContentIntentService");
    }

    public UpdateDatabaseContentIntentService(String name) {
        super(name);
    }

    public static void launch(Context context) {
        Intent intent =
                new Intent(context, UpdateDatabaseContentIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PerfTrace.start("UpdateDatabaseContentIntentService");
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> appInfos =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);
        int updatedRows = 0;
        // Packages with nothing new add 0; for example, counts of 0, 2 and 1 sum to 3 and trigger
        // one broadcast.
        for (ApplicationInfo appInfo : appInfos) {
            String packageName = appInfo.packageName;
            updatedRows += AppDatabase.addPackageEntries(context, packageName);
        }
        PerfTrace.finish("UpdateDatabaseContentIntentService", false);
        if (updatedRows > 0) {
            Intent updatedIntent = new Intent("db_updated");
            context.sendBroadcast(updatedIntent);
        }
    }
}
