/*
 * Builds Order objects from an order-list response or from a single order JSON object. parse
 * creates OrderData from the response and, when that reports success, runs parseOrder on each
 * entry of the orders array with the uid passed at construction. parseOrder copies the scalar
 * fields, builds a Receipt and an AddressInfo from nested objects, and turns the insurance array
 * into display items plus a summary string naming which kinds of insurance the order holds.
 */
package com.sydalia.agent.core.data.parser;

import android.text.TextUtils;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.InsuranceOption;
import com.sydalia.agent.core.data.model.Order;
import com.sydalia.agent.core.data.model.Receipt;
import com.sydalia.agent.core.data.model2.OrderData;
import com.sydalia.agent.core.data.parse.model.AddressInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderParser extends JsonParser {

    private long uid;

    public OrderParser(long uid) {
        super();
        this.uid = uid;
    }

    @Override
    public Object parse(final JSONObject content) {
        // On failure, orders stay empty.
        OrderData allOrders = new OrderData(content);
        if (allOrders.success) {
            JSONArray orders = content.optJSONArray("orders");
            // 订单不为空，解析
            if (orders != null && orders.length() > 0) {
                // Entries keep their response order. Each must be an object with receipt and
                // address objects inside, because parseOrder reads those directly.
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject orderObj = orders.optJSONObject(i);
                    Order order = parseOrder(uid, orderObj);
                    allOrders.orders.add(order);
                }
            }
        }
        return allOrders;
    }

    /**
     * 解析投保订单详情
     */
    public static Order parseOrder(long uid, JSONObject orderObj) {
        Order order = new Order();
        // The uid given to the parser, not a field of the order.
        order.uid = uid;
        order.orderId = orderObj.optLong("orderId");
        order.tradeNo = orderObj.optString("tradeNo");
        order.orderStatus = orderObj.optInt("orderStatus");
        order.commerceReceipt = orderObj.optString("commerceReceipt");
        order.vehicleReceipt = orderObj.optString("vehicleReceipt");
        order.orderTime = orderObj.optLong("orderTime");
        order.timestamp = orderObj.optLong("timestamp");
        order.payTime = orderObj.optLong("payTime");
        order.ciStartDate = orderObj.optLong("ciStartDate");
        order.ciEndDate = orderObj.optLong("ciEndDate");
        order.tciStartDate = orderObj.optLong("tciStartDate");
        order.tciEndDate = orderObj.optLong("tciEndDate");
        order.price = orderObj.optDouble("price");
        order.exemptPrice = orderObj.optDouble("exemptPrice");
        Receipt receipt = new Receipt();
        // Both this receipt object and the address object below are required, since the reads that
        // follow use them without a null check.
        JSONObject receiptObj = orderObj.optJSONObject("receipt");
        receipt.individual = receiptObj.optString("individual");
        receipt.cardNo = receiptObj.optString("cardNo");
        receipt.insuredIndividual = receiptObj.optString("insuredIndividual");
        receipt.insuredCardNo = receiptObj.optString("insuredCardNo");
        receipt.phone = receiptObj.optString("phone");
        order.receipt = receipt;
        AddressInfo address = new AddressInfo();
        JSONObject addressObj = orderObj.optJSONObject("address");
        address.name = addressObj.optString("name");
        address.phone = addressObj.optString("phone");
        address.region = addressObj.optString("region");
        // The street detail comes from the "address" key, not from a "detail" key.
        address.detail = addressObj.optString("address");
        order.address = address;
        order.vehicleId = orderObj.optLong("vehicleId");
        order.licenseNo = orderObj.optString("licenseNo");
        order.region = orderObj.optString("region");
        order.seqNo = orderObj.optString("seqNo");
        order.companyCode = orderObj.optString("companyCode");
        order.payWay = orderObj.optInt("payWay");
        order.payUrl = orderObj.optString("payUrl");
        // Only the value 1 counts as true; an absent field or any other number gives false.
        order.needVerifyCode = orderObj.optInt("needVerifyCode") == 1;
        order.policyUrl = orderObj.optString("policyUrl");
        order.claimUrl = orderObj.optString("claimUrl");
        order.supplement = orderObj.optString("supplement");

        JSONArray insurances = orderObj.optJSONArray("insurance");

        // Without a non-empty insurance array, items stays empty and insuranceSummary stays null.
        if (insurances != null && insurances.length() > 0) {
            int count = insurances.length();
            boolean isContainsVehicle = false;
            boolean isContainsCommerce = false;

            InsuranceItem vehicleItem = null;

            // 不计免赔的险种名称
            StringBuffer exemptTerm = new StringBuffer();

            for (int i = 0; i < count; i++) {
                JSONObject insuranceObj = insurances.optJSONObject(i);
                InsuranceItem item = new InsuranceItem();
                String insuranceCode = insuranceObj.optString("insuranceCode");
                item.code = insuranceCode;
                item.name = insuranceObj.optString("insuranceName");
                // optInt gives 0 when amount is absent.
                int amount = insuranceObj.optInt("amount");

                // Damage items and amounts of 10 or less get no selectedOption. Example: 500000
                // gives key 500000 with value "(保额50万)", and 8000 gives "(保额8000)". The integer
                // division drops any remainder below ten thousand, so 15000 shows as 1万.
                if (!item.isDamage() && amount > 10) {
                    InsuranceOption option = new InsuranceOption();
                    option.key = amount;
                    if (amount >= 10000) {
                        option.value = "(保额" + (amount / 10000) + "万)";
                    } else {
                        option.value = "(保额" + amount + ")";
                    }
                    item.selectedOption = option;
                }
                item.price = insuranceObj.optDouble("price");
                item.exempt = insuranceObj.optInt("exempt") == 1;


                // The vehicle item is held back instead of added so that it can go last. If
                // several vehicle items arrive, only the last one is kept.
                if (item.isVehicle()) {
                    isContainsVehicle = true;
                    vehicleItem = item;

                } else {
                    isContainsCommerce = true;
                    order.items.add(item);
                }

                // Only exempt non-vehicle items are named, each followed by the separator 、.
                if (item.exempt && !item.isVehicle()) {
                    exemptTerm.append(item.name).append("、");
                }

            }
            // Example: commercial and vehicle items together give "商业险+交强险+车船税", and a vehicle
            // item alone gives "交强险+车船税". The + is added only when summary already holds text.
            String summary = "";
            if (isContainsCommerce) {
                summary += "商业险";
            }

            if (isContainsVehicle) {
                if (!TextUtils.isEmpty(summary)) {
                    summary += "+";
                }
                summary += "交强险+车船税";
            }
            order.insuranceSummary = summary;

            // Adds a synthetic line without a code, priced at the order's exemptPrice, whose
            // option lists the exempt names in brackets with the trailing separator removed.
            // Example: names A and B give "(A、B)".
            if (exemptTerm.length() > 0) {
                InsuranceItem item = new InsuranceItem();
                item.name = "不计免赔";
                InsuranceOption option = new InsuranceOption();
                option.value = "(" + exemptTerm.deleteCharAt(exemptTerm.length() - 1).toString() + ")";
                item.price = order.exemptPrice;
                item.selectedOption = option;

                // 将不计免赔险种添加至最后
                order.items.add(item);
            }

            // 将车船税与交强险添加至listview 底部
            if (vehicleItem != null) {
                // Added after the exempt line, so when present the vehicle item is the last entry.
                order.items.add(vehicleItem);
            }
        }

        return order;
    }

}
