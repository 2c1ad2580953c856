package com.sydalia.agent.core.ui.insurance.frag.order;

import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.ui.insurance.support.OrderCreateListener;
import com.sydalia.agent.core.ui.insurance.view.ViewState;

final class CreateCallback implements OrderCreateListener {
    final InsuranceOrderCreateFrag frag;

    CreateCallback(InsuranceOrderCreateFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onCancel() {
        InsuranceOrderCreateFrag.showLoading(frag);
    }

    /**
     * Order matters: replace the quote and refresh the UI, then write the owner ID back to the
     * stored vehicle if it is found, mark the check step, and connect with the same request.
     */
    @Override
    public final void onOrderCreated(CoverageItem quote) {
        frag.quoteResponse = quote;
        InsuranceOrderCreateFrag.markQuoteConfirmed(frag);
        Vehicle car = DataApi.findVehicle(frag.uid, frag.quoteResponse.vehicleId);
        if (car != null) {
            car.cardNo = frag.orderInfo.cardNo;
            DataApi.saveVehicle(car);
        }
        frag.checkStep.setState(ViewState.SUCCESS);
        InsuranceOrderCreateFrag.submitOrder(frag, frag.orderInfo);
    }
}
