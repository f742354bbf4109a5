/*
 * An immutable holder of one line-up player. It links the player to a match and a club by their
 * ids, and its values are set only in the constructor.
 */
package com.rensavex.brazilseriea.objects;

/**
 * One player of a match line-up.
 */
public class LineUpObj {

	private String mId;
	private String mMatchId;
	private String mClubId;
	private String mName;
	private String mNumber;
	private String mPosition;

	/**
	 * All six parameters are Strings, so passing them in the wrong order compiles without
	 * complaint.
	 */
	public LineUpObj(String id, String matchId, String clubId, String name, String number, String position) {
		this.mId = id;
		this.mMatchId = matchId;
		this.mClubId = clubId;
		this.mName = name;
		this.mNumber = number;
		this.mPosition = position;
	}

	public String getmId() {
		return mId;
	}

	public String getmMatchId() {
		return mMatchId;
	}

	public String getmClubId() {
		return mClubId;
	}

	public String getmName() {
		return mName;
	}

	public String getmNumber() {
		return mNumber;
	}

	public String getmPosition() {
		return mPosition;
	}
}
