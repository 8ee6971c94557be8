/*
 * Handles the take-photo choice in a photo popup on the personal photo screen. It sets the pick
 * source to 0 and stores a temporary .jpg path under the app's private files directory. Only then
 * does it start the camera permission check, so both values are set when the check runs.
 */
package app.listener;

import com.selrilia.customer.ui.PersonalPhotoActivity;
import support.text.StringUtils;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import app.main.common.util.Logger;

import java.io.File;

public class PersonalPhotoTakePhotoClickListener implements PopupDialog.PhotoOptionListener {

    public final PersonalPhotoActivity activity;

    public PersonalPhotoTakePhotoClickListener(PersonalPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick() {
        Logger.info("PersonalPhotoActivitys", "onTakePhotoClick().");
        activity.pickSource = 0;
        activity.photoFilePath = StringUtils.concat(
                new StringBuilder().append(activity.getApplicationContext().getFilesDir().getAbsolutePath()),
                File.separator, "tmp_", ".jpg");
        activity.checkSelfPermission(activity.mPermissionModelsCamera);
    }
}
