/*
 * Runs the sign-in screen: init binds the views, prefills the last saved account and turns the
 * agreement sentence into two tappable links, and one shared click listener routes every tap by
 * view id. Password login and WeChat login both require the agreement box to be selected. Password
 * login shows a loading dialog and calls loginLogic.login, and handleStateMessage closes the
 * dialog and either opens HomeActivity or shows a failure toast. Registration is started for
 * result with request code 516, and onActivityResult copies the returned user_name into the
 * account field.
 */
package com.selrilia.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.common.util.AppUtil;

import com.selrilia.customer.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.customer.view.CustomerView;
import app.listener.LoginKeyboardLayoutListener;
import app.listener.LoginPolicyLinkListener;
import app.listener.LoginUserAgreementListener;
import app.permission.PermissionBaseActivity;

import base.widget.text.LinkSpan;
import app.core.common.data.prefs.factory.AppComponents;
import app.core.common.data.prefs.store.SharedPrefsStore;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;

public class LoginActivity extends PermissionBaseActivity {
    private static final String TAG = "LoginActivity";

    public RelativeLayout wechatLoginLayout;
    public EditText accountInput;
    public EditText passwordInput;
    public Button loginButton;
    public TextView forgetPwdText;
    public TextView registerText, accountTipText;
    public RelativeLayout passwordToggleLayout;
    public ImageView showPasswordIcon;
    public ImageView hidePasswordIcon;
    public ImageView wechatLoginIcon;
    public TextView agreementText;
    public ImageView agreeCheckBox;

    /**
     * Looked up in initLogics and used only by the login button branch of clickListener.
     */
    public CustomerView loginLogic;
    // 再次点击间隔
    public long lastClickTime;
    // 键盘弹出时内容是否已上移
    public boolean scrolledForKeyboard = false;
    // 密码是否显示
    public boolean passwordVisible = false;

    /**
     * Shared by the login button, forgot-password text, register text, password toggle, WeChat
     * icon and agreement checkbox; each branch is picked by the tapped view's id, so a new
     * clickable view needs its own branch here as well as a setOnClickListener call in init.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.login_btn) {
                // 响应单击事件间隔
                final long RESPONSE_CLICK_INTERVAL = 500;
                // A tap less than 500 ms after the last accepted tap is dropped. lastClickTime
                // moves only on accepted taps, so with an accepted tap at 1000 ms, taps at 1300
                // and 1450 are ignored and a tap at 1600 goes through.
                if (System.currentTimeMillis() - lastClickTime < RESPONSE_CLICK_INTERVAL) {
                    return;
                }

                lastClickTime = System.currentTimeMillis();

                String account = accountInput.getText().toString();
                String password = passwordInput.getText().toString();
                // TextUtils.isEmpty only tests for null or zero length, so an input made of spaces
                // passes this check and is sent as is.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // The keyboard is hidden before the agreement check, so it closes even
                        // when the agreement tip is shown instead of a login request being made.
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }

                    // The agreement state is the checkbox view's selected flag, flipped by its own
                    // branch below; when it is not set, a tip is shown on the rl_bg view and no
                    // login request is made.
                    if (agreeCheckBox.isSelected()) {
                        // The dialog stays up until handleStateMessage calls closeLoading.
                        showLoadingDialog(null);
                        loginLogic.login(account, password, true);
                    } else {
                        AppUtil.showAgreementTip(findViewById(R.id.rl_bg));
                    }
                } else {
                    ToastUtil.show(LoginActivity.this, getString(R.string.login_accoutn_password_empty_tips), Toast.LENGTH_SHORT);
                }
            } else if (id == R.id.forget_pwd_txt) {
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));

            } else if (id == R.id.password_visible_layout) {

                // The branch follows the flag's value before this tap: true switches the field to
                // plain text with hidePasswordIcon showing, false masks the text with
                // showPasswordIcon showing; the flag is flipped only after the field is updated.
                if (passwordVisible) {
                    showPasswordIcon.setVisibility(View.GONE);
                    hidePasswordIcon.setVisibility(View.VISIBLE);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showPasswordIcon.setVisibility(View.VISIBLE);
                    hidePasswordIcon.setVisibility(View.GONE);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 移动光标
                passwordInput.requestFocus();
                // Moves the cursor past the last character so typing continues at the end of the
                // password.
                passwordInput.setSelection(passwordInput.getText().length());
                passwordVisible = !passwordVisible;

            } else if (id == R.id.register_txt) {
                // Request code 516 is the value onActivityResult checks before reading the
                // registered user name.
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 516);

            } else if (id == R.id.wx_login_icon) {
                if (agreeCheckBox.isSelected()) {
                    // Stores the same agreement flag that handleStateMessage writes on login
                    // success, before the auth request is sent.
                    AppUtil.putBoolean(getApplicationContext(), "agree_privacy_agreement", true);
                    // 微信登录
                    final String APP_ID = "YOUR_WECHAT_APP_ID";
                    // 通过WXAPIFactory工厂，获取IWXAPI的实例
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(LoginActivity.this, APP_ID, true);
                    //send valid request
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "com.example.customer";
                    // The request is handed to the WeChat SDK; no reply to it is handled in this
                    // class.
                    wxApi.sendReq(req);

                    // Hidden after sending; onResume makes it visible again when the user returns
                    // to this screen.
                    wechatLoginLayout.setVisibility(View.GONE);
                } else {
                    AppUtil.showAgreementTip(findViewById(R.id.rl_bg));
                }

            } else if (id == R.id.agree_checkbox) {
                // Toggles the selected state that both the login and WeChat branches read as
                // agreement.
                agreeCheckBox.setSelected(!agreeCheckBox.isSelected());

            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initLogics() {
        loginLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public boolean needSetSystemUiVisibility() {
        return true;
    }

    @Override
    public void init() {
        // Read once here; savedAccount is final so the text watcher below can compare against it
        // on every edit.
        SharedPrefsStore prefsStore = AppComponents.getStore(this);
        // 获取登录过的帐号
        final String savedAccount = prefsStore.getString("account");
        String userName = AppUtil.getUserName(this);
        accountInput = findViewById(R.id.account_input);
        // On each edit the tip shows the stored user name only while the text equals the saved
        // account and both values are non-empty. For example, with a saved account and a name
        // stored, deleting one character switches the tip back to the generic prompt.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 根据编辑框文本内容显示对应的帐号/帐号id
                if (!TextUtils.isEmpty(savedAccount) && !TextUtils.isEmpty(userName)
                        && savedAccount.equals(accountInput.getText().toString())) {
                    // “登录帐号：XXXXX”
                    accountTipText.setText(getString(R.string.user_phone, userName));
                } else {
                    // “输入手机号/登录帐号”
                    accountTipText.setText(R.string.edit_phone_or_login_account);
                }
            }
        });
        passwordInput = findViewById(R.id.password_input);

        // 初始化 登录
        loginButton = findViewById(R.id.login_btn);
        loginButton.setOnClickListener(clickListener);

        // 初始化 忘记密码
        forgetPwdText = findViewById(R.id.forget_pwd_txt);
        forgetPwdText.setOnClickListener(clickListener);

        // 初始化 注册
        registerText = findViewById(R.id.register_txt);
        registerText.setOnClickListener(clickListener);

        // 初始化 <输入手机号/登录帐号>提示
        accountTipText = findViewById(R.id.account_tip_text);

        wechatLoginLayout = findViewById(R.id.wechat_login_layout);
        // The listener receives the activity, the WeChat layout and the login button, and is
        // called on each global layout pass of this view tree.
        wechatLoginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoginKeyboardLayoutListener(this, wechatLoginLayout, loginButton));

        // 初始化 密码可见状态切换
        passwordToggleLayout = findViewById(R.id.password_visible_layout);
        passwordToggleLayout.setOnClickListener(clickListener);

        showPasswordIcon = findViewById(R.id.show_password_icon);

        hidePasswordIcon = findViewById(R.id.hide_password_icon);

        // 初始化 上次登录帐号
        if (!TextUtils.isEmpty(savedAccount)) {
            // Fires the watcher, so with a stored user name the tip already shows it when the
            // screen opens.
            accountInput.setText(savedAccount);
        }

        // 微信登录
        wechatLoginIcon = findViewById(R.id.wx_login_icon);
        wechatLoginIcon.setOnClickListener(clickListener);

        // 同意服务及隐私协议
        agreementText = findViewById(R.id.agreement_txt);
        agreeCheckBox = findViewById(R.id.agree_checkbox);
        agreeCheckBox.setOnClickListener(clickListener);

        Logger.d(TAG, "initData()");

        String userService = getString(R.string.user_service_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        // Both link texts are formatted into one sentence, privacy policy first; their positions
        // are then looked up in the result.
        String tipStr = getString(R.string.agree_privacy_agreement, privacyPolicy, userService);
        SpannableString spannableString = new SpannableString(tipStr);
        int index;
        try {
            // indexOf finds the first occurrence and returns -1 when a link text is absent, and
            // setSpan then throws IndexOutOfBoundsException, which is caught and logged; a span
            // set before the failure stays, and the sentence is shown either way.
            index = spannableString.toString().indexOf(privacyPolicy);
            spannableString.setSpan(new LinkSpan(getResources().getColor(R.color.color_link), new LoginPolicyLinkListener(this)), index, index + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            index = spannableString.toString().indexOf(userService);
            spannableString.setSpan(new LinkSpan(getResources().getColor(R.color.color_link), new LoginUserAgreementListener(this)), index, index + userService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            Logger.e(TAG, "setSpan error.", e);
        }
        agreementText.setText(spannableString);
        // A transparent highlight keeps a tapped link from being painted with a selection color.
        agreementText.setHighlightColor(getResources().getColor(R.color.transparent));
        // Lets the text view pass taps on to the LinkSpan objects set above.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // Overrides whatever the watcher set: any non-empty stored user name is shown, even when
        // the account field holds a different account or none.
        String displayName = AppUtil.getUserName(LoginActivity.this);
        if (!TextUtils.isEmpty(displayName)) {
            accountTipText.setText(getString(R.string.user_phone, displayName));
        }
    }

    @Override
    public void onBackPressed() {
        // Back keeps this activity and moves the whole task to the background instead of
        // finishing.
        moveTaskToBack(true);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from the 516 registration request with a non-null intent is
        // used; other results leave the field unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 516 && intent != null) {
            Logger.d(TAG, "register back");
            String userName = intent.getStringExtra("user_name");
            if (!TextUtils.isEmpty(userName)) {
                if (null != accountInput) {
                    // Setting the text runs the watcher, which updates the tip against the saved
                    // account.
                    accountInput.setText(userName);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleStateMessage(Message message) {
        // Closed for every message, including codes not handled below.
        closeLoading();
        switch (message.what) {
            // On this code the agreement flag is saved, HomeActivity is opened and the login
            // screen finishes, so Back does not return to it.
            case 201001:
                // 进入主界面前保存同意隐私协议的标记
                AppUtil.putBoolean(getApplicationContext(), "agree_privacy_agreement", true);
                Logger.d(TAG, "agree_privacy_agreement : " + AppUtil.getBoolean(getApplicationContext(), "agree_privacy_agreement"));

                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
            case 201002:
                String errMsg = (String) message.obj;
                if (errMsg != null) {
                    // A non-null error string is appended to the generic failure text, giving one
                    // toast with both; a null payload shows the generic text alone.
                    String failMessage = getResources().getString(R.string.login_fail_tips) + errMsg;
                    ToastUtil.show(this, failMessage, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(this, getString(R.string.login_fail_tips), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, undoing the hide done after a WeChat auth request.
        wechatLoginLayout.setVisibility(View.VISIBLE);
    }
}
