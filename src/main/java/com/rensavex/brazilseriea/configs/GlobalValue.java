/*
 * Holds plain static fields that the screens read and write directly. They last as long as the
 * process and start at the values below.
 */
package com.rensavex.brazilseriea.configs;

import com.rensavex.brazilseriea.objects.MatchObj;
import com.rensavex.brazilseriea.objects.RankClubsObj;

import java.util.ArrayList;

/**
 * State shared by the screens. The two addresses are settings, not constants: every request URL
 * and cache key is built from them when it is made.
 */
public class GlobalValue {

	// League web API; "replace with your api link" marks it as not configured
	public static String apiUrl = "http://203.0.113.10/league-bra/league/index.php/api/";
	// RSS feed listed by the NEWS tab
	public static String newsRssUrl = "http://203.0.113.10/league-bra/news/rss.xml";

	/**
	 * Starts null and is not created here; it must be assigned before any code reads it.
	 */
	public static FruitySharedPreferences prefs;

	/**
	 * Filled by the TABLES tab; the other screens read club ids and names from it.
	 */
	public static ArrayList<RankClubsObj> arrRankClubs;
	/**
	 * Like arrRankClubs, it stays null until a screen stores a list in it.
	 */
	public static ArrayList<MatchObj> arrSchedule;

	// Seconds the phone vibrates when a reminder fires, and when the reminder dialog opens
	public static int vibrateAlarm = 5;
	public static int vibrateOnReminder = 1;

	// Asset played by the reminder alarm
	public static String alarmFileName = "alarm.mp3";
}
