package com.rensavex.brazilseriea.network;

/**
 * @class AsyncHttpResponseListener
 * 
 * Defines interface to handle before and after HTTP packet communication.
 */
public interface AsyncHttpResponseListener {

	public void before();
	/**
	 * A responseCode of 0 is the only value AsyncHttpResponseProcess treats as success.
	 */
	public void after(int responseCode, String jsonResponse);
	
}
