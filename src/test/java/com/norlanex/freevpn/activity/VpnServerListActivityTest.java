/*
 * Robolectric tests for the server list screen against a file-driven backend, a VPN SDK that only
 * moves its state, and ad loaders that log each request and answer no fill on the main looper.
 * Each test launches the screen through AppStart, drives it with taps, key events or direct calls,
 * idles the looper, then checks visibility, toasts and log lines. The vpn.backend.data property
 * switches the backend's data file to one that cannot be read. Login state and state listeners are
 * static, so they carry over between screens within a test.
 */
package com.norlanex.freevpn.activity;

import static com.norlanex.freevpn.activity.AppStart.rows;
import static com.norlanex.freevpn.activity.AppStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.norlanex.freevpn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AdUnitIds;
import unnamed.BannerAdLoadListener;
import unnamed.BannerAdLoader;
import unnamed.BannerAdView;
import unnamed.NetworkUnavailableException;
import unnamed.PermissionDeniedException;
import unnamed.PermissionRevokedException;
import unnamed.Region;
import unnamed.ServerListBannerListener;
import unnamed.TransportException;
import unnamed.VpnSdkException;

@RunWith(RobolectricTestRunner.class)
public class VpnServerListActivityTest {

    @After
    public void restoreBackend() {
        // Without this, a test that points the backend at the missing file would leave later tests
        // with an unreachable backend.
        System.clearProperty("vpn.backend.data");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ShadowLog keeps every message of the test across all tags, so counts here are cumulative.
     */
    private static List<String> logs(String start) {
        return ShadowLog.getLogs().stream().map(log -> log.msg).filter(m -> m.startsWith(start)).collect(Collectors.toList());
    }

    /**
     * Clicking the item view runs the row's click listener as a tap would; the row must already be
     * laid out.
     */
    private static void tapRow(VpnServerListActivity activity, int position) {
        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void launcherShowsBackendCountriesWithAutoSelectAndAdRows() throws Exception {
        VpnServerListActivity activity = start();
        // Seven rows: auto-select first without a signal icon, then the data file's five countries
        // with flags named by their codes, and the ad row at position 3, hidden because native ads
        // never fill.
        assertEquals(Arrays.asList("Auto select (fastest server) | ic_defalut | signal hidden", "United States | us | signal shown",
                "Germany | de | signal shown", "native ad card hidden", "France | fr | signal shown",
                "Netherlands | nl | signal shown", "Japan | jp | signal shown"), rows(activity));
        assertEquals(View.GONE, activity.loaderContainer.getVisibility());
        assertEquals(View.GONE, activity.loader.getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());

        // A region without a code gets the "unknown(null)" title and the generic country image; it
        // sits at index 1 because auto-select stays first.
        activity.adapter.setRegions(Arrays.asList(new Region(null, 4)));
        assertEquals("unknown(null) | ic_select_country | signal shown", rows(activity).get(1));
    }

    @Test
    public void unreachableBackendShowsErrorAndCloses() throws Exception {
        // An unreadable file makes every backend answer fail with NetworkUnavailableException.
        System.setProperty("vpn.backend.data", "missing-regions.txt");
        VpnServerListActivity activity = start();
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnCountryConnectsThroughNonCancelableDialogAndCloses() throws Exception {
        VpnServerListActivity activity = start();
        // Position 2 is Germany, after auto-select and United States.
        tapRow(activity, 2);
        assertEquals("Connecting Germany", ShadowToast.getTextOfLatestToast());
        assertEquals("DE", activity.connectingFragment.getArguments().getString("country"));
        // Runs only one queued task, enough for the dialog to be created, and leaves the rest for
        // idle() below.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog dialog = activity.connectingFragment.dialog;
        assertEquals("Connecting Germany", ((TextView) activity.connectingFragment.getView()).getText().toString());
        // Back does not close the connecting dialog, because it is not cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        idle();
        assertTrue(activity.isFinishing());
        // The screen starts logged out, so the check leads to exactly one login before the start.
        assertEquals(Arrays.asList("login"), logs("login"));
        assertEquals(Arrays.asList("start VPN: DE"), logs("start VPN"));
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("CHANNEL_ID_ACTIVITY"));
        // The notification log line carries the config's five fields joined by "|".
        assertTrue(logs("notification").contains("notification: Free VPN|Free VPN|Connected. Start surfing.|" + R.mipmap.icon + "|CHANNEL_ID_ACTIVITY"));
        assertFalse(logs("interstitial asked").isEmpty());

        // Logged in now: the auto-select row connects to any server without a second login. A
        // stopped screen no longer hears the VPN's state.
        VpnServerListActivity stopped = Robolectric.buildActivity(VpnServerListActivity.class).setup().stop().get();
        VpnServerListActivity second = start();
        // Row 0 is auto-select, which starts with the empty code; the start logs that as "any
        // server".
        tapRow(second, 0);
        idle();
        assertTrue(second.isFinishing());
        // Still one login, because the backend keeps its logged-in flag.
        assertEquals(Arrays.asList("login"), logs("login"));
        assertEquals(Arrays.asList("start VPN: DE", "start VPN: any server"), logs("start VPN"));
        assertFalse(stopped.isFinishing());
    }

    @Test
    public void connectFailureClosesDialogAndKeepsScreen() throws Exception {
        VpnServerListActivity activity = start();
        // The property is set after the screen has loaded, so only the connect's backend calls
        // fail.
        System.setProperty("vpn.backend.data", "missing-regions.txt");
        tapRow(activity, 2);
        idle();
        assertFalse(activity.connectingFragment.dialog.isShowing());
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * The back arrow finishes the screen and asks both the AdMob and the Facebook interstitial,
     * giving two log lines.
     */
    @Test
    public void backArrowAndSystemBackCloseAndAskBothInterstitials() throws Exception {
        VpnServerListActivity activity = start();
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, logs("interstitial asked").size());

        VpnServerListActivity second = start();
        // Android tracks the key down and handles back on the key up; the log count is cumulative,
        // so two more lines make four.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(second.isFinishing());
        assertEquals(4, logs("interstitial asked").size());
    }

    @Test
    public void vpnErrorsShowTheirMessages() throws Exception {
        VpnServerListActivity activity = start();
        // Each case pairs an error with the toast it should give; transport codes 181 and 191 have
        // their own messages, and any other code gets the general one.
        Object[][] cases = {
                {new NetworkUnavailableException("offline"), "Check internet connection"},
                {new PermissionRevokedException("revoked"), "User revoked vpn permissions"},
                {new PermissionDeniedException("denied"), "User canceled to grant vpn permissions"},
                {new TransportException(181), "Connection with vpn server was lost"},
                {new TransportException(191), "Client traffic exceeded"},
                {new TransportException(1), "Error in VPN transport"},
                {new VpnSdkException("other"), "Error in VPN Service"},
                {new PartnerApiException("NOT_AUTHORIZED"), "User unauthorized"},
                {new PartnerApiException("TRAFFIC_EXCEED"), "Server unavailable"},
                {new PartnerApiException("OTHER"), "Other error. Check PartnerApiException constants"},
        };
        for (Object[] c : cases) {
            // SDK errors enter through the state listener's onError; the partner API error is not
            // a VpnSdkException and goes straight to showVpnError.
            if (c[0] instanceof VpnSdkException) {
                activity.onError((VpnSdkException) c[0]);
            } else {
                activity.showVpnError((Throwable) c[0]);
            }
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // An error of no known kind shows no toast, so the count must stay the same.
        int shown = ShadowToast.shownToastCount();
        activity.showVpnError(new IllegalStateException("not a VPN error"));
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void bannerIsAskedAtAdaptiveSizeAndHiddenOnNoFill() throws Exception {
        // A 360dp-wide portrait screen asks for a 360x56 adaptive banner; the no-fill answer then
        // hides the container.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        VpnServerListActivity activity = start();
        assertEquals(Arrays.asList("banner asked: " + AdUnitIds.admobBanner + " 360x56 adaptive"), logs("banner"));
        idle();
        assertEquals(View.GONE, activity.bannerAdContainer.getVisibility());

        RuntimeEnvironment.setQualifiers("w800dp-h360dp-land");
        start();
        // An 800dp-wide landscape screen asks for 800x54; the log already holds the first request,
        // hence contains.
        assertTrue(logs("banner").contains("banner asked: " + AdUnitIds.admobBanner + " 800x54 adaptive"));

        // A banner that loads goes into the AdMob container.
        BannerAdLoader loader = new BannerAdLoader(activity);
        loader.listener = new ServerListBannerListener(activity);
        BannerAdView banner = new BannerAdView(activity);
        new BannerAdLoadListener(loader, banner).onAdLoaded();
        assertEquals(banner, activity.admobAdContainer.getChildAt(0));
    }

    @Test
    public void nativeAdRowFallsBackToFacebookThenHidesCard() throws Exception {
        VpnServerListActivity activity = start();
        idle();
        // AdMob's no fill makes the row try Facebook, and Facebook's no fill hides the card.
        assertEquals(Arrays.asList("Admob Native ad failed to load errorCode: 3"), logs("Admob Native"));
        assertEquals(Arrays.asList("FB Native ad failed to load: code: 1001 msg: No fill"), logs("FB Native"));
        assertEquals("native ad card hidden", rows(activity).get(3));
    }

    @Test
    public void adsDisabledHideBannerAndNativeCardWithoutAsking() throws Exception {
        // commit writes synchronously, so the screen reads ads as off at launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("ads_enabled", false).commit();
        VpnServerListActivity activity = start();
        assertEquals(View.GONE, activity.bannerAdContainer.getVisibility());
        assertEquals("native ad card hidden", rows(activity).get(3));
        // No AdMob or Facebook log line means neither network was asked for any ad.
        assertTrue(ShadowLog.getLogsForTag("AdMob").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Facebook").isEmpty());
    }
}
