/*
 * Checks the Rank fragment's table in MainActivity and the ClubDetailActivity screen. The first
 * test loads the table, refreshes it through the fragment's refresh menu item and opens a club. It
 * then goes offline, clears the static club list and builds a new activity to show that the table
 * comes back from cache with no new showClubList request. A reload is detected by the adapter
 * object changing, not by its content. The detail screen is given its club through the static
 * currentClub, which must be set before the activity is built.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.brazilseriea.activities.ClubDetailActivity;
import com.rensavex.brazilseriea.activities.MainActivity;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.objects.RankClubsObj;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/**
 * TABLES: the league table, refresh, the cache, and the club detail screen.
 */
public class TablesTest extends AppTestBase {

	private ListView table(MainActivity main) {
		return (ListView) main.getSupportFragmentManager().findFragmentByTag("Rank").getView().findViewById(R.id.lv_rank);
	}

	/**
	 * Joins position, name, played, won, drawn, lost, goal difference and points, each followed by
	 * a bar.
	 */
	private String row(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		String text = "";
		for (int id : new int[] { R.id.lbl_rank_position, R.id.lbl_rank_name, R.id.lbl_rank_played, R.id.lbl_rank_win, R.id.lbl_rank_draw, R.id.lbl_rank_lose, R.id.lbl_rank_gd, R.id.lbl_rank_point }) {
			text += ((TextView) row.findViewById(id)).getText() + "|";
		}
		return text;
	}

	@Test
	public void tableListsServerOrderRefreshesReadsCacheOfflineAndOpensClub() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls until the first load has set the table's adapter.
		waitFor(() -> table(main).getAdapter() != null);
		ListView list = table(main);
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("1|São Paulo|4|3|1|0|4|10|", row(list, 0));
		assertEquals("6|Flamengo|3|2|1|0|2|7|", row(list, 5));
		assertEquals("20|Goiás|4|0|0|4|-7|0|", row(list, 19));

		ListAdapter loaded = list.getAdapter();
		int hits = server.hits("showClubList");
		// Calls the fragment's menu handler with a fake refresh item, as a tap on refresh would.
		main.getSupportFragmentManager().findFragmentByTag("Rank").onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
		// A finished reload installs a new adapter, so object identity, not content, marks it.
		waitFor(() -> list.getAdapter() != loaded);
		assertEquals(hits + 1, server.hits("showClubList"));

		// Position 5 is Flamengo, whose club id 742 must end up in the static currentClub.
		list.performItemClick(null, 5, 5);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ClubDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("742", ClubDetailActivity.currentClub.getmId());

		goOffline();
		// Clearing the static list makes the new activity load the table again, and with no
		// connection that load has to come from the cache.
		GlobalValue.arrRankClubs = null;
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		// There is no waitFor here: the cached table is expected as soon as setup returns, and the
		// request count stays unchanged.
		assertEquals("1|São Paulo|4|3|1|0|4|10|", row(table(offline), 0));
		assertEquals(20, GlobalValue.arrRankClubs.size());
		assertEquals(hits + 1, server.hits("showClubList"));
	}

	@Test
	public void clubDetailShowsNameStatsLogoInfoAndOpensClubPage() {
		// The expected title 'São Paulo' differs from the name text given here, so the screen does
		// not show that argument as its title.
		ClubDetailActivity.currentClub = new RankClubsObj("746", "", "Sao Paulo FC", "4", "3", "1", "0", "4", "10");
		ClubDetailActivity club = Robolectric.buildActivity(ClubDetailActivity.class).setup().get();
		assertEquals("São Paulo", club.getSupportActionBar().getTitle());
		assertEquals("10", ((TextView) club.findViewById(R.id.lbl_value_point)).getText().toString());
		assertEquals("4", ((TextView) club.findViewById(R.id.lbl_value_goal_difference)).getText().toString());
		// The logo is checked by the drawable resource it was created from.
		assertEquals(R.drawable.logo_sao_paulo, shadowOf(((ImageView) club.findViewById(R.id.img_club_detail)).getDrawable()).getCreatedFromResId());
		assertTrue(((TextView) club.findViewById(R.id.lbl_club_info)).getText().toString().startsWith("Nome: São Paulo Futebol Clube\nCidade: São Paulo"));

		// The club page opens as an ACTION_VIEW intent carrying the club's web address.
		club.findViewById(R.id.btn_view_club_detail).performClick();
		Intent page = shadowOf(club).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://globoesporte.globo.com/futebol/times/sao-paulo/", page.getDataString());
	}
}
