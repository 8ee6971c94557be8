/*
 * Confirms removal of a bank card from the user's card list screen. When the dialog action fires,
 * it asks the activity's userLogic to remove the card whose id is currently selected.
 */
package app.listener;

import base.widget.dialog.callback.ClickCallback;
import com.selrilia.customer.ui.MineBankCardActivity;
import support.text.StringUtils;

public class MineBankCardDeleteCallback implements ClickCallback {

    public final MineBankCardActivity activity;

    public MineBankCardDeleteCallback(MineBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickAction() {
        // The id is appended to a builder started from an empty string, which turns it into a
        // String whatever its field type.
        activity.userLogic.removeBankCard(StringUtils.newBuilder("").append(activity.selectedCardId).toString());
    }

}
