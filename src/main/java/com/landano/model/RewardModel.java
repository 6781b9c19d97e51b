/*
 * Carries one dated reward record as plain strings. It is filled by one of four constructors, and
 * each one's parameter list sets a different group of fields and leaves the rest null. Nothing is
 * parsed or checked, so values are kept exactly as given and any numeric meaning is left to the
 * caller. The getters and setters read and write the same fields, and toString prints every field,
 * so a record built by one constructor shows the other groups as null.
 */
package com.landano.model;

public class RewardModel {

    /**
     * All fields are package-private, so code in the same package can read them without the
     * getters. Look-alike pairs are separate fields: club_achieve is set only by the first
     * constructor, and club_achievement by the second and third. Likewise, isgiven comes from the
     * fourth constructor and is_given from the third.
     */
    String ondate, targetpoint, total_left, total_right, considered, total_reward, achived, isgiven, company_fund, my_unit, left_pv, right_pv, starting_rank, club_achievement,
            national_trip, international_trip, lifestyle_unit, club_achieve, totalPV, totalBV, totalRP, perunit, is_given;

    /**
     * Fills the date, national_trip, international_trip, lifestyle_unit and club_achieve; every
     * other field stays null.
     */
    public RewardModel(String ondate, String national_trip, String international_trip, String lifestyle_unit, String club_achieve) {
        this.ondate = ondate;
        this.national_trip = national_trip;
        this.international_trip = international_trip;
        this.lifestyle_unit = lifestyle_unit;
        this.club_achieve = club_achieve;
    }

    /**
     * Every field is printed, and unset ones appear as the text null inside quotes, for example
     * targetpoint='null' for a record built by the first constructor. The perunit field is printed
     * under the label per_unit.
     */
    @Override
    public String toString() {
        return "RewardModel{" +
                "ondate='" + ondate + '\'' +
                ", targetpoint='" + targetpoint + '\'' +
                ", total_left='" + total_left + '\'' +
                ", total_right='" + total_right + '\'' +
                ", considered='" + considered + '\'' +
                ", total_reward='" + total_reward + '\'' +
                ", achived='" + achived + '\'' +
                ", isgiven='" + isgiven + '\'' +
                ", company_fund='" + company_fund + '\'' +
                ", my_unit='" + my_unit + '\'' +
                ", left_pv='" + left_pv + '\'' +
                ", right_pv='" + right_pv + '\'' +
                ", starting_rank='" + starting_rank + '\'' +
                ", club_achievement='" + club_achievement + '\'' +
                ", national_trip='" + national_trip + '\'' +
                ", international_trip='" + international_trip + '\'' +
                ", lifestyle_unit='" + lifestyle_unit + '\'' +
                ", club_achieve='" + club_achieve + '\'' +
                ", totalPV='" + totalPV + '\'' +
                ", totalBV='" + totalBV + '\'' +
                ", totalRP='" + totalRP + '\'' +
                ", per_unit='" + perunit + '\'' +
                ", is_given='" + is_given + '\'' +
                '}';
    }

    /**
     * Fills the date, company_fund, my_unit, both PV sides, starting_rank and club_achievement;
     * the total, target and trip fields stay null.
     */
    public RewardModel(String ondate, String company_fund, String my_unit, String left_pv,
                       String right_pv, String starting_rank, String club_achievement) {
        this.ondate = ondate;
        this.company_fund = company_fund;
        this.my_unit = my_unit;
        this.left_pv = left_pv;
        this.right_pv = right_pv;
        this.starting_rank = starting_rank;
        this.club_achievement = club_achievement;
    }

    /**
     * The totalRP argument is also copied into right_pv, so for a record built here getRight_pv
     * returns the same string as getTotalRP: totalRP "120" gives right_pv "120", while left_pv
     * stays null. Changing one of them later through its setter leaves the other as it was.
     */
    public RewardModel(String ondate, String totalPV, String totalBV, String totalRP, String my_unit, String starting_rank, String club_achievement, String per_unit, String total_reward, String is_given) {
        this.ondate = ondate;
        this.totalPV = totalPV;
        this.totalBV = totalBV;
        this.totalRP = totalRP;
        this.right_pv = totalRP;
        this.my_unit = my_unit;
        this.starting_rank = starting_rank;
        this.club_achievement = club_achievement;
        this.perunit = per_unit;
        this.total_reward = total_reward;
        this.is_given = is_given;
    }

    /**
     * Fills the date, targetpoint, both totals, considered, total_reward, achived and isgiven; the
     * PV, trip and fund fields stay null. total_reward is shared with the third constructor, so
     * both record shapes expose it through getTotal_reward.
     */
    public RewardModel(String ondate, String targetpoint, String total_left, String total_right, String considered, String total_reward, String achived, String isgiven) {
        this.ondate = ondate;
        this.targetpoint = targetpoint;
        this.total_left = total_left;
        this.total_right = total_right;
        this.considered = considered;
        this.total_reward = total_reward;
        this.achived = achived;
        this.isgiven = isgiven;
    }

    public String getOndate() {
        return ondate;
    }

    public String getTotalPV() {
        return totalPV;
    }

    public void setTotalPV(String totalPV) {
        this.totalPV = totalPV;
    }

    public String getTotalBV() {
        return totalBV;
    }

    public void setTotalBV(String totalBV) {
        this.totalBV = totalBV;
    }

    public String getTotalRP() {
        return totalRP;
    }

    public void setTotalRP(String totalRP) {
        this.totalRP = totalRP;
    }

    /**
     * Returns the value the third constructor took as its per_unit parameter.
     */
    public String getPerunit() {
        return perunit;
    }

    public void setPerunit(String perunit) {
        this.perunit = perunit;
    }

    public void setOndate(String ondate) {
        this.ondate = ondate;
    }

    public String getTargetpoint() {
        return targetpoint;
    }

    public void setTargetpoint(String targetpoint) {
        this.targetpoint = targetpoint;
    }

    public String getTotal_left() {
        return total_left;
    }

    public void setTotal_left(String total_left) {
        this.total_left = total_left;
    }

    public String getTotal_right() {
        return total_right;
    }

    public void setTotal_right(String total_right) {
        this.total_right = total_right;
    }

    public String getConsidered() {
        return considered;
    }

    public void setConsidered(String considered) {
        this.considered = considered;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public void setTotal_reward(String total_reward) {
        this.total_reward = total_reward;
    }

    public String getAchived() {
        return achived;
    }

    public void setAchived(String achived) {
        this.achived = achived;
    }

    /**
     * Reads isgiven, which only the fourth constructor sets; records from the third constructor
     * leave it null and keep their flag in is_given.
     */
    public String getIsgiven() {
        return isgiven;
    }

    public void setIsgiven(String isgiven) {
        this.isgiven = isgiven;
    }

    public String getCompany_fund() {
        return company_fund;
    }

    public void setCompany_fund(String company_fund) {
        this.company_fund = company_fund;
    }

    public String getMy_unit() {
        return my_unit;
    }

    public void setMy_unit(String my_unit) {
        this.my_unit = my_unit;
    }

    public String getLeft_pv() {
        return left_pv;
    }

    public void setLeft_pv(String left_pv) {
        this.left_pv = left_pv;
    }

    /**
     * For records from the third constructor this returns the totalRP value copied at
     * construction.
     */
    public String getRight_pv() {
        return right_pv;
    }

    public void setRight_pv(String right_pv) {
        this.right_pv = right_pv;
    }

    public String getStarting_rank() {
        return starting_rank;
    }

    public void setStarting_rank(String starting_rank) {
        this.starting_rank = starting_rank;
    }

    public String getClub_achievement() {
        return club_achievement;
    }

    public void setClub_achievement(String club_achievement) {
        this.club_achievement = club_achievement;
    }

    public String getNational_trip() {
        return national_trip;
    }

    public void setNational_trip(String national_trip) {
        this.national_trip = national_trip;
    }

    public String getInternational_trip() {
        return international_trip;
    }

    public void setInternational_trip(String international_trip) {
        this.international_trip = international_trip;
    }

    public String getLifestyle_unit() {
        return lifestyle_unit;
    }

    public void setLifestyle_unit(String lifestyle_unit) {
        this.lifestyle_unit = lifestyle_unit;
    }

    /**
     * Separate from club_achievement; only the first constructor and setClub_achieve assign it.
     */
    public String getClub_achieve() {
        return club_achieve;
    }

    public void setClub_achieve(String club_achieve) {
        this.club_achieve = club_achieve;
    }

    /**
     * Reads is_given, set by the third constructor, not isgiven.
     */
    public String getIs_given() {
        return is_given;
    }

    public void setIs_given(String is_given) {
        this.is_given = is_given;
    }
}
