/*
 * Keeps a home screen reference for dialog callbacks and adds no behavior of its own to the
 * callback interface.
 */
package app.listener;

import com.selrilia.customer.ui.HomeActivity;
import app.main.base.ui.widget.DialogBuilder;

public class HomeCallback implements DialogBuilder.CallbackListener {

    @SuppressWarnings("FieldCanBeLocal")
    public final HomeActivity activity;

    public HomeCallback(HomeActivity activity) {
        this.activity = activity;
    }
}
