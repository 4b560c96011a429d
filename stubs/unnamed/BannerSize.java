package unnamed;

/** Stand-in for AdMob's banner size, in dp. */
public class BannerSize {
    public static final BannerSize INVALID = new BannerSize(0, 0);
    public final int width;
    public final int height;
    public boolean adaptive;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height + (this.adaptive ? " adaptive" : "");
    }
}
