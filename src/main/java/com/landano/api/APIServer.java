/*
 * Wraps each backend call of the app in one method that looks up a request path in
 * rest.properties, builds parallel key and value arrays, and hands them to an HttpConnection that
 * posts to a base URL chosen by the method. Each method builds its own Handler with the
 * no-argument constructor, which binds to the calling thread's Looper, so calls must come from a
 * thread that has one or the constructor throws. Message code 1 is routed to getErrorListener and
 * code 2 to getSuccessListener; other codes are dropped. The success path parses the reply text as
 * JSON before calling the listener. The site token in each request is read from LandaNoPrefrece at
 * call time, as is the device or franchise token in nearly all of them.
 */
package com.landano.api;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.landano.http.HttpConnection;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state apart from Url. The properties and base URLs are set once in the
 * constructor, while the preference wrapper is read again for every request, so a token changed
 * elsewhere is picked up by the next call without rebuilding this object.
 */
public class APIServer {
    /**
     * Path of the last request that looked one up; each such method assigns it and reads it back
     * in the same call before posting, so it carries nothing from one call to the next. Methods
     * posting to a caller-supplied path or to a literal written into the post call leave it as it
     * was.
     */
    String Url;
    Context context;
    /**
     * Base URLs read once in the constructor. UserURL prefixes the member requests and
     * FrenchiseURL the franchise calls other than FRENCHLOGIN. If rest.properties lacks a key the
     * field is null, and Java string concatenation then produces addresses that begin with the
     * text null instead of throwing.
     */
    String UserURL, FrenchiseURL;
    /**
     * Source of the site, device and franchise tokens written into request bodies. It is public,
     * so other classes can reach the same preference wrapper this instance created.
     */
    public LandaNoPrefrece landaNoPrefrece;
    public static Message mess;
    /**
     * Filled by the constructor from the rest.properties asset. Path lookups go through
     * getProperty, which returns null for a missing key rather than throwing, so a misspelt key
     * shows up only as a wrong URL at request time.
     */
    Properties properties;
    /**
     * Log tag for most diagnostic output in this class; a few calls log under other literal tags
     * instead, so filtering on this tag alone misses those lines.
     */
    public String TAG = "DBlog";
    /**
     * Read with the other base URLs; UserURLf is the prefix of the FRENCHLOGIN request.
     */
    String UserURL1, UserURLf;

    /**
     * Needs a Context both to build the preference wrapper and to reach its Resources for the
     * properties asset. Each new APIServer calls loadRESTApiFile again, so keeping one instance
     * avoids reloading the file for every request.
     */
    public APIServer(Context context) {
        this.context = context;
        landaNoPrefrece = new LandaNoPrefrece(context);
        landaNoPrefrece.setDeviceToken(landaNoPrefrece.getDeviceToken());
        Resources resources = context.getResources();
        // The returned Properties is used without a null check, so if this call yields null the
        // getProperty calls just below throw NullPointerException and construction fails.
        properties = new LoadAssetProperties().loadRESTApiFile(resources, "rest.properties", context);
        // Each base URL is copied into a field once; editing rest.properties later has no effect
        // on an existing instance.
        UserURL = properties.getProperty("UserURL");
        UserURL1 = properties.getProperty("UserURL1");
        UserURLf = properties.getProperty("UserURLf");
        FrenchiseURL = properties.getProperty("FrenchiseURL");
    }


    /**
     * Posts to the check_update path under UserURL. Both body fields, site_token and update_token,
     * carry the stored site token, so this request has no device token in it.
     */
    public void check_update(final APIResponse listener, String device_type) {

        Url = properties.getProperty("check_update");

        // A new Handler per call keeps each listener tied to its own request: the anonymous class
        // captures the final listener, so replies to overlapping calls reach the caller that
        // started them. The handler runs on the Looper of the thread that made the call.
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                // Message.what picks the callback: 1 leads to the error path, 2 to the JSON
                // success path, and any other value is ignored without the listener hearing
                // anything.
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        // The handler is passed to the connection; it is the only link between this request and
        // the listener captured above.
        HttpConnection httpRequest = new HttpConnection(handler);

        // key and value must keep the same length and order, since they are set as a pair; a new
        // field has to go in at the same index in both arrays.
        String key[] = {"site_token", "update_token"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getSiteToken()};

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        // Every request in this class passes the string "0" as the second argument of post.
        String method = "0";
        // Full address is base plus path: with a base of B/ and a path value of check_update the
        // request goes to B/check_update; with the key missing it goes to B/null.
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Posts site token, device token and user_id to the members_get_club_bonus path under UserURL.
     * Both tokens are the ones currently stored in LandaNoPrefrece.
     */
    public void members_get_club_bonus(final APIResponse listener, String site_token, String device_token, String user_id) {

        Url = properties.getProperty("members_get_club_bonus");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);

        // Logs the full URL and both stored tokens at debug level before the arrays are built, so
        // the log shows exactly what the body will carry.
        Log.d(TAG, "members_get_club_bonus: url : " + UserURL + Url);
        Log.d(TAG, "members_get_club_bonus: site token : " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "members_get_club_bonus: device token : " + landaNoPrefrece.getDeviceToken());

        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),user_id};

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Posts the stored tokens and user_id to a path written as a literal, not read from
     * rest.properties.
     */
    public void members_get_lifestyle_bonus(final APIResponse listener, String site_token, String device_token, String user_id) {

        // Changing this endpoint means editing code; unlike most methods here, the properties
        // asset has no say in it.
        Url = "get_lifestyle_bonus";

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);

        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};

        // Writes the site token, device token and user_id to the error log under the tag id just
        // before the request is set up.
        Log.e("id", landaNoPrefrece.getSiteToken() + " " + landaNoPrefrece.getDeviceToken() + " " + user_id);
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field body of site_token, device_token and user_id, posted under UserURL to the path
     * stored for members_get_trips.
     */
    public void members_get_trips(final APIResponse listener, String site_token, String device_token, String user_id) {

        Url = properties.getProperty("members_get_trips");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);

        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Posts the stored tokens, user_id and the caller's mmm to the Downline path, with mmm sent
     * under the pnum key. mmm is passed through unchanged, so any formatting it needs is the
     * caller's job.
     */
    public void getDownline(final APIResponse listener, String site_token,
                            String device_token, String user_id, String mmm) {

        Url = properties.getProperty("Downline");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);

        // The fourth field is named pnum even though the argument is called mmm; the server sees
        // only the key name.
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mmm};

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Same four-field body as getDownline, differing only in the Leftline path key; the two stay
     * interchangeable as long as their key arrays match.
     */
    public void getLeftline(final APIResponse listener, String site_token,
                            String device_token, String user_id, String mmm) {
        Url = properties.getProperty("Leftline");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);

        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mmm};

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Rightline counterpart of getLeftline written on fewer lines; field order is site_token,
     * device_token, user_id, pnum, matching the value array position by position.
     */
    public void getRightline(final APIResponse listener, String site_token, String device_token, String user_id, String mmm) {
        Url = properties.getProperty("Rightline");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), user_id, mmm};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Posts to the MyDirectline path with the same four fields as getDownline; the final on
     * user_id has no effect on the request.
     */
    public void getMyDirectLine(final APIResponse listener, String site_token,
                                String device_token, final String user_id, String mmm) {

        Url = properties.getProperty("MyDirectline");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);

        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mmm};

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Detail lookup that adds query_id after pnum, so the body has five fields with the caller's
     * query in the last position; it shares the Downline family's first four fields.
     */
    public void getDownlineDetail(final APIResponse listener, String site_token,
                                  String device_token, String user_id, String mmm, String query) {

        Url = properties.getProperty("DownlineDetails");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum",
                "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mmm, query};

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four-field statement request under the IncentiveStatment key. The key is spelled as written
     * here, so it must match rest.properties letter for letter or the URL ends in null.
     */
    public void getIncentiveStatment(final APIResponse listener, String site_token,
                                     String device_token, String user_id, String mmm) {
        Url = properties.getProperty("IncentiveStatment");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mmm};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Detail variant sending query_id in place of pnum, so the body has four fields. Its property
     * key, IncentiveStatementDetails, is spelled differently from the list key above, and each has
     * to exist in rest.properties on its own.
     */
    public void getIncentiveStatmentDetail(final APIResponse listener, String site_token,
                                           String device_token, String user_id, String query) {
        Url = properties.getProperty("IncentiveStatementDetails");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, query};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * The method name and the RepurchaseStatment key are spelled differently from each other; the
     * lookup uses the key exactly as it appears here.
     */
    public void getRepuchaseStatement(final APIResponse listener, String site_token,
                                      String device_token, String user_id, String mmm) {
        Url = properties.getProperty("RepurchaseStatment");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mmm};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Shaped like getIncentiveStatmentDetail: four fields ending in query_id, posted to the
     * RepurchaseStatementDetails path under UserURL.
     */
    public void getRepurchaseStatmentDetail(final APIResponse listener,
                                            String site_token, String device_token, String user_id,
                                            String query) {
        Url = properties.getProperty("RepurchaseStatementDetails");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, query};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Sends the caller's pnum under the pnum key unchanged, together with the stored tokens and
     * user_id, to the MemberSalesmatchIncentive path.
     */
    public void getSalesmatchIncentive(final APIResponse listener, String site_token,
                                       String device_token, String user_id, String pnum) {
        Url = properties.getProperty("MemberSalesmatchIncentive");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Detail variant of getSalesmatchIncentive: five fields, with pnum kept and query appended
     * under query_id, posted to MemberSalesmatchIncentiveDetail.
     */
    public void getSalesmatchIncentiveDetail(final APIResponse listener, String site_token,
                                             String device_token, String user_id, String pnum, String query) {
        Url = properties.getProperty("MemberSalesmatchIncentiveDetail");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum",
                "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum, query};

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four-field list request to the DirectIncentive path; same body as the other incentive lists,
     * so only the property key tells them apart.
     */
    public void getDirectIncentive(final APIResponse listener, String site_token,
                                   String device_token, String user_id, String pnum) {
        Url = properties.getProperty("DirectIncentive");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Adds query_id after pnum for a single entry; the connection construction is merely split
     * over two lines, with no change in behaviour.
     */
    public void getDirectsIncentiveDetail(final APIResponse listener, String site_token,
                                          String device_token, String user_id, String pnum, String query) {
        Url = properties.getProperty("DirectIncentiveDetail");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(
                handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum",
                "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum, query};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four-field request to PersonalSalesIncentive; the URL is logged at debug level before the
     * body is built.
     */
    public void getPersonalIncentive(final APIResponse listener, String site_token,
                                     String device_token, String user_id, String pnum) {
        Url = properties.getProperty("PersonalSalesIncentive");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(
                handler);
        Log.d(TAG, "getPersonalIncentive: url : " + UserURL + Url);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Five-field detail request to PersonalSalesIncentiveDetail, with query sent last under
     * query_id after the caller's pnum.
     */
    public void getPersonalSalesIncentiveDetail(final APIResponse listener, String site_token,
                                                String device_token, String user_id, String pnum,
                                                String query) {
        Url = properties.getProperty("PersonalSalesIncentiveDetail");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum",
                "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum, query};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four fields to MemberFundRequest; the pnum value is whatever the caller passes, with no
     * default when it is null or empty.
     */
    public void getMemberFundRequest(final APIResponse listener, String site_token,
                                     String device_token, String user_id, String pnum) {
        Url = properties.getProperty("MemberFundRequest");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Detail form of the fund request list: pnum and query both go out, as pnum and query_id, to
     * MemberFundRequestDetail.
     */
    public void getFundRequestDetail(final APIResponse listener, String site_token,
                                     String device_token, String user_id, String pnum, String query) {
        Url = properties.getProperty("MemberFundRequestDetail");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(
                handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum",
                "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum, query};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four-field request to the MemberCreditRequestByFranchise path under UserURL, so it goes with
     * the member tokens despite the franchise wording of the key.
     */
    public void getMemberCreditRequestyFraise(final APIResponse listener, String site_token,
                                              String device_token, String user_id, String pnum) {
        Url = properties.getProperty("MemberCreditRequestByFranchise");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Detail counterpart under MemberCreditRequestByFranchiseDetail; five fields ending in pnum
     * and query_id.
     */
    public void getCreditRequestByFranchiseDetail(final APIResponse listener, String site_token,
                                                  String device_token, String user_id, String pnum, String query) {
        Url = properties.getProperty("MemberCreditRequestByFranchiseDetail");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(
                handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum",
                "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum, query};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four fields to MyWithdrawReport. The property key starts with a capital M while the method
     * name does not; only the key matters for the lookup.
     */
    public void getMyWithdrawreport(final APIResponse listener, String site_token,
                                    String device_token, String user_id, String pnum) {
        Url = properties.getProperty("MyWithdrawReport");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four-field request to TransferWlist; it mirrors getReceiveWalletList below, differing only
     * in the key.
     */
    public void getTransferWalletList(final APIResponse listener, String site_token,
                                      String device_token, String user_id, String pnum) {
        Url = properties.getProperty("TransferWlist");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four-field request to ReceiveWlist, the receiving counterpart of getTransferWalletList.
     */
    public void getReceiveWalletList(final APIResponse listener, String site_token,
                                     String device_token, String user_id, String pnum) {
        Url = properties.getProperty("ReceiveWlist");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four-field read of testimonials from MyTestimonial; addTestimonial further down posts new
     * ones with title and description added.
     */
    public void getMyTestimonial(final APIResponse listener, String site_token,
                                 String device_token, String user_id, String pnum) {
        Url = properties.getProperty("MyTestimonial");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * The path comes from the caller's myurl, not from rest.properties, so Url is left unchanged
     * and the caller must pass a path relative to UserURL. sDate and sMonth go out under the keys
     * start and end, after the stored tokens and user_id.
     */
    public void getsubfranchiseapi(final APIResponse listener, String site_token,
                                   String device_token, String user_id, String sDate, String sMonth, String myurl) {

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(
                handler);

        // Logs the caller-built URL and both stored tokens before the body is set.
        Log.d(TAG, "getsubfranchiseapi: url : " + UserURL + myurl);
        Log.d(TAG, "getsubfranchiseapi: site token : " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "getsubfranchiseapi: device token : " + landaNoPrefrece.getDeviceToken());

        String key[] = {"site_token", "device_token", "user_id", "start",
                "end"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, sDate, sMonth};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + myurl, method);
    }


    /**
     * Also posts to a caller-chosen path under UserURL. member_id goes out under user_id and
     * catagory under category, so the parameter names differ from the wire names.
     */
    public void getsubMystock(final APIResponse listener, String site_token,
                              String device_token, String member_id, String productname,
                              String catagory, String myurl) {

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);

        Log.d(TAG, "getsubMystock: url : " + UserURL + myurl);

        String key[] = {"site_token", "device_token", "user_id",
                "product_name", "category"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), member_id, productname, catagory};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + myurl, method);
    }


    /**
     * Seven fields to a caller-chosen path. The parameter order differs from the key order:
     * customer is sent under franchise_name, invoic under invoice_no, then startdate and enddate
     * under start and end.
     */
    public void getApplicationList(final APIResponse listener, String site_token,
                                   String device_token, String member_id, String myurl, String startdate, String enddate, String invoic, String customer) {

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id",
                "franchise_name", "invoice_no", "start", "end"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), member_id, customer, invoic, startdate, enddate};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + myurl, method);
    }

    /**
     * Three-field request to the get_education_state path; the body holds only the stored tokens
     * and user_id.
     */
    public void get_education_state(final APIResponse listener, String site_token,
                                    String device_token, String user_id) {
        Url = properties.getProperty("get_education_state");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Looks up get_education_video, not a key named after the method; the body is the plain
     * three-field form.
     */
    public void getTrainingvideo(final APIResponse listener, String site_token,
                                 String device_token, String user_id) {
        Url = properties.getProperty("get_education_video");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four-field request to PackageInvoice with mmm under pnum, matching getRepurchaseInvoice
     * apart from the key.
     */
    public void getPackageInvoice(final APIResponse listener, String site_token,
                                  String device_token, String user_id, String mmm) {
        Url = properties.getProperty("PackageInvoice");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);

        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mmm};

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four-field request to Repurchaseinvoice. The key uses a lower-case i, unlike PackageInvoice,
     * and must match rest.properties exactly.
     */
    public void getRepurchaseInvoice(final APIResponse listener, String site_token,
                                     String device_token, String user_id, String mmm) {
        Url = properties.getProperty("Repurchaseinvoice");

        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mmm};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";

        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Looks up MemberBalance; three fields, so the reply covers the single user_id passed in.
     */
    public void getUserBalance(final APIResponse listener, String site_token,
                               String device_token, String user_id) {
        Url = properties.getProperty("MemberBalance");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Posts to CompanyBvReport. Keys run site_token, user_id, device_token, unlike most methods;
     * the value array follows the same order, so the pairs still line up.
     */
    public void getCompany_bv_report(final APIResponse listener, String site_token,
                                     String device_token, String user_id) {
        Url = properties.getProperty("CompanyBvReport");

        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);

        // Logs the full URL under the literal tag Url, then the three posted values under TAG.
        Log.d("Url", UserURL + Url);
        Log.d(TAG, "getCompany_bv_report:site_token : " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "getCompany_bv_report: device_token :" + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "getCompany_bv_report: user_id :  " + user_id);

        String key[] = {"site_token",
                "user_id", "device_token"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                user_id, landaNoPrefrece.getDeviceToken()};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Same three keys in the site_token, user_id, device_token order as getCompany_bv_report,
     * posted to PurchaseBenefit.
     */
    public void getPurchase_benefits_report(final APIResponse listener,
                                            String site_token, String device_token, String user_id) {
        Url = properties.getProperty("PurchaseBenefit");

        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "user_id", "device_token"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_id,
                landaNoPrefrece.getDeviceToken()};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field report request to MatchingBVRewards, with the same key order as the other reward
     * reports.
     */
    public void getMaching_bv_reward_report(final APIResponse listener,
                                            String site_token, String device_token, String user_id) {
        Url = properties.getProperty("MatchingBVRewards");

        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "user_id", "device_token"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_id,
                landaNoPrefrece.getDeviceToken()};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field report request to LeaderShipReward; the key's capital S must match
     * rest.properties.
     */
    public void getLeadership_reward_report(final APIResponse listener,
                                            String site_token, String device_token, String user_id) {
        Url = properties.getProperty("LeaderShipReward");

        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "user_id", "device_token"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_id,
                landaNoPrefrece.getDeviceToken()};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field report request to CarBVRewardReport, in site_token, user_id, device_token order.
     */
    public void getCar_bv_reward_report(final APIResponse listener, String site_token,
                                        String device_token, String user_id) {
        Url = properties.getProperty("CarBVRewardReport");

        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "user_id", "device_token"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_id,
                landaNoPrefrece.getDeviceToken()};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field report request to HouseBVReward, shaped like the car report.
     */
    public void getHouse_bv_reward_report(final APIResponse listener, String site_token,
                                          String device_token, String user_id) {
        Url = properties.getProperty("HouseBVReward");

        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "user_id", "device_token"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_id,
                landaNoPrefrece.getDeviceToken()};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field report request to LoyaltyBonusReport, the last of the reward reports sharing
     * this key order.
     */
    public void getLoyalty_bouns_report(final APIResponse listener, String site_token,
                                        String device_token, String user_id) {
        Url = properties.getProperty("LoyaltyBonusReport");

        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "user_id", "device_token"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_id,
                landaNoPrefrece.getDeviceToken()};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field request to the offers path, in the usual site_token, device_token, user_id
     * order.
     */
    public void getoffers(final APIResponse listener, String site_token,
                          String device_token, String user_id) {
        Url = properties.getProperty("offers");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);

        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Old and new passwords go out as user_cpass and user_npass. The method does no checks of its
     * own, so empty or equal strings are posted as given and only the reply shows the outcome.
     */
    public void changePassword(final APIResponse listener, String site_token,
                               String device_token, String user_id, String oldpassword, String newpassword) {
        Url = properties.getProperty("ChangePassword");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "user_cpass",
                "user_npass"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, oldpassword,
                newpassword};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Eight fields to change_no: the password under user_cpass, then n_mob, cn_mob, o_mob and
     * reason in parameter order. No comparison of the two new-number fields happens here.
     */
    public void change_no(final APIResponse listener, String site_token,
                          String device_token, String user_id, String user_cpass, String n_mob, String cn_mob, String o_mob, String reason) {
        Url = properties.getProperty("change_no");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "user_cpass",
                "n_mob", "cn_mob", "o_mob", "reason"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, user_cpass, n_mob, cn_mob, o_mob, reason};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Franchise form of changePassword: sends franchise_token from the stored franchise token
     * instead of a device token, and posts under FrenchiseURL to the franchise_chg_pw path.
     */
    public void changePasswordFrench(final APIResponse listener, String site_token,
                                     String device_token, String user_id, String oldpassword, String newpassword) {
        Url = properties.getProperty("franchise_chg_pw");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id", "user_cpass",
                "user_npass"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(), user_id, oldpassword,
                newpassword};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Same body shape as changePassword, posted to ChangeTPassword; both share the user_cpass and
     * user_npass keys, so the path alone decides which password the server handles.
     */
    public void changeTPassword(final APIResponse listener, String site_token,
                                String device_token, String user_id, String oldpassword, String newpassword) {

        Url = properties.getProperty("ChangeTPassword");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);

        String key[] = {"site_token", "device_token", "user_id", "user_cpass",
                "user_npass"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, oldpassword,
                newpassword};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * message is sent under complaint and option under type, after the stored tokens and user_id,
     * to RaiseComplain.
     */
    public void RaiseComplain(final APIResponse listener, String site_token,
                              String device_token, String user_id, String message, String option) {
        Url = properties.getProperty("RaiseComplain");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "complaint",
                "type"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, message, option};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field request to the viewPlanTitle key; the key is singular while the method name is
     * plural.
     */
    public void viewPlansTitle(final APIResponse listener, String site_token,
                               String device_token, String user_id) {
        Url = properties.getProperty("viewPlanTitle");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * tId, tId1 and tId3 are sent as operator, circle and type, in that order, to get_plans. Each
     * value and the URL are logged at debug level first, which helps when matching a reply to its
     * inputs.
     */
    public void getPlan(final APIResponse listener, String site_token, String device_token,
                        String userId, String tId, String tId1, String tId3) {
        Url = properties.getProperty("get_plans");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);

        Log.d(TAG, "getPlan:site_token : " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "getPlan: device_token :" + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "getPlan: user_id :  " + userId);
        Log.d(TAG, "getPlan: operator : " + tId);
        Log.d(TAG, "getPlan: circle : " + tId1);
        Log.d(TAG, "getPlan: type : " + tId3);
        Log.d(TAG, "getPlan: url : " + UserURL + Url);
        String key[] = {"site_token", "device_token", "user_id", "operator",
                "circle", "type"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), userId, tId,
                tId1, tId3};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Adds the caller's mobile under mobile to the stored tokens and user_id, posted to
     * find_operator; find_operator_l further down sends a type as well.
     */
    public void find_operator(final APIResponse listener, String site_token,
                              String device_token, String user_id, String mobile) {
        Url = properties.getProperty("find_operator");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "mobile"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mobile};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field request to getCircle, whose reply the getPlan call can use for its circle value.
     */
    public void getCircle(final APIResponse listener, String site_token,
                          String device_token, String user_id) {
        Url = properties.getProperty("getCircle");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(
                handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four fields to getOperator, with the caller's type last under type.
     */
    public void getOperator(final APIResponse listener, String site_token,
                            String device_token, String user_id, String type) {
        Url = properties.getProperty("getOperator");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "type"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, type};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field request to members_get_banks under UserURL, distinct from the franchise
     * get_banks call that sends franchise_token.
     */
    public void members_get_banks(final APIResponse listener, String site_token,
                                  String device_token, String user_id) {

        Url = properties.getProperty("members_get_banks");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Seven fields to DthRecharge. amount is a String and is not parsed here, so a value such as
     * 10.50 or an empty string is posted exactly as given; trans is the caller's transaction
     * value.
     */
    public void dthRecharge(final APIResponse listener, String site_token,
                            String device_token, String user_id, String operator, String mobile_no, String amount, String trans) {
        Url = properties.getProperty("DthRecharge");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "operator",
                "mobile_no", "amount", "trans"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, operator,
                mobile_no, amount, trans};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Ten fields to ElectriRecharge. The ammount argument is sent under amount and reference under
     * reference_id; the key order, acc_number before operator, differs from the parameter order
     * but the value array follows the keys.
     */
    public void electricityRecharge(final APIResponse listener, String site_token,
                                    String device_token, String user_id, String operator, String acc_number,
                                    String ammount, String trans, String extra_1, String extra_2, String reference) {
        Url = properties.getProperty("ElectriRecharge");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        // Logs every field except reference, so the reference_id sent cannot be read back from
        // these lines.
        Log.d(TAG, "site_token ElectriRecharge :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device_token ElectriRecharge :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_id ElectriRecharge :: " + user_id);
        Log.d(TAG, "acc_number ElectriRecharge :: " + acc_number);
        Log.d(TAG, "operator ElectriRecharge :: " + operator);
        Log.d(TAG, "ammount ElectriRecharge :: " + ammount);
        Log.d(TAG, "trans ElectriRecharge :: " + trans);
        Log.d(TAG, "extra_1 ElectriRecharge :: " + extra_1);
        Log.d(TAG, "extra_2 ElectriRecharge :: " + extra_2);
        String key[] = {"site_token", "device_token", "user_id", "acc_number",
                "operator", "amount", "trans", "extra_1", "extra_2", "reference_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, acc_number,
                operator, ammount, trans, extra_1, extra_2, reference};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Posts e_bord and customer_number with the stored tokens to ElectricityAmmount; both inputs
     * are logged first.
     */
    public void electricityAmmount(final APIResponse listener, String site_token,
                                   String device_token, String user_id, String e_bord,
                                   String customer_number) {
        Url = properties.getProperty("ElectricityAmmount");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);

        Log.d(TAG, "e_bord :" + e_bord);
        Log.d(TAG, "customer_number :" + customer_number);

        String key[] = {"site_token", "device_token", "user_id", "e_bord",
                "customer_number"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, e_bord,
                customer_number};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);

    }

    /**
     * Nine fields to members_water_recharge with am sent under amount and extra1 and extra2 under
     * extra_1 and extra_2.
     */
    public void members_water_recharge(final APIResponse listener, String site_token,
                                       String device_token, String user_id, String operator,
                                       String accno, String am, String trans, String extra1, String extra2) {
        Url = properties.getProperty("members_water_recharge");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "acc_number",
                "operator", "amount", "trans", "extra_1", "extra_2"};
        // Here the device_token field carries the caller's device_token argument rather than the
        // stored token read by the gas and insurance calls.
        String value[] = {landaNoPrefrece.getSiteToken(), device_token,
                user_id, accno, operator, am, trans, extra1, extra2};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Same nine keys as the water call, in the same order, posted to memebrs_gas_recharge, whose
     * key spelling must match rest.properties exactly.
     */
    public void memebrs_gas_recharge(final APIResponse listener, String site_token,
                                     String device_token, String user_id, String operator,
                                     String accno, String am, String trans, String extra1, String extra2) {
        Url = properties.getProperty("memebrs_gas_recharge");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "acc_number",
                "operator", "amount", "trans", "extra_1", "extra_2"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, accno,
                operator, am, trans, extra1, extra2};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Third of the utility recharges sharing the nine-key layout; posts to
     * members_insurance_recharge with the stored device token.
     */
    public void members_insurance_recharge(final APIResponse listener,
                                           String site_token, String device_token, String user_id,
                                           String operator, String accno, String am,
                                           String trans, String extra1, String extra2) {
        Url = properties.getProperty("members_insurance_recharge");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "acc_number",
                "operator", "amount", "trans", "extra_1", "extra_2"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, accno,
                operator, am, trans, extra1, extra2};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * titke_name goes out as title and message as description, after pnum, to AddTestimonial.
     */
    public void addTestimonial(final APIResponse listener, String site_token,
                               String device_token, String user_id, String pnum,
                               String titke_name, String message) {
        Url = properties.getProperty("AddTestimonial");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(
                handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum",
                "title", "description"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum,
                titke_name, message};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Sends the stored site and device tokens with the user name and password under user_name and
     * user_pass to the LOGIN path.
     */
    public void getLogin(final APIResponse listener, String emMail, String emPassword, String key, String body, String otp) {
        Log.e("Tag", "Device token : " + landaNoPrefrece.getDeviceToken());
        Url = properties.getProperty("LOGIN");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key1[] = {"site_token", "device_token", "user_name", "user_pass"};
        String value[] = {landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), emMail, emPassword};
        // Concatenating the arrays logs their type and identity hash, not their contents; the
        // lines that follow log the fields one at a time.
        Log.d(TAG, "check data :: " + key1 + "  ::  " + value + " :: " + UserURL + Url);
        Log.d(TAG, "site_token :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device_token :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_name :: " + emMail);
        Log.d(TAG, "URL :: " + UserURL + Url);

        httpRequest.setkey(key1);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Three fields to resend_check_device_otp, with the id argument sent under user_id.
     */
    public void resend_check_device_otp(final APIResponse listener, String id) {
        Url = properties.getProperty("resend_check_device_otp");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key1[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), id};
        httpRequest.setkey(key1);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Same first four fields as getLogin plus otp, posted to check_device_token, so a login that
     * needs a code goes through this call with the code added.
     */
    public void check_device_token(final APIResponse listener, String emMail, String emPassword, String key, String body, String otp) {
        Url = properties.getProperty("check_device_token");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key1[] = {"site_token", "device_token", "user_name", "user_pass", "otp"};
        String value[] = {landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), emMail, emPassword, otp};
        httpRequest.setkey(key1);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    //=========================================Franch Login=====================================

    public void FRENCHLOGIN(final APIResponse listener, String userName,
                            String userPassword, String phoneNo, String site, String userurl, String ss) {
        // Posts under UserURLf, not FrenchiseURL. Body is the stored site token, user name,
        // password, stored franchise token and phone, with no device token; the URL is logged
        // under the tag frenchURL first.
        Url = properties.getProperty("FRENCHLOGIN");
        Log.d("frenchURL", FrenchiseURL + Url);
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(
                handler);
        String key[] = {"site_token", "user_name", "user_pass",
                "franchise_token", "user_phone"};
        String value[] = {landaNoPrefrece.getSiteToken(), userName, userPassword,
                landaNoPrefrece.getFranchToken(), phoneNo
        };
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURLf + Url, method);
    }


    //-----------------------News----------------------------------------------------
    public void getNews(final APIResponse listener, String user_id, String paid, String site, String app) {
        // paid is sent under pnum with the stored tokens and user_id to the NEWS path under
        // UserURL.
        Url = properties.getProperty("NEWS");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    //---------------------------REWARD--------------------------------------------
    public void getRewards(final APIResponse listener, String user_id, String site, String app) {
        // Three fields to the REWARD path; the body has no paging value.
        Url = properties.getProperty("REWARD");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Franchise call: stored franchise token under franchise_token, posted under FrenchiseURL to
     * franchise_bank_details.
     */
    public void franchise_bank_details(final APIResponse listener, String user_id, String site, String app) {
        Url = properties.getProperty("franchise_bank_details");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Same three-field franchise body as franchise_bank_details, posted to
     * franchise_contact_details.
     */
    public void franchise_contact_details(final APIResponse listener, String user_id, String site, String app) {
        Url = properties.getProperty("franchise_contact_details");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Despite the generic name this uses the franchise token and FrenchiseURL, unlike
     * members_get_banks which posts member tokens under UserURL.
     */
    public void get_banks(final APIResponse listener, String user_id, String site, String app) {
        Url = properties.getProperty("get_banks");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }

    /**
     * Looks up get_cdata, not a key named get_state, and posts the three-field member body.
     */
    public void get_state(final APIResponse listener, String str, String num, String user_id) {
        Url = properties.getProperty("get_cdata");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),
                user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Only caller here using APIResponseJSONArray, so the success reply must be a JSON array;
     * state_id is the fourth field, posted to get_cities.
     */
    public void get_cities(final APIResponseJSONArray listener, String site_token, String device_token, String user_id, String state_id) {
        Url = properties.getProperty("get_cities");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mes) {
                // Same routing by what as elsewhere, but to the JSONArray helpers, which parse the
                // body as an array rather than an object.
                switch (mes.what) {

                    case 1:
                        getErrorListenerJSONArray(mes, listener);
                        break;
                    case 2:
                        getSuccessListenerJSONArray(mes, listener);
                        break;
                    default:
                        break;
                }
            }

        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "state_id"};
        String value[] = {landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(),
                user_id, state_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Ten fields to member_dmt_register: address under user_add, state under itz_states, city
     * under itz_cities, pin under user_pin and mobile under user_phone.
     */
    public void member_dmt_register(final APIResponse listener, String site_token,
                                    String device_token, String user_id, String fname, String lname, String address, String state,
                                    String city, String pin, String mobile) {
        Url = properties.getProperty("member_dmt_register");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "fname",
                "lname", "user_add", "itz_states", "itz_cities",
                "user_pin", "user_phone"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, fname,
                lname, address, state, city, pin, mobile};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * num goes out as user_phone, fname as fname and str as user_pin, to dmt_registration.
     */
    public void dmt_registration(final APIResponse listener, String site_token,
                                 String device_token, String user_id, String fname, String str, String num) {
        Url = properties.getProperty("dmt_registration");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "user_phone",
                "fname", "user_pin"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, num, fname,
                str};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    //------------------------New Registration Button------------------------//
    public void dmt_registration_new(final APIResponse listener, String site_token,
                                     String device_token, String user_id, String fname, String pin, String mobile, String lname) {
        // Like dmt_registration with lname added under surname; mobile maps to user_phone and pin
        // to user_pin.
        Url = properties.getProperty("dmt_registration_new");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "user_phone",
                "fname", "user_pin", "surname"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mobile, fname,
                pin, lname};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    //-----------------------------Register_OTP-----------------------------------------
    public void call_register_otp(final APIResponse listener, String site_token,
                                  String device_token, String user_id, String trans, String str, String num) {
        // Six fields to the dmt_registration_otp path: trans, then str under user_phone and num
        // under remitterid.
        Url = properties.getProperty("dmt_registration_otp");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "trans",
                "user_phone", "remitterid"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, trans,
                str, num};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    //--------------------Remitter Validate------------------------------------------------------
    public void dmt_remitter_validate(final APIResponse listener, String site_token,
                                      String device_token, String user_id, String remitterdata, String uotp, String number) {
        // Posts to the same dmt_registration_otp path with the same six keys as call_register_otp,
        // filled from its own three trailing arguments in order; the two methods differ only in
        // their parameter names.
        Url = properties.getProperty("dmt_registration_otp");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "trans",
                "user_phone", "remitterid"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, remitterdata,
                uotp, number};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field request to beneficiary_get_cdata, the beneficiary counterpart of get_state's
     * get_cdata lookup.
     */
    public void beneficiary_get_state(final APIResponse listener, String site_token,
                                      String device_token, String user_id) {
        Url = properties.getProperty("beneficiary_get_cdata");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    //--------------------------------------Get Branches---------------------------------------------
    public void get_branches(final APIResponse listener, String site_token, String device_token, String user_id, String state_id, String citys, String banks) {
        // Six fields to get_branches: state_id, then citys under city_id and banks under bank_id.
        Url = properties.getProperty("get_branches");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "state_id",
                "city_id", "bank_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, state_id, citys,
                banks};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field request to members_itz_relation; the reply feeds nothing else in this class.
     */
    public void members_itz_relation(final APIResponse listener, String site_token,
                                     String device_token, String user_id) {
        Url = properties.getProperty("members_itz_relation");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    //-----------------------------------beneficiary_register---------------------------//
    public void beneficiary_register(final APIResponse listener, String site_token,
                                     String device_token, String user_id, String sender_phone, String sender_id, String fname, String lname, String user_phone, String itz_rel,
                                     String ifsc_option, String ifsc_code, String itz_banks, String acc_number, String reacc_number, String itz_cities, String itz_states, String itzuser_id, String mname, String bank_name, String itz_branches) {
        // Twenty fields, each argument sent in declared order under its matching key, posted to
        // beneficiary_register; adding a field means editing the signature and both arrays at the
        // same position.
        Url = properties.getProperty("beneficiary_register");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "sender_phone",
                "sender_id", "fname", "lname", "user_phone", "itz_rel",
                "ifsc_option", "ifsc_code", "itz_banks", "acc_number",
                "reacc_number", "itz_cities", "itz_states", "itzuser_id",
                "mname", "bank_name", "itz_branches"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, sender_phone, sender_id,
                fname, lname, user_phone, itz_rel, ifsc_option, ifsc_code, itz_banks,
                acc_number, reacc_number, itz_cities, itz_states, itzuser_id, mname, bank_name, itz_branches};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    //------------------------------------dmt_beneficiary_register------------------------------------
    public void dmt_beneficiary_register(final APIResponse listener, String site_token,
                                         String device_token, String user_id, String number, String otp, String otp1, String receiver, String beneficiary, String pin) {
        // Nine keys filled by the six trailing arguments in declared order after the stored tokens
        // and user_id, posted to dmt_beneficiary_register.
        Url = properties.getProperty("dmt_beneficiary_register");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "user_phone",
                "account", "re_account", "r_id", "fname", "ifsc"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, number, otp, otp1,
                receiver, beneficiary, pin};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Franchise statement request: sends user_id under fuser_id rather than user_id, plus paid
     * under pnum, to FrenchiseURL.
     */
    public void franchise_acc_statement(final APIResponse listener, String user_id, String paid, String site, String app) {
        Url = properties.getProperty("franchise_acc_statement");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "fuser_id", "pnum"};

        // Logs the four posted values joined by double dashes under the tag myvalmy.
        Log.d("myvalmy", landaNoPrefrece.getSiteToken() + "--" +
                landaNoPrefrece.getFranchToken() + "--" +
                user_id + "--" + paid);

        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Also sends fuser_id, like franchise_acc_statement; most other franchise lists use the key
     * user_id instead.
     */
    public void franchise_approved_topup(final APIResponse listener, String user_id, String paid, String site, String app) {
        Url = properties.getProperty("franchise_approved_topup");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "fuser_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Franchise list with user_id under user_id and paid under pnum, posted under FrenchiseURL.
     */
    public void franchise_my_bills(final APIResponse listener, String user_id, String paid, String site, String app) {
        Url = properties.getProperty("franchise_my_bills");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id", "pnum"};
        String value[] = {
                landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Detail form of franchise_my_bills: query_id replaces pnum.
     */
    public void franchise_my_bills_details(final APIResponse listener, String user_id, String query_id, String site, String app) {
        Url = properties.getProperty("franchise_my_bills_details");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id", "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id, query_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Four-field franchise request to franchise_my_stock; the blank line inside the value array
     * does not change its order.
     */
    public void franchise_my_stock(final APIResponse listener, String user_id, String paid, String site, String app) {
        Url = properties.getProperty("franchise_my_stock");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),

                user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }

    //------------------------------------------franchise_pending_mtopup-------------------

    public void franchise_pending_mtopup(final APIResponse listener, String user_id, String paid, String site, String app) {
        // Four fields with paid under pnum, posted under FrenchiseURL.
        Url = properties.getProperty("franchise_pending_mtopup");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Approved counterpart of franchise_pending_mtopup with the same four-field body.
     */
    public void franchise_approved_mtopup(final APIResponse listener, String user_id, String paid, String site, String app) {
        Url = properties.getProperty("franchise_approved_mtopup");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Detail request for one approved top-up, with query_id in place of pnum.
     */
    public void franchise_approved_mtopup_details(final APIResponse listener, String user_id, String query_id, String site, String app) {
        Url = properties.getProperty("franchise_approved_mtopup_details");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id", "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id, query_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Detail request for one pending top-up; same body as the approved detail, only the key
     * differs.
     */
    public void franchise_pending_mtopup_details(final APIResponse listener, String user_id, String query_id, String site, String app) {
        Url = properties.getProperty("franchise_pending_mtopup_details");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id", "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id, query_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Four-field franchise list request to franchise_deliver_rinvoice.
     */
    public void franchise_deliver_rinvoice(final APIResponse listener, String user_id, String paid, String site, String app) {
        Url = properties.getProperty("franchise_deliver_rinvoice");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Four-field franchise list request to franchise_pending_rinvoice, the pending side of the
     * call above.
     */
    public void franchise_pending_rinvoice(final APIResponse listener, String user_id, String paid, String site, String app) {
        Url = properties.getProperty("franchise_pending_rinvoice");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * paid is sent under query_id here, not pnum, so the caller passes the entry's id in that
     * argument.
     */
    public void franchise_invoice_details(final APIResponse listener, String user_id, String paid, String site, String app) {
        Url = properties.getProperty("franchise_invoice_details");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "franchise_token", "user_id", "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getFranchToken(),
                user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(FrenchiseURL + Url, method);
    }


    /**
     * Nine fields to PaySend: to_id, to_wallet, wtype, amount, password and remark in parameter
     * order after the stored tokens and user_id. amount is sent as text without parsing.
     */
    public void getPaySendTransfer(final APIResponse listener, String site_token,
                                   String device_token, String user_id, String to_id,
                                   String to_wallet, String wtype, String amount, String password, String remark) {
        Url = properties.getProperty("PaySend");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "to_id",
                "to_wallet", "wtype", "amount", "password", "remark"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, to_id,
                to_wallet, wtype, amount, password, remark};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * tType is sent under operator; all four values are logged first under TAG.
     */
    public void find_paras(final APIResponse listener, String site_token, String deviceToken, String userId, String tType) {
        Url = properties.getProperty("find_paras");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);

        Log.d(TAG, "site_token find_paras :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device_roken find_paras :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_id find_paras :: " + userId);
        Log.d(TAG, "operator find_paras :: " + tType);

        String key[] = {"site_token", "device_token", "user_id", "operator"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), userId, tType};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Logs the main inputs before the path is looked up, then posts nine fields to
     * Mobile_pre_recharge, with userAmmont under amount and orderId under trans.
     */
    public void get_Mobile_pre_recharge(final APIResponse listener, String site_token,
                                        String device_token, String user_id, String mobile,
                                        String plan_type, String circle, String operator,
                                        String userAmmont, String orderId) {

        Log.e("Tag", "\ndeviceToken : " + landaNoPrefrece.getDeviceToken()
                + "\nuser_id : " + user_id
                + "\nplan_type : " + plan_type
                + "\ncircle : " + circle
                + "\noperator : " + operator);
        Url = properties.getProperty("Mobile_pre_recharge");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "mobile_no",
                "plan_type", "circle", "operator", "amount", "trans"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mobile,
                plan_type, circle, operator, userAmmont, orderId};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Postpaid form of the mobile recharge: eight fields, with no plan_type; userAmmont goes under
     * amount and orderId under trans.
     */
    public void get_Mobile_post_recharge(final APIResponse listener, String site_token,
                                         String device_token, String user_id, String mobile,
                                         String circle, String operator, String userAmmont,
                                         String orderId) {
        Url = properties.getProperty("Mobile_post_recharge");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "mobile_no",
                "circle", "operator", "amount", "trans"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mobile,
                circle, operator, userAmmont, orderId};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Same eight keys as get_Mobile_post_recharge, posted to DataCardrecharge instead.
     */
    public void get_Datacard(final APIResponse listener, String site_token,
                             String device_token, String user_id, String mobile, String circle,
                             String operator, String userAmmont, String orderId) {
        Url = properties.getProperty("DataCardrecharge");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "mobile_no",
                "circle", "operator", "amount", "trans"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mobile, circle, operator, userAmmont, orderId};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * useradd is sent under pnum with the stored tokens and user_id to MyTransaction.
     */
    public void getMyTransaction(final APIResponse listener, String site_token,
                                 String device_token, String user_id, String useradd) {
        Url = properties.getProperty("MyTransaction");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, useradd};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * mobile_no is sent under user_phone to DMT_view_beneficiary.
     */
    public void getViewBenificiary(final APIResponse listener, String site_token,
                                   String device_token, String user_id, String mobile_no) {
        Url = properties.getProperty("DMT_view_beneficiary");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "user_phone"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mobile_no};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    //--------------------Remitter Getdata------------------------------------------------------
    public void get_remitterdata(final APIResponse listener, String site_token,
                                 String device_token, String user_id, String fname) {
        // The argument named fname is sent under user_phone to dmt_remitter_getdata.
        Url = properties.getProperty("dmt_remitter_getdata");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "user_phone"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, fname};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Six keys to DMT_delete_botp, with the last three values taken from sender_phone, transid and
     * rotp in that order; DMT_delete_beneficiary uses the same first six keys and adds otp.
     */
    public void DMT_delete_botp(final APIResponse listener, String idd, String ifsc, String user_id, String sender_phone, String transid, String rotp) {
        Url = properties.getProperty("DMT_delete_botp");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "trans",
                "b_id", "r_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, sender_phone,
                transid, rotp};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * paid is sent under pnum to MembersSeminar, matching the other paged member lists.
     */
    public void getSeminar(final APIResponse listener, String site_token, String device_token, String user_id, String paid) {
        Url = properties.getProperty("MembersSeminar");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Ten keys to the Pay path; values are taken from rotp onward in the argument order shown, so
     * the two arrays must be edited together if a field moves.
     */
    public void getPay(final APIResponse listener, String site_token,
                       String device_token, String user_id, String rotp,
                       String sender_id, String amount, String sender_name,
                       String bid, String senderNumber, String sender_phone) {
        Url = properties.getProperty("Pay");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "trans",
                "amt", "sender_name", "sender_id", "bid", "bene_id",
                "sender_phone"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, rotp,
                sender_id, amount, sender_name, bid, senderNumber,
                sender_phone};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Ten keys, paired by position with the parameter list from trans on, as in getPay, but under a
     * different key set and the DMT_payment path.
     */
    public void DMT_payment(final APIResponse listener, String site_token,
                            String device_token, String user_id, String trans,
                            String amt, String bacc, String bank_name,
                            String sender_phone, String bene_id, String p_id) {
        // Each new field must go into the signature, key array and value array at matching places,
        // since nothing here pairs them except position.
        Url = properties.getProperty("DMT_payment");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "trans",
                "amt", "bacc", "bank_name", "sender_phone", "bene_id",
                "p_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, trans,
                amt, bacc, bank_name, sender_phone, bene_id,
                p_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Four fields to Member_complain_list; memebrs_get_complain_type and RaiseComplain are the
     * related calls.
     */
    public void getComplainList(final APIResponse listener, String site_token,
                                String device_token, String user_id, String pnum) {
        Url = properties.getProperty("Member_complain_list");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Four fields to get_product_list; each value is logged at debug level before the body is set.
     */
    public void getProductList(final APIResponse listener, String site_token,
                               String device_token, String user_id, String pnum) {
        Url = properties.getProperty("get_product_list");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);

        Log.d(TAG, "site_token :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device_token :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_id :: " + user_id);
        Log.d(TAG, "pnum :: " + pnum);

        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * start and end are sent as given under their own names to countdown; no date parsing happens
     * here, so their format is the caller's job.
     */
    public void getOfferCount(final APIResponse listener, String site_token,
                              String device_token, String user_id, String start, String end) {

        Url = properties.getProperty("countdown");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);

        Log.d(TAG, "site_token countdown :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device_token countdown:: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_id countdown:: " + user_id);
        Log.d(TAG, "startdate countdown:: " + start);
        Log.d(TAG, "enddate countdown:: " + end);

        String key[] = {"site_token", "device_token", "user_id", "start", "end"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, start, end};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Four fields to Members_bank_details; the full URL is logged before the arrays are built.
     */
    public void getMemberBankDetail(final APIResponse listener, String site_token,
                                    String device_token, String user_id, String pnum) {
        Url = properties.getProperty("Members_bank_details");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);

        Log.d(TAG, "getMemberBankDetail:UserURL + Url " + UserURL + Url);

        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, pnum};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three-field member request to member_contact_details, the member counterpart of
     * franchise_contact_details.
     */
    public void member_contact_details(final APIResponse listener, String site_token,
                                       String device_token, String user_id) {

        Url = properties.getProperty("member_contact_details");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Three fields to aboutUs, each logged with the URL at debug level first.
     */
    public void aboutUs(final APIResponse listener, String site_token, String device_token,
                        String user_id) {
        Url = properties.getProperty("aboutUs");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);


        Log.d(TAG, "site token :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device token :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user id :: " + user_id);
        Log.d(TAG, "user url :: " + UserURL + Url);

        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);


    }


    /**
     * Six fields, paired by position with the parameters from sender_phone on, posted to the
     * request_refund path.
     */
    public void getRefundSearchApi(final APIResponse listener, String site_token,
                                   String device_token, String user_id, String sender_phone, String trans_id, String rotp) {
        // Path key is request_refund; the Override annotation on handleMessage adds only a
        // compile-time check and does not change routing.
        Url = properties.getProperty("request_refund");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "sender_phone",
                "trans_id", "rotp"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, sender_phone,
                trans_id, rotp};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * order_id is the fourth field, posted to send_rotp; the refund search call then sends the
     * code received as rotp.
     */
    public void getRefundOTPApi(final APIResponse listener, String site_token,
                                String device_token, String user_id, String order_id) {
        Url = properties.getProperty("send_rotp");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "order_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, order_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * recip_id is sent as r_id and sender_id as beneficiary, to dmt_resend_otp.
     */
    public void getreSendOTPApi(final APIResponse listener, String site_token,
                                String device_token, String user_id, String recip_id, String sender_id) {
        Url = properties.getProperty("dmt_resend_otp");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "r_id", "beneficiary"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, recip_id, sender_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Seven keys and seven values. The value array follows the parameter list from trans on.
     */
    public void DMT_delete_beneficiary(final APIResponse listener, String site_token,
                                       String device_token, String user_id, String trans, String b_id,
                                       String r_id, String otp) {
        // Posts to DMT_delete_beneficiary with otp appended after the three ids, so the body is
        // one field longer than DMT_delete_botp.
        Url = properties.getProperty("DMT_delete_beneficiary");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "trans",
                "b_id", "r_id", "otp"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, trans,
                b_id, r_id, otp};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * str is sent under user_phone to beneficiary_send_uotp; getbeneficiary_match_otpApi posts the
     * returned code with the same phone.
     */
    public void getAddBenificiallySendOTPApi(final APIResponse listener,
                                             String site_token, String device_token, String user_id,
                                             String str) {
        Url = properties.getProperty("beneficiary_send_uotp");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "user_phone"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, str};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * mobile_no is sent under user_phone to dmt_beneficiary.
     */
    public void dmt_beneficiary(final APIResponse listener, String site_token,
                                String device_token, String user_id, String mobile_no) {

        Url = properties.getProperty("dmt_beneficiary");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "user_phone"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mobile_no};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * numberOtp goes out under otp and number under user_phone, in that order, to
     * beneficiary_match_otp.
     */
    public void getbeneficiary_match_otpApi(final APIResponse listener, String site_token,
                                            String device_token, String user_id, String numberOtp, String number) {
        Url = properties.getProperty("beneficiary_match_otp");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "otp",
                "user_phone"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, numberOtp, number};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Four fields to dmt_check_otp, with number under user_phone.
     */
    public void dmt_check_otp(final APIResponse listener, String site_token, String device_token,
                              String user_id, String number) {
        Url = properties.getProperty("dmt_check_otp");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "user_phone"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, number};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Thirteen keys filled by the ten trailing arguments in declared order after the stored tokens
     * and user_id, posted to finish_register.
     */
    public void itz_registration_finish(final APIResponse listener, String site_token,
                                        String device_token, String user_id, String otp, String phone, String name, String lname, String number, String addres, String state_name,
                                        String city_name, String pin, String radio) {
        Url = properties.getProperty("finish_register");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "otp",
                "sessionid", "registrationid", "fname", "lname", "user_add",
                "itz_states", "itz_cities", "user_pin", "user_phone"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, otp, phone,
                name, lname, number, addres, state_name, city_name, pin,
                radio};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Eleven keys and eleven values, paired by position with the parameter list from user_phone
     * on.
     */
    public void dmt_finish_register(final APIResponse listener, String site_token,
                                    String device_token, String user_id, String user_phone, String account, String re_account, String r_id, String fname, String ifsc, String beneficiary, String otp) {
        // Posts to dmt_finish_register; key and value arrays each hold eleven entries, so one
        // added on only one side breaks the pairing for every field after it.
        Url = properties.getProperty("dmt_finish_register");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "user_phone",
                "account", "re_account", "r_id", "fname", "ifsc",
                "beneficiary", "otp"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, user_phone,
                account, re_account, r_id, fname, ifsc, beneficiary, otp};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Posts to the literal path my_account, so rest.properties has no say in it and Url is left
     * unchanged. Keys run site_token, user_id, device_token.
     */
    public void getMyAccount(final APIResponse listener, String site_token, String user_id, String device_token) {

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        Log.d(TAG, "site_token :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device_token :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_id :: " + user_id);
        Log.d(TAG, "full url  :: " + UserURL + "my_account");
        String key[] = {"site_token", "user_id", "device_token"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_id,
                landaNoPrefrece.getDeviceToken()};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + "my_account", method);
    }


    /**
     * Posts five fields to the literal path bv_offercount: start and end follow the device token,
     * unlike getOfferCount where they follow user_id.
     */
    public void Bvoffercount(final APIResponse listener, String site_token, String user_id,
                             String device_token, String start, String end) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);


        Log.d(TAG, "site_token :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device_token :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_id :: " + user_id);
        Log.d(TAG, "full url  :: " + UserURL + "bv_offercount");

        String key[] = {"site_token", "user_id", "device_token", "start", "end"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_id,
                landaNoPrefrece.getDeviceToken(), start, end};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + "bv_offercount", method);
    }


    /**
     * Three fields to the literal path booster_plan_income, logged at debug level first.
     */
    public void boosterplanincome(final APIResponse listener, String site_token,
                                  String user_id, String device_token) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        Log.d(TAG, "site_token :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device_token :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_id :: " + user_id);
        Log.d(TAG, "full url  :: " + UserURL + "booster_plan_income");
        String key[] = {"site_token", "user_id", "device_token"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_id,
                landaNoPrefrece.getDeviceToken()};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + "booster_plan_income", method);
    }


    /**
     * Three fields to the literal path nspbonus, in site_token, user_id, device_token order.
     */
    public void nspbonus(final APIResponse listener, String site_token, String user_id, String device_token) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);

        Log.d(TAG, "site_token :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device_token :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_id :: " + user_id);
        Log.d(TAG, "full url  :: " + UserURL + "nspbonus");

        String key[] = {"site_token", "user_id", "device_token"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_id,
                landaNoPrefrece.getDeviceToken()};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + "nspbonus", method);
    }


    /**
     * paid is sent under query_id with the member device token, posted under UserURL, the member
     * counterpart of franchise_invoice_details.
     */
    public void members_invoice_details(final APIResponse listener, String user_id, String paid,
                                        String site, String app) {
        Url = properties.getProperty("members_invoice_details");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "query_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),
                user_id, paid};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * path is sent under invoiceId, not used as a URL; the URL comes from the
     * DeliverOrderTopupProduct key.
     */
    public void subfarnchiseproduct(final APIResponse listener, String user_id,
                                    String path, String site_token, String device_token) {
        Url = properties.getProperty("DeliverOrderTopupProduct");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "invoiceId"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, path};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Here method is a caller-supplied path appended to UserURL, so the local holding "0" is named
     * method1 to avoid clashing with it; page goes under pnum.
     */
    public void members_recharge_report(final APIResponse listener, String site_token,
                                         String device_token, String user_id, String page, String method) {

        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),
                user_id, page};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method1 = "0";
        httpRequest.post(UserURL + method, method1);
    }


    /**
     * Also posts to the caller's path; the key order puts type before pnum, and the value array
     * follows, with type before page.
     */
    public void members_gas_water_report(final APIResponse listener, String site_token,
                                         String device_token, String user_id, String page, String type, String method) {
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "type", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),
                user_id,
                type,
                page};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method1 = "0";
        httpRequest.post(UserURL + method, method1);
    }

    /**
     * Four fields to members_electbill_report; the URL and every value are logged after the arrays
     * are built and before they are set.
     */
    public void members_electbill_report(final APIResponse listener, String site_token,
                                          String device_token, String user_id, String page) {
        Url = properties.getProperty("members_electbill_report");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "pnum"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),
                user_id,
                page};

        Log.d(TAG, "url  :: " + UserURL + Url);
        Log.d(TAG, "site token  :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device token  :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_id   :: " + user_id);
        Log.d(TAG, "pnum  :: " + page);

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Sends no device token: only the stored site token, user_name and mobile_no, to
     * forgot_password.
     */
    public void forgot_password(final APIResponse listener, String site_token,
                                String user_name, String mobile_no) {
        Url = properties.getProperty("forgot_password");
        Handler handler = new Handler() {

            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }

            }
        };

        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "user_name", "mobile_no"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_name, mobile_no};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Second step of the forgot_password flow: user_name and password_otp with the stored site
     * token, again without a device token.
     */
    public void verify_forgot_password_otp(final APIResponse listener,
                                           String site_token, String user_name, String password_otp) {
        Url = properties.getProperty("verify_forgot_password_otp");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "user_name", "password_otp"};
        String value[] = {landaNoPrefrece.getSiteToken(), user_name, password_otp};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Five fields including the device token, with the account password under
     * user_account_password, to forgot_transaction_password.
     */
    public void forgot_transaction_password(final APIResponse listener,
                                            String site_token, String device_token, String user_name,
                                            String user_id, String user_account_password) {
        Url = properties.getProperty("forgot_transaction_password");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_name", "user_id",
                "user_account_password"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_name, user_id,
                user_account_password};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Follows forgot_transaction_password: the same first four fields with user_otp last, posted
     * to verify_transaction_password_otp.
     */
    public void verify_transaction_password_otp(final APIResponse listener,
                                                String site_token, String device_token, String user_name,
                                                String user_id, String user_otp) {
        Url = properties.getProperty("verify_transaction_password_otp");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);

        String key[] = {"site_token", "device_token", "user_name", "user_id",
                "user_otp"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_name, user_id,
                user_otp};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * The argument named otp is sent under bid to set_beneficiary.
     */
    public void set_beneficiary(final APIResponse listener, String site_token,
                                String device_token, String user_id, String otp) {
        Url = properties.getProperty("set_beneficiary");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "bid"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, otp};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * bid is sent under bid and str under bank, to DMT_set_beneficiary.
     */
    public void DMT_set_beneficiary(final APIResponse listener, String site_token,
                                    String device_token, String user_id, String bid, String str) {
        Url = properties.getProperty("DMT_set_beneficiary");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "bid", "bank"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, bid, str};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }


    /**
     * Like find_operator with typemobile added under type, posted to find_operator_l.
     */
    public void find_operator_l(final APIResponse listener, String site_token,
                                String device_token, String user_id, String mobile, String typemobile) {
        Url = properties.getProperty("find_operator_l");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);

        String key[] = {"site_token", "device_token", "user_id", "mobile",
                "type"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, mobile, typemobile};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Four fields to members_username with user_name last.
     */
    public void members_username(final APIResponse listener, String site_token,
                                 String device_token, String user_id, String user_name) {
        Url = properties.getProperty("members_username");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);

        String key[] = {"site_token", "device_token", "user_id", "user_name"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, user_name};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    //members_repurchase_account
    public void members_repurchase_account(final APIResponse listener, String user_id) {
        // Three-field member request to members_repurchase_account.
        Url = properties.getProperty("members_repurchase_account");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    //my_repurchase
    public void my_repurchase(final APIResponse listener, String user_id, String month, String year) {
        // month and year are sent as given under their own keys; each value is logged first.
        Url = properties.getProperty("my_repurchase");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        Log.d(TAG, "site_token :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device_token :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_id :: " + user_id);
        Log.d(TAG, "month :: " + month);
        Log.d(TAG, "year :: " + year);
        String key[] = {"site_token", "device_token", "user_id", "month", "year"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, month, year};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    //member_income_chart
    public void member_income_chart(final APIResponse listener, String user_id) {
        // Posts to member_income_chart after logging the stored tokens and user_id.
        Url = properties.getProperty("member_income_chart");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        Log.d(TAG, "site_token :: " + landaNoPrefrece.getSiteToken());
        Log.d(TAG, "device_token :: " + landaNoPrefrece.getDeviceToken());
        Log.d(TAG, "user_id :: " + user_id);
        String key[] = {"site_token", "device_token", "user_id", "month", "year"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    //chk_verification
    public void chk_verification(final APIResponse listener, String user_id) {
        // Three-field request to chk_verification.
        Url = properties.getProperty("chk_verification");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    //send_verification_otp
    public void send_verification_otp(final APIResponse listener, String user_id, String type) {

        // type is the fourth field, posted to send_verification_otp; getVerifyMobileNoEmail sends
        // the code back.
        Url = properties.getProperty("send_verification_otp");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "type"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, type};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    //send_verification_upload
    public void send_verification_upload(final APIResponse listener, String type, String user_id,
                                         String panProve, String electricity, String electricity1
            , String gas, String gasCon, String companyCity,
                                         String companyState, String vlist, String address,
                                         String pincode) {
        // Fourteen keys and fourteen String values, one key using the array-style name file[];
        // every value is text, so this method posts whatever string the caller passes in that
        // slot.
        Url = properties.getProperty("send_verification_upload");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "type",
                "param1", "reparam1", "prev_upl", "file[]", "param2", "param3", "city",
                "state", "address", "pincode"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, type, panProve,
                electricity, electricity1, gas, gasCon, companyCity, companyState, vlist,
                address, pincode};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);

    }

    //get_states
    public void get_states(final APIResponse listener, String user_id) {
        // Three fields to get_states; get_state_wise_city then sends a chosen id under val.
        Url = properties.getProperty("get_states");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    //get_state_wise_city
    public void get_state_wise_city(final APIResponse listener, String user_id, String cityId) {
        // cityId is sent under val to get_state_wise_city.
        Url = properties.getProperty("get_state_wise_city");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "val"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, cityId};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    //electricity_recharge_city
    public void electricity_recharge_city(final APIResponse listener, String user_id) {
        // Three-field request to electricity_recharge_city.
        Url = properties.getProperty("electricity_recharge_city");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Three fields to my_repurchase_years, whose reply can supply the year passed to
     * my_repurchase.
     */
    public void my_repurchase_years(final APIResponse listener, String user_id) {
        Url = properties.getProperty("my_repurchase_years");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    //memebrs_get_complain_type
    public void memebrs_get_complain_type(final APIResponse listener, String user_id) {
        // Three-field request to memebrs_get_complain_type; the key spelling must match
        // rest.properties exactly.
        Url = properties.getProperty("memebrs_get_complain_type");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id};

        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";

        httpRequest.post(UserURL + Url, method);

    }

    //getVerifyMobileNoEmail
    public void getVerifyMobileNoEmail(final APIResponse listener, String user_id, String otp_t,
                                       String trans, String param, String type) {
        // The path key is check_verification_otp.
        Url = properties.getProperty("check_verification_otp");
        // Seven fields to the check_verification_otp path, in parameter order: otp_t, trans,
        // param, then type.
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "otp_t",
                "trans", "param", "type"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), user_id, otp_t, trans,
                param, type};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    //verify_details
    public void verify_details(final APIResponse listener, String userId, String typeVerify) {
        // typeVerify is sent under type to verify_details.
        Url = properties.getProperty("verify_details");
        Handler handler = new Handler() {
            public void handleMessage(Message mes) {
                switch (mes.what) {
                    case 1:
                        getErrorListener(mes, listener);
                        break;
                    case 2:
                        getSuccessListener(mes, listener);
                        break;
                    default:
                        break;
                }
            }
        };
        HttpConnection httpRequest = new HttpConnection(handler);
        String key[] = {"site_token", "device_token", "user_id", "type"};
        String value[] = {landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), userId, typeVerify};
        httpRequest.setkey(key);
        httpRequest.setvalue(value);
        String method = "0";
        httpRequest.post(UserURL + Url, method);
    }

    /**
     * Runs on the handler's thread for code 2. The message object is turned into text and parsed
     * as one JSON object. An empty body, a JSON array or non-JSON text throws JSONException, which
     * is logged here. In that case the listener gets onFailure with the exception's toString
     * instead of onSuccess. A null message object throws
     * NullPointerException from toString, and that is not caught.
     */
    public void getSuccessListener(Message mm, APIResponse listener) {
        Log.e("Tag s ", " Success " + mm.toString());
        try {
            // mm.obj is turned to text with toString, so any object whose string form is JSON
            // object text parses, not only a String.
            listener.onSuccess(new JSONObject(mm.obj.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", "error");
            listener.onFailure(e.toString());
        }
    }


    /**
     * Array counterpart of getSuccessListener, used only by get_cities. If parsing fails the stack
     * trace is printed and neither listener callback runs, so the caller hears nothing for that
     * reply.
     */
    public void getSuccessListenerJSONArray(Message mm, APIResponseJSONArray listener) {
        Log.e("Tag s JSONArray", " Success " + mm.toString());
        try {
            listener.onSuccess(new JSONArray(mm.obj.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects mm.obj to be an Exception; the stack trace is printed, then the listener gets its
     * toString, e.g. java.io.IOException followed by the message. A non-Exception object would
     * throw ClassCastException here.
     */
    public void getErrorListener(Message mm, APIResponse listener) {
        Log.e("Tag s ", " Error " + mm.toString());
        ((Exception) mm.obj).printStackTrace();
        listener.onFailure(((Exception) mm.obj).toString());
    }


    /**
     * Same as getErrorListener but for APIResponseJSONArray listeners; mm.obj must again be an
     * Exception for the casts to succeed.
     */
    public void getErrorListenerJSONArray(Message mm, APIResponseJSONArray listener) {
        Log.e("Tag s JSONArray", " Error " + mm.toString());
        ((Exception) mm.obj).printStackTrace();
        listener.onFailure(((Exception) mm.obj).toString());
    }
}
