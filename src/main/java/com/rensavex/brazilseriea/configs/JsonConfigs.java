/*
 * Gathers the string constants used to read JSON: the key names for each kind of record (match,
 * event, lineup, odds, stadium, news, club, top scorer), the status values a response carries, and
 * the coded values for score flags, match states and event types. Every member is a public static
 * final String, so callers read them directly and no instance is needed.
 */
package com.rensavex.brazilseriea.configs;

public class JsonConfigs {

    /**
     * Values for the field named by KEY_JSON_STATUS; being Strings, they must be matched with
     * equals, not ==.
     */
    public static final String JSON_STATUS_SUCCESS = "success";
    public static final String JSON_STATUS_ERROR = "error";


    // DEFINE KEY PARSE JSON DATA - [BEGIN]


    public static final String KEY_JSON_STATUS = "status";
    public static final String KEY_JSON_DATA = "data";

    /**
     * Match keys and match detail keys repeat the same texts, such as "id", "status", "home" and
     * "awayScore", so both sets read the same JSON fields; each constant is separate, so changing
     * one leaves its twin as it was.
     */
    public static final String KEY_MATCH_ID = "id";
    public static final String KEY_MATCH_DETAIL_AWAYSCORE = "awayScore";
    public static final String KEY_MATCH_DETAIL_HOMESCORE = "homeScore";
    public static final String KEY_MATCH_DETAIL_STATUS = "status";
    public static final String KEY_MATCH_DETAIL_TIME = "time";
    public static final String KEY_MATCH_DETAIL_ID = "id";
    public static final String KEY_MATCH_DETAIL_HOME = "home";
    public static final String KEY_MATCH_DETAIL_AWAY = "away";
    public static final String KEY_MATCH_STATUS = "status";
    public static final String KEY_MATCH_TIME = "time";
    public static final String KEY_MATCH_HOME = "home";
    public static final String KEY_MATCH_HOME_SCORE = "homeScore";
    public static final String KEY_MATCH_AWAY = "away";
    public static final String KEY_MATCH_AWAY_SCORE = "awayScore";
    public static final String KEY_MATCH_STADIUM = "stadium";
    public static final String KEY_MATCH_ROUND = "round";
    public static final String KEY_MATCH_DETAIL_STADIUM = "stadium";
    public static final String KEY_MATCH_DETAIL_MINUTE = "minute";

    public static final String KEY_EVENT_TYPE = "type";
    public static final String KEY_EVENT_PLAYER = "player";
    /**
     * The key text is "score"; by name it pairs with the IS_SCORE and NOT_IS_SCORE values below,
     * while KEY_EVENT_SCORES reads "currentScore".
     */
    public static final String KEY_EVENT_IS_SCORE = "score";
    public static final String KEY_EVENT_ID = "id";
    public static final String KEY_EVENT_MATCH_ID = "matchId";
    public static final String KEY_EVENT_CLUB_ID = "clubId";
    public static final String KEY_EVENT_MINUTE = "minute";
    public static final String KEY_EVENT_SCORES = "currentScore";

    public static final String KEY_LINEUPS_ID = "id";
    public static final String KEY_LINEUPS_MATCH_ID = "matchId";
    public static final String KEY_LINEUPS_PLAYER_NAME = "name";
    public static final String KEY_LINEUPS_PLAYER_NUMBER = "number";
    public static final String KEY_LINEUPS_POSITION = "position";
    public static final String KEY_LINEUPS_CLUB_ID = "clubId";

    public static final String KEY_ODDS_NAME = "name";
    public static final String KEY_ODDS_URL = "url";
    public static final String KEY_ODDS_HOME = "home";
    public static final String KEY_ODDS_DRAW = "draw";
    public static final String KEY_ODDS_AWAY = "away";

    public static final String KEY_STADIUM_ID = "id";
    public static final String KEY_STADIUM_NAME = "name";
    /**
     * The owner is read from the JSON key "club", not "owner".
     */
    public static final String KEY_STADIUM_OWNER = "club";
    public static final String KEY_STADIUM_CAPACITY = "capacity";
    public static final String KEY_STADIUM_IMAGE = "image";
    public static final String KEY_STADIUM_LOCATION = "location";


    public static final String KEY_NEWS_ID = "id";
    public static final String KEY_NEWS_TITLE = "title";
    public static final String KEY_NEWS_DESCRIPTION = "description";
    public static final String KEY_NEWS_AUTHOR = "author";
    public static final String KEY_NEWS_TIME = "dateCreated";
    /**
     * Reads the "content" field, the same key text as KEY_NEWS_DETAIL_CONTENT, while both news
     * time keys read "dateCreated".
     */
    public static final String KEY_NEWS_URI = "content";
    public static final String KEY_NEWS_IMAGE = "image";

    public static final String KEY_NEWS_DETAIL_ID = "id";
    public static final String KEY_NEWS_DETAIL_NAME = "name";
    /**
     * The key is all lower case, "shortdescription"; JSON keys match case by case, so a camel-case
     * field would not be found.
     */
    public static final String KEY_NEWS_DETAIL_SHORTDES = "shortdescription";
    public static final String KEY_NEWS_DETAIL_CONTENT = "content";
    public static final String KEY_NEWS_DETAIL_AUTHOR = "author";
    public static final String KEY_NEWS_DETAIL_TIME = "dateCreated";
    public static final String KEY_NEWS_DETAIL_IMAGE = "image";

    public static final String KEY_CLUB_ID = "id";
    public static final String KEY_CLUB_NAME = "name";
    public static final String KEY_CLUB_PLAYED = "played";
    public static final String KEY_CLUB_WIN = "win";
    public static final String KEY_CLUB_DRAW = "draw";
    public static final String KEY_CLUB_LOSE = "lose";
    /**
     * Points are read from "point" and goal difference from "gDiff"; each key text must match the
     * JSON field exactly.
     */
    public static final String KEY_CLUB_PTS = "point";
    public static final String KEY_CLUB_MGFOR = "mgFor";
    public static final String KEY_CLUB_MGAGAINST = "mgAgainst";
    public static final String KEY_CLUB_GD = "gDiff";
    public static final String KEY_CLUB_IMAGE = "image";

    public static final String KEY_TOP_SCORER_ID = "id";
    public static final String KEY_TOP_SCORER_PLAYER = "player";
    public static final String KEY_TOP_SCORER_CLUB = "club";
    public static final String KEY_TOP_SCORER_GOAL = "goal";


    /**
     * Flag values are the Strings "1" and "2", not booleans or ints, so a check compares text with
     * equals; any other value matches neither.
     */
    public static final String IS_SCORE = "1";
    public static final String NOT_IS_SCORE = "2";

    /**
     * Three match states coded "0" to "2"; a value outside these matches none of them.
     */
    public static final String MATCH_STATUS_NOT_STARTED = "0";
    public static final String MATCH_STATUS_ACTIVE = "1";
    public static final String MATCH_STATUS_FINISHED = "2";

    /**
     * Event type codes run "1" to "7", one per kind; they are text, so "01", or 1 as a number,
     * equals none of them.
     */
    public static final String EVENTS_TYPE_GOAL = "1";
    public static final String EVENTS_TYPE_RED_CARD = "2";
    public static final String EVENTS_TYPE_YELLOW_CARD = "3";
    public static final String EVENTS_TYPE_OWN_GOAL = "4";
    public static final String EVENTS_TYPE_PENALTY = "5";
    public static final String EVENTS_TYPE_IN = "6";
    public static final String EVENTS_TYPE_OUT = "7";

    /**
     * Ends with a slash so a file name can be appended directly, as "clubsInfo/" + "a.png" giving
     * "clubsInfo/a.png".
     */
    public static final String FOLDER_CLUBS_INFO = "clubsInfo/";

    // END - [KEY PARSE JSON]
}
