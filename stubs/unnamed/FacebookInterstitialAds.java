package unnamed;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook interstitial; no ad network is reachable here, so none is loaded. */
public class FacebookInterstitialAds {
    private static final FacebookInterstitialAds instance = new FacebookInterstitialAds();

    public static FacebookInterstitialAds getInstance(Context context) {
        return instance;
    }

    public void show() {
        Log.i("Facebook", "interstitial asked to show: none is loaded");
    }
}
