/*
 * Pairs an activity with the listener that receives banner load results.
 */
package unnamed;

import android.app.Activity;

public class BannerAdLoader {
    public final Activity activity;
    public ServerListBannerListener listener;

    public BannerAdLoader(Activity activity) {
        this.activity = activity;
    }
}
