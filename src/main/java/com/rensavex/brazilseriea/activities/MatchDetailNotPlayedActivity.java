/*
 * Reuses MatchDetailActivity's onCreate, layout, Up button and banner, but swaps its three tabs
 * for a single reminder tab.
 */
package com.rensavex.brazilseriea.activities;

import android.support.v7.app.ActionBar;

import com.rensavex.brazilseriea.configs.UIConfigs;
import com.rensavex.brazilseriea.fragments.ReminderFragment;

/**
 * A match that has not started: the REMINDERS tab over ScheduleFragment.mMatchObj.
 */
public class MatchDetailNotPlayedActivity extends MatchDetailActivity {

	/**
	 * There is no super call, so the TIMELINE, LINEUPS and ODDS tabs are never added.
	 */
	@Override
	protected void initTabs(ActionBar actionBar) {
		actionBar.addTab(actionBar.newTab().setText(UIConfigs.STRING_TAB_REMINDER).setTabListener(new MainActivity.TabListener<ReminderFragment>(this, UIConfigs.TAG_REMINDER, ReminderFragment.class)));
	}
}
