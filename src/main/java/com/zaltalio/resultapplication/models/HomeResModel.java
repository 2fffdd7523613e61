/*
 * Holds twelve strings that the constructor sets once and getters read back. There are no setters,
 * so instances are meant to stay as constructed.
 */
package com.zaltalio.resultapplication.models;

public class HomeResModel {
    /**
     * The fields are package-private, so classes in the same package can reach them directly
     * without the getters.
     */
    String id, mrname, resultank, charturl, opentime, closetime, close2, gtime, open2, resultank2, imgurl, usr;

    /**
     * Arguments map one-to-one, in order, onto the field list: close2 is seventh, open2 ninth and
     * resultank2 tenth. A caller that passes values in a different order silently stores them
     * under the wrong names.
     */
    public HomeResModel(String id, String mrname, String resultank, String charturl, String opentime, String closetime, String close2, String gtime, String open2,
                        String resultank2, String imgurl, String usr) {
        this.id = id;
        this.mrname = mrname;
        this.resultank = resultank;
        this.charturl = charturl;
        this.opentime = opentime;
        this.closetime = closetime;
        this.close2 = close2;
        this.gtime = gtime;
        this.open2 = open2;
        this.resultank2 = resultank2;
        this.imgurl = imgurl;
        this.usr = usr;
    }

    public String getUsr() {
        return usr;
    }

    public String getOpen2() {
        return open2;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getId() {
        return id;
    }

    public String getClose2() {
        return close2;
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

    public String getCharturl() {
        return charturl;
    }

    public String getOpentime() {
        return opentime;
    }

    public String getClosetime() {
        return closetime;
    }

    public String getResultank2() {
        return resultank2;
    }
}
