/*
 * Serializable holder for one banner entry: an image id to show, a page type and a click target
 * url, each a public String with a plain getter and setter.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class BannerData implements Serializable {

    public String id;

    public String imageId;//图片ID

    public String pageType;//H5:可点击

    /**
     * MineLogic.BannerClickHandler passes this value as the web_url extra when the banner is
     * tapped. Nothing checks it, so a null url goes through unchanged.
     */
    public String url;//点击跳转的地址

    public String getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getPageType() {
        return pageType;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
