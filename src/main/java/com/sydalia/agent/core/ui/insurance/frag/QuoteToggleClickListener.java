/*
 * Title-bar handler that switches the quote list in and out of PK mode once quotes have loaded.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.view.View;

import com.android.util.toast.ToastUtil;

final class QuoteToggleClickListener implements View.OnClickListener {
    final QutoteListFrag frag;

    QuoteToggleClickListener(QutoteListFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onClick(View view) {
        // Before any result exists, a toast is shown and pkMode stays unchanged.
        if (frag.quoteResult == null) {
            ToastUtil.show("\u6570\u636e\u52a0\u8f7d\u5b8c\u6210\u540e\u624d\u80fd\u62a5\u4ef7PK\u54e6");
        } else {
            // Entering PK mode scrolls to the top, relabels the button, and shows the spacer and
            // the PK button; leaving hides both and restores the PK label.
            frag.pkMode = !frag.pkMode;
            frag.setAllChecked(frag.pkMode);

            if (frag.pkMode) {
                frag.scrollView.scrollTo(0, 0);
                frag.titleBar.setRightText("取消");
                frag.spacerFade.show();
                frag.pkButtonSlide.show();
            } else {
                frag.titleBar.setRightText("PK");
                frag.spacerFade.hide();
                frag.pkButtonSlide.hide();
            }
        }
    }
}
