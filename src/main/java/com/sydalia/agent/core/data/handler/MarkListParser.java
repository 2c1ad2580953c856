/*
 * Turns a mark-list reply into MarkListData, builds one InsuranceMark per "marklist" entry stamped
 * with the account id, and stores the list through DataApi. Only a success reply is parsed and
 * saved. A success with a missing or empty array still calls saveInsuranceMarks, passing
 * data.marks as MarkListData left it.
 */
package com.sydalia.agent.core.data.handler;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.detail.MarkListData;
import com.sydalia.agent.core.data.parse.model.InsuranceMark;

public final class MarkListParser extends JsonParser {
    private long accountId;

    public MarkListParser(long accountId) {
        this.accountId = accountId;
    }

    @Override
    public Object parse(JSONObject json) {
        MarkListData data = new MarkListData(json);
        if (data.success) {
            JSONArray arr = json.optJSONArray("marklist");
            // A missing array counts as length 0, so the guard below skips the loop without
            // calling length() on null.
            int len = arr == null ? 0 : arr.length();
            if (arr != null && len > 0) {
                for (int i = 0; i < len; i++) {
                    JSONObject jo = arr.optJSONObject(i);
                    InsuranceMark mark = new InsuranceMark();
                    mark.uid = accountId;
                    mark.markId = jo.optLong("markId");
                    mark.vehicleId = jo.optLong("vehicleId");
                    mark.markTime = jo.optLong("markTime");
                    // optDouble yields NaN, not 0, when totalPrice is absent.
                    mark.totalPrice = jo.optDouble("totalPrice");
                    mark.licenseNo = jo.optString("licenseNo");
                    mark.seqNo = jo.optString("seqNo");
                    mark.companyCode = jo.optString("companyCode");
                    mark.companyName = jo.optString("companyName");
                    data.marks.add(mark);
                }
            }
            // Saved once after the loop, under accountId rather than each mark's uid.
            DataApi.saveInsuranceMarks(accountId, data.marks);
        }
        return data;
    }
}
