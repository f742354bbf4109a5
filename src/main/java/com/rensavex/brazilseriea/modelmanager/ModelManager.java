/*
 * Starts HTTP GET requests for the API endpoints and keeps the last response for each in a local
 * database row. Every method that takes a ModelManagerListener first makes sure a row exists for
 * its cache key. It then sends the request with parameters from ParameterFactory and gives a
 * non-null response to the listener before storing it with updateResult_Api. The cache key is the
 * base URL, the endpoint name and any ids appended, while the request URL carries only the
 * endpoint and sends ids as parameters. The registration and notification methods only log their
 * responses and use neither the cache nor a listener.
 */
package com.rensavex.brazilseriea.modelmanager;

import android.content.Context;
import android.util.Log;

import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.database.DatabaseUtility;
import com.rensavex.brazilseriea.network.AsyncHttpGet;
import com.rensavex.brazilseriea.network.AsyncHttpResponseProcess;
import com.rensavex.brazilseriea.network.ParameterFactory;
import com.rensavex.brazilseriea.objects.APIObj;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class ModelManager {
	private static String TAG = "ModelManager";
	/**
	 * Each holds the last id given to the methods that use it. They feed only the existence check
	 * and insert, while each response callback builds its key from the method's own parameter.
	 */
	private static String mRoundId = "";
	private static String mClubId = "";
	private static String mMatchId = "";

	/**
	 * Fetches the club list. isProgess is passed straight to AsyncHttpGet. The listener receives
	 * the raw response string before it is cached, so a failed cache update is only logged and
	 * never reaches the listener.
	 */
	public static void getClubs(final Context context, boolean isProgess, final ModelManagerListener listener) {

		// A new DatabaseUtility is made per call. The row for the key is checked and inserted
		// before the request is created.
		DatabaseUtility ck = new DatabaseUtility();
		// Register the API url in the local cache table if it is missing
		if(!ck.checkExistsApi(context, GlobalValue.apiUrl + "showClubList")){
			APIObj apiInfo = new APIObj();
			Log.e("", "DATA chua co du lieu");
			apiInfo.setmApi(GlobalValue.apiUrl + "showClubList");
			if(ck.insertApi(context, apiInfo)) {
				Log.e("", "INSERT thanh cong");
			}
			else {
				Log.e("", "INSERT khong  thanh cong");
			}
		}
		else {
			Log.e("", "DATAdata da co du lieu");
		}
		AsyncHttpResponseProcess process = new AsyncHttpResponseProcess() {

			@Override
			public void processIfResponseSuccess(String response) {
				// A null response is the only path to onError. Any non-null string counts as
				// success, including one whose JSON status is not success.
				if (response != null) {
					listener.onSuccess(response);
					// The update key must equal the key inserted above, or the update cannot find
					// its row. Here both are apiUrl plus "showClubList".
					if (DatabaseUtility.updateResult_Api(context, response, GlobalValue.apiUrl + "showClubList")){
						Log.e("UPDATE", "update update thanh cong");
					}
					else {
						Log.e("UPDATE", "update update khong thanh cong");
					}
					Log.e("RESPONSE", "response " +response);
				} else {
					listener.onError();
				}
			}
		};

		// Empty parameter list, since this endpoint takes no arguments.
		ArrayList<NameValuePair> myList = new ArrayList<NameValuePair>();

		AsyncHttpGet request = new AsyncHttpGet(context, process, myList, isProgess);

		// Results arrive only through the callback, and this method returns nothing.
		request.execute(GlobalValue.apiUrl + "showClubList");
	}



	public static void getTopScorer(final Context context, boolean isProgess, final ModelManagerListener listener) {

		DatabaseUtility ck = new DatabaseUtility();
		// Same flow as getClubs, with "showTopScores" as both endpoint and key suffix.
		if(!ck.checkExistsApi(context, GlobalValue.apiUrl + "showTopScores")){
			APIObj apiInfo = new APIObj();
			Log.e("", "DATA chua co du lieu");
			apiInfo.setmApi(GlobalValue.apiUrl + "showTopScores");
			if(ck.insertApi(context, apiInfo)) {
				Log.e("", "INSERT thanh cong");
			}
			else {
				Log.e("", "INSERT khong  thanh cong");
			}
		}
		else {
			Log.e("", "DATAdata da co du lieu");
		}
		AsyncHttpResponseProcess process = new AsyncHttpResponseProcess() {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.onSuccess(response);
					if (DatabaseUtility.updateResult_Api(context, response, GlobalValue.apiUrl + "showTopScores")){
						Log.e("UPDATE", "update update thanh cong");
					}
					else {
						Log.e("UPDATE", "update update khong thanh cong");
					}

					Log.e("RESPONSE", "response " +response);
				} else {
					listener.onError();
				}
			}
		};

		ArrayList<NameValuePair> myList = new ArrayList<NameValuePair>();

		AsyncHttpGet request = new AsyncHttpGet(context, process, myList, isProgess);

		request.execute(GlobalValue.apiUrl + "showTopScores");
	}

	/**
	 * For club 7 the cache key is apiUrl + "showMatchListByClub7". The request goes to apiUrl +
	 * "showMatchListByClub" with clubId sent as a parameter.
	 */
	public static void getMatchesByClub(final Context context, String clubId, boolean isProgess, final ModelManagerListener listener) {
		// Overwrites the shared static id, which a later call for another club replaces. The
		// callback below builds its key from clubId instead.
		mClubId = clubId;
		DatabaseUtility ck = new DatabaseUtility();
		if(!ck.checkExistsApi(context, GlobalValue.apiUrl + "showMatchListByClub" + mClubId)){
			APIObj apiInfo = new APIObj();
			Log.e("", "DATA chua co du lieu");
			apiInfo.setmApi(GlobalValue.apiUrl + "showMatchListByClub" + mClubId);
			if(ck.insertApi(context, apiInfo)) {
				Log.e("", "INSERT thanh cong");
			}
			else {
				Log.e("", "INSERT khong  thanh cong");
			}
		}
		else {
			Log.e("", "DATAdata da co du lieu");
		}

		// params
		ArrayList<NameValuePair> params = (ArrayList<NameValuePair>) ParameterFactory.createClubIdParams(context, clubId);

		AsyncHttpResponseProcess process = new AsyncHttpResponseProcess() {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.onSuccess(response);
					// clubId is never reassigned, so the anonymous class can capture it as
					// effectively final.
					if (DatabaseUtility.updateResult_Api(context, response, GlobalValue.apiUrl + "showMatchListByClub" + clubId)){
						Log.e("UPDATE", "update update thanh cong");
					}
					else {
						Log.e("UPDATE", "update update khong thanh cong");
					}

					Log.e("RESPONSE", "response " +response);
				} else {
					listener.onError();
				}
			}
		};

		AsyncHttpGet request = new AsyncHttpGet(context, process, params, isProgess);

		request.execute(GlobalValue.apiUrl + "showMatchListByClub");
	}

	/**
	 * Same flow as getMatchesByClub, with roundId as both parameter and key suffix. Building
	 * params before storing mRoundId does not change the result.
	 */
	public static void getMatchesByRound(final Context context, String roundId, boolean isProgess, final ModelManagerListener listener) {
		ArrayList<NameValuePair> params = (ArrayList<NameValuePair>) ParameterFactory.createRoundIdParams(context, roundId);
		mRoundId = roundId;
		DatabaseUtility ck = new DatabaseUtility();
		if(!ck.checkExistsApi(context, GlobalValue.apiUrl + "showMatchListByRound" + mRoundId)){
			APIObj apiInfo = new APIObj();
			Log.e("", "DATA chua co du lieu");
			apiInfo.setmApi(GlobalValue.apiUrl + "showMatchListByRound" + mRoundId);
			if(ck.insertApi(context, apiInfo)) {
				Log.e("", "INSERT thanh cong");
			}
			else {
				Log.e("", "INSERT khong  thanh cong");
			}
		}
		else {
			Log.e("", "DATAdata da co du lieu");
		}

		AsyncHttpResponseProcess process = new AsyncHttpResponseProcess() {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.onSuccess(response);
					if (DatabaseUtility.updateResult_Api(context, response, GlobalValue.apiUrl + "showMatchListByRound" + roundId)){
						Log.e("UPDATE", "update update thanh cong");
					}
					else {
						Log.e("UPDATE", "update update khong thanh cong");
					}
					Log.e("RESPONSE", "response " +response);
				} else {
					listener.onError();
				}
			}
		};

		AsyncHttpGet request = new AsyncHttpGet(context, process, params, isProgess);


		request.execute(GlobalValue.apiUrl + "showMatchListByRound");
	}

	/**
	 * The key appends clubId and then roundId with no separator, so club 12 and round 3 give the
	 * suffix "123".
	 */
	public static void getMatchesByClubAndRound(final Context context, String clubId, String roundId, boolean isProgess, final ModelManagerListener listener) {
		ArrayList<NameValuePair> params = (ArrayList<NameValuePair>) ParameterFactory.createClubandRoundIdParams(context, clubId, roundId);
		mClubId = clubId;
		mRoundId = roundId;
		DatabaseUtility ck = new DatabaseUtility();
		if(!ck.checkExistsApi(context, GlobalValue.apiUrl + "showMatchListByClubAndRound" + mClubId + mRoundId)){
			APIObj apiInfo = new APIObj();
			Log.e("", "DATA chua co du lieu");
			apiInfo.setmApi(GlobalValue.apiUrl + "showMatchListByClubAndRound" + mClubId + mRoundId );
			if(ck.insertApi(context, apiInfo)) {
				// On a successful insert this logs the key itself rather than a fixed message.
				Log.e("",apiInfo.getmApi());
			}
			else {
				Log.e("", "INSERT khong  thanh cong");
			}
		}
		else {
			Log.e("", "DATAdata da co du lieu");
		}
		AsyncHttpResponseProcess process = new AsyncHttpResponseProcess() {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.onSuccess(response);
					// Rebuilt from the parameters in the same order, club then round, so it
					// matches the key inserted above.
					if (DatabaseUtility.updateResult_Api(context, response, GlobalValue.apiUrl + "showMatchListByClubAndRound" + clubId + roundId)){
						Log.e("UPDATE", "update update thanh cong");
					}
					else {
						Log.e("UPDATE", "update update khong thanh cong");
					}

					Log.e("RESPONSE", "response " +response);
				} else {
					listener.onError();
				}
			}
		};

		AsyncHttpGet request = new AsyncHttpGet(context, process, params, isProgess);

		request.execute(GlobalValue.apiUrl + "showMatchListByClubAndRound");
	}

	/**
	 * Fetches one match's detail. createMatchIdParams is the same builder the events and lineup
	 * fetches use; only the endpoint and key prefix differ.
	 */
	public static void getMatchById(final Context context, String matchId,boolean isProgress, final ModelManagerListener listener) {
		ArrayList<NameValuePair> params = (ArrayList<NameValuePair>) ParameterFactory.createMatchIdParams(context, matchId);
		// mMatchId is written by this method, getEventsByMatch, getLineUpsByMatch and
		// getOddsByMatch, each with its own argument.
		mMatchId =matchId;
		DatabaseUtility ck = new DatabaseUtility();
		if(!ck.checkExistsApi(context, GlobalValue.apiUrl + "showMatchDetail" + mMatchId)){
			APIObj apiInfo = new APIObj();
			Log.e("", "DATA chua co du lieu");
			apiInfo.setmApi(GlobalValue.apiUrl + "showMatchDetail" + mMatchId);
			if(ck.insertApi(context, apiInfo)) {
				Log.e("",apiInfo.getmApi());
			}
			else {
				Log.e("", "INSERT khong  thanh cong");
			}
		}
		else {
			Log.e("", "DATAdata da co du lieu");
		}
		AsyncHttpResponseProcess process = new AsyncHttpResponseProcess() {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.onSuccess(response);
					if (DatabaseUtility.updateResult_Api(context, response, GlobalValue.apiUrl + "showMatchDetail" + matchId)){
						Log.e("UPDATE", "update update thanh cong");
					}
					else {
						Log.e("UPDATE", "update update khong thanh cong");
					}

					Log.e("RESPONSE", "response " +response);
				} else {
					listener.onError();
				}
			}
		};

		AsyncHttpGet request = new AsyncHttpGet(context, process,params, isProgress);

		request.execute(GlobalValue.apiUrl + "showMatchDetail");
	}

	/**
	 * Same flow as getMatchById, keyed and requested under "showEvents".
	 */
	public static void getEventsByMatch(final Context context, String matchId , boolean isProgess, final ModelManagerListener listener) {

		ArrayList<NameValuePair> params = (ArrayList<NameValuePair>) ParameterFactory.createMatchIdParams(context, matchId);
		mMatchId =matchId;
		DatabaseUtility ck = new DatabaseUtility();
		if(!ck.checkExistsApi(context, GlobalValue.apiUrl + "showEvents" + mMatchId)){
			APIObj apiInfo = new APIObj();
			Log.e("", "DATA chua co du lieu");
			apiInfo.setmApi(GlobalValue.apiUrl + "showEvents" + mMatchId);
			if(ck.insertApi(context, apiInfo)) {
				Log.e("",apiInfo.getmApi());
			}
			else {
				Log.e("", "INSERT khong  thanh cong");
			}
		}
		else {
			Log.e("", "DATAdata da co du lieu");
		}

		AsyncHttpResponseProcess process = new AsyncHttpResponseProcess() {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					
					listener.onSuccess(response);
					if (DatabaseUtility.updateResult_Api(context, response, GlobalValue.apiUrl + "showEvents" + matchId)){
						Log.e("UPDATE", "update update thanh cong");
					}
					else {
						Log.e("UPDATE", "update update khong thanh cong");
					}
					Log.e("RESPONSE", "response " +response);
				} else {
					listener.onError();
				}
			}
		};

		AsyncHttpGet request = new AsyncHttpGet(context, process,params, isProgess);

		request.execute(GlobalValue.apiUrl + "showEvents");
	}
	
	/**
	 * Same flow as getMatchById, keyed and requested under "showLineup".
	 */
	public static void getLineUpsByMatch(final Context context, String matchId, boolean isProgess, final ModelManagerListener listener) {

		ArrayList<NameValuePair> params = (ArrayList<NameValuePair>) ParameterFactory.createMatchIdParams(context, matchId);
		mMatchId =matchId;
		DatabaseUtility ck = new DatabaseUtility();
		if(!ck.checkExistsApi(context, GlobalValue.apiUrl + "showLineup" + mMatchId)){
			APIObj apiInfo = new APIObj();
			Log.e("", "DATA chua co du lieu");
			apiInfo.setmApi(GlobalValue.apiUrl + "showLineup" + mMatchId);
			if(ck.insertApi(context, apiInfo)) {
				Log.e("", apiInfo.getmApi());
			}
			else {
				Log.e("", "INSERT khong  thanh cong");
			}
		}
		else {
			Log.e("", "DATAdata da co du lieu");
		}
		AsyncHttpResponseProcess process = new AsyncHttpResponseProcess() {

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.onSuccess(response);
					if (DatabaseUtility.updateResult_Api(context, response, GlobalValue.apiUrl + "showLineup" + matchId)){
						Log.e("UPDATE", "update update thanh cong");
					}
					else {
						Log.e("UPDATE", "update update khong thanh cong");
					}
					
					Log.e("RESPONSE", "response " +response);
				} else {
					listener.onError();
				}
			}
		};

		AsyncHttpGet request = new AsyncHttpGet(context, process,params, isProgess);

		request.execute(GlobalValue.apiUrl + "showLineup");
	}

	/**
	 * Sends the registration id to "deviceRegister" with false passed for the progress flag. No
	 * listener or cache row is involved.
	 */
	public static void postRegistrationId(Context context, String registrationId) {

		String url = GlobalValue.apiUrl + "deviceRegister";

		ArrayList<NameValuePair> myList = (ArrayList<NameValuePair>) ParameterFactory.createGCMIdParams(context, registrationId);

		AsyncHttpResponseProcess process = new AsyncHttpResponseProcess() {

			@Override
			public void processIfResponseSuccess(String response) {
				// The response is only logged, so nothing reports success or failure to the
				// caller.
				Log.e("Response GCM ID", response);
			}
		};

		AsyncHttpGet request = new AsyncHttpGet(context, process, myList, false);

		request.execute(url);
	}
	
	/**
	 * Sends the notification setting and club ids built by
	 * ParameterFactory.createNotificationParams. As in postRegistrationId, the response is only
	 * logged and nothing is cached.
	 */
	public static void registerNotification(Context context, String getNotification, String clubsId) {

		String url = GlobalValue.apiUrl + "notificationStatus";

		// Both values are handed to ParameterFactory unchanged; their format is decided there.
		ArrayList<NameValuePair> myList = (ArrayList<NameValuePair>) ParameterFactory.createNotificationParams(context, getNotification, clubsId);
				

		AsyncHttpResponseProcess process = new AsyncHttpResponseProcess() {

			@Override
			public void processIfResponseSuccess(String response) {
				Log.e("Get Notification", response);
			}
		};

		AsyncHttpGet request = new AsyncHttpGet(context, process, myList, false);

		request.execute(url);
	}
	
	/**
	 * Parameters come from createOddsParams rather than createMatchIdParams, though only matchId
	 * is passed. The cache key is "getOdds" plus matchId.
	 */
	public static void getOddsByMatch (final Context context, String matchId, boolean isProgess, final ModelManagerListener listener) {
		ArrayList<NameValuePair> params = (ArrayList<NameValuePair>) ParameterFactory.createOddsParams(context, matchId);
		mMatchId = matchId;
		
		DatabaseUtility ck = new DatabaseUtility();
		if(!ck.checkExistsApi(context, GlobalValue.apiUrl + "getOdds" + mMatchId)){
			APIObj apiInfo = new APIObj();
			Log.e("", "DATA chua co du lieu");
			apiInfo.setmApi(GlobalValue.apiUrl + "getOdds" + mMatchId);
			if(ck.insertApi(context, apiInfo)) {
				Log.e("", "INSERT thanh cong");
			}
			else {
				Log.e("", "INSERT khong  thanh cong");
			}
		}
		else {
			Log.e("", "DATAdata da co du lieu");
		}
		AsyncHttpResponseProcess process = new AsyncHttpResponseProcess() {
			

			@Override
			public void processIfResponseSuccess(String response) {
				if (response != null) {
					listener.onSuccess(response);
					// Uses the matchId parameter, not mMatchId, which another match call may have
					// changed since the insert.
					if (DatabaseUtility.updateResult_Api(context, response, GlobalValue.apiUrl + "getOdds" + matchId)){
						Log.e("UPDATE", "update update thanh cong");
					}
					else {
						Log.e("UPDATE", "update update khong thanh cong");
					}
					Log.e("RESPONSE", "response " +response);
				} else {
					listener.onError();
				}
			}
		};

		AsyncHttpGet request = new AsyncHttpGet(context, process, params, isProgess);

		request.execute(GlobalValue.apiUrl + "getOdds");
	}

}
