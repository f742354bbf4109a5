/*
 * Keeps its own counters in the private "apprater" preferences file. app_launched is meant to run
 * once per launch: it bumps the count, records the first launch time if none is stored, and shows
 * showRateDialog once both thresholds are met. The Rate and No buttons set the flag that makes
 * every later call return at once.
 */
package com.rensavex.brazilseriea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches from the first launch's date; after LAUNCHES_UNTIL_PROMPT launches and
 * DAYS_UNTIL_PROMPT days it asks to rate the app, until the user rates it or says no.
 */
public class RateMyApp {
	public static final int DAYS_UNTIL_PROMPT = 3;
	public static final int LAUNCHES_UNTIL_PROMPT = 7;
	private static final String PREFS_NAME = "apprater";
	private static final String KEY_DONT_SHOW = "dontshowagain";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";

	private Activity mActivity;
	private SharedPreferences mPrefs;

	public RateMyApp(Activity activity) {
		mActivity = activity;
		mPrefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
	}

	public void app_launched() {
		// Once the flag is set, launches are no longer counted and the dialog never shows.
		if (mPrefs.getBoolean(KEY_DONT_SHOW, false)) {
			return;
		}
		SharedPreferences.Editor editor = mPrefs.edit();
		long launchCount = mPrefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		editor.putLong(KEY_LAUNCH_COUNT, launchCount);
		long firstLaunch = mPrefs.getLong(KEY_FIRST_LAUNCH, 0);
		// 0 is the default for a missing key, so it means no first launch has been recorded yet.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
		}
		// Both values are written in one commit before the check, so the test below already counts
		// this launch.
		editor.commit();

		// 3 * 24 * 60 * 60 is 259200, computed in int; multiplying by 1000L gives 259,200,000 ms,
		// three days, as a long. Example: launch 7 two days after the first shows nothing. The
		// first launch after day three then prompts, because the count is already 7 or more.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L) {
			showRateDialog();
		}
	}

	private void showRateDialog() {
		String appName = mActivity.getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("Rate " + appName);
		builder.setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!");
		builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The flag is stored before leaving for the store page, so the prompt does not
				// return after the user rates.
				mPrefs.edit().putBoolean(KEY_DONT_SHOW, true).commit();
				mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
			}
		});
		// Later asks again at a coming launch.
		builder.setNeutralButton("Later", null);
		builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mPrefs.edit().putBoolean(KEY_DONT_SHOW, true).commit();
			}
		});
		builder.create().show();
	}
}
