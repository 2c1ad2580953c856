package common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The content of a dialog that DialogBuilder shows: getLayoutId() is inflated, then initView()
 * runs. close() closes the dialog.
 */
public abstract class BaseDialog {

    protected final Context context;

    private View rootView;

    private Dialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    View createView(Dialog dialog) {
        this.dialog = dialog;
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        initView();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    /** Closes the dialog; does nothing before it is shown. */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
