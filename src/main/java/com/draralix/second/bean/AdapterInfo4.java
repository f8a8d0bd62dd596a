package com.draralix.second.bean;

/**
 * A vehicle in the dispatch form's vehicle picker (OtherUser/get_driver): its driver's id and name,
 * the plate number and the driver's phone.
 */
public class AdapterInfo4 {
    private int driver_id;
    private String name;
    private String number;
    private String phone;

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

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
