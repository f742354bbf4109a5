/*
 * Gets the telephony service from the given context and returns the id it reports for this device.
 */
package com.rensavex.brazilseriea.utilities;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class PacketUtility {

	/**
	 * The device id that identifies this phone to the league server.
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
