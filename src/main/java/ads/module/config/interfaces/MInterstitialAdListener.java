/*
 * Callbacks across an interstitial's life: loaded, load failure, closed, display failure.
 */
package ads.module.config.interfaces;

public interface MInterstitialAdListener {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdClosed();

    void onAdFailedToDisplay();
}
