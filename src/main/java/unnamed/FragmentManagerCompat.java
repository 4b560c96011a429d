/*
 * Wraps a platform fragment manager, through which dialogs are shown.
 */
package unnamed;

import android.app.FragmentManager;

public class FragmentManagerCompat {
    public final FragmentManager fragmentManager;

    public FragmentManagerCompat(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
