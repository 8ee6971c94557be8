/*
 * Response wrapper extending BaseResponse whose data field holds the list of OpenBank entries,
 * returned by reference.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

import java.util.List;

public class OpenBankListRsp extends BaseResponse {

    public List<OpenBank> data;

    public List<OpenBank> getData() {
        return data;
    }

    public void setData(List<OpenBank> data) {
        this.data = data;
    }
}
