/*
 * A thin typed wrapper over the private "FruityPreferences" file. Each getter supplies its own
 * default, and each setter writes at once.
 */
package com.rensavex.brazilseriea.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and reminder flags, in one preferences file. Missing values read 0, false
 * and "".
 */
public class FruitySharedPreferences {
	private static final String PREFS_NAME = "FruityPreferences";
	private SharedPreferences mPrefs;

	public FruitySharedPreferences(Context context) {
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public int getIntValue(String key) {
		return mPrefs.getInt(key, 0);
	}

	public void putIntValue(String key, int value) {
		// Each put opens its own editor and commits synchronously on the calling thread, so two
		// puts are two separate writes. The boolean that commit returns is dropped.
		mPrefs.edit().putInt(key, value).commit();
	}

	public boolean getBooleanValue(String key) {
		return mPrefs.getBoolean(key, false);
	}

	public void putBooleanValue(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).commit();
	}

	public String getStringValue(String key) {
		return mPrefs.getString(key, "");
	}

	public void putStringValue(String key, String value) {
		mPrefs.edit().putString(key, value).commit();
	}
}
