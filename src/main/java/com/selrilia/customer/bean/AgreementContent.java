/*
 * Serializable holder of one field, the relative address of an agreement's content, with a bean
 * getter and setter.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class AgreementContent implements Serializable {

    public String contentUrl;//协议内容地址(相对路径)

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
