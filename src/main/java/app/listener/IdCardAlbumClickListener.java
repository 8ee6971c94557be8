package app.listener;

import com.selrilia.customer.ui.IdCardActivity;
import app.main.base.ui.widget.picker.photo.PhotoOptionDialog;
import app.main.common.util.Logger;

public class IdCardAlbumClickListener implements PhotoOptionDialog.PhotoOptionListener {

    public final IdCardActivity activity;

    public IdCardAlbumClickListener(IdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick() {
        Logger.info("IdCardActivity", "onAlbumClick().");
        activity.photoSource = 1;
        activity.checkSelfPermission(activity.mPermissionModelsStorage);
    }
}
