package app.listener;

import com.selrilia.customer.ui.PersonalPhotoActivity;
import app.helper.string.builder.StringUtils2;
import app.main.base.ui.widget.picker.photo.PhotoOptionDialog;
import app.main.common.log.Logger;

import java.io.File;

public class PersonalPhotoTakePhotoClickListener implements PhotoOptionDialog.PhotoOptionListener {

    public final PersonalPhotoActivity activity;

    public PersonalPhotoTakePhotoClickListener(PersonalPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick() {
        Logger.info("PersonalPhotoActivitys", "onTakePhotoClick().");
        activity.pickSource = 0;
        activity.photoFilePath = StringUtils2.appendAll(
                new StringBuilder().append(activity.getApplicationContext().getFilesDir().getAbsolutePath()),
                File.separator, "tmp_", ".jpg");
        activity.checkSelfPermission(activity.mPermissionModelsCamera);
    }
}
