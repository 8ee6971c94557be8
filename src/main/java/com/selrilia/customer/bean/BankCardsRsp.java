/*
 * Response wrapper from BaseResponse whose data field carries the BankCard list, stored and
 * returned without copying.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

import java.util.List;

public class BankCardsRsp extends BaseResponse {

    public List<BankCard> data;

    public List<BankCard> getData() {
        return data;
    }

    public void setData(List<BankCard> data) {
        this.data = data;
    }
}
