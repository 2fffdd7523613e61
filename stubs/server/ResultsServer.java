/*
 * Stand-in for the app's server, which can't be had here. A small working server on 127.0.0.1
 * that keeps accounts, referrals, deposits, gateway orders and a play ledger in memory, seeded
 * from stubs/server/data.json. start() maps every https://<host>.example/... that the app opens to
 * it, so no app line changes.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class ResultsServer {
    private final HttpServer http;
    private final JSONObject data;
    private final JSONArray accounts;
    /** Deposits and gateway orders by their hash or order id. */
    private final Map<String, JSONObject> payments = new TreeMap<>();

    private ResultsServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8));
        accounts = data.getJSONArray("accounts");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server with fresh data and points the app's https://….example URLs at it. */
    public static ResultsServer start() throws IOException, JSONException {
        ResultsServer server = new ResultsServer();
        server.http.start();
        System.setProperty("stub.port", String.valueOf(server.http.getAddress().getPort()));
        // Once per JVM; the handler reads the port of the server started last.
        if (System.getProperty("stub.factory") == null) {
            System.setProperty("stub.factory", "set");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null
                    : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (!u.getHost().endsWith(".example")) {
                        throw new IOException("No network here: " + u.getHost());
                    }
                    return new URL("http", "127.0.0.1", Integer.getInteger("stub.port"),
                            u.getFile()).openConnection();
                }
            });
        }
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The account with this mobile number, as the stand-in holds it, or null. */
    public synchronized JSONObject account(String mobile) throws JSONException {
        return find("mobile", mobile);
    }

    private JSONObject find(String key, String value) throws JSONException {
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString(key).equals(value)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String answer;
        String type = "application/json";
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.endsWith("/imb_pay.php")) {
                answer = imbPage(ex.getRequestURI().getQuery(), body);
                type = "text/html";
            } else {
                answer = answer(path.substring(path.lastIndexOf('/') + 1),
                        body.isEmpty() ? new JSONObject() : new JSONObject(body)).toString();
            }
        } catch (JSONException | ParseException e) {
            answer = "{\"call_status\":\"0\",\"err_msg\":\"Bad request\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("call_status", "0").put("err_msg", message);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("call_status", "1");
    }

    private JSONObject answer(String script, JSONObject p) throws JSONException, ParseException {
        JSONObject settings = data.getJSONObject("settings");
        JSONObject user = find("user_id", p.optString("user_id", "0"));
        switch (script.equals("action.php") ? script + ":" + p.optString("data_for") : script) {
            case "action.php:login_fetch":
                return ok().put("wlink", settings.get("wlink")).put("clink", settings.get("clink"))
                        .put("flink", settings.get("flink")).put("showg", settings.get("showg"));
            case "action.php:get_home_results":
                return user == null ? fail("Unknown user") : homeResults(user, settings);
            case "action.php:edit_user_profile":
                if (user == null) {
                    return fail("Unknown user");
                }
                for (String key : new String[]{"mobile", "bankname", "acname", "acno", "ifsc",
                        "phonepeno", "tezno", "paytmno"}) {
                    user.put(key, p.optString(key));
                }
                return ok();
            case "login_chk.php":
                if (!p.optString("username").matches("\\d{10}")) {
                    return fail("Please enter a valid 10 digit mobile number");
                }
                return ok().put("loc", find("mobile", p.getString("username")) == null ? "reg" : "login");
            case "login.php":
                JSONObject account = find("mobile", p.optString("username"));
                if (account == null || !account.getString("password").equals(p.optString("password"))) {
                    return fail("Wrong mobile number or password");
                }
                return ok().put("msg", new JSONObject().put("credit", account.get("credit"))
                        .put("user_id", account.get("user_id")).put("utype", "user")
                        .put("status", "1"));
            case "register_user.php":
                return register(p);
            case "get_refer.php":
                return user == null ? fail("Unknown user") : refer(user);
            case "get_profit.php":
                return user == null ? fail("Unknown user") : profit(user, p);
            case "get_kalyanotc.php":
                JSONObject otc = data.getJSONObject("otc");
                return ok().put("showi", otc.get("showi")).put("note", otc.get("note"));
            case "get_payment_methods.php":
                return ok().put("data", new JSONObject()
                        .put("payment_methods", data.getJSONArray("payment_methods")));
            case "upi_pay.php":
                return user == null ? fail("Unknown user") : upiPay(user, p);
            case "get_payment.php":
                return user == null ? fail("Unknown user") : getPayment(user, p);
            case "create_imb_order.php":
                return user == null ? fail("Unknown user") : createImbOrder(user, p);
            case "check_imb_status.php":
                JSONObject order = payments.get(p.optString("order_id"));
                return order == null ? fail("Unknown order") : ok().put("status", order.get("status"));
            default:
                return fail("Unknown request: " + script);
        }
    }

    private JSONObject homeResults(JSONObject user, JSONObject settings) throws JSONException {
        JSONObject answer = ok().put("credit", user.get("credit"));
        for (String key : new String[]{"mindep", "maxdep", "wadep", "qrpay", "wapay", "upipay",
                "imbpay", "wlink", "clink", "qrimg"}) {
            answer.put(key, settings.get(key));
        }
        JSONArray markets = data.getJSONArray("markets");
        JSONArray result = new JSONArray();
        for (int i = 0; i < markets.length(); i++) {
            JSONObject market = new JSONObject();
            for (String key : new String[]{"id", "mrname", "resultank", "charturl", "opentime",
                    "closetime", "close2", "gtime", "open2", "resultank2", "imgurl", "usr"}) {
                market.put(key, markets.getJSONObject(i).optString(key, ""));
            }
            result.put(market);
        }
        return answer.put("result", result);
    }

    private JSONObject register(JSONObject p) throws JSONException {
        String mobile = p.optString("mobile");
        String refid = p.optString("refid", "0");
        if (!mobile.matches("\\d{10}")) {
            return fail("Please enter a valid 10 digit mobile number");
        }
        if (p.optString("username").isEmpty() || p.optString("password").isEmpty()) {
            return fail("Please enter your name and a password");
        }
        if (!p.optString("password").equals(p.optString("password2"))) {
            return fail("Passwords do not match");
        }
        if (find("mobile", mobile) != null) {
            return fail("Mobile number already registered");
        }
        if (!refid.equals("0") && find("user_id", refid) == null) {
            return fail("Invalid referral code");
        }
        int id = 100;
        for (int i = 0; i < accounts.length(); i++) {
            id = Math.max(id, accounts.getJSONObject(i).getInt("user_id"));
        }
        JSONObject account = new JSONObject().put("user_id", String.valueOf(id + 1))
                .put("name", p.getString("username")).put("mobile", mobile)
                .put("password", p.getString("password")).put("credit", "0").put("refid", refid)
                .put("deviceID", p.optString("deviceID"))
                .put("regdate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()))
                .put("ledger", new JSONArray());
        accounts.put(account);
        return ok().put("msg", new JSONObject().put("name", account.get("name"))
                .put("credit", "0").put("user_id", account.get("user_id")).put("status", "1"));
    }

    private JSONObject refer(JSONObject user) throws JSONException {
        JSONObject refer = data.getJSONObject("refer");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (a.getString("refid").equals(user.getString("user_id"))) {
                rows.put(new JSONObject().put("id", a.get("user_id")).put("title", a.get("name"))
                        .put("datetime", a.get("regdate")).put("point", refer.get("point")));
            }
        }
        return ok().put("topmsg", refer.get("topmsg")).put("sharemsg", refer.get("sharemsg"))
                .put("wlink", data.getJSONObject("settings").get("wlink")).put("refer", rows);
    }

    /** Sums the ledger per day between stdate and endate; a text that is no date is no bound. */
    private JSONObject profit(JSONObject user, JSONObject p) throws JSONException, ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setLenient(false);
        Date from = bound(format, p.optString("stdate"));
        Date to = bound(format, p.optString("endate"));
        TreeMap<Date, long[]> days = new TreeMap<>();
        JSONArray ledger = user.getJSONArray("ledger");
        for (int i = 0; i < ledger.length(); i++) {
            JSONObject entry = ledger.getJSONObject(i);
            Date day = format.parse(entry.getString("date"));
            if ((from == null || !day.before(from)) && (to == null || !day.after(to))) {
                long[] sums = days.computeIfAbsent(day, d -> new long[2]);
                sums[0] += entry.getLong("game");
                sums[1] += entry.getLong("win");
            }
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<Date, long[]> day : days.entrySet()) {
            long game = day.getValue()[0];
            long win = day.getValue()[1];
            rows.put(new JSONObject().put("sr_no", String.valueOf(rows.length() + 1))
                    .put("datet", format.format(day.getKey()))
                    .put("totalgame", String.valueOf(game)).put("totalwin", String.valueOf(win))
                    .put("ptxt", win > game ? "Profit" : "Loss")
                    .put("pamt", String.valueOf(Math.abs(win - game))));
        }
        return ok().put("rows", rows);
    }

    private static Date bound(SimpleDateFormat format, String text) {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private JSONObject upiPay(JSONObject user, JSONObject p) throws JSONException {
        if (!p.optString("amount").matches("[1-9]\\d*")) {
            return fail("Please enter a valid amount");
        }
        String hash = "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
        payments.put(hash, new JSONObject().put("user_id", user.get("user_id"))
                .put("amount", p.getString("amount")).put("pmethod", p.optString("pmethod"))
                .put("status", "pending").put("credited", false));
        JSONObject answer = ok().put("hash", hash);
        JSONObject payee = data.getJSONObject(p.optString("pmethod").equals("UPI") ? "upi" : "razorpay");
        for (Iterator<String> keys = payee.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answer.put(key, payee.get(key));
        }
        return answer.put("pe", user.getString("mobile") + "@results.example")
                .put("pc", user.get("mobile"));
    }

    /**
     * Credits a deposit once: the one named by rhash, or for the gateway, the user's completed
     * order not yet credited.
     */
    private JSONObject getPayment(JSONObject user, JSONObject p) throws JSONException {
        JSONObject payment = payments.get(p.optString("rhash"));
        if (!p.has("rhash")) {
            for (JSONObject order : payments.values()) {
                if (order.getString("pmethod").equals("IMB_GATEWAY")
                        && order.getString("user_id").equals(user.getString("user_id"))
                        && order.getString("status").equals("completed")
                        && !order.getBoolean("credited")) {
                    payment = order;
                }
            }
        }
        if (payment == null || payment.getBoolean("credited")
                || !payment.getString("user_id").equals(user.getString("user_id"))) {
            return fail("No pending payment found");
        }
        payment.put("credited", true);
        user.put("credit", String.valueOf(user.getLong("credit") + payment.getLong("amount")));
        return ok().put("credit", user.get("credit"));
    }

    private JSONObject createImbOrder(JSONObject user, JSONObject p) throws JSONException {
        if (!p.optString("amount").matches("[1-9]\\d*")) {
            return fail("Please enter a valid amount");
        }
        String orderId = "IMB" + (payments.size() + 1000);
        payments.put(orderId, new JSONObject().put("user_id", user.get("user_id"))
                .put("amount", p.getString("amount")).put("pmethod", "IMB_GATEWAY")
                .put("status", "pending").put("credited", false));
        return ok().put("order_id", orderId)
                .put("payment_url", "https://pay.example/ion2/imb_pay.php?order_id=" + orderId);
    }

    /** The gateway's payment page: GET shows the order, POST pays it and goes to the callback. */
    private String imbPage(String query, String body) throws JSONException {
        String orderId = query == null ? "" : query.replaceFirst("^order_id=", "");
        JSONObject order = payments.get(orderId);
        if (order == null) {
            return "<html><body>Unknown order</body></html>";
        }
        if (body.equals("pay=1")) {
            order.put("status", "completed");
            return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=/ion2/imb_callback.php?order_id="
                    + orderId + "\"></head><body>Paid</body></html>";
        }
        return "<html><body><h3>Pay &#8377;" + order.get("amount") + "</h3>"
                + "<form method=\"post\" action=\"?order_id=" + orderId + "\">"
                + "<button name=\"pay\" value=\"1\">Pay</button></form></body></html>";
    }
}
