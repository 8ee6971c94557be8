/*
 * Runs the account operations of the app against the customer API: password and WeChat login,
 * registration, SMS codes, phone change, bank cards, face verification, profile edits and supplier
 * refresh. Each public method builds a request from its arguments plus the stored token and
 * account, calls ApiFactory.createCustomerApi(), and parses the JSON reply with fastjson. It then
 * reports through postResult or postEmptyResult, inherited from BaseCustomerView, using a numeric
 * result code and an optional payload. A reply code of "0" counts as success, and most operations
 * have one success code and one failure code. Most calls go through the shared
 * FileUtils.applySchedulers transformer and a ResultCallback. The three login flows subscribe a
 * raw Observer instead, so they can read the Authorization header. Login flows and
 * getCurrentSupplier write the token and profile to local storage through AppUtil, and the other
 * calls read that storage back through getToken and getAccount.
 */
package app.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selrilia.baselib.bean.BaseResponse;
import com.selrilia.customer.bean.BaiduLocation;
import com.selrilia.customer.bean.BankCard;
import com.selrilia.customer.bean.BankCardsRsp;
import com.selrilia.customer.bean.BeforeGetMsgV2;
import com.selrilia.customer.bean.Customer;
import com.selrilia.customer.bean.CustomerRegister;
import com.selrilia.customer.bean.CustomerRsp;
import com.selrilia.customer.bean.FaceVerifyRsp;
import com.selrilia.customer.bean.FeedBackRsp;
import com.selrilia.customer.bean.LocationRsp;
import com.selrilia.customer.bean.OpenBank;
import com.selrilia.customer.bean.OpenBankListRsp;
import com.selrilia.customer.bean.StringDataResponse;
import com.selrilia.customer.bean.Supplier;
import com.selrilia.customer.bean.SupplierRsp;
import com.selrilia.customer.bean.SysParamRsp;
import com.selrilia.customer.bean.WeChat;
import com.umeng.message.PushAgent;

import app.customer.common.async.net.callback.ResultCallback;
import app.core.common.data.prefs.factory.AppComponents;
import app.main.common.util.Logger;
import app.customer.view.BaseCustomerView;
import app.customer.view.CustomerView;
import app.customer.api.ApiFactory;
import app.main.customer.util.FileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import lib.common.util.AppUtil;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 账户相关的业务逻辑入口
 * </pre>
 */
public class AccountLogic extends BaseCustomerView implements CustomerView {

    /**
     * Log tag used by every call in this class, so all account traffic can be filtered under one
     * name.
     */
    private static final String TAG = "AccountLogic";

    /**
     * 获取开户行信息.
     */
    @Override
    public void getOpenBank(OpenBank openBank) {
        // openBank must be non-null, because its bank name is read for logging before any check.
        Logger.info(TAG, "getOpenBank, bankName:" + openBank.getBankName());
        // Only non-empty fields go into the filter map, and TextUtils.isEmpty treats null and ""
        // alike. A bean with bank name X and blank province and city sends {bankName=X}, and an
        // all-blank bean sends an empty map.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(openBank.getBankName())) {
            map.put("bankName", openBank.getBankName());
        }
        if (!TextUtils.isEmpty(openBank.getProvinceName())) {
            map.put("provinceName", openBank.getProvinceName());
        }
        if (!TextUtils.isEmpty(openBank.getCityName())) {
            map.put("cityName", openBank.getCityName());
        }

        // The stored token and account go with the filter map. ResultCallback delivers either the
        // body as a string or an error message.
        ApiFactory.createCustomerApi().querySubbranch(AppUtil.getToken(context), AppUtil.getAccount(context), map)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "getOpenBank success: " + responseBody);
                OpenBankListRsp resp = JSON.parseObject(responseBody, OpenBankListRsp.class);
                // Code "0" posts the branch list under 201018. Any other code posts the server's
                // message under 201019.
                if ("0".equals(resp.getCode())) {
                    postResult(201018, resp.getData());
                } else {
                    postResult(201019, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "getOpenBank error: " + errMsg);
                // Transport errors reuse failure code 201019 but carry no payload, so only the
                // missing message separates them from a server rejection.
                postEmptyResult(201019);
            }
        });
    }

    /**
     * 授权码登录.
     */
    @Override
    public void appCodeLogin(String code) {
        // Exchanges a WeChat authorization code for a session. The current push registration id
        // goes with the code, as it does in login and bindAndLogin.
        Logger.info(TAG, "appCodeLogin");
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        String regId = PushAgent.getInstance(context).getRegistrationId();
        Logger.info(TAG, "login push id  = " + regId);
        map.put("pushId", regId);
        // This call receives the whole Retrofit Response rather than a body string, because the
        // session token comes back in a header. No token argument is passed, only the stored
        // account. Only subscribeOn(io) is applied here, not the shared transformer used by the
        // ResultCallback methods.
        ApiFactory.createCustomerApi().weChatAppCodeLogin(AppUtil.getAccount(context), map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Logger.debug(TAG, "login Disposable = ");
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // ResponseBody.string() consumes the body, so the text is kept in bodyStr
                        // and parsed twice below: once as BaseResponse for the code, and again as
                        // CustomerRsp for the profile.
                        ResponseBody body = response.body();
                        Headers header = response.raw().headers();
                        String bodyStr;
                        try {
                            bodyStr = body.string();
                        } catch (IOException ex) {
                            Logger.error(TAG, "appCodeLogin", ex);
                            postEmptyResult(301016);
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(bodyStr,
                                BaseResponse.class);
                        // On code "0" the Authorization header value is stored as the token first,
                        // and then the profile is written. Auto-login is forced on. The server's
                        // phone number fills both account and phone_number, so later getAccount
                        // calls return it.
                        if ("0".equals(baseResponse.getCode())) {
                            String authToken = header.get("Authorization");
                            AppUtil.saveToken(context, authToken);
                            Customer customer = JSON.parseObject(bodyStr, CustomerRsp.class).getData();
                            Map<String, Object> map = new HashMap<>();
                            map.put("account", customer.getPhoneNumber());
                            map.put("is_auto_login", true);
                            map.put("username", customer.getName());
                            // Appending "" turns the id into a String, so user_id is stored as
                            // text, matching the string id saved by login.
                            map.put("user_id", customer.getId() + "");
                            map.put("phone_number", customer.getPhoneNumber());
                            map.put("verify_status", customer.getVerifyStatus());
                            map.put("face_id_card_file_id", customer.getFaceIdCardFileId());
                            map.put("reverse_id_card_file_id", customer.getReverseIdCardFileId());
                            map.put("personalImgFileId", customer.getPersonalImgFileId());
                            AppUtil.saveUserInfo(context, map);
                            postEmptyResult(301015);
                        } else {
                            // A non-"0" code re-parses the same text as StringDataResponse and
                            // posts the whole object under 301016, not just a message, so
                            // receivers get any data the server attached.
                            StringDataResponse resp = JSON.parseObject(bodyStr, StringDataResponse.class);
                            postResult(301016, resp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(TAG, "login Throwable = " + e.getMessage());
                        // Stream-level errors post 301016 with no payload. Receivers can tell them
                        // from server rejections by the missing StringDataResponse.
                        postEmptyResult(301016);
                    }

                    @Override
                    public void onComplete() {
                        Logger.debug(TAG, "login onComplete = ");
                    }
                });
    }

    /**
     * 注册.
     */
    @Override
    public void register(String phoneNumber, String newPwd, String msgCode) {
        // Registration sends the phone number in the account argument instead of the stored
        // account. The body map carries phone, password and SMS code.
        Logger.info(TAG, "register");
        Map<String, String> map = new HashMap<>();
        map.put("phoneNumber", phoneNumber);
        map.put("password", newPwd);
        map.put("code", msgCode);

        ApiFactory.createCustomerApi().supplierRegister(AppUtil.getToken(context), phoneNumber, map)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "register success: " + responseBody);
                // Code "0" posts the parsed customer under 301001. Otherwise the server message is
                // posted under 301002. Transport errors post 301002 empty.
                CustomerRsp resp = JSON.parseObject(responseBody, CustomerRsp.class);
                if ("0".equals(resp.getCode())) {
                    postResult(301001, resp.getData());
                } else {
                    postResult(301002, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "register error: " + errMsg);
                postEmptyResult(301002);
            }
        });
    }

    /**
     * 解绑微信.
     */
    @Override
    public void unbindWeChat() {
        // Sends only the stored token and account, with no request body.
        Logger.info(TAG, "unbindWeChat");
        ApiFactory.createCustomerApi().weChatUnbind(AppUtil.getToken(context), AppUtil.getAccount(context))
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "unbindWeChat success: " + responseBody);
                BaseResponse resp = JSON.parseObject(responseBody, BaseResponse.class);
                // Success posts 201016 with no payload. A server rejection posts its message under
                // 201017, and a transport error posts 201017 empty.
                if ("0".equals(resp.getCode())) {
                    postEmptyResult(201016);
                } else {
                    postResult(201017, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "unbindWeChat error: " + errMsg);
                postEmptyResult(201017);
            }
        });
    }

    /**
     * 初始化人脸认证.
     */
    @Override
    public void faceVerifyInit(String bizParams) {
        // Starts a face verification with caller-supplied parameters.
        Logger.info(TAG, "faceVerifyInit");
        // bizParams is a JSON string parsed into a JSONObject before the request is built. A
        // malformed string throws from fastjson here, synchronously, instead of reaching onError.
        ApiFactory.createCustomerApi().initFaceVerify(AppUtil.getToken(context), AppUtil.getAccount(context),
                JSON.parseObject(bizParams))
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                FaceVerifyRsp resp = JSON.parseObject(responseBody,
                        FaceVerifyRsp.class);
                Logger.info(TAG, "faceVerifyInit success: " + resp.getMsg());
                // Only the certifyId inside the reply data is posted under 201020.
                // faceVerifyDescribe takes a certifyId as its argument to query the result.
                if ("0".equals(resp.getCode())) {
                    postResult(201020, resp.getData().getCertifyId());
                } else {
                    postResult(201021, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "faceVerifyInit error: " + errMsg);
                // handleUnauthorized, inherited, inspects the error message. When it returns true,
                // the method returns without posting 201021, so an authorization failure is left
                // to that handler.
                if (handleUnauthorized(errMsg)) {
                    return;
                }
                postEmptyResult(201021);
            }
        });
    }

    /**
     * 查询银行卡.
     */
    @Override
    public void queryBankCards(String id) {
        // Sends the given id as the only body field. The log text names differ from the method,
        // but the request carries just what the caller passes.
        Logger.info(TAG, "queryBankCardsOfCurrent");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        ApiFactory.createCustomerApi().queryBankCards(AppUtil.getToken(context),
                AppUtil.getAccount(context), map)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "queryBankCardsBySupplierId success: " + responseBody);
                BankCardsRsp resp = JSON.parseObject(responseBody, BankCardsRsp.class);
                // Code "0" posts the card list from BankCardsRsp under 301021. Any other code
                // posts the server message under 301022.
                if ("0".equals(resp.getCode())) {
                    postResult(301021, resp.getData());
                } else {
                    postResult(301022, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "queryBankCardsBySupplierId error: " + errMsg);
                // An authorization failure is handed to handleUnauthorized. Any other error posts
                // 301022 with no payload.
                if (handleUnauthorized(errMsg)) {
                    return;
                }
                postEmptyResult(301022);
            }
        });
    }

    /**
     * 删除银行卡.
     */
    @Override
    public void removeBankCard(String id) {
        // Removes one card by id, sent as the only body field.
        Logger.info(TAG, "removeBankCard, id:" + id);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        ApiFactory.createCustomerApi().removeBankCard(AppUtil.getToken(context), AppUtil.getAccount(context), map)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "removeBankCard success: " + responseBody);
                BaseResponse resp = JSON.parseObject(responseBody, BaseResponse.class);
                // Success posts 301023 with no payload, and a server rejection posts its message
                // under 301024.
                if ("0".equals(resp.getCode())) {
                    postEmptyResult(301023);
                } else {
                    postResult(301024, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "removeBankCard error: " + errMsg);
                // There is no handleUnauthorized check here, so every transport error posts 301024
                // empty.
                postEmptyResult(301024);
            }
        });
    }

    /**
     * 校验短信验证码.
     */
    @Override
    public void verifyMsgCode(String phoneNumber, String type, String code) {
        // Checks an SMS code for a phone number and a code type.
        Logger.info(TAG, "verifyMsgCode()");
        Map<String, String> map = new HashMap<>();
        map.put("phoneNumber", phoneNumber);
        map.put("type", type);
        map.put("code", code);

        // For type "ModifyPhoneNew" the account argument is the stored current account, not the
        // number being checked. With stored account A and new number B, the body says
        // phoneNumber=B and the account argument is A. Any other type sends B in both places.
        String phone = "ModifyPhoneNew".equals(type) ? AppUtil.getAccount(context) : phoneNumber;
        ApiFactory.createCustomerApi().verifyMsgCode(AppUtil.getToken(context), phone, map)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "verifyMsgCode success: " + responseBody);
                BaseResponse resp = JSON.parseObject(responseBody, BaseResponse.class);
                if ("0".equals(resp.getCode())) {
                    // Success posts the raw response text, not a parsed object, under 201008.
                    // Receivers must parse it themselves to read its fields.
                    postResult(201008, responseBody);
                } else {
                    postResult(201009, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "verifyMsgCode error: " + errMsg);
                // Transport errors pass errMsg along under 201009, so this failure code carries a
                // message from either kind of failure.
                postResult(201009, errMsg);
            }
        });
    }

    /**
     * 增加银行卡.
     */
    @Override
    public void addBankCard(BankCard bankCard) {
        // Adds a card built by the caller.
        Logger.info(TAG, "addBankCard");
        // fastjson turns the BankCard bean into a JSONObject of its properties. The cast needs a
        // bean, not a collection or plain value.
        ApiFactory.createCustomerApi().addBankCard(AppUtil.getToken(context), AppUtil.getAccount(context),
                (JSONObject) JSON.toJSON(bankCard))
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "addBankCard success: " + responseBody);
                BaseResponse resp = JSON.parseObject(responseBody, BaseResponse.class);
                // Code "0" posts 301025 empty. Otherwise the server message is posted under
                // 301026. Transport errors post 301026 empty.
                if ("0".equals(resp.getCode())) {
                    postEmptyResult(301025);
                }else  {
                    postResult(301026, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "addBankCard error: " + errMsg);
                postEmptyResult(301026);
            }
        });
    }

    /**
     * 修改手机号.
     */
    @Override
    public void changePhone(String account) {
        // account here is the new phone number, not the current one.
        Logger.info(TAG, "changePhone, phoneNumber:" + account);
        Map<String, String> map = new HashMap<>();
        map.put("phoneNumber", account);
        // The request still uses the old stored account in the account argument, because local
        // storage changes only after the server accepts.
        ApiFactory.createCustomerApi().changePhone(AppUtil.getToken(context), AppUtil.getAccount(context), map)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "changePhone success: " + responseBody);
                BaseResponse resp = JSON.parseObject(responseBody, BaseResponse.class);
                // On success the new number is written to two stores: phone_number in the
                // AppComponents store, and account through AppUtil. Later getAccount calls then
                // send the new number. On any failure nothing local changes.
                if ("0".equals(resp.getCode())) {
                    AppComponents.getStore(context).put("phone_number", account);
                    AppUtil.putValue(context, "account", account);
                    postEmptyResult(201014);
                } else {
                    postResult(201015, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "changePhone error: " + errMsg);
                // Authorization failures go to handleUnauthorized. Other errors post their message
                // under 201015, the same code a server rejection uses.
                if (handleUnauthorized(errMsg)) {
                    return;
                }
                postResult(201015, errMsg);
            }
        });
    }

    /**
     * 获取系统参数.
     */
    @Override
    public void getSysParam() {
        Logger.info(TAG, "getSysParam.");
        // Asks for the appOrderDateRange parameter only. Adding keys to this list widens the
        // query.
        ArrayList<String> list = new ArrayList<>();
        list.add("appOrderDateRange");
        ApiFactory.createCustomerApi().querySysParam(AppUtil.getToken(context), AppUtil.getAccount(context), list)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "getSysParam success: " + responseBody);
                SysParamRsp resp = JSON.parseObject(responseBody,
                        SysParamRsp.class);
                // Success and failure share code 301030. Success carries the SysParamRsp data, and
                // every failure posts it empty, so receivers must check for a payload rather than
                // the code.
                if ("0".equals(resp.getCode())) {
                    postResult(301030, resp.getData());
                } else {
                    postEmptyResult(301030);
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "getSysParam error: " + errMsg);
                postEmptyResult(301030);
            }
        });
    }

    /**
     * 获取服务器当前时间.
     */
    @Override
    public void getCurrentTime() {
        Logger.info(TAG, "getCurrentTime.");
        // Fetches the server clock. Result code 301013 is posted in every outcome.
        ApiFactory.createCustomerApi().getCurrentTime(AppUtil.getToken(context), AppUtil.getAccount(context))
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "getCurrentTime success: " + responseBody);
                // The reply is parsed as a generic JSONObject, and data is read as a Long. For
                // {"code":"0","data":12345}, 12345 is posted. Any other code, or a transport
                // error, posts the device's System.currentTimeMillis() instead, so receivers
                // always get a time.
                JSONObject resp = (JSONObject) JSON.parse(responseBody);
                if ("0".equals(resp.getString("code"))) {
                    postResult(301013, resp.getLong("data"));
                } else {
                    postResult(301013, System.currentTimeMillis());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "getCurrentTime error: " + errMsg);
                postResult(301013, System.currentTimeMillis());
            }
        });
    }

    /**
     * 编辑地址.
     */
    @Override
    public void editLocation(BaiduLocation baiduLocation) {
        // The BaiduLocation bean is converted to a JSONObject in the same way as the bank card in
        // addBankCard.
        Logger.info(TAG, "editLocation");
        ApiFactory.createCustomerApi().editLocation(AppUtil.getToken(context), AppUtil.getAccount(context),
                (JSONObject) JSON.toJSON(baiduLocation))
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "editLocation success: " + responseBody);
                LocationRsp resp = JSON.parseObject(responseBody, LocationRsp.class);
                // Code "0" posts the saved location data under 301027. Otherwise the message is
                // posted under 301028. Transport errors post 301028 empty.
                if ("0".equals(resp.getCode())) {
                    postResult(301027, resp.getData());
                } else {
                    postResult(301028, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "editLocation error: " + errMsg);
                postEmptyResult(301028);
            }
        });
    }

    /**
     * 请求短信验证码前的预校验.
     */
    @Override
    public void beforeGetMsg(String phoneNumber, String type, long timestamp) {
        // Pre-check run before an SMS code is requested.
        Logger.info(TAG, "beforeGetMsgV2,phoneNumber:" + phoneNumber + ",type:" + type + ",timestamp:" + timestamp);
        // The map is typed Object so the long timestamp can sit beside the string fields.
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phoneNumber);
        map.put("type", type);
        map.put("timestamp", timestamp);

        // Same "ModifyPhoneNew" account substitution as verifyMsgCode and getMsgCode: the stored
        // account replaces the number being verified in the account argument.
        String phone = "ModifyPhoneNew".equals(type) ? AppUtil.getAccount(context) : phoneNumber;
        ApiFactory.createCustomerApi().beforeGetMsg(AppUtil.getToken(context), phone, map)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "beforeGetMsgV2 success: " + responseBody);
                // Parsed generically rather than into a bean. Success needs both code "0" and a
                // non-null data object. The isDat and codeId fields of data become a
                // BeforeGetMsgV2 posted under 201004, and getMsgCode takes parameters with those
                // same names.
                JSONObject resp = JSON.parseObject(responseBody);
                if ("0".equals(resp.getString("code"))) {
                    JSONObject data = resp.getJSONObject("data");
                    if (data != null) {
                        postResult(201004, new BeforeGetMsgV2(data.getInteger("isDat"), data.getString("codeId")));
                        return;
                    }
                }
                // Reached for a non-"0" code and also for code "0" with no data. For
                // {"code":"0","msg":"ok"} with no data, 201005 is posted with "ok".
                postResult(201005, resp.getString("msg"));
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "beforeGetMsgV2 error: " + errMsg);
                // Authorization failures go to handleUnauthorized. Other errors post their message
                // under 201005.
                if (handleUnauthorized(errMsg)) {
                    return;
                }
                postResult(201005, errMsg);
            }
        });
    }

    /**
     * 找回密码.
     */
    @Override
    public void findPwdBack(String phoneNumber, String msgCode, String newPwd) {
        // Resets a password with an SMS code. The phone number fills the account argument, as in
        // register.
        Map<String, String> map = new HashMap<>();
        map.put("phoneNumber", phoneNumber);
        map.put("code", msgCode);
        map.put("password", newPwd);

        ApiFactory.createCustomerApi().findPwdBack(AppUtil.getToken(context), phoneNumber, map)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "findPwdBack success: " + responseBody);
                BaseResponse resp = JSON.parseObject(responseBody, BaseResponse.class);
                // Both outcomes post the server message: success under 201012 and rejection under
                // 201013. Transport errors post 201013 empty.
                if ("0".equals(resp.getCode())) {
                    postResult(201012, resp.getMsg());
                } else {
                    postResult(201013, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "findPwdBack error: " + errMsg);
                postEmptyResult(201013);
            }
        });
    }

    /**
     * 上报推送 id.
     */
    @Override
    public void reportPushId() {
        // Sends the current push registration id and posts no result on either outcome, so callers
        // get no signal back.
        Logger.info(TAG, "report");
        Map<String, String> map = new HashMap<>();
        String regId = PushAgent.getInstance(context).getRegistrationId();
        Logger.info(TAG, "login push id  = " + regId);
        map.put("pushId", regId);
       ApiFactory.createCustomerApi().report(AppUtil.getToken(context), AppUtil.getAccount(context), map)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                // Success and failure are only logged.
                Logger.info(TAG, "report success: " + responseBody);
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "report error: " + errMsg);
            }
        });
    }

    /**
     * 退出登录.
     */
    @Override
    public void logout() {
        // Ends the session on the server, and resetAgreement runs on success and on error alike.
        // Local reset never waits on the server's answer, and no result code is posted.
        Logger.warn(TAG, "logout() ");
        ApiFactory.createCustomerApi().logout(AppUtil.getToken(context), AppUtil.getAccount(context))
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "logout success: " + responseBody);
                // AccountLogic.this reaches the outer instance's method from inside the anonymous
                // callback.
                AccountLogic.this.resetAgreement();
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "logout error: " + errMsg);
                AccountLogic.this.resetAgreement();
            }
        });
    }

    /**
     * 查询人脸认证结果.
     */
    @Override
    public void faceVerifyDescribe(String certifyId) {
        // Queries a face verification result. certifyId is passed directly as an argument, not in
        // a map.
        Logger.info(TAG, "faceVerifyDescribe");
        ApiFactory.createCustomerApi().describeFaceVerify(AppUtil.getToken(context), AppUtil.getAccount(context),
                certifyId)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                FeedBackRsp resp = JSON.parseObject(responseBody,
                        FeedBackRsp.class);
                Logger.info(TAG, "faceVerifyDescribe success: " + resp.getMsg());
                // Only the outcome is posted, with no payload: 201022 for code "0" and 201023
                // otherwise.
                postEmptyResult("0".equals(resp.getCode()) ? 201022 : 201023);
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "faceVerifyDescribe error: " + errMsg);
                // Authorization failures go to handleUnauthorized. Other errors post 201023 empty.
                if (handleUnauthorized(errMsg)) {
                    return;
                }
                postEmptyResult(201023);
            }
        });
    }

    /**
     * 登录.
     */
    @Override
    public void login(String account, String password, boolean autologin) {
        // Password login. The loginName the user typed is both sent and stored as account. The
        // WeChat flows store the server's phone number instead.
        Map<String, String> map = new HashMap<>();
        map.put("loginName", account);
        map.put("password", password);
        String regId = PushAgent.getInstance(context).getRegistrationId();
        Logger.info(TAG, "login push id  = " + regId);
        map.put("pushId", regId);
        // No token argument is passed. The session token is read from the Authorization response
        // header below, so the raw Response is observed.
        ApiFactory.createCustomerApi().login(account, map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Logger.debug(TAG, "login Disposable = ");
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                // Retrofit gives a null body for a non-success HTTP status. That case posts 201002
                // and leaves jsonObject null, so the block after it does nothing.
                ResponseBody body = response.body();
                Headers header = response.raw().headers();

                JSONObject jsonObject = null;
                try {
                    if (body != null) {
                        // string() consumes the body. An unreadable stream surfaces as the
                        // IOException caught below, and bad JSON as the JSONException.
                        jsonObject = JSON.parseObject(body.string());
                    } else {
                        postEmptyResult(201002);
                    }

                    if (jsonObject != null) {
                        String code = jsonObject.getString("code");
                        if ("0".equals(code)) {
                            // Stored login data is cleared before saveToken, so the new token is
                            // written after the old data is gone.
                            AppUtil.clearLoginData(context);
                            String authToken = header.get("Authorization");
                            AppUtil.saveToken(context, authToken);
                            // jsonObject now holds the data object, which may be null. In that
                            // case only account and is_auto_login are saved.
                            jsonObject = jsonObject.getJSONObject("data");
                            Map<String, Object> map = new HashMap<>();
                            map.put("account", account);
                            map.put("is_auto_login", autologin);
                            if (jsonObject != null) {
                                map.put("username", jsonObject.getString("name"));
                                map.put("user_id", jsonObject.getString("id"));
                                map.put("phone_number", jsonObject.getString("phoneNumber"));
                                map.put("icon", jsonObject.getString("icon"));
                                // getIntValue yields 0 when verifyStatus is missing from data.
                                map.put("verify_status", jsonObject.getIntValue("verifyStatus"));
                                map.put("face_id_card_file_id", jsonObject.getString("faceIdCardFileId"));
                                map.put("reverse_id_card_file_id", jsonObject.getString("reverseIdCardFileId"));
                                map.put("personalImgFileId", jsonObject.getString("personalImgFileId"));
                            }
                            AppUtil.saveUserInfo(context, map);
                            // The payload is data's verifyStatus, or 2 when data was absent. A
                            // reply with verifyStatus 1 posts 1, and {"code":"0"} with no data
                            // posts 2.
                            postResult(201001, jsonObject != null ? jsonObject.getIntValue("verifyStatus") : 2);
                        } else {
                            // A non-"0" code posts the server message under 201002, the same
                            // failure code used for transport and parse errors.
                            postResult(201002, jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException ex) {
                    Logger.debug(TAG, "login JSONException = " + ex.getMessage());
                    postEmptyResult(201002);
                } catch (IOException ex) {
                    Logger.debug(TAG, "login IOException = " + ex.getMessage());
                    postEmptyResult(201002);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Stream-level errors post 201002 with no payload.
                Logger.debug(TAG, "login Throwable = " + e.getMessage());
                postEmptyResult(201002);
            }

            @Override
            public void onComplete() {
                Logger.debug(TAG, "login onComplete = ");
            }
        });
    }

    /**
     * 绑定基础信息.
     */
    @Override
    public void bindBaseInfo(CustomerRegister customerRegister) {
        Logger.info(TAG, "bindBaseInfo");
        ApiFactory.createCustomerApi().bindBaseInfo(AppUtil.getToken(context), AppUtil.getAccount(context),
                (JSONObject) JSON.toJSON(customerRegister))
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "register success: " + responseBody);
                BaseResponse resp = JSON.parseObject(responseBody, BaseResponse.class);
                if ("0".equals(resp.getCode())) {
                    postEmptyResult(301003);
                }else {
                    postResult(301004, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "register error: " + errMsg);
                if (handleUnauthorized(errMsg)) {
                    return;
                }
                postEmptyResult(301004);
            }
        });
    }

    /**
     * 修改被驳回的信息.
     */
    @Override
    public void modifyRejected(CustomerRegister customerRegister) {
        Logger.info(TAG, "modifyRejected");
        ApiFactory.createCustomerApi().modifyRejected(AppUtil.getToken(context), AppUtil.getAccount(context),
                (JSONObject) JSON.toJSON(customerRegister))
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "modifyRejected success: " + responseBody);
                BaseResponse resp = JSON.parseObject(responseBody, BaseResponse.class);
                if ("0".equals(resp.getCode())) {
                    postEmptyResult(301005);
                } else {
                    postResult(301006, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "modifyRejected error: " + errMsg);
                if (handleUnauthorized(errMsg)) {
                    return;
                }
                postEmptyResult(301006);
            }
        });
    }

    /**
     * 编辑身份信息.
     */
    @Override
    public void editIdInfo(CustomerRegister customerRegister) {
        Logger.info(TAG, "editIdInfo");
        ApiFactory.createCustomerApi().editIdInfo(AppUtil.getToken(context), AppUtil.getAccount(context),
                (JSONObject) JSON.toJSON(customerRegister))
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "editIdInfo success: " + responseBody);
                BaseResponse resp = JSON.parseObject(responseBody, BaseResponse.class);
                if ("0".equals(resp.getCode())) {
                    postEmptyResult(301007);
                } else {
                    postResult(301008, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "editIdInfo error: " + errMsg);
                if (handleUnauthorized(errMsg)) {
                    return;
                }
                postEmptyResult(301008);
            }
        });
    }

    /**
     * 获取短信验证码.
     */
    @Override
    public void getMsgCode(String phoneNumber, String type, String codeId, int isDat) {
        Logger.info(TAG, "getMsgCodeV2,phoneNumber:" + phoneNumber + ",type:" + type);
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phoneNumber);
        map.put("type", type);
        map.put("codeId", codeId);
        map.put("isDat", isDat);

        String phone = "ModifyPhoneNew".equals(type) ? AppUtil.getAccount(context) : phoneNumber;
        ApiFactory.createCustomerApi().getMsgCode(AppUtil.getToken(context),
                phone, map)
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {

            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "getMsgCodeV2 success: " + responseBody);
                JSONObject resp = JSON.parseObject(responseBody);
                String code = resp.getString("code");
                if ("0".equals(code)) {
                    postEmptyResult(201006);
                } else {
                    postResult(201007, resp.getString("msg"));
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "getMsgCodeV2 error: " + errMsg);
                if (handleUnauthorized(errMsg)) {
                    return;
                }
                postResult(201007, errMsg);
            }
        });
    }

    /**
     * 编辑个人照片.
     */
    @Override
    public void editPersonalImg(CustomerRegister customerRegister) {
        Logger.info(TAG, "editPersonalImg");
        ApiFactory.createCustomerApi().editPersonalImg(AppUtil.getToken(context), AppUtil.getAccount(context),
                (JSONObject) JSON.toJSON(customerRegister))
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "editPersonalImg success: " + responseBody);
                BaseResponse resp = JSON.parseObject(responseBody, BaseResponse.class);
                if ("0".equals(resp.getCode())) {
                    postEmptyResult(301009);
                } else {
                    postResult(301010, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "editPersonalImg error: " + errMsg);
                if (handleUnauthorized(errMsg)) {
                    return;
                }
                postEmptyResult(301010);
            }
        });
    }

    /**
     * 绑定手机号并登录.
     */
    @Override
    public void bindAndLogin(String msgCode, String phoneNumber, String sk) {
        // Binds a phone number to WeChat and logs in. The SMS code, phone number, sk and push id
        // all go in the body, and phoneNumber is the account argument.
        Logger.info(TAG, "bindAndLogin");
        Map<String, String> map = new HashMap<>();
        map.put("msgCode", msgCode);
        map.put("phoneNumber", phoneNumber);
        map.put("sk", sk);
        String regId = PushAgent.getInstance(context).getRegistrationId();
        Logger.info(TAG, "login push id  = " + regId);
        map.put("pushId", regId);
        // As in appCodeLogin, the raw Response is observed so the token can be read from the
        // Authorization header, and only subscribeOn(io) is applied.
        ApiFactory.createCustomerApi().weChatBindAndLogin(phoneNumber, map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Logger.debug(TAG, "login Disposable = ");
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        ResponseBody body = response.body();
                        Headers header = response.raw().headers();
                        String bodyStr;
                        try {
                            // The body text is read once into bodyStr. A read failure posts 301018
                            // and returns before anything is saved.
                            bodyStr = body.string();
                        } catch (IOException ex) {
                            Logger.error(TAG, "bindAndLogin", ex);
                            postEmptyResult(301018);
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(bodyStr, BaseResponse.class);
                        // On code "0" the token is saved first, then the profile with auto-login
                        // forced on. The server's phone number fills account, so later calls use
                        // it.
                        if ("0".equals(baseResponse.getCode())) {
                            String authToken = header.get("Authorization");
                            AppUtil.saveToken(context, authToken);
                            Customer customer = JSON.parseObject(bodyStr, CustomerRsp.class)
                                    .getData();
                            Map<String, Object> map = new HashMap<>();
                            map.put("account", customer.getPhoneNumber());
                            map.put("is_auto_login", true);
                            map.put("username", customer.getName());
                            map.put("user_id", customer.getId() + "");
                            map.put("phone_number", customer.getPhoneNumber());
                            map.put("verify_status", customer.getVerifyStatus());
                            map.put("face_id_card_file_id", customer.getFaceIdCardFileId());
                            map.put("reverse_id_card_file_id", customer.getReverseIdCardFileId());
                            map.put("personalImgFileId", customer.getPersonalImgFileId());
                            AppUtil.saveUserInfo(context, map);
                            postEmptyResult(301017);
                        } else {
                            // A non-"0" code posts the whole StringDataResponse under 301018, not
                            // just its message.
                            StringDataResponse resp = JSON.parseObject(bodyStr,
                                    StringDataResponse.class);
                            postResult(301018, resp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(TAG, "login Throwable = " + e.getMessage());
                        // Stream-level errors post 301018 with no payload.
                        postEmptyResult(301018);
                    }

                    @Override
                    public void onComplete() {
                        Logger.debug(TAG, "login onComplete = ");
                    }
                });
    }

    /**
     * 获取当前供应商.
     */
    @Override
    public void getCurrentSupplier() {
        // Refreshes locally cached profile, location and WeChat data from the server's supplier
        // record.
        Logger.info(TAG, "getCurrentSupplier");
        ApiFactory.createCustomerApi().getCurrentSupplier(AppUtil.getToken(context), AppUtil.getAccount(context))
                .compose(FileUtils.applySchedulers()).subscribe(new ResultCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.info(TAG, "getCurrentSupplier success: " + responseBody);
                SupplierRsp resp = JSON.parseObject(responseBody, SupplierRsp.class);
                if ("0".equals(resp.getCode())) {
                    // The supplier record is the source for the three optional sections below.
                    // Each section is written only when present, so a missing section leaves
                    // earlier cached values untouched.
                    Supplier supplier = resp.getData();
                    /** 填充用户信息*/
                    Customer customer = supplier.getSupplier();
                    // Writes the login profile keys plus ID card number, its validity dates and
                    // home address, which no login flow stores. Auto-login is forced on here too.
                    if (customer != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("account", customer.getPhoneNumber());
                        map.put("is_auto_login", true);
                        map.put("username", customer.getName());
                        map.put("user_id", customer.getId() + "");
                        map.put("phone_number", customer.getPhoneNumber());
                        map.put("verify_status", customer.getVerifyStatus());
                        map.put("face_id_card_file_id", customer.getFaceIdCardFileId());
                        map.put("reverse_id_card_file_id", customer.getReverseIdCardFileId());
                        map.put("personalImgFileId", customer.getPersonalImgFileId());
                        map.put("idCardNO", customer.getIdCardNO());
                        map.put("idCardValidFromDate", customer.getIdCardValidFromDate());
                        map.put("idCardValidToDate", customer.getIdCardValidToDate());
                        map.put("homeAddress", customer.getHomeAddress());
                        AppUtil.saveUserInfo(context, map);
                    }
                    /** 填充位置信息*/
                    BaiduLocation location = supplier.getLocation();
                    if (location != null) {
                        // The yard location is cached as address, latitude and longitude under
                        // separate yards keys.
                        AppUtil.putValue(context, "yardsAddress", location.getAddress());
                        AppUtil.putValue(context, "yardsLat", location.getLatitude());
                        AppUtil.putValue(context, "yardsLng", location.getLongitude());
                    }
                    /** 填充微信信息*/
                    WeChat wechat = supplier.getWeChat();
                    if (wechat != null) {
                        // Only the union id is taken from the WeChat section.
                        AppUtil.putValue(context, "union_id", wechat.getUnionId());
                    }
                    // Caching happens before 301019 is posted with the whole supplier, so stored
                    // values are already refreshed when the result goes out.
                    postResult(301019, supplier);
                } else {
                    postResult(301020, resp.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.debug(TAG, "getCurrentSupplier error: " + errMsg);
                if (handleUnauthorized(errMsg)) {
                    return;
                }
                // Authorization failures go to handleUnauthorized. Other errors post their message
                // under 301020, the same code a server rejection uses.
                postResult(301020, errMsg);
            }
        });
    }
}
