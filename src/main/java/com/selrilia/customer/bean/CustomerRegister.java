/*
 * Carries a customer's registration data: an identity card number with its validity dates, ids of
 * uploaded identity, licence and portrait images, a home address, a location and bank cards. Many
 * accessors override Customer's, so code that holds this object as a Customer still reads and
 * writes the fields declared here. Home address, location and cards are reachable only through
 * this type. Each accessor stores or returns the given reference unchanged, including null, with
 * no validation.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class CustomerRegister extends Customer implements Serializable {

    /**
     * The number and both validity dates are plain strings, so no format or date range is checked
     * here.
     */
    public String idCardNO;

    public String idCardValidFromDate;

    public String idCardValidToDate;

    public String faceIdCardFileId;

    public String reverseIdCardFileId;

    public String businessLicenseFileId;

    public String personalImgFileId;

    public String homeAddress;

    public BaiduLocation location;

    /**
     * The array is kept by reference: elements the caller changes after setCards show up here, and
     * an empty array is stored as it is.
     */
    public BankCard[] cards;

    @Override
    public String getBusinessLicenseFileId() {
        return businessLicenseFileId;
    }

    public BankCard[] getCards() {
        return cards;
    }

    @Override
    public String getFaceIdCardFileId() {
        return faceIdCardFileId;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    @Override
    public String getIdCardNO() {
        return idCardNO;
    }

    @Override
    public String getIdCardValidFromDate() {
        return idCardValidFromDate;
    }

    @Override
    public String getIdCardValidToDate() {
        return idCardValidToDate;
    }

    public BaiduLocation getLocation() {
        return location;
    }

    @Override
    public String getPersonalImgFileId() {
        return personalImgFileId;
    }

    @Override
    public String getReverseIdCardFileId() {
        return reverseIdCardFileId;
    }

    @Override
    public void setBusinessLicenseFileId(String businessLicenseFileId) {
        this.businessLicenseFileId = businessLicenseFileId;
    }

    public void setCards(BankCard[] cards) {
        this.cards = cards;
    }

    @Override
    public void setFaceIdCardFileId(String faceIdCardFileId) {
        this.faceIdCardFileId = faceIdCardFileId;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    @Override
    public void setIdCardNO(String idCardNO) {
        this.idCardNO = idCardNO;
    }

    @Override
    public void setIdCardValidFromDate(String idCardValidFromDate) {
        this.idCardValidFromDate = idCardValidFromDate;
    }

    @Override
    public void setIdCardValidToDate(String idCardValidToDate) {
        this.idCardValidToDate = idCardValidToDate;
    }

    public void setLocation(BaiduLocation location) {
        this.location = location;
    }

    @Override
    public void setPersonalImgFileId(String personalImgFileId) {
        this.personalImgFileId = personalImgFileId;
    }

    @Override
    public void setReverseIdCardFileId(String reverseIdCardFileId) {
        this.reverseIdCardFileId = reverseIdCardFileId;
    }
}
