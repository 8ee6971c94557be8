/*
 * Serializable order record combining factory and supplier identities, the sending address with
 * coordinates, vehicle plates, ids of vehicle and licence image files, a payment state, and nested
 * OrderWeightInfo and OrderPayInfo objects. Apart from isPayed(), which compares payState with the
 * value held by AppConfig.payedState, every method only returns or stores a field. No accessor
 * validates a field or keeps fields consistent with each other. Nested objects are shared by
 * reference: setWeighing and setPayment store the caller's object, and the getters hand that same
 * object back.
 */
package com.selrilia.customer.bean;

import app.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;

public class Order implements Serializable {

    public String id;

    public String factoryId;

    public String factoryName;

    public String supplierId;

    public String supplierName;

    /**
     * BigDecimal holds decimal digits without binary floating-point rounding, so a latitude such
     * as 30.123456 keeps every digit it was given.
     */
    public BigDecimal sendLatitude;

    public BigDecimal sendLongitude;

    public String sendProvince;

    public String sendCity;

    public String sendDistrict;

    public String sendAddress;

    /**
     * The order date is plain text; nothing here parses, formats or compares it.
     */
    public String orderDate;

    /**
     * Nullable code that isPayed() reads. payStateName is set separately and is not derived from
     * it here.
     */
    public Integer payState;

    public String payStateName;

    public String licensePlate;

    /**
     * May stay null; nothing in this class requires a tail plate.
     */
    public String tailPlate;

    public String drivingLicenseFile;

    public String driveLicenseFile;

    public String vehiclePhotosBehindFile;

    public String vehiclePhotosFrontFile;

    /**
     * Both nested objects default to null, so callers of getWeighing() and getPayment() get null
     * until a value is set or parsed in.
     */
    public OrderWeightInfo weighing;

    public OrderPayInfo payment;

    /**
     * A nullable Long rather than a primitive, so an absent value stays null instead of reading as
     * 0.
     */
    public Long receiveTime;

    public String getDriveLicenseFile() {
        return driveLicenseFile;
    }

    public String getDrivingLicenseFile() {
        return drivingLicenseFile;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getId() {
        return id;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public Integer getPayState() {
        return payState;
    }

    public String getPayStateName() {
        return payStateName;
    }

    public OrderPayInfo getPayment() {
        return payment;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getSendDistrict() {
        return sendDistrict;
    }

    public BigDecimal getSendLatitude() {
        return sendLatitude;
    }

    public BigDecimal getSendLongitude() {
        return sendLongitude;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getTailPlate() {
        return tailPlate;
    }

    public String getVehiclePhotosBehindFile() {
        return vehiclePhotosBehindFile;
    }

    public String getVehiclePhotosFrontFile() {
        return vehiclePhotosFrontFile;
    }

    public OrderWeightInfo getWeighing() {
        return weighing;
    }

    /**
     * Returns false when payState is null. Otherwise Integer.equals decides, and it is true only
     * if the configured value is an Integer with the same number. With a configured value of 3,
     * payState 3 gives true and 2 gives false.
     */
    public boolean isPayed(){
        return payState!=null && payState.equals(AppConfig.payedState.value);
    }

    public void setDriveLicenseFile(String driveLicenseFile) {
        this.driveLicenseFile = driveLicenseFile;
    }

    public void setDrivingLicenseFile(String drivingLicenseFile) {
        this.drivingLicenseFile = drivingLicenseFile;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setPayState(Integer payState) {
        this.payState = payState;
    }

    public void setPayStateName(String payStateName) {
        this.payStateName = payStateName;
    }

    public void setPayment(OrderPayInfo payment) {
        this.payment = payment;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public void setSendDistrict(String sendDistrict) {
        this.sendDistrict = sendDistrict;
    }

    public void setSendLatitude(BigDecimal sendLatitude) {
        this.sendLatitude = sendLatitude;
    }

    public void setSendLongitude(BigDecimal sendLongitude) {
        this.sendLongitude = sendLongitude;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTailPlate(String tailPlate) {
        this.tailPlate = tailPlate;
    }

    public void setVehiclePhotosBehindFile(String vehiclePhotosBehindFile) {
        this.vehiclePhotosBehindFile = vehiclePhotosBehindFile;
    }

    public void setVehiclePhotosFrontFile(String vehiclePhotosFrontFile) {
        this.vehiclePhotosFrontFile = vehiclePhotosFrontFile;
    }

    public void setWeighing(OrderWeightInfo weighing) {
        this.weighing = weighing;
    }
}
