/*
 * Displays the privacy policy page bundled in the app assets inside a WebView from the
 * fragment_policy layout.
 */
package com.obdetor.pacifyhint.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdetor.pacifyhint.R;

public class PrivacyActivity extends AppCompatActivity {

    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_policy);
        webView = findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/PrivacyPolicy.html");

    }
}
