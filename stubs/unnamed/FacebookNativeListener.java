package unnamed;

import com.facebook.ads.AdError;

/** Stand-in for Facebook's native ad listener. */
public interface FacebookNativeListener {
    void onFailedToLoad(AdError adError);

    void onLoaded();
}
