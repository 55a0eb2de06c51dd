package ads.module.config.interfaces;

/**
 * Runs once the user's ad consent is known, asked or saved.
 */
public interface MConsentListener {
    void onConsentResult();
}
