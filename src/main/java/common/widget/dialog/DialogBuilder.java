/*
 * Holds a content and a cancel flag until show() builds a new themed Dialog, has the content
 * inflate itself and shows it. setContent must come before show(), or show() throws on the null
 * content; cancelable is false unless set.
 */
package common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.sydalia.agent.R;

/**
 * Shows a BaseDialog's content in a dialog without a title.
 */
public class DialogBuilder {

    private final Context context;

    private final int theme;

    private BaseDialog content;

    private boolean cancelable;

    public DialogBuilder(Context context) {
        this(context, R.style.CommonDialog);
    }

    public DialogBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public DialogBuilder setContent(BaseDialog content) {
        this.content = content;
        return this;
    }

    /** Whether back and taps outside close the dialog. */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog show() {
        Dialog dialog = new Dialog(context, theme);
        // createView gets the dialog first so that the content's close() can dismiss it.
        dialog.setContentView(content.createView(dialog));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }
}
