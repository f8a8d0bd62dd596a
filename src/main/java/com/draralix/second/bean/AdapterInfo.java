/*
 * Plain holder for a project's id and name.
 */
package com.draralix.second.bean;

/**
 * A project in the project picker.
 */
public class AdapterInfo {
    /**
     * SecondFragment treats 0 as "no project chosen".
     */
    private int subject_id;
    private String subject_name;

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
}
