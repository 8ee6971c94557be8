/*
 * Response wrapper extending BaseResponse whose data field holds the list of FactoryData entries,
 * which may be null or empty.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

import java.util.List;

public class FactoryListRsp extends BaseResponse {

    public List<FactoryData> data;

    public List<FactoryData> getData() {
        return data;
    }

    public void setData(List<FactoryData> data) {
        this.data = data;
    }
}
