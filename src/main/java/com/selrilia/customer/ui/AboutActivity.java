package com.selrilia.customer.ui;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;

import base.widget.text.LinkSpan;
import app.main.common.util.Logger;
import app.update.UpdateAction;
import app.listener.AboutPrivacyLinkAction;
import app.listener.AboutServiceLinkAction;
import app.permission.PermissionBaseActivity;

public class AboutActivity extends PermissionBaseActivity {

    public UpdateAction aboutLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void init() {
        ActionBarCommon common = findViewById(R.id.actionbar);
        common.setTitleText(R.string.action_about);
        common.setOnLeftClickBack(this);
        common.setTitleBarBgColor(getResources().getColor(R.color.color_color_393a4d));
        TextView versionName = findViewById(R.id.tv_version);
        versionName.setText(getString(R.string.app_about_version, "1.4.0"));

        findViewById(R.id.rl_update).setOnClickListener(clickListener);
        findViewById(R.id.rl_feedback).setOnClickListener(clickListener);

        agreementText = findViewById(R.id.tv_about_agreement);
        String service = getString(R.string.agreement_service_name);
        String privacy = getString(R.string.agreement_privacy_name);
        SpannableString sb = new SpannableString(getString(R.string.about_agreement, service, privacy));
        try {
            int start = sb.toString().indexOf(service);
            int end = start + service.length();
            sb.setSpan(new LinkSpan(getResources().getColor(R.color.colorTheme), new AboutServiceLinkAction(this)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = sb.toString().indexOf(privacy);
            end = start + privacy.length();
            sb.setSpan(new LinkSpan(getResources().getColor(R.color.colorTheme), new AboutPrivacyLinkAction(this)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (IndexOutOfBoundsException e) {
            Logger.e("AboutActivity", "setSpan error.", e);
        }

        agreementText.setText(sb);
        agreementText.setHighlightColor(getResources().getColor(R.color.color_color_393a4d));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public TextView agreementText;

    @Override
    public void initLogics() {
        aboutLogic = (UpdateAction) getLogicByInterfaceClass(UpdateAction.class);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_update) {
                aboutLogic.download(false);
            }

            if (v.getId() == R.id.rl_feedback) {
                Intent intent = new Intent(AboutActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        }
    };
}
