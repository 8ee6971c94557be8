package app.customer.api;

import com.alibaba.fastjson.JSONObject;

import f.a.e_2;

import i.i0;

import java.util.List;
import java.util.Map;

import l.d0;
import l.m0.a;
import l.m0.h_2;
import l.m0.m;
import l.m0.r;

/**
 * @Description: app客户相关api
 */
public interface CustomerApi {

    @m("/customer/app/verifyCode/beforeGetMsgV2")
    e_2<String> beforeGetMsg(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p,
            @a Map body);

    @m("/customer/app/verifyCode/getMsgCodeV2")
    e_2<String> getMsgCode(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p,
            @a Map body);

    @m("/customer/app/verifyCode/verifyMsgCode")
    e_2<String> verifyMsgCode(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p,
            @a Map body);

    @l.m0.e_2("/customer/app/common/sys/param")
    e_2<String> querySysParam(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p,
            @r(value = "paramKey") List<String> key);

    @m("/customer/app/supplier/findPwdBack")
    e_2<String> findPwdBack(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p,
            @a Map body);

    @m("/customer/app/login")
    e_2<d0<i0>> login(@h_2("Qhc-PId") String p, @a Map body);

    @m("/customer/app/supplier/bindBaseInfo")
    e_2<String> bindBaseInfo(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p, @a JSONObject body);

    @m("/customer/app/supplier/getCurrentSupplier")
    e_2<String> getCurrentSupplier(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p);

    @m("/customer/app/supplier/editIdInfo")
    e_2<String> editIdInfo(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p, @a JSONObject body);

    @m("/customer/app/supplier/editLocation")
    e_2<String> editLocation(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p, @a JSONObject body);

    @m("/customer/app/supplier/editPersonalImg")
    e_2<String> editPersonalImg(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p, @a JSONObject body);

    @m("/customer/app/supplier/modifyRejected")
    e_2<String> modifyRejected(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p,
            @a JSONObject body);

    @m("/customer/app/bankCard/subbranch")
    e_2<String> querySubbranch(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p, @a Map body);

    @m("/customer/downApp/getAppVersion")
    e_2<String> getAppDowns(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p);

    /**	绑定银行卡 */
    @m("/customer/app/bankCard/addBankCard")
    e_2<String> addBankCard(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p,
            @a JSONObject body);

    @m("/customer/app/bankCard/queryBankCardsOfCurrent")
    e_2<String> queryBankCards(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p,
            @a Map body);

    /**移除银行卡 */
    @m("/customer/app/bankCard/removeBankCard")
    e_2<String> removeBankCard(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p,
            @a Map body);

    @m("/customer/app/change/phone")
    e_2<String> changePhone(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p,
            @a Map body);

    /**退出帐户登陆 */
    @m("/customer/app/logout")
    e_2<String> logout(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p);

    /**获取当前系统时间 */
    @m("/customer/app/common/getCurrentTime")
    e_2<String> getCurrentTime(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p);

    /**	个人供应商注册 */
    @m("/customer/app/supplier/supplierRegister")
    e_2<String> supplierRegister(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p, @a Map body);

    @m("/customer/app/report")
    e_2<String> report(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p, @a Map body);

    @m("/customer/app/face-verify/init")
    e_2<String> initFaceVerify(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p, @a JSONObject body);

    @l.m0.e_2("/customer/app/face-verify/describe")
    e_2<String> describeFaceVerify(
            @h_2("Authorization") String token,
            @h_2("Qhc-PId") String p,
            @r("certifyId") String certifyId);


    @m("/customer/app/weChat/bindAndLogin")
    e_2<d0<i0>> weChatBindAndLogin(@h_2("Qhc-PId") String p,
                                                @a Map params);

    @m("/customer/app/weChat/appCodeLogin")
    e_2<d0<i0>> weChatAppCodeLogin(@h_2("Qhc-PId") String p,
                                               @a Map params);

    @m("/customer/app/weChat/unbind")
    e_2<String> weChatUnbind(@h_2("Authorization") String token,
                             @h_2("Qhc-PId") String p);


}
