// Plain stand-in for the Google Play services class GoogleCloudMessaging: only the members the app calls, not the real library.
// register() contacts no server; it hands back a fresh made-up registration id.
package com.google.android.gms.gcm;

import android.content.Context;
import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private static GoogleCloudMessaging instance;

	private GoogleCloudMessaging() {
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	public String register(String... senderIds) throws IOException {
		// Unlike the real register, this never throws for a main-thread call.
		if (senderIds == null || senderIds.length == 0) {
			throw new IOException("MISSING_SENDER");
		}
		return "stand-in-" + UUID.randomUUID();
	}
}
