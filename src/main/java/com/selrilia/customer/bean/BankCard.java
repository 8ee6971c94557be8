/*
 * Serializable holder for one bank card entry, as carried in the list inside BankCardsRsp. Each
 * field is public and also has a matching getter and setter, so both ways of access read and write
 * the same value. Getters return what is stored, with no defaults, so a field that was never set
 * reads as null.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class BankCard implements Serializable {

    /**
     * Boxed Integer, so an entry without an id keeps null, and a caller that unboxes getId() must
     * check for null first.
     */
    public Integer id;

    public String bank;//开户银行

    public String cardNO;//卡号

    public String cardType;//卡类型

    public String brdnbr;//开户行行号

    public String provinceName;

    public String cityName;

    public String bankCardFileId;//银行卡照片

    public String accountName;//持卡人

    public String getAccountName() {
        return accountName;
    }

    public String getBank() {
        return bank;
    }

    public String getBankCardFileId() {
        return bankCardFileId;
    }

    public String getBrdnbr() {
        return brdnbr;
    }

    public String getCardNO() {
        return cardNO;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getId() {
        return id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankCardFileId(String bankCardFileId) {
        this.bankCardFileId = bankCardFileId;
    }

    public void setBrdnbr(String brdnbr) {
        this.brdnbr = brdnbr;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
