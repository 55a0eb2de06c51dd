package ads.module.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.module.admob.helper.AdMobBannerSize;
import ads.module.config.helper.AdData;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMobTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Answers the first launch's consent question, then requests an interstitial.
    private static void answerTheConsent(int button) {
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
        new AdMob(splash).loadInterstitialAd();
    }

    private static String lastAdRequest() {
        List<ShadowLog.LogItem> requests = ShadowLog.getLogsForTag("Ads");
        return requests.get(requests.size() - 1).msg;
    }

    @Test
    public void aNonPersonalisedAnswerPutsNpaOnTheRequestsAndASecondLaunchDoesNotAsk() {
        answerTheConsent(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(lastAdRequest().contains("npa=1"));

        AdConsent.NON_PERSONALIZED = false;
        Dialog asked = ShadowDialog.getLatestDialog();
        Robolectric.setupActivity(ActivitySplash.class);
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(AdConsent.NON_PERSONALIZED);
    }

    @Test
    public void aPersonalisedAnswerAsksForNoNpa() {
        answerTheConsent(DialogInterface.BUTTON_POSITIVE);
        assertFalse(AdConsent.NON_PERSONALIZED);
        assertFalse(lastAdRequest().contains("npa"));
    }

    @Test
    public void afterAClickOnAnAdMobAdItsCallsFallBackToStartApp() {
        ActivityRecent activity = Robolectric.setupActivity(ActivityRecent.class);
        FrameLayout layout = activity.findViewById(R.id.banner_main);
        layout.getChildAt(0).performClick();
        assertFalse(new AdData(activity, "ADMOB").getAdStatus());

        AdMob adMob = new AdMob(activity);
        idle();
        adMob.showBannerAd(layout, AdMobBannerSize.SMART_BANNER);
        assertTrue(layout.getChildAt(0) instanceof Banner);
        adMob.showBannerAd(layout, AdMobBannerSize.MEDIUM_RECTANGLE);
        assertTrue(layout.getChildAt(0) instanceof Mrec);

        adMob.showInterstitialAd(false);
        adMob.showRewardedAd();
        idle();
        idle();
        assertEquals(1, new AdData(activity, "STARTAPP").getAdDisplayed());
        assertTrue(ShadowLog.getLogsForTag("STARTAPP").stream().anyMatch(log -> log.msg.contains("onVideoCompleted")));
    }
}
