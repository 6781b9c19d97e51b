/*
 * Stores twelve string values exactly as given, with no parsing, validation or null checks, and
 * returns them unchanged from its getters.
 */
package com.landano.model;

/**
 * One recharge/bill payment report row, all values as text.
 */
public class Transaction {

    String member_name,member_id,recharge_type,opname,mobileno,date,amount,status,jolo,trans_id,company,image;

    /**
     * All arguments are positional Strings, so a swapped pair such as amount and status still
     * compiles; callers must pass them in the declared order.
     */
    public Transaction(String member_name, String member_id, String recharge_type, String opname, String mobileno, String date, String amount, String status, String jolo, String trans_id, String company, String image) {
        this.member_name = member_name;
        this.member_id = member_id;
        this.recharge_type = recharge_type;
        this.opname = opname;
        this.mobileno = mobileno;
        this.date = date;
        this.amount = amount;
        this.status = status;
        this.jolo = jolo;
        this.trans_id = trans_id;
        this.company = company;
        this.image = image;
    }

    public String getRecharge_type() {
        return recharge_type;
    }

    public String getOpname() {
        return opname;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getDate() {
        return date;
    }

    /**
     * The amount comes back as text, so callers must parse it themselves before any arithmetic.
     */
    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getImage() {
        return image;
    }
}
