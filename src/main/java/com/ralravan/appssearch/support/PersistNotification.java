/*
 * Shows or removes the ongoing notification whose tap opens MainActivity. Both methods use the
 * fixed NOTIFICATION_ID, so showing again replaces the notification and cancelling removes it. The
 * channel is created on every show; creating a channel that already exists does not make a second
 * one.
 */
package com.ralravan.appssearch.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralravan.appssearch.MainActivity;
import com.ralravan.appssearch.R;

/**
 * The ongoing notification that opens the main screen. The position setting is its priority.
 */
public class PersistNotification {
	
	private static final int	NOTIFICATION_ID	= 1;
	private static final String	CHANNEL_ID		= "persist";
	
	public static void showPersistNotification(final Context context) {
		final NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		final PendingIntent intent = PendingIntent.getActivity(context, 0,
				new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
		final Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_menu_search)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentIntent(intent)
				.setOngoing(true)
				.setPriority(Prefs.getPrefs(context).getInt("pref_key_persist_noti_position", 1))
				.build();
		manager.notify(NOTIFICATION_ID, notification);
	}
	
	public static void cancelPersistNotification(final Context context) {
		final NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(NOTIFICATION_ID);
	}
	
}
