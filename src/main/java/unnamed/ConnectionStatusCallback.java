/*
 * Answers the logged-in check for the server list screen. When not logged in, it logs in and
 * receives the new state again; once logged in, it starts the VPN for the screen's selected
 * country. A login or start failure dismisses the connecting dialog and shows the error on the
 * screen.
 */
package unnamed;

import android.util.Log;

import com.norlanex.freevpn.activity.VpnServerListActivity;

public class ConnectionStatusCallback implements ResultCallback<Boolean> {
    public final VpnServerListActivity activity;

    public ConnectionStatusCallback(VpnServerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Boolean loggedIn) {
        if (!loggedIn) {
            // The login answers the new login state to this callback again.
            VpnSdk.getInstance().getBackend().login(this);
            return;
        }
        final String country = this.activity.selectedCountry;
        VpnSdk.getInstance().startVpn(country, new ResultCallback<Boolean>() {
            @Override
            public void success(Boolean started) {
                Log.i("#####", "VPN started for: " + country);
            }

            @Override
            public void failure(VpnSdkException e) {
                // A start failure takes the same path as a login failure.
                ConnectionStatusCallback.this.failure(e);
            }
        });
    }

    @Override
    public void failure(VpnSdkException e) {
        this.activity.connectingFragment.dismiss();
        this.activity.showVpnError(e);
    }
}
