/*
 * Tests the data layer directly. ModelManager requests go to the server, and DatabaseUtility keeps
 * a cache row per URL. The JSON parsers in ParserUtils are checked, along with DateTimeUtility and
 * ScheduleFragment.checkMatchTime. Requests report through listener callbacks that fill a two-slot
 * answer array, and the tests poll that array before parsing.
 */
package com.rensavex.brazilseriea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.database.DatabaseUtility;
import com.rensavex.brazilseriea.fragments.ScheduleFragment;
import com.rensavex.brazilseriea.json.utils.ParserUtils;
import com.rensavex.brazilseriea.modelmanager.ModelManager;
import com.rensavex.brazilseriea.modelmanager.ModelManagerListener;
import com.rensavex.brazilseriea.objects.APIObj;
import com.rensavex.brazilseriea.objects.MatchObj;
import com.rensavex.brazilseriea.objects.RankClubsObj;
import com.rensavex.brazilseriea.utilities.DateTimeUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Requests and their cache rows, the parsers, the time arithmetic.
 */
public class DataLayerTest extends AppTestBase {
	/**
	 * Slot i gets the string passed to onSuccess of the listener made by into(i). Null means no
	 * answer yet.
	 */
	private final String[] answers = new String[2];

	private ModelManagerListener into(final int i) {
		return new ModelManagerListener() {
			@Override
			public void onSuccess(Object object) {
				answers[i] = (String) object;
			}

			@Override
			public void onError() {
			}
		};
	}

	private String cached(String key) {
		APIObj row = DatabaseUtility.getResultFromApi(app, GlobalValue.apiUrl + key);
		return row == null ? null : row.getmResult();
	}

	@Test
	public void overlappingRequestsEachAnswerAndCacheUnderTheirOwnKey() throws Exception {
		ModelManager.getMatchesByRound(app, "1", false, into(0));
		ModelManager.getMatchesByRound(app, "4", false, into(1));
		// A cache row for round 1 must exist as soon as the call returns but hold no result. Once
		// the answer arrives, the row must hold exactly that text.
		assertTrue(new DatabaseUtility().checkExistsApi(app, GlobalValue.apiUrl + "showMatchListByRound1"));
		assertNull(cached("showMatchListByRound1"));
		waitFor(() -> answers[0] != null && answers[1] != null);

		ArrayList<MatchObj> round1 = ParserUtils.parserSchedule(answers[0]);
		assertEquals(10, round1.size());
		assertEquals("101", round1.get(0).getmMatchId());
		assertEquals("4", ParserUtils.parserSchedule(answers[1]).get(0).getmRound());
		assertEquals(answers[0], cached("showMatchListByRound1"));
		assertEquals(answers[1], cached("showMatchListByRound4"));
	}

	@Test
	public void parsersDropBadStatusAndKeepEntriesBeforeABrokenOne() {
		String club = "{\"id\":\"742\",\"image\":\"\",\"name\":\"Flamengo\",\"played\":\"3\",\"win\":\"2\",\"draw\":\"1\",\"lose\":\"0\",\"gDiff\":\"2\",\"point\":\"7\"}";
		// The middle entry has only an id. One club survives and the copy after the broken entry
		// is dropped, so parsing stops at the first bad entry.
		ArrayList<RankClubsObj> clubs = ParserUtils.parserRankClubs("{\"status\":\"success\",\"data\":[" + club + ",{\"id\":\"925\"}," + club + "]}");
		assertEquals(1, clubs.size());
		assertEquals("7", clubs.get(0).getmPTS());
		assertTrue(ParserUtils.parserRankClubs("{\"status\":\"error\",\"data\":[" + club + "]}").isEmpty());
		assertTrue(ParserUtils.parserSchedule("not json").isEmpty());
		assertNull(ParserUtils.parserMatchDetail("{\"status\":\"fail\",\"data\":{}}"));
	}

	@Test
	public void timeArithmetic() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			// 1431275400 seconds is 2015-05-10 16:30 in UTC. The default zone is forced to UTC and
			// restored in finally so that later tests keep their zone.
			assertEquals("2015-05-10 16:30", DateTimeUtility.convertTimeStampToDate("1431275400", "yyyy-MM-dd HH:mm"));
		} finally {
			TimeZone.setDefault(zone);
		}
		Date d2 = new Date(1431275400000L);
		// The result is the first date minus the second, truncated to whole units. A gap of 90 min
		// 59 s gives 90 minutes, and a date two hours before the second gives -2 hours.
		assertEquals(90, DateTimeUtility.getDateDiff(new Date(d2.getTime() + 90 * 60000 + 59000), d2, TimeUnit.MINUTES));
		assertEquals(-2, DateTimeUtility.getDateDiff(d2, new Date(d2.getTime() + 2 * 3600000), TimeUnit.HOURS));

		long now = System.currentTimeMillis() / 1000;
		// At or after kickoff the result is non-negative; with kickoff two minutes ahead it is
		// negative.
		assertTrue(checkMatchTime(now) >= 0);
		assertTrue(checkMatchTime(now - 3600) >= 0);
		assertTrue(checkMatchTime(now + 120) < 0);
	}

	/**
	 * checkMatchTime takes no argument and reads ScheduleFragment.mMatchObj, so the match is
	 * stored there first.
	 */
	private static long checkMatchTime(long kickoff) {
		String time = DateTimeUtility.convertTimeStampToDate("" + kickoff, "yyyy-MM-dd HH:mm");
		ScheduleFragment.mMatchObj = new MatchObj("1", "742", "739", "", time, "0", "0", "0", "1");
		return ScheduleFragment.checkMatchTime();
	}
}
