package unnamed;

/** Stand-in for the VPN SDK's answer callback. */
public interface ResultCallback<T> {
    void success(T result);

    void failure(VpnSdkException e);
}
