/*
 * One coverage row of the adjust list: name, insurer detail, a select icon, an exempt icon and a
 * grid of options. setData binds an InsuranceItem together with its SwitchAdapter. The clickable
 * views carry the item as their tag, and onClick reads it back from the clicked view and hands
 * select and exempt toggles to the adapter. Each branch of setData sets the visibility of both the
 * exempt icon and the grid, so nothing from an earlier bind stays on screen.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceCompany;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.InsuranceOption;
import com.sydalia.agent.core.ui.insurance.adapter.SwitchAdapter;
import common.widget.adapter.OptionGridAdapter;
import common.widget.dialog.DialogBuilder;

import java.util.ArrayList;

public class AdjustItemSwitchView extends RelativeLayout implements View.OnClickListener {
	private TextView nameText;
	private TextView detailText;
	private View container;
	/**
	 * Package-private, as are optionAdapter, switchAdapter and item, so classes of this package
	 * that are given the view can reach them.
	 */
	View selectView;
	private View exemptView;
	private GridView optionGrid;
	OptionGridAdapter<InsuranceOption> optionAdapter;
	SwitchAdapter switchAdapter;
	InsuranceItem item;
	private RelativeLayout titleLayout;

	public AdjustItemSwitchView(Context context) {
		super(context);
		initViews();
	}

	public AdjustItemSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AdjustItemSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		View.inflate(getContext(), R.layout.view_adjust_item_switch, this);
		container = findViewById(R.id.container);
		nameText = (TextView) findViewById(R.id.name_text);
		detailText = (TextView) findViewById(R.id.detail_text);
		titleLayout = (RelativeLayout) findViewById(R.id.detail_layout);
		titleLayout.setOnClickListener(this);
		selectView = findViewById(R.id.selected_icon);
		selectView.setOnClickListener(this);
		exemptView = findViewById(R.id.exempt_icon);
		exemptView.setOnClickListener(this);

		optionGrid = (GridView) findViewById(R.id.option_view);
		// The grid starts with an empty list, and setData fills it with the item's options. Both
		// the adapter and the item-click listener get this view.
		optionAdapter = new AdjustItemAdapter(this, getContext(),
				new ArrayList<InsuranceOption>());
		optionGrid.setAdapter(optionAdapter);
		optionGrid.setOnItemClickListener(new AdjustItemClickListener(this));
	}

	public final void setData(InsuranceItem item, SwitchAdapter adapter) {
		this.switchAdapter = adapter;
		this.item = item;
		boolean selectable = item.selectable;
		container.setEnabled(selectable);
		// Tagging is needed because onClick reads the item from the clicked view's tag, not from
		// the field. An untagged view would give a null item there.
		titleLayout.setTag(item);
		exemptView.setTag(item);
		selectView.setTag(item);
		nameText.setText(item.name);
		if (item.detail != null) {
			detailText.setText(item.detail.desc);
		} else {
			detailText.setText("");
		}
		// The icon shows item.selected but is disabled for an item that is not selectable, so it
		// sends no click to toggle it.
		selectView.setSelected(item.selected);
		selectView.setEnabled(selectable);
		// Only a selected item shows extras. The exempt icon additionally needs item.enabled, and
		// the grid needs a non-empty options list. An unselected item hides both.
		if (item.selected) {
			if (item.enabled) {
				exemptView.setVisibility(View.VISIBLE);
				exemptView.setSelected(item.exempt);
			} else {
				exemptView.setVisibility(View.GONE);
			}
			// item.options must not be null here, since isEmpty is called on it.
			if (!item.options.isEmpty()) {
				optionGrid.setVisibility(View.VISIBLE);
				optionAdapter.setItems(item.options);
				if (null == optionAdapter) {
					ToastUtil.show("");
				}
			} else {
				optionGrid.setVisibility(View.GONE);
			}
		} else {
			exemptView.setVisibility(View.GONE);
			optionGrid.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		InsuranceItem item = (InsuranceItem) v.getTag();
		switch (v.getId()) {
		case R.id.detail_layout:
			// An item without insurer detail only gets a toast. Otherwise the insurer's
			// InsuranceCompanyItem is shown in a dialog.
			InsuranceCompany company = item.detail;
			if (company == null) {
				ToastUtil.show("无法查看详情");
			} else {
				InsuranceCompanyItem dialog = new InsuranceCompanyItem(getContext(),
						company);
				DialogBuilder builder = new DialogBuilder(getContext());
				builder.setContent(dialog).show();
			}
			break;
		case R.id.selected_icon:
			switchAdapter.toggleSelected(item);
			break;
		// The exempt toggle acts only for an item that is both selectable and selected. A click in
		// any other state does nothing.
		case R.id.exempt_icon:
			if (item.selectable && item.selected) {
				switchAdapter.toggleExempt(item);
			}
			break;
		}
	}
}
