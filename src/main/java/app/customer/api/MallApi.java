package app.customer.api;

import com.alibaba.fastjson.JSONObject;

import f.a.e_2;

import i.z;

import java.util.List;
import java.util.Map;

import l.m0.a;
import l.m0.h_2;
import l.m0.j_2;
import l.m0.m;
import l.m0.o;
import l.m0.r;

/**
 * @Description: app mall api
 *
 */
public interface MallApi {

    /**订单列表*/
    @m("/customer/app/order/list")
    e_2<String> getOrderList(@h_2("Authorization") String token,
                                        @h_2("Qhc-PId") String p, @a Map params);

    /**订单详情*/
    @m("/customer/app/order/detail")
    e_2<String> getOrderDetail(@h_2("Authorization") String token,
                                           @h_2("Qhc-PId") String p, @a Map params);

    /**协议签约*/
    @j_2
    @m("/customer/app/agreement/signAgreement")
    e_2<String> signAgreement(@h_2("Authorization") String token,
                                          @h_2("Qhc-PId") String p,
                                          @r("signIds") String signIds,
                                          @o List<z.c_2> files);

    /**查询用户当前的协议签约*/
    @m("/customer/app/agreement/getAgreementSign")
    e_2<String> getAgreementSign(@h_2("Authorization") String token,
                                             @h_2("Qhc-PId") String p, @a Map params);

    /**工厂列表*/
    @m("/customer/app/factory/queryFactoryList")
    e_2<String> queryFactoryList(@h_2("Authorization") String token,
                                             @h_2("Qhc-PId") String p);

    /**添加建议*/
    @m("/customer/app/feedback/addFeedback")
    e_2<String> addFeedback(@h_2("Authorization") String token,
                                        @h_2("Qhc-PId") String p, @a Map params);

    /**查询建议详情*/
    @m("/customer/app/feedback/queryFeedbackDetail")
    e_2<String> queryFeedbackDetail(@h_2("Authorization") String token,
                                               @h_2("Qhc-PId") String p, @a Map params);

    /**查询协议*/
    @m("/customer/app/agreement/queryAgreements")
    e_2<String> queryAgreements(@h_2("Authorization") String token,
                                           @h_2("Qhc-PId") String p, @a Map params);

    /**查询通知公告详情*/
    @m("/customer/app/notice/queryNoticeDetail")
    e_2<String> queryNoticeDetail(@h_2("Authorization") String token,
                                               @h_2("Qhc-PId") String p, @a Map params);

    /**用户当前通知*/
    @m("/customer/app/notice/queryCurrentUserNotices")
    e_2<String> queryCurrentUserNotices(@h_2("Authorization") String token,
                                                    @h_2("Qhc-PId") String p,@a Map params);

    /**阅读通知*/
    @m("/customer/app/notice/readNotice")
    e_2<String> readNotice(@h_2("Authorization") String token,
                                               @h_2("Qhc-PId") String p,@a Map params);

    @m("/customer/app/banner/list")
    e_2<String> getBanners(@h_2("Authorization") String token,
                                       @h_2("Qhc-PId") String p);

    /**添加订单*/
    @m("/customer/app/order/addOrder")
    e_2<String> addOrder(@h_2("Authorization") String token,
                                     @h_2("Qhc-PId") String p, @a JSONObject body);

    /**通过id查询协议签约*/
    @m("/customer/app/agreement/queryAgreementSignByIds")
    e_2<String> queryAgreementSignByIds(@h_2("Authorization") String token,
                                                    @h_2("Qhc-PId") String p,@a Map params);

}
