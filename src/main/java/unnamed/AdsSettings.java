package unnamed;

import android.content.Context;

public class AdsSettings {
    private static final AdsSettings instance = new AdsSettings();

    public static AdsSettings getInstance() {
        return instance;
    }

    public boolean isAdsEnabled(Context context) {
        // Ads are on unless the app has saved them off.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("ads_enabled", true);
    }
}
