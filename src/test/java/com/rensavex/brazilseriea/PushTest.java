/*
 * Checks device registration and push messages. The first test starts SplashActivity and waits
 * until the registration id saved in preferences matches the one the server stored for this device
 * id. A second start must register again with the same id. The second test sends the GCM receive
 * broadcast, checks the single notification it posts and opens MainActivity with that
 * notification's intent.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.rensavex.brazilseriea.activities.MainActivity;
import com.rensavex.brazilseriea.activities.SplashActivity;
import com.rensavex.brazilseriea.configs.FruitySharedPreferences;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Push: the device registers on its first online start; a message becomes a notification that
 * opens SCHEDULES.
 */
public class PushTest extends AppTestBase {
	/**
	 * This is the id AppTestBase gives the telephony service, and the key the server records this
	 * device under.
	 */
	private static final String IME = "356938035643809";

	@Test
	public void firstOnlineStartRegistersTheDeviceAndLaterStartsReuseItsId() throws Exception {
		FruitySharedPreferences prefs = new FruitySharedPreferences(app);
		Robolectric.buildActivity(SplashActivity.class).setup();
		// All three conditions are polled together because the id is saved locally and reaches the
		// server at separate moments.
		waitFor(() -> !prefs.getStringValue("registrationId").isEmpty() && server.device(IME) != null
				&& prefs.getStringValue("registrationId").equals(server.device(IME).get("gcm_id")));
		assertEquals("1", server.device(IME).get("status"));
		assertEquals("all", server.device(IME).get("clubId"));

		String id = prefs.getStringValue("registrationId");
		int hits = server.hits("deviceRegister");
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The second start calls deviceRegister once more but ends with the same id both locally
		// and on the server.
		waitFor(() -> server.hits("deviceRegister") == hits + 1);
		assertEquals(id, prefs.getStringValue("registrationId"));
		assertEquals(id, server.device(IME).get("gcm_id"));
	}

	@Test
	public void messageNotificationOpensSchedules() throws Exception {
		// GCM addresses its broadcast to the receiver of its action in the app's package category.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).putExtra("message", "Goal!");
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(message, 0);
		// Exactly one receiver must match, so only GcmBroadcastReceiver is declared for this
		// action and category.
		assertEquals(1, receivers.size());
		assertEquals(GcmBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
		app.sendBroadcast(message);
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Goal!", shadowOf(posted.get(0)).getContentText());
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		// Opening MainActivity with this extra must land on navigation index 1, SCHEDULES.
		assertTrue(open.getBooleanExtra("pushNotification", false));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Schedule") != null);
		assertEquals(1, main.getSupportActionBar().getSelectedNavigationIndex());
	}
}
