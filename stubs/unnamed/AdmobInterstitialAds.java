package unnamed;

import android.content.Context;
import android.util.Log;

/** Stand-in for the AdMob interstitial; no ad network is reachable here, so none is loaded. */
public class AdmobInterstitialAds {
    private static final AdmobInterstitialAds instance = new AdmobInterstitialAds();

    public static AdmobInterstitialAds getInstance(Context context) {
        return instance;
    }

    public void show() {
        Log.i("AdMob", "interstitial asked to show: none is loaded");
    }
}
