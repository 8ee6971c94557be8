/*
 * Response wrapper from BaseResponse whose data field carries a single BankCardFileUpload result
 * and is null until set.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class BankCardFileUploadRsp extends BaseResponse {

    public BankCardFileUpload data;

    public BankCardFileUpload getData() {
        return data;
    }

    public void setData(BankCardFileUpload data) {
        this.data = data;
    }
}
