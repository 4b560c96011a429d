package unnamed;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;

/** Stand-in for a Facebook native ad. No ad network is reachable here: every load is "no fill". */
public class FacebookNativeAd {
    public NativeAdLayout container;
    public FacebookNativeListener listener;

    public FacebookNativeAd(Context context) {
    }

    public void load() {
        Log.i("Facebook", "native ad asked");
        AdHandlers.mainHandler.post(() -> this.listener.onFailedToLoad(new AdError(1001, "No fill")));
    }
}
