package app.listener;

import com.selrilia.customer.ui.PersonalPhotoActivity;
import app.main.base.ui.widget.picker.photo.PhotoOptionDialog;
import app.main.common.util.Logger;

public class PersonalPhotoAlbumClickListener implements PhotoOptionDialog.PhotoOptionListener {

    public final PersonalPhotoActivity activity;

    public PersonalPhotoAlbumClickListener(PersonalPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick() {
        Logger.info("PersonalPhotoActivitys", "onAlbumClick().");
        activity.pickSource = 1;
        activity.checkSelfPermission(activity.mPermissionModelsStorage);
    }

}
