// Plain stand-in for the Google Play services class AdRequest: only the members the app calls, not the real library.
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
