/*
 * Declares the mall endpoints as a Retrofit interface: every method POSTs to a path under
 * /customer/app, sends the caller's token in Authorization and an id in Qhc-PId, and delivers the
 * response body as a String inside an Observable. Most methods take a Map body, addOrder takes a
 * fastjson JSONObject, and two send no body at all. Through Retrofit's RxJava adapter the
 * Observable is cold, so a request goes out only when it is subscribed. Retrofit drops a null
 * header or query value. signAgreement sends signIds as a query parameter and its files as
 * multipart parts, and OkHttp refuses to build a multipart body with no parts, so the list must
 * hold at least one file.
 */
package app.customer.api;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * @Description: app mall api
 *
 */
public interface MallApi {

    /**订单列表*/
    @POST("/customer/app/order/list")
    Observable<String> getOrderList(@Header("Authorization") String token,
                                        @Header("Qhc-PId") String pid, @Body Map params);

    /**订单详情*/
    @POST("/customer/app/order/detail")
    Observable<String> getOrderDetail(@Header("Authorization") String token,
                                           @Header("Qhc-PId") String pid, @Body Map params);

    /**协议签约*/
    @Multipart
    @POST("/customer/app/agreement/signAgreement")
    Observable<String> signAgreement(@Header("Authorization") String token,
                                          @Header("Qhc-PId") String pid,
                                          @Query("signIds") String signIds,
                                          @Part List<MultipartBody.Part> files);

    /**查询用户当前的协议签约*/
    @POST("/customer/app/agreement/getAgreementSign")
    Observable<String> getAgreementSign(@Header("Authorization") String token,
                                             @Header("Qhc-PId") String pid, @Body Map params);

    /**工厂列表*/
    @POST("/customer/app/factory/queryFactoryList")
    Observable<String> queryFactoryList(@Header("Authorization") String token,
                                             @Header("Qhc-PId") String pid);

    /**添加建议*/
    @POST("/customer/app/feedback/addFeedback")
    Observable<String> addFeedback(@Header("Authorization") String token,
                                        @Header("Qhc-PId") String pid, @Body Map params);

    /**查询建议详情*/
    @POST("/customer/app/feedback/queryFeedbackDetail")
    Observable<String> queryFeedbackDetail(@Header("Authorization") String token,
                                               @Header("Qhc-PId") String pid, @Body Map params);

    /**查询协议*/
    @POST("/customer/app/agreement/queryAgreements")
    Observable<String> queryAgreements(@Header("Authorization") String token,
                                           @Header("Qhc-PId") String pid, @Body Map params);

    /**查询通知公告详情*/
    @POST("/customer/app/notice/queryNoticeDetail")
    Observable<String> queryNoticeDetail(@Header("Authorization") String token,
                                               @Header("Qhc-PId") String pid, @Body Map params);

    /**用户当前通知*/
    @POST("/customer/app/notice/queryCurrentUserNotices")
    Observable<String> queryCurrentUserNotices(@Header("Authorization") String token,
                                                    @Header("Qhc-PId") String pid,@Body Map params);

    /**阅读通知*/
    @POST("/customer/app/notice/readNotice")
    Observable<String> readNotice(@Header("Authorization") String token,
                                               @Header("Qhc-PId") String pid,@Body Map params);

    /**
     * Takes only the two headers, like queryFactoryList, so the request has no parameters and
     * Retrofit sends the POST with an empty body; any filtering of the banner list is left to the
     * server.
     */
    @POST("/customer/app/banner/list")
    Observable<String> getBanners(@Header("Authorization") String token,
                                       @Header("Qhc-PId") String pid);

    /**添加订单*/
    @POST("/customer/app/order/addOrder")
    Observable<String> addOrder(@Header("Authorization") String token,
                                     @Header("Qhc-PId") String pid, @Body JSONObject body);

    /**通过id查询协议签约*/
    @POST("/customer/app/agreement/queryAgreementSignByIds")
    Observable<String> queryAgreementSignByIds(@Header("Authorization") String token,
                                                    @Header("Qhc-PId") String pid,@Body Map params);

}
