package com.draralix.third.bean;

/**
 * One project row of the dispatcher's project lists (OtherUser/subject_list).
 */
public class ThirdListAdapterInfo {
    private int subject_id;
    private String subject_name;
    private int status;
    private String expect_total;
    private String already;
    private String create_time;

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExpect_total() {
        return expect_total;
    }

    public void setExpect_total(String expect_total) {
        this.expect_total = expect_total;
    }

    public String getAlready() {
        return already;
    }

    public void setAlready(String already) {
        this.already = already;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
