package com.rensavex.brazilseriea.utilities;

import android.util.Log;

/**
 * @class SmartLog
 * 
 * Holds functionality for controlling log output.
 */
public final class SmartLog {

	/**
	 * Print debug messages.
	 * @param TAG Log tag.
	 * @param msg Log message.
	 */
	public static void log(String TAG, String msg){
		
		Log.d(TAG, msg);
	} 
	
	/**
	 * Print WS messages.
	 * @param TAG Log tag.
	 * @param msg Log message.
	 */
	public static void logWS(String TAG, String msg){
		
		// Web service messages are logged at warning level, unlike debug messages.
		Log.w(TAG, msg);
	} 
	
	/**
	 * DataBase messages; output is disabled.
	 * @param TAG Log tag.
	 * @param msg Log message.
	 */
	public static void logDB(String TAG, String msg){
	} 
}
