/*
 * Shows the confirmation form for a priced insurance order and turns it into a partner order
 * request. initView reads the CoverageItem from the arguments and fills plate, owner and ID from
 * the stored vehicle. It also builds the fee rows for the premium popup and the compulsory and
 * commercial date ranges, and sets up the insured toggle, the ID photo picker and the region
 * picker. On buy, onClick checks the start-date cutoff, then each field in order, stopping at the
 * first failure, and passes the quote and a filled PartnerOrderForm to InsuranceOrderCreateFrag.
 * Back closes an open picker before leaving.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.device.DensityUtil;
import com.android.util.device.NetworkUtil;
import com.android.util.text.InputUtil;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.ui.common.ui.PopupWindowHelper;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.agent.core.ui.insurance.form.PartnerOrderForm;
import com.sydalia.agent.core.ui.insurance.helper.ReceiverRegistrar;
import com.sydalia.agent.core.ui.user.region.PhotoPanel;
import com.sydalia.agent.core.ui.user.region.RegionPicker;
import com.sydalia.agent.core.ui.user.util.InputValidator;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.ui.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InsurancePayInfoFrag extends SimpleFrag implements View.OnClickListener {
    /**
     * Rows for the premium breakdown popup, built once in initView and shown through a new
     * PayInfoAdapter on each tap of the premium view.
     */
    private List<PayInfoItem> feeItems = new ArrayList<>();
    private CoverageItem orderInfo;
    private LinearLayout compulsorySection;
    private LinearLayout commercialSection;
    private TextView premiumView;
    private TextView compulsoryStartView;
    private TextView compulsoryEndView;
    private TextView commercialStartView;
    private TextView commercialEndView;
    private TextView summaryView;

    private TextView ownerNameInput;
    private TextView idNumberInput;
    private TextView receiverNameInput;
    private TextView receiverPhoneInput;
    private TextView regionView;
    private TextView addressInput;
    private RegionPicker addressPicker;

    private Vehicle carInfo;
    private long uid;

    /**
     * The month is not zero-padded but the day is, so the fifth day of the third month prints as
     * the year followed by -3-05.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd", Locale.getDefault());
    /**
     * Used by isOrderAllowed to compare whole calendar days.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private ReceiverRegistrar registrar;
    private TextView insuredNameInput;
    private TextView insuredIdInput;
    private TextView sameAsOwnerToggle;
    private TextView insuredPhoneInput;
    private TextView ownerPhoneInput;
    private View insuredPanel;
    private View insuredTitle;
    private View insuredLine;
    private PhotoPanel idPhotoPicker;
    /**
     * Both ID photo paths must be non-empty for the buy checks to pass, and they go into the
     * request as they are.
     */
    String idFrontPath;
    String idBackPath;

    ImageView idFrontPhoto;
    ImageView idBackPhoto;

    public static void start(Context context, CoverageItem priceInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM", priceInfo);
        SimpleFragAct.start(context, new FragmentArgs("确认信息", InsurancePayInfoFrag.class, bundle).setHideTitleBar(true));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.frag_insurance_pay_info;
    }

    @Override
    protected final void initView() {
        // PARAM must be present, because the rest of initView uses orderInfo without a null check.
        orderInfo = (CoverageItem) getArguments().getSerializable("PARAM");
        // The uid, together with the vehicle id, looks up the stored vehicle.
        uid = orderInfo.uid;
        TitleBarView titleBar = findView(R.id.titlebar);
        titleBar.setTitle("确认信息");

        findView(R.id.bottombar_buy).setOnClickListener(this);
        TextView licensePlate = findView(R.id.licenseNo);
        premiumView = findView(R.id.insurance);
        premiumView.setOnClickListener(this);
        compulsoryStartView = findView(R.id.startDate);
        compulsoryEndView = findView(R.id.endDate);
        commercialStartView = findView(R.id.business_startDate);
        commercialEndView = findView(R.id.business_endDate);
        summaryView = findView(R.id.price);
        ownerNameInput = findView(R.id.name);
        idNumberInput = findView(R.id.cardNo);
        receiverNameInput = findView(R.id.recipients_name);
        receiverPhoneInput = findView(R.id.phone);
        regionView = findView(R.id.region);
        addressInput = findView(R.id.detail);
        setOnClick(R.id.region, this);
        addressPicker = new RegionPicker(this, regionView);

        compulsorySection = findView(R.id.jqxDate_banner);
        commercialSection = findView(R.id.busDate_banner);

        // When no stored vehicle matches, the plate, owner and ID fields stay empty for the user
        // to fill in.
        carInfo = DataApi.findVehicle(uid, orderInfo.vehicleId);
        if (carInfo != null) {
            licensePlate.setText(carInfo.licenseNo);
            ownerNameInput.setText(carInfo.owner);
            idNumberInput.setText(carInfo.cardNo);
        }

        // Clearing first keeps the list to exactly the rows added below.
        feeItems.clear();
        // Only selected items with a positive price become rows, with primary items before
        // secondary ones; each row's amount is price minus primaryExempt (see addFeeItem).
        for (InsuranceItem insuranceItem : orderInfo.primaryItems) {
            if (insuranceItem.selected && insuranceItem.price > 0) {
                addFeeItem(insuranceItem, false);
            }
        }
        for (InsuranceItem insuranceItem : orderInfo.secondaryItems) {
            if (insuranceItem.selected && insuranceItem.price > 0) {
                addFeeItem(insuranceItem, false);
            }
        }

        // The label counts only the primary and secondary rows, because it is taken before the
        // special-terms and compulsory rows are appended; for example, three selected items give
        // 商业险(3种).
        String commercial = null;
        if (!feeItems.isEmpty()) {
            commercial = "商业险(" + feeItems.size() + "种)";
        }
        // extraPremium plus basePremium forms one combined row, which is added only when the sum
        // is positive.
        double specialPrice = orderInfo.extraPremium + orderInfo.basePremium;
        if (specialPrice > 0) {
            // 特殊条款金额
            PayInfoItem feeItem = new PayInfoItem(this);
            feeItem.label = "不计免赔";
            feeItem.amount = specialPrice;
            feeItems.add(feeItem);
        }

        // Compulsory cover adds two rows: one from addFeeItem worth price minus primaryExempt, and
        // one worth primaryExempt itself, so together they sum back to the item's price. The label
        // gets a comma separator only when commercial text already exists.
        if (orderInfo.vehicleItem.selected && orderInfo.vehicleItem.price > 0) {
            if (commercial != null) {
                commercial += ",";
            } else {
                commercial = "";
            }
            commercial += "交强险+车船税";
            addFeeItem(orderInfo.vehicleItem, true);
            PayInfoItem feeItem = new PayInfoItem(this);
            feeItem.label = "车船税";
            feeItem.amount = orderInfo.vehicleItem.primaryExempt;
            feeItems.add(feeItem);
        }

        // commercial stays null when no item qualifies, which leaves the premium label empty.
        premiumView.setText(commercial);
        // The summary shows orderInfo.premium, not the sum of the fee rows.
        summaryView.setText(CompanyRepository.formatPrice(orderInfo.premium));
        // The compulsory date block shows whenever the item is selected, even with a zero price,
        // but each date is printed only when it is positive; otherwise the whole section is
        // hidden.
        if (orderInfo.vehicleItem.selected) {
            // 加入交强险开始日期
            if (orderInfo.tciStartDate > 0) {
                compulsoryStartView.setText(dateFormat.format(new Date(orderInfo.tciStartDate)) + "零时");
            }
            if (orderInfo.tciEndDate > 0) {
                compulsoryEndView.setText(dateFormat.format(new Date(orderInfo.tciEndDate)) + "二十四时");
            }
        } else {
            compulsorySection.setVisibility(View.GONE);
        }

        // The visibility of this block follows getSelectedListItems rather than the fee rows
        // counted above.
        if (orderInfo.getSelectedListItems().size() > 0) {
            if (orderInfo.ciStartDate > 0) {
                commercialStartView.setText(dateFormat.format(new Date(orderInfo.ciStartDate)) + "零时");
            }
            if (orderInfo.ciEndDate > 0) {
                commercialEndView.setText(dateFormat.format(new Date(orderInfo.ciEndDate)) + "二十四时");
            }
        } else {
            commercialSection.setVisibility(View.GONE);
        }


        insuredPanel = findView(R.id.insuredBanner);
        insuredTitle = findView(R.id.insuredBanner_title);
        insuredNameInput = findView(R.id.insuredname);
        insuredIdInput = findView(R.id.insuredCardNo);
        sameAsOwnerToggle = findView(R.id.insuredCheck);
        ownerPhoneInput = findView(R.id.insuredPhone2);
        insuredPhoneInput = findView(R.id.insuredPhone);
        sameAsOwnerToggle.setOnClickListener(this);
        // Selected means the insured is the owner. The insured's panel, title and line start
        // hidden and are flipped together by the toggle.
        sameAsOwnerToggle.setSelected(true);
        insuredPanel.setVisibility(View.GONE);
        insuredTitle.setVisibility(View.GONE);

        insuredLine = findView(R.id.insuredBanner_line);
        insuredLine.setVisibility(View.GONE);

        setOnClick(R.id.identity_back_banner, this);
        setOnClick(R.id.identity_right_banner, this);
        idFrontPhoto = findView(R.id.identity_right);
        idBackPhoto = findView(R.id.identity_back);

        idPhotoPicker = new PhotoPanel(this, orderInfo.uid, rootView);
        idPhotoPicker.setBusy(true);
        idPhotoPicker.setImageLoadCallback(new PayInfoImageLoadCallback(this));


        // The registrar is kept so onDestroy can unregister it.
        registrar = new ReceiverRegistrar(context).register();
    }

    @Override
    public final boolean onBackPressed() {
        // Back closes the ID photo panel first, then the region picker, and consumes the press;
        // only with both hidden does the page go back.
        if (idPhotoPicker.isPanelVisible()) {
            idPhotoPicker.release();
        } else if (addressPicker.isPanelVisible()) {
            addressPicker.hide();
        } else {
            return super.onBackPressed();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the ID photo panel.
        idPhotoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottombar_buy:
                // Each selected cover's start date must pass the 17:00 rule. The commercial check
                // runs only if the compulsory one passed, so at most one cutoff toast appears.
                boolean allowed = true;
                if (orderInfo.vehicleItem.selected) {
                    allowed = isOrderAllowed(orderInfo.tciStartDate);
                }
                if (allowed && orderInfo.getSelectedListItems().size() > 0) {
                    allowed = isOrderAllowed(orderInfo.ciStartDate);
                }
                if (allowed) {
                    String ownerName = InputUtil.getText(ownerNameInput);
                    if (TextUtils.isEmpty(ownerName)) {
                        ToastUtil.show("请输入车主姓名");
                        break;
                    }
                    String ownerId = InputUtil.getText(idNumberInput);
                    // An invalid ID stops the flow without a toast from this method.
                    if (!InputValidator.isValidIdCard(ownerId)) {
                        break;
                    }
                    String insuredName;
                    String insuredId;
                    String insuredPhone;
                    // With the toggle selected, the insured copies the owner's name and ID, and
                    // the phone comes from the owner-phone field that is shown in that mode.
                    if (sameAsOwnerToggle.isSelected()) {
                        insuredName = ownerName;
                        insuredId = ownerId;
                        insuredPhone = InputUtil.getText(ownerPhoneInput);
                    } else {
                        insuredName = InputUtil.getText(insuredNameInput);
                        insuredId = InputUtil.getText(insuredIdInput);
                        insuredPhone = InputUtil.getText(insuredPhoneInput);
                    }
                    if (TextUtils.isEmpty(insuredName)) {
                        ToastUtil.show("请输入被保人姓名");
                        break;
                    }
                    if (!InputValidator.isValidIdCard(insuredId)) {
                        break;
                    }
                    if (!InputValidator.isValidPhone(insuredPhone)) {
                        break;
                    }
                    if (TextUtils.isEmpty(idFrontPath)) {
                        ToastUtil.show("请上传被保人身份证正面照");
                        break;
                    }
                    if (TextUtils.isEmpty(idBackPath)) {
                        ToastUtil.show("请上传被保人身份证反面照");
                        break;
                    }
                    String receiverName = InputUtil.getText(receiverNameInput);
                    if (TextUtils.isEmpty(receiverName)) {
                        ToastUtil.show("请填写收件人姓名");
                        break;
                    }
                    // The receiver phone is normalised by formatPhone before it is validated.
                    String receiverPhone = InputUtil.formatPhone(receiverPhoneInput.getText().toString());
                    if (!InputValidator.isValidPhone(receiverPhone)) {
                        break;
                    }
                    if (TextUtils.isEmpty(receiverPhone)) {
                        ToastUtil.show("请填写收件人手机号");
                        break;
                    }

                    String region = InputUtil.getText(regionView);
                    if (TextUtils.isEmpty(region)) {
                        ToastUtil.show("请填写收件人所在地区");
                        break;
                    }

                    // The picker's selected name replaces the shown region text only when it is
                    // non-empty and differs from that text.
                    String detailRegion = addressPicker.getSelectedName();
                    if (TextUtils.isEmpty(detailRegion) || region.equals(detailRegion)) {
                        detailRegion = region;
                    }

                    String deliverAddress = InputUtil.getText(addressInput);
                    if (TextUtils.isEmpty(deliverAddress)) {
                        ToastUtil.show("请填写收件人详细地址");
                        break;
                    }

                    AddressInfo address = new AddressInfo();
                    address.name = receiverName;
                    address.phone = receiverPhone;
                    address.region = detailRegion;
                    address.detail = deliverAddress;
                    // The region code comes from the picker, not from the text view.
                    address.code = addressPicker.regionCode;

                    // The request combines quote identifiers (uid, vehicleId, seqNo and the main
                    // product's company code) with the validated form values. The network check
                    // runs after it is built, so a tap while offline only shows a toast.
                    PartnerOrderForm request = new PartnerOrderForm();
                    request.uid = orderInfo.uid;
                    request.vehicleId = orderInfo.vehicleId;
                    request.seqNo = orderInfo.seqNo;
                    request.companyCode = orderInfo.mainProduct.companyCode;
                    request.name = ownerName;
                    request.cardNo = ownerId;
                    request.insuredCardNo = insuredId;
                    request.insuredIndividual = insuredName;
                    request.insuredPhone = insuredPhone;
                    request.idCardFacade = idFrontPath;
                    request.idCardBack = idBackPath;
                    request.receiptAddress = address;

                    if (!NetworkUtil.isConnected(context)) {
                        ToastUtil.show(R.string.network_not_available);
                        break;
                    }
                    // InsuranceOrderCreateFrag receives both the original quote and the new
                    // request.
                    InsuranceOrderCreateFrag.start(context, orderInfo, request);
                }
                break;
            case R.id.insurance:
                // The popup width is 240dp converted to pixels for the device density.
                int width = DensityUtil.dip2px(context, 240.0F);
                PopupWindowHelper window = new PopupWindowHelper(context, width);
                ListView list = (ListView) window.findItemView(R.id.listview);
                // A new adapter over the shared feeItems list is made on each tap.
                list.setAdapter(new PayInfoAdapter(this, context, feeItems));
                window.resetBackground();
                window.showAsDropDown(v);
                break;
            case R.id.insuredCheck:
                // Selected means the insured is the owner: the insured panel, title and line hide
                // and the owner-phone banner shows. Unselected shows the insured fields and hides
                // that banner.
                boolean selected = !sameAsOwnerToggle.isSelected();
                sameAsOwnerToggle.setSelected(selected);
                insuredPanel.setVisibility(selected ? View.GONE : View.VISIBLE);
                insuredTitle.setVisibility(selected ? View.GONE : View.VISIBLE);
                insuredLine.setVisibility(selected ? View.GONE : View.VISIBLE);
                findView(R.id.insuredphone_banner).setVisibility(selected ? View.VISIBLE : View.GONE);
                break;
            case R.id.region:
                addressPicker.show();
                break;
            case R.id.identity_right_banner:
                // Both ID banners share one picker and differ only in the ImageView passed to
                // setPhoto.
                idPhotoPicker.setPhoto(idFrontPhoto);
                break;
            case R.id.identity_back_banner:
                idPhotoPicker.setPhoto(idBackPhoto);
                break;
        }
    }

    /**
     * With isComb set, the row is labelled 交强险 instead of with the item name; otherwise a selected
     * option's value is appended as name(value). The amount is price minus primaryExempt, so 1000
     * and 100 give 900.
     */
    private void addFeeItem(InsuranceItem insuranceItem, boolean isComb) {
        PayInfoItem feeItem = new PayInfoItem(this);
        if (isComb) {
            feeItem.label = "交强险";
        } else {
            feeItem.label = insuranceItem.name;
            if (insuranceItem.selectedOption != null) {
                feeItem.label += "(" + insuranceItem.selectedOption.value + ")";
            }
        }
        feeItem.amount = insuranceItem.price - insuranceItem.primaryExempt;
        feeItems.add(feeItem);
    }

    /**
     * Refuses a start date that falls on tomorrow when the current hour is 17 or later, showing a
     * toast; any other date, including today or a past day, is allowed. Days are compared as
     * yyyy-MM-dd strings in the default time zone, so at 17:30 a start tomorrow fails and at 16:59
     * it passes.
     */
    private boolean isOrderAllowed(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        String next = dayFormat.format(calendar.getTime());
        Date date = new Date(time);
        String current = dayFormat.format(date);
        if (current.equals(next)) {
            // 如果是明天
            calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour >= 17) {
                ToastUtil.show("次日起保的车险订单必需在17:00前下单并完成付款");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registrar != null) {
            registrar.unregister();
        }
        idPhotoPicker.reset();
    }
}
