/*
 * Click callback for the agreement-signed screen. The activity passed in is not kept, and
 * onClickAction contains no statements.
 */
package app.listener;

import base.widget.dialog.callback.ClickCallback;
import com.selrilia.customer.ui.SignAgreementDoneActivity;

public class SignAgreementDoneListener implements ClickCallback {

    public SignAgreementDoneListener(SignAgreementDoneActivity activity) {

    }

    @Override
    public void onClickAction() {

    }

}
