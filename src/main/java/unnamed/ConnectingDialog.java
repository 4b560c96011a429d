/*
 * Builds the connecting dialog's content: a padded text view naming the country whose code comes
 * in the "country" argument.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlanex.freevpn.R;

import java.util.Locale;

public class ConnectingDialog extends BaseDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView message = new TextView(getActivity());
        message.setPadding(48, 48, 48, 48);
        // An empty language with the code as region makes getDisplayCountry give the country's
        // name, so "DE" shows as "Germany".
        Locale locale = new Locale("", getArguments().getString("country"));
        message.setText(getString(R.string.message_connecting, locale.getDisplayCountry()));
        return message;
    }
}
