/*
 * Serializable customer record, so it can travel as an Intent or Bundle extra. Its fields are
 * public and also have plain accessors, so either can fill it. It holds identity and contact data,
 * verification state and rejection reasons, ID card details and several file IDs.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class Customer implements Serializable {

    /**
     * Boxed, so a missing value stays null instead of reading as 0.
     */
    public Integer id;

    public String name;

    public String phoneNumber;

    public String icon;

    public String property;//供应商性质

    /**
     * Boxed, so null, meaning no value, stays distinct from the 0 state.
     */
    public Integer verifyStatus;//0:未提交 1:审核通过 2:审核中 3:审核驳回

    public String rejectedReason;//驳回原因:IDCARD,PERSONAL,BANKCARD,LOCATION

    public String faceVerifyStatus;//人脸认证状态,T:已认证

    public String isViewBill;//0:不显示账单

    public String idCardNO;

    /**
     * The validity dates are plain strings; no format is checked here.
     */
    public String idCardValidFromDate;

    public String idCardValidToDate;

    public String homeAddress;

    public String faceIdCardFileId;

    public String reverseIdCardFileId;

    public String businessLicenseFileId;

    public String personalImgFileId;

    /**
     * The accessors map one to one onto the fields and do no checking or conversion.
     */
    public String getBusinessLicenseFileId() {
        return businessLicenseFileId;
    }

    public String getFaceIdCardFileId() {
        return faceIdCardFileId;
    }

    public String getFaceVerifyStatus() {
        return faceVerifyStatus;
    }

    /**
     * homeAddress has a getter but no setter; being public, it can still be assigned directly.
     */
    public String getHomeAddress() {
        return homeAddress;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public String getIdCardNO() {
        return idCardNO;
    }

    public String getIdCardValidFromDate() {
        return idCardValidFromDate;
    }

    public String getIdCardValidToDate() {
        return idCardValidToDate;
    }

    public String getIsViewBill() {
        return isViewBill;
    }

    public String getName() {
        return name;
    }

    public String getPersonalImgFileId() {
        return personalImgFileId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProperty() {
        return property;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public String getReverseIdCardFileId() {
        return reverseIdCardFileId;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setBusinessLicenseFileId(String businessLicenseFileId) {
        this.businessLicenseFileId = businessLicenseFileId;
    }

    public void setFaceIdCardFileId(String faceIdCardFileId) {
        this.faceIdCardFileId = faceIdCardFileId;
    }

    public void setFaceVerifyStatus(String faceVerifyStatus) {
        this.faceVerifyStatus = faceVerifyStatus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdCardNO(String idCardNO) {
        this.idCardNO = idCardNO;
    }

    public void setIdCardValidFromDate(String idCardValidFromDate) {
        this.idCardValidFromDate = idCardValidFromDate;
    }

    public void setIdCardValidToDate(String idCardValidToDate) {
        this.idCardValidToDate = idCardValidToDate;
    }

    public void setIsViewBill(String isViewBill) {
        this.isViewBill = isViewBill;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonalImgFileId(String personalImgFileId) {
        this.personalImgFileId = personalImgFileId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public void setReverseIdCardFileId(String reverseIdCardFileId) {
        this.reverseIdCardFileId = reverseIdCardFileId;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
