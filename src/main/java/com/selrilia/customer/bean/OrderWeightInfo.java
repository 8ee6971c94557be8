/*
 * Serializable weighing record for an order: purchase and sales numbers, the materiel, weight and
 * unit, several deduction values, a level, gross, tare and suttle weights, and an image file id.
 * Every field is a String and every method is a plain accessor. No method computes one weight from
 * another or checks that the values agree, so that consistency depends entirely on whoever fills
 * the object.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class OrderWeightInfo implements Serializable {

    public String purchaseNo;

    public String materiel;

    /**
     * Weight and unit are separate strings; nothing here converts units or ties the number to its
     * unit.
     */
    public String weight;

    public String unit;

    public String baseSalesNO;

    /**
     * The deduction fields are independent strings; none of them is subtracted from any weight in
     * this class.
     */
    public String deductForeignSubstance;

    public String deductWeight;

    public String deductWater;

    public String deductForeign;

    public String level;

    public String deductPoint;

    /**
     * Gross, tare and suttle weights are stored as given: "12.50" stays "12.50" and is never
     * normalised or compared.
     */
    public String grossWeight;

    public String tareWeight;

    public String suttleWeight;

    /**
     * Holds only a file id; the image itself is not loaded here.
     */
    public String poundYardFileId;

    public String getBaseSalesNO() {
        return baseSalesNO;
    }

    public String getDeductForeign() {
        return deductForeign;
    }

    public String getDeductForeignSubstance() {
        return deductForeignSubstance;
    }

    public String getDeductPoint() {
        return deductPoint;
    }

    public String getDeductWater() {
        return deductWater;
    }

    public String getDeductWeight() {
        return deductWeight;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public String getLevel() {
        return level;
    }

    public String getMateriel() {
        return materiel;
    }

    public String getPoundYardFileId() {
        return poundYardFileId;
    }

    public String getPurchaseNo() {
        return purchaseNo;
    }

    public String getSuttleWeight() {
        return suttleWeight;
    }

    public String getTareWeight() {
        return tareWeight;
    }

    public String getUnit() {
        return unit;
    }

    public String getWeight() {
        return weight;
    }

    public void setBaseSalesNO(String baseSalesNO) {
        this.baseSalesNO = baseSalesNO;
    }

    public void setDeductForeign(String deductForeign) {
        this.deductForeign = deductForeign;
    }

    public void setDeductForeignSubstance(String deductForeignSubstance) {
        this.deductForeignSubstance = deductForeignSubstance;
    }

    public void setDeductPoint(String deductPoint) {
        this.deductPoint = deductPoint;
    }

    public void setDeductWater(String deductWater) {
        this.deductWater = deductWater;
    }

    public void setDeductWeight(String deductWeight) {
        this.deductWeight = deductWeight;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMateriel(String materiel) {
        this.materiel = materiel;
    }

    public void setPoundYardFileId(String poundYardFileId) {
        this.poundYardFileId = poundYardFileId;
    }

    public void setPurchaseNo(String purchaseNo) {
        this.purchaseNo = purchaseNo;
    }

    public void setSuttleWeight(String suttleWeight) {
        this.suttleWeight = suttleWeight;
    }

    public void setTareWeight(String tareWeight) {
        this.tareWeight = tareWeight;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
