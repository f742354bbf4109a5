/*
 * Tests the reminder screen of MatchDetailNotPlayedActivity together with AlarmMatchService. A
 * match is placed in the statics the screen reads, and boxes are ticked in the alarm dialog.
 * Results are read from per-match preference flags named type plus match id, from the reminder
 * labels and from AlarmManager's scheduled alarms. The last test feeds a scheduled intent straight
 * into the receiver to check the sound, the vibration, the alert and cancellation.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rensavex.brazilseriea.activities.MatchDetailActivity;
import com.rensavex.brazilseriea.activities.MatchDetailNotPlayedActivity;
import com.rensavex.brazilseriea.configs.FruitySharedPreferences;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.fragments.ScheduleFragment;
import com.rensavex.brazilseriea.objects.MatchObj;
import com.rensavex.brazilseriea.services.AlarmMatchService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The not-started match screen's reminders, and the alarm they schedule.
 */
public class ReminderTest extends AppTestBase {
	/**
	 * Uses the same pattern as MatchObj times, so kickoff() turns a match time into epoch
	 * milliseconds in the default zone.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	private MatchDetailNotPlayedActivity activity;
	private Vibrator vibrator;

	@Before
	public void playAlarmSound() {
		// Every data source the player opens reports a 500 ms clip with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new MediaInfo(500, 0));
		vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
	}

	private void open(MatchObj match) {
		ScheduleFragment.mMatchObj = MatchDetailActivity.currentMatch = match;
		activity = Robolectric.buildActivity(MatchDetailNotPlayedActivity.class).setup().get();
	}

	private View screen() {
		return activity.getSupportFragmentManager().findFragmentByTag("Reminder").getView();
	}

	private String text(int id) {
		return ((TextView) screen().findViewById(id)).getText().toString();
	}

	/**
	 * Taps the alarm button, checks the given boxes and returns the dialog.
	 */
	private Dialog dialog(int... boxes) {
		screen().findViewById(R.id.img_alarm).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		for (int box : boxes) {
			dialog.findViewById(box).performClick();
		}
		return dialog;
	}

	/**
	 * A set flag holds the match id itself, here 407. A cleared or never-set flag reads 0.
	 */
	private int flag(String type) {
		return new FruitySharedPreferences(app).getIntValue(type + ScheduleFragment.mMatchObj.getmMatchId());
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private long kickoff() throws Exception {
		return format.parse(ScheduleFragment.mMatchObj.getmTime()).getTime();
	}

	@Test
	public void futureMatchSchedulesCheckedRemindersAndUpFinishes() throws Exception {
		open(MatchDetailTest.select("4", "407"));
		assertEquals("Sport", text(R.id.lbl_name_team1));
		assertEquals("Atlético-MG", text(R.id.lbl_name_team2));
		assertEquals("? - ?", text(R.id.lbl_scores_timeline));
		// The labels come from the match's time string: weekday plus month/day, and the HH:mm part
		// from index 11.
		assertEquals(new SimpleDateFormat("EEE, MM/dd", Locale.getDefault()).format(kickoff()), text(R.id.lbl_date_timeline));
		assertEquals(ScheduleFragment.mMatchObj.getmTime().substring(11), text(R.id.lbl_time_timeline));

		// Ticking 30 and 15 and pressing OK stores both flags and shows only those two labels. It
		// also schedules one alarm at kickoff minus 30 minutes and one at minus 15, in that order.
		dialog(R.id.chk_reminder_30, R.id.chk_reminder_15).findViewById(R.id.btn_reminder_ok).performClick();
		assertEquals(407, flag("check30"));
		assertEquals(407, flag("check15"));
		assertEquals(0, flag("check60"));
		int[] labels = { R.id.lbl_reminder_60, R.id.lbl_reminder_30, R.id.lbl_reminder_15, R.id.lbl_reminder_ontime };
		int[] shown = { View.GONE, View.VISIBLE, View.VISIBLE, View.GONE };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(shown[i], screen().findViewById(labels[i]).getVisibility());
		}
		assertEquals(2, alarms().size());
		assertEquals(kickoff() - 30 * 60000, alarms().get(0).triggerAtTime);
		assertEquals(kickoff() - 15 * 60000, alarms().get(1).triggerAtTime);

		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void passedReminderIsRefusedButOnTimeIsKept() throws Exception {
		MatchObj match = MatchDetailTest.select("4", "407");
		String soon = format.format(new Date(System.currentTimeMillis() + 10 * 60000));
		// The same match with kickoff ten minutes ahead, so a 15-minute reminder would fall in the
		// past.
		open(new MatchObj("407", match.getmHome(), match.getmAway(), match.getmStadium(), soon, "0", "0", "0", "4"));
		Dialog dialog = dialog(R.id.chk_reminder_15);
		assertEquals("Elapsed time, you can not reminder", ShadowToast.getTextOfLatestToast());
		// The refused box is unticked again and nothing is stored or scheduled.
		assertFalse(((CheckBox) dialog.findViewById(R.id.chk_reminder_15)).isChecked());
		assertEquals(0, flag("check15"));
		assertTrue(alarms().isEmpty());

		// The on-time reminder is still ahead, so it is stored and scheduled exactly at kickoff.
		dialog.findViewById(R.id.chk_reminder_on_time).performClick();
		assertEquals(407, flag("checkOntime"));
		assertEquals(kickoff(), alarms().get(0).triggerAtTime);
	}

	@Test
	public void firedReminderRingsUntilStoppedAndNotAfterCancel() throws Exception {
		open(MatchDetailTest.select("4", "407"));
		dialog(R.id.chk_reminder_30, R.id.chk_reminder_15).findViewById(R.id.btn_reminder_ok).performClick();
		assertFalse(shadowOf(vibrator).isVibrating());
		// The first alarm's intent, the 30-minute one, is delivered directly instead of waiting
		// for its time.
		Intent fired = shadowOf(alarms().get(0).operation).getSavedIntent();

		AlarmMatchService receiver = new AlarmMatchService();
		receiver.onReceive(app, fired);
		// The player is read from the receiver's private field to confirm it plays on a loop until
		// stopped.
		MediaPlayer sound = ReflectionHelpers.getField(receiver, "mMediaPlayer");
		assertTrue(sound.isPlaying());
		assertTrue(sound.isLooping());
		assertTrue(shadowOf(vibrator).isVibrating());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reminder", shadowOf(alert).getTitle());
		assertEquals("The match will be started after 30 mins", shadowOf(alert).getMessage());
		// Stop closes the alert, takes the player to its END state and ends the vibration.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
		assertFalse(shadowOf(vibrator).isVibrating());

		Dialog dialog = dialog();
		assertTrue(((CheckBox) dialog.findViewById(R.id.chk_reminder_30)).isChecked());
		// Cancel clears both flags and hides the label. Replaying the same intent afterwards shows
		// no new alert and starts no vibration.
		dialog.findViewById(R.id.btn_reminder_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, flag("check30") + flag("check15"));
		assertEquals(View.GONE, screen().findViewById(R.id.lbl_reminder_30).getVisibility());
		new AlarmMatchService().onReceive(app, fired);
		assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(shadowOf(vibrator).isVibrating());
		// Set again, the reminder replaces its alarm instead of ringing twice.
		dialog(R.id.chk_reminder_30).findViewById(R.id.btn_reminder_ok).performClick();
		assertEquals(2, alarms().size());

		// Without its sound file the reminder still shows, and Stop ends the vibration without
		// stopping a player that never started, which a device refuses.
		GlobalValue.alarmFileName = "missing.mp3";
		// With ASSERT, a call made in an invalid player state fails the test, so stopping an
		// unprepared player would throw here.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		try {
			new AlarmMatchService().onReceive(app, fired);
		} finally {
			// Restored in finally because GlobalValue is static and AppTestBase does not reset
			// this field.
			GlobalValue.alarmFileName = "alarm.mp3";
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(vibrator).isVibrating());
	}
}
