/*
 * Stores fifteen statement values as strings in constructor order and returns them through getters
 * without parsing. Callers must turn credits, debits and current_bal into numbers themselves and
 * handle empty or non-numeric text.
 */
package com.landano.model;

/**
 * One wallet statement row. All values are kept as the text the server sent; several screens
 * reuse the positions for other values (see their callers).
 */
public class IncentRepurchaseData {

    /**
     * per and pancard are stored but have no getter, so only code in com.landano.model can read
     * them.
     */
    String id,user_id,credits,debits,note,date,type,wallet,tds,admincharge,repurchase,per,pancard,current_bal,status;

    /**
     * All fifteen parameters are Strings in a fixed order, so a call that shifts one argument
     * still compiles and moves every later value over by one getter.
     */
    public IncentRepurchaseData(String id, String user_id, String credits, String debits, String note, String date, String type, String wallet, String tds, String admincharge, String repurchase, String per, String pancard, String current_bal, String status) {
        this.id = id;
        this.user_id = user_id;
        this.credits = credits;
        this.debits = debits;
        this.note = note;
        this.date = date;
        this.type = type;
        this.wallet = wallet;
        this.tds = tds;
        this.admincharge = admincharge;
        this.repurchase = repurchase;
        this.per = per;
        this.pancard = pancard;
        this.current_bal = current_bal;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Returns the raw text, for example "250.00". Adding it to "100" without parsing concatenates
     * the strings into "250.00100".
     */
    public String getCredits() {
        return credits;
    }

    public String getDebits() {
        return debits;
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getWallet() {
        return wallet;
    }

    public String getTds() {
        return tds;
    }

    public String getAdmincharge() {
        return admincharge;
    }

    public String getRepurchase() {
        return repurchase;
    }

    public String getCurrent_bal() {
        return current_bal;
    }

    public String getStatus() {
        return status;
    }
}
