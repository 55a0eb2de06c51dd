/*
 * Splash screen that requests ad consent, then loads AdMob and StartApp ads and shows the StartApp
 * splash. When the AdMob native ad loads or fails, an interstitial is shown three seconds later.
 * The menu opens once that interstitial is closed or fails to display. Both listeners are
 * registered before consent is requested, so they are in place when loading begins.
 */
package com.obdetor.pacifyhint.activities;

import ads.module.admob.AdConsent;
import ads.module.admob.AdMob;
import ads.module.config.interfaces.MInterstitialAdListener;
import ads.module.config.interfaces.MNativeAdListener;
import ads.module.startapp.StartApp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.obdetor.pacifyhint.R;

public class ActivitySplash extends AppCompatActivity {

    AdMob adMob;
    StartApp startApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startApp = new StartApp(this);
        adMob = new AdMob(this);

        setContentView(R.layout.splash);

        adMob.setNativeAdListener(new MNativeAdListener() {
            @Override
            public void onNativeAdLoaded() {
                showInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad() {
                showInterstitialAd();
            }

            @Override
            public void onAdFailedToDisplay() {

            }
        });

        adMob.setInterstitialAdListener(new MInterstitialAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onAdClosed() {
                menuActivity();
            }

            @Override
            public void onAdFailedToDisplay() {
                menuActivity();
            }
        });

        AdConsent adConsent = new AdConsent(this);
        // Ad loading and the StartApp splash start only when requestConsent invokes this callback.
        adConsent.requestConsent(() -> {
            adMob.loadAds(true, true, false);
            startApp.initStartAppSDK();
            startApp.loadAds(true, true, false);
            startApp.showSplash(savedInstanceState);
            Log.e("AdConsent", "SplashActivity");
        });
    }

    /**
     * Finishes the splash so back cannot return to it, then clears the interstitial listener so
     * later ad events no longer reach this activity.
     */
    private void menuActivity(){
        Intent i = new Intent(getBaseContext(), MenuActivity.class);
        startActivity(i);
        finish();
        adMob.setInterstitialAdListener(null);
    }

    private void showInterstitialAd(){
        // Posting to the main looper shows the ad on the UI thread after a 3000 ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(() -> adMob.showInterstitialAd(false), 3000L);
    }
}
