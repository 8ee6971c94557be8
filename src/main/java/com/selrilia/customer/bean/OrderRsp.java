/*
 * Response wrapper from BaseResponse whose data field carries a single Order.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class OrderRsp extends BaseResponse {

    public Order data;

    public Order getData() {
        return data;
    }

    public void setData(Order data) {
        this.data = data;
    }
}
