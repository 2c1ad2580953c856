package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydalia.agent.R;

/**
 * Stands in for a page's content while it loads: a spinner while loading, a text when there is
 * nothing, a retry icon when loading failed; hidden once loaded. Callers retry on its click.
 */
public class LoadingBar extends RelativeLayout {

    private final ImageView iconView;

    private final ProgressBar progressBar;

    private final TextView messageView;

    private LoadingState state;

    public LoadingBar(Context context) {
        this(context, null);
    }

    public LoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.loading_bar, this);
        iconView = (ImageView) findViewById(R.id.loading_img);
        progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
        messageView = (TextView) findViewById(R.id.loading_text);
    }

    public void setState(LoadingState state) {
        this.state = state;
        if (state == LoadingState.SUCCESS) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        messageView.setText(state.message);
        progressBar.setVisibility(state == LoadingState.START ? View.VISIBLE : View.GONE);
        iconView.setVisibility(canReload() ? View.VISIBLE : View.GONE);
    }

    /** Loading failed, so a click should load again. */
    public boolean canReload() {
        return state == LoadingState.RELOAD || state == LoadingState.NOCONNECTION;
    }

    public boolean isLoading() {
        return isShowing() && state == LoadingState.START;
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
