/*
 * Opens WebViewActivity when the privacy link span is clicked, passing AppConfig.privacyUrl as the
 * "web_url" extra; the stored AboutActivity is both the Intent's context and the launcher.
 */
package app.listener;

import android.content.Intent;

import com.selrilia.customer.ui.AboutActivity;
import com.selrilia.customer.ui.WebViewActivity;

import base.widget.text.LinkSpan;
import app.AppConfig;

public class AboutPrivacyLinkAction implements LinkSpan.LinkClickListener {
    public final AboutActivity activity;

    public AboutPrivacyLinkAction(AboutActivity activity) {
        this.activity = activity;
    }

    @Override public void onLinkClick() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("web_url", AppConfig.privacyUrl);
        activity.startActivity(intent);
    }
}
