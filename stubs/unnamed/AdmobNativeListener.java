package unnamed;

/** Stand-in for AdMob's native ad listener. */
public interface AdmobNativeListener {
    void onFailedToLoad(int errorCode);

    void onLoaded();
}
