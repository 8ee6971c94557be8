package previewlib.bean;

import java.io.Serializable;

/**
 * Description : 预览的一张签章图片.
 * 两套字段名同义: signType ≡ fileType("pdf" 或 ""), signImages ≡ path(文件 id), companyName ≡ title(图片说明).
 */
public class SignImageInfo implements Serializable {

    /** 显示的图片地址(PDF 时为缩略图) */
    public String url;

    /** 图片集合中的键 */
    public String key;

    public String signType;

    public String fileType;

    public String signImages;

    public String path;

    public String companyName;

    public String title;

    /**
     * 图片说明.
     */
    public String getCaption() {
        return companyName != null ? companyName : title;
    }

    @Override
    public String toString() {
        return "SignImageInfo{url=" + url + ", type=" + (signType != null ? signType : fileType)
                + ", file=" + (signImages != null ? signImages : path) + ", caption=" + getCaption() + "}";
    }
}
