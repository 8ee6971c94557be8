/*
 * Handles the privacy dialog's disagree button by saving refusal under the consent key and closing
 * the home screen.
 */
package app.listener;

import com.selrilia.customer.ui.HomeActivity;
import lib.common.util.AppUtil;
import app.main.base.ui.widget.DialogBuilder;

public class PrivacyDisagreeListener implements DialogBuilder.CancelListener {

    public final HomeActivity activity;

    public PrivacyDisagreeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        AppUtil.putBoolean(activity.getApplicationContext(), "agree_privacy_agreement", false);
        // The screen closes without running any of the setup that the agree path does.
        activity.finish();
    }

}
