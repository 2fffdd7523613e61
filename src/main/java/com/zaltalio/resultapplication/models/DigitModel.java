/*
 * Mutable record of four strings and one int minbid. The constructor fills every field, and each
 * field can be changed afterwards through its own setter.
 */
package com.zaltalio.resultapplication.models;

public class DigitModel {
    String digit,points,gametype,gamecode;
    int minbid;

    /**
     * The gtype argument is stored in gametype. Here minbid comes before gamecode, unlike the
     * field declaration order, so callers must pass arguments in this constructor's order.
     */
    public DigitModel(String digit, String points, String gtype, int minbid, String gamecode) {
        this.digit = digit;
        this.points = points;
        this.gametype = gtype;
        this.minbid = minbid;
        this.gamecode = gamecode;
    }

    public String getDigit() {
        return digit;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public int getMinbid() {
        return minbid;
    }

    public void setMinbid(int minbid) {
        this.minbid = minbid;
    }

    public String getGamecode() {
        return gamecode;
    }

    public void setGamecode(String gamecode) {
        this.gamecode = gamecode;
    }
}
