/*
 * Holds one odds entry as five strings: a name, a URL and the home, draw and away values. The
 * values stay strings exactly as given and are never parsed, and each setter replaces one field.
 */
package com.rensavex.brazilseriea.objects;

public class OddsObj {

	private String mName;
	private String mUrl;
	private String mHome;
	private String mDraw;
	private String mAway;
	
	/**
	 * Arguments map in order to name, url, home, draw and away.
	 */
	public OddsObj(String name ,String url, String home, String draw, String away){
		
		this.mName = name;
		this.mUrl = url;
		this.mHome = home;
		this.mDraw = draw;
		this.mAway = away;
		
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmUrl() {
		return mUrl;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public String getmHome() {
		return mHome;
	}

	public void setmHome(String mHome) {
		this.mHome = mHome;
	}

	public String getmDraw() {
		return mDraw;
	}

	public void setmDraw(String mDraw) {
		this.mDraw = mDraw;
	}

	public String getmAway() {
		return mAway;
	}

	public void setmAway(String mAway) {
		this.mAway = mAway;
	}
	
}
