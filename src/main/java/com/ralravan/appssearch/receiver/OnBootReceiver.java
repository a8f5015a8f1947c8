/*
 * On each broadcast it receives, this reads the app's shared preferences and shows the persistent
 * notification unless the "pref_key_persist_noti" setting is false.
 */
package com.ralravan.appssearch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralravan.appssearch.support.PersistNotification;
import com.ralravan.appssearch.support.Prefs;

public class OnBootReceiver extends BroadcastReceiver {
    public OnBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = Prefs.getPrefs(context);

        // The default of true means the notification is shown even when the key was never stored.
        if (prefs.getBoolean("pref_key_persist_noti", true)) {
            PersistNotification.showPersistNotification(context);
        }
    }
}
