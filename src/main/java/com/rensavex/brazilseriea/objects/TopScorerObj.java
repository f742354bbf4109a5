/*
 * An immutable holder of a scorer row. All values are strings, including the goal count, and they
 * are set only by the constructor.
 */
package com.rensavex.brazilseriea.objects;

/**
 * One scorer: the player, his goals and his club's id.
 */
public class TopScorerObj {

	private String mId;
	private String mPlayer;
	private String mGoal;
	private String mClub;

	public TopScorerObj(String id, String player, String goal, String club) {
		this.mId = id;
		this.mPlayer = player;
		this.mGoal = goal;
		this.mClub = club;
	}

	public String getmId() {
		return mId;
	}

	public String getmPlayer() {
		return mPlayer;
	}

	public String getmGoal() {
		return mGoal;
	}

	public String getmClub() {
		return mClub;
	}
}
