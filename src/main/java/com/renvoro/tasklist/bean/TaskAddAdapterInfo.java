/*
 * Plain holder with one getter and setter per field, filled by property name from an order_list
 * row.
 */
package com.renvoro.tasklist.bean;

/**
 * One demand (order) row of the consignee (GoodsUser/order_list).
 */
public class TaskAddAdapterInfo {
    private int order_id;
    private String order_name;
    private int status;
    /**
     * Both amounts stay strings as received, so comparing planned with actual needs parsing first;
     * the int status carries no meaning inside this class.
     */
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
