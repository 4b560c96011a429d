/*
 * Puts a loaded banner into the screen's AdMob container; on failure it logs the code and hides
 * the banner container.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.norlanex.freevpn.activity.VpnServerListActivity;

public class ServerListBannerListener {
    public final VpnServerListActivity activity;

    public ServerListBannerListener(VpnServerListActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(View bannerView) {
        this.activity.admobAdContainer.addView(bannerView);
    }

    public void onFailedToLoad(int errorCode) {
        Log.e("ADTAG", "Admob banner failed to load errorCode: " + errorCode);
        // The outer banner container is hidden, not the AdMob container that takes loaded banners.
        this.activity.bannerAdContainer.setVisibility(View.GONE);
    }
}
