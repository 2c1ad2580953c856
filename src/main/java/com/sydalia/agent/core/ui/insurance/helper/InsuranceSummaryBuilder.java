/*
 * Fills a container with the price summary of one coverage plan and writes the grand total into a
 * separate TextView. bind clears the container and adds, in order, a commercial section listing
 * the selected primary and secondary items, a totals section over the plan's insured items, and a
 * compulsory insurance plus vehicle tax section when the plan's vehicle item is selected. Each
 * section is a freshly inflated layout holding one CompanyInsuranceItemView per line, and prices
 * go through CompanyRepository's formatters. The plan field is set by bind and read by the section
 * builders, so those only work after bind has stored a plan.
 */
package com.sydalia.agent.core.ui.insurance.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.collection.CollectionUtil;
import com.android.util.device.DensityUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.InsuranceProduct;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.ui.insurance.view.CompanyInsuranceItemView;

import java.util.ArrayList;
import java.util.List;

public final class InsuranceSummaryBuilder {

    /**
     * Both sizes are static: -1 marks them as not computed, and the first builder's display
     * metrics fix them for every later instance.
     */
    private static int padding;
    private static int columnWidth;
    private LinearLayout container;
    private TextView totalView;
    private Context context;
    private CoverageItem plan;

    static {
        padding = -1;
        columnWidth = -1;
    }

    public InsuranceSummaryBuilder(Context context,TextView totalView, LinearLayout container) {
        this.context = context;
        this.totalView = totalView;
        this.container = container;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (padding == -1) {
            // 11dp gives 33px at density 3.0.
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.0f, displayMetrics);
        }
        if (columnWidth == -1) {
            // Takes 237/720 of the screen width: a 1080px screen gives 1080 × 237 / 720 = 355.5,
            // which rounds to 356.
            columnWidth = Math.round((((float) displayMetrics.widthPixels) * 237.0f) / 720.0f);
        }
    }

    /**
     * Returns a new list in the input order; an empty input gives an empty list.
     */
    private static List<InsuranceItem> filterSelected(List<InsuranceItem> items) {
        List<InsuranceItem> result = new ArrayList<>();
        if (!CollectionUtil.isEmpty(items)) {
            for (InsuranceItem item : items){
                if(item.selected) {
                    result.add(item);
                }
            }
            return result;
        }
        return result;
    }
   //添加商业险明细
    private void addCommercialSection(LinearLayout container, List<InsuranceItem> insuranceItems) {
        // An empty list adds no section at all.
        if (!CollectionUtil.isEmpty(insuranceItems)) {
            View contentView = View.inflate(context, R.layout.ui_summary_section, null);
            TextView title = (TextView) contentView.findViewById(R.id.item_category);
            TextView totalView = (TextView) contentView.findViewById(R.id.item_price);
            LinearLayout verticalContent = (LinearLayout) contentView.findViewById(R.id.item_group);
            title.setText("商业险");
            // The header price is the plan premium minus the vehicle price when that is positive,
            // not a sum of the rows: a premium of 3200 with a vehicle price of 950 shows 2250.
            double commercialPrice = plan.premium;
            if (plan.vehicleItem.price > 0.0d) {
                commercialPrice -= plan.vehicleItem.price;
            }
            totalView.setText(CompanyRepository.formatPrice(commercialPrice));
            int size = insuranceItems.size();
            for (int i = 0; i < size; i++) {
                InsuranceItem item = insuranceItems.get(i);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                CompanyInsuranceItemView itemView = new CompanyInsuranceItemView(context);
                itemView.setData(item);
                verticalContent.addView(itemView,linearLayoutParams);
            }
            container.addView(contentView);
        }
    }
   //添加险种汇总
    private void addSummarySection(LinearLayout container, List<InsuranceItem> insuranceItems) {
        if (!CollectionUtil.isEmpty(insuranceItems)) {
            View contentView = View.inflate(context, R.layout.ui_summary_total, null);
            TextView totalView = (TextView) contentView.findViewById(R.id.item_price);
            TextView count = (TextView) contentView.findViewById(R.id.item_count);
            TextView itemList = (TextView) contentView.findViewById(R.id.item_des);

            // ZH-company plans show a text saying the amount is included in each item instead of
            // the sum of extra and base premium.
            double commercialPrice = plan.extraPremium + plan.basePremium;
            if (InsuranceProduct.isZhCompany(plan.mainProduct)) {
                totalView.setText("含在各项中");
            } else {
                totalView.setText(CompanyRepository.formatPrice(commercialPrice));
            }
            // Shows the count as "共N种", N kinds in total.
            count.setText("共" + insuranceItems.size() + "种");
            StringBuilder namesText=new StringBuilder();
            for (InsuranceItem item : insuranceItems){
                    namesText.append(item.name);
                // A price of exactly 0.0 adds a marker saying the item cannot be underwritten.
                if(item.price==0.0){
                    namesText.append("(无法承保)");
                }
                namesText.append(" , ");
            }
            // Only the last comma is removed, so trailing spaces stay: items A and B build "A , B
            // , " and display "A , B  ". The list is non-empty here, so a comma is always found.
            itemList.setText(namesText.deleteCharAt(namesText.lastIndexOf(",")).toString());
            container.addView(contentView);
        }
    }

    public final void bind(CoverageItem coverageItem) {
        // A null plan leaves both the container and the total untouched.
        if (coverageItem != null) {
            plan = coverageItem;
            // Clearing first keeps sections from stacking up across repeated binds.
            container.removeAllViews();

            if (plan.hasSelectedItems()) {
                List<InsuranceItem> allCommercalItems = new ArrayList<>();
                allCommercalItems.addAll(filterSelected(plan.primaryItems));
                allCommercalItems.addAll(filterSelected(plan.secondaryItems));
                addCommercialSection(container,allCommercalItems);
            }
            // The totals section is built whether or not the commercial section was added.
            List<InsuranceItem> insuranceItems = plan.getInsuredItems();
            addSummarySection(container, insuranceItems);
            if (plan.isVehicleItemSelected()) {
                View contentView = View.inflate(context, R.layout.ui_summary_section, null);
                TextView title = (TextView) contentView.findViewById(R.id.item_category);
                TextView totalView = (TextView) contentView.findViewById(R.id.item_price);
                LinearLayout verticalContent = (LinearLayout) contentView.findViewById(R.id.item_group);

                title.setText("交强险+车船税");
                // A non-positive vehicle price shows text saying it cannot be underwritten.
                totalView.setText((plan.vehicleItem.price > 0.0 ? CompanyRepository.formatPrice(plan.vehicleItem.price) : "无法承保"));

                // primaryExempt is shown as the tax line and the rest of the vehicle price as the
                // compulsory line: a price of 950 with primaryExempt 300 gives rows of 650 and
                // 300.
                double vehicleExtraData = plan.vehicleItem.primaryExempt;
                InsuranceItem jqxInsuranceItem = new InsuranceItem();
                jqxInsuranceItem.price = (plan.vehicleItem.price - vehicleExtraData);
                jqxInsuranceItem.name="交强险";

                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                CompanyInsuranceItemView itemView = new CompanyInsuranceItemView(context);
                itemView.setData(jqxInsuranceItem);
                verticalContent.addView(itemView,linearLayoutParams);
                InsuranceItem cheCheItem = new InsuranceItem();
                cheCheItem.price = vehicleExtraData;
                cheCheItem.name = "车船税";

                LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                CompanyInsuranceItemView itemView2 = new CompanyInsuranceItemView(context);
                itemView2.setData(cheCheItem);
                verticalContent.addView(itemView2,linearLayoutParams2);
                // A blank 35dp view pads the bottom of this section.
                View emptySpace = new View(context);
                int spaceHeight = DensityUtil.dip2px(context,35.0f);
                verticalContent.addView(emptySpace,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,spaceHeight));
                container.addView(contentView);
            }
            // The grand total is the plan premium and is rewritten on every non-null bind.
            this.totalView.setText(CompanyRepository.formatTotalPrice(plan.premium));
        }
    }
}
