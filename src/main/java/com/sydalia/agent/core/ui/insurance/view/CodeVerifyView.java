/*
 * A dialog that asks for an SMS verification code for an insurance order and submits it. On setup,
 * initView either requests a code or submits at once with an empty code, depending on autoFetch.
 * It also starts a spinning loading icon. SmsSendCallback and the submit callback receive the
 * dialog itself and change its package-private fields directly. The sending and verifying flags
 * make a new request return early while one is marked in flight.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.toast.ToastUtil;
import com.android.util.device.NetworkUtil;
import com.android.util.text.InputUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.ui.insurance.pay.PayInfo;

import common.widget.dialog.BaseDialog;

/**
 * 验证码界面
 */
public final class CodeVerifyView extends BaseDialog implements View.OnClickListener {
    /**
     * Sent with the code to submitUnderwriting.
     */
    private String seqNo;
    private String region;
    /**
     * Decides the first action in initView: true requests an SMS code, false submits straight away
     * with an empty code.
     */
    private boolean autoFetch;
    private String name;
    private String cardNo;
    private String insuredPhone;
    /**
     * Supplies orderId and companyCode to both requests, so it must be non-null before initView
     * runs.
     */
    PayInfo payInfo;
    VerifyListener listener;

    View formLayout;
    View resultLayout;
    ImageView loadingIcon;
    private TextView getCodeButton;
    TextView hintText;
    private EditText codeInput;
    /**
     * While true, sendVerifyCode returns without submitting; verifying does the same for
     * fetchVerifyCode and is set and cleared by SmsSendCallback.
     */
    boolean sending;
    boolean verifying;

    /**
     * Only stores the arguments; no request is made until initView.
     */
    public CodeVerifyView(Context context, String seqNo, String region, boolean autoFetch, String name,
                          String cardNo, String insuredPhone, PayInfo payInfo) {
        super(context);
        this.region = region;
        this.autoFetch = autoFetch;
        this.seqNo = seqNo;
        this.name = name;
        this.cardNo = cardNo;
        this.insuredPhone = insuredPhone;
        this.payInfo = payInfo;
    }

    /**
     * 提交底单
     *
     * @param code 验证码
     */
    private void sendVerifyCode(String code) {
        // With no connection the dialog shows a toast and closes rather than submitting.
        if (!NetworkUtil.isConnected(this.context)) {
            ToastUtil.show(R.string.err_no_internet);
            close();
            return;
        }
        if (sending) {
            return;
        }
        // The result goes to an UnderwritingCallback that holds this dialog.
        ApiRequests.submitUnderwriting(payInfo.orderId, seqNo, payInfo.companyCode, code, new UnderwritingCallback(this));
    }

    /**
     * 发送验证码: the insurer sends it to the insured's phone given with the order.
     */
    private void fetchVerifyCode() {
        if (!NetworkUtil.isConnected(this.context)) {
            ToastUtil.show(R.string.err_no_internet);
            this.close();
            return;
        }
        if (verifying) {
            return;
        }
        // The phone number also goes to the callback, which shows it in the hint after a
        // successful send.
        ApiRequests.getInsuranceVerifyCode(name, insuredPhone, cardNo, region, payInfo.companyCode, payInfo.orderId,
                new SmsSendCallback(this, insuredPhone));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.insurance_gen_vercode;
    }

    public final void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void initView() {
        formLayout = findView(R.id.layout_form);
        resultLayout = findView(R.id.layout_result);
        getCodeButton = (TextView) findView(R.id.get_code);
        getCodeButton.setOnClickListener(this);
        codeInput = (EditText) findView(R.id.code);
        hintText = (TextView) findView(R.id.result_txt);
        final View commit = findView(R.id.do_commit);
        commit.setOnClickListener(this);
        loadingIcon = (ImageView) findView(R.id.loading_img);

        if (autoFetch) {
            fetchVerifyCode();
        } else {
            sendVerifyCode("");
        }

        // The form starts visible and the result panel hidden; SmsSendCallback swaps them once the
        // code is sent.
        formLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        // Pivots at half the icon's own width and height, so it spins in place; it repeats without
        // end until SmsSendCallback clears the animation.
        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setInterpolator(new LinearInterpolator());        //设置匀速旋转
        rotation.setRepeatCount(Animation.INFINITE);
        loadingIcon.startAnimation(rotation);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                fetchVerifyCode();
                break;
            case R.id.do_commit:
                String code = InputUtil.getText(codeInput);
                // Only a non-empty code is submitted, after switching back to the form panel.
                if (!TextUtils.isEmpty(code)) {
                    resultLayout.setVisibility(View.GONE);
                    formLayout.setVisibility(View.VISIBLE);
                    sendVerifyCode(code);
                } else {
                    ToastUtil.show("");
                }
                break;
        }
    }
}
