/*
 * Mutable holder for one trip row; every field has a plain getter and setter with no checks or
 * conversion, so unset strings stay null and unset ints stay 0.
 */
package com.sysaren.second.bean;

/**
 * One trip row of the driver (SubjectDriver/car_list).
 */
public class VehicleFragmentAdapterInfo {
    /**
     * Trip id as an int; 0 until set.
     */
    private int car_id;
    private String number;
    private int status;
    private String driver;
    /**
     * Start and end times are kept as text and never parsed here, so any formatting passes through
     * unchanged.
     */
    private String start_time;
    private String end_time;
    /**
     * Both amounts are strings, so no rounding or arithmetic happens in this class; callers parse
     * them if they need numbers.
     */
    private String amount;
    private String actually_amount;
    private String refuse_reason;

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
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

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }
}
