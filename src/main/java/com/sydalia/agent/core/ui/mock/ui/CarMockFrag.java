/*
 * Lets the user pick a mock vehicle from a list of one brand's models, with a dropdown popup of
 * all brands from MockConfig.loadCars that swaps the listed brand through CarItemClickListener.
 * Tapping a vehicle stores it in MockConfig.selectedEntry and closes the fragment. Entering the
 * screen or pressing back clears that field, so leaving without a tap leaves no selection. The
 * cars field always holds the list the adapter shows, since row positions are looked up in it.
 */
package com.sydalia.agent.core.ui.mock.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.ui.mock.CarBrand;
import com.sydalia.agent.core.ui.mock.MockConfig;
import com.sydalia.common.SimpleFrag;

import java.util.List;

public class CarMockFrag extends SimpleFrag implements View.OnClickListener, AdapterView.OnItemClickListener {

    List<CarBrand> mockItems;
    List<Vehicle> cars;
    TextView titleView;
    CarDataAdapter adapter;
    PopupWindow popup;

    @Override
    protected final int getLayoutId() {
        return R.layout.mockdata_car_frag;
    }

    @Override
    protected final void initView() {
        MockConfig.selectedEntry = null;
        mockItems = MockConfig.loadCars();
        // The first brand is shown by default; an empty brand list makes get(0) throw, so loadCars
        // must return at least one brand.
        CarBrand cb = mockItems.get(0);
        this.cars = cb.models;
        findView(R.id.mockdata_brand).setOnClickListener(this);
        titleView = findView(R.id.txt_title);
        titleView.setText(cb.name);
        ListView listView = findView(R.id.listview);
        adapter = new CarDataAdapter(this, context, cars);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ListView popupView = (ListView) View.inflate(context, R.layout.mockdata_car_list_menu, null);
        MockItemAdapter popupAdapter = new MockItemAdapter(this, context, mockItems);
        popupView.setOnItemClickListener(new CarItemClickListener(this));
        popupView.setDivider(getResources().getDrawable(R.drawable.common_divider));
        popupView.setAdapter(popupAdapter);
        // The final true makes the popup focusable.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // PopupWindow handles outside touches and dismissal only when it has a background, so an
        // empty BitmapDrawable is supplied.
        popup.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public final boolean onBackPressed() {
        MockConfig.selectedEntry = null;
        return super.onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mockdata_brand:
                // Anchors the brand popup just below the brand button that was tapped.
                popup.showAsDropDown(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen vehicle is left in MockConfig.selectedEntry for code that reads it after this
        // fragment exits.
        MockConfig.selectedEntry = cars.get(position);
        exit();
    }

}
