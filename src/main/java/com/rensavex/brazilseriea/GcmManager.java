/*
 * Supplies this device's push registration id, kept under "registrationId" in the app's
 * preferences file. getRegid reads the stored value at once. When it is empty, getRegid starts an
 * AsyncTask that registers with ConstantKeyAds.SENDER_ID. On success, onPostExecute stores the id
 * and posts it to the server through ModelManager, so a later getRegid call returns it.
 */
package com.rensavex.brazilseriea;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.rensavex.brazilseriea.configs.ConstantKeyAds;
import com.rensavex.brazilseriea.configs.FruitySharedPreferences;
import com.rensavex.brazilseriea.modelmanager.ModelManager;
import com.rensavex.brazilseriea.utilities.StringUtility;

import java.io.IOException;

/**
 * Keeps this device's push registration id. Without one, it registers in the background, stores
 * the new id and sends it to the league server.
 */
public class GcmManager {
	private static final String TAG = "GcmManager";
	private static final String PROPERTY_REG_ID = "registrationId";

	private Context mContext;
	private FruitySharedPreferences mPrefs;

	public GcmManager(Context context) {
		mContext = context;
		mPrefs = new FruitySharedPreferences(context);
	}

	/**
	 * The stored id, or "" while the first registration runs.
	 */
	public String getRegid() {
		String regid = mPrefs.getStringValue(PROPERTY_REG_ID);
		// Empty covers both the first run and any earlier failed registration, since a failure
		// stores nothing. The empty value is still what this call returns.
		if (StringUtility.isEmpty(regid)) {
			registerInBackground();
		}
		return regid;
	}

	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return GoogleCloudMessaging.getInstance(mContext).register(ConstantKeyAds.SENDER_ID);
				} catch (IOException e) {
					Log.e(TAG, "Register failed: " + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(String regid) {
				// This runs on the main thread. A null from a failed register is skipped, so
				// nothing is saved or posted and the next getRegid tries again.
				if (!StringUtility.isEmpty(regid)) {
					mPrefs.putStringValue(PROPERTY_REG_ID, regid);
					ModelManager.postRegistrationId(mContext, regid);
				}
			}
		}.execute();
	}
}
