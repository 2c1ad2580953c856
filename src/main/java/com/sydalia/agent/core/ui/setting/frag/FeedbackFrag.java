/*
 * Collects a feedback message with an optional email and QQ number and submits it through
 * FeedbackService. onClick checks the fields in order: the content is required, then the email
 * format, then the QQ digits and length. It stops at the first problem with a toast, and only
 * after all checks pass does it store any contact details and send the content. The title bar's
 * right button opens the reply history, and its icon is refreshed on each resume to reflect
 * whether a new reply exists.
 */
package com.sydalia.agent.core.ui.setting.frag;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.util.text.InputUtil;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.navigation.AnalyticsEvents;
import com.sydalia.agent.common.feedback.FeedbackRequest;
import com.sydalia.agent.common.feedback.FeedbackService;
import com.sydalia.common.SimpleFrag;

import java.util.regex.Pattern;

/**
 * 意见反馈
 *
 */
public class FeedbackFrag extends SimpleFrag implements View.OnClickListener {

    private EditText emailInput;
    private EditText qqInput;
    private EditText contentInput;

    @Override
    protected final int getLayoutId() {
        return R.layout.feedback_frag;
    }

    @Override
    protected final void initView() {
        titleBar.rightButton.setOnClickListener(new OpenDetailClickListener(this));

        findView(R.id.btn_submit).setOnClickListener(this);

        emailInput = findView(R.id.et_email);
        qqInput = findView(R.id.et_qq);
        contentInput = findView(R.id.et_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Because of this order, empty content is reported before any problem in the
                // contact fields.
                String fContent = InputUtil.getText(contentInput);
                if (TextUtils.isEmpty(fContent)) {
                    showToast("给我们提点建议吧");
                    return;
                }

                String fEmail = InputUtil.getText(emailInput);
                // Email is optional, but a non-empty value must match the whole pattern or
                // submission stops.
                if (!TextUtils.isEmpty(fEmail)) {
                    if (!Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
                            .matcher(fEmail).matches()) {
                        ToastUtil.show("请检查email格式是否正确");
                        return;
                    }
                }

                String fQQ = InputUtil.getText(qqInput);
                if (!TextUtils.isEmpty(fQQ)) {
                    if (!InputUtil.isDigits(fQQ)) {
                        ToastUtil.show("qq号必须是数字");
                        return;
                    }
                    // At least six digits are required: 12345 is rejected and 123456 passes.
                    if (fQQ.length() <= 5) {
                        ToastUtil.show("请检查qq号长度是否正确");
                        return;
                    }
                }

                FeedbackRequest userInfo = new FeedbackRequest();
                boolean hasInput = false;
                if (!TextUtils.isEmpty(fEmail)) {
                    userInfo.email = fEmail;
                    hasInput = true;
                }
                if (!TextUtils.isEmpty(fQQ)) {
                    userInfo.qq = fQQ;
                    hasInput = true;
                }

                // Contact details are set only when at least one was entered, so setUserInfo is
                // never called with an empty request.
                if (hasInput) {
                    FeedbackService.getInstance().setUserInfo(userInfo);
                }

                FeedbackService.getInstance().sendFeedback(fContent);
                showToast("提交成功");

                // Fields are cleared only after a send, so a failed check keeps the user's text in
                // place.
                emailInput.setText("");
                qqInput.setText("");
                contentInput.setText("");

                AnalyticsEvents.logEvent("me_feedback");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The icon is chosen on each resume, so returning from the history screen updates it.
        int resId = FeedbackService.hasNewReply() ? R.drawable.umeng_fb_bg_corner_reply_selector_round : R.drawable.umeng_fb_bg_corner_red_selector_round;
        titleBar.setRightIcon(resId);
    }

}
