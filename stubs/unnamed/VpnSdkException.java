package unnamed;

/** Stand-in for the VPN SDK's base exception. */
public class VpnSdkException extends Exception {
    public VpnSdkException(String message) {
        super(message);
    }
}
