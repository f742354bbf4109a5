/*
 * Turns each incoming push broadcast into a status-bar notification. The notification's text is
 * the "message" extra, and tapping it starts MainActivity with the pushNotification extra set to
 * true.
 */
package com.rensavex.brazilseriea;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.rensavex.brazilseriea.activities.MainActivity;

/**
 * Receives push messages and posts them as a notification; tapping it opens MainActivity on the
 * SCHEDULES tab.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
	/**
	 * There is one fixed id, so a new message replaces the notification that is still showing
	 * instead of adding a second one.
	 */
	public static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("message");

		Intent mainIntent = new Intent(context, MainActivity.class);
		mainIntent.putExtra("pushNotification", true);
		// NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP removes any
		// activities above an existing MainActivity in its task.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every message reuse one PendingIntent and
		// only refresh its extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_ball).setContentTitle(context.getString(R.string.app_name)).setContentText(message)
				.setAutoCancel(true).setContentIntent(contentIntent);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
