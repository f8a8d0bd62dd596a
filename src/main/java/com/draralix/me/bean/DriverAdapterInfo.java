package com.draralix.me.bean;

/**
 * A supplier membership offered at driver login (Login/driver_login "supplier"); check is the
 * row's selection, kept on the client.
 */
public class DriverAdapterInfo {
    private int driver_id;
    private String supplier;
    private int sid;
    private boolean isCheck;

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
