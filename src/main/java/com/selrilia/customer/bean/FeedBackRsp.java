/*
 * Response wrapper extending BaseResponse that carries one FeedBack object in its data field.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class FeedBackRsp extends BaseResponse {

    public FeedBack data;

    public FeedBack getData() {
        return data;
    }

    public void setData(FeedBack data) {
        this.data = data;
    }
}
