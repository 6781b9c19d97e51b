/*
 * Models one member row of a downline list, with three constructors that each fill a different
 * subset of sixteen String fields. Fields a constructor does not take keep their default of null,
 * and every getter hands back the stored value as is, so a caller must know which constructor
 * built the object before trusting a getter. Numeric-looking values such as amount or leftpv stay
 * text.
 */
package com.landano.model;

public class Downline {
    /**
     * Package-private fields; nothing here derives one from another, so leftpv and bfleft, for
     * example, are set and read independently.
     */
    String id,user_name,fname,joining_date,amount,status,position,child_code,sponsor,plan_name,leftpv,rightpv,consideredpair,tempbenefit,bfleft,bfright;

    /**
     * Seven values; leaves child_code, sponsor, plan_name and all the pv, pair and bf fields null.
     * Position is the last argument here.
     */
    public Downline(String id, String user_name, String fname, String joining_date,String amount,String status,String position) {
        this.id = id;
        this.user_name = user_name;
        this.fname = fname;
        this.joining_date = joining_date;
        this.amount=amount;
        this.status=status;
        this.position=position;
    }

    /**
     * Eight values; position is fourth here, not last as in the seven-argument form, so copying a
     * call between the two shifts data. amount and status stay null.
     */
    public Downline(String id, String child_code, String user_name, String position,String fname,String joining_date, String sponsor, String plan_name) {
        this.id = id;
        this.child_code = child_code;
        this.user_name = user_name;
        this.position = position;
        this.fname = fname;
        this.joining_date=joining_date;
        this.sponsor=sponsor;
        this.plan_name=plan_name;
    }

    /**
     * Ten values; user_name and fname stay null, so getUser_name() on such an object returns null.
     * Because every overload takes only Strings, they differ solely by count, and another
     * constructor taking 7, 8 or 10 Strings would not compile.
     */
    public Downline(String id, String leftpv,String rightpv, String joining_date,String consideredpair,String tempbenefit, String status, String bfleft ,String bfright,String position) {
        this.id = id;
        this.joining_date = joining_date;
        this.status=status;
        this.leftpv=leftpv;
        this.rightpv=rightpv;
        this.consideredpair=consideredpair;
        this.tempbenefit=tempbenefit;
        this.bfleft=bfleft;
        this.bfright=bfright;
        this.position=position;

    }

    public String getLeftpv() {
        return leftpv;
    }

    public void setLeftpv(String leftpv) {
        this.leftpv = leftpv;
    }

    public String getRightpv() {
        return rightpv;
    }

    public void setRightpv(String rightpv) {
        this.rightpv = rightpv;
    }

    public String getConsideredpair() {
        return consideredpair;
    }

    public void setConsideredpair(String consideredpair) {
        this.consideredpair = consideredpair;
    }

    public String getTempbenefit() {
        return tempbenefit;
    }

    public void setTempbenefit(String tempbenefit) {
        this.tempbenefit = tempbenefit;
    }

    public String getBfleft() {
        return bfleft;
    }

    public void setBfleft(String bfleft) {
        this.bfleft = bfleft;
    }

    public String getBfright() {
        return bfright;
    }

    public void setBfright(String bfright) {
        this.bfright = bfright;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChild_code() {
        return child_code;
    }

    public void setChild_code(String child_code) {
        this.child_code = child_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getJoining_date() {
        return joining_date;
    }

    public void setJoining_date(String joining_date) {
        this.joining_date = joining_date;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Null when the eight-argument constructor was used, since only the other two constructors set
     * status.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
