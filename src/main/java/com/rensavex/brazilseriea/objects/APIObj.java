/*
 * A plain holder with setters, so a row is filled field by field. Fields not yet set stay null,
 * and mId stays 0.
 */
package com.rensavex.brazilseriea.objects;

/**
 * One row of the Api cache table: a request key and the last response stored under it.
 */
public class APIObj {

	private int mId;
	private String mApi;
	private String mResult;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmApi() {
		return mApi;
	}

	public void setmApi(String mApi) {
		this.mApi = mApi;
	}

	public String getmResult() {
		return mResult;
	}

	public void setmResult(String mResult) {
		this.mResult = mResult;
	}
}
