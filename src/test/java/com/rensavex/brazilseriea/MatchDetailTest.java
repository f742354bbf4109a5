/*
 * Tests the screen for a started match. The helpers fetch raw API text over plain HTTP and put the
 * tapped match into the statics that ScheduleFragment and MatchDetailActivity share. They then
 * build the activity and find its tab fragments by tag: Timeline_started, Lineup and Odds. Lists
 * fill from background requests, so list() polls for the fragment view and an adapter. The refresh
 * test steps the main looper clock and counts showEvents hits on the server. The last test reopens
 * the screen offline to read cached copies.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.brazilseriea.activities.MatchDetailActivity;
import com.rensavex.brazilseriea.adapters.EventAdapter;
import com.rensavex.brazilseriea.configs.FruitySharedPreferences;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.fragments.ScheduleFragment;
import com.rensavex.brazilseriea.json.utils.ParserUtils;
import com.rensavex.brazilseriea.objects.EventObject;
import com.rensavex.brazilseriea.objects.MatchObj;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The started-match screen: TIMELINE (header, events, auto refresh), LINEUPS and ODDS.
 */
public class MatchDetailTest extends AppTestBase {

	/**
	 * Reads a response body as UTF-8 without going through the app, so assertions can compare the
	 * screen with the server's current data.
	 */
	static String get(String query) throws IOException {
		try (InputStream in = new URL(GlobalValue.apiUrl + query).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/**
	 * Loads the clubs and sets the tapped match as ScheduleFragment does.
	 */
	static MatchObj select(String round, String id) throws IOException {
		// Fills GlobalValue.arrRankClubs before the match is chosen, as the app has it when a
		// match is tapped.
		GlobalValue.arrRankClubs = ParserUtils.parserRankClubs(get("showClubList"));
		for (MatchObj match : ParserUtils.parserSchedule(get("showMatchListByRound?roundId=" + round))) {
			if (match.getmMatchId().equals(id)) {
				// Both statics get the same object. If no match has the id, currentMatch keeps
				// whatever an earlier test left there.
				ScheduleFragment.mMatchObj = MatchDetailActivity.currentMatch = match;
			}
		}
		return MatchDetailActivity.currentMatch;
	}

	private MatchDetailActivity open(String round, String id) throws Exception {
		select(round, id);
		return Robolectric.buildActivity(MatchDetailActivity.class).setup().get();
	}

	/**
	 * Joins the texts of the given TextViews with single spaces. substring(1) drops the leading
	 * space, so at least one id must be passed.
	 */
	private static String text(View parent, int... ids) {
		String texts = "";
		for (int id : ids) {
			texts += " " + ((TextView) parent.findViewById(id)).getText();
		}
		return texts.substring(1);
	}

	private ListAdapter list(MatchDetailActivity activity, String tag, int id) throws Exception {
		// A tab's fragment may not exist until its tab is selected, and its adapter arrives with
		// the request's answer, so both are polled.
		waitFor(() -> view(activity, tag) != null && ((ListView) view(activity, tag).findViewById(id)).getAdapter() != null);
		return ((ListView) view(activity, tag).findViewById(id)).getAdapter();
	}

	private static void tab(MatchDetailActivity activity, int index) {
		activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(index));
	}

	private static View view(MatchDetailActivity activity, String tag) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		return fragment == null ? null : fragment.getView();
	}

	private static void assertIcon(View row, int id, int drawable) {
		assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
		assertEquals(drawable, shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * Checks a single-event row. The minute is shown and the event's side is visible while the
	 * other side is INVISIBLE, not GONE. The side's top slot is hidden and its middle slot holds
	 * the icon and player. The running score is shown only when score is non-null.
	 */
	private static void assertEvent(View row, String minute, boolean home, int icon, String player, String score) {
		assertEquals(minute + "'", text(row, R.id.lbl_event_minute));
		for (int id : new int[] { R.id.lbl_event_minute, home ? R.id.rl_events_home : R.id.rl_events_away, home ? R.id.ll_img_events_home : R.id.ll_img_events_away }) {
			assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
		}
		assertEquals(View.INVISIBLE, row.findViewById(home ? R.id.rl_events_away : R.id.rl_events_home).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(home ? R.id.lbl_event_home_top : R.id.lbl_event_away_top).getVisibility());
		assertIcon(row, home ? R.id.img_event_type_home_mid : R.id.img_event_type_away_mid, icon);
		assertEquals(player, text(row, home ? R.id.lbl_event_home_mid : R.id.lbl_event_away_mid));
		assertEquals(score == null ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.lbl_event_scores).getVisibility());
		if (score != null) {
			assertEquals(score, text(row, R.id.lbl_event_scores));
		}
	}

	@Test
	public void finishedMatchTimelineShowsResultAndEventsBySide() throws Exception {
		MatchDetailActivity activity = open("3", "301");
		// Round 3, match 301 is finished, so the header status reads Final.
		ListAdapter events = list(activity, "Timeline_started", R.id.lv_events);
		View header = view(activity, "Timeline_started");
		assertEquals("Flamengo 3 - 2 Atlético-PR", text(header, R.id.lbl_name_team1, R.id.lbl_scores_timeline, R.id.lbl_name_team2));
		assertEquals("Final Maracanã", text(header, R.id.lbl_status_timeline, R.id.lbl_stadium_timeline));

		// Each row reuses the previous one, as the list recycles them.
		assertEquals(10, events.getCount());
		View row = null;
		for (int i = 0; i < 10; i++) {
			// Because each row recycles the previous one, these checks also catch visibility left
			// over from an earlier row type, such as the substitution slots of row 5.
			row = events.getView(i, row, null);
			switch (i) {
			case 0: assertEvent(row, "12", true, R.drawable.ic_ball, "Bruno Lima", "1 - 0"); break;
			case 1: assertEvent(row, "23", false, R.drawable.ic_yellow_card, "Caio Ramos", null); break;
			// The own goal is drawn on the home side, yet the score moves from 1 - 0 to 1 - 1.
			case 2: assertEvent(row, "31", true, R.drawable.ic_own_goal, "Lucas Prado", "1 - 1"); break;
			case 3: assertEvent(row, "45", false, R.drawable.ic_penalty, "Thiago Melo", "1 - 2"); break;
			case 4: assertEvent(row, "58", false, R.drawable.ic_red_card, "Caio Ramos", null); break;
			// This row fills the top and bottom slots of the home side, with the arrow-up and
			// arrow-down icons, and hides the middle slot.
			case 5:
				assertEquals("Mateus Rocha Renan Costa", text(row, R.id.lbl_event_home_top, R.id.lbl_event_home_bottom));
				assertIcon(row, R.id.img_event_type_home_top, R.drawable.ic_arrow_up);
				assertIcon(row, R.id.img_event_type_home_bottom, R.drawable.ic_arrow_down);
				assertEquals(View.INVISIBLE, row.findViewById(R.id.lbl_event_home_mid).getVisibility());
				break;
			case 6:
				// Both the side and the minute are GONE, so this row takes no space for them.
				assertEquals(View.GONE, row.findViewById(R.id.rl_events_home).getVisibility());
				assertEquals(View.GONE, row.findViewById(R.id.lbl_event_minute).getVisibility());
				break;
			case 7: assertEvent(row, "67", true, R.drawable.ic_ball, "Bruno Lima", "2 - 2"); break;
			case 8: assertEvent(row, "80", true, R.drawable.ic_penalty, "Andre Teles", null); break;
			default: assertEvent(row, "88", true, R.drawable.ic_ball, "Mateus Rocha", "3 - 2");
			}
		}
	}

	@Test
	public void liveTimelineRefreshesEveryNMinutesOnlyWhileShown() throws Exception {
		// These settings are stored before setup. The hit counts below show that an interval of 2
		// means a refresh every two minutes.
		GlobalValue.prefs = new FruitySharedPreferences(app);
		GlobalValue.prefs.putBooleanValue("autoRefresh", true);
		GlobalValue.prefs.putIntValue("progressValue", 2);
		ActivityController<MatchDetailActivity> controller = Robolectric.buildActivity(MatchDetailActivity.class);
		select("4", "406");
		MatchDetailActivity activity = controller.setup().get();
		assertEquals(3, list(activity, "Timeline_started", R.id.lv_events).getCount());
		// The server's minute may have moved on by one since the screen asked.
		int minute = Integer.parseInt(ParserUtils.parserMatchDetail(get("showMatchDetail?id=406")).getmMinute());
		String shown = text(view(activity, "Timeline_started"), R.id.lbl_scores_timeline, R.id.lbl_status_timeline);
		assertTrue(shown, shown.equals("1 - 1 Live " + minute + "'") || shown.equals("1 - 1 Live " + (minute - 1) + "'"));

		int hits = server.hits("showEvents");
		// At 119 seconds no refresh has been requested. The 120th second brings exactly one, and
		// two more minutes bring one more.
		idle(Duration.ofSeconds(119));
		assertEquals(hits, server.hits("showEvents"));
		idle(Duration.ofSeconds(1));
		waitFor(() -> server.hits("showEvents") == hits + 1);
		idle(Duration.ofMinutes(2));
		waitFor(() -> server.hits("showEvents") == hits + 2);

		// While the lineups tab is shown, five minutes pass without a single events request.
		tab(activity, 1);
		idle(Duration.ofMinutes(5));
		assertEquals(hits + 2, server.hits("showEvents"));
		// Returning to the timeline requests events at once, without waiting for the interval.
		tab(activity, 0);
		waitFor(() -> server.hits("showEvents") == hits + 3);
		// After pause, the timer must stay silent for five minutes.
		controller.pause();
		idle(Duration.ofMinutes(5));
		assertEquals(hits + 3, server.hits("showEvents"));
	}

	/**
	 * Runs the main looper's clock forward, then gives a request it started time to arrive.
	 */
	private void idle(Duration duration) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
		// The 300 ms is a fixed allowance; the waitFor calls that follow still poll in case a
		// request takes longer.
		Thread.sleep(300);
	}

	@Test
	public void substitutionsPairInOrderWithinTheirClub() {
		ArrayList<EventObject> events = new ArrayList<EventObject>();
		// The fields are club id, second value and name. Home club 742 has H1 and H2 with 6, then
		// h1 and h2 with 7. Away club 752 has A with 6 and a with 7.
		String[][] subs = { { "742", "6", "H1" }, { "752", "6", "A" }, { "742", "6", "H2" }, { "742", "7", "h1" }, { "752", "7", "a" }, { "742", "7", "h2" } };
		for (String[] sub : subs) {
			events.add(new EventObject("", "9", sub[2], sub[0], "46", "2", sub[1], ""));
		}
		MatchObj match = new MatchObj("9", "742", "752", "", "2015-05-10 16:30", "1", "0", "0", "1");
		EventAdapter adapter = new EventAdapter(Robolectric.buildActivity(Activity.class).get(), events, match);
		// Within a club, entries pair in list order: the first 6 with the first 7. The pairs
		// appear in the order of their first entries.
		assertEquals("H1 h1", text(adapter.getView(0, null, null), R.id.lbl_event_home_top, R.id.lbl_event_home_bottom));
		assertEquals("A a", text(adapter.getView(1, null, null), R.id.lbl_event_away_top, R.id.lbl_event_away_bottom));
		assertEquals("H2 h2", text(adapter.getView(2, null, null), R.id.lbl_event_home_top, R.id.lbl_event_home_bottom));
	}

	@Test
	public void lineupsOddsAndTheirOfflineCopyThenUpFinishes() throws Exception {
		// Round 4, match 406 is live. Its timeline, lineup and odds are fetched online here so
		// that copies exist for the offline part below.
		MatchDetailActivity activity = open("4", "406");
		tab(activity, 1);
		ListAdapter lineup = list(activity, "Lineup", R.id.lv_firstteam);
		assertEquals("Corinthians Flamengo", text(view(activity, "Lineup"), R.id.lbl_lineup_homename, R.id.lbl_lineup_awayname));
		assertEquals(11, lineup.getCount());
		// Row 10 is the last of the eleven. It shows number, name and position for the home
		// player, then the same for the away player.
		assertEquals("11 Danilo Paiva FW 11 Enzo Freitas FW", text(lineup.getView(10, null, null), R.id.lbl_home_number, R.id.lbl_home_player, R.id.lbl_home_position,
				R.id.lbl_away_number, R.id.lbl_away_player, R.id.lbl_away_position));

		tab(activity, 2);
		ListAdapter odds = list(activity, "Odds", R.id.lv_odds);
		// Each row is the bookmaker name followed by home, draw and away odds, in the order the
		// adapter lists them.
		String[] rows = { "Bet Alpha 3.40 3.10 2.05", "Golbook 3.25 3.20 2.10", "Placar Odds 3.50 3.00 2.00" };
		assertEquals(3, odds.getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(rows[i], text(odds.getView(i, null, null), R.id.lbl_owner_odds, R.id.lbl_home_odds, R.id.lbl_draw_odds, R.id.lbl_away_odds));
		}

		// Offline, all three tabs show the copies cached above.
		goOffline();
		// The new activity reads the same static currentMatch, so it reopens match 406 without
		// another select.
		MatchDetailActivity offline = Robolectric.buildActivity(MatchDetailActivity.class).setup().get();
		assertEquals(3, list(offline, "Timeline_started", R.id.lv_events).getCount());
		assertEquals("1 - 1", text(view(offline, "Timeline_started"), R.id.lbl_scores_timeline));
		tab(offline, 1);
		assertEquals(11, list(offline, "Lineup", R.id.lv_firstteam).getCount());
		tab(offline, 2);
		assertEquals(3, list(offline, "Odds", R.id.lv_odds).getCount());

		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}
}
