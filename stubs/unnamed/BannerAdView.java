package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** Stand-in for AdMob's banner view. No ad network is reachable here: every load is "no fill". */
public class BannerAdView extends View {
    private String adUnitId;
    private BannerAdListener listener;
    private BannerSize adSize;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequestData request) {
        Log.i("AdMob", "banner asked: " + this.adUnitId + " " + this.adSize);
        // 3 is AdMob's "no fill" error code.
        AdHandlers.mainHandler.post(() -> this.listener.onAdFailedToLoad(3));
    }
}
