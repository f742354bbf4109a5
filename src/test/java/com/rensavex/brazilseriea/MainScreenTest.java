/*
 * Builds MainActivity with and without a Play services package installed. It checks the ad banner,
 * the first analytics hit and which dialogs appear. The rate tests drive RateMyApp on a bare
 * activity. They seed the first-launch time in the apprater preferences and, after each batch of
 * launches, count all dialogs shown so far.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.rensavex.brazilseriea.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen's banner, analytics and Play services check; the rate prompt.
 */
public class MainScreenTest extends AppTestBase {
	private static final long DAY = 24 * 60 * 60 * 1000L;

	@Test
	public void withPlayServicesOneBannerAndAScreenHit() {
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		// With this package installed, the activity is expected to load a banner rather than show
		// the Play services error dialog.
		shadowOf(app.getPackageManager()).installPackage(gms);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The pause and resume cycle must still leave exactly one AdView in the banner.
		controller.pause().resume();
		LinearLayout banner = (LinearLayout) controller.get().findViewById(R.id.ll_admob);
		assertEquals(1, banner.getChildCount());
		assertTrue(((AdView) banner.getChildAt(0)).isLoaded());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("&cd=" + MainActivity.class.getName()));
		// Only progress dialogs may appear, meaning no Play services error was shown.
		assertTrue(ShadowDialog.getShownDialogs().stream().allMatch(d -> d instanceof ProgressDialog));
	}

	@Test
	public void withoutPlayServicesTheErrorDialogAndNoBanner() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog error = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertTrue(error.isShowing());
		assertEquals("Google Play services", shadowOf(error).getTitle());
		assertEquals(0, ((LinearLayout) main.findViewById(R.id.ll_admob)).getChildCount());
	}

	@Test
	public void rateDialogWaitsForSevenLaunchesAndThreeDaysUntilNoThanks() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences prefs = host.getSharedPreferences("apprater", Activity.MODE_PRIVATE);
		RateMyApp rate = new RateMyApp(host);
		long now = System.currentTimeMillis();
		// The first launch is set one minute short of the required days. The launch count reaches
		// its threshold but no dialog appears, so both conditions must hold.
		prefs.edit().putLong("date_firstlaunch", now - RateMyApp.DAYS_UNTIL_PROMPT * DAY + 60000).commit();
		launch(rate, RateMyApp.LAUNCHES_UNTIL_PROMPT, 0);
		// Once the first launch is moved past the day limit, the next launch shows the first
		// dialog.
		prefs.edit().putLong("date_firstlaunch", now - RateMyApp.DAYS_UNTIL_PROMPT * DAY - 60000).commit();
		launch(rate, 1, 1);
		// The neutral button defers, so one more launch prompts again. The negative button then
		// stops all prompts, leaving the total at two after three more launches.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		launch(rate, 1, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		launch(rate, 3, 2);
	}

	@Test
	public void rateOpensTheStorePage() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		host.getSharedPreferences("apprater", Activity.MODE_PRIVATE).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - RateMyApp.DAYS_UNTIL_PROMPT * DAY - 60000).commit();
		RateMyApp rate = new RateMyApp(host);
		// The days have already passed, so one launch below the threshold shows nothing and the
		// next launch prompts.
		launch(rate, RateMyApp.LAUNCHES_UNTIL_PROMPT - 1, 0);
		launch(rate, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The positive button starts a market intent for the app's own package.
		assertEquals("market://details?id=com.rensavex.brazilseriea", shadowOf(host).getNextStartedActivity().getDataString());
		// After rating, a further launch adds no dialog.
		launch(rate, 1, 1);
	}

	/**
	 * Launches the app n times and checks how many rate dialogs have been shown in all.
	 */
	private static void launch(RateMyApp rate, int n, int shown) {
		// ShadowDialog keeps every dialog shown since the test began, so the count is cumulative.
		// Idling before and after lets posted work settle around the launches.
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < n; i++) {
			rate.app_launched();
		}
		ShadowLooper.idleMainLooper();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
