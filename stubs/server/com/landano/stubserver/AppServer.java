/*
 * Stand-in for the app's server, which can't be had here. It is not the real backend: a small HTTP
 * server on 127.0.0.1 (port from src/main/assets/rest.properties) driven by stubs/server/data.json,
 * which holds the site and franchise tokens, the accounts and, per path, the rule that path follows;
 * each other stubs/server/*.json adds its "paths" and, per login, its "accounts" fields.
 * The tests and the start command start it inside their JVM.
 */
package com.landano.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

public class AppServer {
    private final JSONObject data;
    private final HttpServer http;
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();

    private AppServer(JSONObject data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server with a fresh copy of stubs/server/data.json. */
    public static AppServer start() throws IOException, JSONException {
        Properties rest = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/rest.properties")) {
            rest.load(in);
        }
        JSONObject data = read(Paths.get("stubs/server/data.json"));
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.list(Paths.get("stubs/server"))) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files.sorted()::iterator) {
                if (file.toString().endsWith(".json") && !file.endsWith("data.json")) merge(data, read(file));
            }
        }
        return new AppServer(data, new URL(rest.getProperty("UserURL")).getPort());
    }

    private static JSONObject read(java.nio.file.Path file) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** Adds a part file's "paths" and its "accounts" fields (by login) to the data. */
    private static void merge(JSONObject data, JSONObject part) throws JSONException {
        JSONObject paths = part.optJSONObject("paths"), accounts = part.optJSONObject("accounts");
        for (Iterator<String> it = paths == null ? null : paths.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            data.getJSONObject("paths").put(name, paths.get(name));
        }
        JSONArray all = data.getJSONArray("accounts");
        for (int i = 0; accounts != null && i < all.length(); i++) {
            JSONObject fields = accounts.optJSONObject(all.getJSONObject(i).getString("login"));
            for (Iterator<String> it = fields == null ? null : fields.keys(); it != null && it.hasNext(); ) {
                String key = it.next();
                all.getJSONObject(i).put(key, fields.get(key));
            }
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The OTP last handed out to this login (what the account's mobile would receive). */
    public String otpFor(String login) {
        return otps.get(login);
    }

    /** The live account record (the data file's fields, changed by write paths). */
    public JSONObject account(String login) {
        return find("login", login);
    }

    /** The live records of a path (what write paths stored into it). */
    public JSONArray records(String path) throws JSONException {
        return data.getJSONObject("paths").getJSONObject(path).getJSONArray("response");
    }

    private void exchange(HttpExchange ex) throws IOException {
        String reply;
        try {
            String[] path = ex.getRequestURI().getPath().split("/");
            Map<String, String> form = Form.parse(ex.getRequestHeaders().getFirst("Content-Type"), read(ex.getRequestBody()));
            synchronized (this) {
                reply = handle(path[1], path[path.length - 1], form).toString();
            }
        } catch (Exception e) {
            reply = "{\"status\":0,\"error_desc\":\"" + e + "\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object handle(String base, String name, Map<String, String> f) throws JSONException {
        JSONObject rule = data.getJSONObject("paths").optJSONObject(name);
        if (rule == null) return error("Unknown request " + name);
        if (!data.getString("site_token").equals(f.get("site_token"))) return error("Invalid site token");
        if (base.equals("franchise") && !data.getString("franchise_token").equals(f.get("franchise_token")))
            return error("Invalid franchise token");
        JSONObject acc = f.containsKey("user_id") ? find("user_id", f.get("user_id")) : null;
        switch (rule.getString("do")) {
            case "login": {
                acc = login(f, "member");
                if (acc == null) return error("Invalid user name or password");
                if (has(acc.getJSONArray("devices"), f.get("device_token"))) return ok(new JSONArray().put(profile(acc)));
                sendOtp(acc);
                return new JSONObject().put("status", 2).put("response", "OTP sent to your registered mobile number");
            }
            case "verify_device": {
                acc = login(f, "member");
                if (acc == null) return error("Invalid user name or password");
                if (!f.get("otp").equals(otps.get(acc.getString("login")))) return error("Invalid OTP");
                acc.getJSONArray("devices").put(f.get("device_token"));
                return ok(new JSONArray().put(profile(acc)));
            }
            case "resend_otp":
                acc = find("login", f.get("user_id"));
                if (acc == null) return error("Unknown user");
                sendOtp(acc);
                return ok("OTP sent to your registered mobile number");
            case "franchise_login": {
                acc = login(f, "franchise");
                if (acc == null || !acc.getString("mobile").equals(f.get("user_phone")))
                    return error("Invalid user name, password or mobile number");
                JSONObject reply = new JSONObject().put("otp", sendOtp(acc)).put("result", new JSONArray().put(profile(acc)));
                return ok(new JSONArray().put(reply));
            }
            case "forgot_password":
                acc = find("login", f.get("user_name"));
                if (acc == null || !acc.getString("mobile").equals(f.get("mobile_no")))
                    return error("User name and mobile number do not match");
                sendOtp(acc);
                return ok("OTP sent to your registered mobile number");
            case "verify_forgot_otp":
                acc = find("login", f.get("user_name"));
                if (acc == null || !String.valueOf(f.get("password_otp")).equals(otps.get(acc.getString("login"))))
                    return error("Invalid OTP");
                return ok("Your password has been sent to your registered mobile number").put("error_desc", "");
            case "password":
                if (acc == null) return error("Unknown user");
                if (!acc.getString(rule.getString("field")).equals(f.get(rule.getString("old"))))
                    return error("Old password is wrong");
                acc.put(rule.getString("field"), f.get(rule.getString("new"))).put("is_first_time_login", "0");
                return ok(rule.getString("message"));
            case "write": { // stores the posted fields where the read path "into" returns them
                if (missing(rule, f) != null) return missing(rule, f);
                if (rule.has("amount")) { // spends money: transaction password and balance
                    if (acc == null) return error("Unknown user");
                    if (rule.has("txn") && !acc.getString("txn_password").equals(f.get(rule.getString("txn"))))
                        return error("Wrong transaction password");
                    if (!spend(acc, rule.getString("balance"), Double.parseDouble(f.get(rule.getString("amount"))), false))
                        return error("Insufficient balance");
                }
                JSONObject record = new JSONObject(f);
                record.remove("site_token");
                record.remove("device_token");
                record.remove("franchise_token");
                data.getJSONObject("paths").getJSONObject(rule.getString("into")).getJSONArray("response").put(record);
                return ok(rule.getString("message"));
            }
            case "records": { // tables in an account field, a path's "records" or the accounts: find rows, check, change, reply
                if (acc == null) return error("Unknown user");
                JSONObject ctx = new JSONObject(), posted = new JSONObject(f);
                putAll(ctx, acc);
                putAll(ctx, posted);
                if (rule.has("otp") && !ctx.optString(rule.getString("otp")).equals(otps.get(acc.getString("login"))))
                    return error("Invalid OTP");
                if (rule.has("txn") && !acc.getString("txn_password").equals(ctx.optString(rule.getString("txn"))))
                    return error("Wrong transaction password");
                JSONArray finds = rule.optJSONArray("find"), table = null, hits = new JSONArray();
                for (int i = 0; finds != null && i < finds.length(); i++) { // "where" fields must all equal; "as" names the list
                    JSONObject find = finds.getJSONObject(i), where = find.optJSONObject("where");
                    String in = find.getString("in");
                    JSONArray rows = rows(in, acc), found = new JSONArray();
                    int from = find.has("page") ? Integer.parseInt(f.get("pnum")) : 0, skipped = 0;
                    for (int r = 0; r < rows.length() && found.length() < find.optInt("page", Integer.MAX_VALUE); r++) {
                        boolean match = true;
                        for (Iterator<String> it = where == null ? null : where.keys(); it != null && it.hasNext(); ) {
                            String key = it.next();
                            match &= rows.getJSONObject(r).optString(key).equals(String.valueOf(fill(where.get(key), ctx)));
                        }
                        if (match && skipped++ >= from) found.put(rows.get(r));
                    }
                    if (found.length() == 0 && find.has("missing")) return error(find.getString("missing"));
                    if (found.length() > 0 && find.has("exists")) return error(find.getString("exists"));
                    if (find.has("as")) {
                        ctx.put(find.getString("as"), found);
                    } else {
                        table = rows;
                        hits = found;
                        if (found.length() > 0) putAll(putAll(ctx, found.getJSONObject(0)), posted); // what was posted stays over the row's fields
                    }
                }
                if (rule.has("amount")) { // "credit" pays the amount back, otherwise it is spent
                    if (!spend(acc, rule.getString("balance"), Double.parseDouble(String.valueOf(fill(rule.get("amount"), ctx))), rule.optBoolean("credit")))
                        return error("Insufficient balance");
                }
                if (rule.has("add")) {
                    ctx.put("new_id", String.valueOf(100000 + random.nextInt(900000)));
                    ctx.put("today", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
                    JSONObject record = (JSONObject) fill(rule.get("add"), ctx);
                    acc.getJSONArray(rule.getString("into")).put(record);
                    putAll(ctx, record);
                }
                for (int h = 0; rule.has("set") && h < hits.length(); h++) putAll(hits.getJSONObject(h), (JSONObject) fill(rule.get("set"), ctx));
                for (int h = 0; rule.optBoolean("delete") && h < hits.length(); h++) {
                    for (int r = table.length() - 1; r >= 0; r--) if (table.get(r) == hits.get(h)) table.remove(r);
                }
                if (rule.optBoolean("send_otp")) ctx.put("otp", sendOtp(acc));
                Object reply = fill(rule.get("reply"), ctx);
                return rule.optBoolean("bare") ? reply : ok(reply).put("status", rule.optInt("status", 1)).put("error_desc", "");
            }
            case "update": { // "check": account field → [posted field, error]; "otp": posted OTP; "set": account field ← posted field
                if (acc == null) return error("Unknown user");
                JSONObject check = rule.optJSONObject("check"), set = rule.optJSONObject("set");
                for (Iterator<String> it = check == null ? null : check.keys(); it != null && it.hasNext(); ) {
                    String key = it.next();
                    if (!acc.getString(key).equals(f.get(check.getJSONArray(key).getString(0)))) return error(check.getJSONArray(key).getString(1));
                }
                if (rule.has("otp") && !String.valueOf(f.get(rule.getString("otp"))).equals(otps.get(acc.getString("login"))))
                    return error("Invalid OTP");
                if (rule.optBoolean("send_otp")) sendOtp(acc);
                for (Iterator<String> it = set == null ? null : set.keys(); it != null && it.hasNext(); ) {
                    String key = it.next();
                    if (f.get(set.getString(key)) == null) return error("Please enter " + set.getString(key));
                    acc.put(key, f.get(set.getString(key)));
                }
                return ok(rule.has("reply") ? f.get(rule.getString("reply")) : rule.getString("message"));
            }
            case "add": { // a write whose record also gets an id, today's date and the rule's "fields" from the account and its profile
                if (acc == null) return error("Unknown user");
                if (missing(rule, f) != null) return missing(rule, f);
                JSONArray list = data.getJSONObject("paths").getJSONObject(rule.getString("into")).getJSONArray("response");
                JSONObject record = (JSONObject) fill(rule.getJSONObject("fields"), withProfile(acc));
                for (Map.Entry<String, String> e : f.entrySet()) if (!e.getKey().endsWith("_token")) record.put(e.getKey(), e.getValue());
                list.put(record.put("id", String.valueOf(list.length() + 1)).put("date", new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date())));
                return ok(rule.getString("message"));
            }
            case "list": { // the "match"ing records (see matching), "page" at a time from offset pnum
                JSONArray found = matching(rule, new JSONObject(f)), page = new JSONArray();
                int from = rule.has("page") ? Integer.parseInt(f.getOrDefault("pnum", "0")) : 0, size = rule.optInt("page", found.length());
                for (int i = from; i < found.length() && i < from + size; i++) page.put(found.get(i));
                if (page.length() == 0) return error(rule.optString("empty", "No records found"));
                return ok(page);
            }
            case "store": { // adds the "record" template, filled from the posted fields, the account and its profile, a new
                // "id", "now" and the "lookup"s (a field "take"n from the first matching record), to path "into"'s records;
                // with "wallets": checks the "txn" password, takes "amount" off the account field named for the posted "wallet";
                // with "to": the member whose login is posted in "to.login" gets the amount in the wallet named for the posted
                // "to.wallet", and the record takes that member's fields as ${to.field}
                if (acc == null) return error("Unknown user");
                if (missing(rule, f) != null) return missing(rule, f);
                JSONArray into = data.getJSONObject("paths").getJSONObject(rule.getString("into")).getJSONArray("response");
                JSONObject ctx = withProfile(acc);
                for (Map.Entry<String, String> e : f.entrySet()) ctx.put(e.getKey(), e.getValue());
                int id = 0;
                for (int i = 0; i < into.length(); i++) id = Math.max(id, into.getJSONObject(i).optInt("id"));
                ctx.put("id", String.valueOf(id + 1));
                ctx.put("now", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
                JSONObject lookups = rule.optJSONObject("lookup");
                for (Iterator<String> it = lookups == null ? null : lookups.keys(); it != null && it.hasNext(); ) {
                    String key = it.next();
                    JSONArray hit = matching(lookups.getJSONObject(key), ctx);
                    if (hit.length() == 0) return error(lookups.getJSONObject(key).getString("error"));
                    ctx.put(key, hit.getJSONObject(0).get(lookups.getJSONObject(key).getString("take")));
                }
                JSONObject to = rule.optJSONObject("to"), receiver = to == null ? null : find("login", f.get(to.getString("login")));
                if (to != null) {
                    if (receiver == null || !receiver.getString("kind").equals("member")) return error(to.getString("error"));
                    JSONObject fields = withProfile(receiver);
                    for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
                        String key = it.next();
                        ctx.put("to." + key, fields.get(key));
                    }
                }
                if (rule.has("wallets")) {
                    if (!acc.getString("txn_password").equals(f.get(rule.getString("txn")))) return error("Wrong transaction password");
                    String wallet = rule.getJSONObject("wallets").optString(String.valueOf(f.get(rule.getString("wallet"))));
                    String credited = to == null ? "" : rule.getJSONObject("wallets").optString(String.valueOf(f.get(to.getString("wallet"))));
                    if (wallet.isEmpty() || to != null && credited.isEmpty()) return error("Unknown wallet");
                    double amount = Double.parseDouble(f.get(rule.getString("amount")));
                    if (!spend(acc, wallet, amount, false)) return error("Insufficient balance");
                    if (receiver != null) spend(receiver, credited, amount, true);
                }
                into.put(fill(rule.getJSONObject("record"), ctx));
                return ok(fill(rule.get("message"), ctx)).put("error_desc", "");
            }
            case "find": { // the records whose "match" fields equal the posted ones ("latest": newest first), "page" of them from pnum on
                JSONArray all = rule.getJSONArray("response"), match = rule.getJSONArray("match"), found = new JSONArray();
                int from = f.containsKey("pnum") ? Integer.parseInt(f.get("pnum")) : 0, seen = 0;
                for (int n = 0; n < all.length(); n++) {
                    JSONObject record = all.getJSONObject(rule.optBoolean("latest") ? all.length() - 1 - n : n);
                    boolean hit = true;
                    for (int m = 0; m < match.length(); m++) hit &= record.optString(match.getString(m)).equals(f.get(match.getString(m)));
                    if (hit && seen++ >= from && found.length() < rule.optInt("page", Integer.MAX_VALUE)) found.put(record);
                }
                if (rule.has("none")) return ok(found.length() > 0 ? found.get(0) : rule.get("none")); // one record, or "none"
                return found.length() > 0 ? ok(found) : error(rule.optString("empty", "No records found"));
            }
            case "pay": { // spends the posted "amount" from the account's "balance" after its transaction password ("txn"),
                // stores "record" into the read path "into" and replies "reply"; both take ${field} from the account and its
                // profile, the "lookup" path's record whose id is the posted "by" field, the posted fields, date and trans_id
                if (acc == null) return error("Unknown user");
                JSONObject values = withProfile(acc), lookup = rule.optJSONObject("lookup");
                if (lookup != null) {
                    JSONArray records = data.getJSONObject("paths").getJSONObject(lookup.getString("path")).getJSONArray("response");
                    JSONObject record = null;
                    for (int i = 0; i < records.length(); i++)
                        if (records.getJSONObject(i).optString("id").equals(f.get(lookup.getString("by")))) record = records.getJSONObject(i);
                    if (record == null) return error("Unknown " + lookup.getString("by"));
                    for (Iterator<String> it = record.keys(); it.hasNext(); ) {
                        String key = it.next();
                        values.put(key, record.get(key));
                    }
                }
                if (!acc.getString("txn_password").equals(f.get(rule.getString("txn")))) return error("Wrong transaction password");
                if (!spend(acc, rule.getString("balance"), Double.parseDouble(f.get(rule.getString("amount"))), false))
                    return error("Insufficient balance");
                for (Map.Entry<String, String> field : f.entrySet()) values.put(field.getKey(), field.getValue());
                values.put("date", new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US).format(new java.util.Date()));
                values.put("trans_id", "TX" + System.currentTimeMillis() % 100000000 + random.nextInt(10));
                data.getJSONObject("paths").getJSONObject(rule.getString("into")).getJSONArray("response").put(fill(rule.get("record"), values));
                return ok(fill(rule.get("reply"), values));
            }
            case "search": { // the rows of account list or path records "in" (else "response") whose "match" fields equal the posted
                // ones, whose "like" fields hold the posted ones (any case; empty: any) and whose "dated" field's day lies within the
                // posted start and end (written in "format"; empty: open)
                String in = rule.optString("in"), start = f.getOrDefault("start", ""), end = f.getOrDefault("end", "");
                JSONArray rows = in.isEmpty() ? rule.getJSONArray("response") : rows(in, acc), found = new JSONArray();
                JSONObject match = rule.optJSONObject("match"), like = rule.optJSONObject("like");
                java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern(rule.optString("format", "yyyy-MM-dd"));
                if (!start.isEmpty()) start = java.time.LocalDate.parse(start, format).toString();
                if (!end.isEmpty()) end = java.time.LocalDate.parse(end, format).toString();
                for (int r = 0; r < rows.length(); r++) {
                    JSONObject row = rows.getJSONObject(r);
                    String day = row.optString(rule.optString("dated"));
                    day = day.substring(0, Math.min(10, day.length()));
                    boolean hit = (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
                    for (Iterator<String> it = match == null ? null : match.keys(); it != null && it.hasNext(); ) {
                        String key = it.next();
                        hit &= row.optString(key).equals(f.get(match.getString(key)));
                    }
                    for (Iterator<String> it = like == null ? null : like.keys(); it != null && it.hasNext(); ) {
                        String key = it.next();
                        hit &= row.optString(key).toLowerCase().contains(f.getOrDefault(like.getString(key), "").toLowerCase());
                    }
                    if (hit) found.put(row);
                }
                return found.length() > 0 ? ok(found) : error(rule.optString("empty", "No records found"));
            }
            case "pivot": { // one record from the account list "in": each row's "key" field names its "value" field
                JSONArray rows = acc == null ? null : acc.optJSONArray(rule.getString("in"));
                if (rows == null) return error(rule.optString("empty", "No records found"));
                JSONObject record = new JSONObject();
                for (int i = 0; i < rows.length(); i++) record.put(rows.getJSONObject(i).getString(rule.getString("key")), rows.getJSONObject(i).get(rule.getString("value")));
                return ok(new JSONArray().put(record));
            }
            case "between": { // "response", filled from the account, with its list "in" cut to the records whose date "field"
                // ("format") lies within the posted "from" and "to" dates ("posted" format), both days included
                JSONObject out = (JSONObject) fill(rule.getJSONObject("response"), acc);
                JSONArray all = out.getJSONArray(rule.getString("in")), found = new JSONArray();
                java.text.SimpleDateFormat have = new java.text.SimpleDateFormat(rule.getString("format"), java.util.Locale.US);
                java.text.SimpleDateFormat posted = new java.text.SimpleDateFormat(rule.getString("posted"), java.util.Locale.US);
                try {
                    java.util.Date from = posted.parse(String.valueOf(f.get(rule.getString("from")))), to = posted.parse(String.valueOf(f.get(rule.getString("to"))));
                    for (int i = 0; i < all.length(); i++) {
                        java.util.Date date = have.parse(all.getJSONObject(i).getString(rule.getString("field")));
                        if (!date.before(from) && !date.after(to)) found.put(all.get(i));
                    }
                } catch (java.text.ParseException e) {
                    return error("Please enter valid dates");
                }
                return ok(out.put(rule.getString("in"), found));
            }
            default: { // read
                Object response = fill(rule.get("response"), acc);
                if (response == null || response instanceof JSONArray && ((JSONArray) response).length() == 0)
                    return error(rule.optString("empty", "No records found"));
                return ok(response);
            }
        }
    }

    /** The error for the first of the rule's "required" fields that was not posted or posted empty, or null. */
    private static JSONObject missing(JSONObject rule, Map<String, String> f) throws JSONException {
        JSONArray required = rule.getJSONArray("required");
        for (int i = 0; i < required.length(); i++) {
            String value = f.get(required.getString(i));
            if (value == null || value.isEmpty()) return error("Please enter " + required.getString(i));
        }
        return null;
    }

    /** Takes the amount off the account's balance field (or, as a credit, adds it); false unless it is positive and, to spend, held. */
    private static boolean spend(JSONObject acc, String field, double amount, boolean credit) throws JSONException {
        double balance = acc.getDouble(field);
        if (amount <= 0 || !credit && amount > balance) return false;
        acc.put(field, String.format(java.util.Locale.US, "%.2f", balance + (credit ? amount : -amount)));
        return true;
    }

    /** The account's profile fields with the account's own fields over them. */
    private static JSONObject withProfile(JSONObject acc) throws JSONException {
        JSONObject values = new JSONObject(acc.getJSONObject("profile").toString());
        putAll(values, acc);
        return values;
    }

    /** The rows named "in": the account's list of that name, the accounts (copies with their profiles), a path's "records", or none. */
    private JSONArray rows(String in, JSONObject acc) throws JSONException {
        if (acc != null && acc.has(in)) return acc.getJSONArray(in);
        JSONObject path = data.getJSONObject("paths").optJSONObject(in);
        if (path != null) return path.getJSONArray("records");
        JSONArray rows = new JSONArray(), accounts = data.getJSONArray("accounts");
        for (int i = 0; in.equals("accounts") && i < accounts.length(); i++) rows.put(withProfile(accounts.getJSONObject(i)));
        return rows;
    }

    private JSONObject login(Map<String, String> f, String kind) throws JSONException {
        JSONObject acc = find("login", f.get("user_name"));
        return acc != null && acc.getString("kind").equals(kind) && acc.getString("password").equals(f.get("user_pass")) ? acc : null;
    }

    private String sendOtp(JSONObject acc) throws JSONException {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(acc.getString("login"), otp);
        return otp;
    }

    /** The profile a login returns: the account's profile fields and what LoginActivity reads. */
    private JSONObject profile(JSONObject acc) throws JSONException {
        JSONObject p = new JSONObject(acc.getJSONObject("profile").toString());
        p.put("app_token", Base64.getEncoder().encodeToString(acc.getString("user_id").getBytes(StandardCharsets.UTF_8)));
        p.put("is_first_time_login", acc.getString("is_first_time_login"));
        for (Iterator<String> it = acc.keys(); it.hasNext(); ) {
            String key = it.next();
            if (key.equals("service_data") || key.equals("wallet_amt") || key.equals("walletamount") || key.equals("profile_pic"))
                p.put(key, acc.get(key));
        }
        return p;
    }

    /** Copies a reply template, replacing "${field}" strings with the account's field. */
    private Object fill(Object template, JSONObject acc) throws JSONException {
        if (template instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (int i = 0; i < ((JSONArray) template).length(); i++) out.put(fill(((JSONArray) template).get(i), acc));
            return out;
        }
        if (template instanceof JSONObject) {
            JSONObject out = new JSONObject();
            for (Iterator<String> it = ((JSONObject) template).keys(); it.hasNext(); ) {
                String key = it.next();
                out.put(key, fill(((JSONObject) template).get(key), acc));
            }
            return out;
        }
        if (template instanceof String && ((String) template).startsWith("${") && acc != null)
            return acc.opt(((String) template).substring(2, ((String) template).length() - 1));
        return template;
    }

    /** The records of path rule.from (else rule.response) whose fields equal the values' fields that rule.match names. */
    private JSONArray matching(JSONObject rule, JSONObject values) throws JSONException {
        JSONArray all = rule.has("from") ? data.getJSONObject("paths").getJSONObject(rule.getString("from")).getJSONArray("response")
                : rule.getJSONArray("response"), found = new JSONArray();
        JSONObject match = rule.optJSONObject("match");
        for (int i = 0; i < all.length(); i++) {
            boolean hit = true;
            for (Iterator<String> it = match == null ? null : match.keys(); hit && it != null && it.hasNext(); ) {
                String key = it.next();
                hit = all.getJSONObject(i).optString(key).equals(values.optString(match.getString(key), null));
            }
            if (hit) found.put(all.get(i));
        }
        return found;
    }

    private JSONObject find(String field, String value) {
        JSONArray accounts = data.optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.optJSONObject(i).optString(field).equals(value)) return accounts.optJSONObject(i);
        }
        return null;
    }

    private static JSONObject putAll(JSONObject to, JSONObject from) throws JSONException {
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            to.put(key, from.get(key));
        }
        return to;
    }

    private static boolean has(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) if (array.optString(i).equals(value)) return true;
        return false;
    }

    private static JSONObject ok(Object response) throws JSONException {
        return new JSONObject().put("status", 1).put("response", response);
    }

    private static JSONObject error(String desc) throws JSONException {
        return new JSONObject().put("status", 0).put("error_desc", desc);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Decodes form-encoded and multipart/form-data bodies into field name → value. */
    static class Form {
        static Map<String, String> parse(String type, byte[] body) throws IOException {
            Map<String, String> fields = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
                String text = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                    int head = part.indexOf("\r\n\r\n");
                    int nameAt = part.indexOf("name=\"");
                    if (head < 0 || nameAt < 0 || nameAt > head) continue;
                    String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                    String value = part.substring(head + 4, part.length() - 2);
                    int fileAt = part.indexOf("filename=\"");
                    String before = fields.get(name); // a "name[]" field may come more than once: all its values, as JSON array text
                    fields.put(name, fileAt >= 0 && fileAt < head
                            ? part.substring(fileAt + 10, part.indexOf('"', fileAt + 10))
                            : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    if (name.endsWith("[]")) fields.put(name, (before == null ? "[" : before.substring(0, before.length() - 1) + ",") + JSONObject.quote(fields.get(name)) + "]");
                }
                return fields;
            }
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return fields;
        }
    }
}
