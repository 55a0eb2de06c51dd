package ads.module.admob;

import ads.module.config.interfaces.MConsentListener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user once whether ads may be personalised and keeps the answer; AdMob reads
 * NON_PERSONALIZED before every request.
 */
public class AdConsent {
    public static boolean NON_PERSONALIZED = false;
    private Activity activity;
    private SharedPreferences preferences;

    public AdConsent(Activity activity) {
        this.activity = activity;
        preferences = activity.getSharedPreferences("AdConsent", Context.MODE_PRIVATE);
    }

    /**
     * On the first start the dialog asks and the listener runs after the answer; later starts
     * use the saved answer and run the listener at once.
     */
    public void requestConsent(MConsentListener listener) {
        if (preferences.contains("non_personalized")) {
            NON_PERSONALIZED = preferences.getBoolean("non_personalized", false);
            listener.onConsentResult();
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("Ads")
                    .setMessage("May the ads you see be personalised to your interests?")
                    .setCancelable(false)
                    .setPositiveButton("Personalised", (dialog, which) -> saveConsent(false, listener))
                    .setNegativeButton("Non-personalised", (dialog, which) -> saveConsent(true, listener))
                    .show();
        }
    }

    private void saveConsent(boolean nonPersonalized, MConsentListener listener) {
        preferences.edit().putBoolean("non_personalized", nonPersonalized).apply();
        requestConsent(listener);
    }
}
