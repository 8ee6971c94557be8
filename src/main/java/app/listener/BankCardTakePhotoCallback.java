/*
 * Runs when the take-photo action is chosen on the bank card screen. It sets pickSource to 0, sets
 * photoPath under the app's private files directory, and then asks the activity to check its
 * camera permissions.
 */
package app.listener;

import base.widget.dialog.sheet.menu.callback.ActionCallback;
import com.selrilia.customer.ui.BankCardActivity;
import app.main.common.util.Logger;
import support.text.StringUtils;

import java.io.File;

public class BankCardTakePhotoCallback implements ActionCallback {

    public final BankCardActivity activity;

    public BankCardTakePhotoCallback(BankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Logger.debug("BankCardActivity", "onTakePhotoClick().");
        activity.pickSource = 0;
        // The parts passed are the files directory, a separator, "tmp_" and ".jpg", with no
        // varying part, so every call yields the same tmp_.jpg path.
        activity.photoPath = StringUtils.concat(new StringBuilder().append(activity.getApplicationContext().getFilesDir().getAbsolutePath()), File.separator, "tmp_", ".jpg");
        activity.checkSelfPermission(activity.mPermissionModelsCamera);
    }

}
