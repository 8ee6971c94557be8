/*
 * Declares the customer-side HTTP calls for a Retrofit client: verification codes, login, supplier
 * profile edits, bank cards, face verification and account actions. Every call returns an RxJava
 * Observable, so the request is sent only when something subscribes. Most calls send an
 * Authorization token and a Qhc-PId header and return the raw body as a String. The three
 * login-style calls instead return the full Response, so the caller can read the status and
 * headers.
 */
package app.customer.api;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description: app客户相关api
 */
public interface CustomerApi {

    /**
     * The body is a raw Map, so its keys and value types are not checked at compile time; the
     * configured converter serializes whatever the caller puts in it.
     */
    @POST("/customer/app/verifyCode/beforeGetMsgV2")
    Observable<String> beforeGetMsg(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid,
            @Body Map body);

    @POST("/customer/app/verifyCode/getMsgCodeV2")
    Observable<String> getMsgCode(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid,
            @Body Map body);

    @POST("/customer/app/verifyCode/verifyMsgCode")
    Observable<String> verifyMsgCode(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid,
            @Body Map body);

    /**
     * Each element of key becomes its own paramKey query parameter, so a list holding a and b
     * gives ?paramKey=a&paramKey=b, and an empty list adds none.
     */
    @retrofit2.http.GET("/customer/app/common/sys/param")
    Observable<String> querySysParam(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid,
            @Query(value = "paramKey") List<String> key);

    /**
     * Retrofit leaves out a header whose value is null, so a caller without a token can pass null
     * here.
     */
    @POST("/customer/app/supplier/findPwdBack")
    Observable<String> findPwdBack(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid,
            @Body Map body);

    /**
     * No Authorization header here. Response<ResponseBody> gives the caller the HTTP status and
     * headers as well as the unread body, which whoever consumes it must read or close.
     */
    @POST("/customer/app/login")
    Observable<Response<ResponseBody>> login(@Header("Qhc-PId") String pid, @Body Map body);

    /**
     * This call and the supplier edit calls below take a fastjson JSONObject body rather than a
     * Map.
     */
    @POST("/customer/app/supplier/bindBaseInfo")
    Observable<String> bindBaseInfo(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid, @Body JSONObject body);

    @POST("/customer/app/supplier/getCurrentSupplier")
    Observable<String> getCurrentSupplier(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid);

    @POST("/customer/app/supplier/editIdInfo")
    Observable<String> editIdInfo(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid, @Body JSONObject body);

    @POST("/customer/app/supplier/editLocation")
    Observable<String> editLocation(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid, @Body JSONObject body);

    @POST("/customer/app/supplier/editPersonalImg")
    Observable<String> editPersonalImg(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid, @Body JSONObject body);

    @POST("/customer/app/supplier/modifyRejected")
    Observable<String> modifyRejected(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid,
            @Body JSONObject body);

    /**
     * A lookup sent as POST with a Map body rather than as GET query parameters.
     */
    @POST("/customer/app/bankCard/subbranch")
    Observable<String> querySubbranch(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid, @Body Map body);

    /**
     * The path sits under /customer/downApp, not /customer/app like the other calls here.
     */
    @POST("/customer/downApp/getAppVersion")
    Observable<String> getAppDowns(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid);

    /**	绑定银行卡 */
    @POST("/customer/app/bankCard/addBankCard")
    Observable<String> addBankCard(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid,
            @Body JSONObject body);

    @POST("/customer/app/bankCard/queryBankCardsOfCurrent")
    Observable<String> queryBankCards(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid,
            @Body Map body);

    /**移除银行卡 */
    @POST("/customer/app/bankCard/removeBankCard")
    Observable<String> removeBankCard(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid,
            @Body Map body);

    @POST("/customer/app/change/phone")
    Observable<String> changePhone(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid,
            @Body Map body);

    /**退出帐户登陆 */
    @POST("/customer/app/logout")
    Observable<String> logout(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid);

    /**获取当前系统时间 */
    @POST("/customer/app/common/getCurrentTime")
    Observable<String> getCurrentTime(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid);

    /**	个人供应商注册 */
    @POST("/customer/app/supplier/supplierRegister")
    Observable<String> supplierRegister(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid, @Body Map body);

    @POST("/customer/app/report")
    Observable<String> report(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid, @Body Map body);

    /**
     * Face verification uses two calls: init posts a JSONObject, and describe is a GET keyed by
     * certifyId.
     */
    @POST("/customer/app/face-verify/init")
    Observable<String> initFaceVerify(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid, @Body JSONObject body);

    /**
     * If certifyId is null, Retrofit drops the query parameter instead of sending an empty value.
     */
    @retrofit2.http.GET("/customer/app/face-verify/describe")
    Observable<String> describeFaceVerify(
            @Header("Authorization") String token,
            @Header("Qhc-PId") String pid,
            @Query("certifyId") String certifyId);


    /**
     * Like login, this sends no Authorization header and returns the full Response, with its
     * status and headers.
     */
    @POST("/customer/app/weChat/bindAndLogin")
    Observable<Response<ResponseBody>> weChatBindAndLogin(@Header("Qhc-PId") String pid,
                                                @Body Map params);

    @POST("/customer/app/weChat/appCodeLogin")
    Observable<Response<ResponseBody>> weChatAppCodeLogin(@Header("Qhc-PId") String pid,
                                               @Body Map params);

    /**
     * Unlike the other two weChat calls, this one needs the Authorization token and returns only
     * the body string.
     */
    @POST("/customer/app/weChat/unbind")
    Observable<String> weChatUnbind(@Header("Authorization") String token,
                             @Header("Qhc-PId") String pid);


}
