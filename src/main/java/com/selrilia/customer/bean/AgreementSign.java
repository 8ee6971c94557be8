/*
 * Serializable record of one agreement in a list response. It holds the id, the signing company, a
 * numeric status with its display text, a validity window with a long-term flag, the signature
 * file id and type, and the content. The fields are boxed, so any of them may be null when not
 * set.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class AgreementSign implements Serializable {

    public Integer id;

    public Company company;//签约公司

    public Integer status;//签约状态

    public String statusShow;//状态显示的内容

    /**
     * The value 1 marks the agreement as long-term; other values leave beginDate and endDate as
     * the bounds.
     */
    public Integer isPermanent;//1:长期有效

    public Long beginDate;

    public Long endDate;

    /**
     * A file id like this is what AppConfig.fileBaseUrl expects appended to it.
     */
    public String signImages;//签名文件ID

    /**
     * For the pdf type, AppConfig.pdfUrl supplies a thumbnail image.
     */
    public String signImagesType;//签名文件类型,png/pdf

    public AgreementContent content;//协议内容

    public Long getBeginDate() {
        return beginDate;
    }

    public Company getCompany() {
        return company;
    }

    public AgreementContent getContent() {
        return content;
    }

    public Long getEndDate() {
        return endDate;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsPermanent() {
        return isPermanent;
    }

    public String getSignImages() {
        return signImages;
    }

    public String getSignImagesType() {
        return signImagesType;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusShow() {
        return statusShow;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setContent(AgreementContent content) {
        this.content = content;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsPermanent(Integer isPermanent) {
        this.isPermanent = isPermanent;
    }

    public void setSignImages(String signImages) {
        this.signImages = signImages;
    }

    public void setSignImagesType(String signImagesType) {
        this.signImagesType = signImagesType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusShow(String statusShow) {
        this.statusShow = statusShow;
    }
}
