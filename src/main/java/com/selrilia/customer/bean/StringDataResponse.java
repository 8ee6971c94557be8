/*
 * Response wrapper from BaseResponse whose payload is one plain String in data.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class StringDataResponse extends BaseResponse {

    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
