/*
 * Shows the VPN regions fetched from the SDK backend and starts a connection when a row is tapped.
 * onCreate sets up an adaptive banner if ads are enabled, wires the list, and calls loadServers.
 * Its callback fills RecyclerAdapter with the regions plus a leading entry and an ad slot. A row
 * tap records the chosen country, shows a ConnectingDialog, and hands a login check to
 * ConnectionStatusCallback. Between onStart and onStop the activity listens for VPN state; once
 * the state is connecting or connected, it updates the SDK notification, closes itself and shows
 * interstitial ads.
 */
package com.norlanex.freevpn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.sdk.NotificationConfig;
import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.norlanex.freevpn.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AdRequestData;
import unnamed.AdUnitIds;
import unnamed.AdmobInterstitialAds;
import unnamed.AdmobNativeAd;
import unnamed.AdmobNativeListener;
import unnamed.AdsSettings;
import unnamed.BackButtonListener;
import unnamed.BannerAdLoadListener;
import unnamed.BannerAdLoader;
import unnamed.BannerAdView;
import unnamed.BannerSize;
import unnamed.BaseActivity;
import unnamed.ConnectingDialog;
import unnamed.ConnectionStatusCallback;
import unnamed.FacebookInterstitialAds;
import unnamed.FacebookNativeAd;
import unnamed.FacebookNativeListener;
import unnamed.FragmentManagerCompat;
import unnamed.ListDividerDecoration;
import unnamed.NetworkUnavailableException;
import unnamed.PermissionDeniedException;
import unnamed.PermissionRevokedException;
import unnamed.Region;
import unnamed.RegionList;
import unnamed.ResultCallback;
import unnamed.ServerListBannerListener;
import unnamed.TransportException;
import unnamed.VpnConnectionState;
import unnamed.VpnSdk;
import unnamed.VpnSdkException;
import unnamed.VpnStateObserver;

/**
 * Acts as its own VpnStateObserver, so the SDK reports state changes and errors straight to
 * onStateChanged and onError while registered.
 */
public class VpnServerListActivity extends BaseActivity implements VpnStateObserver {

    public RecyclerView recyclerView;
    public FrameLayout bannerAdContainer;
    public LinearLayout admobAdContainer;
    public NativeAdLayout nativeAdContainer;
    public AVLoadingIndicatorView loader;
    public RelativeLayout loaderContainer;
    /**
     * Created once in onCreate and fed later by loadServers, so it starts with no rows.
     */
    public RecyclerAdapter adapter;
    /**
     * Holds the region code of the most recently tapped row and is overwritten on every tap; it
     * stays empty until the first tap.
     */
    public String selectedCountry = "";
    /**
     * Keeps the last ConnectingDialog shown by a row tap, replaced on each new tap.
     */
    public ConnectingDialog connectingFragment;

    @Override
    public void onBackPressed() {
        // Back handling runs first, and only then are both interstitial ads asked to show, so each
        // ad appears over whatever screen the back action leaves.
        backPressedDispatcher.onBackPressed();
        AdmobInterstitialAds.getInstance(this).show();
        FacebookInterstitialAds.getInstance(this).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is hidden while this list is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vpn_server_list);
        bannerAdContainer = findViewById(R.id.lay_banner_ads_container);
        admobAdContainer = findViewById(R.id.adaptive_ad_container_admob);
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        // When ads are off, no banner request is built at all and the container is collapsed
        // instead.
        if (AdsSettings.getInstance().isAdsEnabled(this)) {
            BannerAdLoader bannerLoader = new BannerAdLoader(this);
            bannerLoader.listener = new ServerListBannerListener(this);
            BannerAdView bannerView = new BannerAdView(bannerLoader.activity);
            bannerView.setAdUnitId(AdUnitIds.admobBanner);
            bannerView.setAdListener(new BannerAdLoadListener(bannerLoader, bannerView));
            AdRequestData.Builder requestBuilder = new AdRequestData.Builder();
            AdRequestData request = new AdRequestData(requestBuilder);
            Activity loaderActivity = bannerLoader.activity;
            Display defaultDisplay = loaderActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);
            // Width in dp, truncated rather than rounded: 1080 px at density 2.75 gives 392.7,
            // stored as 392.
            int adWidth = (int) (metrics.widthPixels / metrics.density);
            // Uses the application context's resources when one exists and falls back to the
            // activity's own.
            Resources resources = (loaderActivity.getApplicationContext() != null ? loaderActivity.getApplicationContext() : loaderActivity)
                    .getResources();
            DisplayMetrics displayMetrics;
            int screenHeightDp;
            // Any missing piece (resources, metrics or configuration) leaves the height at -1,
            // which below yields BannerSize.INVALID instead of a computed size.
            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                    && resources.getConfiguration() != null) {
                screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
            } else {
                screenHeightDp = -1;
            }
            // Adaptive banner height: scaled from the width, at most 15% of the screen height and at least 50dp
            BannerSize adSize;
            if (screenHeightDp == -1) {
                adSize = BannerSize.INVALID;
            } else {
                // Caps the banner at 90dp even on tall screens: with a screen height of 851dp, 15%
                // is 128, and the cap brings it down to 90.
                int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
                float scale;
                float baseHeight;
                int height;
                // Wide screens scale a 728x90 shape, mid widths a 468x60 shape, and narrow widths
                // a 320x50 shape; the two gaps between these bands use the fixed heights 81 and
                // 68.
                if (adWidth > 655) {
                    scale = adWidth / 728.0F;
                    baseHeight = 90.0F;
                    height = Math.round(scale * baseHeight);
                } else if (adWidth > 632) {
                    height = 81;
                } else if (adWidth > 526) {
                    scale = adWidth / 468.0F;
                    baseHeight = 60.0F;
                    height = Math.round(scale * baseHeight);
                } else if (adWidth > 432) {
                    height = 68;
                } else {
                    // Phone widths land here. For 392dp the scale is 1.225, so the height is
                    // round(61.25) = 61.
                    scale = adWidth / 320.0F;
                    baseHeight = 50.0F;
                    height = Math.round(scale * baseHeight);
                }
                // Clamps to [50, maxHeight]. With the figures above, max(min(61, 90), 50) = 61, so
                // the banner is 392x61dp.
                int finalHeight = Math.max(Math.min(height, maxHeight), 50);
                adSize = new BannerSize(adWidth, finalHeight);
            }
            // The adaptive flag is set on whichever size was chosen, including INVALID.
            adSize.adaptive = true;
            bannerView.setAdSize(adSize);
            bannerView.loadAd(request);
        } else {
            bannerAdContainer.setVisibility(View.GONE);
        }
        findViewById(R.id.imgBack).setOnClickListener(new BackButtonListener(this));
        this.loader = findViewById(R.id.aviLoader);
        this.loaderContainer = findViewById(R.id.loaderContainer);
        this.recyclerView = findViewById(R.id.rvCountryList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.addItemDecoration(new ListDividerDecoration(this, ListDividerDecoration.VERTICAL));
        this.adapter = new RecyclerAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        // Loading starts only after the adapter is attached, because the success callback writes
        // straight into this.adapter.
        loadServers();
    }

    /**
     * Maps an SDK error to a long toast. Exceptions that are neither VpnSdkException nor
     * PartnerApiException are logged and then dropped without any toast.
     */
    public void showVpnError(Throwable vpnException) {
        String errorMessage;
        Log.e("#####", vpnException.getMessage());
        if (vpnException instanceof NetworkUnavailableException) {
            errorMessage = "Check internet connection";
        } else if (vpnException instanceof VpnSdkException) {
            // The permission and transport subtypes are tested inside the VpnSdkException branch,
            // so they must remain subclasses of it to reach these messages.
            if (vpnException instanceof PermissionRevokedException) {
                errorMessage = "User revoked vpn permissions";
            } else if (vpnException instanceof PermissionDeniedException) {
                errorMessage = "User canceled to grant vpn permissions";
            } else if (vpnException instanceof TransportException) {
                int code = ((TransportException) vpnException).code;
                // Code 181 maps to the lost-connection message and 191 to the traffic message;
                // every other transport code gets the generic transport text.
                errorMessage = code == 181 ? "Connection with vpn server was lost" : code == 191 ? "Client traffic exceeded" : "Error in VPN transport";
            } else {
                errorMessage = "Error in VPN Service";
            }
        } else if (!(vpnException instanceof PartnerApiException)) {
            return;
        } else {
            String content = ((PartnerApiException) vpnException).getContent();
            // Matches the API's content string exactly; any value besides the two listed falls to
            // the generic message.
            switch (content) {
                case "NOT_AUTHORIZED":
                    errorMessage = "User unauthorized";
                    break;
                case "TRAFFIC_EXCEED":
                    errorMessage = "Server unavailable";
                    break;
                default:
                    errorMessage = "Other error. Check PartnerApiException constants";
                    break;
            }
        }
        showToast(errorMessage);
    }

    /**
     * Hides the list behind the loading indicator until the backend answers. Success swaps them
     * back and hands the regions to the adapter; failure shows the error and closes the activity.
     */
    public final void loadServers() {
        this.loaderContainer.setVisibility(View.VISIBLE);
        this.loader.smoothToShow();
        this.recyclerView.setVisibility(View.GONE);
        VpnSdk.getInstance().getBackend().loadCountries(new ResultCallback<RegionList>() {
            @Override
            public void success(RegionList serverListResult) {
                VpnServerListActivity.this.loader.smoothToHide();
                VpnServerListActivity.this.loaderContainer.setVisibility(View.GONE);
                VpnServerListActivity.this.recyclerView.setVisibility(View.VISIBLE);
                // The raw region list is reshaped by setRegions before it is shown, so adapter
                // positions do not match backend indices.
                VpnServerListActivity.this.adapter.setRegions(serverListResult.getRegions());
            }

            @Override
            public void failure(VpnSdkException throwable) {
                VpnServerListActivity.this.showVpnError(throwable);
                Log.e("#####", "loadServers vpnException: " + throwable.getMessage());
                // The activity is finished after the toast is requested, so a failed load leaves
                // the user back on the previous screen with only the message.
                VpnServerListActivity.this.finish();
            }
        });
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches the current state once instead of trusting a passed-in value. Only CONNECTING_VPN
     * and CONNECTED trigger anything; other states and failures are ignored.
     */
    public final void observeVpnState() {
        VpnSdk.getVpnState(new ResultCallback<VpnConnectionState>() {
            @Override
            public void success(VpnConnectionState state) {
                if (state == VpnConnectionState.CONNECTING_VPN || state == VpnConnectionState.CONNECTED) {
                    // The channel is created before the notification is updated because the
                    // notification config names the same channel id, "CHANNEL_ID_ACTIVITY", built
                    // in createNotificationChannel.
                    VpnServerListActivity.this.createNotificationChannel();
                    VpnSdk.updateNotification(NotificationConfig.newBuilder().title(VpnServerListActivity.this.getResources().getString(R.string.app_name)).inConnected(VpnServerListActivity.this.getResources().getString(R.string.app_name), VpnServerListActivity.this.getResources().getString(R.string.message_start_surfing)).smallIconId(R.mipmap.icon).channelId("CHANNEL_ID_ACTIVITY").build());
                    Log.e("#####", "updateView vPNState: " + state.name());
                    // The activity finishes before the interstitials are shown, so the ads appear
                    // as the list closes.
                    VpnServerListActivity.this.finish();
                    AdmobInterstitialAds.getInstance(VpnServerListActivity.this).show();
                    FacebookInterstitialAds.getInstance(VpnServerListActivity.this).show();
                }
            }

            @Override
            public void failure(VpnSdkException throwable) {
            }
        });
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android O onward; on older versions the
        // notification config's channel id is simply not backed by a created channel here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getResources().getString(R.string.app_name);
            String description = getResources().getString(R.string.message_start_surfing);
            // Creating a channel with an existing id again updates it rather than adding a second one.
            NotificationChannel channel = new NotificationChannel("CHANNEL_ID_ACTIVITY", name, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(description);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    @Override
    public void onStateChanged(VpnConnectionState state) {
        observeVpnState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // From here until onStop, state changes arrive in onStateChanged and errors in onError.
        VpnSdk.addVpnStateListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the registration in onStart, so a stopped activity
        // receives no state callbacks and cannot finish itself from the background.
        VpnSdk.removeVpnStateListener(this);
    }

    @Override
    public void onError(VpnSdkException error) {
        showVpnError(error);
    }

    /**
     * Only forwards the callback to the backend's logged-in check; what happens next is decided by
     * the callback passed in, a ConnectionStatusCallback on row tap.
     */
    public final void observeConnectState(ResultCallback<Boolean> callback) {
        VpnSdk.getInstance().getBackend().isLoggedIn(callback);
    }

    /**
     * Two row kinds share one list: position 3 is always typed as an ad row and every other
     * position as a region row, which must agree with where setRegions places the ad entry.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Activity activity;
        /**
         * Null until setRegions runs, which getItemCount treats as an empty list.
         */
        public List<Region> regions;

        public class RegionViewHolder extends RecyclerView.ViewHolder {
            public TextView regionTitle;
            public ImageView signalIcon;

            public RegionViewHolder(View itemView) {
                super(itemView);
                this.regionTitle = itemView.findViewById(R.id.region_title);
                this.regionImage = itemView.findViewById(R.id.region_image);
                this.signalIcon = itemView.findViewById(R.id.ic_signal);
            }

            public ImageView regionImage;

        }

        public RecyclerAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * Builds a list one longer than the input. Index 0 is a new Region with an empty code, and
         * index 3 is the "COUNTRY_ADS" entry; the other indices take the input item one position
         * back. The ad entry appears only when the input has at least three regions, since the
         * loop stops at the input size.
         */
        public void setRegions(List<Region> regionList) {
            this.regions = new ArrayList<>();
            // Position 0 is an empty-code entry and position 3 an ad placeholder
            for (int i = 0; i <= regionList.size(); i++) {
                if (i == 0) {
                    this.regions.add(new Region(""));
                } else if (i == 3) {
                    this.regions.add(new Region("COUNTRY_ADS"));
                } else {
                    this.regions.add(regionList.get(i - 1));
                }
            }
            // The whole list is replaced, so a full refresh is signalled rather than per-item
            // changes.
            notifyDataSetChanged();
            Log.e("#####", "setRegions regions size : " + this.regions.size());
        }

        @Override
        public int getItemCount() {
            List<Region> list = this.regions;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on position, not on the entry at it, so a list shorter than
            // four never produces an ad row.
            return position == 3 ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than 1 inflates a region row, matching the type-2 branch in
            // onBindViewHolder.
            if (viewType != 1) {
                return new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_county_list, parent, false));
            }
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_native_ads, parent, false));
        }

        /**
         * Holds two ad containers, one for AdMob and one for Facebook, inside a card that is
         * hidden when no ad can be shown.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            public final FrameLayout admobAdContainer;
            public final CardView cardView;
            public final NativeAdLayout nativeAdContainer;

            public AdViewHolder(View view) {
                super(view);
                this.cardView = view.findViewById(R.id.cardNativeAds);
                this.admobAdContainer = view.findViewById(R.id.native_ad_container_admob);
                this.nativeAdContainer = view.findViewById(R.id.native_ad_container);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's own type is used rather than recomputing from position, so the cast
            // below always matches the holder that onCreateViewHolder built.
            int viewType = holder.getItemViewType();
            if (viewType == 1) {
                final AdViewHolder adHolder = (AdViewHolder) holder;
                if (AdsSettings.getInstance().isAdsEnabled(this.activity)) {
                    // A new native ad load starts on every bind of the ad row, including rebinds
                    // after scrolling.
                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(this.activity);
                    admobNativeAd.container = adHolder.admobAdContainer;
                    // Falls back to a Facebook native ad when the AdMob one fails
                    admobNativeAd.listener = new AdmobNativeListener() {
                        @Override
                        public void onFailedToLoad(int errorCode) {
                            Log.e("ADTAG", "Admob Native ad failed to load errorCode: " + errorCode);
                            FacebookNativeAd facebookNativeAd = new FacebookNativeAd(RecyclerAdapter.this.activity);
                            facebookNativeAd.container = adHolder.nativeAdContainer;
                            facebookNativeAd.listener = new FacebookNativeListener() {
                                @Override
                                public void onFailedToLoad(AdError adError) {
                                    Log.e("ADTAG", "FB Native ad failed to load: code: " + adError.getErrorCode() + " msg: " + adError.getErrorMessage());
                                    // Hiding the card is the last fallback, reached only when both
                                    // the AdMob and the Facebook loads have failed.
                                    adHolder.cardView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoaded() {
                                    Log.e("ADTAG", "FB Native ad loaded successfully.");
                                }
                            };
                            facebookNativeAd.load();
                        }

                        @Override
                        public void onLoaded() {
                            Log.e("ADTAG", "Admob Native ad loaded successfully.");
                        }
                    };
                    admobNativeAd.load();
                } else {
                    adHolder.cardView.setVisibility(View.GONE);
                }
            } else if (viewType == 2) {
                RegionViewHolder regionHolder = (RegionViewHolder) holder;
                // The entry is captured final for the click listener, so each row's listener keeps
                // the region it was bound with.
                final Region region = this.regions.get(position);
                if (region.getCode() != null) {
                    // A Locale with an empty language and only a country code gives the country
                    // name in the device's display language.
                    final Locale locale = new Locale("", region.getCode());
                    regionHolder.regionTitle.setText(locale.getDisplayCountry());
                    // The flag drawable is looked up by name at runtime as the lower-cased region
                    // code, so each code needs a matching drawable name.
                    regionHolder.regionImage.setImageResource(this.activity.getResources().getIdentifier("drawable/" + region.getCode().toLowerCase(), null, this.activity.getPackageName()));
                } else {
                    regionHolder.regionTitle.setText("unknown(null)");
                    regionHolder.regionImage.setImageResource(R.drawable.ic_select_country);
                }
                // This check runs after the title and image are set, so rows with no servers
                // always show the auto-select text and default icon, and the signal icon is
                // hidden; every other row shows it.
                if (region.getServerCount() == 0) {
                    regionHolder.regionTitle.setText(this.activity.getResources().getString(R.string.placeholder_auto_select));
                    regionHolder.regionImage.setImageResource(R.drawable.ic_defalut);
                    regionHolder.signalIcon.setVisibility(View.GONE);
                } else {
                    regionHolder.signalIcon.setVisibility(View.VISIBLE);
                }
                regionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the country name again from the captured region for the toast,
                        // the same way the title was built during binding.
                        Locale locale = new Locale("", region.getCode());
                        VpnServerListActivity.this.showToast("Connecting " + locale.getDisplayCountry());
                        VpnServerListActivity.this.selectedCountry = region.getCode();
                        VpnServerListActivity activity = VpnServerListActivity.this;
                        FragmentManagerCompat fragmentManager = activity.getFragmentManagerCompat();
                        String country = activity.selectedCountry;
                        ConnectingDialog dialogFragment = new ConnectingDialog();
                        Bundle bundle = new Bundle();
                        // The dialog receives the chosen code under the "country" key, taken from
                        // selectedCountry just set above.
                        bundle.putString("country", country);
                        dialogFragment.putArguments(bundle);
                        activity.connectingFragment = dialogFragment;
                        dialogFragment.showDialog(fragmentManager, "fragment_alert");
                        // Cancelability is set both on the fragment flag and, when its dialog
                        // already exists, on the dialog itself, since the dialog reference may
                        // still be null right after showing.
                        dialogFragment.cancelable = false;
                        Dialog dialog = dialogFragment.dialog;
                        if (dialog != null) {
                            dialog.setCancelable(false);
                        }
                        // The login check runs only after the dialog is up, so its result is
                        // handled by ConnectionStatusCallback while the non-cancelable dialog is
                        // showing.
                        VpnServerListActivity.this.observeConnectState(new ConnectionStatusCallback(VpnServerListActivity.this));
                    }
                });
            }
        }
    }
}
