/*
 * Response wrapper extending BaseResponse that carries a single Notice in its data field.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class NoticeRsp extends BaseResponse {

    public Notice data;

    public Notice getData() {
        return data;
    }

    public void setData(Notice data) {
        this.data = data;
    }
}
