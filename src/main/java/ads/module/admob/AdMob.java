/*
 * Wraps the Google Mobile Ads SDK so callers can load and show interstitial, rewarded, banner,
 * search and native ads. When AdMob has no ad ready, or AdData reports that ads are switched off,
 * it falls back to a StartApp instance for interstitial, rewarded, banner and native slots. Every
 * load and show first checks adData.getAdStatus(); when that is false, the matching listener gets
 * a failure callback instead. Loaded interstitial, rewarded and native ads live in static fields,
 * so all AdMob instances share them and loadAds skips formats already held. Interstitial and
 * rewarded ads reload themselves on close, and getNativeAd hands native ads out round-robin for
 * showNativeAd and insertNativeAds.
 */
package ads.module.admob;

import ads.module.R;
import ads.module.admob.helper.AdMobBannerSize;
import ads.module.admob.helper.AdMobNativeSize;
import ads.module.config.helper.AdData;
import ads.module.config.interfaces.MBannerAdListener;
import ads.module.config.interfaces.MInterstitialAdListener;
import ads.module.config.interfaces.MNativeAdListener;
import ads.module.config.interfaces.MRewardedAdListener;
import ads.module.startapp.StartApp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.search.DynamicHeightSearchAdRequest;
import com.google.android.gms.ads.search.SearchAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one optional listener per ad format. Every callback below checks its listener for null
 * first, so callers may set only the listeners they need.
 */
public class AdMob {
    MBannerAdListener mBannerAdListener;
    MInterstitialAdListener mInterstitialAdListener;
    MNativeAdListener mNativeAdListener;
    MRewardedAdListener mRewardedAdListener;
    private Context context;
    private LayoutInflater inflater;
    private StartApp startApp;
    private String TAG;
    private AdData adData;
    /**
     * Static, so one interstitial is shared by all instances. loadInterstitialAd replaces it on
     * each call, and loadAds only loads while it is still null.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Public and static like the interstitial. loadRewardedAd replaces it on every call, and
     * onRewardedAdLoaded reads it back to record the reward type.
     */
    public static RewardedAd rewardedAd;
    private RewardedAdLoadCallback adLoadCallback;

    /**
     * Bundle with "npa" set to "1". It is attached as AdMob network extras to each request when
     * AdConsent.NON_PERSONALIZED is true, which asks for non-personalized ads.
     */
    private Bundle npaExtra;
    /**
     * Native ads from the latest batch, shared statically. loadNativeAds clears and refills it,
     * and getNativeAd cycles through it using ad_index.
     */
    private static List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    /**
     * Position of the next native ad that getNativeAd will return. It is wrapped back into the
     * range 0 to size minus 1 after each call, and reset on entry if the list has shrunk.
     */
    private static int ad_index = 0;
    /**
     * Kept as a field because the per-ad load callback asks it whether the batch is still loading.
     */
    private AdLoader nativeAdLoader;

    /**
     * Spacing used by insertNativeAds: one ad goes after every item_per_ad list items. It must be
     * above zero, since the insertion loop advances its counter by this amount and would otherwise
     * never end.
     */
    public static int item_per_ad = 5;

    /**
     * Prepares the inflater for native layouts and the non-personalized extras bundle, then starts
     * SDK initialization. It also creates the StartApp fallback and begins loading its
     * interstitial, so that ad is already loading before any fallback show is needed.
     */
    public AdMob(Context context) {
        this.context = context;
        TAG = "ADMOB";
        adData = new AdData(context, TAG);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        npaExtra = new Bundle();
        npaExtra.putString("npa", "1");
        initMobileAds();
        startApp = new StartApp(context);
        startApp.loadInterstitialAd();
    }

    public void setBannerAdListener(MBannerAdListener mBannerAdListener) {
        this.mBannerAdListener = mBannerAdListener;
    }

    public void setInterstitialAdListener(MInterstitialAdListener mInterstitialAdListener) {
        this.mInterstitialAdListener = mInterstitialAdListener;
    }

    public void setNativeAdListener(MNativeAdListener mNativeAdListener) {
        this.mNativeAdListener = mNativeAdListener;
    }

    public void setRewardedAdListener(MRewardedAdListener mRewardedAdListener) {
        this.mRewardedAdListener = mRewardedAdListener;
    }

    /**
     * Loads only the formats that are requested and not already present. Because the ad fields are
     * static, an interstitial or rewarded ad loaded by another instance counts as present. Native
     * ads are reloaded only while the shared list is empty.
     */
    public void loadAds(boolean interstitial_ad, boolean native_ads, boolean rewarded_ad) {
        if (interstitial_ad && interstitialAd == null) {
            loadInterstitialAd();
        }

        if (native_ads && getNativeAds() == null) {
            loadNativeAds();
        } else if (native_ads && getNativeAds().size() <= 0) {
            loadNativeAds();
        }

        if (rewarded_ad && rewardedAd == null) {
            loadRewardedAd();
        }
    }

    private void initMobileAds() {
        // Initialization runs asynchronously and its completion callback is empty, so nothing
        // waits on it; the constructor goes on and load calls may be issued before it finishes.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Builds a fresh InterstitialAd on each call, replacing the shared one, and reports through
     * mInterstitialAdListener. When ads are off, it reports a load failure and leaves the current
     * ad untouched.
     */
    public void loadInterstitialAd() {
        if (adData.getAdStatus()) {
            AdRequest adRequest;
            // Every format below chooses its request the same way: the npa extras are added only
            // when consent is non-personalized.
            if (AdConsent.NON_PERSONALIZED) {
                adRequest = new AdRequest
                        .Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, npaExtra)
                        .build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    Log.e(TAG, "loadInterstitialAd > onAdFailedToLoad = " + error);
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onAdFailedToLoad();
                    }
                }

                @Override
                public void onAdClosed() {
                    // Reloading on close keeps a fresh ad ready for the next showInterstitialAd;
                    // the listener is told only after the reload has started.
                    loadInterstitialAd();
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onAdClosed();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the app after a tap is recorded as a click in AdData. The banner,
                    // search and native listeners record clicks the same way.
                    adData.setAdClicked();
                }
            });
        } else {
            Log.e(TAG, "loadInterstitialAd > Break Ads");
            if (mInterstitialAdListener != null) {
                mInterstitialAdListener.onAdFailedToLoad();
            }
        }
    }

    /**
     * Shows the shared interstitial only if ads are on and AdData reports fewer than 15 ads
     * displayed. Each successful show raises that count through setAdDisplayed. Otherwise, or when
     * the ad is not loaded, the listener hears a display failure and StartApp receives the same
     * count_ad flag to try its own interstitial.
     */
    public void showInterstitialAd(boolean count_ad) {
        if (adData.getAdStatus() && adData.getAdDisplayed() < 15) {
            // With count_ad set, AdData's counter is consulted first. It is bumped, then reset and
            // bumped again whenever it reads above zero, and the show is skipped if it then reads
            // above one.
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

            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // The display is recorded right after show(), and this is the count the limit of
                // 15 above is checked against.
                adData.setAdDisplayed();
            } else {
                Log.e(TAG, "showInterstitial > Null or Not Loaded!");
                if (mInterstitialAdListener != null) {
                    mInterstitialAdListener.onAdFailedToDisplay();
                }
                // StartApp is asked to show only after the listener has been told AdMob could not
                // display.
                startApp.showInterstitialAd(count_ad);
            }
        } else {
            Log.e(TAG, "showInterstitial > Break Ads!");
            if (mInterstitialAdListener != null) {
                mInterstitialAdListener.onAdFailedToDisplay();
            }
            startApp.showInterstitialAd(count_ad);
        }
    }

    /**
     * Replaces the shared RewardedAd with a new one and loads it, keeping the load callback in
     * adLoadCallback. When ads are off, only the load-failure callback fires.
     */
    public void loadRewardedAd() {
        if (adData.getAdStatus()) {
            rewardedAd = new RewardedAd(context,
                    "YOUR_ADMOB_REWARDED_AD_UNIT_ID");
            adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    if (mRewardedAdListener != null) {
                        mRewardedAdListener.onRewardedAdLoaded();
                    }
                    // The reward type is stored in AdData as soon as the ad loads, before any
                    // show. The amount is stored only later, when the user earns it.
                    if (rewardedAd != null && rewardedAd.isLoaded()) {
                        adData.setRewardType(rewardedAd.getRewardItem().getType());
                    }
                }

                @Override
                public void onRewardedAdFailedToLoad(LoadAdError error) {
                    Log.e(TAG, "loadRewardedAd > onRewardedAdFailedToLoad = " + error);
                    if (mRewardedAdListener != null) {
                        mRewardedAdListener.onRewardedAdFailedToLoad();
                    }
                }
            };

            AdRequest adRequest;
            if (AdConsent.NON_PERSONALIZED) {
                adRequest = new AdRequest
                        .Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, npaExtra)
                        .build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            rewardedAd.loadAd(adRequest, adLoadCallback);

        } else {
            Log.e(TAG, "loadRewardedAd > Break Ads");
            if (mRewardedAdListener != null) {
                mRewardedAdListener.onRewardedAdFailedToLoad();
            }
        }
    }

    /**
     * Shows the rewarded ad on the context, which must be an Activity because of the cast below.
     * Closing the ad reloads it, and earning stores the amount and forwards it. With no loaded ad,
     * or with ads off, the display-failure callback fires and then StartApp's rewarded video is
     * shown instead.
     */
    public void showRewardedAd() {
        if (adData.getAdStatus()) {
            if (rewardedAd != null && rewardedAd.isLoaded()) {
                RewardedAdCallback adCallback = new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdClosed() {
                        // Ad closed.
                        loadRewardedAd();
                    }

                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        // User earned reward.
                        Log.e("showRewardedAd", "onUserEarnedReward > RewardType = " + reward.getType() + ", RewardAmount = " + reward.getAmount());
                        // The amount is written to AdData and also passed straight to the
                        // listener.
                        adData.setRewardAmount(reward.getAmount());
                        if (mRewardedAdListener != null) {
                            mRewardedAdListener.onUserEarnedReward(reward.getAmount());
                        }
                    }

                    @Override
                    public void onRewardedAdFailedToShow(AdError adError) {
                        // Ad failed to display
                        Log.e("showRewardedAd", "onRewardedAdFailedToShow = " + adError);
                        if (mRewardedAdListener != null) {
                            mRewardedAdListener.onRewardedAdFailedToDisplay();
                        }
                    }
                };
                rewardedAd.show((Activity) context, adCallback);

            } else {
                Log.e("showRewardedAd", "The RewardedAd is null or not loaded!");
                if (mRewardedAdListener != null) {
                    mRewardedAdListener.onRewardedAdFailedToDisplay();
                }
                startApp.showRewardedVideoAd();
            }
        } else {
            Log.e(TAG, "showRewardedAd > Break Ads!");
            if (mRewardedAdListener != null) {
                mRewardedAdListener.onRewardedAdFailedToDisplay();
            }
            startApp.showRewardedVideoAd();
        }
    }

    /**
     * Builds a new AdView on each call, sized from adMobBannerSize, and swaps it into ad_layout.
     * On a load failure, or with ads off, the layout is emptied and StartApp fills it.
     */
    public void showBannerAd(FrameLayout ad_layout, AdMobBannerSize adMobBannerSize) {
        if (adData.getAdStatus()) {
            AdView adView = new AdView(context);
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");

            // Enum values not listed here get SMART_BANNER.
            switch (adMobBannerSize) {
                case BANNER:
                    adView.setAdSize(AdSize.BANNER);
                    break;
                case LARGE_BANNER:
                    adView.setAdSize(AdSize.LARGE_BANNER);
                    break;
                case MEDIUM_RECTANGLE:
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    break;
                case FULL_BANNER:
                    adView.setAdSize(AdSize.FULL_BANNER);
                    break;
                case LEADERBOARD:
                    adView.setAdSize(AdSize.LEADERBOARD);
                    break;
                case WIDE_SKYSCRAPER:
                    adView.setAdSize(AdSize.WIDE_SKYSCRAPER);
                    break;
                case FLUID:
                    adView.setAdSize(AdSize.FLUID);
                    break;
                case SEARCH:
                    adView.setAdSize(AdSize.SEARCH);
                    break;
                default:
                    adView.setAdSize(AdSize.SMART_BANNER);
                    break;
            }

            AdRequest adRequest;
            if (AdConsent.NON_PERSONALIZED) {
                adRequest = new AdRequest
                        .Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, npaExtra)
                        .build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            adView.loadAd(adRequest);
            // Clearing old content before adding the new view means repeated calls replace the
            // banner instead of stacking banners.
            ad_layout.removeAllViews();
            ad_layout.addView(adView);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mBannerAdListener != null) {
                        mBannerAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    Log.e(TAG, "showBannerAd > onAdFailedToLoad = " + error);
                    // On failure the unfilled AdView is removed, and the StartApp fallback matches
                    // the slot: an MREC for MEDIUM_RECTANGLE, nothing for WIDE_SKYSCRAPER, and a
                    // StartApp banner for every other size.
                    ad_layout.removeAllViews();
                    if (mBannerAdListener != null) {
                        mBannerAdListener.onAdFailedToLoad();
                    }
                    switch (adMobBannerSize) {
                        case MEDIUM_RECTANGLE:
                            startApp.showMrecAd(ad_layout);
                            break;
                        case WIDE_SKYSCRAPER:
                            break;
                        default:
                            startApp.showBanner(ad_layout);
                            break;
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    adData.setAdClicked();
                }
            });

        } else {
            Log.e(TAG, "showBannerAd > Break Ads!");
            ad_layout.removeAllViews();
            if (mBannerAdListener != null) {
                mBannerAdListener.onAdFailedToLoad();
            }
            // Same fallback choice as the load-failure path above, made without creating any
            // AdView.
            switch (adMobBannerSize) {
                case MEDIUM_RECTANGLE:
                    startApp.showMrecAd(ad_layout);
                    break;
                case WIDE_SKYSCRAPER:
                    break;
                default:
                    startApp.showBanner(ad_layout);
                    break;
            }
        }
    }

    /**
     * Requests up to two search ads for query and shows them in ad_layout, with a CSS width of
     * 300. setAdTest(true) marks every request made here as a test request.
     */
    public void showSearchAds(LinearLayout ad_layout, String query) {
        if (adData.getAdStatus()) {
            ad_layout.setOrientation(LinearLayout.VERTICAL);
            SearchAdView searchAdView = new SearchAdView(context);
            searchAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            searchAdView.setAdSize(AdSize.SEARCH);

            DynamicHeightSearchAdRequest.Builder builder = new DynamicHeightSearchAdRequest.Builder();
            builder.setQuery(query);
            builder.setAdTest(true);
            builder.setNumber(2);
            builder.setCssWidth(300);
            ad_layout.addView(searchAdView);
            DynamicHeightSearchAdRequest adRequest = builder.build();
            // After the load starts, ad_layout becomes the Activity's entire content view. So
            // context must be an Activity, and whatever the screen showed before is replaced.
            searchAdView.loadAd(adRequest);
            ((Activity) context).setContentView(ad_layout);

            searchAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // Code to be executed when an ad request fails.
                    Log.e(TAG, "showSearchAds > onAdFailedToLoad");
                }

                @Override
                public void onAdLeftApplication() {
                    adData.setAdClicked();
                }
            });

        } else {
            Log.e(TAG, "showSearchAds > Break Ads!");
            // With ads off the layout is only cleared; unlike banners and native slots, there is
            // no StartApp fallback here.
            ad_layout.removeAllViews();
        }
    }

    /**
     * Clears the shared list, then asks for a batch of native ads. Each arriving ad is appended to
     * the list. The listener hears onNativeAdLoaded only when an ad arrives after the loader
     * reports it is no longer loading, that is, with the last ad of the batch. Any failure is
     * reported through onAdFailedToLoad.
     */
    public void loadNativeAds() {
        if (adData.getAdStatus()) {
            // Clearing first means getNativeAd returns null, and getNativeAds an empty list, until
            // the first new ad arrives.
            nativeAds.clear();
            AdLoader.Builder builder = new AdLoader.Builder(context,
                    "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
            nativeAdLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeAds.add(unifiedNativeAd);
                    // build() assigns nativeAdLoader before loadAds runs, so the field is already
                    // set when this callback reads it.
                    if (!nativeAdLoader.isLoading()) {
                        Log.e(TAG, "loadNativeAds > onUnifiedNativeAdLoaded > nativeAds.size() = " + nativeAds.size());
                        if (mNativeAdListener != null) {
                            mNativeAdListener.onNativeAdLoaded();
                        }
                    }
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    Log.e(TAG, "loadNativeAds > onAdFailedToLoad > errorCode = " + error);
                    if (mNativeAdListener != null) {
                        mNativeAdListener.onAdFailedToLoad();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    adData.setAdClicked();
                }
            }).build();

            AdRequest adRequest;
            if (AdConsent.NON_PERSONALIZED) {
                adRequest = new AdRequest
                        .Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, npaExtra)
                        .build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }
            // Requests up to 5 ads in this one batch; each ad that arrives is added through the
            // callback above.
            nativeAdLoader.loadAds(adRequest, 5);

        } else {
            Log.e(TAG, "loadNativeAds > Break Ads!");
            if (mNativeAdListener != null) {
                mNativeAdListener.onAdFailedToLoad();
            }
        }
    }

    /**
     * Returns the shared list itself, so any change a caller makes also affects getNativeAd and
     * insertNativeAds.
     */
    public List<UnifiedNativeAd> getNativeAds() {
        return nativeAds;
    }

    /**
     * Hands out native ads round-robin. With three ads and ad_index at 0, successive calls return
     * ads 0, 1, 2 and then 0 again, because the index wraps to 0 as soon as it reaches the size.
     * Returns null when ads are off or the list is empty.
     */
    public UnifiedNativeAd getNativeAd() {
        if (adData.getAdStatus() && nativeAds != null && nativeAds.size() > 0) {
            // The list may have been reloaded with fewer ads since the index was advanced
            if (ad_index >= nativeAds.size()) {
                ad_index = 0;
            }
            UnifiedNativeAd nativeAd = nativeAds.get(ad_index);
            ad_index++;
            if (ad_index >= nativeAds.size()) {
                ad_index = 0;
            }
            return nativeAd;
        } else {
            return null;
        }
    }

    // Inserts a native ad after every item_per_ad items of the list
    public List<Object> insertNativeAds(List<Object> modelList) {
        // Inserts into modelList in place and returns the same list. For example, with item_per_ad
        // at 5 and 12 items, the first ad goes in at index 5 (size becomes 13). The next index is
        // 11, which is at most 13, so a second ad goes in (size 14). The next index is 17, which
        // is past the size, so insertion stops. The ads end up after the 5th and 10th original
        // items. An index equal to the size appends, so a list of 10 items ends with an ad.
        if (adData.getAdStatus() && nativeAds != null && nativeAds.size() > 0) {
            int index = item_per_ad;

            for (int i = 0; i < modelList.size(); ) {
                if (index <= modelList.size()) {
                    modelList.add(index, getNativeAd());
                }
                // index grows by item_per_ad + 1 to step over the ad just added, while i grows by
                // item_per_ad and so counts only original items.
                index += item_per_ad + 1;
                i += item_per_ad;
            }
            return modelList;
        }
        return modelList;
    }

    /**
     * Exposes the position that getNativeAd will use next.
     */
    public int getAdIndex() {
        return ad_index;
    }

    /**
     * Inflates the layout for size with no parent view, using the SMALL layout for any other
     * value. It then registers each asset view on the UnifiedNativeAdView found by R.id.ad_view,
     * so the SDK knows which child shows which asset. populateNativeAdView calls methods on every
     * one of these views, so each layout needs all of these ids.
     */
    private UnifiedNativeAdView getNativeAdView(AdMobNativeSize size) {
        View view;
        switch (size) {
            case SMALL:
                view = inflater.inflate(R.layout.ad_unified_small, null);
                break;
            case SMALL2:
                view = inflater.inflate(R.layout.ad_unified_small2, null);
                break;
            case SMALL3:
                view = inflater.inflate(R.layout.ad_unified_small3, null);
                break;
            case MEDIUM:
                view = inflater.inflate(R.layout.ad_unified_medium, null);
                break;
            case FULL:
                view = inflater.inflate(R.layout.ad_unified_full, null);
                break;
            case BANNER:
                view = inflater.inflate(R.layout.ad_unified_banner, null);
                break;
            default:
                view = inflater.inflate(R.layout.ad_unified_small, null);
                break;
        }

        UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        return adView;
    }

    /**
     * Fills each asset and hides its view when the ad lacks that asset, then applies per-size
     * rules that hide more. The view must come from getNativeAdView, or have the same assets
     * registered, because each getter result is cast and used directly.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, AdMobNativeSize size) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getMediaContent() == null) {
            adView.getMediaView().setVisibility(View.GONE);
        } else {
            adView.getMediaView().setVisibility(View.VISIBLE);
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The per-size trims run after the generic pass, so they override it. SMALL drops the
        // media. SMALL2 keeps only the headline, body, call to action and icon. BANNER also drops
        // the call to action. MEDIUM and FULL keep whatever the ad supplies.
        switch (size) {
            case SMALL:
                adView.getMediaView().setVisibility(View.GONE);
                break;
            case SMALL2:
                adView.getMediaView().setVisibility(View.GONE);
                adView.getAdvertiserView().setVisibility(View.GONE);
                adView.getStarRatingView().setVisibility(View.GONE);
                adView.getStoreView().setVisibility(View.GONE);
                adView.getPriceView().setVisibility(View.GONE);
                break;
            // SMALL3 hides the media, store and price, then keeps whichever of advertiser and star
            // rating the ad has. The store comes back only when the ad has neither: for example,
            // an ad with a store name but no advertiser or rating shows the store.
            case SMALL3:
                adView.getMediaView().setVisibility(View.GONE);
                adView.getStoreView().setVisibility(View.GONE);
                adView.getPriceView().setVisibility(View.GONE);

                if (nativeAd.getStarRating() == null && nativeAd.getAdvertiser() != null) {
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null && nativeAd.getStarRating() != null) {
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null && nativeAd.getStarRating() == null && nativeAd.getStore() != null) {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                }
                break;
            case BANNER:
                adView.getMediaView().setVisibility(View.GONE);
                adView.getAdvertiserView().setVisibility(View.GONE);
                adView.getStarRatingView().setVisibility(View.GONE);
                adView.getStoreView().setVisibility(View.GONE);
                adView.getPriceView().setVisibility(View.GONE);
                adView.getCallToActionView().setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The ad is attached last, after every asset view has been filled and its visibility set.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Shows the next round-robin native ad in ad_layout. If no ad is available, only the
     * display-failure callback fires and the layout keeps its old content. With ads off, the
     * layout is cleared and StartApp supplies an MREC for MEDIUM, nothing for FULL, and a banner
     * for any other size.
     */
    public void showNativeAd(FrameLayout ad_layout, AdMobNativeSize size) {
        if (adData.getAdStatus()) {
            UnifiedNativeAd nativeAd = getNativeAd();
            if (nativeAd == null) {
                Log.e(TAG, "showNativeAd > nativeAd = null");
                if (mNativeAdListener != null) {
                    mNativeAdListener.onAdFailedToDisplay();
                }
            } else {
                UnifiedNativeAdView adView = getNativeAdView(size);
                populateNativeAdView(nativeAd, adView, size);
                ad_layout.removeAllViews();
                ad_layout.addView(adView);
            }

        } else {
            Log.e(TAG, "showNativeAd > Break Ads!");
            ad_layout.removeAllViews();
            if (mNativeAdListener != null) {
                mNativeAdListener.onAdFailedToDisplay();
            }
            switch (size) {
                case MEDIUM:
                    startApp.showMrecAd(ad_layout);
                    break;
                case FULL:
                    break;
                default:
                    startApp.showBanner(ad_layout);
                    break;
            }
        }
    }

    /**
     * Shows msg as a short Toast on the stored context.
     */
    public void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
