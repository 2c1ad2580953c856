package com.sydalia.agent.core.data.handler;

import org.json.JSONObject;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.InsuranceMark;

public final class MarkSaveParser extends JsonParser {
    private CoverageItem context;

    public MarkSaveParser(CoverageItem context) {
        this.context = context;
    }

    @Override
    public Object parse(JSONObject json) throws CloneNotSupportedException {
        BaseResponse obj = new BaseResponse(json);
        // A mark is stored only on success with a non-zero markId.
        if (obj.success) {
            long id = json.optLong("markId");
            long time = json.optLong("markTime");
            InsuranceMark mark = null;
            if (id != 0) {
                mark = new InsuranceMark();
                mark.markId = id;
                // When markTime is absent (0), the device clock in milliseconds is used instead.
                mark.markTime = time == 0 ? System.currentTimeMillis() : time;
                mark.uid = context.uid;
                mark.companyCode = context.mainProduct.companyCode;
                mark.companyName = context.mainProduct.name;
                mark.seqNo = context.seqNo;
                mark.totalPrice = context.premium;
                mark.vehicleId = context.vehicleId;
                // licenseNo comes from the current vehicle, not from context, so a current vehicle
                // must exist.
                mark.licenseNo = DataApi.getCurrentVehicle().licenseNo;
            }
            if (mark != null) {
                // detail holds the result of context.copy().
                mark.detail = context.copy();
                DataApi.saveInsuranceMark(mark);
            }
        }
        return obj;
    }
}
