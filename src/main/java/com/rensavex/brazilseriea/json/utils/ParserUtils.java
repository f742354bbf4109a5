/*
 * Turns JSON response strings into model objects: lists for standings, schedule, top scorers,
 * events, lineups and odds, and one match for detail. Each parser requires a top-level "status"
 * equal to "success" (any case), reads "data" and maps every entry's string fields into a
 * constructor. The five list parsers put their new list in a static field before filling it, so
 * that field holds the last list returned until the next call. A JSONException is printed, not
 * thrown, so a parser returns an empty or partial list, or null for match detail.
 */
package com.rensavex.brazilseriea.json.utils;

import com.rensavex.brazilseriea.objects.EventObject;
import com.rensavex.brazilseriea.objects.LineUpObj;
import com.rensavex.brazilseriea.objects.MatchObj;
import com.rensavex.brazilseriea.objects.OddsObj;
import com.rensavex.brazilseriea.objects.RankClubsObj;
import com.rensavex.brazilseriea.objects.TopScorerObj;
import com.rensavex.brazilseriea.utilities.DateTimeUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtils {
	/**
	 * Each field is replaced with a new list on every call to its parser, so a list already handed
	 * to a caller is not cleared by a later parse.
	 */
	private static ArrayList<TopScorerObj> mArrTopScorer;
	private static ArrayList<RankClubsObj> mArrRankClubs;
	private static ArrayList<MatchObj> mArrSchedule;
	private static ArrayList<LineUpObj> mArrLineUp;
	private static ArrayList<EventObject> mArrEvent;

	public static ArrayList<RankClubsObj> parserRankClubs(String json) {
		// Created before parsing, so a status other than success, a missing "status" key or
		// malformed JSON all return an empty list rather than null.
		mArrRankClubs = new ArrayList<RankClubsObj>();
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				JSONArray arrObj = jsonObj.getJSONArray("data");
				for (int i = 0; i < arrObj.length(); i++) {
					JSONObject obj = arrObj.getJSONObject(i);
					// Every field is read with getString, which throws when a key is missing, so
					// one bad entry ends the loop. For example, if the third entry lacks "gDiff",
					// the first two entries are returned.
					RankClubsObj rankObj = new RankClubsObj(obj.getString("id"), obj.getString("image"), obj.getString("name"), obj.getString("played"), obj.getString("win"), obj.getString("draw"), obj.getString("lose"),
							obj.getString("gDiff"), obj.getString("point"));
					mArrRankClubs.add(rankObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrRankClubs;
	}

	public static ArrayList<MatchObj> parserSchedule(String json) {
		mArrSchedule = new ArrayList<MatchObj>();
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				JSONArray arrObj = jsonObj.getJSONArray("data");
				for (int i = 0; i < arrObj.length(); i++) {
					JSONObject obj = arrObj.getJSONObject(i);
					// Only "time" is transformed, through DateTimeUtility with the pattern
					// "yyyy-MM-dd HH:mm". The "status" read here belongs to the entry, not to the
					// response.
					MatchObj matchObj = new MatchObj(obj.getString("id"), obj.getString("home"), obj.getString("away"), obj.getString("stadium"), DateTimeUtility.convertTimeStampToDate(obj.getString("time"), "yyyy-MM-dd HH:mm"),
							obj.getString("status"), obj.getString("homeScore"), obj.getString("awayScore"), obj.getString("round"));
					mArrSchedule.add(matchObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrSchedule;
	}

	public static ArrayList<TopScorerObj> parserTopScorer(String json) {
		mArrTopScorer = new ArrayList<TopScorerObj>();
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				JSONArray arrObj = jsonObj.getJSONArray("data");
				for (int i = 0; i < arrObj.length(); i++) {
					JSONObject obj = arrObj.getJSONObject(i);
					TopScorerObj topObj = new TopScorerObj(obj.getString("id"), obj.getString("player"), obj.getString("goal"), obj.getString("club"));
					mArrTopScorer.add(topObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrTopScorer;
	}

	public static ArrayList<EventObject> parserEvents(String json) {
		mArrEvent = new ArrayList<EventObject>();
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				JSONArray arrObj = jsonObj.getJSONArray("data");
				for (int i = 0; i < arrObj.length(); i++) {
					JSONObject obj = arrObj.getJSONObject(i);
					EventObject eventObj = new EventObject(obj.getString("id"), obj.getString("matchId"), obj.getString("player"), obj.getString("clubId"), obj.getString("minute"), obj.getString("score"), obj.getString("type"),
							obj.getString("currentScore"));
					mArrEvent.add(eventObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrEvent;
	}

	public static ArrayList<LineUpObj> parserLineUps(String json) {
		mArrLineUp = new ArrayList<LineUpObj>();
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				JSONArray arrObj = jsonObj.getJSONArray("data");
				for (int i = 0; i < arrObj.length(); i++) {
					JSONObject obj = arrObj.getJSONObject(i);
					LineUpObj luObj = new LineUpObj(obj.getString("id"), obj.getString("matchId"), obj.getString("clubId"), obj.getString("name"), obj.getString("number"), obj.getString("position"));
					mArrLineUp.add(luObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrLineUp;
	}

	/**
	 * "data" is read as a single object here. The result stays null when the status is not success
	 * or any field is missing, so callers must check for null.
	 */
	public static MatchObj parserMatchDetail(String json) {
		MatchObj matchObj = null;
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				JSONObject obj = jsonObj.getJSONObject("data");
				// This eight-argument constructor takes "minute" where the schedule parser passes
				// "id". It reads no "round" and passes "time" unconverted.
				matchObj = new MatchObj(obj.getString("minute"), obj.getString("home"), obj.getString("away"), obj.getString("stadium"), obj.getString("time"), obj.getString("status"), obj.getString("homeScore"),
						obj.getString("awayScore"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return matchObj;
	}
	
	public static ArrayList<OddsObj> parserOdds(String json) {
		// Kept local, unlike the other parsers, so no static field refers to the returned list.
		ArrayList<OddsObj> arrOdds = new ArrayList<OddsObj>();
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				JSONArray arrObj = jsonObj.getJSONArray("data");
				for (int i = 0; i < arrObj.length(); i++) {
					JSONObject obj = arrObj.getJSONObject(i);
					OddsObj odds = new OddsObj(obj.getString("name"), obj.getString("url"), obj.getString("home"), obj.getString("draw"), obj.getString("away"));
					arrOdds.add(odds);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrOdds;
	}
}
