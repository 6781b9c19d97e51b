package com.landano.model;

/**
 * A money-transfer remitter registration handed to the OTP screen. Callers fill only phone and
 * registrationId (the remitter id) and pass "" for the rest.
 */
public class DmtRegisterData {

    String fname,lname,phone,mname,address,city,state,pincode,registrationId;

    public DmtRegisterData(String fname, String lname, String phone, String mname, String address, String city, String state, String pincode, String registrationId) {
        this.fname = fname;
        this.lname = lname;
        this.phone = phone;
        this.mname = mname;
        this.address = address;
        this.city = city;
        this.state = state;
        this.pincode = pincode;
        this.registrationId = registrationId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
