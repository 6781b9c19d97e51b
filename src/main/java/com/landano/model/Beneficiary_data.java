/*
 * Holds one beneficiary's text fields. They are filled either fully by the twelve-argument
 * constructor or partly by the three-argument one, and the constructor used decides which getters
 * return null. Being Serializable, an instance can travel in an Intent or Bundle.
 */
package com.landano.model;

import java.io.Serializable;

/**
 * One money-transfer beneficiary. The three-argument form carries only the remitter id, the
 * beneficiary id and the transaction reference needed by the OTP step.
 */
public class Beneficiary_data implements Serializable {

    /**
     * status, ifsc, imps and the last_success fields have no getter here. trans is set only by the
     * three-argument form.
     */
    String remitter,id1,name,mobile,account,bank,status,last_success_date,last_success_name,last_success_imps,ifsc,imps,trans;

    public Beneficiary_data(String remitter, String id1, String name, String mobile, String account, String bank, String status, String last_success_date, String last_success_name, String last_success_imps, String ifsc, String imps) {
        this.remitter = remitter;
        this.id1 = id1;
        this.name = name;
        this.mobile = mobile;
        this.account = account;
        this.bank = bank;
        this.status = status;
        this.last_success_date = last_success_date;
        this.last_success_name = last_success_name;
        this.last_success_imps = last_success_imps;
        this.ifsc = ifsc;
        this.imps = imps;
    }

    /**
     * Every field except remitter, id1 and trans stays null, so getName, getMobile, getAccount and
     * getBank return null on such an object.
     */
    public Beneficiary_data(String remitter, String id1, String trans) {
        this.remitter = remitter;
        this.id1 = id1;
        this.trans = trans;
    }

    public String getRemitter() {
        return remitter;
    }

    public String getId1() {
        return id1;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAccount() {
        return account;
    }

    public String getBank() {
        return bank;
    }

    /**
     * Returns null when the twelve-argument constructor built the object, because it never sets
     * trans.
     */
    public String getTrans() {
        return trans;
    }
}
