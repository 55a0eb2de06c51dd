/*
 * Shows the menu screen: a medium native ad in the native_ad frame, and two buttons, one opening
 * ActivityRecent and one opening PrivacyActivity.
 */
package com.obdetor.pacifyhint.activities;

import ads.module.admob.AdMob;
import ads.module.admob.helper.AdMobNativeSize;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obdetor.pacifyhint.R;

/**
 * Opens the bundled contents and the privacy page, under one of the native ads the splash loaded.
 */
public class MenuActivity extends AppCompatActivity {

    AdMob adMob;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adMob = new AdMob(this);

        setContentView(R.layout.activity_menu);

        // Comes after setContentView, because native_ad must already be in the inflated layout for
        // findViewById to return it.
        adMob.showNativeAd(findViewById(R.id.native_ad), AdMobNativeSize.MEDIUM);

        findViewById(R.id.btn_contents).setOnClickListener(v -> startActivity(new Intent(this, ActivityRecent.class)));
        findViewById(R.id.btn_privacy).setOnClickListener(v -> startActivity(new Intent(this, PrivacyActivity.class)));
    }
}
