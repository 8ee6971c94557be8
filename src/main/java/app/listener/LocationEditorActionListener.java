/*
 * Closes the soft keyboard when the search key is pressed in LocationActivity's searchInput; it
 * starts no search itself.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selrilia.customer.ui.LocationActivity;

import app.main.customer.util.FileUtils;

public class LocationEditorActionListener implements TextView.OnEditorActionListener{
    public final LocationActivity activity;

    public LocationEditorActionListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes only the search action; other actions return false for default
        // handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            FileUtils.hideSoftInput(activity, activity.searchInput);
            return true;
        }
        return false;
    }
}
