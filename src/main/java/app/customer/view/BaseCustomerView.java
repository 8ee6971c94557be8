package app.customer.view;

import app.common.base.BaseView;
import app.common.log.LogUtil;
import core.util.prefs.PreferenceUtil;

/**
 * @Description: Customer模块下通用view
 */
public abstract class BaseCustomerView extends BaseView {

    public boolean handleUnauthorized(String response) {
        if (response.contains("401")) {
            resetAgreement();
            return true;
        }
        return false;
    }

    public void resetAgreement(){
        PreferenceUtil.setLoginState(context.getApplicationContext(), false);
        PreferenceUtil.putBoolean(context, "agree_privacy_agreement", false);
        LogUtil.log(tag, "agree_privacy_agreement : " +
                PreferenceUtil.getBoolean(context, "agree_privacy_agreement"));
        sendResult(201003);
    }

}
