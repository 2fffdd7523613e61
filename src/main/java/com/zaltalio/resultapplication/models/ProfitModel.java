/*
 * Holds six strings, id, pdate, totgame, totwin, ptxt and pamt, which the constructor assigns in
 * parameter order.
 */
package com.zaltalio.resultapplication.models;

public class ProfitModel {
    /**
     * There are no setters, and totgame, totwin and pamt are kept as text, so any arithmetic on
     * them needs parsing first.
     */
    String id,pdate,totgame,totwin,ptxt,pamt;
    public ProfitModel(String id, String pdate, String totgame, String totwin, String ptxt, String pamt) {
        this.id = id;
        this.pdate = pdate;
        this.totgame = totgame;
        this.totwin = totwin;
        this.ptxt = ptxt;
        this.pamt = pamt;
    }

    public String getId() {
        return id;
    }

    public String getPdate() {
        return pdate;
    }

    public String getTotgame() {
        return totgame;
    }

    public String getTotwin() {
        return totwin;
    }

    public String getPtxt() {
        return ptxt;
    }

    public String getPamt() {
        return pamt;
    }
}
