/*
 * Runs a three-column province, city and district picker inside a sliding panel of a fragment's
 * layout. The constructor loads RegionData, fills the columns from the first province and its
 * first city, and wires the lists, toggle and done button to this object. Item clicks move the
 * selected flag on the RegionNode objects down the hierarchy and refill the lower columns. The
 * done button joins the labels of the selected levels into resultView, records the deepest level's
 * code in regionCode, and slides the panel away. show() and hide() are ignored while an animation
 * runs, and onAnimationEnd settles the panel's visibility.
 */
package com.sydalia.agent.core.ui.user.region;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.user.data.RegionData;
import com.sydalia.agent.core.ui.user.data.RegionDataLoader;
import com.sydalia.agent.core.ui.user.data.RegionNode;
import com.sydalia.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class RegionPicker implements View.OnClickListener,
        Animation.AnimationListener, AdapterView.OnItemClickListener {
    /**
     * Target state of the last accepted show() or hide(); onAnimationEnd reads it to decide
     * whether the panel ends visible or gone.
     */
    private boolean shown;
    /**
     * Set by onAnimationStart and cleared by onAnimationEnd; while it is true, show() and hide()
     * do nothing.
     */
    private boolean animating;
    private long animDuration = 300;
    private View contentView;
    private View toggleView;
    private View panel;
    private TextView resultView;
    private ListView provinceList;
    private ListView cityList;
    private ListView districtList;
    /**
     * Each node carries its own selected flag, and a field can still point at a node whose flag a
     * click higher up has cleared, so readers check both.
     */
    private RegionNode selectedProvince;
    private RegionNode selectedCity;
    private RegionNode selectedDistrict;
    /**
     * Code of the deepest level selected when done was last pressed; it keeps its old value if
     * nothing was selected.
     */
    public String regionCode;
    private List<RegionNode> provinces;
    private List<RegionNode> cities;
    private List<RegionNode> districts;
    private RegionAdapter provinceAdapter;
    private RegionAdapter cityAdapter;
    private RegionAdapter districtAdapter;
    private RegionData regionData;
    private Animation contentSlideIn;
    private Animation contentSlideOut;
    private Animation toggleSlideIn;
    private Animation toggleSlideOut;

    public RegionPicker(BaseFragment fragment, TextView resultView) {
        this.resultView = resultView;
        this.panel = fragment.findView(R.id.city_list_panel);
        this.toggleView = fragment.findView(R.id.city_list_toggle);
        this.toggleView.setOnClickListener(this);
        this.contentView = fragment.findView(R.id.city_list_content);
        this.provinceList = ((ListView) fragment
                .findView(R.id.city_list_province));
        this.cityList = ((ListView) fragment
                .findView(R.id.city_list_city));
        this.districtList = ((ListView) fragment
                .findView(R.id.city_list_district));
        this.provinceList.setOnItemClickListener(this);
        this.cityList.setOnItemClickListener(this);
        this.districtList.setOnItemClickListener(this);
        fragment.findView(R.id.city_list_done)
                .setOnClickListener(this);
        FragmentActivity activity = fragment.getActivity();
        // Requires at least one province and at least one city for the first. A missing
        // districtsByCity entry falls back to an empty list, so the district adapter still gets a
        // list.
        this.regionData = RegionDataLoader.load(activity);
        this.provinces = this.regionData.provinces;
        RegionNode firstProvince = this.regionData.provinces.get(0);
        this.cities = this.regionData.citiesByProvince.get(firstProvince.name);
        RegionNode firstCity = this.cities.get(0);
        this.districts = this.regionData.districtsByCity.get(firstCity.id);
        if (this.districts == null) {
            this.districts = new ArrayList<RegionNode>();
        }
        this.provinceAdapter = new RegionAdapter(this, activity,
                this.provinces);
        this.cityAdapter = new RegionAdapter(this, activity, this.cities);
        this.districtAdapter = new RegionAdapter(this, activity,
                this.districts);
        this.provinceList.setAdapter(this.provinceAdapter);
        this.cityList.setAdapter(this.cityAdapter);
        this.districtList.setAdapter(this.districtAdapter);
        // All four animations share animDuration and report to this object, so any of them
        // starting or ending toggles animating.
        this.contentSlideIn = AnimationUtils.loadAnimation(activity,
                R.anim.slide_in_down);
        this.contentSlideOut = AnimationUtils.loadAnimation(activity,
                R.anim.slide_out_up);
        this.toggleSlideIn = AnimationUtils.loadAnimation(activity,
                R.anim.slide_in_arrow);
        this.toggleSlideOut = AnimationUtils.loadAnimation(activity,
                R.anim.slide_out_arrow);
        this.contentSlideIn.setDuration(this.animDuration);
        this.contentSlideIn.setAnimationListener(this);
        this.contentSlideOut.setDuration(this.animDuration);
        this.contentSlideOut.setAnimationListener(this);
        this.toggleSlideIn.setDuration(this.animDuration);
        this.toggleSlideIn.setAnimationListener(this);
        this.toggleSlideOut.setDuration(this.animDuration);
        this.toggleSlideOut.setAnimationListener(this);
    }

    /**
     * Joins the names, not the labels, of the selected levels from the top down, skipping a level
     * whose node is absent or unselected; with nothing selected the result is empty.
     */
    public final String getSelectedName() {
        StringBuffer buffer = new StringBuffer();
        if ((this.selectedProvince != null) && (this.selectedProvince.selected)) {
            buffer.append(this.selectedProvince.name);
        }
        if ((this.selectedCity != null) && (this.selectedCity.selected)) {
            buffer.append(this.selectedCity.name);
        }
        if ((this.selectedDistrict != null) && (this.selectedDistrict.selected)) {
            buffer.append(this.selectedDistrict.name);
        }
        return buffer.toString();
    }

    public final boolean isPanelVisible() {
        return this.panel.getVisibility() == View.VISIBLE;
    }

    public final void show() {
        if (!this.animating) {
            this.panel.setVisibility(View.VISIBLE);
            this.shown = true;
            this.toggleView.startAnimation(this.toggleSlideIn);
            this.contentView.startAnimation(this.contentSlideIn);
        }
    }

    public final void hide() {
        // Visibility is left unchanged here; onAnimationEnd hides the panel once the slide-out
        // finishes.
        if (!this.animating) {
            this.shown = false;
            this.toggleView.startAnimation(this.toggleSlideOut);
            this.contentView.startAnimation(this.contentSlideOut);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.animating = false;
        if (this.shown) {
            this.panel.setVisibility(View.VISIBLE);
        } else {
            this.panel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.animating = true;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_list_done:
                // Each selected level overwrites regionCode in turn, so the deepest one wins: with
                // a province and a city selected but no district, regionCode is the city's code.
                StringBuffer buffer = new StringBuffer();
                if (selectedProvince != null && selectedProvince.selected) {
                    buffer.append(selectedProvince.getLabel());
                    regionCode = selectedProvince.code;
                }
                if (selectedCity != null && selectedCity.selected) {
                    buffer.append(selectedCity.getLabel());
                    regionCode = selectedCity.code;
                }
                if (selectedDistrict != null && selectedDistrict.selected) {
                    buffer.append(selectedDistrict.getLabel());
                    regionCode = selectedDistrict.code;
                }
                resultView.setText(buffer.toString());
                hide();
                break;
            // Tapping the toggle only closes the panel, leaving the text view and regionCode as
            // they were.
            case R.id.city_list_toggle:
                hide();
                break;
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        // A new province clears the flag on all three previous nodes, so the city and district
        // columns start unselected.
        if (parent == this.provinceList) {
            if (this.selectedProvince != null) {
                this.selectedProvince.selected = false;
            }
            if (this.selectedCity != null) {
                this.selectedCity.selected = false;
            }
            if (this.selectedDistrict != null) {
                this.selectedDistrict.selected = false;
            }
            this.selectedProvince = this.provinces.get(position);
            this.selectedProvince.selected = true;
            RegionNode province = this.selectedProvince;
            // The district column is filled from the province's first city even though no city is
            // marked selected; citiesByProvince must hold a non-empty list for the province name,
            // or get(0) fails.
            this.cities = province == null ? new ArrayList<RegionNode>()
                    : this.regionData.citiesByProvince.get(province.name);
            RegionNode city = this.cities.get(0);
            this.districts = this.regionData.getDistricts(this.selectedProvince, city);
            if (this.districts == null) {
                this.districts = new ArrayList<RegionNode>();
            }
            this.provinceAdapter.setItems(this.provinces);
            this.cityAdapter.setItems(this.cities);
            // Both lower lists scroll back to the top after being refilled.
            this.cityList.setSelection(0);
            this.districtAdapter.setItems(this.districts);
            this.districtList.setSelection(0);
            return;
        }
        if (parent == this.cityList) {
            // A city click is rejected until a province has been picked at least once.
            if (this.selectedProvince == null) {
                ToastUtil.show("请选择所在省份");
                return;
            }
            if (this.selectedCity != null) {
                this.selectedCity.selected = false;
            }
            if (this.selectedDistrict != null) {
                this.selectedDistrict.selected = false;
            }
            this.selectedCity = this.cities.get(position);
            this.selectedCity.selected = true;
            this.districts = this.regionData.getDistricts(this.selectedProvince,
                    this.selectedCity);
            if (this.districts == null) {
                this.districts = new ArrayList<RegionNode>();
            }
            this.cityAdapter.setItems(this.cities);
            this.districtAdapter.setItems(this.districts);
            if (!this.districts.isEmpty()) {
                this.districtList.setSelection(0);
            }
            return;
        }
        // Remaining clicks come from the district list and need a city whose flag is still set, so
        // after a province change a city must be picked again.
        if (this.selectedCity == null || !this.selectedCity.selected) {
            ToastUtil.show("请选择所在城市");
            return;
        }
        if (this.selectedDistrict != null) {
            this.selectedDistrict.selected = false;
        }
        this.selectedDistrict = this.districts.get(position);
        this.selectedDistrict.selected = true;
        // Only the district column is redrawn, since only district flags changed.
        this.districtAdapter.notifyDataSetChanged();
    }
}
