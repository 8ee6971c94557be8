/*
 * When the dialog's click action fires on the change-phone screen, it logs the user out through
 * the activity's accountLogic, and changes nothing else.
 */
package app.listener;

import base.widget.dialog.callback.ClickCallback;
import com.selrilia.customer.ui.ChangePhoneActivity;

public class ChangePhoneClickCallback implements ClickCallback {

    public final ChangePhoneActivity activity;

    public ChangePhoneClickCallback(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickAction() {
        activity.accountLogic.logout();
    }

}
