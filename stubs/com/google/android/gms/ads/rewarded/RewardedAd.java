// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
// served: a load reports onRewardedAdLoaded on the main looper and holds a reward; show() uses
// it up and reports the earned reward, then the close.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private RewardItem rewardItem;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        Log.i("Ads", "loadAd " + adRequest);
        new Handler(Looper.getMainLooper()).post(() -> {
            rewardItem = new RewardItem("coins", 10);
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return rewardItem != null;
    }

    public RewardItem getRewardItem() {
        return rewardItem;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        RewardItem reward = rewardItem;
        rewardItem = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onUserEarnedReward(reward);
            callback.onRewardedAdClosed();
        });
    }
}
