package com.selrilia.customer.bean;

import java.io.Serializable;

/**
 * Serializable record of a sign status code, its display text and a sign image id, with toString()
 * joining all three into one bracketed line.
 */
public class JoinNameCard implements Serializable {

    public String signStatus;

    public String signStatusShow;

    public String signImageId;

    public String getSignImageId() {
        return signImageId;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getSignStatusShow() {
        return signStatusShow;
    }

    public void setSignImageId(String signImageId) {
        this.signImageId = signImageId;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignStatusShow(String signStatusShow) {
        this.signStatusShow = signStatusShow;
    }

    /**
     * Appends signStatus, signStatusShow and signImageId in that order after a fixed prefix. For
     * example, "1", "Signed" and "f9" give the prefix followed by "[1,Signed,f9]". A null field
     * prints as "null".
     */
    @Override
    public String toString() {
            StringBuilder sb = new StringBuilder("yardsLocation:[");
            sb.append(signStatus);
            sb.append(",");
            sb.append(signStatusShow);
            sb.append(",");
            sb.append(signImageId);
            sb.append("]");
            return sb.toString();
    }
}
