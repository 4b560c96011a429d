package unnamed;

/** Stand-in for the VPN SDK's state listener. */
public interface VpnStateObserver {
    void onStateChanged(VpnConnectionState state);

    void onError(VpnSdkException error);
}
