/*
 * Shows bundled HTML pages in a WebView, starting from an asset menu page, with an AdMob banner at
 * the bottom. Each link to a content page other than the menu shows an AdMob interstitial and may
 * raise a one-time rate prompt decided by bolehTampilRate. Back returns to the menu and shows a
 * StartApp interstitial at intervals counted in Config; back on the menu asks whether to exit. The
 * rate counters and the Config counter are static, so they outlive this activity.
 */
package com.obdetor.pacifyhint.activities;

import ads.module.admob.AdMob;
import ads.module.admob.helper.AdMobBannerSize;
import ads.module.startapp.StartApp;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obdetor.pacifyhint.Config;
import com.obdetor.pacifyhint.R;

public class ActivityRecent extends AppCompatActivity {

    FrameLayout adLayout;
    AdMob adMob;
    StartApp startApp;
    private WebView web;
    /**
     * Serves as the first page and as the test for being on the menu, both in link handling and in
     * onBackPressed.
     */
    private final String homeUrl = "file:///android_asset/contents/menu.html";
    /**
     * Static, so once the rate dialog has appeared it stays suppressed for the rest of the
     * process, even for new instances.
     */
    public static boolean belumTampilRate = true;
    public static int hitungRate = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startApp = new StartApp(this);
        adMob = new AdMob(this);

        setContentView(R.layout.activity_recent);

        adLayout = findViewById(R.id.banner_main);
        adMob.showBannerAd(adLayout, AdMobBannerSize.SMART_BANNER);

        init_webview();

        if (Config.ENABLE_RTL_MODE){
            Log.d("MainActivity", "Working in RTL MODE, RTL Mode is Enabled");
        } else {
            Log.d("MainActivity", "Working in Normal Mode, RTL Mode is Disabled");
        }
    }

    public void init_webview(){

        web = findViewById(R.id.web);
        web.setVisibility(View.VISIBLE);
        WebSettings settings = web.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        web.setWebViewClient(wvc);
        web.loadUrl(homeUrl);
    }

    WebViewClient wvc = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.e("shouldOverrideUrl", "pass");

            // Only URLs containing "contents" count, and the menu page is excluded, so each opened
            // article shows the interstitial.
            if (url.contains("contents")){
                if(!url.equals(homeUrl)) {
                    adMob.showInterstitialAd(true);
                    if (bolehTampilRate()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityRecent.this);
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setTitle("PLEASE HELP!!!");
                        builder.setMessage("Kami telah menghabiskan banyak waktu untuk membuat app ini, maukah anda meluangkan waktu sejenak dan memberi RATE 5 di Play Store?");
                        builder.setNegativeButton("Cancel", (dialog, which) -> {
                            // Do nothing
                        });
                        builder.setPositiveButton("Rate", (dialog, which) -> {
                            String appPackageName = getPackageName();
                            // The market: scheme opens the Play Store app; if nothing handles it,
                            // the same listing opens as a web URL.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        });
                        builder.create().show();
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        // The default implementation of this overload passes the request URL to the String
        // overload above, so link handling still runs there.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("shouldOverrideUrl", "pass");
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * Counts every call and returns true only when the count is a multiple of the counter_rate
     * resource and the dialog has not been shown. With counter_rate 3, calls 1 and 2 return false,
     * call 3 true, call 6 false. A non-numeric resource throws NumberFormatException; zero throws
     * ArithmeticException.
     */
    public boolean bolehTampilRate(){
        hitungRate++;
        if(hitungRate % Integer.parseInt(getString(R.string.counter_rate)) != 0){
            return false;
        }
        if(belumTampilRate){
            belumTampilRate = false;
            return true;
        }
        return false;
    }

    public void dialogExit() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Exit?").setMessage("Do you want to exit ?");
        dialog.setCancelable(true);
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        }).setNegativeButton("Later", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        if (!web.getUrl().equals(homeUrl)) {
            web.loadUrl(homeUrl);
            // The counter is tested before it is incremented, so the first back press shows the
            // ad; with counter_back_startapp 2, presses 1, 3 and 5 show it.
            if (Config.hitungBackStartApp % Integer.parseInt(getString(R.string.counter_back_startapp)) == 0){
                startApp.showInterstitialAd(false);
            }
            Config.hitungBackStartApp++;
        } else {
            dialogExit();
        }
    }

}
