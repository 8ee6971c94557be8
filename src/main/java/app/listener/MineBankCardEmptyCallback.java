/*
 * Empty-state callback for the bank card list screen. It ignores the activity it is given, and its
 * action body is empty.
 */
package app.listener;

import base.widget.dialog.callback.EmptyCallback;
import com.selrilia.customer.ui.MineBankCardActivity;

public class MineBankCardEmptyCallback implements EmptyCallback {

    public MineBankCardEmptyCallback(MineBankCardActivity activity) {

    }

    @Override
    public void onEmptyAction() {

    }

}
