package lbs.baidu.location;

/**
 * Stand-in for the app's wrapper of Baidu's location SDK: told of each location found.
 */
public interface LocationCallback {

    void onLocated(LocationInfo location);
}
