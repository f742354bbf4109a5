/*
 * Reports whether the device has a connected network. Every getInstance call wraps the given
 * Context in a new object.
 */
package com.rensavex.brazilseriea.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @class NetworkUtility
 * 
 * Tells whether the device has a connected network.
 */
public final class NetworkUtility {

	private Context mContext;

	private NetworkUtility(Context context) {
		mContext = context;
	}

	public static NetworkUtility getInstance(Context context) {
		return new NetworkUtility(context);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When there is no active network, getActiveNetworkInfo returns null, which is read as
		// offline.
		return info != null && info.isConnected();
	}
}
