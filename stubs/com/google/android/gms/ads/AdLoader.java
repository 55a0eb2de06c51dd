// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
// served: loadAds hands the given number of plain native ads to the listener one by one on
// the main looper, and isLoading() is false once the last is handed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private int pending;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        Log.i("Ads", "loadAds " + adRequest);
        pending = maxNumberOfAds;
        for (int i = 1; i <= maxNumberOfAds; i++) {
            UnifiedNativeAd nativeAd = new UnifiedNativeAd("Native ad " + i);
            new Handler(Looper.getMainLooper()).post(() -> {
                pending--;
                listener.onUnifiedNativeAdLoaded(nativeAd);
            });
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
