/*
 * Lists the actions a customer screen can request: verification codes, login and registration,
 * supplier profile edits, bank cards, face verification and account calls. It declares only
 * signatures, and most of them line up with calls in the customer API.
 */
package app.customer.view;

import com.selrilia.customer.bean.BaiduLocation;
import com.selrilia.customer.bean.BankCard;
import com.selrilia.customer.bean.CustomerRegister;
import com.selrilia.customer.bean.OpenBank;

/**
 * 供应商视图
 */
public interface CustomerView {

    void getCurrentTime();

    void logout();

    void faceVerifyDescribe(String certifyId);

    void appCodeLogin(String code);

    void register(String phoneNumber, String newPwd, String msgCode);

    void findPwdBack(String phoneNumber, String msgCode, String newPwd);

    void login(String account, String password, boolean autologin);

    /**
     * The code request carries a codeId and an int flag, unlike beforeGetMsg, which carries a long
     * timestamp.
     */
    void getMsgCode(String phoneNumber, String type, String codeId, int isDat);

    void bindAndLogin(String msgCode, String phoneNumber, String sk);

    void removeBankCard(String id);

    void faceVerifyInit(String bizParams);

    void verifyMsgCode(String phoneNumber, String type, String code);

    void queryBankCards(String id);

    void unbindWeChat();

    void reportPushId();

    void getSysParam();

    void changePhone(String account);

    void beforeGetMsg(String phoneNumber, String type, long timestamp);

    void getCurrentSupplier();

    /**
     * Bank card actions take typed beans, while removal and lookup take only an id string.
     */
    void addBankCard(BankCard bankCard);

    void getOpenBank(OpenBank openBank);

    /**
     * The supplier profile edits all take a CustomerRegister bean, except editLocation.
     */
    void bindBaseInfo(CustomerRegister customerRegister);

    void editIdInfo(CustomerRegister customerRegister);

    void modifyRejected(CustomerRegister customerRegister);

    void editPersonalImg(CustomerRegister customerRegister);

    /**
     * The only edit that takes a location bean instead of a CustomerRegister.
     */
    void editLocation(BaiduLocation baiduLocation);
}
