/*
 * Launches the app the way the launcher would and reads back what its server list shows. start
 * asks the package manager for the launch intent and builds that activity through Robolectric's
 * full lifecycle. rows first drains the main looper so that queued backend and ad answers have
 * arrived, then describes each adapter position. printRows prints those rows with the loader's and
 * the list's visibility.
 */
package com.norlanex.freevpn.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's start here: the manifest's launcher activity run in Robolectric, its rows printed. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static VpnServerListActivity start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launcher entry, so the tests follow whichever
        // activity the manifest launches; the cast below fails unless that is the server list
        // screen.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (VpnServerListActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    /** Each row as it shows: text, drawable name and signal icon, or the ad card. */
    static List<String> rows(VpnServerListActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int p = 0; p < activity.adapter.getItemCount(); p++) {
            // Only rows that are laid out have a holder, so every position must fit on the screen.
            Object holder = activity.recyclerView.findViewHolderForAdapterPosition(p);
            if (holder instanceof VpnServerListActivity.RecyclerAdapter.AdViewHolder) {
                rows.add("native ad card " + shown(((VpnServerListActivity.RecyclerAdapter.AdViewHolder) holder).cardView));
            } else {
                VpnServerListActivity.RecyclerAdapter.RegionViewHolder row = (VpnServerListActivity.RecyclerAdapter.RegionViewHolder) holder;
                // The shadow keeps the resource id the flag drawable was made from; its entry
                // name, such as "us", is what the row records.
                int flag = shadowOf(row.regionImage.getDrawable()).getCreatedFromResId();
                rows.add(row.regionTitle.getText() + " | " + activity.getResources().getResourceEntryName(flag) + " | signal " + shown(row.signalIcon));
            }
        }
        return rows;
    }

    @Test
    public void printRows() throws ClassNotFoundException {
        VpnServerListActivity activity = start();
        List<String> rows = rows(activity);
        System.out.println("loader " + shown(activity.loaderContainer) + ", list " + shown(activity.recyclerView));
        for (int p = 0; p < rows.size(); p++) {
            System.out.println(p + ": " + rows.get(p));
        }
    }
}
