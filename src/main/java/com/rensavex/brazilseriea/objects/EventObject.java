/*
 * An immutable holder of one match event. All its values are strings, and they are set only
 * through the constructor.
 */
package com.rensavex.brazilseriea.objects;

/**
 * One match event. mIsScore is "1" when the event changed the score, and mScores is the running
 * score after it.
 */
public class EventObject {

	private String mId;
	private String mMatchId;
	private String mPlayer;
	private String mClubId;
	private String mMinute;
	private String mIsScore;
	private String mEventType;
	private String mScores;

	/**
	 * The eight String parameters must stay in this order: id, match, player, club, minute, score
	 * flag, type, scores. A swapped argument still compiles, so mistakes are not caught by the
	 * compiler.
	 */
	public EventObject(String id, String matchId, String player, String clubId, String minute, String isScore, String eventType, String scores) {
		this.mId = id;
		this.mMatchId = matchId;
		this.mPlayer = player;
		this.mClubId = clubId;
		this.mMinute = minute;
		this.mIsScore = isScore;
		this.mEventType = eventType;
		this.mScores = scores;
	}

	public String getmId() {
		return mId;
	}

	public String getmMatchId() {
		return mMatchId;
	}

	public String getmPlayer() {
		return mPlayer;
	}

	public String getmClubId() {
		return mClubId;
	}

	public String getmMinute() {
		return mMinute;
	}

	public String getmIsScore() {
		return mIsScore;
	}

	public String getmEventType() {
		return mEventType;
	}

	public String getmScores() {
		return mScores;
	}
}
