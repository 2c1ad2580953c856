package com.sydalia.agent.core.ui.insurance.frag;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.ui.insurance.helper.ReceiverRegistrar;
import com.sydalia.agent.core.ui.insurance.view.ComparePriceTabView;
import com.sydalia.common.SimpleFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择险种: the plan of the current vehicle in a tab, where the items are picked before the
 * expiry dates and the quotes. Opened by ProductType.PRICECOMPARE for the logged-in user.
 */
public class ComparePriceFrag extends SimpleFrag {

    /**
     * The tab pages; the pager's adapter takes a page out of the pager when the pager drops it.
     */
    List<View> tabViews = new ArrayList<View>();
    /**
     * The user whose plan the tabs load.
     */
    long uid;
    /**
     * The vehicle the plan is for.
     */
    Vehicle vehicle;
    private List<ComparePriceTabView> pages = new ArrayList<ComparePriceTabView>();
    private ReceiverRegistrar registrar;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_compare_price;
    }

    @Override
    protected void initView() {
        uid = DataApi.getCurrentUser().uid;
        vehicle = DataApi.getCurrentVehicle();

        ComparePriceTabView planView = new ComparePriceTabView(getActivity());
        pages.add(planView);
        tabViews.add(planView);

        ViewPager pager = findView(R.id.compare_price_pager);
        pager.setAdapter(new ComparePriceTabAdapter(this));
        registrar = new ReceiverRegistrar(context).register();
    }

    /**
     * The expiry dates were saved (InsuranceExpireAct, request code 1): on to the quotes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            QutoteListFrag.start(getActivity(), null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ComparePriceTabView page : pages) {
            page.release();
        }
        if (registrar != null) {
            registrar.unregister();
        }
    }
}
