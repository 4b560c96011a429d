package unnamed;

/** Stand-in for AdMob's ad request; the screen asks with no targeting. */
public class AdRequestData {

    public AdRequestData(Builder builder) {
    }

    public static class Builder {
    }
}
