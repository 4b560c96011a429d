package unnamed;

/** Stand-in for the VPN SDK's region: a country code and its server count. */
public class Region {
    private final String code;
    private final int serverCount;

    public Region(String code) {
        this(code, 0);
    }

    public Region(String code, int serverCount) {
        this.code = code;
        this.serverCount = serverCount;
    }

    public String getCode() {
        return this.code;
    }

    public int getServerCount() {
        return this.serverCount;
    }
}
