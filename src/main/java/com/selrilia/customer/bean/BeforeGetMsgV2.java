/*
 * Serializable pair of an isDat flag and a codeId string, built either empty or through the
 * two-argument constructor.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class BeforeGetMsgV2 implements Serializable {

    public Integer isDat;

    public String codeId;

    public BeforeGetMsgV2() {
    }

    public BeforeGetMsgV2(Integer isDat, String codeId) {
        this.isDat = isDat;
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    /**
     * Maps a null isDat to 0 before unboxing, so an unset flag reads as 0 instead of throwing; for
     * example, new BeforeGetMsgV2(null, id).getIsDat() returns 0.
     */
    public int getIsDat() {
        return isDat == null ? 0 : isDat;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setIsDat(Integer isDat) {
        this.isDat = isDat;
    }
}
