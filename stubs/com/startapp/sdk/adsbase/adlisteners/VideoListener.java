// Stand-in for the StartApp in-app SDK (com.startapp:inapp-sdk), which is not served.
package com.startapp.sdk.adsbase.adlisteners;

public interface VideoListener {
    void onVideoCompleted();
}
