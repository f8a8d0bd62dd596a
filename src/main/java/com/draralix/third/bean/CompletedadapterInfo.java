package com.draralix.third.bean;

/**
 * One transport-completion record of a demand. img and refuse_img are image-list strings for
 * ProjectUtil; status 0 pending, 1 passed, 2 rejected.
 */
public class CompletedadapterInfo {
    private int record_id;
    private int status;
    private String remark;
    private String img;
    private String create_time;
    private String goods_user;
    private String refuse_reason;
    private String refuse_img;
    private String refuse_time;

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGoods_user() {
        return goods_user;
    }

    public void setGoods_user(String goods_user) {
        this.goods_user = goods_user;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public String getRefuse_img() {
        return refuse_img;
    }

    public void setRefuse_img(String refuse_img) {
        this.refuse_img = refuse_img;
    }

    public String getRefuse_time() {
        return refuse_time;
    }

    public void setRefuse_time(String refuse_time) {
        this.refuse_time = refuse_time;
    }
}
