/*
 * Stand-in of the app's server, for tests and local runs (the real server can't be had).
 * Every call is POST <path> with a plain JSON body; the reply is one JSON object with status
 * (0 = success), msg and the payload fields at the top level. State lives in memory; news,
 * questionnaire, insurers, items, vehicle models and the newest app version come from data.json
 * next to this file. This file: the HTTP plumbing, accounts, vehicles, addresses, images, news and
 * the update check; Insurance.java: plans, quotes, marks, orders and commissions.
 * Start: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer implements HttpHandler {

    /** One server call: the request body in, the reply's payload out. */
    interface Call {
        JSONObject handle(JSONObject body) throws JSONException;
    }

    /** A refusal: the reply carries this status (never 0) and the message. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    // Refusal statuses; 1003, 1006, 2003, 2004 and 4000 are the ones the app tests.
    static final int BAD_REQUEST = 1, UNKNOWN_ACCOUNT = 1001, WRONG_CODE = 1003, NOT_APPROVED = 1006,
            UNKNOWN_VEHICLE = 2001, VEHICLE_EXISTS = 2003, NO_MODEL = 2004, NOT_FOUND = 3001,
            NOTHING_TO_PRICE = 3002, NOT_INSURED = 3003, ALREADY_ORDERED = 4000, WRONG_STATE = 4001, UNDERWRITING_REFUSED = 4004;

    static final Charset UTF8 = Charset.forName("UTF-8");

    final JSONObject data;
    long nextId = 1000;
    String host;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Call> calls = new HashMap<String, Call>();
    private final Insurance insurance;
    /** Replies that tests set for the next call to a path (null: the call fails). */
    private final Map<String, JSONObject> nextAnswers = new HashMap<String, JSONObject>();
    /** Calls being answered, and when the last one was. */
    private int open;
    private long lastAnswered;
    private final Random random = new Random();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final Map<String, String> loginCodes = new HashMap<String, String>();
    private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
    private final Map<Long, JSONObject> users = new HashMap<Long, JSONObject>();
    private final Map<Long, JSONObject> vehicles = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, JSONObject> addresses = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, byte[]> images = new HashMap<Long, byte[]>();

    private StubServer(int port) throws IOException, JSONException {
        File file = new File("stubs/server/stubserver/data.json");
        if (!file.isFile()) {
            file = new File(System.getProperty("basedir", "."), file.getPath());
        }
        data = new JSONObject(new String(Files.readAllBytes(file.toPath()), UTF8));

        calls.put("user/getVerifyCode.json", this::sendLoginCode);
        calls.put("user/login.json", this::login);
        calls.put("user/getInfo.json", this::profile);
        calls.put("user/updateInfo.json", this::updateProfile);
        calls.put("user/signup.json", this::enrol);
        calls.put("user/updateLicense.json", this::enrol);
        calls.put("image/upload.json", this::uploadImage);
        calls.put("vehicle/addVehicle.json", this::addVehicle);
        calls.put("vehicle/addDetail.json", this::addVehicleDetail);
        calls.put("vehicle/update.json", this::updateVehicleModel);
        calls.put("vehicle/updateRegion.json", this::updateVehicleRegion);
        calls.put("vehicle/list.json", this::vehicleList);
        calls.put("vehicle/getModels.json", this::vehicleModels);
        calls.put("vehicle/delete.json", this::deleteVehicle);
        calls.put("vehicle/uploadLicense.json", this::uploadVehicleLicense);
        calls.put("vehicle/queryInsuranceTime.json", this::insuranceTime);
        calls.put("vehicle/updateInsuranceTime.json", this::updateInsuranceTime);
        calls.put("address/add.json", this::addAddress);
        calls.put("address/update.json", this::updateAddress);
        calls.put("address/delete.json", this::deleteAddress);
        calls.put("address/list.json", this::addressList);
        calls.put("news/category.json", this::newsCategories);
        calls.put("news/list.json", this::newsList);
        calls.put("update/check.json", this::newestVersion);
        insurance = new Insurance(this);
        insurance.register(calls);

        pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port. */
    public static StubServer start(int port) throws IOException, JSONException {
        return new StubServer(port);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code "sent" to phone (login or insurance verification), or null. */
    public synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    /**
     * The pay channel's notice that the order was paid. Only tests call it: the app's payment
     * stand-in answers unpaid unless a test makes it pay.
     */
    public synchronized void payOrder(long orderId) throws JSONException {
        insurance.pay(orderId);
    }

    /**
     * Tests only: the next call to path (e.g. "news/category.json") answers payload instead of its
     * own reply (status 0 and msg added as for any reply); a null payload makes that call fail
     * (HTTP 500). The call after it is answered as usual.
     */
    public synchronized void answerNext(String path, JSONObject payload) {
        nextAnswers.put(path, payload);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("[stub server] listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    /** Whether no call is being answered, and none was for the last ms milliseconds. */
    public synchronized boolean quiet(long ms) {
        return open == 0 && System.currentTimeMillis() - lastAnswered >= ms;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            open++;
        }
        try {
            answer(exchange);
        } finally {
            synchronized (this) {
                open--;
                lastAnswered = System.currentTimeMillis();
            }
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        String type = "application/json; charset=utf-8";
        int code = 200;
        byte[] reply;
        synchronized (this) {
            host = exchange.getRequestHeaders().getFirst("Host");
            Call call = calls.get(path);
            if (call != null && nextAnswers.containsKey(path)) {
                JSONObject answer = nextAnswers.remove(path);
                reply = answer == null ? null : call(path, body -> answer, "{}");
            } else if (call != null && "POST".equals(method)) {
                reply = call(path, call, new String(read(exchange.getRequestBody()), UTF8));
            } else if (call == null && "GET".equals(method) && (reply = page(path)) != null) {
                type = path.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg";
            } else {
                code = call == null ? 404 : 405;
                reply = null;
            }
        }
        if (reply == null) {
            code = code == 200 ? 500 : code;
            reply = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        if (reply.length > 0) {
            exchange.getResponseBody().write(reply);
        }
        exchange.close();
    }

    /** Runs one call; null when the call itself fails (HTTP 500). */
    private byte[] call(String path, Call call, String body) {
        JSONObject reply;
        try {
            reply = call.handle(new JSONObject(body));
            if (!reply.has("msg")) {
                reply.put("msg", "");
            }
            reply.put("status", 0);
        } catch (JSONException e) {
            reply = refusal(BAD_REQUEST, "请求格式错误: " + e.getMessage());
        } catch (Refusal refusal) {
            reply = refusal(refusal.status, refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        System.out.println("[stub server] POST " + path + " -> " + reply.optInt("status"));
        return reply.toString().getBytes(UTF8);
    }

    private static JSONObject refusal(int status, String msg) {
        try {
            // errorCode and errorMsg are what the quote parser reads from a refusal.
            return new JSONObject().put("status", status).put("msg", msg)
                    .put("errorCode", String.valueOf(status)).put("errorMsg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * GET pages: an uploaded image (image/<id>.jpg), a news article (news/<id>.html), or an issued
     * order's notice (policy/<id>.html) and claim form (claim/<id>.html).
     */
    private byte[] page(String path) {
        Matcher m = Pattern.compile("(image|news|policy|claim)/(\\d+)\\.(jpg|html)").matcher(path);
        if (!m.matches()) {
            return null;
        }
        long id = Long.parseLong(m.group(2));
        if (m.group(1).equals("image")) {
            return images.get(id);
        }
        if (!m.group(1).equals("news")) {
            if (!insurance.issued(id)) {
                return null;
            }
            String title = (m.group(1).equals("policy") ? "投保告知单 " : "理赔申请 ") + id;
            return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1></body></html>").getBytes(UTF8);
        }
        JSONArray news = data.optJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject item = news.optJSONObject(i);
            if (item.optLong("id") == id) {
                String title = item.optString("title");
                return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>" + item.optString("content") + "</p></body></html>").getBytes(UTF8);
            }
        }
        return null;
    }

    // ---- helpers shared with Insurance ----

    static String text(JSONObject body, String key) {
        String value = body.optString(key);
        if (value.trim().isEmpty()) {
            throw new Refusal(BAD_REQUEST, "缺少 " + key);
        }
        return value;
    }

    static JSONObject copy(JSONObject record) throws JSONException {
        return new JSONObject(record.toString());
    }

    static void copyFields(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String key : keys) {
            if (from.has(key)) {
                to.put(key, from.get(key));
            }
        }
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The records of map that belong to uid, in insertion order. */
    static List<JSONObject> ownedBy(Map<Long, JSONObject> map, long uid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject record : map.values()) {
            if (record.optLong("uid") == uid) {
                list.add(record);
            }
        }
        return list;
    }

    /** The record id of map, if it belongs to uid. */
    static JSONObject owned(Map<Long, JSONObject> map, long id, long uid, int status, String what) {
        JSONObject record = map.get(id);
        if (record == null || record.optLong("uid") != uid) {
            throw new Refusal(status, what + "不存在");
        }
        return record;
    }

    /** 15 digits, or 17 digits and the GB 11643 check character. */
    static boolean validIdNo(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** "Sends" a new six-digit code to phone by printing it. */
    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        lastCodes.put(phone, code);
        System.out.println("[stub server] SMS to " + phone + ": " + code);
        return code;
    }

    /** The account of the body's uid. */
    JSONObject user(JSONObject body) {
        JSONObject user = users.get(body.optLong("uid"));
        if (user == null) {
            throw new Refusal(UNKNOWN_ACCOUNT, "用户不存在，请重新登录");
        }
        return user;
    }

    /** The body's vehicleId, a vehicle of user. */
    JSONObject vehicle(JSONObject body, JSONObject user) {
        return owned(vehicles, body.optLong("vehicleId"), user.optLong("uid"), UNKNOWN_VEHICLE, "车辆");
    }

    JSONObject vehicle(long vehicleId) {
        return vehicles.get(vehicleId);
    }

    // ---- accounts ----

    private JSONObject sendLoginCode(JSONObject body) {
        String phone = body.optString("phoneNo");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(BAD_REQUEST, "手机号码格式不正确");
        }
        loginCodes.put(phone, sendCode(phone));
        return new JSONObject();
    }

    /** Login and registration alike: a phone seen for the first time gets a new account (status 0). */
    private JSONObject login(JSONObject body) throws JSONException {
        String phone = text(body, "phoneNo");
        String code = loginCodes.get(phone);
        if (code == null || !code.equals(body.optString("verifyCode"))) {
            throw new Refusal(WRONG_CODE, "验证码错误");
        }
        loginCodes.remove(phone);
        JSONObject user = accounts.get(phone);
        if (user == null) {
            user = new JSONObject().put("uid", ++nextId).put("phone", phone).put("userStatus", 0);
            accounts.put(phone, user);
            users.put(user.getLong("uid"), user);
        }
        review(user);
        return status(user);
    }

    private static JSONObject status(JSONObject user) throws JSONException {
        return new JSONObject().put("uid", user.get("uid")).put("userStatus", user.get("userStatus"));
    }

    /**
     * An enrolled account (3, in review) gets its result at the next status read: approved (5,
     * with a job number) when the profile and the three photos are there and the ID number is
     * valid, else failed (4).
     */
    private static void review(JSONObject user) throws JSONException {
        if (user.getInt("userStatus") != 3) {
            return;
        }
        boolean complete = validIdNo(user.optString("cardNo"));
        for (String key : new String[] {"name", "bankCardNo", "idCardFacade", "idCardBack", "bankCardFacade"}) {
            complete &= !user.optString(key).trim().isEmpty();
        }
        user.put("userStatus", complete ? 5 : 4);
        if (complete) {
            user.put("jobNo", String.format("A%08d", user.getLong("uid")));
        }
    }

    private JSONObject profile(JSONObject body) throws JSONException {
        JSONObject user = user(body);
        review(user);
        return copy(user);
    }

    private JSONObject updateProfile(JSONObject body) throws JSONException {
        JSONObject user = user(body);
        copyFields(body, user, "name", "cardNo", "bankAccountName", "bankCardNo", "bankBranch", "bankCode",
                "homeAddress", "contactAddress", "education");
        // A failed review: the agent fills the registration in again.
        if (user.getInt("userStatus") == 4) {
            user.put("userStatus", 0);
        }
        return status(user);
    }

    /** The three photos; a new or failed account goes to review (3). */
    private JSONObject enrol(JSONObject body) throws JSONException {
        JSONObject user = user(body);
        copyFields(body, user, "idCardFacade", "idCardBack", "bankCardFacade");
        int status = user.getInt("userStatus");
        if (status == 0 || status == 4) {
            user.put("userStatus", 3);
        }
        return status(user);
    }

    /** photo: the image as Base64; the reply's url serves it back. */
    private JSONObject uploadImage(JSONObject body) throws JSONException {
        user(body);
        byte[] bytes = Base64.getMimeDecoder().decode(text(body, "photo"));
        if (bytes.length == 0) {
            throw new Refusal(BAD_REQUEST, "图片数据无效");
        }
        long id = ++nextId;
        images.put(id, bytes);
        return new JSONObject().put("url", "http://" + host + "/image/" + id + ".jpg");
    }

    // ---- vehicles ----

    private JSONObject addVehicle(JSONObject body) throws JSONException {
        JSONObject user = user(body);
        if (user.getInt("userStatus") != 5) {
            throw new Refusal(NOT_APPROVED, "账号未通过审核，不能添加车辆");
        }
        boolean newCar = body.optInt("newCarFlag") == 1;
        String plate = (newCar ? body.optString("licenseNo") : text(body, "licenseNo")).toUpperCase();
        for (JSONObject car : ownedBy(vehicles, user.getLong("uid"))) {
            if (!plate.isEmpty() && plate.equals(car.optString("licenseNo"))) {
                throw new Refusal(VEHICLE_EXISTS, "车辆已存在");
            }
        }
        JSONObject car = new JSONObject().put("uid", user.get("uid")).put("vehicleId", ++nextId)
                .put("licenseNo", plate).put("owner", text(body, "owner")).put("region", text(body, "region"))
                .put("newCarFlag", newCar ? 1 : 0).put("vehicleStatus", 0).put("insureable", 0)
                .put("model", new JSONObject());
        vehicles.put(car.getLong("vehicleId"), car);
        return copy(car);
    }

    /** The details; the reply lists the models that fit brandModel, refused with 2004 when none. */
    private JSONObject addVehicleDetail(JSONObject body) throws JSONException {
        JSONObject car = vehicle(body, user(body));
        text(body, "brandModel");
        copyFields(body, car, "engineNo", "vin", "brandModel", "enrollDate", "transferFlag", "transferTime");
        JSONArray models = models(car.getString("brandModel"));
        if (models.length() == 0) {
            throw new Refusal(NO_MODEL, "未能获取到车型信息");
        }
        return new JSONObject().put("models", models);
    }

    /** Models whose code starts the given 厂牌型号 (or the other way round). */
    private JSONArray models(String brandModel) throws JSONException {
        String key = brandModel.toUpperCase().replace(" ", "");
        JSONArray all = data.getJSONArray("models");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            String code = all.getJSONObject(i).getString("brandModel");
            if (key.length() >= 3 && (key.startsWith(code) || code.startsWith(key))) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** Choosing the model makes the car quotable (status 5). */
    private JSONObject updateVehicleModel(JSONObject body) throws JSONException {
        JSONObject car = vehicle(body, user(body));
        String typeId = text(body, "vehicleTypeId");
        JSONArray all = data.getJSONArray("models");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("vehicleTypeId").equals(typeId)) {
                car.put("model", all.getJSONObject(i)).put("vehicleStatus", 5).put("insureable", 1);
                return new JSONObject().put("insureable", 1);
            }
        }
        throw new Refusal(NO_MODEL, "车型不存在");
    }

    private JSONObject updateVehicleRegion(JSONObject body) throws JSONException {
        vehicle(body, user(body)).put("region", text(body, "region"));
        return new JSONObject();
    }

    private JSONObject vehicleList(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject car : ownedBy(vehicles, user(body).getLong("uid"))) {
            list.put(copy(car));
        }
        return new JSONObject().put("vehicles", list);
    }

    private JSONObject vehicleModels(JSONObject body) throws JSONException {
        user(body);
        return new JSONObject().put("models", models(text(body, "brandModel")));
    }

    private JSONObject deleteVehicle(JSONObject body) {
        vehicles.remove(vehicle(body, user(body)).optLong("vehicleId"));
        return new JSONObject();
    }

    private JSONObject uploadVehicleLicense(JSONObject body) throws JSONException {
        vehicle(body, user(body)).put("licenseImg", text(body, "img"));
        return new JSONObject();
    }

    private JSONObject insuranceTime(JSONObject body) throws JSONException {
        JSONObject car = vehicle(body, user(body));
        return new JSONObject().put("ciEndDate", car.optLong("ciEndDate")).put("tciEndDate", car.optLong("tciEndDate"))
                .put("day", data.getInt("maxAdvanceDays"));
    }

    /** The expiry dates (0 = that insurance not chosen, kept as it was), at most maxAdvanceDays ahead. */
    private JSONObject updateInsuranceTime(JSONObject body) throws JSONException {
        JSONObject car = vehicle(body, user(body));
        long latest = System.currentTimeMillis() + data.getInt("maxAdvanceDays") * 86400000L;
        if (body.optLong("ciEndDate") > latest || body.optLong("tciEndDate") > latest) {
            throw new Refusal(BAD_REQUEST, "到期日期超出可投保范围");
        }
        for (String key : new String[] {"ciEndDate", "tciEndDate"}) {
            if (body.optLong(key) != 0) {
                car.put(key, body.optLong(key));
            }
        }
        return new JSONObject();
    }

    // ---- addresses ----

    private JSONObject addAddress(JSONObject body) throws JSONException {
        long uid = user(body).getLong("uid");
        JSONObject address = new JSONObject().put("id", ++nextId).put("uid", uid);
        fillAddress(address, body);
        addresses.put(address.getLong("id"), address);
        return new JSONObject().put("id", address.get("id"));
    }

    private static void fillAddress(JSONObject address, JSONObject body) throws JSONException {
        address.put("name", text(body, "name")).put("phone", text(body, "phone")).put("region", text(body, "region"))
                .put("address", text(body, "address")).put("code", body.optString("code"));
    }

    private JSONObject updateAddress(JSONObject body) throws JSONException {
        JSONObject address = owned(addresses, body.optLong("addressId"), user(body).getLong("uid"), NOT_FOUND, "地址");
        fillAddress(address, body);
        return new JSONObject().put("id", address.get("id"));
    }

    private JSONObject deleteAddress(JSONObject body) {
        addresses.remove(owned(addresses, body.optLong("addressId"), user(body).optLong("uid"), NOT_FOUND, "地址")
                .optLong("id"));
        return new JSONObject();
    }

    private JSONObject addressList(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject address : ownedBy(addresses, user(body).getLong("uid"))) {
            list.put(copy(address));
        }
        return new JSONObject().put("address", list);
    }

    // ---- news and the update check ----

    private JSONObject newsCategories(JSONObject body) throws JSONException {
        return new JSONObject().put("list", data.getJSONArray("newsCategories"));
    }

    /** A page of a category, newest (highest id) first: pageNum items with ids below lastId (0 = from the top). */
    private JSONObject newsList(JSONObject body) throws JSONException {
        String code = text(body, "code");
        long lastId = body.optLong("lastId");
        int size = body.optInt("pageNum") > 0 ? body.optInt("pageNum") : 7;
        List<JSONObject> items = new ArrayList<JSONObject>();
        JSONArray news = data.getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject item = news.getJSONObject(i);
            if (item.getString("code").equals(code) && (lastId == 0 || item.getLong("id") < lastId)) {
                items.add(item);
            }
        }
        items.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
        JSONArray list = new JSONArray();
        for (JSONObject item : items.subList(0, Math.min(size, items.size()))) {
            list.put(new JSONObject().put("id", item.get("id")).put("code", code).put("title", item.get("title"))
                    .put("summary", item.get("summary")).put("icon", "")
                    .put("url", "http://" + host + "/news/" + item.get("id") + ".html"));
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject newestVersion(JSONObject body) throws JSONException {
        return copy(data.getJSONObject("version"));
    }
}
