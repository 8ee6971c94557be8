package app.customer.view;

import com.selrilia.customer.bean.BaiduLocation;
import com.selrilia.customer.bean.BankCard;
import com.selrilia.customer.bean.CustomerRegister;
import com.selrilia.customer.bean.OpenBank;

/**
 * 供应商视图
 */
public interface CustomerView {

    void showProgress();

    void hideProgress();

    void showToast(String msg);

    void showMessage(String msg);

    void showAlert(String title, String msg, String positive);

    void showSelection(String title, String positive, String cancel);

    void showConfirm(String title, String msg, boolean rember);

    void showUpdateDialog(String title, String info, String msg, int code);

    void showInfo(String title, String msg, String positive);

    void showWarning(String msg);

    void showError(String msg);

    void showResult(String msg, String title, String positive);

    void showNotice(String id);

    void goBack();

    void finishPage();

    void refreshPage();

    void setTitle(String title);

    void setSubtitle(String phoneNumber, String type, long timestamp);

    void dismissDialog();

    void showBankCard(BankCard bankCard);

    void showOpenBank(OpenBank openBank);

    void loadRegister(CustomerRegister register);

    void saveRegister(CustomerRegister customerRegister);

    void updateRegister(CustomerRegister customerRegister);

    void showRegister(CustomerRegister customerRegister);

    void showLocation(BaiduLocation baiduLocation);
}
