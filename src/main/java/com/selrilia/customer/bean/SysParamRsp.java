/*
 * Response bean that adds a list of SysParam entries to the status fields inherited from
 * BaseResponse.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

import java.util.List;

public class SysParamRsp extends BaseResponse {
    public List<SysParam> data;

    public List<SysParam> getData() {
        return data;
    }

    public void setData(List<SysParam> data) {
        this.data = data;
    }
}
