/*
 * Base view for customer screens that turns a 401 error text into a logged-out state.
 */
package app.customer.view;

import app.common.base.BaseView;
import app.main.common.util.Logger;
import lib.common.util.AppUtil;

/**
 * @Description: Customer模块下通用view
 */
public abstract class BaseCustomerView extends BaseView {

    /**
     * Matches on the text prefix: HTTP 401 Unauthorized resets and returns true, while HTTP 403 or
     * HTTP 4010 returns false; a null response throws.
     */
    public boolean handleUnauthorized(String response) {
        if (response.startsWith("HTTP 401 ")) {
            resetAgreement();
            return true;
        }
        return false;
    }

    /**
     * The flag is written before the log line reads it back, and message 201003 is sent last.
     */
    public void resetAgreement(){
        AppUtil.setLoginState(context.getApplicationContext(), false);
        AppUtil.putBoolean(context, "agree_privacy_agreement", false);
        Logger.log(tag, "agree_privacy_agreement : " +
                AppUtil.getBoolean(context, "agree_privacy_agreement"));
        sendEmptyMessage(201003);
    }

}
