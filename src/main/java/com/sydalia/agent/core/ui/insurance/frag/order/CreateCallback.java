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
        frag.showError();
    }

    /**
     * Order matters: replace orderInfo and refresh the UI, then write the owner ID back to the
     * stored vehicle if it is found, mark the check step, and connect with the same request.
     */
    @Override
    public final void onOrderCreated(CoverageItem orderInfo) {
        frag.orderInfo = orderInfo;
        frag.refreshConfirmUI();
        Vehicle car = DataApi.findVehicle(frag.orderId, frag.orderInfo.carId);
        if (car != null) {
            car.idNumber = frag.request.ownerIdNumber;
            DataApi.updateVehicle(car);
        }
        frag.checkStep.setState(ViewState.SUCCESS);
        frag.startConnect(frag.request);
    }
}
