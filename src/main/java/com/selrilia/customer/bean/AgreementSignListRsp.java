/*
 * Response type extending BaseResponse whose data field carries an array of AgreementSign records.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class AgreementSignListRsp extends BaseResponse {

    public AgreementSign[] data;

    public AgreementSign[] getData() {
        return data;
    }

    public void setData(AgreementSign[] data) {
        this.data = data;
    }
}
