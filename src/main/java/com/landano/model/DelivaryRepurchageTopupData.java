/*
 * Holds one delivery record of sixteen text values, filled once by the constructor and then read
 * or replaced field by field through plain getters and setters. Amounts, dates and status arrive
 * and stay as Strings with no parsing, checking or formatting, so any arithmetic or comparison is
 * left to callers, and a null argument is simply stored and later returned.
 */
package com.landano.model;

public class DelivaryRepurchageTopupData {

    /**
     * Package-private, so other classes in com.landano.model can read or write these directly and
     * skip the setters.
     */
    String id,courier_name,date,total,walletamount,cashamount,topup_totalbv,podno,dnote,fname,user_name,in_num,note,user_phone,del_status,franchise_id;

    /**
     * Every parameter is a String, so the compiler cannot catch swapped arguments; callers must
     * pass them in exactly this order, for example the twelfth is in_num and the last is
     * franchise_id, or values land in the wrong fields silently.
     */
    public DelivaryRepurchageTopupData(String id, String courier_name, String date, String total, String walletamount, String cashamount, String topup_totalbv, String podno, String dnote, String fname, String user_name, String in_num, String note, String user_phone, String del_status, String franchise_id) {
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
        this.note = note;
        this.user_phone = user_phone;
        this.del_status = del_status;
        this.franchise_id = franchise_id;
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

    /**
     * The getters hand back the stored reference unchanged, so a field keeps the constructor's
     * argument until its own setter replaces it.
     */
    public String getFranchise_id() {
        return franchise_id;
    }

    public void setFranchise_id(String franchise_id) {
        this.franchise_id = franchise_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    /**
     * No mapping of codes to meanings happens here; the raw status text from the constructor or
     * setDel_status is returned as is.
     */
    public String getDel_status() {
        return del_status;
    }

    public void setDel_status(String del_status) {
        this.del_status = del_status;
    }
}
