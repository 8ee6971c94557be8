/*
 * Upload result bean that adds plate recognition fields to FileUpload, each stored as a public
 * String with a getter and setter.
 */
package com.selrilia.customer.bean;

public class VehiclePlateUpload extends FileUpload {
    public String clsName;//车牌类型
    public String clsProd;//车牌颜色
    /**
     * Kept as text rather than a number, so any numeric comparison needs parsing first.
     */
    public String prob;//概率
    public String txt;//车牌

    public String getClsName() {
        return clsName;
    }

    public String getClsProd() {
        return clsProd;
    }

    public String getProb() {
        return prob;
    }

    public String getTxt() {
        return txt;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public void setClsProd(String clsProd) {
        this.clsProd = clsProd;
    }

    public void setProb(String prob) {
        this.prob = prob;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
