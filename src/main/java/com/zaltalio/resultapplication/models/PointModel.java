/*
 * Holds seven strings, id, reqdate, point, type, status, pmethod and pmethodtype. The constructor
 * sets all of them, and they are exposed only through getters.
 */
package com.zaltalio.resultapplication.models;

public class PointModel {
    String id,reqdate,point,type,status,pmethod,pmethodtype;

    /**
     * Arguments are assigned in the same order as the fields are declared. Point and status stay
     * strings, so any parsing or comparison is up to the caller.
     */
    public PointModel(String id, String reqdate, String point, String type, String status, String pmethod, String pmethodtype) {
        this.id = id;
        this.reqdate = reqdate;
        this.point = point;
        this.type = type;
        this.status = status;
        this.pmethod = pmethod;
        this.pmethodtype = pmethodtype;
    }

    public String getId() {
        return id;
    }

    public String getReqdate() {
        return reqdate;
    }

    public String getPoint() {
        return point;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getPmethod() {
        return pmethod;
    }

    public String getPmethodtype() {
        return pmethodtype;
    }
}
