/*
 * Opens the user agreement page when its link on the login screen is clicked. It passes
 * AppConfig.serviceUrl to WebViewActivity under the "web_url" extra.
 */
package app.listener;

import android.content.Intent;

import app.AppConfig;
import base.widget.text.LinkSpan;
import com.selrilia.customer.ui.LoginActivity;
import com.selrilia.customer.ui.WebViewActivity;

public class LoginUserAgreementListener implements LinkSpan.LinkClickListener {

    public final LoginActivity activity;

    public LoginUserAgreementListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClick() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The same "web_url" key is used by the privacy link, so WebViewActivity gets its address
        // the same way from both links.
        intent.putExtra("web_url", AppConfig.serviceUrl);
        activity.startActivity(intent);
    }

}
