/*
 * Link click handler for the registration screen. It opens the in-app web view on the configured
 * privacy URL, which is passed under the "web_url" extra.
 */
package app.listener;

import android.content.Intent;

import com.selrilia.customer.ui.RegisterActivity;
import com.selrilia.customer.ui.WebViewActivity;
import base.widget.text.LinkSpan;
import app.AppConfig;

public class RegisterPrivacyClickListener implements LinkSpan.LinkClickListener {

    public final RegisterActivity activity;

    public RegisterPrivacyClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClick() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The agreement link uses the same extra key; only the URL differs between the two
        // handlers.
        intent.putExtra("web_url", AppConfig.privacyUrl);
        activity.startActivity(intent);
    }

}
