/*
 * Static debug settings kept in PrefStore, plus a car list parsed once from the "cars" asset. The
 * car and insurance test switches read true only when AppConfig.debuggable is also true.
 * resetTestConfig clears the current user's data, logs out and resets the host. loadCars fills the
 * static cars list on its first call and returns the same cached list afterwards.
 */
package com.sydalia.agent.core.ui.mock;

import com.android.util.prefs.PrefStore;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.common.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 车型列表
 */
public final class MockConfig {

    /**
     * A shared cache that loadCars fills only while it is empty.
     */
    public static List<CarBrand> cars = new ArrayList<>();
    public static Vehicle selectedEntry;
    public static void setDebugEnabled(boolean selected){
        // Stored as the text "true" or "false"; getDebugValue returns that text unparsed.
        PrefStore.putString(KEY_DEBUG_TEST, String.valueOf(selected));
    }

    private static final String KEY_DEBUG_TEST = "KEY_DEBUG_TEST";

    private static final String KEY_CAR_TEST = "KEY_CAR_TEST";
    private static final String KEY_HOST_TEST = "KEY_HOST_TEST";

    private static final String KEY_INSURANCE_TEST = "KEY_INSURANCE_TEST";

    public static void setHost(String host) {
        PrefStore.putString(KEY_HOST_TEST, host);
    }

    public static void setCarTestEnabled(boolean selected) {
        PrefStore.putBoolean(KEY_CAR_TEST, selected);
    }

    public static void setInsuranceTestEnabled(boolean selected) {
        PrefStore.putBoolean(KEY_INSURANCE_TEST, selected);
    }

    public static boolean isCarTestEnabled() {
        return AppConfig.debuggable && PrefStore.getBoolean(KEY_CAR_TEST, false);
    }

    public static boolean isInsuranceTestEnabled() {
        // An unset insurance switch defaults to on, while an unset car switch defaults to off.
        return AppConfig.debuggable && PrefStore.getBoolean(KEY_INSURANCE_TEST, true);
    }

    public static String getDebugValue(){
        return PrefStore.getString(KEY_DEBUG_TEST);
    }

    public static String getHost() {
        return PrefStore.getString(KEY_HOST_TEST);
    }

    //重置
    public static void resetTestConfig() {

        // The per-user data is cleared before logout because clearing needs the user's uid.
        final UserInfo currentUser = DataApi.getCurrentUser();
        if (currentUser != null) {
            DataApi.clearVehicles(currentUser.uid);
            DataApi.clearInsuranceMarks(currentUser.uid);
        }
        DataApi.logout();

        setHost(null);
    }

    public static List<CarBrand> loadCars() {
        // If an IOException stops reading partway, the brands parsed so far stay cached, and later
        // calls skip parsing because the list is no longer empty.
        if (cars.isEmpty()) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            CarBrand brand = null;
            InputStream stream = null;
            BufferedReader reader = null;
            try {
                stream = AppConfig.getContext().getAssets().open("cars");
                reader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    // A line starting with "#" opens a new brand, with every "#" removed from the
                    // name; other lines add to the latest brand, so the file must begin with a
                    // header line.
                    if (line.startsWith("#")) {
                        brand = new CarBrand();
                        brand.name = line.replaceAll("#", "");
                        cars.add(brand);
                    } else {
                        // Fields are separated by "/" in this order: owner, licence number, model,
                        // engine number, VIN and a yyyy-MM-dd date; a line with fewer than six
                        // fields throws an exception that is not caught here.
                        String[] split = line.split("\\/");
                        Vehicle vehicle = new Vehicle();
                        vehicle.owner = split[0];
                        vehicle.licenseNo = split[1];
                        vehicle.brandModel = split[2];
                        vehicle.engineNo = split[3];
                        vehicle.vin = split[4];
                        try {
                            vehicle.enrollDate = sdf.parse(split[5]).getTime();
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                            // If the date cannot be parsed, the current time is used instead.
                            vehicle.enrollDate = System.currentTimeMillis();
                        }

                        vehicle.region = "";
                        brand.models.add(vehicle);
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                // The reader is closed before the stream, and an error from either close is
                // ignored.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                    }
                }

                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
        return cars;
    }
}
