/*
 * Native ad callbacks; the tests hear one load callback for each batch.
 */
package ads.module.config.interfaces;

public interface MNativeAdListener {
    void onNativeAdLoaded();

    void onAdFailedToLoad();

    void onAdFailedToDisplay();
}
