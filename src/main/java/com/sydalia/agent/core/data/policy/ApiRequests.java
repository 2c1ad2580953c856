/*
 * Builds and sends the policy, quote, order and payment requests. Each public method creates an
 * ApiRequest for one ApiPaths entry, with a parser chosen for that reply. It fills the JSON body
 * from buildBody() with its arguments, sets the body back, and hands the request to the shared
 * HttpClient instance, returning the RequestHandle. The parsed result reaches the caller through
 * the ApiCallback. The quote calls share putInsuranceItems to write a Policy's primary, additional
 * and vehicle coverage. No state is kept between calls; every method makes a fresh request and
 * parser.
 */
package com.sydalia.agent.core.data.policy;

import com.android.util.http.HttpClient;
import com.android.util.net.callback.ApiCallback;
import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.core.data.ApiPaths;
import com.sydalia.agent.core.data.base.ApiRequest;
import com.sydalia.agent.core.data.base.ResponseParser;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.OptionEntry;
import com.sydalia.agent.core.data.model.OptionGroup;
import com.sydalia.agent.core.data.parser.CompanyListParser;
import com.sydalia.agent.core.data.parser.DetailParser;
import com.sydalia.agent.core.data.parser.OrderParser;
import com.sydalia.agent.core.data.parser.QuoteParser;
import com.sydalia.agent.core.data.parser.RiskUserParser;
import com.sydalia.agent.core.ui.insurance.form.PartnerOrderForm;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static request builders. If filling a body fails with a caught exception, the error
 * is printed and the request is still sent with the fields put so far.
 */
public final class ApiRequests {

    /**
     * 预支付
     * order/prepay.json
     *
     * @param platform 支付平台
     * @param orderId  订单ID
     */
    public static RequestHandle prepay(final int platform, final long orderId, final ApiCallback callback) {
        // PrepayParser returns a Remark whose remark field holds the prepayId when the reply is a
        // success.
        ApiRequest request = new ApiRequest(ApiPaths.prepay,
                callback, new PrepayParser());
        final JSONObject body = request.buildBody();
        try {
            body.put("platform", platform);
            body.put("orderId", orderId);
            body.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setBody(body);
        return HttpClient.getInstance().execute(request);
    }

    /**
     * 查询某个公司
     * price/company.json
     *
     * @param uid         用户id
     * @param vehicleId   车辆id
     * @param seqNo       报价流水号
     * @param companyCode 公司代码
     */
    public static RequestHandle queryCompany(final long uid, final long vehicleId,
            final String seqNo, final String companyCode, final ApiCallback callback) {
        ApiRequest request = new ApiRequest(ApiPaths.priceCompany,
                callback, new QuoteParser());
        // The quote calls set 25000 for both timeouts, above the 15000 of submitAnswers and below
        // the 30000 of submitPartnerOrder.
        request.setReadTimeout(25000);
        request.setConnectTimeout(25000);

        final JSONObject body = request.buildBody();
        try {
            body.put("uid", uid);
            body.put("vehicleId", vehicleId);
            body.put("seqNo", seqNo);
            body.put("companyCode", companyCode);
            // This first query sends empty card numbers and refresh 0. queryCompanyWithCards posts
            // to the same path with the caller's card numbers and refresh 1.
            body.put("cardNo", "");
            body.put("insuredCardNo", "");
            body.put("refresh", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setBody(body);
        return HttpClient.getInstance().execute(request);
    }

    /**
     * 带证件号重新查询某个公司
     * price/company.json
     */
    public static RequestHandle queryCompanyWithCards(final long uid, final long vehicleId,
            final String seqNo, final String companyCode,
            final String cardNo, final String insuredCardNo, final ApiCallback callback) {
        ApiRequest request = new ApiRequest(ApiPaths.priceCompany,
                callback, new QuoteParser());
        request.setReadTimeout(25000);
        request.setConnectTimeout(25000);
        final JSONObject body = request.buildBody();
        try {
            body.put("uid", uid);
            body.put("vehicleId", vehicleId);
            body.put("seqNo", seqNo);
            body.put("companyCode", companyCode);
            body.put("cardNo", cardNo);
            body.put("insuredCardNo", insuredCardNo);
            body.put("refresh", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setBody(body);
        return HttpClient.getInstance().execute(request);
    }

    /**
     * customize/plan.json
     */
    public static RequestHandle submitAnswers(final long uid, final long vehicleId,
            final List<OptionGroup> answers, final ApiCallback callback) {
        RiskUserParser parser = new RiskUserParser();
        ApiRequest request = new ApiRequest(ApiPaths.customizePlan,
                callback, parser);
        request.setReadTimeout(15000);
        request.setConnectTimeout(15000);
        final JSONObject body = request.buildBody();
        try {
            body.put("uid", uid);
            body.put("vehicleId", vehicleId);

            // Each answer object is stored at its group's own index, so array positions follow the
            // positions in the answers list.
            JSONArray array = new JSONArray();

            final int groupCount = answers.size();
            for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                JSONObject answer = new JSONObject();
                final OptionGroup group = answers.get(groupIndex);
                // Every selected entry in a group overwrites the same answer object, so the last
                // selected entry wins; for example, entries A (selected), B and C (selected) send
                // option C.
                for (OptionEntry entry : group.items) {
                    if (entry.selected) {
                        answer.put("qid", group.code);
                        answer.put("option", entry.name);
                        // A group with no selected entry stores nothing. org.json pads any skipped
                        // index with null when a later group is stored, so with groups 0 and 2
                        // selected the array is [answer0, null, answer2].
                        array.put(groupIndex, answer);
                    }
                }
            }
            body.put("answers", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setBody(body);

        return HttpClient.getInstance().execute(request);
    }

    /**
     * insurance/orderList.json
     */
    public static RequestHandle getOrderList(final long uid, final ApiCallback callback) {
        // OrderParser is constructed with the same uid that is sent in the body.
        ApiRequest request = new ApiRequest(ApiPaths.insuranceOrderList,
                callback, new OrderParser(uid));
        final JSONObject body = request.buildBody();
        try {
            body.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setBody(body);

        return HttpClient.getInstance().execute(request);
    }

    /**
     * insurance/orderDetail.json
     */
    public static RequestHandle getInsuranceOrderDetail(final long uid, final long orderId,
            final ApiCallback callback) {
        // OrderQueryParser puts the single order from the detail reply into an OrderData's orders
        // list, and only when the reply is a success.
        ApiRequest request = new ApiRequest(ApiPaths.insuranceOrderDetail,
                callback, new OrderQueryParser(uid));
        final JSONObject body = request.buildBody();
        try {
            body.put("uid", uid);
            body.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setBody(body);

        return HttpClient.getInstance().execute(request);
    }

    /**
     * 修改报价（刷新）
     * price/adjust.json
     */
    public static RequestHandle adjustPrice(final CoverageItem coverage, final ApiCallback listener) {
        // adjustPrice and comparePrice both fill the body through putInsuranceItems. adjustPrice
        // passes its CoverageItem there as a Policy and also adds the companyCode of its
        // mainProduct.
        QuoteParser parser = new QuoteParser();
        ApiRequest request = new ApiRequest(ApiPaths.priceAdjust, listener, parser);
        request.setReadTimeout(25000);
        request.setConnectTimeout(25000);

        final JSONObject body = request.buildBody();
        try {
            // Only JSONException is caught here, so a null mainProduct throws out of adjustPrice
            // before any request is sent.
            body.put("companyCode", coverage.mainProduct.companyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putInsuranceItems(body, coverage);
        request.setBody(body);

        return HttpClient.getInstance().execute(request);
    }

    /**
     * 查询公司列表
     * price/compare.json
     */
    public static RequestHandle comparePrice(final Policy policy, final ApiCallback listener) {
        // CompanyListParser is built with the policy's uid and vehicleId, the same values that
        // putInsuranceItems writes into the body.
        CompanyListParser parser = new CompanyListParser(policy.uid, policy.vehicleId);
        ApiRequest request = new ApiRequest(ApiPaths.priceCompare, listener, parser);
        request.setReadTimeout(25000);
        request.setConnectTimeout(25000);

        final JSONObject body = request.buildBody();
        // Unlike adjustPrice, no companyCode is sent; the body holds only the policy fields.
        putInsuranceItems(body, policy);
        request.setBody(body);

        return HttpClient.getInstance().execute(request);
    }

    /**
     * 发起合作方订单操作
     * insurance/partnerOrder.json
     */
    public static RequestHandle submitPartnerOrder(final PartnerOrderForm form, final ApiCallback callback) {
        // VerifyCodeParser reads orderId, msg, and whether needVerifyCode equals 1, from the reply
        // into an OrderData.
        VerifyCodeParser parser = new VerifyCodeParser();
        ApiRequest request = new ApiRequest(ApiPaths.partnerOrder, callback, parser);
        request.setReadTimeout(30000);
        request.setConnectTimeout(30000);

        final JSONObject body = request.buildBody();
        try {
            body.put("uid", form.uid);
            body.put("vehicleId", form.vehicleId);
            body.put("seqNo", form.seqNo);
            body.put("companyCode", form.companyCode);

            body.put("name", form.name);
            body.put("cardNo", form.cardNo);

            body.put("insuredIndividual", form.insuredIndividual);
            body.put("insuredCardNo", form.insuredCardNo);
            body.put("insuredPhone", form.insuredPhone);

            body.put("idCardFacade", form.idCardFacade);
            body.put("idCardBack", form.idCardBack);

            // A null receiptAddress raises a NullPointerException that the broad catch prints, so
            // the request goes out without the receipt and address fields.
            body.put("receiptName", form.receiptAddress.name);
            body.put("receiptPhone", form.receiptAddress.phone);
            // region and detail are joined with no separator; for example, region "R" and detail
            // "D1" become "RD1", and a null part becomes the text "null".
            body.put("address", form.receiptAddress.region + form.receiptAddress.detail);
            body.put("regionCode", form.receiptAddress.code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setBody(body);

        return HttpClient.getInstance().execute(request);
    }

    /**
     * insurance/getVerifyCode.json
     */
    public static RequestHandle getInsuranceVerifyCode(final String name, final String phone,
            final String cardNo, final String region,
            final String companyCode, final long orderId,
            final ApiCallback callback) {
        // Uses the base ResponseParser, so no reply fields are read beyond what that parser
        // provides.
        ApiRequest request = new ApiRequest(ApiPaths.insuranceVerifyCode,
                callback, new ResponseParser());
        final JSONObject body = request.buildBody();
        try {
            body.put("phone", phone);
            body.put("name", name);
            body.put("cardNo", cardNo);
            body.put("region", region);
            body.put("companyCode", companyCode);
            body.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setBody(body);
        return HttpClient.getInstance().execute(request);
    }

    /**
     * price/planInfo.json，planType 为 4 时带上公司代码
     */
    public static RequestHandle queryPlanInfo(final long uid, final long vehicleId,
            final int planType, final String companyCode,
            final ApiCallback callback) {
        ApiRequest request = new ApiRequest(ApiPaths.pricePlanInfo, callback, new DetailParser());
        final JSONObject body = request.buildBody();
        try {
            body.put("uid", uid);
            body.put("vehicleId", vehicleId);
            body.put("planType", planType);
            // Only plan type 4 carries companyCode. For example, planType 2 sends uid, vehicleId
            // and planType alone, and the companyCode argument is ignored.
            if (planType == 4) {
                body.put("companyCode", companyCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setBody(body);

        return HttpClient.getInstance().execute(request);
    }

    /**
     * Writes the shared quote fields onto root: uid, vehicleId, seqNo, a planId that is always
     * empty, and planType, followed by the primary, additional and vehicle coverage. A
     * JSONException stops filling at that point and is only printed, so root may be left partly
     * filled.
     */
    private static void putInsuranceItems(final JSONObject root, final Policy policy) {
        try {
            root.put("uid", policy.uid);
            root.put("vehicleId", policy.vehicleId);
            root.put("seqNo", policy.seqNo);
            root.put("planId", "");
            root.put("planType", policy.planType);

            // Set while the primary items are written; it decides whether any secondary items are
            // read at all.
            boolean hasDamageLiability = false;
            JSONArray primaryArray = new JSONArray();
            int count = policy.primaryItems.size();
            for (int i = 0; i < count; i++) {
                final InsuranceItem item = policy.primaryItems.get(i);
                if (item.isDamage()) {
                    hasDamageLiability = true;
                }
                JSONObject element = new JSONObject();
                element.put("insuranceCode", item.code);
                // Unselected items are still sent, with selected 0 and both amount and exempt
                // forced to 0, so every primary item appears in the array.
                element.put("selected", item.selected ? 1 : 0);
                element.put("amount", item.selected ? item.selectedId() : 0);
                element.put("exempt", item.selected ? item.exemptFlag() : 0);
                primaryArray.put(element);
            }
            root.put("primary", primaryArray);

            // 附加险只在主险中有 isDamage() 项时提交
            JSONArray additionalArray = new JSONArray();
            // The additional key is always put below. When no primary item reports isDamage(), its
            // array is empty, whatever the secondary items' selected state.
            if (hasDamageLiability) {
                count = policy.secondaryItems.size();
                for (int i = 0; i < count; i++) {
                    final InsuranceItem item = policy.secondaryItems.get(i);
                    final JSONObject element = new JSONObject();
                    element.put("insuranceCode", item.code);
                    element.put("selected", item.selected ? 1 : 0);
                    element.put("amount", item.selected ? item.selectedId() : 0);
                    element.put("exempt", item.selected ? item.exemptFlag() : 0);
                    additionalArray.put(element);
                }
            }
            root.put("additional", additionalArray);

            JSONObject vehicleItem = new JSONObject();
            vehicleItem.put("insuranceCode", policy.vehicleItem.code);
            // The vehicle entry carries only its code and selectableFlag(), with no amount or
            // exempt.
            vehicleItem.put("selected", policy.vehicleItem.selectableFlag());
            root.put("vehicle", vehicleItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检验订单是否可提交核保
     * insurance/orderCheck.json
     *
     * @param uid         用户id
     * @param vehicleId   车辆id
     * @param seqNo       报价流水号
     * @param companyCode 公司代码
     */
    public static RequestHandle checkOrder(final long uid, final long vehicleId,
            final String seqNo, final String companyCode,
            final ApiCallback listener) {
        // MessageParser returns a BaseResponse with the msg text, which is all this check reads
        // from the reply.
        ApiRequest request = new ApiRequest(ApiPaths.insuranceOrderCheck,
                listener, new MessageParser());

        final JSONObject body = request.buildBody();
        try {
            body.put("uid", uid);
            body.put("vehicleId", vehicleId);
            body.put("seqNo", seqNo);
            body.put("companyCode", companyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setBody(body);
        return HttpClient.getInstance().execute(request);
    }

    /**
     * 提交核保
     * insurance/underwriting.json
     *
     * @param orderId     订单ID
     * @param seqNo       报价流水号
     * @param companyCode 公司代码
     * @param verifyCode  验证码
     */
    public static RequestHandle submitUnderwriting(final long orderId,
            final String seqNo,
            final String companyCode, final String verifyCode,
            final ApiCallback listener) {
        // The response yields orderId, tradeNo and payForward, packed into an OrderData.
        ApiRequest request = new ApiRequest(ApiPaths.underwriting,
                listener, new TradeParser());
        request.setReadTimeout(25000);
        request.setConnectTimeout(25000);

        final JSONObject body = request.buildBody();
        try {
            body.put("orderId", orderId);
            body.put("seqNo", seqNo);
            body.put("companyCode", companyCode);
            body.put("verifyCode", verifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setBody(body);
        return HttpClient.getInstance().execute(request);
    }

    /**
     * insurance/uploadSupplement.json
     */
    public static RequestHandle uploadSupplement(final long uid, final long orderId,
            final List<String> list, final ApiCallback callback) {
        ApiRequest request = new ApiRequest(ApiPaths.uploadSupplement,
                callback, new ResponseParser());
        final JSONObject body = request.buildBody();
        try {
            body.put("uid", uid);
            body.put("orderId", orderId);
            // new JSONArray(list) copies the list's strings in their order, so an empty list is
            // sent as [].
            body.put("list", new JSONArray(list));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setBody(body);
        return HttpClient.getInstance().execute(request);
    }
}
