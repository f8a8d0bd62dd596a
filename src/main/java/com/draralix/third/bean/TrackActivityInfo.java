package com.draralix.third.bean;

/**
 * A driver in transit on the live map. driver_id is also the trace entity name, hence a String.
 */
public class TrackActivityInfo {
    private String driver_id;
    private String driver;
    private String model;
    private String amount;

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
