/*
 * Relays a banner's load result to whatever listener the loader holds when the event arrives: the
 * banner view itself on success, the error code on failure.
 */
package unnamed;

public class BannerAdLoadListener implements BannerAdListener {
    public final BannerAdLoader loader;
    public final BannerAdView bannerView;

    public BannerAdLoadListener(BannerAdLoader loader, BannerAdView bannerView) {
        this.loader = loader;
        this.bannerView = bannerView;
    }

    @Override
    public void onAdLoaded() {
        this.loader.listener.onLoaded(this.bannerView);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.loader.listener.onFailedToLoad(errorCode);
    }
}
