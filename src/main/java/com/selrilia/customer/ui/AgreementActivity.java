/*
 * Shows the still-unsigned agreements passed in the launching Intent, after asking the server for
 * one agreement's content. init reads the data and notice extras, initList filters them into
 * unsignedList and starts the query through NoticeView, and handleStateMessage turns the reply
 * into a link URL and binds the list. The buttons open SignAgreementActivity with the same extras,
 * or a WebViewActivity for the agreement URL. The query in initList dereferences agreementLogic,
 * so it relies on initLogics having run first.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.AgreementContent;
import com.selrilia.customer.bean.AgreementSign;
import com.selrilia.customer.bean.Notice;

import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.AppConfig;
import app.customer.view.NoticeView;
import app.bankcard.adapter.SignedAgreementAdapter;
import app.permission.PermissionBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AgreementActivity extends PermissionBaseActivity {

    /**
     * Only initList fills this list; it is appended to and never cleared. It is what the adapter
     * shows once the query succeeds.
     */
    public List<AgreementSign> unsignedList = new ArrayList<>();
    public RecyclerView signRecyclerView;
    /**
     * Holds the id of the last unsigned entry found in initList, or the default 0 if none
     * qualifies.
     */
    public int agreementId;                //协议ID
    public SignedAgreementAdapter signAdapter;
    public Button signButton;
    public NoticeView agreementLogic;
    /**
     * Empty until a 401009 reply with content arrives. Tapping the check-agreement view does
     * nothing while it is empty.
     */
    public String agreementUrl;
    /**
     * Kept so the sign button can forward the same array the activity was launched with; it may be
     * null.
     */
    public AgreementSign[] signs;
    public Notice notice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initLogics() {
        agreementLogic = (NoticeView) getLogicByInterfaceClass(NoticeView.class);
    }

    /**
     * Keeps entries that have a company and an unsigned status. With three signs where the first
     * and third qualify, both are listed, but agreementId ends as the third's id because each
     * match overwrites it. The query is sent even when nothing matched, using agreementId 0, and
     * the loading dialog stays up until handleStateMessage closes it.
     */
    public final void initList(AgreementSign[] signs) {
        Logger.d("AgreementActivity", "initList.");
        for (AgreementSign sign : signs) {
            if (sign.getCompany() != null && AppConfig.STATUS_UNSIGNED.equals(sign.getStatus())) {
                agreementId =  sign.getId();
                unsignedList.add(sign);
            }
        }
        showLoadingDialog();
        agreementLogic.getAgreementSign(agreementId);
    }

    @Override
    public void init() {
        Logger.d("AgreementActivity", "init.");
        signRecyclerView = findViewById(R.id.lv_sign);

        try {
            Intent intent = getIntent();
            // Any failure here finishes the activity before the action bar and buttons are set up.
            // This includes a ClassCastException from a wrongly typed extra or an exception thrown
            // inside initList.
            signs = (AgreementSign[]) intent.getSerializableExtra("data");
            notice = (Notice) intent.getSerializableExtra("notice");
            // Without a data extra no query is made, and the list is never bound.
            if(signs != null) {
                initList(signs);
            }

        }catch (Exception e) {
            Logger.e("AgreementActivity", "get data from intent error: ", e);
            finish();
            return;
        }

        ActionBarCommon common = findViewById(R.id.actionbar);
        common.setTitleText(R.string.user_agreement);
        common.setOnLeftClickBack(this);
        signButton = findViewById(R.id.btn_show_sign);
        signButton.setOnClickListener(clickListener);
        findViewById(R.id.tv_check_agreement).setOnClickListener(clickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_show_sign) {
                Logger.d("AgreementActivity", "btn_show_sign");
                Intent signIntent = new Intent(AgreementActivity.this,SignAgreementActivity.class);
                signIntent.putExtra("data", signs);
                signIntent.putExtra("notice",notice);
                startActivity(signIntent);
            }

            if (v.getId() == R.id.tv_check_agreement) {
                if(TextUtils.isEmpty(agreementUrl)) {
                    Logger.d("AgreementActivity", "agreementUrl null. not show.");
                    return;
                }

                Intent intent = new Intent(AgreementActivity.this, WebViewActivity.class);
                intent.putExtra("web_url", agreementUrl);
                intent.putExtra("web_type", 1);
                startActivity(intent);
            }
        }
    };


    @Override
    public void handleStateMessage(Message msg) {
        switch (msg.what) {
            case 401009:
                closeLoading();
                // A 401009 reply whose obj is not an AgreementSign falls through to the same
                // not-exist toast as a 401010 failure.
                if(msg.obj instanceof AgreementSign) {
                    AgreementSign sign = (AgreementSign) msg.obj;
                    Logger.d("AgreementActivity", "onQuerySuccess.");
                    AgreementContent content = sign.getContent();
                    // With no content the adapter is never set, so the list stays empty and no
                    // toast is shown.
                    if(content == null) {
                        Logger.d("AgreementActivity", "content null.");
                        break;
                    }
                    // getContentUrl is appended as it is to a fixed host prefix to form the
                    // address opened by the check-agreement tap.
                    agreementUrl = "https://portal.example" + content.getContentUrl();
                    Logger.d("AgreementActivity", "initDate.");
                    // The adapter is built from unsignedList, not from the reply, so it shows
                    // every unsigned entry that initList collected.
                    signAdapter = new SignedAgreementAdapter(this,unsignedList);
                    signRecyclerView.setAdapter(signAdapter);
                    signRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    break;
                }

                ToastUtil.show(this, getString(R.string.agreement_not_exist), Toast.LENGTH_LONG);
                break;
            case 401010:
                closeLoading();
                ToastUtil.show(this, getString(R.string.agreement_not_exist), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }
}
