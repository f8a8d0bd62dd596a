package com.draralix.me.bean;

/**
 * A supplier membership offered at dispatcher login (Login/other_login "other"); check is the
 * row's selection, kept on the client.
 */
public class OtherAdapterInfo {
    private int other_id;
    private String supplier;
    private int sid;
    private boolean isCheck;

    public int getOther_id() {
        return other_id;
    }

    public void setOther_id(int other_id) {
        this.other_id = other_id;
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
