package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** Stand-in for an AdMob native ad. No ad network is reachable here: every load is "no fill". */
public class AdmobNativeAd {
    public FrameLayout container;
    public AdmobNativeListener listener;

    public AdmobNativeAd(Context context) {
    }

    public void load() {
        Log.i("AdMob", "native ad asked");
        // 3 is AdMob's "no fill" error code.
        AdHandlers.mainHandler.post(() -> this.listener.onFailedToLoad(3));
    }
}
