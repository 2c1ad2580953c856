/*
 * Shows a screen for choosing a driving region: a grid of fixed main cities, a bar of letters A to
 * Z, and a list of every city sorted and split into sections by first letter. The main-city list,
 * the sectioned list and the letter-to-position index are static, so every instance shares them.
 * The first instance starts a CityLoadTask, and later instances put the cached list into a new
 * MenuAdapter. A chosen City goes to the RegionChooser presenter. The search button swaps a
 * CitySearchFrag into the page, and the back key or closeSearchPage removes it.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.ui.user.adapter.MenuAdapter;
import com.sydalia.agent.core.ui.user.adapter.TabAdapter;
import com.sydalia.agent.core.ui.user.region.RegionChoice;
import com.sydalia.agent.core.ui.user.region.RegionChooser;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.model.City;
import com.sydalia.common.city.CityStore;
import com.sydalia.common.ui.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择行驶区域：主城市表格 + 按字母分段的城市列表
 */
public class CityAddFrag extends SimpleFrag implements View.OnClickListener {

    /**
     * Holds the 26 uppercase letters. buildLetterBar makes one TextView per entry and tags it with
     * the letter. These are the same kind of keys that buildCityChoices puts into sectionIndex.
     */
    private static final String[] letters =
            new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
                    "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    /**
     * 主城市列表
     */
    static List<CityItem> hotCities;
    /**
     * 按字母分段的城市列表
     */
    static List<RegionChoice> cityChoices;
    /**
     * 首字母到列表位置的索引
     */
    static Map<String, Integer> sectionIndex = new HashMap<String, Integer>();

    /**
     * Built in initView from the fragment arguments. Both the list and chooseCurrentCity hand it
     * the chosen City.
     */
    RegionChooser presenter;
    /**
     * Taken from the "param" argument with every "市" removed. For example, "北京市" becomes "北京",
     * which can then equal a main-city name exactly.
     */
    String keyword = "";
    String cityName;

    /**
     * 城市搜索列表Frag
     */
    private CitySearchFrag searchFrag;

    private int paddingLeft;
    private int paddingRight;

    /**
     * Kept so onDestroy can cancel the background load if this instance started one.
     */
    private CityLoadTask loadTask;
    /**
     * 一级布局
     */
    ListView listView;

    /**
     * Packs the vehicle with RegionChooser.buildArguments, which is the same format initView later
     * passes to RegionChooser. The activity title bar is hidden because the layout has its own
     * TitleBarView.
     */
    public static void start(Context context, Vehicle carInfo) {
        Bundle args = RegionChooser.buildArguments(carInfo);
        FragmentArgs fragmentArgs = new FragmentArgs("行驶区域", CityAddFrag.class, args);
        fragmentArgs.setHideTitleBar(true);
        SimpleFragAct.start(context, fragmentArgs);
    }

    /**
     * Puts the keyword under "param", which is the key initView reads. No vehicle is added here.
     */
    public static void startWithKeyword(Context context, String keyword) {
        Bundle args = new Bundle();
        args.putString("param", keyword);
        FragmentArgs fragmentArgs = new FragmentArgs("行驶区域", CityAddFrag.class, args);
        fragmentArgs.setHideTitleBar(true);
        SimpleFragAct.start(context, fragmentArgs);
    }

    /**
     * 按当前城市名查找城市，找到则直接选中
     */
    void chooseCurrentCity() {
        // Does nothing when no city matches cityName.
        City city = CityStore.findCity(context, cityName);
        if (city != null) {
            presenter.chooseRegion(city);
        }
    }

    /**
     * 加载全部城市，排序后按首字母分段并建立索引
     */
    List<RegionChoice> buildCityChoices() {
        // Sorts with CityNameComparator, then takes the uppercased first pinyin character as the
        // section letter. For example, pinyin "anqing", "anshan", "beijing" give items 0, 1 and 2.
        // Item 0 gets letter "A" and the entry A→0, item 2 gets "B" and the entry B→2, and item 1
        // keeps no letter.
        List<City> list = CityStore.getCities(getActivity());
        Collections.sort(list, new CityNameComparator(this));
        // sectionIndex is static and shared, so entries from an earlier build are cleared before
        // new ones are written.
        sectionIndex.clear();
        List<RegionChoice> items = new ArrayList<RegionChoice>();
        String lastLetter = "";
        int size = list.size();
        for (int i = 0; i < size; i++) {
            City city = list.get(i);
            String letter = city.getPinyin().substring(0, 1).toUpperCase();
            RegionChoice item = new RegionChoice();
            item.city = city;
            items.add(item);
            // 每个字母的第一项作为分段头
            if (!letter.equals(lastLetter)) {
                item.letter = letter;
                // One item is added for each city, so i is also the item's position in the
                // returned list. The index therefore maps each letter to the row that starts its
                // section.
                sectionIndex.put(letter, i);
            }
            lastLetter = letter;
        }
        return items;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.frag_regin_choose;
    }

    @Override
    public final void initView() {
        Bundle args = getArguments();
        // Arguments can be missing, or can lack "param". Both cases leave keyword as "" on the
        // next line.
        if (args != null) {
            keyword = args.getString("param");
        }
        keyword = keyword == null ? "" : keyword;
        // 替换关键字
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.replaceAll("市", "");
        }
        presenter = new RegionChooser(getActivity(), args);
        paddingLeft = getResources().getDimensionPixelSize(R.dimen.car_frag_padding);
        // The right padding is two thirds of the left, rounded. For example, 30px on the left
        // gives 20px on the right.
        paddingRight = Math.round(paddingLeft * 2.0F / 3.0F);
        TitleBarView titleBar = (TitleBarView) findView(R.id.titleBarView1);
        titleBar.setTitle("行驶区域");

        View searchButton = findView(R.id.bt_search);
        searchButton.setOnClickListener(this);

        listView = (ListView) findView(R.id.list_view);
        // The 16 fixed names are built only when the shared list is null or empty. On that first
        // pass no item is marked as matched.
        if (null == hotCities || hotCities.isEmpty()) {
            List<CityItem> list = new ArrayList<CityItem>();
            list.add(new CityItem(this, "北京"));
            list.add(new CityItem(this, "上海"));
            list.add(new CityItem(this, "广州"));
            list.add(new CityItem(this, "深圳"));
            list.add(new CityItem(this, "天津"));
            list.add(new CityItem(this, "南京"));
            list.add(new CityItem(this, "苏州"));
            list.add(new CityItem(this, "武汉"));
            list.add(new CityItem(this, "长沙"));
            list.add(new CityItem(this, "成都"));
            list.add(new CityItem(this, "重庆"));
            list.add(new CityItem(this, "济南"));
            list.add(new CityItem(this, "青岛"));
            list.add(new CityItem(this, "西安"));
            list.add(new CityItem(this, "杭州"));
            list.add(new CityItem(this, "沈阳"));
            hotCities = list;
        } else {
            for (CityItem item : hotCities) {
                // Compares exactly against the cleaned keyword, so at most the items named like it
                // get marked, and an empty keyword marks none.
                if (item.name.equals(keyword)) {
                    item.matched = true;
                } else {
                    item.matched = false;
                }
            }
        }
        GridView gridView = (GridView) findView(R.id.order_category);
        TabAdapter tabAdapter = new TabAdapter(getActivity(), hotCities);
        gridView.setAdapter(tabAdapter);
        gridView.setOnItemClickListener(new CityAddItemClickListener(this));
        // region choose
        buildLetterBar();
        // Only the first instance loads cities in the background. Later ones reuse the static
        // cityChoices with a new adapter.
        if (null == cityChoices) {
            loadTask = new CityLoadTask(this);
            loadTask.execute();
        } else {
            // Reuses the shared choices without sorting them again or rebuilding sectionIndex.
            MenuAdapter menuAdapter = new MenuAdapter(getActivity(), cityChoices, itemClickListener);
            listView.setAdapter(menuAdapter);
        }
    }

    @Override
    public final boolean onBackPressed() {
        boolean result;
        // While the search page is open, back closes it and returns true so the host does not
        // handle the key.
        if (searchFrag == null) {
            result = super.onBackPressed();
        } else {
            closeSearchPage();
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search: {
                Bundle args = null;
                // The vehicle arguments are passed to the search page only in change mode.
                // Otherwise it gets null arguments.
                if (presenter.isChangeMode) {
                    args = CitySearchFrag.createArguments(presenter.vehicle);
                }
                // A new search fragment is made on each tap and replaces the previous reference.
                searchFrag = (CitySearchFrag) Fragment.instantiate(getActivity(),
                        CitySearchFrag.class.getName(), args);
                showSearchPage();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 展现城市搜索界面
     */
    private void showSearchPage() {
        Fragment fragment = searchFrag;
        FragmentActivity activity = getActivity();
        if (activity != null && fragment != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fl_fragment_container, fragment);
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state.
            transaction.commitAllowingStateLoss();
        }
    }

    void closeSearchPage() {
        hideKeyboard();
        Fragment fragment = searchFrag;
        FragmentActivity activity = getActivity();
        if (activity != null && fragment != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
        // Setting this to null makes onBackPressed fall back to the default handling.
        searchFrag = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the task is wrapped so an exception only gets printed, and presenter.cancel
        // still runs after it.
        try {
            if (null != loadTask) {
                loadTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.cancel();
    }

    /**
     * 初始化字母栏
     */
    private void buildLetterBar() {
        // 构建abcd...
        LinearLayout section = (LinearLayout) findView(R.id.layout_letter_bar);
        int count = letters.length;
        // The weight sum is 26 and each child has weight 1, so every letter gets an equal share of
        // the bar.
        section.setWeightSum(count);
        for (int i = 0; i < count; i++) {
            String letter = letters[i];
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            param.weight = 1.0F;
            param.gravity = Gravity.CENTER_HORIZONTAL;
            TextView textView = new TextView(getActivity());
            textView.setTextColor(Color.parseColor("#2da9ff"));
            textView.setTextSize(13.0F);
            textView.setGravity(Gravity.CENTER);
            textView.setText(letter);
            textView.setTag(letter);
            textView.setOnClickListener(letterClickListener);
            textView.setPadding(paddingLeft, 0, paddingRight, 0);
            section.addView(textView, param);
        }
    }

    // 一级字母导航的点击事件
    View.OnClickListener letterClickListener = new CityTagClickListener(this);

    // 一级菜单的点击事件
    View.OnClickListener itemClickListener = new CityItemClickListener(this);
}
