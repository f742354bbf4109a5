/*
 * Drives the settings tab of MainActivity and checks both the views and the values saved in
 * GlobalValue.prefs. For notifications it also checks the device record that the server ends up
 * holding. Each test calls start, which builds the activity and waits for the club table, before
 * openSettings switches to tab 4 and returns the fragment's view. Opening another tab and then
 * settings again yields a fresh view, which is how the tests check that saved choices come back.
 * hits holds the notificationStatus request count taken before a test acts, and waitForDevice
 * counts new requests from that baseline.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.rensavex.brazilseriea.activities.MainActivity;
import com.rensavex.brazilseriea.configs.FruitySharedPreferences;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.fragments.SettingsFragment;
import com.rensavex.brazilseriea.objects.RankClubsObj;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * SETTINGS: auto refresh and its minutes, notifications and favourites, the store button.
 */
public class SettingsTest extends AppTestBase {
	/**
	 * Device id the server is expected to hold the notification status and favourites under.
	 */
	private static final String IME = "356938035643809";
	private MainActivity main;
	private int hits;

	private View openSettings() throws Exception {
		main.getSupportActionBar().setSelectedNavigationItem(4);
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Settings") != null);
		return main.getSupportFragmentManager().findFragmentByTag("Settings").getView();
	}

	private void start() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> GlobalValue.arrRankClubs != null);
	}

	/**
	 * Waits for the server to have the device with this status and the favourites 742 and 925.
	 */
	private void waitForDevice(int requests, String status) throws Exception {
		// Polls until exactly the given number of notificationStatus calls have been made since
		// hits was taken, and the device record holds this status with clubs 742 and 925 in that
		// order.
		waitFor(() -> server.hits("notificationStatus") == hits + requests && server.device(IME) != null
				&& status.equals(server.device(IME).get("status")) && "742,925,".equals(server.device(IME).get("clubId")));
	}

	@Test
	public void autoRefreshShowsItsMinutesAndKeepsThemInANewView() throws Exception {
		start();
		View view = openSettings();
		CheckBox auto = (CheckBox) view.findViewById(R.id.chk_auto_refresh);
		SeekBar minutes = (SeekBar) view.findViewById(R.id.skbar_minute_refresh);
		auto.performClick();
		// Checking the box shows the minutes bar; with the bar at 0 the label reads 1 minute, so
		// the shown minutes are progress plus 1.
		assertEquals(View.VISIBLE, minutes.getVisibility());
		assertEquals("Auto refresh after 1 minutes", auto.getText().toString());
		minutes.setProgress(4);
		// setProgress alone does not fire onStopTrackingTouch, so the test calls the listener
		// itself, and the label and saved value change there: progress 4 gives 5 minutes, and 5 is
		// stored.
		shadowOf(minutes).getOnSeekBarChangeListener().onStopTrackingTouch(minutes);
		assertEquals("Auto refresh after 5 minutes", auto.getText().toString());
		assertEquals(5, GlobalValue.prefs.getIntValue("progressValue"));

		// Leaving for tab 0 and coming back builds a new view, which must rebuild its state from
		// the saved preferences.
		main.getSupportActionBar().setSelectedNavigationItem(0);
		view = openSettings();
		auto = (CheckBox) view.findViewById(R.id.chk_auto_refresh);
		minutes = (SeekBar) view.findViewById(R.id.skbar_minute_refresh);
		assertTrue(auto.isChecked());
		assertEquals(View.VISIBLE, minutes.getVisibility());
		// The bar is at 4 again, one below the 5 minutes stored.
		assertEquals(4, minutes.getProgress());
		assertEquals("Auto refresh after 5 minutes", auto.getText().toString());

		// Unchecking hides the bar, drops the minutes from the label and saves autoRefresh as
		// false.
		auto.performClick();
		assertEquals(View.GONE, minutes.getVisibility());
		assertEquals("Auto refresh", auto.getText().toString());
		assertFalse(GlobalValue.prefs.getBooleanValue("autoRefresh"));
	}

	@Test
	public void notificationsAndFavouritesRegisterWithTheServer() throws Exception {
		start();
		// The baseline is taken before settings opens; waitForDevice counts requests from it.
		hits = server.hits("notificationStatus");
		View view = openSettings();
		view.findViewById(R.id.lbl_fav_teams).performClick();
		Dialog favourites = ShadowDialog.getLatestDialog();
		// Clears every club's box first; each checkbox's view id is its club id parsed as a
		// number, so 742 and 925 can then be ticked directly by id.
		for (RankClubsObj club : GlobalValue.arrRankClubs) {
			((CheckBox) favourites.findViewById(Integer.parseInt(club.getmId()))).setChecked(false);
		}
		((CheckBox) favourites.findViewById(742)).setChecked(true);
		((CheckBox) favourites.findViewById(925)).setChecked(true);
		// OK saves the choice as '742,925,' and sends the first request, with status 1.
		favourites.findViewById(R.id.btn_ok).performClick();
		waitForDevice(1, "1");
		assertEquals("742,925,", GlobalValue.prefs.getStringValue("favTeams"));

		((CheckBox) view.findViewById(R.id.chk_getNotification)).performClick();
		// Clicking the notification box sends a second request; the status stays 1 and the
		// favourites label stays visible.
		waitForDevice(2, "1");
		assertEquals(View.VISIBLE, view.findViewById(R.id.lbl_fav_teams).getVisibility());

		// A new view shows notifications on, with the favourites chooser.
		main.getSupportActionBar().setSelectedNavigationItem(0);
		// The new view must show notifications on and the favourites chooser visible.
		view = openSettings();
		CheckBox notify = (CheckBox) view.findViewById(R.id.chk_getNotification);
		assertTrue(notify.isChecked());
		assertEquals(View.VISIBLE, view.findViewById(R.id.lbl_fav_teams).getVisibility());
		notify.performClick();
		// Unchecking sends a third request with status 0 and hides the favourites label.
		waitForDevice(3, "0");
		assertEquals(View.GONE, view.findViewById(R.id.lbl_fav_teams).getVisibility());

		// This view opens a store page through an ACTION_VIEW intent.
		view.findViewById(R.id.jdf).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.rensavex.soccergame", store.getDataString());
	}

	@Test
	public void savedNotificationsShowOnInANewProcess() throws Exception {
		// mFirstRun is a static that outlives the activity, so it is set back to true to make the
		// fragment behave as in a new process.
		ReflectionHelpers.setStaticField(SettingsFragment.class, "mFirstRun", true);
		// The flag is saved before the activity is built, so only the stored value can turn the
		// box on.
		new FruitySharedPreferences(app).putBooleanValue("getNotification", true);
		start();
		View view = openSettings();
		assertTrue(((CheckBox) view.findViewById(R.id.chk_getNotification)).isChecked());
		assertEquals(View.VISIBLE, view.findViewById(R.id.lbl_fav_teams).getVisibility());
	}
}
