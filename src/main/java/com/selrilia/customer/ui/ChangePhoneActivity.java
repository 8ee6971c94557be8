/*
 * Changes the account's bound phone number after SMS verification. sendCode checks the number,
 * calls beforeGetMsg and starts a 60-second countdown. The 201004 reply supplies a code id and an
 * isDat flag, from which a signature is built for getMsgCode. Typing a six-character code calls
 * verifyMsgCode, whose reply (201008 or 201009) sets codeVerified. nextStep calls changePhone only
 * when the number still equals the one the code was sent to and the code is verified. phoneNumber,
 * verifyCode and codeVerified are shared by the click handler, the text watcher and
 * handleStateMessage, and 201014 ends the flow with a dialog.
 */
package com.selrilia.customer.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.common.util.AppUtil;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.BeforeGetMsgV2;

import app.main.base.ui.widget.DialogBuilder;
import app.core.base.ui.actionbar.listener.ActionBarClickListener;
import app.customer.view.CustomerView;
import app.listener.ChangePhoneClickCallback;
import app.listener.ChangePhoneCountDownTimer;
import app.permission.PermissionBaseActivity;
import app.main.customer.util.FileUtils;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import support.text.StringUtils;

public class ChangePhoneActivity extends PermissionBaseActivity
{
    private static final String TAG = "ChangePhoneActivity";

    public ActionBarCommon actionBar;

    public EditText phoneInput;

    public EditText codeInput;

    public RelativeLayout resendButton;

    public TextView resendText;

    public TextView countdownText;

    public CountDownTimer countDownTimer;

    /**
     * Number the last code was requested for, captured in sendCode; verifyMsgCode and changePhone
     * use this value, and nextStep rejects the step if the input no longer matches it.
     */
    public String phoneNumber = "";

    public String verifyCode = "";

    public CustomerView accountLogic;

    /**
     * Business type sent with beforeGetMsg, getMsgCode and verifyMsgCode, and the first piece of
     * the signature source.
     */
    public String businessType = "ModifyPhoneNew";

    /**
     * Cleared by every sendCode call and by 201009, set only by 201008; nextStep refuses to
     * proceed while it is false.
     */
    public boolean codeVerified = false;

    public View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.resend_layout)
            {
                sendCode(ChangePhoneActivity.this);
            }
            else if (v.getId() == R.id.btn_next_step)
            {
                nextStep();
            }
        }
    };

    @Override
    public void handleStateMessage(Message msg)
    {
        // Every reply closes the loading indicator before it is handled.
        closeLoading();
        String source;
        switch (msg.what)
        {
            case 201004:
                Logger.debug(TAG, "before_get_msg_success");
                if (!(msg.obj instanceof BeforeGetMsgV2))
                {
                    // A payload of the wrong type is dropped without a message, so no code request
                    // is made while the countdown started by sendCode keeps running.
                    return;
                }
                // The signature source is built from businessType, phoneNumber, the fixed "1.4.0"
                // and codeId in that order. When isDat is 1, a formatted current timestamp is
                // appended, so the signature then also depends on the time of the request.
                int isDat = ((BeforeGetMsgV2)msg.obj).getIsDat();
                String codeId = ((BeforeGetMsgV2)msg.obj).getCodeId();
                source = StringUtils.concat(new StringBuilder().append(businessType), phoneNumber, "1.4.0", codeId);

                if (isDat == 1)
                {
                    source = StringUtils.newBuilder(source).append(AppUtil.formatTimestamp(System.currentTimeMillis())).toString();
                }
                String sign = FileUtils.encodeSign(source);
                accountLogic.getMsgCode(phoneNumber, businessType, sign, isDat);
                break;
            case 201005:
                Logger.debug(TAG, StringUtils.newBuilder("before_get_msg_error:").append(msg.obj).toString());
                if (msg.obj instanceof String)
                {
                    ToastUtil.show(this, StringUtils.newBuilder("").append(msg.obj).toString(), Toast.LENGTH_LONG);
                }
                else
                {
                    ToastUtil.show(this, getString(R.string.t_error_data), Toast.LENGTH_LONG);
                }
                break;
            case 201008:
                Logger.debug(TAG, "verify_msg_code_success");
                codeVerified = true;
                break;
            case 201009:
                codeVerified = false;
                ToastUtil.show(this, getString(R.string.t_verify_code_error), Toast.LENGTH_LONG);
                break;
            // Stops the countdown and restores the resend control's idle look. It re-attaches the
            // click listener so the user can ask for a code again, then shows the server text when
            // it is a String.
            case 201007:
                if (countDownTimer != null)
                {
                    countDownTimer.cancel();
                }
                resendText.setVisibility(View.VISIBLE);
                resendText.setTextColor(getResources().getColor(R.color.login_text_describe));
                countdownText.setVisibility(View.GONE);

                resendButton.setBackground(getResources().getDrawable(R.drawable.login_gray_bottom_round));
                resendButton.setOnClickListener(clickListener);

                if (msg.obj instanceof String)
                {
                    ToastUtil.show(this, StringUtils.newBuilder("").append(msg.obj).toString(), Toast.LENGTH_LONG);
                }
                else
                {
                    ToastUtil.show(this, getString(R.string.t_error_data), Toast.LENGTH_LONG);
                }
                break;
            case 201014:
                Logger.debug(TAG, "CHANGE_PHONE_SUCCESS");

                // Shows the change_phone_need_relogin message centred at the
                // change_phone_dialog_width dimension; its only button is OK, handled by
                // ChangePhoneClickCallback.
                DialogBuilder dialogBuilder = new DialogBuilder(ChangePhoneActivity.this, R.style.CommonDialog);
                dialogBuilder.setMode(5);
                dialogBuilder.addButton(R.string.btn_ok, new ChangePhoneClickCallback(ChangePhoneActivity.this));
                dialogBuilder.setMessage(getString(R.string.change_phone_need_relogin));
                dialogBuilder.setGravity(Gravity.CENTER, getResources().getDimensionPixelSize(R.dimen.change_phone_dialog_width));
                dialogBuilder.show(false);
                break;
            case 201015:
                Logger.debug(TAG, "CHANGE_PHONE_FAIL");
                if (msg.obj instanceof String)
                {
                    ToastUtil.show(this, StringUtils.newBuilder("").append(msg.obj).toString(), Toast.LENGTH_LONG);
                }
                else
                {
                    ToastUtil.show(this, getString(R.string.t_error_data), Toast.LENGTH_LONG);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void init()
    {
        Logger.debug(TAG, "init()");
        actionBar = findViewById(R.id.actionbar);
        TextView tips = findViewById(R.id.change_phone_tips);
        tips.setText(R.string.already_bound_phone);

        phoneInput = findViewById(R.id.edt_change_phone_number);

        codeInput = findViewById(R.id.edt_msg_code);
        codeInput.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Verification fires whenever the length becomes exactly 6. Typing a seventh
                // character does not verify again, but deleting back to six does, each time for
                // the phoneNumber stored by the last sendCode.
                int codeLength = s.length();

                if (codeLength == 6)
                {
                    dismissKeyboard(ChangePhoneActivity.this);

                    verifyCode = s.toString();
                    accountLogic.verifyMsgCode(phoneNumber, businessType, verifyCode);
                }
            }
        });

        // The resend control starts clickable, with the countdown text hidden.
        resendButton = findViewById(R.id.resend_layout);
        resendButton.setOnClickListener(clickListener);
        resendText = findViewById(R.id.txt_resend);
        resendText.setVisibility(View.VISIBLE);
        countdownText = findViewById(R.id.txt_countdown);
        countdownText.setVisibility(View.GONE);

        Button nextButton = findViewById(R.id.btn_next_step);
        nextButton.setText(R.string.btn_ok);
        nextButton.setOnClickListener(clickListener);

        actionBar.setTitleText(R.string.t_change_phone);
        actionBar.setOnLeftClickListener(new ActionBarClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    public void initLogics()
    {
        // The logic fetched here serves every request in this screen: pre-request, code request,
        // verification and the change itself.
        accountLogic = (CustomerView)getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取验证码
     */
    public static void sendCode(ChangePhoneActivity activity)
    {
        Logger.debug(TAG, "sendCode()");
        // Reads the number fresh from the input and clears any earlier verification before
        // validating, so a code verified for an older number no longer counts.
        activity.phoneNumber = activity.phoneInput.getText().toString();
        activity.codeVerified = false;
        // Accepts 11 digits that start with 1 followed by a digit from 3 to 9: "13912345678"
        // passes, "12912345678" fails on its second digit, and a 10-digit number fails on length.
        if (TextUtils.isEmpty(activity.phoneNumber) || !activity.phoneNumber.matches("^1[3-9][0-9]{9}$"))
        {
            ToastUtil.show(activity, activity.getString(R.string.phone_number_err_prompt), Toast.LENGTH_LONG);
            return;
        }
        activity.accountLogic.beforeGetMsg(activity.phoneNumber, activity.businessType, System.currentTimeMillis());

        // The timer runs for 60000 ms with 1000 ms ticks and starts right after the pre-request is
        // sent, not when a reply arrives.
        activity.countDownTimer = new ChangePhoneCountDownTimer(activity, 60000L, 1000L).start();
    }

    /**
     * Checks run in order and stop at the first failure: empty input, number changed since the
     * code was sent, no code entered, code not verified; only then is the change requested.
     */
    private void nextStep()
    {
        Logger.debug(TAG, "nextStep().");
        hideKeyboard();
        
        if (StringUtils.isEmpty(phoneInput))
        {
            ToastUtil.show(this, getString(R.string.t_input_newphone), Toast.LENGTH_LONG);
            return;
        }

        if (!phoneNumber.equals(phoneInput.getText().toString()))
        {
            Logger.debug(TAG, "input_phone_number_changed.");
            ToastUtil.show(this, getString(R.string.input_phone_number_changed), Toast.LENGTH_LONG);
            return;
        }

        // Passes when either the watcher captured a code or the field holds any text, so a code
        // shorter than six characters gets past here and is stopped by the codeVerified check
        // below.
        if (TextUtils.isEmpty(verifyCode) && StringUtils.isEmpty(codeInput))
        {
            ToastUtil.show(this, getString(R.string.verify_code_input), Toast.LENGTH_LONG);
            return;
        }

        if (!codeVerified)
        {
            ToastUtil.show(ChangePhoneActivity.this, getString(R.string.t_verify_code_error), Toast.LENGTH_LONG);
            return;
        }

        accountLogic.changePhone(phoneNumber);
    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever view has
     * focus; it does nothing if the input service is unavailable.
     */
    public final void hideKeyboard()
    {
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null)
        {
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Static wrapper that the text watcher uses to reach hideKeyboard.
     */
    public static void dismissKeyboard(ChangePhoneActivity activity)
    {
        activity.hideKeyboard();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_change_phone;
    }
}
