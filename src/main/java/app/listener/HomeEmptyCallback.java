/*
 * Empty-state callback for the home screen. The activity argument is not stored, and onEmptyAction
 * runs no code.
 */
package app.listener;

import base.widget.dialog.callback.EmptyCallback;
import com.selrilia.customer.ui.HomeActivity;

public class HomeEmptyCallback implements EmptyCallback {

    public HomeEmptyCallback(HomeActivity activity) {

    }

    @Override
    public void onEmptyAction() {

    }

}
