/*
 * Holds six strings, id, tickid, market, datetime, point and part, set by the constructor and read
 * only through getters.
 */
package com.zaltalio.resultapplication.models;

public class WinningModel {
    String id,tickid,market,datetime,point,part;

    /**
     * Values are stored exactly as given, with no null checks or trimming, so a null or empty
     * argument comes back unchanged from its getter.
     */
    public WinningModel(String id, String tickid, String market, String datetime, String point, String part) {
        this.id = id;
        this.tickid = tickid;
        this.market = market;
        this.datetime = datetime;
        this.point = point;
        this.part = part;
    }

    public String getPart() {
        return part;
    }

    public String getId() {
        return id;
    }

    public String getTickid() {
        return tickid;
    }

    public String getMarket() {
        return market;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getPoint() {
        return point;
    }
}
