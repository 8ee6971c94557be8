package app.listener;

import com.selrilia.customer.ui.NewOrderActivity;
import app.main.base.ui.widget.picker.photo.PhotoOptionDialog;
import app.main.common.util.Logger;

public class OrderAlbumClickListener implements PhotoOptionDialog.PhotoOptionListener {

    public final NewOrderActivity activity;
    public final int position;

    public OrderAlbumClickListener(NewOrderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onOptionClick() {
        Logger.info("customer_NewOrderActivity", "onAlbumClick().");
        activity.pendingPermissionAction = 1;
        activity.pendingUploadType = position;
        activity.checkSelfPermission(activity.mPermissionModelsStorage);
    }

}
