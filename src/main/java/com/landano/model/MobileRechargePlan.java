/*
 * Keeps six text values for one plan and exposes four of them: price, detail, validity and
 * talktime.
 */
package com.landano.model;

/**
 * One recharge plan of the plan list, all values as text.
 */
public class MobileRechargePlan {

    /**
     * id and operator are stored but have no getter, so code outside this package cannot read
     * them.
     */
    String id,operator,price,detail,validity,talktime;

    public MobileRechargePlan(String id, String operator, String price, String detail, String validity, String talktime) {
        this.id = id;
        this.operator = operator;
        this.price = price;
        this.detail = detail;
        this.validity = validity;
        this.talktime = talktime;
    }

    public String getPrice() {
        return price;
    }

    public String getDetail() {
        return detail;
    }

    public String getValidity() {
        return validity;
    }

    public String getTalktime() {
        return talktime;
    }
}
