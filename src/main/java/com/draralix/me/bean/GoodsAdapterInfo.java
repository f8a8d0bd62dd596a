/*
 * Holds the data of one goods row. GoodsAdapter reads subject_name and developer to build the row
 * title and reads isCheck to pick the row icon. All fields are plain properties with a getter and
 * setter each, and there is no validation.
 */
package com.draralix.me.bean;

public class GoodsAdapterInfo {
    private int goods_id;
    private int deveid;
    private String developer;
    private String subject_name;
    /**
     * Defaults to false, so a new item shows as unchecked until setCheck(true) is called. The
     * accessors are named isCheck and setCheck after this field.
     */
    private boolean isCheck;
    private int subject_id;


    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getDeveid() {
        return deveid;
    }

    public void setDeveid(int deveid) {
        this.deveid = deveid;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }


}
