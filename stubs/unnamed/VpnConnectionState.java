package unnamed;

/** Stand-in for the VPN SDK's connection states. */
public enum VpnConnectionState {
    IDLE, CONNECTING_VPN, CONNECTED
}
