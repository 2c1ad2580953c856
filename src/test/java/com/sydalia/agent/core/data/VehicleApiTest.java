/*
 * Drives each VehicleOperation of operateVehicle, plus the expiry-date and photo requests, against
 * the test server. newCar gives a bare car with a plate, owner and region. Tests add it, send the
 * details that return candidate models, choose one, change the region, list or delete. Each checks
 * both the reply and what DataApi keeps on the device. Several checks show that server refusals
 * come back with the app's own string resources as messages, and that a fresh list replaces the
 * cars stored for the user.
 */
package com.sydalia.agent.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.detail.VehicleData;
import com.sydalia.agent.core.data.detail.InsuranceDateData;
import com.sydalia.agent.core.data.handler.VehicleOperation;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.common.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The agent's cars: add, details and model, region, list, models, delete, expiry dates, photo. */
public class VehicleApiTest extends ServerTest {

    private static Vehicle newCar(String plate) {
        Vehicle car = new Vehicle();
        car.licenseNo = plate;
        car.owner = "王芳";
        car.region = "上海";
        return car;
    }

    @Test
    public void addingACarReturnsItFilledFromTheServer() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = newCar("沪B12345");

        VehicleData data = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.ADD, car, cb));

        assertTrue(data.success);
        // The reply holds the very object that was sent, now filled with the server's vehicleId
        // and the owner's uid.
        assertSame(car, data.vehicles.get(0));
        assertTrue(car.vehicleId > 0);
        assertEquals(user.uid, car.uid);
    }

    @Test
    public void addRefusalsGetTheAppsOwnMessages() throws Exception {
        UserInfo creating = login(newPhone()).info;
        // An agent still being created may not add cars: status 1006 comes back with the app's
        // message in place of the server's.
        VehicleData refused = call(cb -> DataApi.operateVehicle(creating.uid, VehicleOperation.ADD, newCar("沪B1"), cb));
        assertEquals(1006, refused.status);
        assertEquals(AppConfig.getString(R.string.data_vehicle_insuranceable_check_mobile_failed), refused.msg);

        UserInfo user = approvedUser();
        call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.ADD, newCar("沪B22222"), cb));
        // The same plate added twice by one agent is refused with status 2003 and the app's own
        // message.
        VehicleData twice = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.ADD, newCar("沪B22222"), cb));
        assertEquals(2003, twice.status);
        assertEquals(AppConfig.getString(R.string.data_vehicle_already_exist), twice.msg);
    }

    @Test
    public void detailsGiveTheModelsAndChoosingOneKeepsTheCar() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = newCar("沪C12345");
        call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.ADD, car, cb));
        car.brandModel = "FV7187";
        car.vin = "LFV2A21K0G3123456";

        // ADD_DETAIL is sent on the car that ADD has just filled, and returns the models matching
        // its brand model, the first here being FV7187-01.
        VehicleData detail = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.ADD_DETAIL, car, cb));
        assertEquals("FV7187-01", detail.models.get(0).vehicleTypeId);

        car.model = detail.models.get(0);
        VehicleData chosen = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.UPDATE_MODEL, car, cb));
        assertEquals(AppConfig.getString(R.string.data_vehicle_update_model_success), chosen.msg);
        // Choosing a model also stores the car on the device, now at status 5 and insurable, with
        // the chosen model's type and style.
        Vehicle stored = DataApi.findVehicle(user.uid, car.vehicleId);
        assertEquals(5, stored.vehicleStatus);
        assertTrue(stored.insureable);
        assertEquals("FV7187-01", stored.model.vehicleTypeId);
        assertEquals("1.8T 自动豪华版", stored.model.style);
    }

    @Test
    public void anUnknownBrandModelHasNoModel() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = newCar("沪D12345");
        call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.ADD, car, cb));
        car.brandModel = "XYZ0000";

        VehicleData detail = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.ADD_DETAIL, car, cb));

        assertEquals(2004, detail.status);
        // An unknown brand model yields status 2004 and an empty models list rather than null.
        assertTrue(detail.models.isEmpty());
    }

    @Test
    public void theModelsOfABrandModel() throws Exception {
        UserInfo user = approvedUser();
        // GET_MODELS needs no added car here: only the brand model is set, and the plate is empty.
        Vehicle car = newCar("");
        car.brandModel = "SVW7167";

        VehicleData data = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.GET_MODELS, car, cb));

        assertEquals(2, data.models.size());
        assertEquals("朗逸", data.models.get(0).vehicleSeries);
    }

    @Test
    public void aNewRegionIsSentAndKept() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        car.region = "杭州";

        VehicleData data = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.UPDATE_REGION, car, cb));

        // The new region is kept both in the device's store and by the server, as the next list
        // shows.
        assertEquals(AppConfig.getString(R.string.data_vehicle_update_region_success), data.msg);
        assertEquals("杭州", DataApi.findVehicle(user.uid, car.vehicleId).region);
        VehicleData list = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.GET_CARS, new Vehicle(), cb));
        assertEquals("杭州", list.vehicles.get(0).region);
    }

    @Test
    public void theListReplacesTheStoredCars() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        // A car saved only on the device with vehicleId 1; the server's list must drop it, leaving
        // the quotable car, with its chosen model, as both the stored and the current vehicle.
        Vehicle gone = newCar("沪Z99999");
        gone.uid = user.uid;
        gone.vehicleId = 1;
        DataApi.saveVehicle(gone);

        VehicleData data = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.GET_CARS, new Vehicle(), cb));

        assertEquals(1, data.vehicles.size());
        List<Vehicle> stored = DataApi.getVehicles(user.uid);
        assertEquals(1, stored.size());
        assertEquals(car.vehicleId, stored.get(0).vehicleId);
        assertEquals("SVW7167-01", stored.get(0).model.vehicleTypeId);
        assertEquals(car.vehicleId, DataApi.getCurrentVehicle().vehicleId);
    }

    @Test
    public void aCarWhoseModelIsNotChosenYetIsListed() throws Exception {
        UserInfo user = login(newPhone()).info;
        // Replaces the server's next list reply with a car whose model is not chosen yet, at
        // status 1; the stored car still gets a model object, with an empty brand.
        server.answerNext("vehicle/list.json", new JSONObject().put("vehicles", new JSONArray()
                .put(new JSONObject().put("vehicleId", 7).put("licenseNo", "沪E12345").put("vehicleStatus", 1))));

        VehicleData data = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.GET_CARS, new Vehicle(), cb));

        assertEquals("沪E12345", data.vehicles.get(0).licenseNo);
        assertEquals("", DataApi.getVehicles(user.uid).get(0).model.brand);
    }

    @Test
    public void deletingACarRemovesItFromTheDevice() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);

        VehicleData data = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.DEL_CAR, car, cb));

        assertEquals(AppConfig.getString(R.string.delete_success), data.msg);
        // Deleting clears the car from the device at once, and the server no longer lists it.
        assertTrue(DataApi.getVehicles(user.uid).isEmpty());
        VehicleData list = call(cb -> DataApi.operateVehicle(user.uid, VehicleOperation.GET_CARS, new Vehicle(), cb));
        assertTrue(list.vehicles.isEmpty());
    }

    @Test
    public void expiryDatesAreSavedAndReadBack() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);
        // Dates 10 and 20 days ahead, in milliseconds at 86400000 per day, so the two differ and
        // any swap would show.
        long compulsory = System.currentTimeMillis() + 10 * 86400000L;
        long commercial = System.currentTimeMillis() + 20 * 86400000L;

        BaseResponse saved = call(cb -> DataApi.saveInsuranceEndDates(user.uid, car.vehicleId, compulsory, commercial, cb));
        assertTrue(saved.success);
        InsuranceDateData dates = call(cb -> DataApi.getInsuranceEndDates(user.uid, car.vehicleId, cb));

        // The reply's ciEndDate is checked against the commercial date and tciEndDate against the
        // compulsory one, with days at 90.
        assertEquals(Arrays.asList(commercial, compulsory, 90L), Arrays.asList(dates.ciEndDate, dates.tciEndDate, (long) dates.days));
    }

    @Test
    public void theLicensePhotoIsUploaded() throws Exception {
        UserInfo user = approvedUser();
        Vehicle car = quotableCar(user);

        BaseResponse data = call(cb -> DataApi.uploadVehicleImage(user.uid, car.vehicleId, "license.jpg", cb));

        assertTrue(data.success);
        // An upload for vehicleId 1, which this test treats as a car the agent does not have, must
        // fail.
        BaseResponse unknown = call(cb -> DataApi.uploadVehicleImage(user.uid, 1, "license.jpg", cb));
        assertFalse(unknown.success);
    }
}
