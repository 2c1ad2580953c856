package common.widget;

import com.sydalia.agent.R;

/**
 * The states of a LoadingBar, each with the text it shows.
 */
public enum LoadingState {
    START(R.string.loading_state_start), SUCCESS(0), EMPTY(R.string.loading_state_empty),
    RELOAD(R.string.loading_state_reload), NOCONNECTION(R.string.loading_state_noconnection);

    public final int message;

    LoadingState(int message) {
        this.message = message;
    }
}
