/*
 * Wraps the app's private SharedPreferences file as a set of keyed string and boolean entries.
 * Each setter writes one key through a shared editor and commits at once, and each getter reads
 * the key back with a default of an empty string or false. The editor is a static field that every
 * Context-based constructor replaces, so the static remove clears keys through the editor of the
 * most recently built instance. The profile is stored as one JSON string and parsed again on each
 * read.
 */
package com.landano.sharedPrefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.landano.Notification.GCMRegistrationIntentService;

import org.json.JSONException;
import org.json.JSONObject;

public class LandaNoPrefrece {

    /**
     * Name of the preferences file; every instance built with a Context opens this same file, so
     * all of them see the same values.
     */
    public static final String LandaNoPref = "LandaNo";
    public static final String UserData = "UserData";
    public static final String is_first_time_login = "is_first_time_login";
    public static final String KEY_ElEC = "Electricity";
    public static final String KEY_DTH = "DTH";
    public static final String KEY_DATACARD = "Datacard";
    public static final String KEY_GAS_PYMT = "Gas Payment";
    public static final String KEY_WATER_PYMT = "Water Bill Payment";
    public static final String INSURANCE_PYMT = "Insurance Payment";
    public static final String BUS_BOOKING = "Bus Booking";
    public static final String MONEY_TRANSFER = "Money Transfer";
    public static final String POST_RECHARGE = "Postpaid Recharge";
    public static final String PROFILE_NAME = "Profile_name";
    public static final String DBid = "DBid";
    public static final String PRE_RECHARGE = "Prepaid Recharge";
    /**
     * Used as a storage key, not as an amount: the wallet balance is saved under the key "0",
     * which is why remove clears "0".
     */
    public static final String WALLET_BALANCE = "0";

    public static final String IS_VERIFY = "is_verify";
    public static final String ISLOGIN = "isLogin";
    public static final String IS_FRENCH = "is_french";
    public static final String USER_ID = "user_id";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String FRANCH_TOKEN = "franch_token";
    public static final String SITE_TOKEN = "site_token";
    /**
     * Key u_id; setUserEmail stores whatever value it receives under it, including the parameter
     * named mobile_no.
     */
    public static final String USER_EMAIL = "u_id";
    public static final String PASSWORD = "pass";
    SharedPreferences sp;
    /**
     * Static, so all instances share one editor, and each Context-based constructor overwrites it
     * with an editor for its own preferences. remove needs at least one such constructor to have
     * run first.
     */
    static SharedPreferences.Editor edt;
    /**
     * True only when the UserData key existed at construction time; setProfile and remove do not
     * update it.
     */
    Boolean status;

    /**
     * Not read or written by getProfile or setProfile, which go to storage instead.
     */
    public JSONObject profile = new JSONObject();

    /**
     * Opens the file in private mode and sets status from whether a saved profile is present.
     */
    public LandaNoPrefrece(Context c) {
        sp = c.getSharedPreferences(LandaNoPref, Context.MODE_PRIVATE);
        edt = sp.edit();
        setStatus(false);
        if (sp.contains(UserData))
            setStatus(true);
    }

    /**
     * Sets nothing: sp stays null, and edt keeps the editor from any earlier Context-based
     * instance.
     */
    public LandaNoPrefrece(Class<GCMRegistrationIntentService> gcmRegistrationIntentServiceClass) {

    }

    /**
     * Clears the login flag, wallet balance, profile JSON, is_french flag, DBid and the service
     * keys in one commit. User id, tokens, email, password, verify flag, profile name and
     * is_first_time_login are kept.
     */
    public static void remove() {
        edt.remove(ISLOGIN);
        edt.remove("0");
        edt.remove(UserData);
        edt.remove(IS_FRENCH);
        edt.remove(DBid);
        edt.remove(POST_RECHARGE);
        edt.remove(PRE_RECHARGE);
        edt.remove(KEY_ElEC);
        edt.remove(KEY_DTH);
        edt.remove(KEY_DATACARD);
        edt.remove(KEY_GAS_PYMT);
        edt.remove(KEY_WATER_PYMT);
        edt.remove(INSURANCE_PYMT);
        edt.remove(BUS_BOOKING);
        edt.remove(MONEY_TRANSFER);
        edt.commit();
    }

    /**
     * Clears only the profile name, which remove leaves in place.
     */
    public void remove_profile() {
        edt.remove(PROFILE_NAME);
        edt.commit();
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Parses the stored JSON on every call and returns a new object. When no profile was saved,
     * the default "0" is not a JSON object, so org.json throws JSONException.
     */
    public JSONObject getProfile() throws JSONException {
        return new JSONObject(sp.getString(UserData, "0"));
    }

    /**
     * Replaces the whole stored profile with the object's JSON text; status is not changed.
     */
    public void setProfile(JSONObject profile) {
        edt.putString(UserData, profile.toString());
        edt.commit();
    }

    public void setUserId(String value) {
        edt.putString(USER_ID, value);
        edt.commit();
    }

    public void setPreRecharge(String value) {
        edt.putString(PRE_RECHARGE, value);
        edt.commit();
    }

    public String getPreRecharge() {
        return sp.getString(PRE_RECHARGE, "");
    }

    public void setPostRecharge(String value) {
        edt.putString(POST_RECHARGE, value);
        edt.commit();
    }

    public String getPostRecharge() {
        return sp.getString(POST_RECHARGE, "");
    }

    public void setDTH(String value) {
        edt.putString(KEY_DTH, value);
        edt.commit();
    }

    public String getDTH() {
        return sp.getString(KEY_DTH, "");
    }

    public void setDatacard(String value) {
        edt.putString(KEY_DATACARD, value);
        edt.commit();
    }

    public String getDatacard() {
        return sp.getString(KEY_DATACARD, "");
    }

    public void setElectricity(String value) {
        edt.putString(KEY_ElEC, value);
        edt.commit();
    }

    public String getElectricity() {
        return sp.getString(KEY_ElEC, "");
    }

    public void setGasPayment(String value) {
        edt.putString(KEY_GAS_PYMT, value);
        edt.commit();
    }

    public String getKeyGasPymt() {
        return sp.getString(KEY_GAS_PYMT, "");
    }

    public void setWaterPymt(String value) {
        edt.putString(KEY_WATER_PYMT, value);
        edt.commit();
    }

    public String getWaterPymt() {
        return sp.getString(KEY_WATER_PYMT, "");
    }

    public void setInsurancePymt(String value) {
        edt.putString(INSURANCE_PYMT, value);
        edt.commit();
    }

    public String getInsurancePymt() {
        return sp.getString(INSURANCE_PYMT, "");
    }

    public void setBusBooking(String value) {
        edt.putString(BUS_BOOKING, value);
        edt.commit();
    }

    public String getBusBooking() {
        return sp.getString(BUS_BOOKING, "");
    }

    public void setMoneyTransfer(String value) {
        edt.putString(MONEY_TRANSFER, value);
        edt.commit();
    }

    public String getMoneyTransfer() {
        return sp.getString(MONEY_TRANSFER, "");
    }

    public void setis_first_time_login(String value) {
        edt.putString(is_first_time_login, value);
        edt.commit();
    }

    public String getis_first_time_login() {
        return sp.getString(is_first_time_login, "");
    }

    public String getUserId() {
        return sp.getString(USER_ID, "");
    }

    /**
     * Defaults to false until setLogin stores a value, and reads false again after remove.
     */
    public Boolean getLogin() {
        return sp.getBoolean(ISLOGIN, false);
    }

    public void setLogin(Boolean isLogin) {
        edt.putBoolean(ISLOGIN, isLogin);
        edt.commit();
    }

    public Boolean getVerify() {
        return sp.getBoolean(IS_VERIFY, false);
    }

    public void setVerify(Boolean isverify) {
        edt.putBoolean(IS_VERIFY, isverify);
        edt.commit();
    }

    public Boolean getFrench() {
        return sp.getBoolean(IS_FRENCH, false);
    }

    public void setFrench(Boolean isFrench) {
        edt.putBoolean(IS_FRENCH, isFrench);
        edt.commit();
    }

    /**
     * Returns an empty string, not "0", when no balance has been stored.
     */
    public String getWalletBalance() {
        return sp.getString(WALLET_BALANCE, "");
    }

    public void setWalletBalance(String walletBalance) {
        edt.putString(WALLET_BALANCE, walletBalance);
        edt.commit();
    }

    public String getDeviceToken() {
        return sp.getString(DEVICE_TOKEN, "");
    }

    public void setDeviceToken(String devicetoken) {
        edt.putString(DEVICE_TOKEN, devicetoken);
        edt.commit();
    }

    public String getFranchToken() {
        return sp.getString(FRANCH_TOKEN, "");
    }

    public void setFranchToken(String franchToken) {
        edt.putString(FRANCH_TOKEN, franchToken);
        edt.commit();
    }

    public String getSiteToken() {
        return sp.getString(SITE_TOKEN, "");
    }

    public void setSiteToken(String siteToken) {
        edt.putString(SITE_TOKEN, siteToken);
        edt.commit();
    }

    public String getUserEmail() {
        return sp.getString(USER_EMAIL, "");
    }

    public void setUserEmail(String mobile_no) {
        edt.putString(USER_EMAIL, mobile_no);
        edt.commit();
    }

    public String getPassword() {
        return sp.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        edt.putString(PASSWORD, password);
        edt.commit();
    }

    public String getProfileName() {
        return sp.getString(PROFILE_NAME, "");
    }

    public void setProfileName(String profileName) {
        edt.putString(PROFILE_NAME, profileName);
        edt.commit();
    }

    public String getDBid() {
        return sp.getString(DBid, "");
    }

    public void setDBid(String dbId) {
        edt.putString(DBid, dbId);
        edt.commit();
    }
}
