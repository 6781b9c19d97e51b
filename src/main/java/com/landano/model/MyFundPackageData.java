/*
 * Holds a fund request or invoice as text, filled by either a fifteen-value or a six-value
 * constructor. The two constructors order their shared fields differently: the long form puts
 * amount second, while the short form puts user_name second and amount fourth. Getters exist for
 * only six of the fifteen fields.
 */
package com.landano.model;

/**
 * One fund request / package invoice row. The six-argument form fills only id, user_name, fname,
 * amount, date and status.
 */
public class MyFundPackageData {

    /**
     * photo, note, admin_bank, bank_name, ptype, reject_reason, fname, user_phone and mid have no
     * getter here.
     */
    String id,amount,date,ptype,transaction_id,photo,note,admin_bank,status,reject_reason,user_name,fname,user_phone,mid,bank_name;

    public MyFundPackageData(String id, String amount, String date, String ptype, String transaction_id, String photo, String note, String admin_bank, String status, String reject_reason, String user_name, String fname, String user_phone, String mid, String bank_name) {
        this.id = id;
        this.amount = amount;
        this.date = date;
        this.ptype = ptype;
        this.transaction_id = transaction_id;
        this.photo = photo;
        this.note = note;
        this.admin_bank = admin_bank;
        this.status = status;
        this.reject_reason = reject_reason;
        this.user_name = user_name;
        this.fname = fname;
        this.user_phone = user_phone;
        this.mid = mid;
        this.bank_name = bank_name;
    }

    /**
     * The order here is (id, user_name, fname, amount, date, status). transaction_id stays null,
     * so getTransaction_id returns null for rows built this way.
     */
    public MyFundPackageData(String id, String user_name, String fname, String amount, String date, String status) {
        this.id = id;
        this.user_name = user_name;
        this.fname = fname;
        this.amount = amount;
        this.date = date;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_name() {
        return user_name;
    }
}
