/*
 * Response wrapper from BaseResponse whose data field carries the list of BannerData entries, kept
 * as given.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

import java.util.List;

public class BannerListRsp extends BaseResponse {

    public List<BannerData> data;

    public List<BannerData> getData() {
        return data;
    }

    public void setData(List<BannerData> data) {
        this.data = data;
    }
}
