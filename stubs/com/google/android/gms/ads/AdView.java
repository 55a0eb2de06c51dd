// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
// served: a plain coloured view that fetches nothing; a load reports onAdLoaded on the main
// looper, and a tap reports onAdLeftApplication, as the user would leave for the advertiser.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFCA28);
        setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdLeftApplication();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Sized heights are kept; the adaptive ones get a banner's 50dp.
    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (Math.max(adSize.height, 50) * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        answer(adRequest);
    }

    protected void answer(Object request) {
        Log.i("Ads", "loadAd " + request);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
