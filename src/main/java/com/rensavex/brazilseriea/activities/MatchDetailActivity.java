/*
 * Builds a tabbed screen for one match. onCreate sets the main layout, turns on the Up button,
 * switches the action bar to tab mode, fills the tabs through initTabs and loads the banner ad
 * into R.id.ll_admob. Subclasses change only the tabs, by overriding initTabs, which onCreate
 * calls.
 */
package com.rensavex.brazilseriea.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.configs.UIConfigs;
import com.rensavex.brazilseriea.fragments.LineupsFragment;
import com.rensavex.brazilseriea.fragments.OddsFragment;
import com.rensavex.brazilseriea.fragments.TimeLineFragment;
import com.rensavex.brazilseriea.objects.MatchObj;

/**
 * A started or finished match, in the tabs TIMELINE, LINEUPS and ODDS. currentMatch must be set
 * before it starts.
 */
public class MatchDetailActivity extends ActionBarActivity {
	/**
	 * Static, so the match object is shared with whatever code assigned it and stays until it is
	 * replaced.
	 */
	public static MatchObj currentMatch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ActionBar actionBar = getSupportActionBar();
		// Tab navigation must be on before initTabs adds any tabs.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		initTabs(actionBar);

		MainActivity.initBannerAdsOnActivity(this, R.id.ll_admob);
	}

	/**
	 * Each tab passes its own UIConfigs tag and fragment class to MainActivity.TabListener. The
	 * order of the addTab calls is the order of the tabs.
	 */
	protected void initTabs(ActionBar actionBar) {
		actionBar.addTab(actionBar.newTab().setText(UIConfigs.STRING_TAB_TIMELINE).setTabListener(new MainActivity.TabListener<TimeLineFragment>(this, UIConfigs.TAG_TIME_LINE_STARTED, TimeLineFragment.class)));
		actionBar.addTab(actionBar.newTab().setText(UIConfigs.STRING_TAB_LINEUPS).setTabListener(new MainActivity.TabListener<LineupsFragment>(this, UIConfigs.TAG_LINE_UP, LineupsFragment.class)));
		actionBar.addTab(actionBar.newTab().setText(UIConfigs.STRING_TAB_ODDS).setTabListener(new MainActivity.TabListener<OddsFragment>(this, UIConfigs.TAG_ODDS, OddsFragment.class)));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes this activity, returning to the schedule.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		// The super call still runs after finish.
		return super.onOptionsItemSelected(item);
	}
}
