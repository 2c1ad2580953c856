/*
 * Binds one InsuranceItem to an inflated row layout and opens the item's company details on
 * demand. setData fills the name, description, selected option and enabled marker, and stores the
 * item as the tag of the detail area, the check icon and the selected text. onClick reads that tag
 * back, so setData must run before a click can be handled. Only clicks on the detail area are
 * acted on.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceCompany;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.ui.insurance.adapter.InsuranceAdapter;
import common.widget.dialog.DialogBuilder;

public class AdjustItemView extends RelativeLayout implements View.OnClickListener {

    private TextView nameText;
    private TextView enabledText;
    private TextView selectedText;
    private View checkView;
    private TextView detailText;
    private View container;
    private InsuranceAdapter adapter;
    private RelativeLayout detailLayout;

    public AdjustItemView(Context context) {
        super(context);
        initViews();
    }

    public AdjustItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdjustItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view, which is why
     * the findViewById calls below find them; every constructor runs this, so the fields are set
     * before setData.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.view_adjust_item, this);
        container = findViewById(R.id.container);

        detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
        detailLayout.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.name_text);
        detailText = (TextView) findViewById(R.id.detail_text);

        checkView = findViewById(R.id.check_icon);

        enabledText = (TextView) findViewById(R.id.enabled_text);
        selectedText = (TextView) findViewById(R.id.selected_text);
    }

    /**
     * Overwrites every bound field on each call, so a reused row keeps nothing from its previous
     * item; for example an item with no detail and no options ends up with both texts blank.
     */
    public final void setData(InsuranceItem item, InsuranceAdapter adapter) {
        this.adapter = adapter;
        // A non-selectable item gets a disabled container and no check icon.
        boolean selectable = item.selectable;
        container.setEnabled(selectable);
        checkView.setVisibility(selectable ? View.VISIBLE : View.GONE);
        detailLayout.setTag(item);
        checkView.setTag(item);
        selectedText.setTag(item);
        if (item.detail != null) {
            detailText.setText(item.detail.desc);
        } else {
            detailText.setText("");
        }

        nameText.setText(item.name);
        // Items without options always show a blank selection; with options, a blank also means no
        // option has been chosen yet.
        if (item.options.isEmpty()) {
            selectedText.setText("");
        } else {
            selectedText
                    .setText(item.selectedOption == null ? "" : item.selectedOption.value);
        }
        if (item.enabled) {
            enabledText.setVisibility(View.VISIBLE);
        } else {
            enabledText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the item in setData; a null detail leads to a toast instead of the
        // dialog.
        InsuranceItem item = (InsuranceItem) v.getTag();
        switch (v.getId()) {
            case R.id.detail_layout:
                InsuranceCompany company = item.detail;
                if (company == null) {
                    ToastUtil.show("无法查看详情");
                } else {
                    InsuranceCompanyItem dialog = new InsuranceCompanyItem(getContext(), company);
                    DialogBuilder builder = new DialogBuilder(getContext());
                    builder.setContent(dialog).show();
                }
                break;
        }
    }

}
