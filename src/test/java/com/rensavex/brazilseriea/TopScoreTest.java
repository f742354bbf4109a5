/*
 * Opens the top scorers tab, index 2, and checks the rank, player, club and goals of every row. It
 * then refreshes through the fragment's refresh menu item, once online and once offline, and
 * detects each reload by the list's adapter object changing. Online, a refresh adds one
 * showTopScores request. Offline it adds none yet shows the same rows, which therefore come from
 * data stored earlier.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.brazilseriea.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/**
 * TOP SCORERS: the stand-in's scorers (from its goal events), refresh, offline from the cache.
 */
public class TopScoreTest extends AppTestBase {

	@Test
	public void listsScorersRefreshesAndFallsBackToTheCacheOffline() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getSupportActionBar().setSelectedNavigationItem(2);
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Top_Score") != null);
		Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("Top_Score");
		ListView list = (ListView) fragment.getView().findViewById(R.id.lv_top_score);
		waitFor(() -> list.getAdapter() != null);
		// Goal events and scored penalties of matches 201, 301, 302 and 406; ties by name.
		String[][] expected = { { "1", "Bruno Lima", "Flamengo", "4" }, { "2", "Felipe Duarte", "Corinthians", "3" },
				{ "3", "João Serra", "Palmeiras", "1" }, { "4", "Mateus Rocha", "Flamengo", "1" },
				{ "5", "Otávio Nery", "Palmeiras", "1" }, { "6", "Thiago Melo", "Atlético-PR", "1" } };
		assertRows(expected, list);

		int hits = server.hits("showTopScores");
		ListAdapter first = list.getAdapter();
		// An online refresh gives a new adapter and exactly one more request.
		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
		waitFor(() -> list.getAdapter() != first);
		assertEquals(hits + 1, server.hits("showTopScores"));

		goOffline();
		ListAdapter second = list.getAdapter();
		// Offline the refresh still swaps in a new adapter, but the request count stays at its
		// earlier value.
		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
		waitFor(() -> list.getAdapter() != second);
		assertEquals(hits + 1, server.hits("showTopScores"));
		assertRows(expected, list);
	}

	private static void assertRows(String[][] expected, ListView list) {
		// The row count must match exactly before each row's position, player, club and goals are
		// compared as text.
		assertEquals(expected.length, list.getAdapter().getCount());
		int[] ids = { R.id.lbl_top_position, R.id.lbl_top_player, R.id.lbl_top_club, R.id.lbl_top_goal };
		for (int i = 0; i < expected.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int j = 0; j < ids.length; j++) {
				assertEquals(expected[i][j], ((TextView) row.findViewById(ids[j])).getText().toString());
			}
		}
	}
}
