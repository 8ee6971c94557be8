package com.selrilia.customer.bean;

import java.io.Serializable;

/**
 * Serializable description of a factory with an id, a name, a location and an integer flag that
 * needTailPlate() turns into a boolean.
 */
public class FactoryData implements Serializable {

    public String id;

    public String name;

    /**
     * A nullable Integer, so an absent value stays distinguishable from 0.
     */
    public Integer needTailPlate;

    public BaiduLocation locations;

    public String getId() {
        return id;
    }

    public BaiduLocation getLocations() {
        return locations;
    }

    public String getName() {
        return name;
    }

    public Integer getNeedTailPlate() {
        return needTailPlate;
    }

    /**
     * Null-safe check: only the value 1 gives true, while null, 0 or 2 all give false.
     */
    public boolean needTailPlate() {
        return needTailPlate != null && needTailPlate==1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocations(BaiduLocation locations) {
        this.locations = locations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedTailPlate(Integer needTailPlate) {
        this.needTailPlate = needTailPlate;
    }
}
