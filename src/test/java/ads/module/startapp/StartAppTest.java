/*
 * Robolectric tests of StartApp after a splash launch whose consent question is answered
 * Personalised in the @Before step. They read the STARTAPP counts through AdData.
 */
package ads.module.startapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import ads.module.admob.AdMob;
import ads.module.config.helper.AdData;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obdetor.pacifyhint.activities.ActivitySplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    private ActivitySplash splash;
    private AdData startAppData;

    @Before
    public void answerTheSplashsConsent() {
        splash = Robolectric.setupActivity(ActivitySplash.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        startAppData = new AdData(splash, "STARTAPP");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSplashInitialisesStartAppAndShowsItsSplashAd() {
        // StartApp's initialisation logs under the StartAppSDK tag, and exactly one view described
        // as the splash ad sits in the splash window.
        assertFalse(ShadowLog.getLogsForTag("StartAppSDK").isEmpty());
        ArrayList<View> splashAds = new ArrayList<>();
        splash.getWindow().getDecorView().findViewsWithText(splashAds, "StartApp splash ad", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, splashAds.size());
    }

    @Test
    public void anInterstitialIsCountedWhenShownAndNoneShowsAfter15() {
        StartApp startApp = new StartApp(splash);
        startApp.showInterstitialAd(true);
        // the ad is used up until the next one loads: a second call shows and counts nothing
        startApp.showInterstitialAd(false);
        idle();
        assertEquals(1, startAppData.getAdDisplayed());
        // A counted show leaves the counter at 1: the counter goes from 0 to 1, is reset to 0, and
        // is set to 1 again, which never exceeds 1.
        assertEquals(1, startAppData.getAdCounter());

        // Raises the displays straight to the cap of 15, so the next call is refused and the count
        // stays at 15.
        for (int i = 1; i < 15; i++) {
            startAppData.setAdDisplayed();
        }
        startApp.showInterstitialAd(false);
        idle();
        assertEquals(15, startAppData.getAdDisplayed());
    }

    @Test
    public void adMobHandsItsCountAdToStartAppOnceAdMobsCapIsReached() {
        AdData adMobData = new AdData(splash, "ADMOB");
        // ADMOB's count reaches its cap before AdMob is created, so the counted call goes to
        // StartApp, which records both a display and a counter step.
        for (int i = 0; i < 15; i++) {
            adMobData.setAdDisplayed();
        }
        AdMob adMob = new AdMob(splash);
        idle();
        adMob.showInterstitialAd(true);
        idle();
        assertEquals(15, adMobData.getAdDisplayed());
        assertEquals(1, startAppData.getAdDisplayed());
        assertEquals(1, startAppData.getAdCounter());
    }
}
