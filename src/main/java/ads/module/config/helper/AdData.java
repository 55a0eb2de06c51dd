package ads.module.config.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One ad network's record, kept in the app's SharedPreferences under the network's TAG so that it
 * outlasts activities and the process. A click disables the network for good.
 */
public class AdData {
    private final SharedPreferences preferences;

    public AdData(Context context, String TAG) {
        preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    // True until an ad of this network was clicked.
    public boolean getAdStatus() {
        return !preferences.getBoolean("ad_clicked", false);
    }

    public void setAdClicked() {
        preferences.edit().putBoolean("ad_clicked", true).apply();
    }

    public int getAdDisplayed() {
        return preferences.getInt("ad_displayed", 0);
    }

    public void setAdDisplayed() {
        preferences.edit().putInt("ad_displayed", getAdDisplayed() + 1).apply();
    }

    public int getAdCounter() {
        return preferences.getInt("ad_counter", 0);
    }

    public void setAdCounter() {
        preferences.edit().putInt("ad_counter", getAdCounter() + 1).apply();
    }

    public void resetAdCounter() {
        preferences.edit().putInt("ad_counter", 0).apply();
    }

    public void setRewardType(String type) {
        preferences.edit().putString("reward_type", type).apply();
    }

    public void setRewardAmount(int amount) {
        preferences.edit().putInt("reward_amount", amount).apply();
    }
}
