/*
 * Holds the sender id and the AdMob banner unit id as shared constants.
 */
package com.rensavex.brazilseriea.configs;

public class ConstantKeyAds {
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    // AdMob banner unit id
    public static final String ADMOB_KEY = "YOUR_ADMOB_BANNER_UNIT_ID";
}
