// Plain stand-in for the Google Play services class ConnectionResult: only the members the app calls, not the real library.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
