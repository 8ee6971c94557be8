/*
 * Result of uploading a bank card photo. FileUpload supplies the fileId of the stored file, and
 * this subclass adds the bank name, card number and card type as plain Strings with getters and
 * setters.
 */
package com.selrilia.customer.bean;

public class BankCardFileUpload extends FileUpload {
    public String bankName;//开户银行
    public String cardNO;//卡号
    public String cardType;//卡类型

    public String getBankName() {
        return bankName;
    }

    public String getCardNO() {
        return cardNO;
    }

    public String getCardType() {
        return cardType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
