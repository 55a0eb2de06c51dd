/*
 * Application subclass that keeps one interstitial ad for the process, building and loading a new
 * one when none exists.
 */
package com.obdetor.pacifyhint;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class NewsApplication extends Application {

	InterstitialAd interstitialAd;

	public synchronized void loadInterstitial() {
		// An ad that has not finished loading is also replaced by a fresh request.
		if(interstitialAd == null || !interstitialAd.isLoaded()) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	public synchronized InterstitialAd getInterstitialAd() {
		if(interstitialAd == null) {
			loadInterstitial();
		}
		return interstitialAd;
	}
}
