/*
 * Rewarded ad callbacks; onUserEarnedReward receives the amount of the earned reward.
 */
package ads.module.config.interfaces;

public interface MRewardedAdListener {
    void onRewardedAdLoaded();

    void onRewardedAdFailedToLoad();

    void onUserEarnedReward(int amount);

    void onRewardedAdFailedToDisplay();
}
