/*
 * Groups a Customer record named supplier with its WeChat data, a JoinNameCard and a
 * BaiduLocation. It extends BaseResponse, so it also carries the inherited response fields while
 * serving as SupplierRsp's payload.
 */
package com.selrilia.customer.bean;

import com.selrilia.baselib.bean.BaseResponse;

public class Supplier extends BaseResponse {

    public WeChat weChat;

    public JoinNameCard jointNameCard;

    /**
     * Nested objects are stored and returned by reference, so changes made through a getter's
     * result alter this object.
     */
    public Customer supplier;

    public BaiduLocation location;

    public JoinNameCard getJointNameCard() {
        return jointNameCard;
    }

    public BaiduLocation getLocation() {
        return location;
    }

    public Customer getSupplier() {
        return supplier;
    }

    public WeChat getWeChat() {
        return weChat;
    }

    public void setJointNameCard(JoinNameCard jointNameCard) {
        this.jointNameCard = jointNameCard;
    }

    public void setLocation(BaiduLocation location) {
        this.location = location;
    }

    public void setSupplier(Customer supplier) {
        this.supplier = supplier;
    }

    public void setWeChat(WeChat weChat) {
        this.weChat = weChat;
    }
}
