/*
 * Holds one news entry as five strings: an id, an image reference, a title, a time and a URI. The
 * constructor sets all five at once, and each getter and setter reads or replaces a single field
 * with no checks, so any value, null included, is stored as given.
 */
package com.rensavex.brazilseriea.objects;

public class NewsObj {

	
	private String mNewsId;
	private String mImgNews; 
	private String mNewsTitle;
	private String mNewsTime;
	private String mNewsUri;
	
	public NewsObj(String id, String imgNews, String newsTitle, String newsTime, String newsUri){
		
		this.mNewsId = id;
		this.mImgNews = imgNews;
		this.mNewsTitle = newsTitle;
		this.mNewsTime = newsTime;
		this.mNewsUri = newsUri;
	}


	public String getmNewsId() {
		return mNewsId;
	}


	public void setmNewsId(String mNewsId) {
		this.mNewsId = mNewsId;
	}


	public String getmImgNews() {
		return mImgNews;
	}


	public void setmImgNews(String mImgNews) {
		this.mImgNews = mImgNews;
	}


	public String getmNewsTitle() {
		return mNewsTitle;
	}


	public void setmNewsTitle(String mNewsTitle) {
		this.mNewsTitle = mNewsTitle;
	}


	public String getmNewsTime() {
		return mNewsTime;
	}


	public void setmNewsTime(String mNewsTime) {
		this.mNewsTime = mNewsTime;
	}


	public String getmNewsUri() {
		return mNewsUri;
	}


	public void setmNewsUri(String mNewsUri) {
		this.mNewsUri = mNewsUri;
	}
	
	
}
