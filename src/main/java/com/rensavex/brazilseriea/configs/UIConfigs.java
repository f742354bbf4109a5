/*
 * Collects the fixed strings of the user interface: setting keys, tags for the screens, button and
 * tab labels, relative-day words, and a table of team ids with their display names. Ids and names
 * are two separate runs of constants that pair up by the suffix after ID_TEAM_ and NAME_TEAM_, so
 * adding a team means adding both. All are public static final Strings read directly.
 */
package com.rensavex.brazilseriea.configs;

public class UIConfigs {

    // = DEFINE UI - [BEGIN] =

    public static final String KEY_UI_FIRST_OPEN_DIALOG = "firstDialog";
    /**
     * The six key texts in this group are all distinct; keeping them so stops two settings from
     * sharing one entry.
     */
    public static final String KEY_UI_AUTO_REFRESH = "autoRefresh";
    public static final String KEY_UI_PROGRESS_VALUE = "progressValue";
    public static final String KEY_UI_GET_NOTIFICATION = "getNotification";
    public static final String KEY_UI_FAVOURITE_TEAMS = "favTeams";
    public static final String KEY_UI_TEXT_MINUTE_REFRESH = "textMinuteRefresh";


    /**
     * Each tag text differs from the others; code that tells screens apart by tag relies on that.
     */
    public static final String TAG_MATCHES = "Matches";
    public static final String TAG_NEWS = "News";
    public static final String TAG_INFO = "Info";
    public static final String TAG_RANK = "Rank";
    public static final String TAG_TOP_SCORE = "Top_Score";
    public static final String TAG_TIME_LINE_STARTED = "Timeline_started";
    public static final String TAG_TIME_LINE_NOT_STARTED = "Timeline_not_started";
    public static final String TAG_VIDEO = "Video";
    public static final String TAG_LINE_UP = "Lineup";
    public static final String TAG_SCHEDULE = "Schedule";
    public static final String TAG_ODDS = "Odds";
    public static final String TAG_REMINDER = "Reminder";
    public static final String TAG_SETTINGS = "Settings";

    public static final String TAG_MATCH_INFO = "Match_Info";


    /**
     * Label texts are fixed here in English; changing what a button or dialog shows means editing
     * these values.
     */
    public static final String STRING_BUTTON_OK = "OK";
    public static final String STRING_BUTTON_CANCEL = "Cancel";
    public static final String STRING_LOADING = "Loading...";
    public static final String STRING_EXIT_APP = "Exit Application";
    public static final String STRING_CONFIRM_EXIT_APP = "Do you want to exit?";

    public static final String STRING_MATCH_LIVE = "Live";
    public static final String STRING_MATCH_FINAL = "Final";

    /**
     * Words for recent days run Today, Yesterday, 2 and 3 days ago; no word is given for an older
     * day.
     */
    public static final String STRING_TIME_TODAY = "Today";
    public static final String STRING_TIME_YESTERDAY = "Yesterday";
    public static final String STRING_TIME_2_DAYS_AGO = "2 days ago";
    public static final String STRING_TIME_3_DAYS_AGO = "3 days ago";

    /**
     * Tab titles are upper case while the tags above are mixed case, as "NEWS" against "News", so
     * a tab title cannot stand in for a tag.
     */
    public static final String STRING_TAB_NEWS = "NEWS";
    public static final String STRING_TAB_RANK = "TABLES";
    public static final String STRING_TAB_TIMELINE = "TIMELINE";
    public static final String STRING_TAB_SCORE = "TOP SCORERS";
    public static final String STRING_TAB_LINEUPS = "LINEUPS";
    public static final String STRING_TAB_SCHEDULE = "SCHEDULES";
    public static final String STRING_TAB_ODDS = "ODDS";
    public static final String STRING_TAB_REMINDER = "REMINDERS";
    public static final String STRING_TAB_SETTINGS = "SETTINGS";

    /**
     * "All" here differs from NAME_TEAM_ALL, which is "# All", so the two are not interchangeable.
     */
    public static final String ROUND_ALL = "All";

    /**
     * Twenty team ids kept as Strings, not numbers, so they are compared with equals; their order
     * matches the names below one to one.
     */
    public static final String ID_TEAM_FLAMENGO = "742";
    public static final String ID_TEAM_PALMEIRAS = "925";
    public static final String ID_TEAM_ATLETICO_PR = "752";
    public static final String ID_TEAM_CORINTHIANS = "739";
    public static final String ID_TEAM_SAO_PAULO = "746";
    public static final String ID_TEAM_CRUZEIRO = "749";
    public static final String ID_TEAM_SANTOS = "741";
    public static final String ID_TEAM_GREMIO = "743";
    public static final String ID_TEAM_CHAPECOENSE = "924";
    public static final String ID_TEAM_ATLETICO_MG = "754";
    public static final String ID_TEAM_INTERNACIONAL = "736";
    public static final String ID_TEAM_FIGUEIRENSE = "922";
    public static final String ID_TEAM_VITORIA = "735";
    public static final String ID_TEAM_CORITIBA = "753";
    public static final String ID_TEAM_BOTAFOGO = "740";
    public static final String ID_TEAM_FLUMINENSE = "751";
    public static final String ID_TEAM_SPORT = "923";
    public static final String ID_TEAM_BAHIA = "748";
    public static final String ID_TEAM_GOIAS = "750";
    public static final String ID_TEAM_CRICIUMA = "747";

    public static final String NAME_TEAM_FLAMENGO = "Flamengo";
    public static final String NAME_TEAM_PALMEIRAS = "Palmeiras";
    /**
     * Names hold accented letters such as é, ã and ê, so the source must be compiled as UTF-8 for
     * them to come out right.
     */
    public static final String NAME_TEAM_ATLETICO_PR = "Atlético-PR";
    public static final String NAME_TEAM_CORINTHIANS = "Corinthians";
    public static final String NAME_TEAM_SAO_PAULO = "São Paulo";
    public static final String NAME_TEAM_CRUZEIRO = "Cruzeiro";
    public static final String NAME_TEAM_SANTOS = "Santos";
    public static final String NAME_TEAM_GREMIO = "Grêmio";
    public static final String NAME_TEAM_CHAPECOENSE = "Chapecoense";
    public static final String NAME_TEAM_ATLETICO_MG = "Atlético-MG";
    public static final String NAME_TEAM_INTERNACIONAL = "Internacional";
    public static final String NAME_TEAM_FIGUEIRENSE = "Figueirense";
    public static final String NAME_TEAM_VITORIA = "Vitória";
    public static final String NAME_TEAM_CORITIBA = "Coritiba";
    public static final String NAME_TEAM_BOTAFOGO = "Botafogo";
    public static final String NAME_TEAM_FLUMINENSE = "Fluminense";
    public static final String NAME_TEAM_SPORT = "Sport";
    public static final String NAME_TEAM_BAHIA = "Bahia";
    public static final String NAME_TEAM_GOIAS = "Goiás";
    public static final String NAME_TEAM_CRICIUMA = "Criciúma";
    /**
     * Catch-all entry with no ID_TEAM_ partner; the leading "# " sets it apart from every real
     * team name.
     */
    public static final String NAME_TEAM_ALL = "# All";

    // = DEFINE UI - [END] =
}
