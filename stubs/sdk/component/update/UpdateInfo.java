package component.update;

/**
 * Stand-in for the maker's update service: the newest version the server knows.
 */
public class UpdateInfo {

    public int versionCode;

    public String versionName;

    public String description;

    /** Where the new version can be downloaded. */
    public String url;
}
