/*
 * Registers an account with a mobile number, an SMS code and a password typed twice. sendCode
 * validates and stores the number, sends a pre-check through CustomerView and starts a 60-second
 * countdown. handleStateMessage signs the pre-check reply and requests the code, and
 * resetCodeButton puts the code button back if that fails. register validates the inputs and calls
 * CustomerView.register; on success the screen returns RESULT_OK with the new account's number.
 * init also turns two names inside the agreement sentence into tappable links.
 */
package com.selrilia.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.BeforeGetMsgV2;
import com.selrilia.customer.bean.Customer;

import app.customer.view.CustomerView;
import app.listener.RegisterAgreementClickListener;
import app.listener.RegisterCountDownTimer;
import app.listener.RegisterPrivacyClickListener;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.main.customer.util.FileUtils;
import app.permission.PermissionBaseActivity;
import base.widget.text.LinkSpan;

/**
 * 注册: 手机号 + 短信验证码 + 密码, 成功后把手机号带回登录页
 */
public class RegisterActivity extends PermissionBaseActivity {

    private static final String TAG = "RegisterActivity";

    public EditText phoneInput;

    public EditText codeInput;

    public EditText passwordInput;

    public EditText confirmInput;

    public View getCodeButton;

    public TextView getCodeText;

    public TextView countdownText;

    public CountDownTimer countDownTimer;

    public CustomerView accountLogic;

    /**
     * Holds the number validated by the last sendCode. The signing step uses this stored value,
     * not whatever the input holds when the pre-check reply arrives.
     */
    public String phoneNumber = "";

    /**
     * Sent with both the pre-check and the code request, and included in the signature.
     */
    public String businessType = "Register";

    /**
     * Kept as one instance so resetCodeButton can re-attach the same listener after a failure.
     */
    public View.OnClickListener getCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendCode();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initLogics() {
        accountLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void init() {
        ActionBarCommon actionBar = findViewById(R.id.actionbar);
        actionBar.setTitleText(R.string.register);
        actionBar.setOnLeftClickBack(this);

        phoneInput = findViewById(R.id.et_phone_number);
        codeInput = findViewById(R.id.et_sms_code);
        passwordInput = findViewById(R.id.et_pwd);
        confirmInput = findViewById(R.id.et_confirm_pwd);
        getCodeButton = findViewById(R.id.sms_code);
        getCodeButton.setOnClickListener(getCodeClickListener);
        getCodeText = findViewById(R.id.tv_sms_code);
        countdownText = findViewById(R.id.tv_time_count_down);
        findViewById(R.id.btn_register_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        // 服务协议及隐私政策
        String agreement = getString(R.string.agreement_service_name);
        String privacy = getString(R.string.agreement_privacy_name);
        // The sentence is formatted with both names as arguments, then each name is located with
        // indexOf to place its link span. indexOf finds only the first occurrence.
        SpannableString spannableString = new SpannableString(getString(R.string.register_agreement, agreement, privacy));
        // setSpan needs a non-negative index, so the formatted text must contain the name. For
        // example, with "Read A and B" and the name "A", the span covers 5 to 6.
        int index = spannableString.toString().indexOf(agreement);
        spannableString.setSpan(new LinkSpan(getResources().getColor(R.color.color_link), new RegisterAgreementClickListener(this)), index, index + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = spannableString.toString().indexOf(privacy);
        spannableString.setSpan(new LinkSpan(getResources().getColor(R.color.color_link), new RegisterPrivacyClickListener(this)), index, index + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView agreementText = findViewById(R.id.tv_register_agreement);
        agreementText.setText(spannableString);
        // A transparent highlight hides the background that LinkMovementMethod would otherwise
        // draw on the tapped link.
        agreementText.setHighlightColor(getResources().getColor(R.color.transparent));
        // Without a LinkMovementMethod, the TextView doesn't route taps to clickable spans in its
        // text.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 获取验证码
     */
    public void sendCode() {
        phoneNumber = phoneInput.getText().toString();
        // Requires 11 digits: a 1, then 3 to 9, then nine digits. For example, "17700001234"
        // passes and "1770000123" fails.
        if (!phoneNumber.matches("^1[3-9][0-9]{9}$")) {
            ToastUtil.show(this, getString(R.string.phone_number_err_prompt), Toast.LENGTH_LONG);
            return;
        }
        // The code itself is requested only after the pre-check reply reaches handleStateMessage.
        accountLogic.beforeGetMsg(phoneNumber, businessType, System.currentTimeMillis());
        // 60000 ms in 1000 ms ticks. The started timer is kept so resetCodeButton and onDestroy
        // can cancel it.
        countDownTimer = new RegisterCountDownTimer(this, 60000L, 1000L).start();
    }

    /**
     * Validation stops at the first failure: number format, empty code, empty password, then
     * mismatching confirmation. The call passes phone, password and code in that order.
     */
    private void register() {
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
            accountLogic.register(phone, password, code);
        }
    }

    /**
     * 验证码计时结束或失败时恢复按钮
     */
    private void resetCodeButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getCodeText.setVisibility(View.VISIBLE);
        getCodeText.setTextColor(getResources().getColor(R.color.color_countdown_finish));
        countdownText.setVisibility(View.GONE);
        getCodeButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_register_finish));
        getCodeButton.setOnClickListener(getCodeClickListener);
    }

    @Override
    public void handleStateMessage(Message msg) {
        // Closes any loading dialog for every message, whichever request it answers.
        closeLoading();
        switch (msg.what) {
            case 201004:
                BeforeGetMsgV2 before = (BeforeGetMsgV2) msg.obj;
                // Signs the business type, the stored phoneNumber and the pre-check reply via
                // FileUtils, and passes the reply's getIsDat value with the code request.
                accountLogic.getMsgCode(phoneNumber, businessType, FileUtils.signMsgCode(businessType, phoneNumber, before), before.getIsDat());
                break;
            case 201005:
            case 201007:
                // Both codes restore the code button, then show the payload text, or a generic
                // error when the payload isn't a String.
                resetCodeButton();
                ToastUtil.show(this, msg.obj instanceof String ? (String) msg.obj : getString(R.string.t_error_data), Toast.LENGTH_LONG);
                break;
            case 301001:
                Logger.debug(TAG, "register success");
                Intent data = new Intent();
                // The returned number comes from the Customer payload, not from the input field,
                // so the payload must be a Customer.
                data.putExtra("user_name", ((Customer) msg.obj).getPhoneNumber());
                // RESULT_OK plus the "user_name" extra lets the caller read the number from the
                // result intent.
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            case 301002:
                ToastUtil.show(this, msg.obj instanceof String ? (String) msg.obj : getString(R.string.t_error_data), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled so a running countdown doesn't outlive the activity. The field is null if no
        // code was requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
