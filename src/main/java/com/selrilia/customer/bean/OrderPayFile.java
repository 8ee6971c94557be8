/*
 * Serializable group of five file id strings, each set and read on its own with no checks. None is
 * required, so any of them may be null.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class OrderPayFile implements Serializable {

    /**
     * Each field stores only an id string; this class never holds or loads the image content
     * itself.
     */
    public String enterpriseListId; //企业出库单图片id

    public String invoiceFileId; //发票图片id

    public String paymentFileId; //资金流水图片id

    public String purchaseFileId;//采购单图片id

    public String  saleListId; //销售单图片id

    public String getEnterpriseListId() {
        return enterpriseListId;
    }

    public String getInvoiceFileId() {
        return invoiceFileId;
    }

    public String getPaymentFileId() {
        return paymentFileId;
    }

    public String getPurchaseFileId() {
        return purchaseFileId;
    }

    public String getSaleListId() {
        return saleListId;
    }

    public void setEnterpriseListId(String enterpriseListId) {
        this.enterpriseListId = enterpriseListId;
    }

    public void setInvoiceFileId(String invoiceFileId) {
        this.invoiceFileId = invoiceFileId;
    }

    public void setPaymentFileId(String paymentFileId) {
        this.paymentFileId = paymentFileId;
    }

    public void setPurchaseFileId(String purchaseFileId) {
        this.purchaseFileId = purchaseFileId;
    }

    public void setSaleListId(String saleListId) {
        this.saleListId = saleListId;
    }

}
