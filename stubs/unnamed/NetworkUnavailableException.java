package unnamed;

/** Stand-in for the VPN SDK's NetworkUnavailableException. */
public class NetworkUnavailableException extends VpnSdkException {
    public NetworkUnavailableException(String message) {
        super(message);
    }
}
