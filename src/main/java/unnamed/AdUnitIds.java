package unnamed;

public class AdUnitIds {
    // AdMob's published test banner unit.
    public static final String admobBanner = "ca-app-pub-3940256099942544/6300978111";
}
