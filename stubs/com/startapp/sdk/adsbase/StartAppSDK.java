// Stand-in for the StartApp in-app SDK (com.startapp:inapp-sdk), which is not served: it
// contacts no server and only logs the app id it is given.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        Log.i("StartAppSDK", "init appId=" + appId + " returnAds=" + returnAdsEnabled);
    }
}
