package unnamed;

import android.util.Log;

import com.anchorfree.sdk.NotificationConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VPN SDK. A VPN tunnel needs a device, so none is made: the start only moves the
 * state and tells the listeners. The partner backend is {@link Backend}.
 */
public class VpnSdk {
    private static final VpnSdk instance = new VpnSdk();
    private static final List<VpnStateObserver> listeners = new ArrayList<>();
    private static VpnConnectionState state = VpnConnectionState.IDLE;
    private final Backend backend = new Backend();

    public static VpnSdk getInstance() {
        return instance;
    }

    public Backend getBackend() {
        return this.backend;
    }

    public static void getVpnState(ResultCallback<VpnConnectionState> callback) {
        callback.success(state);
    }

    public static void addVpnStateListener(VpnStateObserver listener) {
        listeners.add(listener);
    }

    public static void removeVpnStateListener(VpnStateObserver listener) {
        listeners.remove(listener);
    }

    public static void updateNotification(NotificationConfig config) {
        // No VPN service runs here to show it.
        Log.i("VpnSdk", "notification: " + config);
    }

    /** Starts the VPN through the backend's servers; the empty code takes any server. */
    public void startVpn(String country, ResultCallback<Boolean> callback) {
        this.backend.answer(callback, () -> {
            try {
                this.backend.readRegions();
            } catch (VpnSdkException e) {
                for (VpnStateObserver listener : new ArrayList<>(listeners)) {
                    listener.onError(e);
                }
                throw e;
            }
            Log.i("VpnSdk", "start VPN: " + (country.isEmpty() ? "any server" : country));
            setState(VpnConnectionState.CONNECTING_VPN);
            setState(VpnConnectionState.CONNECTED);
            return true;
        });
    }

    private static void setState(VpnConnectionState newState) {
        state = newState;
        for (VpnStateObserver listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(newState);
        }
    }
}
