package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class BaseDialog extends DialogFragment {
    public boolean cancelable = true;
    public Dialog dialog;

    public void putArguments(Bundle bundle) {
        setArguments(bundle);
    }

    public void showDialog(FragmentManagerCompat fragmentManager, String tag) {
        show(fragmentManager.fragmentManager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag may have been set before the Dialog existed; the fragment applies it to the
        // Dialog it makes.
        setCancelable(this.cancelable);
        this.dialog = super.onCreateDialog(savedInstanceState);
        return this.dialog;
    }
}
