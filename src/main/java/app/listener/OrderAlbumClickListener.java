/*
 * Handles the album option in a new-order photo popup for one upload slot, whose index is fixed at
 * construction.
 */
package app.listener;

import com.selrilia.customer.ui.NewOrderActivity;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import app.main.common.util.Logger;

public class OrderAlbumClickListener implements PopupDialog.PhotoOptionListener {

    public final NewOrderActivity activity;
    public final int position;

    public OrderAlbumClickListener(NewOrderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onOptionClick() {
        Logger.info("customer_NewOrderActivity", "onAlbumClick().");
        // Both pending fields are stored before the permission check, so the chosen action and
        // this listener's slot index are set when the check starts.
        activity.pendingPermissionAction = 1;
        activity.pendingUploadType = position;
        activity.checkSelfPermission(activity.mPermissionModelsStorage);
    }

}
