package com.norlanex.freevpn.activity;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start here: the manifest's launcher activity run in Robolectric, its rows printed. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the manifest's launcher activity as the launcher would. */
    static VpnServerListActivity start() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends android.app.Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            return (VpnServerListActivity) org.robolectric.Robolectric.buildActivity(launcher, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What row p of the list shows: its text, its image's drawable name and the signal icon. */
    static String row(VpnServerListActivity activity, int p) {
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(p);
        if (holder instanceof VpnServerListActivity.RecyclerAdapter.AdViewHolder) {
            return "native ad card " + (((VpnServerListActivity.RecyclerAdapter.AdViewHolder) holder).cardView.getVisibility() == View.VISIBLE ? "shown" : "hidden");
        }
        VpnServerListActivity.RecyclerAdapter.RegionViewHolder region = (VpnServerListActivity.RecyclerAdapter.RegionViewHolder) holder;
        return region.regionTitle.getText() + " | " + drawable(region.regionImage) + " | signal " + (region.signalIcon.getVisibility() == View.VISIBLE ? "shown" : "hidden");
    }

    static String drawable(ImageView image) {
        return image.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void printRows() {
        VpnServerListActivity activity = start();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("loader " + (activity.loaderContainer.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", list " + (activity.recyclerView.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        for (int p = 0; p < activity.adapter.getItemCount(); p++) {
            System.out.println(p + ": " + row(activity, p));
        }
    }
}
