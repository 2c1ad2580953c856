/*
 * Static entry points that pair local record storage with server calls. Local methods keep users,
 * vehicles, addresses and insurance marks in ListUtils tables keyed by uid. The logged-in user is
 * whichever stored UserInfo has loggedIn set, and the chosen vehicle id is kept in PrefStore under
 * that user's uid. Each network method builds an ApiRequest from a path, a callback and a parser,
 * fills the body from buildBody with any call-specific fields, then hands it to the shared
 * HttpClient and returns its RequestHandle. Parsers such as LoginHandler call back into this class
 * to store what the server returns.
 */
package com.sydalia.agent.core.data.parse;

import android.text.TextUtils;

import com.android.util.db.ListUtils;
import com.android.util.http.HttpClient;
import com.android.util.net.callback.ApiCallback;
import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.core.data.ApiPaths;
import com.sydalia.agent.core.data.base.ApiRequest;
import com.sydalia.agent.core.data.base.CacheKeyType;
import com.sydalia.agent.core.data.base.ResponseParser;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.handler.AddressOperation;
import com.sydalia.agent.core.data.handler.AddressResponseParser;
import com.sydalia.agent.core.data.handler.CommissionTotalParser;
import com.sydalia.agent.core.data.handler.MarkListParser;
import com.sydalia.agent.core.data.handler.MarkSaveParser;
import com.sydalia.agent.core.data.handler.CommissionDetailParser;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.handler.VehicleResponseParser;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import com.sydalia.agent.core.data.parse.model.InsuranceMark;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataApi {
  /**
   * Sent as the action value by sendSmsCode; it is public and not final, so whatever it holds at
   * call time is what goes out.
   */
  public static String action = "login";

  /**
   * Posts phone and code to the login path; LoginHandler keeps phoneNo so a successful reply can
   * be turned into the stored current user.
   */
  public static RequestHandle checkVerifyCode(final String phoneNo, final String verifyCode,
      final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.login, callback, new LoginHandler(phoneNo));
    final JSONObject body = request.buildBody();
    try {
      body.put("phoneNo", phoneNo);
      body.put("verifyCode", verifyCode);
    } catch (final JSONException e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Removes the insurance mark rows for uid under the INSURANCE_MARK key and returns ListUtils'
   * result.
   */
  public static boolean clearInsuranceMarks(final long uid) {
    return ListUtils.removeAll(uid, CacheKeyType.INSURANCE_MARK.key);
  }

  /**
   * Replaces the user's whole mark set: old rows are cleared first, and the return value reflects
   * only the insert, not the clear.
   */
  public static boolean saveInsuranceMarks(final long uid, final List<InsuranceMark> marks) {
    clearInsuranceMarks(uid);
    return ListUtils.insertAll(marks);
  }

  public static List<InsuranceMark> getInsuranceMarks(final long uid) {
    return ListUtils.queryByUid(uid, new InsuranceMark());
  }

  public static boolean saveInsuranceMark(final InsuranceMark mark) {
    // Update the stored record, insert it when the update fails.
    boolean success = ListUtils.update(mark);
    if (!success) {
      success = ListUtils.insert(mark);
    }
    return success;
  }

  public static boolean removeInsuranceMark(final InsuranceMark mark) {
    return ListUtils.delete(mark);
  }

  /**
   * Stores the chosen vehicle under the current user's uid as a decimal string key, so uid 42
   * stores under "42", the same key getCurrentVehicle reads; with no logged-in user nothing is
   * written.
   */
  public static void saveLastVehicleId(final long vehicleId) {
    final UserInfo user = getCurrentUser();
    if (user == null) {
      return;
    }
    com.android.util.prefs.PrefStore.putLong(String.valueOf(user.uid), vehicleId);
  }

  public static boolean clearVehicles(final long userId) {
    return ListUtils.removeAll(userId, CacheKeyType.CAR.key);
  }

  public static List<Vehicle> getVehicles(final long uid) {
    return ListUtils.queryByUid(uid, new Vehicle());
  }

  /**
   * Same clear-then-insert replacement as saveInsuranceMarks, under the CAR key; only the insert
   * result is returned.
   */
  public static boolean saveVehicles(final long uid, final List<Vehicle> vehicles) {
    clearVehicles(uid);
    return ListUtils.insertAll(vehicles);
  }

  /**
   * Same update-then-insert step as saveInsuranceMark; false means both calls reported failure.
   */
  public static boolean saveVehicle(final Vehicle vehicle) {
    boolean success = ListUtils.update(vehicle);
    if (!success) {
      success = ListUtils.insert(vehicle);
    }
    return success;
  }

  public static boolean removeVehicle(final Vehicle vehicle) {
    return ListUtils.delete(vehicle);
  }

  /**
   * Flags the user as logged in and writes it with update only, with no insert fallback unlike the
   * save methods; an empty phone is filled from the current user's stored record.
   */
  public static void saveUser(final UserInfo user) {
    user.loggedIn = true;
    if (TextUtils.isEmpty(user.phone)) {
      user.phone = getCurrentUser().phone;
    }
    ListUtils.update(user);
  }

  public static boolean saveAddressRecord(final AddressInfo record) {
    boolean success = ListUtils.update(record);
    if (!success) {
      success = ListUtils.insert(record);
    }
    return success;
  }

  public static boolean removeAddressRecord(final AddressInfo record) {
    return ListUtils.delete(record);
  }

  /**
   * Clears the ADDRESS rows for uid, then inserts the new list; only the insert result is
   * returned.
   */
  public static boolean saveAddressRecords(final long uid, final List<AddressInfo> addresses) {
    ListUtils.removeAll(uid, CacheKeyType.ADDRESS.key);
    return ListUtils.insertAll(addresses);
  }

  public static List<AddressInfo> getAddressRecords(final long uid) {
    return ListUtils.queryByUid(uid, new AddressInfo());
  }

  public static UserInfo getCurrentUser() {
    final UserInfo user = new UserInfo();
    // The first new UserInfo only supplies the type key, so every stored row whose model column
    // matches it comes back.
    final List<?> records = ListUtils.query(new UserInfo(), "model", user.getTypeKey());

    // Returns the first row with loggedIn set, or null when none is; if several rows are flagged,
    // query order decides which wins.
    for (final Object record : records) {
      final UserInfo userItem = (UserInfo) record;
      if (userItem.loggedIn) {
        return userItem;
      }
    }

    return null;
  }

  /**
   * Resolves the active vehicle: the id saved under the user's uid if it still matches a stored
   * vehicle, else the first stored vehicle, which is then saved as the new choice. Example: saved
   * id 7, vehicle 7 has been removed, vehicles 9 and 12 remain, so 9 is returned and written back.
   */
  public static Vehicle getCurrentVehicle() {
    final UserInfo user = getCurrentUser();
    if (user != null) {
      final long uid = user.uid;
      final long lastVid = com.android.util.prefs.PrefStore.getLong(String.valueOf(uid));
      Vehicle vehicle = null;
      // A saved value of 0 is treated as no choice and skips the lookup.
      if (lastVid != 0) {
        vehicle = findVehicle(uid, lastVid);
      }
      if (vehicle != null) {
        return vehicle;
      } else {
        // Fall back to the first stored vehicle and remember it.
        final List<Vehicle> vehicles = getVehicles(uid);
        // No logged-in user, or a user with no stored vehicles, gives null.
        if (vehicles != null && !vehicles.isEmpty()) {
          final Vehicle first = vehicles.get(0);
          com.android.util.prefs.PrefStore.putLong(String.valueOf(uid), first.vehicleId);
          return first;
        }
      }
    }
    return null;
  }

  /**
   * Scans the user's stored vehicles in list order and returns the first with a matching id, or
   * null.
   */
  public static Vehicle findVehicle(final long uid, final long vehicleId) {
    Vehicle vehicle = null;
    final List<Vehicle> vehicles = getVehicles(uid);
    for (final Vehicle v : vehicles) {
      if (v.vehicleId == vehicleId) {
        vehicle = v;
        break;
      }
    }
    return vehicle;
  }

  /**
   * logout must run first: it clears the old flagged user, otherwise getCurrentUser could return
   * that record instead of this one. The new user is inserted rather than updated.
   */
  public static void setCurrentUser(final UserInfo user) {
    logout();
    user.loggedIn = true;
    ListUtils.insert(user);
  }

  /**
   * Clears the flag on the current user, writes it back and keeps its phone under LAST_USER; does
   * nothing when nobody is logged in.
   */
  public static void logout() {
    final UserInfo user = getCurrentUser();
    if (user != null) {
      user.loggedIn = false;
      ListUtils.update(user);
      com.android.util.prefs.PrefStore.putString("LAST_USER", user.phone);
    }
  }

  /**
   * Posts the common body alone to url (a full address, as the ApiPaths fields are); the callback
   * gets a plain BaseResponse.
   */
  public static RequestHandle request(final String url, final ApiCallback callback) {
    final ApiRequest request = new ApiRequest(url, callback, new ResponseParser());
    request.setBody(request.buildBody());
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Requests an SMS code for phoneNo, sending the static action value alongside it; the reply goes
   * through a plain ResponseParser.
   */
  public static RequestHandle sendSmsCode(final String phoneNo, final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.verifyCode, callback, new ResponseParser());
    final JSONObject body = request.buildBody();
    try {
      body.put("phoneNo", phoneNo);
      body.put("action", action);
    } catch (final JSONException e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Both end dates are sent as the longs given; the callback gets a plain ResponseParser result.
   */
  public static RequestHandle saveInsuranceEndDates(final long uid, final long vehicleId,
      final long tciEndDate, final long ciEndDate, final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.updateInsuranceTime, callback,
            new ResponseParser());
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", uid);
      body.put("vehicleId", vehicleId);
      body.put("tciEndDate", tciEndDate);
      body.put("ciEndDate", ciEndDate);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * One entry point for several vehicle calls: the request starts on vehicleList and each
   * operation case swaps in its own path and fields; an operation with no case keeps vehicleList
   * and sends only uid. The same uid, car and operation go to VehicleResponseParser so it can
   * handle the reply for that operation.
   */
  public static RequestHandle operateVehicle(final long uid, final VehicleOperation operation,
      final Vehicle car, final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.vehicleList, callback, new VehicleResponseParser(uid, car,
            operation));
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", uid);
      switch (operation) {
        case ADD:
          request.setPath(ApiPaths.addVehicle);
          body.put("licenseNo", car.licenseNo);
          body.put("owner", car.owner);
          body.put("region", car.region);
          // Booleans go out as 1 or 0, so a new car sends newCarFlag 1.
          body.put("newCarFlag", car.newCarFlag ? 1 : 0);
          break;
        case ADD_DETAIL:
          request.setPath(ApiPaths.addVehicleDetail);
          body.put("vehicleId", car.vehicleId);
          body.put("engineNo", car.engineNo);
          body.put("vin", car.vin);
          body.put("brandModel", car.brandModel);
          body.put("enrollDate", car.enrollDate);
          body.put("transferFlag", car.transferFlag ? 1 : 0);
          body.put("transferTime", car.transferTime);
          break;
        case UPDATE_MODEL:
          request.setPath(ApiPaths.updateVehicle);
          body.put("vehicleId", car.vehicleId);
          // Reads the type id through car.model, so model must be set for UPDATE_MODEL.
          body.put("vehicleTypeId", car.model.vehicleTypeId);
          break;
        case UPDATE_REGION:
          request.setPath(ApiPaths.updateVehicleRegion);
          body.put("vehicleId", car.vehicleId);
          body.put("region", car.region);
          break;
        case GET_MODELS:
          request.setPath(ApiPaths.vehicleModels);
          body.put("engineNo", car.engineNo);
          body.put("vin", car.vin);
          body.put("brandModel", car.brandModel);
          body.put("region", car.region);
          body.put("enrollDate", car.enrollDate);
          break;
        case DEL_CAR:
          request.setPath(ApiPaths.deleteVehicle);
          body.put("vehicleId", car.vehicleId);
          break;
        default:
          break;
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Queries the stored vehicles for uid directly and returns the first whose id matches, or null.
   */
  public static Vehicle findVehicleById(final long uid, final long vehicleId) {
    final List<?> records = ListUtils.queryByUid(uid, new Vehicle());
    Vehicle vehicle = null;
    for (final Object record : records) {
      final Vehicle v = (Vehicle) record;
      if (v.vehicleId == vehicleId) {
        vehicle = v;
        break;
      }
    }
    return vehicle;
  }

  /**
   * Sends the photo string as given with the uid; UrlParser handles the reply.
   */
  public static RequestHandle uploadPhoto(final long uid, final String photo,
      final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.imageUpload, callback, new UrlParser());
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", uid);
      body.put("photo", photo);
    } catch (final JSONException e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Reads the end dates back for one vehicle; InsuranceDateParser handles the reply.
   */
  public static RequestHandle getInsuranceEndDates(final long uid, final long vehicleId,
      final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.queryInsuranceTime, callback, new InsuranceDateParser());
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", uid);
      body.put("vehicleId", vehicleId);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Sends only uid; CommissionTotalParser handles the reply.
   */
  public static RequestHandle getCommissionSummary(final long uid, final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.commissionSummary, callback, new CommissionTotalParser());
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", uid);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Sends the image data string under img, together with uid and vehicle id, to the vehicle
   * licence upload path.
   */
  public static RequestHandle uploadVehicleImage(final long uid, final long vid,
      final String imgData, final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.uploadVehicleLicense, callback,
            new ResponseParser());
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", uid);
      body.put("vehicleId", vid);
      body.put("img", imgData);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Fetches commission details for one date, passed as the long given.
   */
  public static RequestHandle queryByDate(final long uid, final long date,
      final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.commissionDetail, callback, new CommissionDetailParser());
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", uid);
      body.put("date", date);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Same path-switching pattern as operateVehicle: starts on addressList, ADD, UPDATE and DELETE
   * swap in their own path and fields, and any other operation sends only uid to addressList.
   */
  public static RequestHandle operateAddress(final long uid, final AddressOperation operation,
      final AddressInfo info, final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.addressList, callback, new AddressResponseParser(uid,
            info, operation));
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", uid);
      switch (operation) {
        case ADD:
          request.setPath(ApiPaths.addressAdd);
          body.put("name", info.name);
          body.put("code", info.code);
          body.put("phone", info.phone);
          body.put("region", info.region);
          // The local field detail goes out under the key address.
          body.put("address", info.detail);
          break;
        case UPDATE:
          request.setPath(ApiPaths.addressUpdate);
          // UPDATE and DELETE identify the record by recordId, sent as addressId; ADD sends none.
          body.put("addressId", info.recordId);
          body.put("code", info.code);
          body.put("name", info.name);
          body.put("phone", info.phone);
          body.put("region", info.region);
          body.put("address", info.detail);
          break;
        case DELETE:
          request.setPath(ApiPaths.addressDelete);
          body.put("addressId", info.recordId);
          break;
        default:
          break;
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  public static RequestHandle getInsuranceMarkDetail(final InsuranceMark insuranceMark,
      final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.markDetail, callback, new MarkDetailParser(insuranceMark));
    // Both timeouts are set to 25 * 1000 for this call only; other calls here leave ApiRequest's
    // values untouched.
    request.setConnectTimeout(25 * 1000);
    request.setReadTimeout(25 * 1000);
    final JSONObject body = request.buildBody();
    try {
      // Sends the full identity of the mark (uid, vehicle, sequence number, mark id and company
      // code); MarkDetailParser also holds the mark object.
      body.put("uid", insuranceMark.uid);
      body.put("vehicleId", insuranceMark.vehicleId);
      body.put("seqNo", insuranceMark.seqNo);
      body.put("markId", insuranceMark.markId);
      body.put("companyCode", insuranceMark.companyCode);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Creates a mark from a quote; the company code is read through quote.mainProduct, which must be
   * set. MarkSaveParser keeps the quote for the reply.
   */
  public static RequestHandle addInsuranceMark(final CoverageItem quote,
      final ApiCallback callback) {
    ApiRequest request =
        new ApiRequest(ApiPaths.markAdd, callback, new MarkSaveParser(quote));
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", quote.uid);
      body.put("vehicleId", quote.vehicleId);
      body.put("seqNo", quote.seqNo);
      body.put("companyCode", quote.mainProduct.companyCode);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Fetches the user's marks; MarkListParser is given uid for handling the reply.
   */
  public static RequestHandle getInsuranceMarkList(final long uid, final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.markList, callback, new MarkListParser(uid));
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", uid);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  public static RequestHandle deleteInsuranceMark(final InsuranceMark mark,
      final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.markDelete, callback, new MarkDeleteParser(mark));
    final JSONObject body = request.buildBody();
    try {
      // Only markId is sent; MarkDeleteParser keeps the mark object for the response.
      body.put("markId", mark.markId);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Fetches the profile for uid; UserParseHandler builds a new UserInfo from the reply.
   */
  public static RequestHandle getUserProfile(final long uid, final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.userInfo, callback, new UserParseHandler());
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", uid);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Sends the editable profile fields; on success UserInfoHandler writes the returned status into
   * this same user object.
   */
  public static RequestHandle updateUserInfo(final UserInfo user, final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.updateInfo, callback, new UserInfoHandler(user));
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", user.uid);
      body.put("name", user.name);
      body.put("cardNo", user.cardNo);
      body.put("bankAccountName", user.bankAccountName);
      body.put("bankCardNo", user.bankCardNo);
      body.put("bankBranch", user.bankBranch);
      body.put("bankCode", user.bankCode);
      body.put("homeAddress", user.homeAddress);
      body.put("contactAddress", user.contactAddress);
      body.put("education", user.education);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }

  /**
   * Posts the three card images held on user to the signup path; UserParser receives the same user
   * object.
   */
  public static RequestHandle uploadIdCards(final UserInfo user, final ApiCallback callback) {
    final ApiRequest request =
        new ApiRequest(ApiPaths.signup, callback, new UserParser(user));
    final JSONObject body = request.buildBody();
    try {
      body.put("uid", user.uid);
      body.put("idCardFacade", user.idCardFacade);
      body.put("idCardBack", user.idCardBack);
      body.put("bankCardFacade", user.bankCardFacade);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    request.setBody(body);
    return HttpClient.getInstance().execute(request);
  }
}
