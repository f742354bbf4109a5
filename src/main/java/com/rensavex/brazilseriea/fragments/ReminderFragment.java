/*
 * Shows one match's teams, stadium, date and time, and lets the user set reminders at 15, 30 or 60
 * minutes before kick-off or at kick-off. The match comes from the static
 * ScheduleFragment.mMatchObj. initControls parses its time string into mMatchDate before initData
 * formats it for display. Tapping the alarm icon opens a dialog that plays a looping alarm track
 * at zero volume and vibrates. Ticking a box runs checkAlarm, which stores a per-match flag in
 * FruitySharedPreferences and, for a future moment, schedules a broadcast through AlarmManager.
 * showHideReminder reads the same flags to show one label per active reminder, so the flag keys
 * must match across all methods.
 */
package com.rensavex.brazilseriea.fragments;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.activities.MatchDetailActivity;
import com.rensavex.brazilseriea.adapters.RankClubsAdapter;
import com.rensavex.brazilseriea.configs.FruitySharedPreferences;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.objects.MatchObj;
import com.rensavex.brazilseriea.services.AlarmMatchService;
import com.rensavex.brazilseriea.utilities.DateTimeUtility;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReminderFragment extends Fragment {
	
	/**
	 * Log tag for the seconds-to-reminder value printed in checkAlarm.
	 */
	private static final String TAG = "TimeLineNotStarted";

	private View view;
	/**
	 * Holds the reminder flags. The key is a type prefix ("check15", "check30", "check60" or
	 * "checkOntime") followed by the match id, and the value is the match id as an int when set or
	 * 0 when cleared. For match "123", a 15-minute reminder is stored as "check15123" = 123.
	 */
	private FruitySharedPreferences checkReminder;
	
	/* Layout */
	private ImageView mBtnAlarm;
	private ImageView mLogoHome;
	private ImageView mLogoAway;
	private TextView mLblAway;
	private TextView mLblHome;
	private TextView mLblScores;
	private TextView mLblStadium;
	private TextView mLblReminder15;
	private TextView mLblReminder30;
	private TextView mLblReminder60;
	private TextView mLblReminderOntime;
	private TextView mLblDate;
	private TextView mLblTime;
	
	/* media */
	private boolean mCheckMedia = true;
	private MediaPlayer mMediaPlayer;
	/**
	 * Seconds from now until the last computed reminder moment; it is zero or negative when that
	 * moment has passed.
	 */
	private Long secondsToReminder;
	
	/**
	 * Kick-off time built in initControls; initData and the dialog title format it.
	 */
	private Date mMatchDate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkReminder = new FruitySharedPreferences(getActivity());
		// Required so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
		// fragment.
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_reminder, container, false);
		
		// initControls must run first because it binds the views and sets mMatchDate, which
		// initData reads; showHideReminder then needs the reminder labels bound.
		initControls();
		initData();
		showHideReminder();
		
		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first leaves only the refresh item, replacing any items already in the menu.
		menu.clear();
		inflater.inflate(R.menu.menu_refresh, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_refresh) {
			// Refresh opens MatchDetailActivity only when checkMatchTime returns zero or more, and
			// it finishes the current activity so the new one replaces it rather than stacking on
			// top.
			if (ScheduleFragment.checkMatchTime() >= 0) {
				startActivity(new Intent(getActivity(), MatchDetailActivity.class));
				getActivity().finish();
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void initControls() {
		mBtnAlarm = (ImageView) view.findViewById(R.id.img_alarm);
		mLogoHome = (ImageView) view.findViewById(R.id.img_homeclub_timeline);
		mLogoAway = (ImageView) view.findViewById(R.id.img_awayclub_timeline);
		mLblAway = (TextView) view.findViewById(R.id.lbl_name_team2);
		mLblAway.setSelected(true);
		mLblHome = (TextView) view.findViewById(R.id.lbl_name_team1);
		mLblHome.setSelected(true);
		mLblScores = (TextView) view.findViewById(R.id.lbl_scores_timeline);
		mLblStadium = (TextView) view.findViewById(R.id.lbl_stadium_timeline);
		mLblStadium.setSelected(true);
		mLblReminder15 = (TextView) view.findViewById(R.id.lbl_reminder_15);
		mLblReminder30 = (TextView) view.findViewById(R.id.lbl_reminder_30);
		mLblReminder60 = (TextView) view.findViewById(R.id.lbl_reminder_60);
		mLblReminderOntime = (TextView) view.findViewById(R.id.lbl_reminder_ontime);
		mLblDate = (TextView) view.findViewById(R.id.lbl_date_timeline);
		mLblTime = (TextView) view.findViewById(R.id.lbl_time_timeline);
		
		// mTime is expected as "yyyy-MM-dd HH:mm": the text before the first space is the date and
		// the rest is the time. A string without a space makes indexOf return -1 and substring
		// throw.
		String strDate = ScheduleFragment.mMatchObj.getmTime().substring(0, ScheduleFragment.mMatchObj.getmTime().indexOf(" ")).trim();
		String strTime = ScheduleFragment.mMatchObj.getmTime().substring(ScheduleFragment.mMatchObj.getmTime().indexOf(" ")).trim();
		String arrDate[] = strDate.split("-");
		String arrTime[] = strTime.split(":");
		// The deprecated Date constructor counts years from 1900 and months from 0, so "2015-05-10
		// 16:00" gives year 115, month 4, day 10 and 16:00 in the default time zone.
		int year = Integer.valueOf(arrDate[0]) - 1900;
		int mon = Integer.valueOf(arrDate[1]) - 1;
		int day = Integer.valueOf(arrDate[2]);
		int hour = Integer.valueOf(arrTime[0]);
		int min = Integer.valueOf(arrTime[1]);
		
		mMatchDate = new Date(year, mon, day, hour, min);
		
		mBtnAlarm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The raw time string is passed because checkAlarm re-parses it with
				// SimpleDateFormat.
				showDialogAlarm(ScheduleFragment.mMatchObj.getmTime(), "");
			}
		});
	}

	private void initData() {
		// The score is always shown as a placeholder in this view.
		mLblScores.setText("? - ?");
		
		// Looks up the home club id in the ranking list. If no club matches, the name and logo
		// keep whatever the layout sets.
		for (int i = 0; i < GlobalValue.arrRankClubs.size(); ++i) {
			if (ScheduleFragment.mMatchObj.getmHome().equals(GlobalValue.arrRankClubs.get(i).getmId())) {
				String strClubId = GlobalValue.arrRankClubs.get(i).getmId();
				
				RankClubsAdapter.setClubsName(strClubId, mLblHome);
				TimeLineFragment.setLargeLogoClubs(strClubId, mLogoHome);
				break;
			}
		}
		
		// Same lookup for the away club.
		for (int i = 0; i < GlobalValue.arrRankClubs.size(); ++i) {
			if (ScheduleFragment.mMatchObj.getmAway().equals(GlobalValue.arrRankClubs.get(i).getmId())) {
				String strClubId = GlobalValue.arrRankClubs.get(i).getmId();
				
				RankClubsAdapter.setClubsName(strClubId, mLblAway);
				TimeLineFragment.setLargeLogoClubs(strClubId, mLogoAway);
				break;
			}
		}
		
		mLblStadium.setText(ScheduleFragment.mMatchObj.getmStadium());
		
		mLblDate.setText(DateTimeUtility.formatDate(mMatchDate, "EEE, MM/dd"));
		mLblTime.setText(DateTimeUtility.formatDate(mMatchDate, "HH:mm"));
	}
	
	private void showDialogAlarm(final String times, final String titleReminder) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setTitle(DateTimeUtility.formatDate(mMatchDate, "HH:mm EEE, MMM-dd-yyyy"));
		dialog.setContentView(R.layout.dialog_settings_reminder);
		
		// vibrateOnReminder is multiplied by 1000 because Vibrator.vibrate takes milliseconds.
		final Vibrator vibrate = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		vibrate.vibrate(GlobalValue.vibrateOnReminder * 1000);
		
		// A fresh player is made for each dialog; the previous one was released and set to null by
		// a dismiss or checkbox path while mCheckMedia was true.
		mMediaPlayer = new MediaPlayer();
		
		if (!mMediaPlayer.isPlaying()) {
	        try {
	        	AssetFileDescriptor afd;
				afd = getActivity().getAssets().openFd("alarm.mp3");
	        	
				mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
				mMediaPlayer.setLooping(true);
				mMediaPlayer.prepare();
				// With volume at zero, the looping alarm-stream track plays silently while the
				// dialog is open, and only the vibration is felt.
				mMediaPlayer.setVolume(0, 0);
				mMediaPlayer.start();
				
				// Marks the player as live so the first stop path releases it. If any setup step
				// throws, the exception is printed and mCheckMedia keeps its earlier value.
				mCheckMedia = true;
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		final Button btnOk = (Button) dialog.findViewById(R.id.btn_reminder_ok);
		final Button btnCancel = (Button) dialog.findViewById(R.id.btn_reminder_cancel);
		final CheckBox chkBefore15 = (CheckBox) dialog.findViewById(R.id.chk_reminder_15);
		final CheckBox chkBefore30 = (CheckBox) dialog.findViewById(R.id.chk_reminder_30);
		final CheckBox chkBefore60 = (CheckBox) dialog.findViewById(R.id.chk_reminder_60);
		final CheckBox chkOnTime = (CheckBox) dialog.findViewById(R.id.chk_reminder_on_time);
		
		// Restores the tick state from the stored flags before the listeners below are attached,
		// so these setChecked calls do not run checkAlarm. The cancel button is shown when any
		// reminder is already set.
		if (checkReminder.getIntValue("check15" + ScheduleFragment.mMatchObj.getmMatchId()) == Integer.valueOf(ScheduleFragment.mMatchObj.getmMatchId())) {
			chkBefore15.setChecked(true);
			btnCancel.setVisibility(View.VISIBLE);
		}
		
		if (checkReminder.getIntValue("check30" + ScheduleFragment.mMatchObj.getmMatchId()) == Integer.valueOf(ScheduleFragment.mMatchObj.getmMatchId())) {
			chkBefore30.setChecked(true);
			btnCancel.setVisibility(View.VISIBLE);
		}
		
		if (checkReminder.getIntValue("check60" + ScheduleFragment.mMatchObj.getmMatchId()) == Integer.valueOf(ScheduleFragment.mMatchObj.getmMatchId())) {
			chkBefore60.setChecked(true);
			btnCancel.setVisibility(View.VISIBLE);
		}
		
		if (checkReminder.getIntValue("checkOntime" + ScheduleFragment.mMatchObj.getmMatchId()) == Integer.valueOf(ScheduleFragment.mMatchObj.getmMatchId())) {
			chkOnTime.setChecked(true);
			btnCancel.setVisibility(View.VISIBLE);
		}

		// Each box passes its own key prefix, minutes before kick-off and notice text, then itself
		// followed by the other three boxes, which checkAlarm uses to decide whether to hide
		// cancel.
		chkBefore15.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkAlarm(btnCancel, "check15", "15 is exist already", times, 15, vibrate, "The match will be started after 15 mins", chkBefore15, chkBefore30, chkBefore60, chkOnTime);
			}
		});
		
		chkBefore30.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkAlarm(btnCancel, "check30", "30 is exist already", times, 30, vibrate, "The match will be started after 30 mins", chkBefore30, chkBefore15, chkBefore60, chkOnTime);
			}
		});
		
		chkBefore60.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkAlarm(btnCancel, "check60", "60 is exist already", times, 60, vibrate, "The match will be started after 60 mins", chkBefore60, chkBefore30, chkBefore15, chkOnTime);
			}
		});
		
		chkOnTime.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Zero minutes puts the alarm at kick-off itself.
				checkAlarm(btnCancel, "checkOntime", "On time is exist already", times, 0, vibrate, "The match is started", chkOnTime, chkBefore30, chkBefore60, chkBefore15);
			}
		});
		
		// Dismissing by OK, cancel, back or an outside touch stops the track and the vibration,
		// unless a checkbox path has already done so.
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mCheckMedia) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
					vibrate.cancel();
					mCheckMedia = false;
				}
			}
		});
		
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing runs the listener above before the labels are refreshed from the
				// flags.
				dialog.dismiss();
				showHideReminder();
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flags are cleared before dismissing so that showHideReminder hides every
				// label.
				cancelAllAlarm(ScheduleFragment.mMatchObj);
				dialog.dismiss();
				showHideReminder();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Handles one checkbox change. On tick, it warns if the flag already exists; otherwise it
	 * computes the reminder moment and either rejects a past moment or stores the flag and
	 * schedules the alarm. On untick, it clears the flag and hides cancel when the other three
	 * boxes are also unticked.
	 */
	private void checkAlarm(Button cancel, String strValue, String strExist, String matchTime, int typeReminder, Vibrator vibrate, String strStarted,
			CheckBox chkChecked, CheckBox chk1, CheckBox chk2, CheckBox chk3) {
		if (chkChecked.isChecked()) {
			if (checkReminder.getIntValue(strValue + ScheduleFragment.mMatchObj.getmMatchId()) == Integer.valueOf(ScheduleFragment.mMatchObj.getmMatchId())) {
				Toast.makeText(getActivity(), strExist, Toast.LENGTH_LONG).show();
			} else {
				
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				try {
					
					Date oldDate = formatter.parse(matchTime);
					
					// Converts minutes before kick-off to milliseconds. For kick-off at 16:00 with
					// typeReminder 30, the reminder moment is 15:30; if now is 15:00,
					// secondsToReminder is 1800.
					long reminderTime = oldDate.getTime() - (typeReminder * 60 * 1000);
					secondsToReminder = (reminderTime - System.currentTimeMillis()) / 1000;
					
					if (secondsToReminder <= 0) {
						Toast.makeText(getActivity(), "Elapsed time, you can not reminder", Toast.LENGTH_LONG).show();
						// Unticking fires this box's listener again, which takes the else branch:
						// the flag is not set, so nothing is cleared, and cancel is hidden if no
						// other box is ticked.
						chkChecked.setChecked(false);
						
						if (mCheckMedia) {
							mMediaPlayer.stop();
							mMediaPlayer.release();
							mMediaPlayer = null;
							vibrate.cancel();
							mCheckMedia = false;
						}
					} else {
						// The flag is stored and the alarm is scheduled for the same moment that
						// was checked above.
						cancel.setVisibility(View.VISIBLE);
						
						checkReminder.putIntValue(strValue + ScheduleFragment.mMatchObj.getmMatchId(), Integer.valueOf(ScheduleFragment.mMatchObj.getmMatchId()));
						
						setAlarm(oldDate.getTime() - (typeReminder * 60 * 1000), strStarted, ScheduleFragment.mMatchObj.getmMatchId(), strValue);
						
						if (mCheckMedia) {
							mMediaPlayer.stop();
							mMediaPlayer.release();
							mMediaPlayer = null;
							vibrate.cancel();
							mCheckMedia = false;
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// On a parse failure this logs the value left from an earlier call, or null if
				// there was none.
				Log.e(TAG, secondsToReminder + "");
			}
		} else {
			// Writing 0 marks the reminder as cleared; any other stored value is left untouched.
			if (checkReminder.getIntValue(strValue + ScheduleFragment.mMatchObj.getmMatchId()) == Integer.valueOf(ScheduleFragment.mMatchObj.getmMatchId())) {
				checkReminder.putIntValue(strValue + ScheduleFragment.mMatchObj.getmMatchId(), 0);
			}
			
			if (!chk1.isChecked() && !chk2.isChecked() && !chk3.isChecked()) {
				cancel.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * set the time for the alarm reminder
	 */
	private void setAlarm(long time, String title, String matchId, String type) {
		// The receiver gets the notice text, the match id and the key prefix as string extras.
		Intent intent = new Intent(getActivity(), AlarmMatchService.class);
		Bundle b = new Bundle();
		b.putString("titleReminder", title);
		b.putString("matchId", matchId);
		b.putString("type", type);
		intent.putExtras(b);
		// Each reminder of each match has its own request code. PendingIntents whose intents differ
		// only in extras would otherwise match, and with flags 0 a second reminder would reuse the
		// first one's extras; setting the same reminder again replaces its alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), (type + matchId).hashCode(), intent, 0);
		AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device when that moment arrives.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
	}
	
	/**
	 * Cancel all Alarm.
	 */
	private void cancelAllAlarm(MatchObj match) {
		// Resets each of the match's four stored flags to 0 if it holds the match id; keys that
		// are not set are left as they are.
		if (checkReminder.getIntValue("check15" + match.getmMatchId()) == Integer.valueOf(match.getmMatchId())) {
			checkReminder.putIntValue("check15" + match.getmMatchId(), 0);
		}
		
		if (checkReminder.getIntValue("check30" + match.getmMatchId()) == Integer.valueOf(match.getmMatchId())) {
			checkReminder.putIntValue("check30" + match.getmMatchId(), 0);
		}
		
		if (checkReminder.getIntValue("check60" + match.getmMatchId()) == Integer.valueOf(match.getmMatchId())) {
			checkReminder.putIntValue("check60" + match.getmMatchId(), 0);
		}
		
		if (checkReminder.getIntValue("checkOntime" + match.getmMatchId()) == Integer.valueOf(match.getmMatchId())) {
			checkReminder.putIntValue("checkOntime" + match.getmMatchId(), 0);
		}
	}
	
	/**
	 *  Check reminder and show
	 */
	private void showHideReminder() {
		// Each label is visible exactly when its flag holds the match id. This runs on view
		// creation and after the OK and cancel buttons.
		if (checkReminder.getIntValue("check15" + ScheduleFragment.mMatchObj.getmMatchId()) == Integer.valueOf(ScheduleFragment.mMatchObj.getmMatchId())) {
			mLblReminder15.setVisibility(View.VISIBLE);
		} else {
			mLblReminder15.setVisibility(View.GONE);
		}
		
		if (checkReminder.getIntValue("check30" + ScheduleFragment.mMatchObj.getmMatchId()) == Integer.valueOf(ScheduleFragment.mMatchObj.getmMatchId())) {
			mLblReminder30.setVisibility(View.VISIBLE);
		} else {
			mLblReminder30.setVisibility(View.GONE);
		}
		
		if (checkReminder.getIntValue("check60" + ScheduleFragment.mMatchObj.getmMatchId()) == Integer.valueOf(ScheduleFragment.mMatchObj.getmMatchId())) {
			mLblReminder60.setVisibility(View.VISIBLE);
		} else {
			mLblReminder60.setVisibility(View.GONE);
		}
		
		if (checkReminder.getIntValue("checkOntime" + ScheduleFragment.mMatchObj.getmMatchId()) == Integer.valueOf(ScheduleFragment.mMatchObj.getmMatchId())) {
			mLblReminderOntime.setVisibility(View.VISIBLE);
		} else {
			mLblReminderOntime.setVisibility(View.GONE);
		}
	}
}
