/*
 * Carries six strings for a newly added beneficiary, each returned as given by its own getter.
 */
package com.landano.model;

/**
 * A beneficiary just added for a remitter, handed to the OTP screen.
 */
public class Dmt_Beneficiarry_data {

    String r_id,b_id,name,user_phone,ifsc,account;

    /**
     * r_id and b_id come first. Because every parameter is a String, swapping the two ids at a
     * call site still compiles but mixes them up.
     */
    public Dmt_Beneficiarry_data(String r_id, String b_id, String name, String user_phone, String ifsc, String account) {
        this.r_id = r_id;
        this.b_id = b_id;
        this.name = name;
        this.user_phone = user_phone;
        this.ifsc = ifsc;
        this.account = account;
    }

    public String getR_id() {
        return r_id;
    }

    public String getB_id() {
        return b_id;
    }

    public String getName() {
        return name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getAccount() {
        return account;
    }
}
