package ads.module.startapp;

import ads.module.config.helper.AdData;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

/**
 * Wraps StartApp ads, the network AdMob falls back to. Like AdMob's, the loaded interstitial is
 * static, so every StartApp instance shows the one that any instance loaded last.
 */
public class StartApp {
    private Context context;
    private String TAG;
    private AdData adData;
    private static StartAppAd interstitialAd;

    public StartApp(Context context) {
        this.context = context;
        TAG = "STARTAPP";
        adData = new AdData(context, TAG);
    }

    public void initStartAppSDK() {
        StartAppSDK.init(context, "YOUR_STARTAPP_APP_ID", false);
    }

    /**
     * Only the interstitial is preloaded, and only when nothing is held yet: no StartApp native ad
     * is shown, and showRewardedVideoAd loads its own video.
     */
    public void loadAds(boolean interstitial_ad, boolean native_ads, boolean rewarded_ad) {
        if (interstitial_ad && interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    public void loadInterstitialAd() {
        if (adData.getAdStatus()) {
            interstitialAd = new StartAppAd(context);
            interstitialAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    Log.e(TAG, "loadInterstitialAd > onFailedToReceiveAd");
                }
            });
        } else {
            Log.e(TAG, "loadInterstitialAd > Break Ads");
        }
    }

    /**
     * Same rules as AdMob's: shows only while ads are enabled and fewer than 15 were displayed,
     * and counts a display only when the ad was shown.
     */
    public void showInterstitialAd(boolean count_ad) {
        if (adData.getAdStatus() && adData.getAdDisplayed() < 15) {
            if (count_ad) {
                adData.setAdCounter();

                if (adData.getAdCounter() > 0) {
                    adData.resetAdCounter();
                    adData.setAdCounter();
                }

                if (adData.getAdCounter() > 1) {
                    return;
                }
            }

            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adDisplayed(Ad ad) {
                        adData.setAdDisplayed();
                    }

                    // An interstitial can be shown only once, so a new one is loaded when it hides.
                    @Override
                    public void adHidden(Ad ad) {
                        loadInterstitialAd();
                    }

                    @Override
                    public void adClicked(Ad ad) {
                        adData.setAdClicked();
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Log.e(TAG, "showInterstitial > adNotDisplayed");
                    }
                });
            } else {
                Log.e(TAG, "showInterstitial > Null or Not Loaded!");
            }
        } else {
            Log.e(TAG, "showInterstitial > Break Ads!");
        }
    }

    // Loads a rewarded video and shows it as soon as it arrives.
    public void showRewardedVideoAd() {
        if (adData.getAdStatus()) {
            StartAppAd rewardedVideo = new StartAppAd(context);
            rewardedVideo.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                    Log.e(TAG, "showRewardedVideoAd > onVideoCompleted");
                }
            });
            rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    rewardedVideo.showAd();
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    Log.e(TAG, "showRewardedVideoAd > onFailedToReceiveAd");
                }
            });
        } else {
            Log.e(TAG, "showRewardedVideoAd > Break Ads!");
        }
    }

    public void showBanner(FrameLayout ad_layout) {
        showBannerView(ad_layout, new Banner(context));
    }

    public void showMrecAd(FrameLayout ad_layout) {
        showBannerView(ad_layout, new Mrec(context));
    }

    // Replaces whatever ad_layout holds with the StartApp view.
    private void showBannerView(FrameLayout ad_layout, View bannerView) {
        if (adData.getAdStatus()) {
            ad_layout.removeAllViews();
            ad_layout.addView(bannerView);
        } else {
            Log.e(TAG, "showBanner > Break Ads!");
        }
    }

    // The context must be an Activity: the splash ad shows over it.
    public void showSplash(Bundle savedInstanceState) {
        if (adData.getAdStatus()) {
            StartAppAd.showSplash((Activity) context, savedInstanceState);
        } else {
            Log.e(TAG, "showSplash > Break Ads!");
        }
    }
}
