/*
 * Plain holder for one store's address fields, its coordinates and a distance that is set from
 * outside.
 */
package com.lannobex.gibodyguard.util;

/**
 * One store of StoreListBuilder's table, with the distance from the point last passed to
 * getClosestStores.
 */
public class Store {

    private String id;
    private String address;
    private String address2;
    private String suite;
    private String subBox;
    private String city;
    private String prov;
    private String postal;
    private String phone;
    private String name;
    private double lat;
    private double lon;
    /**
     * Stays 0 until setDistanceFromPoint is called; its unit is whatever the caller supplies.
     */
    private int distanceFromPoint;

    /**
     * Takes every field except the distance; of these, only lat and lon can be read back through
     * getters.
     */
    public Store(String id, String address, String address2, String suite, String subBox, String city, String prov, String postal, String phone, String name, double lat, double lon) {
        this.id = id;
        this.address = address;
        this.address2 = address2;
        this.suite = suite;
        this.subBox = subBox;
        this.city = city;
        this.prov = prov;
        this.postal = postal;
        this.phone = phone;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getDistanceFromPoint() {
        return distanceFromPoint;
    }

    public void setDistanceFromPoint(int distanceFromPoint) {
        this.distanceFromPoint = distanceFromPoint;
    }
}
