/*
 * Binds a mobile number to a login that arrives with a session key in the "sk" extra. sendCode
 * validates and stores the number, sends a pre-check through CustomerView and starts a 60-second
 * countdown. The pre-check reply comes back to handleStateMessage, which signs it and requests the
 * SMS code. bindPhone validates the inputs and calls bindAndLogin, whose result either opens
 * HomeActivity or shows an error.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.BeforeGetMsgV2;
import com.selrilia.customer.bean.StringDataResponse;

import app.customer.view.CustomerView;
import app.listener.BindPhoneCountDownTimer;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.main.customer.util.FileUtils;
import app.permission.PermissionBaseActivity;

/**
 * 微信首次登录: 绑定手机号后登录
 */
public class BindPhoneActivity extends PermissionBaseActivity {

    private static final String TAG = "BindPhoneActivity";

    public EditText phoneInput;

    public EditText codeInput;

    public View resendButton;

    public TextView resendText;

    public TextView countdownText;

    public CountDownTimer countDownTimer;

    public CustomerView accountLogic;

    /**
     * Holds the number validated by the last sendCode. The signing step in handleStateMessage uses
     * this value, not the current input, so edits made while the pre-check is in flight don't
     * change what gets signed.
     */
    public String phoneNumber = "";

    /**
     * Passed to both the pre-check and the code request, and mixed into the signature.
     */
    public String businessType = "BindPhone";

    /**
     * 微信授权码登录返回的会话标识
     */
    public String sk;

    /**
     * Shared by the resend control and the next-step button; handleStateMessage re-attaches it to
     * resendButton after a failed code request.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.resend_layout) {
                sendCode();
            } else if (v.getId() == R.id.btn_next_step) {
                bindPhone();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initLogics() {
        accountLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void init() {
        // Null when the extra is absent; it is passed on unchanged to bindAndLogin.
        sk = getIntent().getStringExtra("sk");
        ActionBarCommon actionBar = findViewById(R.id.actionbar);
        actionBar.setTitleText(R.string.t_bind_phone);
        actionBar.setOnLeftClickBack(this);

        phoneInput = findViewById(R.id.et_phone_number);
        codeInput = findViewById(R.id.et_sms_code);
        resendButton = findViewById(R.id.resend_layout);
        resendButton.setOnClickListener(clickListener);
        resendText = findViewById(R.id.txt_resend);
        countdownText = findViewById(R.id.txt_countdown);
        findViewById(R.id.btn_next_step).setOnClickListener(clickListener);
    }

    /**
     * 获取验证码
     */
    public void sendCode() {
        phoneNumber = phoneInput.getText().toString();
        // Accepts exactly 11 digits: a 1, then 3 to 9, then nine more digits. For example,
        // 13812345678 passes, while 12812345678 and 1381234567 fail.
        if (!phoneNumber.matches("^1[3-9][0-9]{9}$")) {
            ToastUtil.show(this, getString(R.string.phone_number_err_prompt), Toast.LENGTH_LONG);
            return;
        }
        accountLogic.beforeGetMsg(phoneNumber, businessType, System.currentTimeMillis());
        // Runs 60000 ms in total with a tick every 1000 ms, so about 60 ticks. start returns the
        // timer itself, which is kept so it can be cancelled later.
        countDownTimer = new BindPhoneCountDownTimer(this, 60000L, 1000L).start();
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. Only when all
     * pass is the loading dialog shown and bindAndLogin called with code, phone and sk.
     */
    private void bindPhone() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        if (!phone.matches("^1[3-9][0-9]{9}$")) {
            ToastUtil.show(this, getString(R.string.phone_number_err_prompt), Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, getString(R.string.verify_code_input), Toast.LENGTH_LONG);
        } else {
            showLoadingDialog(null);
            accountLogic.bindAndLogin(code, phone, sk);
        }
    }

    @Override
    public void handleStateMessage(Message msg) {
        closeLoading();
        switch (msg.what) {
            case 201004:
                BeforeGetMsgV2 before = (BeforeGetMsgV2) msg.obj;
                // Signs the business type, the stored phoneNumber and the pre-check reply via
                // FileUtils, and forwards the reply's getIsDat value with the code request.
                accountLogic.getMsgCode(phoneNumber, businessType, FileUtils.signMsgCode(businessType, phoneNumber, before), before.getIsDat());
                break;
            case 201005:
            case 201007:
                // Both codes put the resend control back: timer stopped, resend text shown,
                // countdown hidden, enabled background set and clickListener restored. Then the
                // payload text is shown, or a generic error when the payload isn't a String.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                resendText.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                resendButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_resend_enable));
                resendButton.setOnClickListener(clickListener);
                ToastUtil.show(this, msg.obj instanceof String ? (String) msg.obj : getString(R.string.t_error_data), Toast.LENGTH_LONG);
                break;
            case 301017:
                Logger.debug(TAG, "bind and login success");
                startActivity(new Intent(this, HomeActivity.class));
                finishAllActivity("com.selrilia.customer.ui.HomeActivity");
                break;
            case 301018:
                // Falls back to the generic error string when the payload isn't a
                // StringDataResponse or its message is empty.
                String error = msg.obj instanceof StringDataResponse ? ((StringDataResponse) msg.obj).getMsg() : null;
                ToastUtil.show(this, TextUtils.isEmpty(error) ? getString(R.string.t_error_data) : error, Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A started CountDownTimer keeps ticking after the activity is gone unless cancelled. The
        // field is null when no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
