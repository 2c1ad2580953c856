/*
 * Turns a company-list response into CompanyListData. On success it stamps the data with the uid
 * and vehicle id given at construction and with the response's seqNo. It then looks up one product
 * per entry of the companies array through CompanyRepository by companyCode. A response that is
 * not successful is returned exactly as CompanyListData built it.
 */
package com.sydalia.agent.core.data.parser;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model.InsuranceProduct;
import com.sydalia.agent.core.data.model2.CompanyListData;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.common.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CompanyListParser extends JsonParser {

	private long uid;
	private long vehicleId;



    public CompanyListParser(long uid, long vehicleId) {
		this.uid = uid;
		this.vehicleId = vehicleId;
	}

	@Override
	public Object parse(JSONObject content) {
		CompanyListData result = new CompanyListData(content);
		if (result.success) {
			
			result.uid = uid;
			result.vehicleId = vehicleId;
			result.seqNo = content.optString("seqNo");
			
			JSONArray array = content.optJSONArray("companies");
			int companySize = array != null ? array.length() : 0;
			if (array != null && companySize > 0) {
				for (int i = 0; i < companySize ; i++) {
					JSONObject obj = array.optJSONObject(i);
					String code = obj.optString("companyCode");
					// One product per company entry, in response order; on failure or an empty
					// list, products stays empty.
					InsuranceProduct item = CompanyRepository.getProduct(AppConfig.getContext(), code);
					// Whatever getProduct returns is added as is, so a null result would become a
					// null entry in products.
					result.products.add(item);
				}
			}
		} 
		return result;
	}
}
