/*
 * Closes the soft keyboard when the search key is pressed in SelectAddressMapActivity's search
 * box; no search starts here.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selrilia.customer.ui.SelectAddressMapActivity;

import app.main.customer.util.FileUtils;

public class AddressEditorActionListener implements TextView.OnEditorActionListener {
    public final SelectAddressMapActivity activity;

    public AddressEditorActionListener(SelectAddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // True consumes the search action; other actions return false so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            FileUtils.hideSoftInput(activity, activity.searchEditText);
            return true;
        }
        return false;
    }
}
