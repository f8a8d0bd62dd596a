package com.draralix.home.bean;

/**
 * One of the dispatcher's drivers (OtherUser/driver_list "list"): name, plate number and phone.
 */
public class DriverListAdapterInfo {
    private String name;
    private String number;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
