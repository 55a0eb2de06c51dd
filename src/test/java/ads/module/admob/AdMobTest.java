/*
 * Robolectric tests that drive AdMob through its public methods and read the effects from outside.
 * The last entry logged under the Ads tag stands for the last ad request, and AdData records under
 * ADMOB and STARTAPP hold the display, click and reward state. The views placed into layouts show
 * which network and format were used. Static state carries from call to call, such as
 * AdConsent.NON_PERSONALIZED and AdMob's rewarded ad. Loads and callbacks are queued, so tests
 * idle the main looper before they assert.
 */
package ads.module.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.module.admob.helper.AdMobBannerSize;
import ads.module.admob.helper.AdMobNativeSize;
import ads.module.config.helper.AdData;
import ads.module.config.interfaces.MBannerAdListener;
import ads.module.config.interfaces.MInterstitialAdListener;
import ads.module.config.interfaces.MNativeAdListener;
import ads.module.config.interfaces.MRewardedAdListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.search.SearchAdView;
import com.obdetor.pacifyhint.R;
import com.obdetor.pacifyhint.activities.ActivityRecent;
import com.obdetor.pacifyhint.activities.ActivitySplash;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMobTest {

    /**
     * Runs every task queued on the main looper; ad loads and callbacks land only here, so any
     * assertion made before this sees the state from before the load.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Answers the first launch's consent question, then requests an interstitial.
    private static void answerTheConsent(int button) {
        // On a fresh install the splash asks the consent question, and clicking the chosen button
        // saves that answer under AdConsent.
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Drains what the consent listener queued, so that the interstitial request made next is
        // the last one logged.
        idle();
        new AdMob(splash).loadInterstitialAd();
    }

    private static String lastAdRequest() {
        List<ShadowLog.LogItem> requests = ShadowLog.getLogsForTag("Ads");
        // Throws if nothing was logged under Ads, because get(-1) fails on an empty list.
        return requests.get(requests.size() - 1).msg;
    }

    @Test
    public void aNonPersonalisedAnswerPutsNpaOnTheRequestsAndASecondLaunchDoesNotAsk() {
        answerTheConsent(DialogInterface.BUTTON_NEGATIVE);
        // The Non-personalised button saves true, so the logged request has to carry npa=1.
        assertTrue(lastAdRequest().contains("npa=1"));

        // Clearing the static flag shows that the second launch reads it back from the saved
        // preferences and does not keep the old value.
        AdConsent.NON_PERSONALIZED = false;
        Dialog asked = ShadowDialog.getLatestDialog();
        Robolectric.setupActivity(ActivitySplash.class);
        // The answer is saved, so the second launch shows no new dialog and the latest dialog is
        // still the one already answered.
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(AdConsent.NON_PERSONALIZED);
    }

    @Test
    public void aPersonalisedAnswerAsksForNoNpa() {
        answerTheConsent(DialogInterface.BUTTON_POSITIVE);
        // The Personalised button saves false, and the request then carries no npa parameter at
        // all.
        assertFalse(AdConsent.NON_PERSONALIZED);
        assertFalse(lastAdRequest().contains("npa"));
    }

    @Test
    public void afterAClickOnAnAdMobAdItsCallsFallBackToStartApp() {
        ActivityRecent activity = Robolectric.setupActivity(ActivityRecent.class);
        FrameLayout layout = activity.findViewById(R.id.banner_main);
        // Clicking the AdMob banner that ActivityRecent put in banner_main records a click under
        // ADMOB, which turns AdMob off for good.
        layout.getChildAt(0).performClick();
        assertFalse(new AdData(activity, "ADMOB").getAdStatus());

        // The new AdMob reads that status, so each show call below goes to StartApp or shows
        // nothing.
        AdMob adMob = new AdMob(activity);
        idle();
        // Expected mapping: SMART_BANNER and native SMALL3 give a StartApp Banner,
        // MEDIUM_RECTANGLE and native MEDIUM give an Mrec, and WIDE_SKYSCRAPER and native FULL
        // leave the layout empty.
        adMob.showBannerAd(layout, AdMobBannerSize.SMART_BANNER);
        // This compares exact classes rather than using instanceof, so a subclass of Banner would
        // fail here.
        assertSame(Banner.class, layout.getChildAt(0).getClass());
        adMob.showBannerAd(layout, AdMobBannerSize.MEDIUM_RECTANGLE);
        assertTrue(layout.getChildAt(0) instanceof Mrec);
        adMob.showBannerAd(layout, AdMobBannerSize.WIDE_SKYSCRAPER);
        assertEquals(0, layout.getChildCount());
        adMob.showNativeAd(layout, AdMobNativeSize.MEDIUM);
        assertTrue(layout.getChildAt(0) instanceof Mrec);
        adMob.showNativeAd(layout, AdMobNativeSize.FULL);
        assertEquals(0, layout.getChildCount());
        adMob.showNativeAd(layout, AdMobNativeSize.SMALL3);
        assertSame(Banner.class, layout.getChildAt(0).getClass());

        adMob.showInterstitialAd(false);
        adMob.showRewardedAd();
        // The interstitial display and the video completion come through queued callbacks, and
        // both idles drain them before the counts are read.
        idle();
        idle();
        // Only the interstitial counts a display; the rewarded video is checked through its
        // onVideoCompleted log line instead.
        assertEquals(1, new AdData(activity, "STARTAPP").getAdDisplayed());
        assertTrue(ShadowLog.getLogsForTag("STARTAPP").stream().anyMatch(log -> log.msg.contains("onVideoCompleted")));
    }

    @Test
    public void aBannerTakesItsSizeAndReplacesTheLastOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdMob adMob = new AdMob(activity);
        // A one-element array, so the anonymous listener can increment it.
        int[] loaded = {0};
        adMob.setBannerAdListener(new MBannerAdListener() {
            @Override
            public void onAdLoaded() {
                loaded[0]++;
            }

            @Override
            public void onAdFailedToLoad() {
            }
        });
        FrameLayout layout = new FrameLayout(activity);
        adMob.showBannerAd(layout, AdMobBannerSize.MEDIUM_RECTANGLE);
        // A MEDIUM_RECTANGLE view is 250 tall, while SEARCH and SMART_BANNER are 50 tall; each
        // call replaces the child before it.
        assertEquals(250, layout.getChildAt(0).getMinimumHeight());
        adMob.showBannerAd(layout, AdMobBannerSize.SEARCH);
        assertEquals(50, layout.getChildAt(0).getMinimumHeight());
        adMob.showBannerAd(layout, AdMobBannerSize.SMART_BANNER);
        assertEquals(50, layout.getChildAt(0).getMinimumHeight());
        assertEquals(1, layout.getChildCount());
        idle();
        // All three banners load when the looper runs, even though only the last one is still in
        // the layout.
        assertEquals(3, loaded[0]);
    }

    @Test
    public void anInterstitialReloadsOnCloseAndAfter15DisplaysStartAppShowsInstead() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdMob adMob = new AdMob(activity);
        // Drains any work the constructor queued, so the listener set below hears only this test's
        // events.
        idle();
        List<String> heard = new ArrayList<>();
        adMob.setInterstitialAdListener(new MInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onAdFailedToLoad() {
                heard.add("failed to load");
            }

            @Override
            public void onAdClosed() {
                heard.add("closed");
            }

            @Override
            public void onAdFailedToDisplay() {
                heard.add("failed to display");
            }
        });
        AdData startAppData = new AdData(activity, "STARTAPP");
        adMob.loadInterstitialAd();
        // When show is called before the looper runs, the AdMob interstitial has not loaded yet,
        // so StartApp shows instead and counts one display.
        adMob.showInterstitialAd(false);
        idle();
        assertEquals(1, startAppData.getAdDisplayed());

        // Each counted call shows an ad, which brings ADMOB's display count up to the cap of 15.
        for (int i = 0; i < 15; i++) {
            adMob.showInterstitialAd(true);
            idle();
        }
        assertEquals(15, new AdData(activity, "ADMOB").getAdDisplayed());
        // At the cap, AdMob passes this call on to StartApp, which counts its second display.
        adMob.showInterstitialAd(true);
        idle();
        assertEquals(2, startAppData.getAdDisplayed());
        // Tally: one load plus a reload after each of the 15 closes gives 16 loaded, and each of
        // the two StartApp fallbacks reports a failed display; 16 + 15 + 2 = 33, so no load
        // failure was heard.
        assertEquals(16, Collections.frequency(heard, "loaded"));
        assertEquals(15, Collections.frequency(heard, "closed"));
        assertEquals(2, Collections.frequency(heard, "failed to display"));
        assertEquals(33, heard.size());
    }

    @Test
    public void aRewardedAdStoresItsRewardAndAStartAppVideoStandsInWhenNoneIsLoaded() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdMob adMob = new AdMob(activity);
        // The same ADMOB preferences that AdData writes the reward into.
        SharedPreferences saved = activity.getSharedPreferences("ADMOB", Context.MODE_PRIVATE);
        List<Integer> earned = new ArrayList<>();
        adMob.setRewardedAdListener(new MRewardedAdListener() {
            @Override
            public void onRewardedAdLoaded() {
            }

            @Override
            public void onRewardedAdFailedToLoad() {
            }

            @Override
            public void onUserEarnedReward(int amount) {
                earned.add(amount);
                // Also records the saved amount, to show that reward_amount is stored before the
                // listener runs.
                earned.add(saved.getInt("reward_amount", 0));
            }

            @Override
            public void onRewardedAdFailedToDisplay() {
                earned.add(-1);
            }
        });
        adMob.loadRewardedAd();
        // Called before the looper runs, so no rewarded ad is loaded yet; a StartApp video plays
        // and the listener hears a display failure, recorded as -1.
        adMob.showRewardedAd();
        idle();
        assertTrue(ShadowLog.getLogsForTag("STARTAPP").stream().anyMatch(log -> log.msg.contains("onVideoCompleted")));
        // By the time the looper is drained, the loaded ad's reward type has been saved, even
        // though no reward was earned yet.
        assertEquals("coins", saved.getString("reward_type", null));

        adMob.showRewardedAd();
        idle();
        // The second show uses the loaded ad: the listener receives 10 and reads 10 back from
        // reward_amount.
        assertEquals(Arrays.asList(-1, 10, 10), earned);
        // The static rewarded ad is loaded again afterwards, ready for the next show.
        assertTrue(AdMob.rewardedAd.isLoaded());
    }

    @Test
    public void fiveNativeAdsLoadWithOneCallbackAndGoRoundRobinIntoAList() {
        AdMob adMob = new AdMob(Robolectric.setupActivity(Activity.class));
        int[] loaded = {0};
        adMob.setNativeAdListener(new MNativeAdListener() {
            @Override
            public void onNativeAdLoaded() {
                loaded[0]++;
            }

            @Override
            public void onAdFailedToLoad() {
            }

            @Override
            public void onAdFailedToDisplay() {
            }
        });
        adMob.loadNativeAds();
        // Nothing is held until the looper delivers the batch, so no native ad is available yet.
        assertNull(adMob.getNativeAd());
        idle();
        List<UnifiedNativeAd> ads = adMob.getNativeAds();
        assertEquals(5, ads.size());
        // Five ads arrive with a single onNativeAdLoaded call.
        assertEquals(1, loaded[0]);

        // Six calls wrap past the fifth ad: each getNativeAd returns the ad at getAdIndex and
        // moves the index on modulo 5, so index 4 goes back to 0.
        for (int i = 0; i < 6; i++) {
            int index = adMob.getAdIndex();
            assertSame(ads.get(index), adMob.getNativeAd());
            assertEquals((index + 1) % 5, adMob.getAdIndex());
        }

        List<Object> items = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
        // Ten items become twelve, with ads at indices 5 and 11, that is, one ad after each block
        // of five original items (after 0–4, then after 5–9).
        adMob.insertNativeAds(items);
        List<Integer> adPositions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof UnifiedNativeAd) {
                adPositions.add(i);
            }
        }
        assertEquals(Arrays.asList(5, 11), adPositions);
        assertEquals(12, items.size());
    }

    private static String shownAssets(View adView) {
        StringBuilder shown = new StringBuilder();
        // Checks the asset views in this fixed order and joins the names of the visible ones with
        // spaces.
        for (int id : new int[]{R.id.ad_media, R.id.ad_advertiser, R.id.ad_stars, R.id.ad_store, R.id.ad_price, R.id.ad_call_to_action}) {
            if (adView.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.append(adView.getResources().getResourceEntryName(id)).append(' ');
            }
        }
        return shown.toString().trim();
    }

    /**
     * A test ad whose advertiser and star rating may each be null, used to drive SMALL3's choice
     * of detail line.
     */
    private static UnifiedNativeAd nativeAd(String advertiser, Double starRating) {
        return new UnifiedNativeAd("Test ad") {
            @Override
            public String getAdvertiser() {
                return advertiser;
            }

            @Override
            public Double getStarRating() {
                return starRating;
            }
        };
    }

    @Test
    public void eachNativeSizeShowsItsAssetsAndSmall3PicksOneDetailLine() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdMob adMob = new AdMob(activity);
        adMob.loadNativeAds();
        idle();
        FrameLayout layout = new FrameLayout(activity);
        String all = "ad_media ad_advertiser ad_stars ad_store ad_price ad_call_to_action";
        // Indexed by ordinal (SMALL, SMALL2, SMALL3, MEDIUM, FULL, BANNER); only MEDIUM and FULL
        // show media, and BANNER shows none of these assets.
        String[] shown = {"ad_advertiser ad_stars ad_store ad_price ad_call_to_action", "ad_call_to_action", "ad_advertiser ad_stars ad_call_to_action", all, all, ""};
        for (AdMobNativeSize size : AdMobNativeSize.values()) {
            adMob.showNativeAd(layout, size);
            // Each size replaces the view before it, so exactly one child remains.
            assertEquals(1, layout.getChildCount());
            assertEquals(size.name(), shown[size.ordinal()], shownAssets(layout.getChildAt(0)));
        }

        UnifiedNativeAdView adView = (UnifiedNativeAdView) layout.getChildAt(0);
        // SMALL3 shows one detail line: the advertiser if there is one, otherwise the stars if
        // there is a rating, otherwise the store.
        adMob.populateNativeAdView(nativeAd("Advertiser", null), adView, AdMobNativeSize.SMALL3);
        assertEquals("ad_advertiser ad_call_to_action", shownAssets(adView));
        adMob.populateNativeAdView(nativeAd(null, 4.0), adView, AdMobNativeSize.SMALL3);
        assertEquals("ad_stars ad_call_to_action", shownAssets(adView));
        adMob.populateNativeAdView(nativeAd(null, null), adView, AdMobNativeSize.SMALL3);
        assertEquals("ad_store ad_call_to_action", shownAssets(adView));
    }

    @Test
    public void searchAdsTakeOverTheActivity() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout layout = new LinearLayout(activity);
        // The SearchAdView goes into the layout, and the request carries the query string.
        new AdMob(activity).showSearchAds(layout, "calm");
        assertTrue(layout.getChildAt(0) instanceof SearchAdView);
        // The layout becomes the first child of the activity's content frame and takes the place
        // of its earlier view.
        assertSame(layout, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(lastAdRequest().contains("query=calm"));
    }

    @Test
    public void loadAdsLoadsOnlyWhatIsNotHeld() {
        AdMob adMob = new AdMob(Robolectric.setupActivity(Activity.class));
        adMob.loadAds(true, true, true);
        idle();
        // The baseline number of logged requests once everything is loaded.
        int requests = ShadowLog.getLogsForTag("Ads").size();
        adMob.loadAds(true, true, true);
        // Everything is already held, so the second call requests nothing.
        assertEquals(requests, ShadowLog.getLogsForTag("Ads").size());
        // Emptying the native list leaves natives as the only thing missing, which gives exactly
        // one new request, logged with a loadAds prefix.
        adMob.getNativeAds().clear();
        adMob.loadAds(true, true, true);
        assertEquals(requests + 1, ShadowLog.getLogsForTag("Ads").size());
        assertTrue(lastAdRequest().startsWith("loadAds"));
    }

    @Test
    public void showMessageToastsIt() {
        new AdMob(Robolectric.setupActivity(Activity.class)).showMessage("Saved");
        // The message appears as a toast.
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
