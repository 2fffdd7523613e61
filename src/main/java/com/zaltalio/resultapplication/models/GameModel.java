/*
 * Holds seven strings and an int minbid for one entry. Only point has a setter, so it is the one
 * field meant to change after construction; the others are exposed through getters alone.
 */
package com.zaltalio.resultapplication.models;

public class GameModel {
    /**
     * The fields are package-private, so other classes in this models package can read and write
     * them directly, bypassing the getters.
     */
    String id,gametype,digit,point,gamecode,gametype2,winamt;
    int minbid;

    public GameModel(String id, String gametype, String digit, String point, String gamecode, String gametype2, String winamt, int minbid) {
        this.id = id;
        this.gametype = gametype;
        this.digit = digit;
        this.point = point;
        this.gamecode = gamecode;
        this.gametype2 = gametype2;
        this.winamt = winamt;
        this.minbid = minbid;
    }

    public String getId() {
        return id;
    }

    public String getGamecode() {
        return gamecode;
    }

    public String getGametype2() {
        return gametype2;
    }

    public String getGametype() {
        return gametype;
    }

    public String getDigit() {
        return digit;
    }

    public String getPoint() {
        return point;
    }

    public String getWinamt() {
        return winamt;
    }

    public int getMinbid() {
        return minbid;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
