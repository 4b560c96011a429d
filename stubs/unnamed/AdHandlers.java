package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ad SDKs' main-thread handler, on which their listeners are told. */
public class AdHandlers {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

}
