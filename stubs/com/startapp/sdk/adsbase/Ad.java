// Stand-in for the StartApp in-app SDK (com.startapp:inapp-sdk), which is not served.
package com.startapp.sdk.adsbase;

// What StartApp's listeners are handed.
public abstract class Ad {
}
