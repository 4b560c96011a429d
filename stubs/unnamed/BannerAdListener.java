package unnamed;

/** Stand-in for AdMob's banner ad listener. */
public interface BannerAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);
}
