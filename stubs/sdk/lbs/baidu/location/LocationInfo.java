package lbs.baidu.location;

/**
 * Stand-in for the app's wrapper of Baidu's location SDK: a located place.
 */
public class LocationInfo {

    public String city;
}
