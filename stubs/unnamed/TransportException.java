package unnamed;

/** Stand-in for the VPN SDK's transport error, with the transport's error code. */
public class TransportException extends VpnSdkException {
    public final int code;

    public TransportException(int code) {
        super("Transport error " + code);
        this.code = code;
    }
}
