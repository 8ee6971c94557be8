// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one reported location, with its address.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;

    public static final int TypeOffLineLocation = 66;

    public static final int TypeNetWorkLocation = 161;

    private final int locType;

    private final double latitude;

    private final double longitude;

    private final String coorType;

    private final String province;

    private final String city;

    private final String district;

    /**
     * Only this package-private constructor sets fields; Baidu's BDLocation is publicly
     * constructible with setters.
     */
    BDLocation(int locType, double latitude, double longitude, String coorType, String province, String city, String district) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    /** How the location was found: one of the Type constants (the SDK has more, for failures). */
    public int getLocType() {
        return locType;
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
