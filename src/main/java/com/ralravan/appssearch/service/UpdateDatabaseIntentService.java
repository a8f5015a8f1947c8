/*
 * Runs AppDatabase.updateDatabase for table indices 0 and then 1 on a worker thread. If either
 * call reports a change, it sends one "db_updated" broadcast. PackageReceiver starts it through
 * launch() after a package is added or removed.
 */
package com.ralravan.appssearch.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ralravan.appssearch.support.AppDatabase;

public class UpdateDatabaseIntentService extends IntentService {
    private Context context = this;

    public UpdateDatabaseIntentService() {
        this("UpdateDatabaseIntentService");
    }

    public UpdateDatabaseIntentService(String name) {
        super(name);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdateDatabaseIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both results are stored before the check, so table 1 is still updated when table 0
        // changed; folding the calls into one short-circuit || would skip it.
        boolean table0Changed =
                AppDatabase.updateDatabase(context, 0);
        boolean table1Changed =
                AppDatabase.updateDatabase(context, 1);

        if (table0Changed || table1Changed) {
            Intent updatedIntent = new Intent("db_updated");
            context.sendBroadcast(updatedIntent);
        }
    }
}
