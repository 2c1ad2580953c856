/*
 * Stand-in of the app's server, for tests and local runs: its insurance part. Questionnaire and
 * plans, prices computed from the chosen items (a rate per item on the car's price or the chosen
 * amount, the exempt surcharge, a factor and exclusions per insurer, the compulsory insurance and
 * vehicle tax by seats; all from data.json), saved quotes (marks), orders and the commissions of
 * the policies issued. Every priced choice of items is a plan under its own seqNo and never
 * changes, so marks and orders keep the price they were made with.
 */
package stubserver;

import static stubserver.StubServer.ALREADY_ORDERED;
import static stubserver.StubServer.BAD_REQUEST;
import static stubserver.StubServer.NOTHING_TO_PRICE;
import static stubserver.StubServer.NOT_INSURED;
import static stubserver.StubServer.NOT_FOUND;
import static stubserver.StubServer.NO_MODEL;
import static stubserver.StubServer.UNDERWRITING_REFUSED;
import static stubserver.StubServer.UNKNOWN_VEHICLE;
import static stubserver.StubServer.WRONG_CODE;
import static stubserver.StubServer.WRONG_STATE;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.owned;
import static stubserver.StubServer.ownedBy;
import static stubserver.StubServer.round;
import static stubserver.StubServer.text;
import static stubserver.StubServer.validIdNo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Insurance {

    // Order statuses: 0 new, 2 underwritten and waiting for payment, 4 underwriting refused,
    // 7 paid, supplement wanted, 5 issued (in force).
    static final int NEW = 0, WAITING_PAY = 2, REFUSED = 4, ISSUED = 5, SUPPLEMENT = 7;

    private final StubServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> plans = new HashMap<String, JSONObject>();
    private final Map<String, String> latestPlans = new HashMap<String, String>();
    private final Map<Long, JSONObject> marks = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, JSONObject> orders = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, String> orderCodes = new HashMap<Long, String>();
    private final Map<Long, JSONObject> commissions = new LinkedHashMap<Long, JSONObject>();
    private long planCount;

    Insurance(StubServer server) throws JSONException {
        this.server = server;
        this.data = server.data;
        planCount = data.getJSONObject("questionnaire").getLong("uv");
    }

    void register(Map<String, StubServer.Call> calls) {
        calls.put("customize/qalist.json", this::questionnaire);
        calls.put("customize/plan.json", this::customPlan);
        calls.put("price/planInfo.json", this::planInfo);
        calls.put("price/compare.json", this::compare);
        calls.put("price/company.json", this::company);
        calls.put("price/adjust.json", this::adjust);
        calls.put("mark/add.json", this::addMark);
        calls.put("mark/list.json", this::markList);
        calls.put("mark/detail.json", this::markDetail);
        calls.put("mark/delete.json", this::deleteMark);
        calls.put("insurance/orderCheck.json", this::checkOrder);
        calls.put("insurance/partnerOrder.json", this::partnerOrder);
        calls.put("insurance/getVerifyCode.json", this::sendOrderCode);
        calls.put("insurance/underwriting.json", this::underwriting);
        calls.put("insurance/orderList.json", this::orderList);
        calls.put("insurance/orderDetail.json", this::orderDetail);
        calls.put("insurance/uploadSupplement.json", this::uploadSupplement);
        calls.put("order/prepay.json", this::prepay);
        calls.put("commission/summary.json", this::commissionSummary);
        calls.put("commission/detail.json", this::commissionDetail);
    }

    // ---- data lookups ----

    private static JSONObject find(JSONArray array, String key, String value, String what) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        throw new StubServer.Refusal(NOT_FOUND, what + "不存在: " + value);
    }

    private JSONObject insurer(String code) throws JSONException {
        return find(data.getJSONArray("insurers"), "code", code, "保险公司");
    }

    private static boolean excluded(JSONObject insurer, String item) {
        JSONArray excludes = insurer == null ? null : insurer.optJSONArray("excludes");
        for (int i = 0; excludes != null && i < excludes.length(); i++) {
            if (item.equals(excludes.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The chosen option of item, or null when item has no option with that key. */
    private static JSONObject option(JSONObject item, int amount) {
        JSONArray options = item.optJSONArray("options");
        for (int i = 0; i < options.length(); i++) {
            if (options.optJSONObject(i).optInt("key") == amount) {
                return options.optJSONObject(i);
            }
        }
        return null;
    }

    // ---- plans and prices ----

    /** The data's default choice: code -> {selected, amount, exempt}. */
    private JSONObject defaults() throws JSONException {
        JSONObject choice = new JSONObject();
        JSONArray items = data.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            choice.put(item.getString("code"), new JSONObject().put("selected", item.getInt("selected") == 1)
                    .put("amount", item.getInt("amount")).put("exempt", item.getInt("exempt") == 1));
        }
        return choice;
    }

    /** The choice a compare or adjust request sends (items it leaves out are not chosen). */
    private JSONObject requestedChoice(JSONObject body) throws JSONException {
        JSONObject choice = new JSONObject();
        for (String group : new String[] {"primary", "additional"}) {
            JSONArray array = body.optJSONArray(group);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                String code = find(data.getJSONArray("items"), "code", entry.getString("insuranceCode"), "险种").getString("code");
                choice.put(code, new JSONObject().put("selected", entry.optInt("selected") == 1)
                        .put("amount", entry.optInt("amount")).put("exempt", entry.optInt("exempt") == 1));
            }
        }
        return choice;
    }

    private static boolean vehicleChosen(JSONObject body) {
        JSONObject vehicle = body.optJSONObject("vehicle");
        return vehicle != null && vehicle.optInt("selected") == 1;
    }

    private JSONObject newPlan(JSONObject car, JSONObject choice, boolean vehicle, int planType)
            throws JSONException {
        String seqNo = "Q" + (++server.nextId);
        JSONObject plan = new JSONObject().put("seqNo", seqNo).put("uid", car.getLong("uid"))
                .put("vehicleId", car.getLong("vehicleId")).put("planType", planType).put("items", choice)
                .put("vehicle", vehicle);
        plans.put(seqNo, plan);
        latestPlans.put(car.getLong("uid") + "|" + car.getLong("vehicleId"), seqNo);
        return plan;
    }

    /** The body's seqNo, a plan of the body's vehicle. */
    private JSONObject plan(JSONObject body, JSONObject car) throws JSONException {
        JSONObject plan = plans.get(body.optString("seqNo"));
        if (plan == null || plan.getLong("vehicleId") != car.getLong("vehicleId")) {
            throw new StubServer.Refusal(NOT_FOUND, "报价不存在");
        }
        return plan;
    }

    /** The body's vehicle, which must have its model (only those can be priced). */
    private JSONObject quotableCar(JSONObject body) throws JSONException {
        JSONObject car = server.vehicle(body, server.user(body));
        if (car.optInt("vehicleStatus") != 5) {
            throw new StubServer.Refusal(NO_MODEL, "请先设置车型");
        }
        return car;
    }

    /**
     * Prices plan for insurer (null: the reference price, factor 1, no exclusions). Each chosen
     * item: (fixed + rate x basis) x insurer factor, the basis being the car's price (times the
     * option's factor), the amount, or the amount per passenger seat; an exempt item adds
     * exemptRate of its price. Additional items count only with damage chosen, as in the app.
     * The compulsory insurance and the vehicle tax go by seats and are the same everywhere.
     */
    private JSONObject price(JSONObject plan, JSONObject insurer, JSONObject car) throws JSONException {
        JSONObject model = car.getJSONObject("model");
        double carPrice = model.getDouble("vehiclePrice");
        int seats = model.optInt("seats", 5);
        double factor = insurer == null ? 1 : insurer.getDouble("factor");
        JSONObject choice = plan.getJSONObject("items");
        JSONObject damage = choice.optJSONObject("damage");
        boolean withDamage = damage != null && damage.optBoolean("selected") && !excluded(insurer, "damage");
        JSONObject reply = new JSONObject();
        JSONArray primary = new JSONArray(), additional = new JSONArray();
        double total = 0, primaryExempt = 0, additionalExempt = 0;
        JSONArray items = data.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String code = item.getString("code");
            boolean isAdditional = "additional".equals(item.getString("group"));
            JSONObject chosen = choice.optJSONObject(code);
            boolean selected = chosen != null && chosen.optBoolean("selected") && !excluded(insurer, code)
                    && (!isAdditional || withDamage);
            int amount = chosen == null ? item.getInt("amount") : chosen.optInt("amount");
            JSONObject option = option(item, amount);
            if (option == null) {
                amount = item.getJSONArray("options").length() == 0 ? 0 : item.getInt("amount");
                option = option(item, amount);
            }
            double price = 0;
            if (selected) {
                String basis = item.getString("basis");
                double base = basis.equals("vehicle") ? carPrice * (option == null ? 1 : option.optDouble("factor", 1))
                        : basis.equals("seat") ? amount * Math.max(1, seats - 1) : amount;
                price = round((item.getDouble("fixed") + item.getDouble("rate") * base) * factor);
            }
            boolean exempt = selected && chosen.optBoolean("exempt") && item.getDouble("exemptRate") > 0;
            double diff = exempt ? round(price * item.getDouble("exemptRate")) : 0;
            total += price + diff;
            if (isAdditional) {
                additionalExempt += diff;
            } else {
                primaryExempt += diff;
            }
            (isAdditional ? additional : primary).put(new JSONObject().put("insuranceCode", code)
                    .put("insuranceName", item.get("name")).put("selected", selected ? 1 : 0).put("amount", amount)
                    .put("exempt", exempt ? 1 : 0).put("price", price).put("diffPrice", diff)
                    .put("des", item.get("des")).put("buyRate", item.get("buyRate")).put("options", item.get("options")));
        }
        JSONObject compulsory = data.getJSONObject("vehicleItem");
        boolean vehicle = plan.getBoolean("vehicle");
        double vehiclePrice = vehicle ? compulsory.getDouble(seats > 5 ? "largePrice" : "price") : 0;
        double tax = vehicle ? compulsory.getDouble("taxPrice") : 0;
        reply.put("primary", primary).put("additional", additional)
                .put("vehicle", new JSONObject().put("insuranceCode", compulsory.get("code"))
                        .put("insuranceName", compulsory.get("name")).put("selected", vehicle ? 1 : 0)
                        .put("price", round(vehiclePrice + tax)).put("taxPrice", tax).put("des", compulsory.get("des"))
                        .put("buyRate", compulsory.get("buyRate")))
                .put("exemptPrice", new JSONObject().put("primary", round(primaryExempt))
                        .put("additional", round(additionalExempt)))
                .put("commercialPrice", round(total)).put("totalPrice", round(total + vehiclePrice + tax));
        return reply.put("uid", plan.get("uid")).put("vehicleId", plan.get("vehicleId")).put("seqNo", plan.get("seqNo"));
    }

    /** An insurer's quote of plan: the price and what the quote page shows; refused when nothing is priced. */
    private JSONObject quote(JSONObject plan, JSONObject insurer, JSONObject car) throws JSONException {
        int maxSeats = insurer.optInt("maxSeats");
        if (maxSeats > 0 && car.getJSONObject("model").optInt("seats") > maxSeats) {
            throw new StubServer.Refusal(NOT_INSURED, "该保险公司暂不承保此车型");
        }
        JSONObject quote = price(plan, insurer, car);
        if (quote.getDouble("totalPrice") == 0) {
            throw new StubServer.Refusal(NOTHING_TO_PRICE, "未选择可报价的险种");
        }
        long[] commercial = period(car.optLong("ciEndDate"));
        long[] compulsory = period(car.optLong("tciEndDate"));
        return quote.put("companyCode", insurer.get("code")).put("companyName", insurer.get("name"))
                .put("intro", insurer.get("intro")).put("giftLabel", insurer.optString("giftLabel"))
                .put("gift", new JSONArray()).put("region", car.optString("region"))
                .put("supportPay", insurer.getInt("supportPay")).put("payWay", insurer.getInt("payWay"))
                .put("ciStartDate", commercial[0]).put("ciEndDate", commercial[1])
                .put("tciStartDate", compulsory[0]).put("tciEndDate", compulsory[1]);
    }

    /** A year of cover from the day after the current one ends (or from tomorrow). */
    private static long[] period(long currentEnd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Math.max(currentEnd, System.currentTimeMillis()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, 1);
        return new long[] {start, calendar.getTimeInMillis() - 1};
    }

    private JSONObject questionnaire(JSONObject body) throws JSONException {
        JSONObject questionnaire = data.getJSONObject("questionnaire");
        return new JSONObject().put("uv", planCount).put("questions", questionnaire.getJSONArray("questions"));
    }

    /**
     * A plan from the answers ({qid, option}; null = unanswered, [] = skipped): each chosen option
     * changes the default choice (amount 0 = not chosen) and adds its score; the score picks the
     * agent's customer profile.
     */
    private JSONObject customPlan(JSONObject body) throws JSONException {
        JSONObject car = quotableCar(body);
        JSONObject choice = defaults();
        int score = 0;
        JSONArray answers = body.optJSONArray("answers");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            JSONObject answer = answers.optJSONObject(i);
            if (answer == null) {
                continue;
            }
            JSONObject question = find(data.getJSONObject("questionnaire").getJSONArray("questions"), "qid",
                    answer.optString("qid"), "问题");
            JSONObject option = find(question.getJSONArray("options"), "key", answer.optString("option"), "选项");
            score += option.getInt("score");
            JSONObject changes = option.getJSONObject("plan");
            for (Iterator<String> it = changes.keys(); it.hasNext(); ) {
                String code = it.next();
                JSONObject chosen = choice.getJSONObject(code);
                int amount = changes.getInt(code);
                chosen.put("selected", amount > 0);
                if (amount > 1) {
                    chosen.put("amount", amount);
                }
            }
        }
        planCount++;
        JSONObject profile = null;
        JSONArray profiles = data.getJSONArray("profiles");
        for (int i = profiles.length() - 1; i >= 0; i--) {
            if (score <= profiles.getJSONObject(i).getInt("maxScore")) {
                profile = profiles.getJSONObject(i);
            }
        }
        JSONObject plan = newPlan(car, choice, data.getJSONObject("vehicleItem").getInt("selected") == 1, 4);
        return price(plan, null, car).put("userType", profile.get("userType")).put("userDesc", profile.get("userDesc"))
                .put("riskTips", profile.get("riskTips"));
    }

    /** The vehicle's latest plan (the defaults when it has none), priced by the given insurer when planType is 4. */
    private JSONObject planInfo(JSONObject body) throws JSONException {
        JSONObject car = quotableCar(body);
        int planType = body.optInt("planType", 4);
        JSONObject plan = plans.get(latestPlans.get(car.getLong("uid") + "|" + car.getLong("vehicleId")));
        if (plan == null) {
            plan = newPlan(car, defaults(), data.getJSONObject("vehicleItem").getInt("selected") == 1, planType);
        }
        String code = body.optString("companyCode");
        JSONObject insurer = planType == 4 && !code.isEmpty() ? insurer(code) : null;
        return price(plan, insurer, car).put("planType", planType);
    }

    /** The insurers that quote the requested choice, cheapest first, under a new seqNo. */
    private JSONObject compare(JSONObject body) throws JSONException {
        JSONObject car = quotableCar(body);
        JSONObject plan = newPlan(car, requestedChoice(body), vehicleChosen(body), body.optInt("planType", 4));
        List<JSONObject> companies = new ArrayList<JSONObject>();
        JSONArray insurers = data.getJSONArray("insurers");
        for (int i = 0; i < insurers.length(); i++) {
            JSONObject insurer = insurers.getJSONObject(i);
            double total = price(plan, insurer, car).getDouble("totalPrice");
            if (total > 0) {
                companies.add(new JSONObject().put("companyCode", insurer.get("code"))
                        .put("companyName", insurer.get("name")).put("totalPrice", total));
            }
        }
        if (companies.isEmpty()) {
            throw new StubServer.Refusal(NOTHING_TO_PRICE, "未选择可报价的险种");
        }
        companies.sort((a, b) -> Double.compare(a.optDouble("totalPrice"), b.optDouble("totalPrice")));
        return new JSONObject().put("seqNo", plan.get("seqNo")).put("companies", new JSONArray(companies));
    }

    /** One insurer's quote of a plan; refresh 1 brings the owner's ID number, which must be valid. */
    private JSONObject company(JSONObject body) throws JSONException {
        JSONObject car = quotableCar(body);
        JSONObject plan = plan(body, car);
        JSONObject insurer = insurer(body.optString("companyCode"));
        if (body.optInt("refresh") == 1) {
            String cardNo = body.optString("cardNo");
            if (!validIdNo(cardNo)) {
                throw new StubServer.Refusal(BAD_REQUEST, "证件号码无效");
            }
            car.put("cardNo", cardNo);
        }
        return quote(plan, insurer, car);
    }

    /** One insurer's quote of a changed choice, under a new seqNo. */
    private JSONObject adjust(JSONObject body) throws JSONException {
        JSONObject car = quotableCar(body);
        JSONObject insurer = insurer(body.optString("companyCode"));
        return quote(newPlan(car, requestedChoice(body), vehicleChosen(body), body.optInt("planType", 4)), insurer, car);
    }

    // ---- marks ----

    private JSONObject addMark(JSONObject body) throws JSONException {
        JSONObject car = quotableCar(body);
        JSONObject insurer = insurer(body.optString("companyCode"));
        JSONObject quote = quote(plan(body, car), insurer, car);
        JSONObject mark = new JSONObject().put("markId", ++server.nextId).put("uid", car.get("uid"))
                .put("vehicleId", car.get("vehicleId")).put("markTime", System.currentTimeMillis())
                .put("totalPrice", quote.get("totalPrice")).put("licenseNo", car.optString("licenseNo"))
                .put("seqNo", quote.get("seqNo")).put("companyCode", insurer.get("code"))
                .put("companyName", insurer.get("name"));
        marks.put(mark.getLong("markId"), mark);
        return new JSONObject().put("markId", mark.get("markId")).put("markTime", mark.get("markTime"));
    }

    private JSONObject markList(JSONObject body) throws JSONException {
        List<JSONObject> list = ownedBy(marks, server.user(body).getLong("uid"));
        list.sort((a, b) -> Long.compare(b.optLong("markTime"), a.optLong("markTime")));
        JSONArray array = new JSONArray();
        for (JSONObject mark : list) {
            array.put(copy(mark));
        }
        return new JSONObject().put("marklist", array);
    }

    private JSONObject mark(JSONObject body) {
        return owned(marks, body.optLong("markId"), server.user(body).optLong("uid"), NOT_FOUND, "收藏的报价");
    }

    /** The mark's quote again (same plan, same insurer). */
    private JSONObject markDetail(JSONObject body) throws JSONException {
        JSONObject mark = mark(body);
        JSONObject car = server.vehicle(mark.getLong("vehicleId"));
        if (car == null) {
            throw new StubServer.Refusal(UNKNOWN_VEHICLE, "车辆已删除");
        }
        return quote(plans.get(mark.getString("seqNo")), insurer(mark.getString("companyCode")), car);
    }

    private JSONObject deleteMark(JSONObject body) {
        marks.remove(mark(body).optLong("markId"));
        return new JSONObject();
    }

    // ---- orders ----

    /** The plan and insurer of an order to be, checked: quotable, and not ordered already (4000). */
    private JSONObject orderQuote(JSONObject body, JSONObject car) throws JSONException {
        JSONObject plan = plan(body, car);
        JSONObject insurer = insurer(body.optString("companyCode"));
        for (JSONObject order : orders.values()) {
            if (order.getString("seqNo").equals(plan.getString("seqNo"))
                    && order.getString("companyCode").equals(insurer.getString("code"))
                    && order.getInt("orderStatus") != REFUSED) {
                throw new StubServer.Refusal(ALREADY_ORDERED, "该报价已提交订单");
            }
        }
        return quote(plan, insurer, car);
    }

    private JSONObject checkOrder(JSONObject body) throws JSONException {
        orderQuote(body, quotableCar(body));
        return new JSONObject().put("msg", "可以提交核保");
    }

    private JSONObject partnerOrder(JSONObject body) throws JSONException {
        JSONObject car = quotableCar(body);
        JSONObject quote = orderQuote(body, car);
        for (String key : new String[] {"name", "cardNo", "insuredIndividual", "insuredCardNo", "insuredPhone",
                "receiptName", "receiptPhone", "address"}) {
            text(body, key);
        }
        JSONObject insurer = insurer(quote.getString("companyCode"));
        JSONArray insurance = new JSONArray();
        for (String group : new String[] {"primary", "additional"}) {
            JSONArray items = quote.getJSONArray(group);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.getInt("selected") == 1) {
                    insurance.put(new JSONObject().put("insuranceCode", item.get("insuranceCode"))
                            .put("insuranceName", item.get("insuranceName")).put("amount", item.get("amount"))
                            .put("price", item.get("price")).put("exempt", item.get("exempt")));
                }
            }
        }
        JSONObject vehicle = quote.getJSONObject("vehicle");
        if (vehicle.getInt("selected") == 1) {
            insurance.put(new JSONObject().put("insuranceCode", vehicle.get("insuranceCode"))
                    .put("insuranceName", vehicle.get("insuranceName")).put("amount", 0)
                    .put("price", vehicle.get("price")).put("exempt", 0));
        }
        JSONObject exempt = quote.getJSONObject("exemptPrice");
        long now = System.currentTimeMillis();
        JSONObject order = new JSONObject().put("orderId", ++server.nextId).put("uid", car.get("uid"))
                .put("orderStatus", NEW).put("orderTime", now).put("timestamp", now).put("tradeNo", "")
                .put("commerceReceipt", "").put("vehicleReceipt", "").put("price", quote.get("totalPrice"))
                .put("commercialPrice", quote.get("commercialPrice"))
                .put("exemptPrice", round(exempt.getDouble("primary") + exempt.getDouble("additional")))
                .put("receipt", new JSONObject().put("individual", body.get("name")).put("cardNo", body.get("cardNo"))
                        .put("insuredIndividual", body.get("insuredIndividual"))
                        .put("insuredCardNo", body.get("insuredCardNo")).put("phone", body.get("insuredPhone")))
                .put("address", new JSONObject().put("name", body.get("receiptName")).put("phone", body.get("receiptPhone"))
                        .put("region", "").put("address", body.get("address")))
                .put("regionCode", body.optString("regionCode")).put("vehicleId", car.get("vehicleId"))
                .put("licenseNo", car.optString("licenseNo")).put("region", car.optString("region"))
                .put("seqNo", quote.get("seqNo")).put("companyCode", insurer.get("code"))
                .put("payWay", insurer.get("payWay")).put("payUrl", "")
                .put("needVerifyCode", insurer.getInt("needVerifyCode")).put("policyUrl", "").put("claimUrl", "")
                .put("supplement", "").put("insurance", insurance)
                .put("idCardFacade", body.optString("idCardFacade")).put("idCardBack", body.optString("idCardBack"));
        StubServer.copyFields(quote, order, "ciStartDate", "ciEndDate", "tciStartDate", "tciEndDate");
        car.put("cardNo", body.get("cardNo"));
        orders.put(order.getLong("orderId"), order);
        return new JSONObject().put("orderId", order.get("orderId")).put("needVerifyCode", order.get("needVerifyCode"))
                .put("msg", "订单已提交");
    }

    /** The body's orderId, an order of the body's (or the logged-in) uid. */
    private JSONObject order(JSONObject body) {
        return owned(orders, body.optLong("orderId"), server.user(body).optLong("uid"), NOT_FOUND, "订单");
    }

    private static void expect(JSONObject order, int status) throws JSONException {
        if (order.getInt("orderStatus") != status) {
            throw new StubServer.Refusal(WRONG_STATE, "订单状态不允许此操作");
        }
    }

    /** The insurer's verification code for a new order, "sent" to the given phone. */
    private JSONObject sendOrderCode(JSONObject body) throws JSONException {
        JSONObject order = order(body);
        expect(order, NEW);
        orderCodes.put(order.getLong("orderId"), server.sendCode(text(body, "phone")));
        return new JSONObject();
    }

    /**
     * The insurer's underwriting: the code when the insurer wants one (1003 when wrong), then the
     * owner's and the insured's ID numbers; refused (order 4) when one is invalid, else the order
     * waits for payment (2) under a trade number.
     */
    private JSONObject underwriting(JSONObject body) throws JSONException {
        JSONObject order = order(body);
        if (!order.getString("seqNo").equals(body.optString("seqNo"))
                || !order.getString("companyCode").equals(body.optString("companyCode"))) {
            throw new StubServer.Refusal(BAD_REQUEST, "报价与订单不符");
        }
        expect(order, NEW);
        if (order.getInt("needVerifyCode") == 1
                && !body.optString("verifyCode").equals(orderCodes.get(order.getLong("orderId")))) {
            throw new StubServer.Refusal(WRONG_CODE, "验证码错误");
        }
        JSONObject receipt = order.getJSONObject("receipt");
        order.put("timestamp", System.currentTimeMillis());
        if (!validIdNo(receipt.getString("cardNo")) || !validIdNo(receipt.getString("insuredCardNo"))) {
            order.put("orderStatus", REFUSED);
            throw new StubServer.Refusal(UNDERWRITING_REFUSED, "核保未通过：证件号码无效");
        }
        if (!adult(receipt.getString("insuredCardNo"))) {
            order.put("orderStatus", REFUSED);
            throw new StubServer.Refusal(UNDERWRITING_REFUSED, "核保未通过：被保险人未满18周岁");
        }
        order.put("orderStatus", WAITING_PAY).put("tradeNo", "T" + order.getLong("orderId"));
        return new JSONObject().put("orderId", order.get("orderId")).put("tradeNo", order.get("tradeNo"))
                .put("payForward", order.get("payUrl"));
    }

    /** Whether the order exists and its policy was issued. */
    boolean issued(long orderId) {
        JSONObject order = orders.get(orderId);
        return order != null && order.optInt("orderStatus") == ISSUED;
    }

    /** Whether the holder of the ID number, by the birth date in it, is 18 or older today. */
    private static boolean adult(String idNo) {
        String birth = idNo.length() == 15 ? "19" + idNo.substring(6, 12) : idNo.substring(6, 14);
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        return birth.compareTo(String.format("%tY%<tm%<td", adult)) <= 0;
    }

    /**
     * A prepay id for an underwritten order on platform 1-3 (WeiXin, Alipay, BB). A prepay id is
     * no payment: the order stays waiting for payment until the pay channel's notice ({@link #pay}).
     */
    private JSONObject prepay(JSONObject body) throws JSONException {
        JSONObject order = order(body);
        int platform = body.optInt("platform");
        if (platform < 1 || platform > 3) {
            throw new StubServer.Refusal(BAD_REQUEST, "支付方式不存在");
        }
        expect(order, WAITING_PAY);
        return new JSONObject().put("prepayId", "P" + order.getLong("orderId") + "-" + platform);
    }

    /**
     * The pay channel's notice that an order waiting for payment was paid: the insurer issues the
     * policy (5) or first asks for its supplement (7).
     */
    void pay(long orderId) throws JSONException {
        JSONObject order = orders.get(orderId);
        expect(order, WAITING_PAY);
        order.put("payTime", System.currentTimeMillis());
        String supplement = insurer(order.getString("companyCode")).getString("supplement");
        if (supplement.isEmpty()) {
            issue(order);
        } else {
            order.put("orderStatus", SUPPLEMENT).put("supplement", supplement).put("timestamp", System.currentTimeMillis());
        }
    }

    private JSONObject uploadSupplement(JSONObject body) throws JSONException {
        JSONObject order = order(body);
        JSONArray list = body.optJSONArray("list");
        if (list == null || list.length() == 0) {
            throw new StubServer.Refusal(BAD_REQUEST, "请上传补充资料");
        }
        expect(order, SUPPLEMENT);
        order.put("supplementImages", list);
        issue(order);
        return new JSONObject();
    }

    /** Issues the policy: receipt numbers, the car's new cover dates, the agent's commission. */
    private void issue(JSONObject order) throws JSONException {
        long now = System.currentTimeMillis();
        long id = order.getLong("orderId");
        double commercial = order.getDouble("commercialPrice");
        boolean compulsory = order.getDouble("price") > commercial;
        order.put("orderStatus", ISSUED).put("timestamp", now)
                .put("policyUrl", "http://" + server.host + "/policy/" + id + ".html")
                .put("claimUrl", "http://" + server.host + "/claim/" + id + ".html")
                .put("commerceReceipt", commercial > 0 ? "C" + id : "").put("vehicleReceipt", compulsory ? "V" + id : "");
        JSONObject car = server.vehicle(order.getLong("vehicleId"));
        if (car != null) {
            if (commercial > 0) {
                StubServer.copyFields(order, car, "ciStartDate", "ciEndDate");
            }
            if (compulsory) {
                StubServer.copyFields(order, car, "tciStartDate", "tciEndDate");
            }
        }
        double rate = insurer(order.getString("companyCode")).getDouble("commissionRate");
        JSONObject record = new JSONObject().put("id", ++server.nextId).put("uid", order.get("uid")).put("date", now)
                .put("orderPrice", order.get("price")).put("commissionPrice", round(commercial * rate))
                .put("licenseNo", order.get("licenseNo"));
        commissions.put(record.getLong("id"), record);
    }

    private JSONObject orderList(JSONObject body) throws JSONException {
        List<JSONObject> list = ownedBy(orders, server.user(body).getLong("uid"));
        list.sort((a, b) -> Long.compare(b.optLong("orderTime"), a.optLong("orderTime")));
        JSONArray array = new JSONArray();
        for (JSONObject order : list) {
            array.put(copy(order));
        }
        return new JSONObject().put("orders", array);
    }

    private JSONObject orderDetail(JSONObject body) throws JSONException {
        return copy(order(body));
    }

    // ---- commissions ----

    private static long monthStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Per month, newest first: total commission, tax (commissionTaxRate of it) and what is paid out. */
    private JSONObject commissionSummary(JSONObject body) throws JSONException {
        long uid = server.user(body).getLong("uid");
        Map<Long, Double> months = new LinkedHashMap<Long, Double>();
        for (JSONObject record : ownedBy(commissions, uid)) {
            long month = monthStart(record.getLong("date"));
            Double sum = months.get(month);
            months.put(month, (sum == null ? 0 : sum) + record.getDouble("commissionPrice"));
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Map.Entry<Long, Double> month : months.entrySet()) {
            double total = round(month.getValue());
            double tax = round(total * data.getDouble("commissionTaxRate"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(month.getKey());
            list.add(new JSONObject().put("uid", uid)
                    .put("id", calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1)
                    .put("date", month.getKey()).put("total", total).put("tax", tax).put("pay", round(total - tax)));
        }
        list.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
        return new JSONObject().put("list", new JSONArray(list));
    }

    /** The records of the month that date falls in, newest first. */
    private JSONObject commissionDetail(JSONObject body) throws JSONException {
        long month = monthStart(body.optLong("date"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject record : ownedBy(commissions, server.user(body).getLong("uid"))) {
            if (monthStart(record.getLong("date")) == month) {
                list.add(copy(record));
            }
        }
        list.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
        return new JSONObject().put("list", new JSONArray(list));
    }
}
