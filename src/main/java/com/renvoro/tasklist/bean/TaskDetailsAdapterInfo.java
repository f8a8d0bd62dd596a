/*
 * Plain holder of three strings, the model name and its planned and completed amounts, with no
 * arithmetic here.
 */
package com.renvoro.tasklist.bean;

/**
 * Progress of one vehicle model in the consignee's demand detail.
 */
public class TaskDetailsAdapterInfo {
    private String model;
    private String amount;
    private String complete_amount;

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

    public String getComplete_amount() {
        return complete_amount;
    }

    public void setComplete_amount(String complete_amount) {
        this.complete_amount = complete_amount;
    }
}
