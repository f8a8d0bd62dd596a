/*
 * Plain holder with one getter and setter per field and no logic, so a JSON mapper that matches
 * property names fills it from keys spelled like the fields, such as car_id or supplier_latitude.
 */
package com.renvoro.myreceiving.bean;

/**
 * One in-transit truck row of the consignee (GoodsUser/car_list, status 1); the coordinates are
 * numeric strings handed on to the tracking map.
 */
public class MyReceivingAdapterInfo {
    /**
     * car_id and driver_id are ints, so a key absent from the response leaves 0 rather than null.
     */
    private int car_id;
    private int driver_id;
    private String number;
    private int status;
    private String driver;
    private String start_time;
    private String amount;
    /**
     * Two coordinate pairs, the plain one and the supplier_ one, each kept exactly as received;
     * nothing here parses or checks them, so any consumer has to convert them to numbers itself.
     */
    private String longitude;
    private String latitude;
    private String supplier_longitude;
    private String supplier_latitude;

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getSupplier_longitude() {
        return supplier_longitude;
    }

    public void setSupplier_longitude(String supplier_longitude) {
        this.supplier_longitude = supplier_longitude;
    }

    public String getSupplier_latitude() {
        return supplier_latitude;
    }

    public void setSupplier_latitude(String supplier_latitude) {
        this.supplier_latitude = supplier_latitude;
    }
}
