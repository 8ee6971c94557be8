/*
 * Handles the album option in the ID card photo popup by recording the photo source on the
 * activity and then asking for storage permission.
 */
package app.listener;

import com.selrilia.customer.ui.IdCardActivity;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import app.main.common.util.Logger;

public class IdCardAlbumClickListener implements PopupDialog.PhotoOptionListener {

    public final IdCardActivity activity;

    public IdCardAlbumClickListener(IdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick() {
        Logger.info("IdCardActivity", "onAlbumClick().");
        // The source is set before the permission check begins.
        activity.photoSource = 1;
        activity.checkSelfPermission(activity.mPermissionModelsStorage);
    }
}
