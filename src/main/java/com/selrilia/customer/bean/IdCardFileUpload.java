/*
 * Upload result for an ID card photo. It extends FileUpload with the holder's name, number,
 * address and validity dates, all plain Strings with getters and setters.
 */
package com.selrilia.customer.bean;

public class IdCardFileUpload extends FileUpload {
    public String name;//姓名
    public String num;//身份证号
    public String address;//住址
    public String startDate;//有效期起始日期,yyyyMMdd
    /**
     * Kept as a String rather than a date because it may hold the no-expiry value instead of a
     * date. Nothing here parses or checks either date.
     */
    public String endDate;//有效期截止日期,yyyyMMdd或长期

    public String getAddress() {
        return address;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
