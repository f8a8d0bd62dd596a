package com.draralix.third.bean;

/**
 * One demand (order) row of the dispatcher's demand lists (OtherUser/order_list).
 */
public class DemandTaskAdapterInfo {
    private int order_id;
    private String order_name;
    private int status;
    private int order_complete;
    private int subject_id;
    private String subject_name;
    private String longitude;
    private String latitude;
    private String supplier_longitude;
    private String supplier_latitude;
    private String amount;
    private String actually_amount;
    private String start_time;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder_complete() {
        return order_complete;
    }

    public void setOrder_complete(int order_complete) {
        this.order_complete = order_complete;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getActually_amount() {
        return actually_amount;
    }

    public void setActually_amount(String actually_amount) {
        this.actually_amount = actually_amount;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
