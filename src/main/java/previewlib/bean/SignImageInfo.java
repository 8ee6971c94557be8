/*
 * Serializable data for one previewed signature image: the shown url, its key, the sign type, the
 * file and the company, whose name is also the caption.
 */
package previewlib.bean;

import java.io.Serializable;

/**
 * Description : 预览的一张签章图片.
 */
public class SignImageInfo implements Serializable {

    /** 显示的图片地址(PDF 时为缩略图) */
    public String url;

    /** 图片集合中的键 */
    public String key;

    public String signType;

    public String signImages;

    public String companyName;

    /**
     * 图片说明.
     */
    public String getCaption() {
        return companyName;
    }

    @Override
    public String toString() {
        return "SignImageInfo{url=" + url + ", type=" + signType
                + ", file=" + signImages + ", caption=" + getCaption() + "}";
    }
}
