/*
 * Plain holder for a demand's id and name.
 */
package com.draralix.second.bean;

/**
 * A demand (order) in the demand picker.
 */
public class AdapterInfo2 {
    /**
     * SecondFragment treats 0 as "no demand chosen".
     */
    private int order_id;
    private String order_name;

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
}
