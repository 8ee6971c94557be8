/*
 * Response wrapper extending BaseResponse whose data field is an array of FileUpload results,
 * stored and returned by reference.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class FileUploadRsp extends BaseResponse {

    public FileUpload[] data;

    public FileUpload[] getData() {
        return data;
    }

    public void setData(FileUpload[] data) {
        this.data = data;
    }
}
