/*
 * Provides the city search page that CityAddFrag places inside its own screen. Typing is handled
 * by CitySearchTextWatcher, and matches are shown through a TextItemAdapter. Tapping a row passes
 * results.get(position) to this fragment's own RegionChooser. Cancel hides the keyboard and asks
 * the hosting CityAddFrag to remove this page. Clear empties the input, the results and the
 * adapter.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.ui.user.adapter.TextItemAdapter;
import com.sydalia.agent.core.ui.user.region.RegionChooser;
import com.sydalia.common.BaseActivity;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索列表Frag
 */
public class CitySearchFrag extends SimpleFrag implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView resultList;
    /**
     * Starts empty. Its rows must line up with results, because onItemClick indexes results by the
     * row position.
     */
    TextItemAdapter resultAdapter;
    EditText searchInput;
    List<City> results;
    View clearButton;

    private RegionChooser presenter;

    /**
     * Uses the same packing as CityAddFrag.start, so the RegionChooser on both pages reads the
     * vehicle the same way.
     */
    public static Bundle createArguments(Vehicle carInfo) {
        return RegionChooser.buildArguments(carInfo);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.frag_city_search;
    }

    @Override
    protected final void initView() {
        presenter = new RegionChooser(context, getArguments());
        clearButton = findView(R.id.bt_clear);
        clearButton.setOnClickListener(this);
        findView(R.id.bt_cancel).setOnClickListener(this);

        searchInput = (EditText) findView(R.id.et_search_keyword);
        // Posting defers CitySearchRunnable until the input view's message queue runs it, which
        // comes after the view is attached.
        searchInput.post(new CitySearchRunnable(this));
        resultList = (ListView) findView(R.id.lv_search_result);
        resultList.setOnItemClickListener(this);

        resultAdapter = new TextItemAdapter(context, new ArrayList<City>());
        searchInput.addTextChangedListener(new CitySearchTextWatcher(this));
        resultList.setAdapter(resultAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel: {
                // Requires the host activity to be a BaseActivity, and the fragment in
                // R.id.fragment_container to be a CityAddFrag. Otherwise the casts throw.
                BaseActivity activity = (BaseActivity) getActivity();
                closeInputPad(activity, searchInput);
                ((CityAddFrag) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).closeSearchPage();
                break;
            }
            case R.id.bt_clear: {
                // Clearing resets the text and hint, empties results, hides the clear button and
                // pushes the now-empty list to the adapter.
                searchInput.setText("");
                searchInput.setHint("search");
                results.clear();
                clearButton.setVisibility(View.GONE);
                resultAdapter.setItems(results);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        City city = results.get(position);
        presenter.chooseRegion(city);
    }

    /**
     * 关闭输入法
     */
    protected void closeInputPad(Activity activity, View edit) {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the token of the activity's decor view, so the edit
        // argument is not used.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
