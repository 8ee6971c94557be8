// Part of the Baidu stand-ins, not of the SDK: the place list (places.csv beside this file) the search stand-ins answer from, and the device location setting.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Places: name, address, province, city, district, latitude, longitude (places.csv, one a line; # starts a comment line).
 * The device location is the system property {@value #LOCATION_SETTING}, "latitude,longitude";
 * without it the device stands at the first place of the list.
 */
public final class Places {

    public static final String LOCATION_SETTING = "app.location";

    /** A point farther than this from every place has no address (outside the covered area). */
    public static final double COVERED_RADIUS = 50000;

    private static List<PoiInfo> places;

    private Places() {
    }

    /** The device location given by the setting. */
    public static LatLng deviceLocation() {
        String setting = System.getProperty(LOCATION_SETTING);
        if (setting == null || setting.trim().isEmpty()) {
            return all().get(0).location;
        }
        String[] parts = setting.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    /** The place nearest to the point, null when none lies within {@link #COVERED_RADIUS}. */
    public static PoiInfo nearest(LatLng point) {
        List<PoiInfo> sorted = byDistance(all(), point);
        PoiInfo first = sorted.get(0);
        return DistanceUtil.getDistance(point, first.location) <= COVERED_RADIUS ? first : null;
    }

    /** The places of a city whose name or address contains the keyword (any keyword when null). */
    public static List<PoiInfo> inCity(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : all()) {
            if (p.city.equals(city) && (keyword == null || p.name.contains(keyword) || p.address.contains(keyword))) {
                found.add(p);
            }
        }
        return found;
    }

    /** Copies of the places, nearest to the point first. */
    public static List<PoiInfo> byDistance(List<PoiInfo> list, final LatLng point) {
        List<PoiInfo> sorted = new ArrayList<>();
        for (PoiInfo p : list) {
            sorted.add(copy(p));
        }
        Collections.sort(sorted, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location));
            }
        });
        return sorted;
    }

    private static PoiInfo copy(PoiInfo p) {
        PoiInfo c = new PoiInfo();
        c.name = p.name;
        c.address = p.address;
        c.province = p.province;
        c.city = p.city;
        c.area = p.area;
        c.location = p.location;
        return c;
    }

    private static synchronized List<PoiInfo> all() {
        if (places == null) {
            List<PoiInfo> list = new ArrayList<>();
            InputStream in = Places.class.getResourceAsStream("places.csv");
            if (in == null) {
                throw new IllegalStateException("places.csv is not on the classpath");
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    String[] f = line.split(",");
                    if (!line.startsWith("#") && f.length == 7) {
                        PoiInfo p = new PoiInfo();
                        p.name = f[0];
                        p.address = f[1];
                        p.province = f[2];
                        p.city = f[3];
                        p.area = f[4];
                        p.location = new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
                        list.add(p);
                    }
                }
                reader.close();
            } catch (IOException e) {
                throw new IllegalStateException("places.csv not readable", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }
}
