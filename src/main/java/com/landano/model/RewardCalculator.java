/*
 * Despite its name, performs no calculation: it stores seventeen String values for one reward row,
 * all set by the single constructor, and returns or replaces each through plain getters and
 * setters. Amounts, pair counts, left and right figures and dates stay text, so any comparison or
 * sum must parse them first; compared as Strings, "10" sorts before "9".
 */
package com.landano.model;

public class RewardCalculator {

    /**
     * Package-private; no field is derived from another, so changing aleft, for instance, leaves
     * rleft and every other value untouched.
     */
    String id,img,amount,rank,pair,time,rramount,rank_name,reward_name,aleft,aright,rleft,rright,rday,note,estatus,ddate;

    /**
     * Seventeen String parameters in this exact order, with rramount seventh and rright
     * thirteenth; the order differs from the getter order below, and a shifted argument compiles
     * and silently misfiles data.
     */
    public RewardCalculator(String id, String img, String amount, String rank, String pair, String time,String rramount, String rank_name, String reward_name, String aleft, String aright, String rleft,String rright, String rday, String note, String estatus, String ddate) {
        this.id = id;
        this.img = img;
        this.amount = amount;
        this.rank = rank;
        this.pair = pair;
        this.time = time;
        this.rramount = rramount;
        this.rank_name = rank_name;
        this.reward_name = reward_name;
        this.aleft = aleft;
        this.aright = aright;
        this.rleft = rleft;
        this.rright = rright;
        this.rday = rday;
        this.note = note;
        this.estatus = estatus;
        this.ddate = ddate;

    }

    public String getRright() {
        return rright;
    }

    public void setRright(String rright) {
        this.rright = rright;
    }

    public String getPair() {
        return pair;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public String getRramount() {
        return rramount;
    }

    public void setRramount(String rramount) {
        this.rramount = rramount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getReward_name() {
        return reward_name;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public String getAleft() {
        return aleft;
    }

    public void setAleft(String aleft) {
        this.aleft = aleft;
    }

    public String getAright() {
        return aright;
    }

    public void setAright(String aright) {
        this.aright = aright;
    }

    public String getRleft() {
        return rleft;
    }

    public void setRleft(String rleft) {
        this.rleft = rleft;
    }

    public String getRday() {
        return rday;
    }

    public void setRday(String rday) {
        this.rday = rday;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    /**
     * Returns ddate as stored; it is never parsed into a date, so its format depends entirely on
     * what the constructor or setDdate received.
     */
    public String getDdate() {
        return ddate;
    }

    public void setDdate(String ddate) {
        this.ddate = ddate;
    }
}
