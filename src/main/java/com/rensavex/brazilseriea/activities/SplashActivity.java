/*
 * Shows a splash screen, then opens MainActivity after 1.5 seconds and finishes. When the API URL
 * still holds its placeholder text, it only shows a toast and stays here. Otherwise, when a
 * network is available, it fetches the GCM registration id and posts it to the server if it is
 * non-empty, before the switch runs.
 */
package com.rensavex.brazilseriea.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.Toast;

import com.rensavex.brazilseriea.GcmManager;
import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.modelmanager.ModelManager;
import com.rensavex.brazilseriea.network.NetworkUtility;
import com.rensavex.brazilseriea.utilities.StringUtility;

public class SplashActivity extends ActionBarActivity {
	private Handler mHandler;
	private Context self;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.fragment_splash);
		self = this;

		// API is not configured yet
		if (GlobalValue.apiUrl.equalsIgnoreCase("replace with your api link")) {
			Toast.makeText(self, "Can not load data because the API URL is not configured yet. Please follow the instruction document correctly.", Toast.LENGTH_LONG).show();
		} else {
			// check internet connection
			if (NetworkUtility.getInstance(self).isNetworkAvailable()) {
				GcmManager gcm = new GcmManager(self);
				String registrationId = gcm.getRegid();
				// An empty id is not posted; the switch to MainActivity is scheduled either way,
				// with or without a network.
				if (!StringUtility.isEmpty(registrationId)) {
					ModelManager.postRegistrationId(self, registrationId);
					Log.e("xxxxx", "yyyyyyyy" + registrationId);
				}
			}

			mHandler = new Handler();
			// The Runnable runs on the main thread's looper after 1500 ms.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(SplashActivity.this, MainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					// Finishing removes the splash so it is not left behind MainActivity.
					finish();
				}
			}, 1500);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash before the delay ends cancels the pending start of MainActivity.
		if (mHandler != null) {
			// Passing null removes every pending callback and message on this handler; mHandler
			// stays null when the API URL is not configured, hence the check.
			mHandler.removeCallbacksAndMessages(null);
		}
	}
}
