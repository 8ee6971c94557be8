/*
 * Version check response: the base code and message plus one VersionData payload.
 */
package com.selrilia.baselib.bean;

public class VersionCheckResponse extends BaseResponse {

    public VersionData data;

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }
}
