/*
 * Holds app-wide settings as static fields: fixed flags for date display, RTL mode and the enabled
 * ad networks, the server base address, and mutable counters shared across screens.
 */
package com.obdetor.pacifyhint;

import java.io.Serializable;

public class Config implements Serializable{

    /**
     * ---------------------------------------------------------------------------------------------
     * Server Configuration
     {@link Config#SERVER_URL}
     * ---------------------------------------------------------------------------------------------
     */


    private static final long serialVersionUID = 1l;

    public static final String CATEGORY = "Demo";

    public static final boolean ENABLE_DATE_DISPLAY = false;

    // Enable RTL (right to left) mode
    public static final boolean ENABLE_RTL_MODE = false;


    public static final boolean ENABLE_ADMOB_ADS = true;

    public static final boolean ENABLE_STARTAPP_ADS = false;

    public static String INTERVAL_AD = "1";

    /**
     * Static, so it lives for the whole process and is never reset here; ActivityRecent counts
     * back presses with it.
     */
    public static int hitungBackStartApp = 0;

    public static int hitungAdmob = 0;

    // Server
    public static final String SERVER_URL = "http://a02.newsserver.example/android_news_app";

}
