package unnamed;

import android.app.Activity;

public class BaseActivity extends Activity {

    public final BackPressedDispatcher backPressedDispatcher = new BackPressedDispatcher();

    public FragmentManagerCompat getFragmentManagerCompat() {
        return new FragmentManagerCompat(getFragmentManager());
    }

    public class BackPressedDispatcher {
        public void onBackPressed() {
            // The platform's default back, not the subclass's override that calls this.
            BaseActivity.super.onBackPressed();
        }
    }
}
