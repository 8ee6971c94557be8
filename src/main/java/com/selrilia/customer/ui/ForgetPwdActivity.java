/*
 * Resets a password using a mobile number, an SMS code and a new password typed twice. sendCode
 * validates and stores the number, sends a pre-check through CustomerView and starts a 60-second
 * countdown, and handleStateMessage signs the pre-check reply and requests the SMS code.
 * resetPassword validates all inputs and calls findPwdBack. Success shows a toast and closes the
 * screen; failure shows the returned message.
 */
package com.selrilia.customer.ui;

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

import app.customer.view.CustomerView;
import app.listener.ForgetPwdCountDownTimer;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.main.customer.util.FileUtils;
import app.permission.PermissionBaseActivity;

/**
 * 找回密码: 手机号 + 短信验证码 + 新密码
 */
public class ForgetPwdActivity extends PermissionBaseActivity {

    private static final String TAG = "ForgetPwdActivity";

    public EditText phoneInput;

    public EditText codeInput;

    public EditText passwordInput;

    public EditText confirmInput;

    public View resendButton;

    public TextView resendText;

    public TextView countdownText;

    public CountDownTimer countDownTimer;

    public CustomerView accountLogic;

    /**
     * Holds the number validated by the last sendCode. The signing step uses this stored value
     * rather than re-reading the input, so the signed number is the one the countdown was started
     * for.
     */
    public String phoneNumber = "";

    /**
     * Sent with both the pre-check and the code request, and included in the signature.
     */
    public String businessType = "FindPwd";

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.resend_layout) {
                sendCode();
            } else if (v.getId() == R.id.btn_confirm_pwd) {
                resetPassword();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initLogics() {
        accountLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void init() {
        ActionBarCommon actionBar = findViewById(R.id.actionbar);
        actionBar.setTitleText(R.string.forget_pwd);
        actionBar.setOnLeftClickBack(this);

        phoneInput = findViewById(R.id.et_phone_number);
        codeInput = findViewById(R.id.et_sms_code);
        passwordInput = findViewById(R.id.et_reset_pwd);
        confirmInput = findViewById(R.id.et_confirm_pwd);
        resendButton = findViewById(R.id.resend_layout);
        resendButton.setOnClickListener(clickListener);
        resendText = findViewById(R.id.txt_resend);
        countdownText = findViewById(R.id.txt_countdown);
        findViewById(R.id.btn_confirm_pwd).setOnClickListener(clickListener);
    }

    /**
     * 获取验证码
     */
    public void sendCode() {
        phoneNumber = phoneInput.getText().toString();
        // Requires 11 digits: a 1, then 3 to 9, then nine digits. For example, "15900001111"
        // passes and "10900001111" fails.
        if (!phoneNumber.matches("^1[3-9][0-9]{9}$")) {
            ToastUtil.show(this, getString(R.string.phone_number_err_prompt), Toast.LENGTH_LONG);
            return;
        }
        accountLogic.beforeGetMsg(phoneNumber, businessType, System.currentTimeMillis());
        // Counts down 60000 ms in 1000 ms ticks. The started timer is kept so failures and
        // onDestroy can cancel it.
        countDownTimer = new ForgetPwdCountDownTimer(this, 60000L, 1000L).start();
    }

    /**
     * Checks stop at the first failure, in this order: number format, empty code, empty password,
     * confirmation mismatch. For example, "abc" against "abd" gives the password_not_same toast.
     * Only the new password, not the confirmation, is sent to findPwdBack.
     */
    private void resetPassword() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (!phone.matches("^1[3-9][0-9]{9}$")) {
            ToastUtil.show(this, getString(R.string.phone_number_err_prompt), Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, getString(R.string.verify_code_input), Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, getString(R.string.password_input_empty), Toast.LENGTH_LONG);
        } else if (!password.equals(confirmInput.getText().toString())) {
            ToastUtil.show(this, getString(R.string.password_not_same), Toast.LENGTH_LONG);
        } else {
            showLoadingDialog(null);
            accountLogic.findPwdBack(phone, code, password);
        }
    }

    @Override
    public void handleStateMessage(Message msg) {
        // Closes any loading dialog for every incoming message, whichever request it answers.
        closeLoading();
        switch (msg.what) {
            case 201004:
                BeforeGetMsgV2 before = (BeforeGetMsgV2) msg.obj;
                // Signs the business type, the stored phoneNumber and the pre-check reply via
                // FileUtils, and passes the reply's getIsDat value along with the code request.
                accountLogic.getMsgCode(phoneNumber, businessType, FileUtils.signMsgCode(businessType, phoneNumber, before), before.getIsDat());
                break;
            case 201005:
            case 201007:
                // Both codes restore the resend control so the user can request again: cancel the
                // timer, show the resend text, hide the countdown, set the enabled background and
                // re-attach clickListener.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                resendText.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                resendButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_resend_enable));
                resendButton.setOnClickListener(clickListener);
                ToastUtil.show(this, msg.obj instanceof String ? (String) msg.obj : getString(R.string.t_error_data), Toast.LENGTH_LONG);
                break;
            case 201012:
                Logger.debug(TAG, "find pwd back success");
                ToastUtil.show(this, getString(R.string.reset_pwd_success), Toast.LENGTH_LONG);
                // After the success toast the screen finishes, returning to whichever screen
                // launched it.
                finish();
                break;
            case 201013:
                // Non-String payloads fall back to the generic error text.
                ToastUtil.show(this, msg.obj instanceof String ? (String) msg.obj : getString(R.string.t_error_data), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled here so a running countdown doesn't outlive the activity. The field is null if
        // no code was requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
