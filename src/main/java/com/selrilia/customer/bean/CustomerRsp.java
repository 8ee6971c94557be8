/*
 * Response wrapper whose data field holds the Customer returned alongside the fields inherited
 * from BaseResponse.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class CustomerRsp extends BaseResponse {

    public Customer data;

    public Customer getData() {
        return data;
    }

    public void setData(Customer data) {
        this.data = data;
    }
}
