package com.selrilia.customer.bean;

import java.io.Serializable;

/**
 * Serializable payment summary with amount, price, other amount and weight kept as strings, plus a
 * company id and name and a weigh date.
 */
public class OrderPayInfo implements Serializable {

    /**
     * Money and weight values are Strings, so no arithmetic, rounding or format check happens
     * here. "12.50" stays "12.50", and any calculation must parse the value first.
     */
    public String amount;

    public Integer companyId;

    public String companyName;

    public String price;

    public String otherAmount;

    public String weight;

    /**
     * A nullable Long, so an absent date is null rather than 0. This class does not fix how the
     * number encodes time.
     */
    public Long weighDate;

    public String getAmount() {
        return amount;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOtherAmount() {
        return otherAmount;
    }

    public String getPrice() {
        return price;
    }

    public Long getWeighDate() {
        return weighDate;
    }

    public String getWeight() {
        return weight;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setOtherAmount(String otherAmount) {
        this.otherAmount = otherAmount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setWeighDate(Long weighDate) {
        this.weighDate = weighDate;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
