package com.rensavex.brazilseriea.configs;

/**
 * Flags are compile-time constants, so code reading them is fixed at build time; switching one
 * requires a rebuild.
 */
public class ConfigSmartLog {

    //Bật hoặc Tắt hiển thị log khi DEBUG WEBSERVICE
    public static final boolean DEBUG_WS = true;

    //Bật hoặc Tắt hiển thị log khi DEBUG DATABASE
    public static final boolean DEBUG_DB = false;

    //Bật hoặc Tắt hiển thị log khi DEBUG MODE
    public static final boolean DEBUG_MODE = true;
}
