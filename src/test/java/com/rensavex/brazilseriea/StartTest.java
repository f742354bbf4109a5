/*
 * Covers launch. SplashActivity starts MainActivity and finishes once its delay passes, but with
 * an unusable API address it shows a toast and starts nothing. The MainActivity test checks the
 * five action bar tabs and the title. It also checks that recreating the activity on tab 2 leaves
 * one child in the fragment container, and that back opens an exit dialog whose negative button
 * keeps the activity and whose positive button finishes it. Time is advanced with idleFor on the
 * main looper, not by sleeping.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;

import com.rensavex.brazilseriea.activities.MainActivity;
import com.rensavex.brazilseriea.activities.SplashActivity;
import com.rensavex.brazilseriea.configs.GlobalValue;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start: the launcher opens the main screen; the main screen's tabs and exit dialog.
 */
public class StartTest extends AppTestBase {

	@Test
	public void splashOpensMainActivityAfterOneAndAHalfSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// At 1400 ms nothing has started; 200 ms later, at 1600 ms in total, MainActivity has, so
		// the delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashWithoutApiAddressOnlyShowsItsToast() {
		// With apiUrl set to this text the splash only shows its toast; 3 seconds is past the
		// normal delay, so no started activity means none is coming.
		GlobalValue.apiUrl = "replace with your api link";
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can not load data because the API URL is not configured"));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void mainShowsFiveTabsAndAsksBeforeExit() throws Exception {
		// The controller is kept so the same activity can be recreated below.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		waitFor(() -> GlobalValue.arrRankClubs != null);
		ActionBar bar = main.getSupportActionBar();
		assertEquals(5, bar.getTabCount());
		String[] names = { "TABLES", "SCHEDULES", "TOP SCORERS", "NEWS", "SETTINGS" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], bar.getTabAt(i).getText());
		}
		assertEquals(0, bar.getSelectedNavigationIndex());
		assertEquals(main.getString(R.string.app_name), bar.getTitle());

		// Rotated on a later tab, the screen holds one fragment, not the old one under a new one.
		bar.setSelectedNavigationItem(2);
		// recreate() runs the configuration-change path; idling the looper lets pending fragment
		// transactions finish before the container's children are counted.
		main = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.container_main)).getChildCount());

		main.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Application", shadowOf(exit).getTitle());
		// The negative button only closes the dialog, so the activity must not be finishing.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
