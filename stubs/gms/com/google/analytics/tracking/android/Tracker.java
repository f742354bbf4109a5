// Plain stand-in for the Google Analytics class Tracker: only the members the app calls, not the real library.
// Hits are only logged with android.util.Log; nothing goes over the network.
package com.google.analytics.tracking.android;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private static final String TAG = "Tracker";
	private final Map<String, String> fields = new HashMap<>();

	Tracker(String trackingId) {
		fields.put("&tid", trackingId);
	}

	public synchronized void set(String key, String value) {
		fields.put(key, value);
	}

	public synchronized void send(Map<String, String> hit) {
		Map<String, String> merged = new HashMap<>(fields);
		if (hit != null) {
			merged.putAll(hit);
		}
		Log.d(TAG, "hit " + merged);
	}
}
