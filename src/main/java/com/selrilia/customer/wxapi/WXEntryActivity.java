/*
 * WeChat callback screen with no layout. init hands the launching intent to the WeChat API, which
 * calls back onReq or onResp. A successful authorization response becomes a code login through
 * CustomerView under a loading dialog, and any other request or response just closes the screen.
 * The login outcome arrives in handleStateMessage, which goes to the home page, or to phone
 * binding with the data the response returned.
 */
package com.selrilia.customer.wxapi;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrilia.customer.R;
import com.selrilia.customer.bean.StringDataResponse;
import com.selrilia.customer.ui.BindPhoneActivity;
import com.selrilia.customer.ui.HomeActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.customer.view.CustomerView;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.permission.PermissionBaseActivity;

/**
 * 微信回调页: 收到登录授权码后用授权码登录, 未绑定手机号时去绑定
 */
public class WXEntryActivity extends PermissionBaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public IWXAPI wxApi;

    public CustomerView accountLogic;

    @Override
    public boolean needSetContentView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initLogics() {
        accountLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void init() {
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // If the API does not recognize the intent, no callback will follow, so the screen closes
        // at once instead of staying open and empty.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest callback before it
        // is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.debug(TAG, "onResp type:" + resp.getType() + ",errCode:" + resp.errCode);
        // Cancelled or denied authorization, and every non-auth response, fall through to finish.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            showLoadingDialog(null);
            accountLogic.appCodeLogin(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    @Override
    public void handleStateMessage(Message msg) {
        // The loading dialog is closed for every message, including codes this screen ignores.
        closeLoading();
        switch (msg.what) {
            case 301015:
                startActivity(new Intent(this, HomeActivity.class));
                finishAllActivity("com.selrilia.customer.ui.HomeActivity");
                break;
            case 301016:
                StringDataResponse resp = msg.obj instanceof StringDataResponse ? (StringDataResponse) msg.obj : null;
                // The bind-phone page opens only when the response carries non-empty data, which
                // is passed as extra "sk". Otherwise the response's message, or the default
                // failure text, is toasted. The screen finishes in both cases.
                if (resp != null && !TextUtils.isEmpty(resp.getData())) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("sk", resp.getData());
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, resp != null && !TextUtils.isEmpty(resp.getMsg()) ? resp.getMsg() : getString(R.string.wx_login_fail), Toast.LENGTH_LONG);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
