// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one reported location, with its address.
package com.baidu.location;

public class BDLocation {

    private final double latitude;

    private final double longitude;

    private final String coorType;

    private final String province;

    private final String city;

    private final String district;

    BDLocation(double latitude, double longitude, String coorType, String province, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
