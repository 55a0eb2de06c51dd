/*
 * Robolectric tests of the app's screens: the menu buttons, ActivityRecent's WebView of bundled
 * pages with its banner, the per-page interstitials, the rate prompt, back presses and the exit
 * dialog, and the application's shared interstitial. Before each test, static counters that
 * outlive any one activity are reset, and an AdMob interstitial is loaded. Taps are simulated
 * through the WebView client's shouldOverrideUrlLoading, and the URL is loaded only when the
 * client declines it.
 */
package com.obdetor.pacifyhint.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.module.admob.AdMob;
import ads.module.config.helper.AdData;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obdetor.pacifyhint.Config;
import com.obdetor.pacifyhint.NewsApplication;
import com.obdetor.pacifyhint.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String MENU = "file:///android_asset/contents/menu.html";
    private ActivityRecent contents;
    private WebView web;

    @Before
    public void openTheContents() {
        // These static fields keep their values across tests in the same JVM, so each test sets
        // them back to their starting values.
        ActivityRecent.hitungRate = 0;
        ActivityRecent.belumTampilRate = true;
        Config.hitungBackStartApp = 0;
        contents = Robolectric.setupActivity(ActivityRecent.class);
        web = contents.findViewById(R.id.web);
        // as the splash does, so that AdMob has an interstitial to show
        new AdMob(contents).loadInterstitialAd();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws IOException when the path is not bundled, which lets a test check that a page exists.
     */
    private String asset(String path) throws IOException {
        try (InputStream in = contents.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // What the WebView does when a link is tapped.
    private void tap(String url) {
        // A true result means the client handled the URL itself, so the WebView must not load it.
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
        idle();
    }

    private List<String> menuLinks() throws IOException {
        List<String> links = new ArrayList<>();
        // Collects every href value in the bundled menu, in page order.
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(asset("contents/menu.html"));
        while (href.find()) {
            links.add(href.group(1));
        }
        return links;
    }

    /**
     * Clicks a button on the latest dialog and drains the looper so that the click handler's
     * effects land.
     */
    private void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void theMenuButtonsOpenTheContentsAndThePrivacyPolicy() throws IOException {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.btn_contents).performClick();
        assertEquals(ActivityRecent.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btn_privacy).performClick();
        Intent privacy = shadowOf(menu).getNextStartedActivity();
        // Builds PrivacyActivity from the Intent the menu started, just as the system would launch
        // it.
        WebView policy = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get().findViewById(R.id.webview);
        assertEquals("file:///android_asset/PrivacyPolicy.html", policy.getUrl());
        String text = asset("PrivacyPolicy.html");
        assertTrue(text.contains("AdMob") && text.contains("StartApp"));
    }

    @Test
    public void theContentsOpenTheMenuUnderABannerAndEachPageShowsACountedInterstitial() {
        assertEquals(MENU, web.getUrl());
        assertTrue(((FrameLayout) contents.findViewById(R.id.banner_main)).getChildAt(0) instanceof AdView);
        // Tapping the menu itself shows no interstitial; the first page shows one, counted once in
        // both ADMOB's displays and its counter.
        tap(MENU);
        AdData adMobData = new AdData(contents, "ADMOB");
        assertEquals(0, adMobData.getAdDisplayed());
        tap("file:///android_asset/contents/page1.html");
        assertEquals(1, adMobData.getAdDisplayed());
        assertEquals(1, adMobData.getAdCounter());
    }

    @Test
    public void theRatePromptShowsOnTheThirdPageOnlyAndRateOpensTheStore() throws IOException {
        List<String> links = menuLinks();
        assertTrue(links.size() >= 3);
        // None of the first three pages finds a dialog before its tap, and the third tap raises
        // the rate prompt.
        for (String link : links.subList(0, 3)) {
            assertNull(ShadowDialog.getLatestDialog());
            // each linked page is bundled
            asset(link.replace("file:///android_asset/", ""));
            tap(link);
        }
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        // Rate opens the app's listing through a market link.
        assertEquals(Uri.parse("market://details?id=com.obdetor.pacifyhint"), shadowOf(contents).getNextStartedActivity().getData());
        // After the prompt has been answered, later pages never show it again, so the latest
        // dialog stays the same.
        for (String link : links.subList(0, 3)) {
            tap(link);
        }
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheWebStoreWhereNothingHandlesMarketLinks() {
        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=com.obdetor.pacifyhint");
        // Only the web store URL resolves, and checkActivities makes starts of unresolved intents
        // fail, so Rate has to fall back from the market link.
        shadowOf(contents.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), new ResolveInfo());
        shadowOf(contents.getApplication()).checkActivities(true);
        // Starting the count at 2 makes the next page the third one, which raises the prompt.
        ActivityRecent.hitungRate = 2;
        tap("file:///android_asset/contents/page3.html");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(store, shadowOf(contents).getNextStartedActivity().getData());
    }

    @Test
    public void backAwayFromTheMenuShowsAStartAppInterstitialOnPresses1And4() {
        AdData startAppData = new AdData(contents, "STARTAPP");
        // Each back press from a page returns the WebView to the menu; the StartApp display counts
        // read 1, 1, 1, 2, so its interstitial shows on the first and fourth press, counting from
        // Config.hitungBackStartApp = 0.
        int[] displayed = new int[4];
        for (int i = 0; i < 4; i++) {
            web.loadUrl("file:///android_asset/contents/page1.html");
            contents.onBackPressed();
            idle();
            assertEquals(MENU, web.getUrl());
            displayed[i] = startAppData.getAdDisplayed();
        }
        assertEquals("[1, 1, 1, 2]", Arrays.toString(displayed));
    }

    @Test
    public void backOnTheMenuAsksToExitAndOnlyYesFinishes() {
        contents.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // No dismisses the dialog and keeps the activity open; the next back press builds a new
        // dialog, and Yes finishes the activity.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(contents.isFinishing());
        contents.onBackPressed();
        assertNotSame(exit, ShadowDialog.getLatestDialog());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(contents.isFinishing());
    }

    @Test
    public void theAppWideInterstitialIsMadeAndLoadedOnFirstCall() {
        NewsApplication app = (NewsApplication) contents.getApplication();
        // The first call creates the interstitial and starts loading it, idle completes the load,
        // and later calls return the same instance.
        InterstitialAd interstitialAd = app.getInterstitialAd();
        idle();
        assertTrue(interstitialAd.isLoaded());
        assertSame(interstitialAd, app.getInterstitialAd());
    }
}
