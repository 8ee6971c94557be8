/*
 * Link click handler for the registration screen. It opens the in-app web view on the configured
 * service agreement URL, which is passed under the "web_url" extra.
 */
package app.listener;

import android.content.Intent;

import com.selrilia.customer.ui.RegisterActivity;
import com.selrilia.customer.ui.WebViewActivity;
import base.widget.text.LinkSpan;
import app.AppConfig;

public class RegisterAgreementClickListener implements LinkSpan.LinkClickListener {

    public final RegisterActivity activity;

    public RegisterAgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClick() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("web_url", AppConfig.serviceUrl);
        // The registration activity starts the web view itself and is not finished.
        activity.startActivity(intent);
    }

}
