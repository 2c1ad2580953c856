/*
 * Wraps one Dialog that the constructor builds from the loading layout. A null or empty message
 * hides the text view, and the dialog cannot be cancelled unless asked.
 */
package common.widget.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sydalia.agent.R;

/**
 * A dialog with a spinner and a message, shown while the user waits.
 */
public class LoadingDialog {

    private final Dialog dialog;

    public LoadingDialog(Context context, String message) {
        this(context, message, false);
    }

    public LoadingDialog(Context context, String message, boolean cancelable) {
        dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.loading_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.loading_text);
        text.setText(message);
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // One flag controls both the back key and taps outside the dialog.
        setCancelable(cancelable);
    }

    /** Whether back and taps outside close the dialog. */
    public LoadingDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public LoadingDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        // Only a dialog that is showing is dismissed, so a second call does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
