/*
 * Callbacks for a banner load, reporting success or failure with no arguments.
 */
package ads.module.config.interfaces;

public interface MBannerAdListener {
    void onAdLoaded();

    void onAdFailedToLoad();
}
