/*
 * Picker data for a three-level region tree: each province holds cities, and each city holds
 * district names. getPickerViewText uses the province name as the label.
 */
package com.selrilia.baselib.ui.view.picker.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBean implements Serializable {

    public String name;//省份名称

    public List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * City node; its districts are plain strings, so the tree stops at that level.
     */
    public static class CityBean implements Serializable {

        public String name;//城市名称

        public List<String> area;//区县

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
