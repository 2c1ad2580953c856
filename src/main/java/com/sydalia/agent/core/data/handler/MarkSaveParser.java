/*
 * Records a marked quote locally once the server confirms it. It builds an InsuranceMark from the
 * CoverageItem given at construction, plus the markId and markTime the reply returns. Only a
 * success with a non-zero markId yields a mark; otherwise the BaseResponse is returned and nothing
 * is saved. quote.copy() may throw CloneNotSupportedException, which parse passes on to its
 * caller.
 */
package com.sydalia.agent.core.data.handler;

import org.json.JSONObject;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.InsuranceMark;

public final class MarkSaveParser extends JsonParser {
    private CoverageItem quote;

    public MarkSaveParser(CoverageItem quote) {
        this.quote = quote;
    }

    @Override
    public Object parse(JSONObject json) throws CloneNotSupportedException {
        BaseResponse obj = new BaseResponse(json);
        if (obj.success) {
            long id = json.optLong("markId");
            long time = json.optLong("markTime");
            InsuranceMark mark = null;
            // optLong gives 0 for a missing markId, so 0 means no mark is built.
            if (id != 0) {
                mark = new InsuranceMark();
                mark.markId = id;
                // A missing markTime falls back to the device clock in milliseconds; a reply
                // without it gets the current time.
                mark.markTime = time == 0 ? System.currentTimeMillis() : time;
                mark.uid = quote.uid;
                mark.companyCode = quote.mainProduct.companyCode;
                mark.companyName = quote.mainProduct.name;
                mark.seqNo = quote.seqNo;
                mark.totalPrice = quote.premium;
                mark.vehicleId = quote.vehicleId;
                // licenseNo comes from the current vehicle, not from quote, so a current vehicle
                // must exist.
                mark.licenseNo = DataApi.getCurrentVehicle().licenseNo;
            }
            if (mark != null) {
                // detail holds the result of quote.copy().
                mark.detail = quote.copy();
                DataApi.saveInsuranceMark(mark);
            }
        }
        return obj;
    }
}
