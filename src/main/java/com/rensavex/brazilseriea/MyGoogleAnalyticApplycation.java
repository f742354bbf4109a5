/*
 * Creates the analytics tracker once per process and hands it to any screen through a static
 * getter.
 */
package com.rensavex.brazilseriea;

import android.app.Application;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

/**
 * The application: holds the analytics tracker that the screens report to.
 */
public class MyGoogleAnalyticApplycation extends Application {
	// Analytics property id
	private static final String GA_PROPERTY_ID = "YOUR_GA_PROPERTY_ID";

	/**
	 * Static, so screens can reach it without a context. It stays null until onCreate below has
	 * run.
	 */
	private static Tracker mGaTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		mGaTracker = GoogleAnalytics.getInstance(this).getTracker(GA_PROPERTY_ID);
	}

	public static Tracker getGaTracker() {
		return mGaTracker;
	}
}
