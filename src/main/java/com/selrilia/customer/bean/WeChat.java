/*
 * Serializable bean holding a user's WeChat openId and unionId together with a supplierId.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class WeChat implements Serializable {
    public String openId;//微信关联(绑定)用户唯一标识
    /**
     * Boxed Integer, so it stays null until set.
     */
    public Integer supplierId;
    public String unionId;//微信关联(绑定)用户唯一标识

    /**
     * Explicit no-argument constructor, so every field starts as null.
     */
    public WeChat() {
    }

    public String getOpenId() {
        return openId;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
