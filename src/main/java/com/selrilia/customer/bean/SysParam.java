/*
 * Serializable pair of a String key and a String value with plain getters and setters. Nothing
 * here checks either part for null or empty.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class SysParam implements Serializable {

    public String paramKey;

    public String paramValue;

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
