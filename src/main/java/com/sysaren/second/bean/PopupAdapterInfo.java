package com.sysaren.second.bean;

/**
 * A demand name in the driver's trip filter (SubjectDriver/getOrderName); check is the row's
 * selection, kept on the client.
 */
public class PopupAdapterInfo {
    private String order_name;
    private boolean isCheck;

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
