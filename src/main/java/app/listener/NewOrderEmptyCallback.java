/*
 * Empty-state callback for the new order screen. It keeps no activity reference and runs no code
 * when triggered.
 */
package app.listener;

import base.widget.dialog.callback.EmptyCallback;
import com.selrilia.customer.ui.NewOrderActivity;

public class NewOrderEmptyCallback implements EmptyCallback {

    public NewOrderEmptyCallback(NewOrderActivity activity) {

    }

    @Override
    public void onEmptyAction() {

    }

}
