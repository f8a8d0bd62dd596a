/*
 * Plain data holder for one message row, with a getter and setter for each field and no other
 * logic.
 */
package com.draralix.me.bean;

/**
 * One message row of a message list (all three roles). is_read is 0 for unread, 1 for read.
 */
public class InformationAdapterInfo {
    private int message_id;
    private int type;
    private int info_id;
    private String title;
    private String content;
    private int is_read;
    /**
     * Kept as the text it was given; nothing here parses or formats it.
     */
    private String create_time;

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        // Stores any int; nothing here limits it to 0 or 1.
        this.is_read = is_read;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
