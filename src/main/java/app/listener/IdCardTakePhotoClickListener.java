/*
 * Handles the take-photo choice in a photo popup on the ID card screen. It sets the activity's
 * photo source to 0 and builds a temporary .jpg path in the app's private files directory. Only
 * after both are set does it start the camera permission check, so both values are already in
 * place when that check runs.
 */
package app.listener;

import com.selrilia.customer.ui.IdCardActivity;
import support.text.StringUtils;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import app.main.common.util.Logger;

import java.io.File;

public class IdCardTakePhotoClickListener implements PopupDialog.PhotoOptionListener {

    public final IdCardActivity activity;

    public IdCardTakePhotoClickListener(IdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick() {
        Logger.info("IdCardActivity", "onTakePhotoClick().");
        activity.photoSource = 0;
        activity.photoPath = StringUtils.concat(
                new StringBuilder().append(activity.getApplicationContext().getFilesDir().getAbsolutePath()),
                File.separator, "tmp_", ".jpg");
        activity.checkSelfPermission(activity.mPermissionModelsCamera);
    }
}
