/*
 * Agreement-signing screen that takes the agreements and their notice from the launching intent
 * and shows the companies involved. The user can open the first agreement's content in a web page
 * or go to a signature page. The image path that page returns is uploaded together with every
 * agreement id through NoticeView.signAgreement. State message 401011 then leads to the done page,
 * and 401012 shows a toast. init ends the screen early when no agreements arrived.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.AgreementSign;
import com.selrilia.customer.bean.Notice;

import app.customer.view.NoticeView;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.permission.PermissionBaseActivity;

import java.io.File;

/**
 * 签署协议：显示待签协议，签名后上传签名图片完成签约.
 */
public class SignAgreementActivity extends PermissionBaseActivity {
    private static final String TAG = "SignAgreementActivity";

    /** 签名页 */
    private static final int REQUEST_SIGNATURE = 1;

    public NoticeView agreementLogic;

    /**
     * Agreements from the "data" extra. init guarantees at least one before any listener is set,
     * and the click handler relies on that when it reads signs[0].
     */
    public AgreementSign[] signs;

    public Notice notice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_agreement;
    }

    @Override
    public void initLogics() {
        agreementLogic = (NoticeView) getLogicByInterfaceClass(NoticeView.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        Logger.d(TAG, "init()");
        Intent intent = getIntent();
        Object data = intent.getSerializableExtra("data");
        notice = (Notice) intent.getSerializableExtra("notice");
        // A missing extra, an extra of another type, or an empty array all end the screen here,
        // before the action bar and the clicks are wired.
        if (!(data instanceof AgreementSign[]) || ((AgreementSign[]) data).length == 0) {
            Logger.w(TAG, "no agreement to sign.");
            finish();
            return;
        }
        signs = (AgreementSign[]) data;

        ActionBarCommon common = findViewById(R.id.actionbar);
        common.setTitleText(R.string.sign_agreement);
        common.setOnLeftClickBack(this);

        StringBuilder companies = new StringBuilder();
        for (AgreementSign sign : signs) {
            if (sign.getCompany() != null) {
                // Names are joined with the Chinese enumeration comma, with none before the first
                // name. Entries without a company are skipped, so for three agreements where the
                // second has no company the text holds two names.
                companies.append(companies.length() > 0 ? "、" : "").append(sign.getCompany().getName());
            }
        }
        TextView agreementText = findViewById(R.id.tv_agr_text);
        agreementText.setText(getString(R.string.sign_agreement_text, companies));

        findViewById(R.id.rl_agreement_show).setOnClickListener(clickListener);
        findViewById(R.id.tv_agr_sign).setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_agreement_show) {
                // 查看协议内容
                String contentUrl = signs[0].getContent() == null ? null : signs[0].getContent().getContentUrl();
                // Only the first agreement's content is shown. A null content object or an empty
                // URL makes the click do nothing.
                if (TextUtils.isEmpty(contentUrl)) {
                    Logger.d(TAG, "contentUrl null. not show.");
                    return;
                }
                Intent intent = new Intent(SignAgreementActivity.this, WebViewActivity.class);
                intent.putExtra("web_url", "https://portal.example" + contentUrl);
                intent.putExtra("web_type", 1);
                startActivity(intent);
            } else if (v.getId() == R.id.tv_agr_sign) {
                // 去签名
                startActivityForResult(new Intent(SignAgreementActivity.this, SignatureActivity.class), REQUEST_SIGNATURE);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the signature request that carries a result intent
        // continues, so a cancelled signature uploads nothing.
        if (requestCode != REQUEST_SIGNATURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra("data");
        // One id per agreement, in the order of signs, so every agreement is signed with the same
        // image.
        Integer[] signIds = new Integer[signs.length];
        for (int i = 0; i < signs.length; i++) {
            signIds[i] = signs[i].getId();
        }
        Logger.d(TAG, "upload signature: " + path);
        showLoadingDialog();
        // A null path is passed on as a null file rather than stopping here. The loading dialog
        // stays up until 401011 or 401012 closes it.
        agreementLogic.signAgreement(notice, signIds, path == null ? null : new File(path));
    }

    @Override
    public void handleStateMessage(Message msg) {
        switch (msg.what) {
            case 401011:
                closeLoading();
                Logger.d(TAG, "sign agreement success.");
                startActivity(new Intent(this, SignAgreementDoneActivity.class));
                finish();
                break;
            case 401012:
                closeLoading();
                Logger.w(TAG, "sign agreement fail.");
                ToastUtil.show(this, msg.obj instanceof String ? (String) msg.obj : getString(R.string.sign_agreement_failed), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }
}
