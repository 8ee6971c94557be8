/*
 * Unbind choice in the bank card menu. It logs the tap, then passes the activity to the activity's
 * static showDeleteDialog, so the dialog is raised from the activity class, not from this
 * callback.
 */
package app.listener;

import base.widget.dialog.sheet.menu.callback.ActionCallback;
import com.selrilia.customer.ui.MineBankCardActivity;
import app.main.common.util.Logger;

public class MineBankCardUnbindCallback implements ActionCallback {

    public final MineBankCardActivity activity;

    public MineBankCardUnbindCallback(MineBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Logger.debug("MineBankCardActivity", "unbind");
        // The activity is passed in explicitly because the helper is static.
        MineBankCardActivity.showDeleteDialog(activity);
    }

}
