/*
 * Hosts the app's five tabs in the action bar, each backed by a fragment that is created on its
 * first selection and then attached or detached as tabs change. onCreate adjusts the action bar on
 * large screens and starts the rate prompt. onResume builds the tabs once, may jump to the
 * schedule tab when opened from a push notification, and sets up ads and analytics when Google
 * Play services are available. The two static helpers are shared with other activities, and a back
 * press asks for confirmation before finishing.
 */
package com.rensavex.brazilseriea.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.rensavex.brazilseriea.MyGoogleAnalyticApplycation;
import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.RateMyApp;
import com.rensavex.brazilseriea.fragments.NewsFragment;
import com.rensavex.brazilseriea.fragments.RankFragment;
import com.rensavex.brazilseriea.fragments.ScheduleFragment;
import com.rensavex.brazilseriea.fragments.SettingsFragment;
import com.rensavex.brazilseriea.fragments.TopScoreFragment;

public class MainActivity extends ActionBarActivity {
	private ActionBar mActionbar;
	private ActionBar.Tab mTab;
	private RateMyApp rmaTemp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		disableAppIcon();

		// The mask keeps only the size bits of screenLayout; large and xlarge count as tablet, and
		// there the title and home icon are hidden.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		boolean tablet = false;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			tablet = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			tablet = true;
			break;
		}

		if (tablet) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayShowHomeEnabled(false);
		}

		// RateMyApp
		rmaTemp = new RateMyApp(MainActivity.this);
		// Created and told of the launch on every onCreate, which includes re-creation after a
		// rotation.
		rmaTemp.app_launched();
	}

	@Override
	public void onResume() {
		super.onResume();

		// mActionbar is null only until initTabs runs, so tabs are added once per activity
		// instance even though onResume runs on every return.
		if (mActionbar == null) {
			initTabs();
			try {
				// getExtras() returns null when the intent carries no extras; the
				// NullPointerException that follows is caught and ignored, so a normal launch
				// keeps the default tab.
				if (getIntent().getExtras().getBoolean("pushNotification")) {
					// Selecting index 0 and then 1 leaves the SCHEDULES tab active.
					mActionbar.setSelectedNavigationItem(0);
					mActionbar.setSelectedNavigationItem(1);
				}
			} catch (NullPointerException ex) {
				ex.toString();
			}
		}

		// Check whether Google Play services are available
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// When services are missing or outdated, the platform's error dialog is shown with request
		// code 1, and no ads or analytics are set up on this resume.
		if (status != ConnectionResult.SUCCESS)
			GooglePlayServicesUtil.getErrorDialog(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this), this, 1).show();

		else {
			// Runs on every resume; the banner helper skips a layout that already holds a view, so
			// banners are not stacked.
			initBannerAdsOnActivity(this, R.id.ll_admob);
			initGoogleAnalytic(this);
		}
	}

	/**
	 * Static so other activities can reuse it. Nothing is added or loaded when the layout id is
	 * not found in act or already holds the banner of an earlier resume.
	 */
	public static void initBannerAdsOnActivity(Activity act, int layoutBannerAdsId) {
		// Create an ad.
		AdView adView = new AdView(act);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout) act.findViewById(layoutBannerAdsId);
		if (layout != null && layout.getChildCount() == 0) {
			layout.addView(adView);

			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		}
	}

	/**
	 * Sets the "&cd" screen name parameter to the activity's class name before sending, so the app
	 * view hit is recorded under that name.
	 */
	public static void initGoogleAnalytic(Activity act) {
		MyGoogleAnalyticApplycation.getGaTracker().set("&cd", act.getClass().getName());
		MyGoogleAnalyticApplycation.getGaTracker().send(MapBuilder.createAppView().build());
	}

	private void disableAppIcon() {
		// Turns off the home button; on tablets onCreate also hides the home icon.
		getSupportActionBar().setHomeButtonEnabled(false);
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; it always goes through the exit dialog.
		alertExitApp();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private void alertExitApp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Set the Alert Dialog Message
		builder.setTitle("Exit Application");
		builder.setMessage("Do you want to exit?");

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only OK finishes the activity; Cancel just dismisses the dialog.
				MainActivity.this.finish();
			}
		});

		builder.create().show();
	}

	private void initTabs() {
		// Tab order fixes the indices that onResume relies on, with TABLES at 0 and SCHEDULES at
		// 1. Each tag names its fragment in the fragment manager so that a restored one can be
		// found again.
		mActionbar = getSupportActionBar();
		mActionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		mTab = mActionbar.newTab().setText("TABLES").setTabListener(new TabListener<RankFragment>(this, "Rank", RankFragment.class));
		mActionbar.addTab(mTab);

		mTab = mActionbar.newTab().setText("SCHEDULES").setTabListener(new TabListener<ScheduleFragment>(this, "Schedule", ScheduleFragment.class));
		mActionbar.addTab(mTab);

		mTab = mActionbar.newTab().setText("TOP SCORERS").setTabListener(new TabListener<TopScoreFragment>(this, "Top_Score", TopScoreFragment.class));
		mActionbar.addTab(mTab);

		mTab = mActionbar.newTab().setText("NEWS").setTabListener(new TabListener<NewsFragment>(this, "News", NewsFragment.class));
		mActionbar.addTab(mTab);

		mTab = mActionbar.newTab().setText("SETTINGS").setTabListener(new TabListener<SettingsFragment>(this, "Settings", SettingsFragment.class));
		mActionbar.addTab(mTab);
	}

	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_main, container, false);

			return rootView;
		}
	}

	/**
	 * One listener per tab holds that tab's fragment instance, so switching tabs detaches and
	 * reattaches it instead of building a new one.
	 */
	static class TabListener<T extends Fragment> implements ActionBar.TabListener {
		private Fragment mFragment;
		private final Activity mActivity;
		private final String mTag;
		private final Class<T> mClz;

		public TabListener(Activity activity, String tag, Class<T> clz) {
			mActivity = activity;
			mTag = tag;
			mClz = clz;
			// After a rotation the restored fragment is reused, and hidden until its tab is selected.
			mFragment = ((ActionBarActivity) activity).getSupportFragmentManager().findFragmentByTag(mTag);
			if (mFragment != null && !mFragment.isDetached()) {
				((ActionBarActivity) activity).getSupportFragmentManager().beginTransaction().detach(mFragment).commit();
			}
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

		}

		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

			// The first selection creates the fragment from its class and adds it to
			// container_main under mTag; later selections reattach the same instance with its
			// state.
			if (mFragment == null) {
				mFragment = Fragment.instantiate(mActivity, mClz.getName());
				ft.add(R.id.container_main, mFragment, mTag);
			} else {
				ft.attach(mFragment);
			}
			// TABLES shows the app name as the title; every other tab shows its own label.
			if (tab.getText().toString().equals("TABLES"))
				((ActionBarActivity) mActivity).getSupportActionBar().setTitle(R.string.app_name);
			else
				((ActionBarActivity) mActivity).getSupportActionBar().setTitle(tab.getText());
			
			if(tab.getText().toString().equalsIgnoreCase("SETTINGS")){
				
			}

		}

		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			// Detaching keeps the fragment in the manager for later reattachment; mFragment is
			// null only if the tab was never selected and no restored fragment was found.
			if (mFragment != null) {
				ft.detach(mFragment);
			}
		}
	}

}
