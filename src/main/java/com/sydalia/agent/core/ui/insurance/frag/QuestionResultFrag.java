/*
 * Shows the insurance plan recommended after the questionnaire and leads on to the expiry-date
 * screen. Toggling an item hands it to the price controller. When KEY_PERSONINFO is true, a header
 * shows an avatar picked by user type, the user description and any risk tips. The action button
 * requires at least one selected primary item. It then stores the plan in
 * QuoteCache.currentDetail, which InsuranceExpireAct reads in initData, and starts that activity.
 * A RESULT_OK reply for request code 1 opens the quote list.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.device.NetworkUtil;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model2.RiskPolicy;
import com.sydalia.agent.core.ui.insurance.adapter.InsuranceAdapter;
import com.sydalia.agent.core.ui.insurance.helper.InsurancePriceController;
import com.sydalia.agent.core.ui.insurance.helper.PriceChangeListener;
import com.sydalia.agent.core.ui.insurance.helper.ReceiverRegistrar;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.ui.TitleBarView;

import java.util.HashMap;

public class QuestionResultFrag extends SimpleFrag implements View.OnClickListener, PriceChangeListener {

    private ListView listView;
    private InsuranceAdapter adapter;
    private RiskPolicy resultData;
    private ReceiverRegistrar registrar;
    private boolean personInfo;
    private InsurancePriceController priceController;
    /**
     * Static, so the table maps user-type labels to avatar drawables for all instances and is
     * filled on the first header built.
     */
    private static HashMap<String, Integer> avatarResIds = new HashMap<String, Integer>();

    public static void launch(Context context, RiskPolicy detail) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("KEY_RESPONSE", detail);
        // launch always passes false, so a fragment started through it shows no personal header.
        arguments.putBoolean("KEY_PERSONINFO", false);
        FragmentArgs fragArgs = new FragmentArgs(R.string.title_question_result, QuestionResultFrag.class, arguments);
        fragArgs.setHideTitleBar(true);
        SimpleFragAct.start(context, fragArgs);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.question_result;
    }

    @Override
    public final void onSelectedToggled(InsuranceItem item) {
        // Selection changes go to the controller together with the whole plan; exemption changes
        // only sync the item.
        priceController.applySelection(item, resultData);
    }

    @Override
    public final void onExemptToggled(InsuranceItem item) {
        priceController.syncCompanyState(item);
    }

    @Override
    protected final void initView() {
        resultData = (RiskPolicy) getArguments().getSerializable("KEY_RESPONSE");
        personInfo = getArguments().getBoolean("KEY_PERSONINFO");
        ((TitleBarView) findView(R.id.title_bar_view)).setTitle(R.string.title_question_result);
        priceController = new InsurancePriceController(getActivity(), this);
        listView = (ListView) findView(R.id.question_result);
        if (personInfo) {
            View header = View.inflate(getActivity(), R.layout.question_list_header_result, null);
            ImageView avatar = (ImageView) header.findViewById(R.id.user_image);
            TextView userName = (TextView) header.findViewById(R.id.user_name);
            TextView userDesc = (TextView) header.findViewById(R.id.user_desc);
            View riskTipsLayout = header.findViewById(R.id.risk_tips_layout);
            String responseUserType = resultData.userType;
            // Filled only while empty, so it is built once per process.
            if (avatarResIds.isEmpty()) {
                avatarResIds.put("无名氏", R.drawable.user);
                avatarResIds.put("90后萌妹子", R.drawable.user_qianq);
                avatarResIds.put("90后女汉子", R.drawable.user_hanzi);
                avatarResIds.put("90后宅男", R.drawable.user_zhaini);
                avatarResIds.put("90后猛男", R.drawable.user_mengnan);
                avatarResIds.put("稳健型淑女", R.drawable.user_qianzhong);
                avatarResIds.put("稳健型御姐", R.drawable.user_nvxing);
                avatarResIds.put("稳健型宅男", R.drawable.user_gaoguan);
                avatarResIds.put("稳健型猛男", R.drawable.user_mengzhongn);
                avatarResIds.put("成熟型女司机", R.drawable.user_nan);
                avatarResIds.put("成熟型男司机", R.drawable.user_nv);
            }
            Integer avatarId = avatarResIds.get(responseUserType);
            // An unknown or null user type finds no entry and falls back to the default avatar.
            int avatarResId = avatarId == null ? 0 : avatarId;
            if (avatarResId == 0) {
                avatarResId = R.drawable.user;
            }
            avatar.setImageResource(avatarResId);
            userName.setText(resultData.userType);
            userDesc.setText(resultData.userDesc);
            // With no risk tips the tips layout keeps its layout visibility and the user header
            // layout is hidden.
            if (!TextUtils.isEmpty(resultData.riskTips)) {
                riskTipsLayout.setVisibility(View.VISIBLE);
                TextView riskTipsText = (TextView) header.findViewById(R.id.risk_tips_text);
                riskTipsText.setText(resultData.riskTips);
            } else {
                header.findViewById(R.id.user_header_layout).setVisibility(View.GONE);
            }
            listView.addHeaderView(header);
        }
        adapter = new InsuranceAdapter(context, resultData);
        // The plan lists the items it recommends.
        adapter.collapse();
        listView.setAdapter(adapter);
        registrar = new ReceiverRegistrar(context).register();
        findView(R.id.action_question).setOnClickListener(this);
    }

    @Override
    public final void onDataChanged() {
    }

    @Override
    public void onClick(View v) {
        // Checks the network before anything else, so offline taps never reach the item check.
        if (!NetworkUtil.isConnected(getActivity())) {
            showToastRes(R.string.network_not_connnect);
            return;
        }
        boolean primarySelected = false;
        // At least one primary item must be selected; the other items are not checked.
        for (InsuranceItem item : resultData.primaryItems) {
            if (item.selected) {
                primarySelected = true;
                break;
            }
        }
        if (!primarySelected) {
            ToastUtil.show("亲，您还没有投保任何主险种呢!");
            return;
        }

        // Must be set before the launch, because InsuranceExpireAct.initData reads this policy to
        // decide which date fields are required.
        QuoteCache.currentDetail = resultData;
        Vehicle car = DataApi.getCurrentVehicle();
        InsuranceExpireAct.launch(getActivity(), car);
    }

    /**
     * The expiry dates were saved (InsuranceExpireAct, request code 1): on to the quotes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            QutoteListFrag.start(getActivity(), getString(R.string.title_question_result));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        if (registrar != null) {
            registrar.unregister();
        }
    }

}
