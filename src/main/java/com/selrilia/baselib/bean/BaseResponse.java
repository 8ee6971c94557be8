/*
 * Common response envelope: a string code and message as public fields, with bean getters and
 * setters.
 */
package com.selrilia.baselib.bean;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public String code;

    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
