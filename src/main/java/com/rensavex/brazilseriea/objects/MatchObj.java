/*
 * A match holder with no setters. Which fields are null depends on the constructor used: the list
 * form fills the id and round, the detail form fills the minute.
 */
package com.rensavex.brazilseriea.objects;

/**
 * One match as the server sends it; every value is a string. A match list entry carries id and
 * round, a match detail carries the minute instead.
 */
public class MatchObj {

	private String mMatchId;
	private String mMinute;
	private String mHome;
	private String mAway;
	private String mStadium;
	private String mTime;
	private String mMatchStatus;
	private String mHomeScore;
	private String mAwayScore;
	private String mRound;

	/**
	 * Nine arguments: this form leaves mMinute null.
	 */
	public MatchObj(String matchId, String home, String away, String stadium, String time, String matchStatus, String homeScore, String awayScore, String round) {
		this.mMatchId = matchId;
		this.mHome = home;
		this.mAway = away;
		this.mStadium = stadium;
		this.mTime = time;
		this.mMatchStatus = matchStatus;
		this.mHomeScore = homeScore;
		this.mAwayScore = awayScore;
		this.mRound = round;
	}

	/**
	 * Eight arguments: this form leaves mMatchId and mRound null, so getmMatchId returns null on a
	 * detail. TimeLineFragment therefore keeps the list entry for the id and uses the detail only
	 * for the score, status, minute and stadium.
	 */
	public MatchObj(String minute, String home, String away, String stadium, String time, String matchStatus, String homeScore, String awayScore) {
		this.mMinute = minute;
		this.mHome = home;
		this.mAway = away;
		this.mStadium = stadium;
		this.mTime = time;
		this.mMatchStatus = matchStatus;
		this.mHomeScore = homeScore;
		this.mAwayScore = awayScore;
	}

	public String getmMatchId() {
		return mMatchId;
	}

	public String getmMinute() {
		return mMinute;
	}

	public String getmHome() {
		return mHome;
	}

	public String getmAway() {
		return mAway;
	}

	public String getmStadium() {
		return mStadium;
	}

	public String getmTime() {
		return mTime;
	}

	public String getmMatchStatus() {
		return mMatchStatus;
	}

	public String getmHomeScore() {
		return mHomeScore;
	}

	public String getmAwayScore() {
		return mAwayScore;
	}

	public String getmRound() {
		return mRound;
	}
}
