/*
 * Serializable base for upload results that holds the fileId string. BankCardFileUpload and
 * IdCardFileUpload extend it with the fields for their card type.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class FileUpload implements Serializable {

    public String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
