package com.selrilia.customer.bean;

import java.io.Serializable;

/**
 * Serializable entry holding a bank name, province and city names, and the brdnbr and seqNO codes,
 * all as strings with plain accessors.
 */
public class OpenBank implements Serializable {

    /**
     * No field is checked or normalised, so names and codes come back exactly as they were set or
     * parsed, including null.
     */
    public String bankName;
    public String brdnbr;
    public String cityName;
    public String provinceName;
    public String seqNO;

    public String getBankName() {
        return bankName;
    }

    public String getBrdnbr() {
        return brdnbr;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getSeqNO() {
        return seqNO;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBrdnbr(String brdnbr) {
        this.brdnbr = brdnbr;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSeqNO(String seqNO) {
        this.seqNO = seqNO;
    }
}
