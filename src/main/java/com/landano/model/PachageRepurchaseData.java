/*
 * Holds one package-repurchase record as fifteen String fields, all supplied by the single
 * constructor and afterwards exposed through matching getters and setters. No value is parsed,
 * validated or derived, so totals, wallet and cash amounts and the status text reach callers
 * exactly as passed in, nulls included.
 */
package com.landano.model;

public class PachageRepurchaseData {

    /**
     * Package-private, so same-package classes may bypass the setters; each setter replaces its
     * own field without touching any other.
     */
    String id,courier_name,date,total,walletamount,cashamount,topup_totalbv,podno,dnote,fname,user_name,in_num,franchise_id,franchise_name,dstatus;

    /**
     * All fifteen parameters are Strings, so argument order is the only guard: in_num is twelfth,
     * followed by franchise_id, franchise_name and dstatus. Passing them shifted by one still
     * compiles but stores, say, the franchise name in dstatus.
     */
    public PachageRepurchaseData(String id, String courier_name, String date, String total, String walletamount, String cashamount, String topup_totalbv, String podno, String dnote, String fname, String user_name, String in_num, String franchise_id, String franchise_name, String dstatus) {
        this.id = id;
        this.courier_name = courier_name;
        this.date = date;
        this.total = total;
        this.walletamount = walletamount;
        this.cashamount = cashamount;
        this.topup_totalbv = topup_totalbv;
        this.podno = podno;
        this.dnote = dnote;
        this.fname = fname;
        this.user_name = user_name;
        this.in_num = in_num;
        this.franchise_id = franchise_id;
        this.franchise_name = franchise_name;
        this.dstatus = dstatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourier_name() {
        return courier_name;
    }

    public void setCourier_name(String courier_name) {
        this.courier_name = courier_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * total is independent text; it is not recomputed from walletamount and cashamount when either
     * of their setters runs.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWalletamount() {
        return walletamount;
    }

    public void setWalletamount(String walletamount) {
        this.walletamount = walletamount;
    }

    public String getCashamount() {
        return cashamount;
    }

    public void setCashamount(String cashamount) {
        this.cashamount = cashamount;
    }

    public String getTopup_totalbv() {
        return topup_totalbv;
    }

    public void setTopup_totalbv(String topup_totalbv) {
        this.topup_totalbv = topup_totalbv;
    }

    public String getPodno() {
        return podno;
    }

    public void setPodno(String podno) {
        this.podno = podno;
    }

    public String getDnote() {
        return dnote;
    }

    public void setDnote(String dnote) {
        this.dnote = dnote;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIn_num() {
        return in_num;
    }

    public void setIn_num(String in_num) {
        this.in_num = in_num;
    }

    public String getFranchise_id() {
        return franchise_id;
    }

    public void setFranchise_id(String franchise_id) {
        this.franchise_id = franchise_id;
    }

    public String getFranchise_name() {
        return franchise_name;
    }

    public void setFranchise_name(String franchise_name) {
        this.franchise_name = franchise_name;
    }

    /**
     * Returns the raw dstatus string; no mapping to a label or code check is done here.
     */
    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }
}
