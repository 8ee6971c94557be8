/*
 * Response wrapper extending BaseResponse whose data field carries one FaceVerify object, which
 * stays null until set.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class FaceVerifyRsp extends BaseResponse {

    public FaceVerify data;

    public FaceVerify getData() {
        return data;
    }

    public void setData(FaceVerify data) {
        this.data = data;
    }
}
