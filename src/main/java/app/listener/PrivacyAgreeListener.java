/*
 * Handles the privacy dialog's agree button by saving consent and then starting file and push
 * setup with the application context.
 */
package app.listener;

import com.selrilia.customer.ui.HomeActivity;
import com.umeng.message.PushAgent;
import lib.common.util.AppUtil;
import app.main.base.ui.widget.DialogBuilder;
import app.main.customer.util.FileUtils;

public class PrivacyAgreeListener implements DialogBuilder.ConfirmListener {

    public final HomeActivity activity;

    public PrivacyAgreeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Consent is stored first, under the same key that the disagree path sets to false, before
        // any setup runs.
        AppUtil.putBoolean(activity.getApplicationContext(), "agree_privacy_agreement", true);
        FileUtils.init(activity.getApplicationContext());
        PushAgent.getInstance(activity.getApplicationContext()).onAppStart();
    }

}
