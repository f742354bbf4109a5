/*
 * An immutable table row. All values are strings, set only by the constructor.
 */
package com.rensavex.brazilseriea.objects;

/**
 * One row of the league table: played, won, drawn, lost, goal difference and points.
 */
public class RankClubsObj {

	private String mId;
	private String mImage;
	private String mNameClubs;
	private String mP;
	private String mW;
	private String mD;
	private String mL;
	private String mGD;
	private String mPTS;

	/**
	 * The long parameter names map onto short fields: played to mP, win to mW, draw to mD, lose to
	 * mL, goalDifference to mGD, point to mPTS. All are Strings, so a swapped argument still
	 * compiles.
	 */
	public RankClubsObj(String id, String image, String nameClubs, String played, String win, String draw, String lose, String goalDifference, String point) {
		this.mId = id;
		this.mImage = image;
		this.mNameClubs = nameClubs;
		this.mP = played;
		this.mW = win;
		this.mD = draw;
		this.mL = lose;
		this.mGD = goalDifference;
		this.mPTS = point;
	}

	public String getmId() {
		return mId;
	}

	public String getmImage() {
		return mImage;
	}

	public String getmNameClubs() {
		return mNameClubs;
	}

	public String getmP() {
		return mP;
	}

	public String getmW() {
		return mW;
	}

	public String getmD() {
		return mD;
	}

	public String getmL() {
		return mL;
	}

	public String getmGD() {
		return mGD;
	}

	public String getmPTS() {
		return mPTS;
	}
}
