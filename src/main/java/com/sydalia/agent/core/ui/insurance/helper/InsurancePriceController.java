/*
 * Keeps the coverage flags of the cached current quote consistent when the user toggles items, and
 * asks the server to price the quote again. The static methods change the selected, selectable and
 * exempt flags of InsuranceItem objects in place, with per-company rules that tie the driver and
 * passenger items together or make the secondary items follow a damage item. loadData shows a
 * loading dialog and sends QuoteCache.currentQuote to ApiRequests.adjustPrice; PriceCallback later
 * dismisses that dialog, replaces the cached quote and notifies the PriceChangeListener.
 * cancelLoad cancels any request handle it holds.
 */
package com.sydalia.agent.core.ui.insurance.helper;

import android.content.Context;

import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model.InsuranceItem;
import com.sydalia.agent.core.data.model.InsuranceProduct;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.Policy;
import common.widget.dialog.loading.LoadingDialog;

import java.util.Iterator;

public final class InsurancePriceController
{
    /**
     * Context, dialog and listener are package-private because PriceCallback reads them through
     * its owner reference.
     */
    Context context;
    LoadingDialog loadingDialog;
    PriceChangeListener listener;
    private RequestHandle pendingTask;
    private RequestHandle requestTask;

    public InsurancePriceController(Context context, PriceChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }
    // 切换点击项的 exempt 状态，并同步关联险种
    public static void syncCompanyState(InsuranceItem insuranceItem) {
        // Exempt flips only for an item that is both selectable and selected; the sync below still
        // runs with whatever exempt value the item has.
        if (insuranceItem.selectable && insuranceItem.selected) {
            insuranceItem.exempt = !insuranceItem.exempt;
        }
        // Without a current quote or a main product, nothing beyond the flip above happens.
        Policy quote = QuoteCache.currentQuote;
        if (quote != null && quote.mainProduct != null) {
            if (InsuranceProduct.isPaCompany(quote.mainProduct)) {
                if (insuranceItem.isDriver() || insuranceItem.isPassenger()) {
                    // Driver and passenger share one exempt value only while both are selected; if
                    // either is unselected, the pair is left as it was.
                    InsuranceItem insuranceItemH = quote.findDriverItem();
                    InsuranceItem insuranceItemG = quote.findPassengerItem();
                    if (insuranceItemH.selected && insuranceItemG.selected) {
                        //两项均已勾选时，exempt 状态与点击项一致
                        insuranceItemH.exempt = insuranceItem.exempt;
                        insuranceItemG.exempt = insuranceItem.exempt;
                    }
                }
            } else if (InsuranceProduct.isTpyCompany(quote.mainProduct)) {
                if (!insuranceItem.isDriver() && !insuranceItem.isPassenger()) {
                    // For a non-driver, non-passenger additional item, every enabled secondary
                    // item copies the clicked item's exempt value.
                    if (insuranceItem.additional) {
                        boolean exempt = insuranceItem.exempt;
                        for (InsuranceItem additionalItem : QuoteCache.currentQuote.secondaryItems) {//已启用的附加项跟随点击项变化
                            if (additionalItem.enabled) {
                                additionalItem.exempt = exempt;
                            }
                        }
                    }
                } else {
                    // The driver and passenger rule here is the same as in the branch above.
                    InsuranceItem insuranceItemH = quote.findDriverItem();
                    InsuranceItem insuranceItemG = quote.findPassengerItem();
                    if (insuranceItemH.selected && insuranceItemG.selected) {
                        //两项均已勾选时，exempt 状态与点击项一致
                        insuranceItemG.exempt = insuranceItem.exempt;
                        insuranceItemH.exempt = insuranceItem.exempt;
                    }
                }
            }
        }
    }

    /**
     * For a ZY-company plan, an unselected driver item forces the passenger item to be unselected,
     * locked and not exempt.
     */
    public static void syncCompanyState(CoverageItem coverage) {
        if (InsuranceProduct.isZyCompany(coverage.mainProduct)) {
            InsuranceItem searchResult = coverage.findDriverItem();
            InsuranceItem findPrimaryWithFlagG = coverage.findPassengerItem();
            if (!searchResult.selected) {
                setFlags(findPrimaryWithFlagG, false);
            }
        }
    }

    public static void applySelection(InsuranceItem clickedItem, Policy currentQuote) {
        // 0 means the item was selected and is being cleared; 1 means it was unselected and is
        // being checked.
        int clickedItemSelected;
        if (clickedItem.selected) {
            clickedItemSelected = 0;
        } else {
            clickedItemSelected = 1;
        }
        // Clearing an item also clears exempt, while checking an enabled item turns exempt on.
        if (clickedItemSelected == 0) {
            clickedItem.selected = false;
            clickedItem.exempt = false;
        } else {
            if (!clickedItem.selected && clickedItem.enabled) {
                clickedItem.exempt = true;
            }
            clickedItem.selected = true;
        }
        //点击的保险是否被勾选
        boolean isSelected = clickedItem.selected;
        // A damage item drives all secondary items: unchecking it clears and locks every one, and
        // checking it selects, unlocks and exempts every one.
        if (clickedItem.isDamage()) {
            Iterator it2 = currentQuote.secondaryItems.iterator();
            while (it2.hasNext()) {//所有附加项状态与点击项一致
                InsuranceItem additionalItem = (InsuranceItem) it2.next();
                additionalItem.selectable = isSelected;
                additionalItem.selected = isSelected;
                additionalItem.exempt = isSelected;
            }
        }
        // For enabled items the next two checks force exempt to equal selected: selected with
        // exempt off turns it on, and unselected with exempt on turns it off.
        if (clickedItem.enabled) {
            if (!clickedItem.selected && clickedItem.exempt) {
                clickedItem.exempt = false;
            }
            if (!(clickedItem.exempt || !clickedItem.selected)) {
                clickedItem.exempt = true;
            }
        }
        if (currentQuote != null && currentQuote.mainProduct != null) {
            if (InsuranceProduct.isZyCompany(currentQuote.mainProduct)) {
                // Unchecking the driver clears and locks the passenger item, read from
                // QuoteCache.currentQuote rather than from the parameter.
                if (clickedItemSelected == 0 && clickedItem.isDriver()) {
                    InsuranceItem insuranceItemG = QuoteCache.currentQuote.findPassengerItem();
                    insuranceItemG.selected = false;
                    insuranceItemG.selectable = false;
                    insuranceItemG.exempt = false;
                }
            } else if (InsuranceProduct.isTpyCompany(currentQuote.mainProduct)) {
                // Driver and passenger move as a pair: checking either sets all three flags on
                // both, and unchecking either clears all three on both, overriding the exempt
                // value set above.
                if (clickedItem.isDriver() || clickedItem.isPassenger()) {
                    InsuranceItem insuranceItemH = currentQuote.findDriverItem();
                    InsuranceItem insuranceItemG = currentQuote.findPassengerItem();
                    if (clickedItemSelected == 0) {//取消勾选
                        setFlags(insuranceItemH, false);
                        setFlags(insuranceItemG, false);
                    } else {//勾选
                        setFlags(insuranceItemH, true);
                        setFlags(insuranceItemG, true);
                    }
                }
            }
        }
    }

    /**
     * Writes one value into selected, selectable and exempt together.
     */
    private static void setFlags(InsuranceItem item, boolean value) {
        item.selected = value;
        item.selectable = value;
        item.exempt = value;
    }

    /**
     * The dialog cannot be dismissed by the user, so it stays up until PriceCallback.onFinish;
     * each call replaces the stored request handle.
     */
    public final void loadData() {
        this.loadingDialog = new LoadingDialog(this.context, "保费计算中...").setCancelable(false).show();
        this.requestTask = ApiRequests.adjustPrice(QuoteCache.currentQuote, new PriceCallback(this));
    }

    /**
     * Each handle is null-checked, so calling this before loadData does nothing.
     */
    public final void cancelLoad() {
        if (this.pendingTask != null) {
            this.pendingTask.cancel();
        }
        if (this.requestTask != null) {
            this.requestTask.cancel();
        }
    }
}
