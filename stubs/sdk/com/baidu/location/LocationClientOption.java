// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): only the coordinate type matters to a fixed location.
package com.baidu.location;

public class LocationClientOption {

    String coorType = "gcj02";

    boolean needAddress;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
        // one fixed location: every mode finds it
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedNewVersionRgc(boolean need) {
        // the address comes from the place list either way
    }

    public void setOpenGps(boolean open) {
        // no GPS
    }

    public void setLocationNotify(boolean notify) {
        // one report per start()
    }

    public void setIgnoreKillProcess(boolean ignore) {
        // no location process
    }

    public void SetIgnoreCacheException(boolean ignore) {
        // no cache
    }

    public void setWifiCacheTimeOut(int millis) {
        // no cache
    }

    public void setEnableSimulateGps(boolean enable) {
        // no GPS
    }
}
