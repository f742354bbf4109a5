/*
 * Holds the Api table name and its id, api and result column keys as shared static strings.
 */
package com.rensavex.brazilseriea.database;

public final class DBKeyConfig {
	
	public static String TABLE_API = "Api";
	
	public static String KEY_API_ID = "id";
	public static String KEY_API_API = "api";
	public static String KEY_API_RESULT = "result";

}
