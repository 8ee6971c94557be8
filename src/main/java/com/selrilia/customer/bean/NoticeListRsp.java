/*
 * Response wrapper from BaseResponse whose data field carries a list of Notice items, kept as
 * given.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

import java.util.List;

public class NoticeListRsp extends BaseResponse {

    public List<Notice> data;

    public List<Notice> getData() {
        return data;
    }

    public void setData(List<Notice> data) {
        this.data = data;
    }
}
