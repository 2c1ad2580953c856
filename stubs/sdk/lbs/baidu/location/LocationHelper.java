package lbs.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the app's wrapper of Baidu's location SDK. There is no location device here: the
 * device's fix is the city in the app's string setting "location_city"; when it is empty no
 * location is ever found.
 */
public final class LocationHelper {

    private static LocationHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocationInfo lastLocation;

    private LocationHelper(Context context) {
        Context app = context.getApplicationContext();
        int id = app.getResources().getIdentifier("location_city", "string", app.getPackageName());
        String city = id == 0 ? null : app.getString(id);
        if (!TextUtils.isEmpty(city)) {
            lastLocation = new LocationInfo();
            lastLocation.city = city;
        }
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /** The last location found, or null before the first one. */
    public LocationInfo getLastLocation() {
        return lastLocation;
    }

    /** Each listener hears of the location on the main thread once it is found. */
    public void addListener(final LocationCallback listener) {
        if (lastLocation != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocated(lastLocation);
                }
            });
        }
    }
}
