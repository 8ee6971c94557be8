/*
 * Serializable location record holding province, city, district, street address and coordinates,
 * all as strings. toString joins the six fields in that order.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class BaiduLocation implements Serializable {

    public String province;

    public String city;

    public String district;

    public String address;

    public String longitude;

    /**
     * The coordinates are text, so numeric use needs parsing, which fails on blank or non-numeric
     * values.
     */
    public String latitude;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public String toString() {
            // Null fields print as "null": province P and city C with the rest unset give
            // yardsLocation:[P,C,null,null,null,null].
            StringBuilder sb = new StringBuilder("yardsLocation:[");
            sb.append(province);
            sb.append(",");
            sb.append(city);
            sb.append(",");
            sb.append(district);
            sb.append(",");
            sb.append(address);
            sb.append(",");
            sb.append(longitude);
            sb.append(",");
            sb.append(latitude);
            sb.append("]");
            return sb.toString();
    }
}
