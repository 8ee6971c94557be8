/*
 * Response wrapper extending BaseResponse whose data field carries one Supplier, itself a
 * BaseResponse subclass.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class SupplierRsp extends BaseResponse {

    public Supplier data;

    public Supplier getData() {
        return data;
    }

    public void setData(Supplier data) {
        this.data = data;
    }
}
