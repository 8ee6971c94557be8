/*
 * Handles the take-photo choice in a photo popup on the new order screen for the upload slot given
 * by position. It records a pending action of 0, stores the slot as the pending upload type and
 * sets a temporary .jpg path in the app's files directory. It then starts the camera permission
 * check, so all three values are set before that check runs.
 */
package app.listener;

import com.selrilia.customer.ui.NewOrderActivity;
import support.text.StringUtils;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import app.main.common.util.Logger;

import java.io.File;

public class OrderTakePhotoClickListener implements PopupDialog.PhotoOptionListener {

    public final NewOrderActivity activity;
    public final int position;

    public OrderTakePhotoClickListener(NewOrderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onOptionClick() {
        Logger.info("customer_NewOrderActivity", "onTakePhotoClick().");
        activity.pendingPermissionAction = 0;
        activity.pendingUploadType = position;
        activity.photoPath = StringUtils.concat(
                new StringBuilder().append(activity.getApplicationContext().getFilesDir().getAbsolutePath()),
                File.separator, "tmp_", ".jpg");
        activity.checkSelfPermission(activity.mPermissionModelsCamera);
    }

}
