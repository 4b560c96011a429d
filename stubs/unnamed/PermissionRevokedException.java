package unnamed;

/** Stand-in for the VPN SDK's PermissionRevokedException. */
public class PermissionRevokedException extends VpnSdkException {
    public PermissionRevokedException(String message) {
        super(message);
    }
}
