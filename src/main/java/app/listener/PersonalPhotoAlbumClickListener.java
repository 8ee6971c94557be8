/*
 * Handles the album option in the personal photo popup by recording the pick source and then
 * requesting storage permission.
 */
package app.listener;

import com.selrilia.customer.ui.PersonalPhotoActivity;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import app.main.common.util.Logger;

public class PersonalPhotoAlbumClickListener implements PopupDialog.PhotoOptionListener {

    public final PersonalPhotoActivity activity;

    public PersonalPhotoAlbumClickListener(PersonalPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick() {
        Logger.info("PersonalPhotoActivitys", "onAlbumClick().");
        // The source is stored before the permission check starts, so it is already set by then.
        activity.pickSource = 1;
        activity.checkSelfPermission(activity.mPermissionModelsStorage);
    }

}
