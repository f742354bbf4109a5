/*
 * Drives the schedules tab of MainActivity under Robolectric and checks its match list, spinners
 * and detail screens. openSchedules must run first in each test: it builds the activity, waits for
 * the club table, switches to tab 1 and stores the list and both spinners in fields that every
 * helper reads. ids, row and day turn adapter items into plain strings so whole lists compare in
 * one assertion. select changes a spinner and then polls until the list holds the expected ids,
 * because a new selection may reload the list asynchronously.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rensavex.brazilseriea.activities.MainActivity;
import com.rensavex.brazilseriea.activities.MatchDetailActivity;
import com.rensavex.brazilseriea.activities.MatchDetailNotPlayedActivity;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.objects.MatchObj;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * SCHEDULES: the current round, the club and round spinners, the cache, opening a match.
 */
public class ScheduleTest extends AppTestBase {
	/**
	 * Match ids of round 4 in list order, each followed by a comma because ids() appends one after
	 * every id.
	 */
	private static final String ROUND_4 = "401,402,403,404,405,406,407,408,409,410,";
	private MainActivity main;
	private ListView list;
	private Spinner clubs, rounds;

	private void openSchedules() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for the static club table to load before switching to the schedules tab, which is
		// index 1.
		waitFor(() -> GlobalValue.arrRankClubs != null);
		main.getSupportActionBar().setSelectedNavigationItem(1);
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Schedule") != null);
		View view = main.getSupportFragmentManager().findFragmentByTag("Schedule").getView();
		list = (ListView) view.findViewById(R.id.lv_matchs);
		clubs = (Spinner) view.findViewById(R.id.spin_teams);
		rounds = (Spinner) view.findViewById(R.id.spin_duration);
		// The screen counts as ready only when the round spinner sits on position 4, the current
		// round, and the list holds exactly round 4's matches.
		waitFor(() -> rounds.getSelectedItemPosition() == 4 && ids().equals(ROUND_4));
	}

	private String ids() {
		String ids = "";
		// The null check makes ids() return an empty string while no adapter is set, so waitFor
		// keeps polling instead of throwing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			ids += ((MatchObj) list.getAdapter().getItem(i)).getmMatchId() + ",";
		}
		return ids;
	}

	private String row(int i) {
		View row = list.getAdapter().getView(i, null, list);
		String text = "";
		// Reads home name, home score, away score, away name, date and time, each followed by a
		// bar, for example 'São Paulo|1|0|Atlético-PR|<date>|Final|'.
		for (int id : new int[] { R.id.lbl_name_team1, R.id.lbl_home_score, R.id.lbl_away_score, R.id.lbl_name_team2, R.id.lbl_date_match, R.id.lbl_time_match }) {
			text += ((TextView) row.findViewById(id)).getText() + "|";
		}
		return text;
	}

	private String day(int i) {
		// The text before the first space of the match time, so the expected rows need no fixed
		// date.
		return ((MatchObj) list.getAdapter().getItem(i)).getmTime().split(" ")[0];
	}

	private int club(String name) {
		for (int i = 0; i < clubs.getAdapter().getCount(); i++) {
			if (clubs.getAdapter().getItem(i).equals(name)) {
				return i;
			}
		}
		// Gives -1 when no spinner entry equals the name.
		return -1;
	}

	private void select(Spinner spinner, int position, String shown) throws Exception {
		spinner.setSelection(position);
		waitFor(() -> ids().equals(shown));
	}

	@Test
	public void opensOnCurrentRoundInKickoffOrderAndOpensMatches() throws Exception {
		openSchedules();
		TextView current = (TextView) rounds.getAdapter().getView(4, null, rounds);
		assertEquals("Round 4", current.getText().toString());
		// The current round's entry is drawn bold and green; other rounds, such as position 3, are
		// black.
		assertEquals(Typeface.BOLD, current.getTypeface().getStyle());
		assertEquals(main.getResources().getColor(R.color.green), current.getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.black), ((TextView) rounds.getAdapter().getView(3, null, rounds)).getCurrentTextColor());

		assertEquals("São Paulo|1|0|Atlético-PR|" + day(0) + "|Final|", row(0));
		assertEquals("Corinthians|1|1|Flamengo|" + day(5) + "|Live|", row(5));
		// A match with no result shows ? for both scores, and its date and time labels must equal
		// getmTime with each space turned into a field break.
		assertEquals("Sport|?|?|Atlético-MG|" + ((MatchObj) list.getAdapter().getItem(6)).getmTime().replace(" ", "| ") + "|", row(6));

		// The arguments are view, list position and row id; the first match is finished, so it
		// opens MatchDetailActivity and sets its static currentMatch.
		list.performItemClick(null, 0, 401);
		assertEquals(MatchDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("401", MatchDetailActivity.currentMatch.getmMatchId());
		// Position 6 has no result, so the not-played detail screen opens instead.
		list.performItemClick(null, 6, 407);
		assertEquals(MatchDetailNotPlayedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void spinnersFilterByClubRoundOrBothAndOfflineMissToasts() throws Exception {
		openSchedules();
		// Round position 0 lists one club across all rounds: selecting it moves the club spinner
		// from 0 to 1, whose matches are 110, 209, 308, 407 and 506.
		select(rounds, 0, "110,209,308,407,506,");
		assertEquals(1, clubs.getSelectedItemPosition());
		select(clubs, club("Flamengo"), "101,201,301,406,501,");
		// With a club chosen, a round position narrows the list to that club's match in that
		// round.
		select(rounds, 3, "301,");
		select(rounds, 0, "101,201,301,406,501,");
		// Club position 0 restores the round 4 list and puts the round spinner back on 4.
		select(clubs, 0, ROUND_4);
		assertEquals(4, rounds.getSelectedItemPosition());

		goOffline();
		// Offline, a club not loaded before gives a toast and leaves the round 4 list in place.
		clubs.setSelection(club("Santos"));
		waitFor(() -> "Have no data offline".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ROUND_4, ids());
	}
}
