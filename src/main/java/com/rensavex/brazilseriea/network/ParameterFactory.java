package com.rensavex.brazilseriea.network;

import android.content.Context;

import com.rensavex.brazilseriea.utilities.PacketUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @class ParameterFactory
 * 
 * Creates request parameter lists for the web service calls.
 */
public final class ParameterFactory {
	
	//Parameter keys for clubs, rounds and matches.
	private static String KEY_CLUB_ID = "clubId"; 
	private static String KEY_ROUND_ID = "roundId";
	/**
	 * The match id goes under the plain key "id", which is shared by match and odds requests.
	 */
	private static String KEY_MATCH_ID = "id";
	//Parameter keys for user.
	private static String KEY_GCM_ID = "gcm_id";
	/**
	 * Carries the value from PacketUtility.getImei; the key stays "ime" as it stands.
	 */
	private static String KEY_IMEI_ID = "ime";
	private static String KEY_DEVICE_TYPE = "type";
	/**
	 * The "status" key holds the notification setting. Registration always sends "1".
	 */
	private static String KEY_MANUAL_NOTIFICATION = "status"; 
	
	/**
	 * Creates clubId request parameters.
	 * @param context Activity calling this method.
	 * @param clubId clubId.
	 * @return request parameters.
	 */
	public static List<NameValuePair> createClubIdParams(Context context, String clubId) {
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(KEY_CLUB_ID, clubId));
		
		return parameters;
	}
	
	/**
	 * Creates roundId request parameters.
	 * @param context Activity calling this method.
	 * @param roundId roundId.
	 * @return request parameters.
	 */
	public static List<NameValuePair> createRoundIdParams(Context context, String roundId) {
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(KEY_ROUND_ID, roundId));
		
		return parameters;
	}
	
	/**
	 * Creates clubId and roundId request parameters.
	 * @param context Activity calling this method.
	 * @param clubId clubId.
	 * @param roundId roundId.
	 * @return request parameters.
	 */
	public static List<NameValuePair> createClubandRoundIdParams(Context context, String clubId, String roundId) {
		
		// The list keeps insertion order, so clubId is always sent before roundId.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(KEY_CLUB_ID, clubId));
		parameters.add(new BasicNameValuePair(KEY_ROUND_ID, roundId));
		
		return parameters;
	}
	
	/**
	 * Creates matchId request parameters.
	 * @param context Activity calling this method.
	 * @param matchId matchId.
	 * @return request parameters.
	 */
	public static List<NameValuePair> createMatchIdParams(Context context, String matchId) {
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(KEY_MATCH_ID, matchId));
		
		return parameters;
	}
	
	/**
	 * Creates GCM_id request parameters.
	 * @param context Activity calling this method.
	 * @param registerId GCM_id.
	 * @return request parameters.
	 */
	public static List<NameValuePair> createGCMIdParams(Context context,
			String registerId) {
		
		// Registration always sends type "1", status "1" and clubId "all". Only the registration
		// id comes from the caller.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair(KEY_GCM_ID, registerId));
		parameters.add(new BasicNameValuePair(KEY_IMEI_ID, PacketUtility.getImei(context)));
		parameters.add(new BasicNameValuePair(KEY_DEVICE_TYPE, "1"));	
		parameters.add(new BasicNameValuePair(KEY_MANUAL_NOTIFICATION, "1"));
		parameters.add(new BasicNameValuePair(KEY_CLUB_ID, "all"));
		
		return parameters;
	}
	
	/**
	 * Creates notification setting request parameters.
	 * @param context Activity calling this method.
	 * @param getNotification notification status.
	 * @param clubsId clubs to be notified about.
	 * @return request parameters.
	 */
	public static List<NameValuePair> createNotificationParams(Context context,
			String getNotification, String clubsId) {
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// No gcm_id or type is sent here, so the device is identified only by the ime value.
		parameters.add(new BasicNameValuePair(KEY_IMEI_ID, PacketUtility.getImei(context)));
		parameters.add(new BasicNameValuePair(KEY_MANUAL_NOTIFICATION, getNotification));
		// clubsId is sent exactly as given; building it from several clubs is left to the caller.
		parameters.add(new BasicNameValuePair(KEY_CLUB_ID, clubsId));
		
		return parameters;
	}
	
	/**
	 * Creates matchId request parameters for odds.
	 * @param context Activity calling this method.
	 * @param matchId matchId.
	 * @return request parameters.
	 */
	public static List<NameValuePair> createOddsParams(Context context, String matchId) {
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// Uses the same key as createMatchIdParams, so both return the same list for the same id.
		parameters.add(new BasicNameValuePair(KEY_MATCH_ID, matchId));
				
		return parameters;
	}
}
