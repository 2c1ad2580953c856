/*
 * Holds the server endpoint addresses as static strings, each built once by appending a relative
 * path ending in .json to AppConfig.baseUrl when the class is first initialized. ApiRequests reads
 * these fields to choose where each request is posted. The strings are computed when the class
 * loads, so changing AppConfig.baseUrl afterwards does not change them. The fields are not final,
 * so they can still be reassigned.
 */
package com.sydalia.agent.core.data;

import com.sydalia.common.AppConfig;

/**
 * The paths have no leading slash, so baseUrl must end with one; for example, a baseUrl ending in
 * "api/" gives "api/banner/list.json".
 */
public class ApiPaths {

    public static String bannerList = AppConfig.baseUrl + "banner/list.json";

    public static String promotionList = AppConfig.baseUrl + "promotion/list.json";

    public static String login = AppConfig.baseUrl + "user/login.json";

    public static String logout = AppConfig.baseUrl + "user/logout.json";

    public static String verifyCode = AppConfig.baseUrl + "user/getVerifyCode.json";

    public static String signup = AppConfig.baseUrl + "user/signup.json";

    public static String updateInfo = AppConfig.baseUrl + "user/updateInfo.json";

    public static String commissionSummary = AppConfig.baseUrl + "commission/summary.json";

    public static String commissionDetail = AppConfig.baseUrl + "commission/detail.json";

    public static String updateLicense = AppConfig.baseUrl + "user/updateLicense.json";

    public static String userInfo = AppConfig.baseUrl + "user/getInfo.json";

    // image upload
    public static String imageUpload = AppConfig.baseUrl + "image/upload.json";

    public static String vehicleList = AppConfig.baseUrl + "vehicle/list.json";

    public static String addVehicle = AppConfig.baseUrl + "vehicle/addVehicle.json";

    public static String addVehicleDetail = AppConfig.baseUrl + "vehicle/addDetail.json";

    public static String updateVehicle = AppConfig.baseUrl + "vehicle/update.json";

    public static String updateVehicleRegion = AppConfig.baseUrl + "vehicle/updateRegion.json";

    public static String vehicleModels = AppConfig.baseUrl + "vehicle/getModels.json";

    public static String deleteVehicle = AppConfig.baseUrl + "vehicle/delete.json";

    public static String uploadVehicleLicense = AppConfig.baseUrl + "vehicle/uploadLicense.json";

    public static String queryInsuranceTime = AppConfig.baseUrl + "vehicle/queryInsuranceTime.json";

    public static String updateInsuranceTime = AppConfig.baseUrl + "vehicle/updateInsuranceTime.json";

    /**
     * customizePlan receives the answers from submitAnswers, sent as one object per question group
     * that has a selected option.
     */
    public static String customizeQaList = AppConfig.baseUrl + "customize/qalist.json";

    public static String customizePlan = AppConfig.baseUrl + "customize/plan.json";

    public static String insuranceInfo = AppConfig.baseUrl + "insurance/info.json";

    public static String pricePlanInfo = AppConfig.baseUrl + "price/planInfo.json";

    /**
     * priceCompare, priceCompany and priceAdjust are posted by comparePrice, by queryCompany or
     * queryCompanyWithCards, and by adjustPrice, all with 25000 for both timeouts.
     */
    public static String priceCompare = AppConfig.baseUrl + "price/compare.json";

    public static String priceCompany = AppConfig.baseUrl + "price/company.json";

    public static String priceAdjust = AppConfig.baseUrl + "price/adjust.json";

    /**
     * insuranceVerifyCode is posted with the holder's name, phone, card number, region, company
     * code and order id.
     */
    public static String insuranceVerifyCode = AppConfig.baseUrl + "insurance/getVerifyCode.json";

    /**
     * insuranceOrderCheck replies are read by MessageParser into a BaseResponse that carries the
     * msg text.
     */
    public static String insuranceOrderCheck = AppConfig.baseUrl + "insurance/orderCheck.json";

    public static String underwriting = AppConfig.baseUrl + "insurance/underwriting.json";

    /**
     * partnerOrder uses 30000 for both timeouts, the highest value set by any method in
     * ApiRequests.
     */
    public static String partnerOrder = AppConfig.baseUrl + "insurance/partnerOrder.json";

    public static String insuranceOrderList = AppConfig.baseUrl + "insurance/orderList.json";

    public static String insuranceOrderDetail = AppConfig.baseUrl + "insurance/orderDetail.json";

    /**
     * uploadSupplement is sent an order id and a list of strings, which goes out as a JSON array.
     */
    public static String uploadSupplement = AppConfig.baseUrl + "insurance/uploadSupplement.json";

    public static String getSupplement = AppConfig.baseUrl + "insurance/getSupplement.json";

    public static String markList = AppConfig.baseUrl + "mark/list.json";

    public static String markAdd = AppConfig.baseUrl + "mark/add.json";

    public static String markDelete = AppConfig.baseUrl + "mark/delete.json";

    public static String markDetail = AppConfig.baseUrl + "mark/detail.json";

    public static String innovationList = AppConfig.baseUrl + "innovation/list.json";

    public static String innovationCreateOrder = AppConfig.baseUrl + "innovation/createOrder.json";

    /**
     * prepay always posts type 1 with the platform and order id, and its reply yields the
     * prepayId.
     */
    public static String prepay = AppConfig.baseUrl + "order/prepay.json";

    public static String queryPayStatus = AppConfig.baseUrl + "order/queryPayStatus.json";

    public static String newsCategory = AppConfig.baseUrl + "news/category.json";

    public static String newsList = AppConfig.baseUrl + "news/list.json";

    public static String orderList = AppConfig.baseUrl + "order/list.json";

    public static String orderDetail = AppConfig.baseUrl + "order/detail.json";

    public static String orderAward = AppConfig.baseUrl + "order/award.json";

    public static String awardCode = AppConfig.baseUrl + "user/getAwardCode.json";

    public static String orderDonate = AppConfig.baseUrl + "order/donate.json";

    public static String addressAdd = AppConfig.baseUrl + "address/add.json";

    public static String addressUpdate = AppConfig.baseUrl + "address/update.json";

    public static String addressDelete = AppConfig.baseUrl + "address/delete.json";

    public static String addressList = AppConfig.baseUrl + "address/list.json";

    public static String pushBind = AppConfig.baseUrl + "user/pushBind.json";

}
