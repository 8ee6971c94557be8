/*
 * Album choice in the business licence photo menu. It stores a pick source on the activity, then
 * hands the storage permission models to the activity's permission check.
 */
package app.listener;

import base.widget.dialog.sheet.menu.callback.ActionCallback;
import com.selrilia.customer.ui.BusinessLicenceActivity;
import app.main.common.util.Logger;

public class BusinessLicenceAlbumCallback implements ActionCallback {

    public final BusinessLicenceActivity activity;

    public BusinessLicenceAlbumCallback(BusinessLicenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Logger.debug("BusinessLicenceActivity", "onAlbumClick().");
        // Assigned before the check so the chosen source is in place whatever the check does next.
        activity.pickSource = 1;
        activity.checkSelfPermission(activity.mPermissionModelsStorage);
    }

}
