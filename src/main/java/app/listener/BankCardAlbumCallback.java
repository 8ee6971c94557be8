/*
 * Album choice in the bank card photo menu. It records a pick source on the activity, then starts
 * the activity's storage permission check.
 */
package app.listener;

import base.widget.dialog.sheet.menu.callback.ActionCallback;
import com.selrilia.customer.ui.BankCardActivity;
import app.main.common.util.Logger;

public class BankCardAlbumCallback implements ActionCallback {

    public final BankCardActivity activity;

    public BankCardAlbumCallback(BankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Logger.debug("BankCardActivity", "onAlbumClick().");
        // The source is set first so it is already stored on the activity when the permission
        // check runs.
        activity.pickSource = 1;
        activity.checkSelfPermission(activity.mPermissionModelsStorage);
    }

}
