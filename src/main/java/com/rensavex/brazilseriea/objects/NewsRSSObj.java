/*
 * A mutable holder. Each field starts as "", so a field never set reads as an empty string rather
 * than null.
 */
package com.rensavex.brazilseriea.objects;

/**
 * One item of the news feed, filled field by field by RSSHandler.
 */
public class NewsRSSObj {

	private String mNewsTitle = "";
	private String mLinkNews = "";
	private String mPubDate = "";
	private String mUriImg = "";

	public String getmNewsTitle() {
		return mNewsTitle;
	}

	public void setmNewsTitle(String mNewsTitle) {
		this.mNewsTitle = mNewsTitle;
	}

	public String getmLinkNews() {
		return mLinkNews;
	}

	public void setmLinkNews(String mLinkNews) {
		this.mLinkNews = mLinkNews;
	}

	public String getmPubDate() {
		return mPubDate;
	}

	public void setmPubDate(String mPubDate) {
		this.mPubDate = mPubDate;
	}

	public String getmUriImg() {
		return mUriImg;
	}

	public void setmUriImg(String mUriImg) {
		this.mUriImg = mUriImg;
	}
}
