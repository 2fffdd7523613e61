/*
 * Holds title, msg and datetime strings, set once by the constructor and read back through
 * getters, with no setters.
 */
package com.zaltalio.resultapplication.models;

public class NotifyModel {
    String title,msg,datetime;

    public NotifyModel(String title, String msg, String datetime) {
        this.title = title;
        this.msg = msg;
        this.datetime = datetime;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getDatetime() {
        return datetime;
    }
}
