/*
 * Holds eight strings set by the constructor. Close2, rtime and rtime2 can later be replaced
 * through setters, while the other five have only getters.
 */
package com.zaltalio.resultapplication.models;

public class StrResModel {
    String id,mrname,resultank, close2, gtime, rtime, rtime2,  mnam;

    /**
     * The seventh argument is mnam and the eighth is rtime2, the reverse of the field declaration
     * order, so callers must follow this parameter list rather than the field list.
     */
    public StrResModel(String id, String mrname, String resultank, String close2, String gtime, String rtime, String mnam, String rtime2) {
        this.id = id;
        this.mrname = mrname;
        this.resultank = resultank;
        this.close2 = close2;
        this.gtime = gtime;
        this.rtime = rtime;
        this.rtime2 = rtime2;
        this.mnam = mnam;
    }

    public String getId() {
        return id;
    }

    public String getMnam() {
        return mnam;
    }

    public String getClose2() {
        return close2;
    }

    public String getRtime() {
        return rtime;
    }

    public String getGtime() {
        return gtime;
    }

    public String getMrname() {
        return mrname;
    }

    public String getResultank() {
        return resultank;
    }

    public String getRtime2() {
        return rtime2;
    }

    public void setRtime2(String rtime2) {
        this.rtime2 = rtime2;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public void setClose2(String close2) {
        this.close2 = close2;
    }
}
