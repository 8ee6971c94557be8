/*
 * Response wrapper extending BaseResponse whose data field carries a single IdCardFileUpload
 * result, set and read without checks.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class IdCardFileUploadRsp extends BaseResponse {

    public IdCardFileUpload data;

    public IdCardFileUpload getData() {
        return data;
    }

    public void setData(IdCardFileUpload data) {
        this.data = data;
    }
}
