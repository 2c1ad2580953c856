package component.update;

/**
 * Stand-in for the maker's update service: the outcome of one check, told on the main thread.
 * A check that fails counts as "no update".
 */
public interface UpdateCheckListener {

    void onNoUpdate();

    void onUpdateAvailable(UpdateInfo info);
}
