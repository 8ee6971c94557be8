/*
 * Response wrapper extending BaseResponse whose data field carries one BaiduLocation value, read
 * and written directly.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class LocationRsp extends BaseResponse {

    public BaiduLocation data;

    public BaiduLocation getData() {
        return data;
    }

    public void setData(BaiduLocation data) {
        this.data = data;
    }
}
