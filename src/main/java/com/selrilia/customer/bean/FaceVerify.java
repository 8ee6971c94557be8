/*
 * Serializable holder of a single certifyId string, read and written through plain accessors with
 * no checks.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class FaceVerify implements Serializable {

    public String certifyId;

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }
}
