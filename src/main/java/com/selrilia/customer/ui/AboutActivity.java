/*
 * Builds an About screen showing the app version, an update-check row, a feedback row and an
 * agreement sentence whose service and privacy names are tappable links. init wires the views, and
 * initLogics fetches the UpdateAction that both the update row and the update dialog's confirm
 * button call. Version-check results and download progress come back through handleStateMessage.
 * It either shows a toast, opens showUpdateDialog, or passes progress to showDownloadProgress.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.selrilia.baselib.bean.VersionData;
import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;

import base.widget.text.LinkSpan;
import app.main.base.ui.widget.DialogBuilder;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.update.UpdateAction;
import app.listener.AboutPrivacyLinkAction;
import app.listener.AboutServiceLinkAction;
import app.permission.PermissionBaseActivity;

public class AboutActivity extends PermissionBaseActivity {

    /**
     * Set in initLogics. The update-row click and the dialog's confirm button both dereference it
     * without a null check.
     */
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
        TextView versionText = findViewById(R.id.tv_version);
        // HomeActivity.APP_VERSION is also the value compared against the server's version name in
        // handleStateMessage.
        versionText.setText(getString(R.string.app_about_version, HomeActivity.APP_VERSION));

        findViewById(R.id.rl_update).setOnClickListener(clickListener);
        findViewById(R.id.rl_feedback).setOnClickListener(clickListener);

        agreementText = findViewById(R.id.tv_about_agreement);
        String service = getString(R.string.agreement_service_name);
        String privacy = getString(R.string.agreement_privacy_name);
        // The link words are found by searching the formatted sentence, so they must appear in it
        // word for word. indexOf only matches their first occurrence.
        SpannableString sb = new SpannableString(getString(R.string.about_agreement, service, privacy));
        try {
            // If a name is missing, indexOf gives -1 and setSpan throws IndexOutOfBoundsException.
            // The error is logged and the text is still shown, keeping any span already set, such
            // as the service link when only the privacy name is missing.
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
        // Clickable spans in a TextView only receive taps once a LinkMovementMethod is set on it.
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
                // This only starts the check on aboutLogic; nothing here waits for its result.
                aboutLogic.checkVersion(false);
            }

            if (v.getId() == R.id.rl_feedback) {
                Intent intent = new Intent(AboutActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    public void handleStateMessage(Message msg) {
        switch (msg.what) {
            // 手动检查的结果(自动检查由主界面处理): 已是最新版本, 或提示服务器的版本
            case 101004:
                // The Bundle carries the autoCheck flag and a serializable VersionData under the
                // key data.
                Bundle check = (Bundle) msg.obj;
                if (check.getBoolean("autoCheck")) {
                    break;
                }
                VersionData data = (VersionData) check.getSerializable("data");
                if (data == null) {
                    ToastUtil.show(this, R.string.tip_operate_fail);
                } else if (data.getForceUpdate() != 1 && HomeActivity.APP_VERSION.equals(data.getVersionName())) {
                    ToastUtil.show(this, R.string.update_is_latest);
                } else {
                    showUpdateDialog(data);
                }
                break;
            // 下载进度, 与主界面相同
            case 101005:
                // Progress is drawn only while getTopActivity reports this activity.
                if (getTopActivity() == this) {
                    Bundle progress = (Bundle) msg.obj;
                    showDownloadProgress(progress.getBoolean("forceUpdate"), progress.getInt("progress"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows an update prompt. Its confirm button starts the download through aboutLogic and at
     * once draws progress at 0. A later button is added only when forceUpdate is not 1, and that
     * same condition is passed to show. A null version name or update content is replaced by an
     * empty string, so the formatted message never reads null.
     */
    public final void showUpdateDialog(VersionData data) {
        DialogBuilder builder = new DialogBuilder(this, R.style.QhAlertDialogStyle);
        builder.addButton(R.string.update_now, (DialogBuilder.ConfirmListener) () -> {
            aboutLogic.startDownload(data);
            showDownloadProgress(data.getForceUpdate() == 1, 0);
        });
        if (data.getForceUpdate() != 1) {
            builder.addButton(R.string.update_later, null);
        }
        builder.setMessage(getString(R.string.update_dialog_message,
                data.getVersionName() == null ? "" : data.getVersionName(),
                data.getUpdateContent() == null ? "" : data.getUpdateContent()));
        builder.show(data.getForceUpdate() != 1);
    }
}
