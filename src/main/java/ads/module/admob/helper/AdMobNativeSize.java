/*
 * Layout choices for a native ad, each showing its own set of assets.
 */
package ads.module.admob.helper;

public enum AdMobNativeSize {
    SMALL, SMALL2, SMALL3, MEDIUM, FULL, BANNER
}
