package unnamed;

/** Stand-in for the VPN SDK's PermissionDeniedException. */
public class PermissionDeniedException extends VpnSdkException {
    public PermissionDeniedException(String message) {
        super(message);
    }
}
