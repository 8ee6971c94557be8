/*
 * Confirm handler for a version update dialog on the home screen. It starts downloading the held
 * version data through the activity's update manager. It then shows download progress starting
 * from 0.
 */
package app.listener;

import com.selrilia.baselib.bean.VersionData;
import com.selrilia.customer.ui.HomeActivity;
import app.main.base.ui.widget.DialogBuilder;
import app.main.common.util.Logger;

public class UpdateDialogOptionalConfirmListener implements DialogBuilder.ConfirmListener {

    public final HomeActivity activity;
    public final VersionData data;

    public UpdateDialogOptionalConfirmListener(HomeActivity activity, VersionData versionData) {
        this.activity = activity;
        this.data = versionData;
    }

    @Override
    public void onConfirm() {
        Logger.info("HomeActivity", "showUpdateDialog :  downloadVersion");
        activity.updateManager.startDownload(data);
        // Passing false here is the only difference from the other update confirm handler, which
        // passes true.
        activity.showDownloadProgress(false, 0);
    }
}
