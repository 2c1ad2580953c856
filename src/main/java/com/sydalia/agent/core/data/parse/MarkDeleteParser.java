/*
 * Parses a delete response with the base response parser and, when it reports success, removes the
 * InsuranceMark given at construction through DataApi. The response is returned either way, so
 * callers still see failures.
 */
package com.sydalia.agent.core.data.parse;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.base.ResponseParser;
import com.sydalia.agent.core.data.parse.model.InsuranceMark;

import org.json.JSONObject;

final class MarkDeleteParser extends ResponseParser {
	private final InsuranceMark markInfo;

	MarkDeleteParser(InsuranceMark markInfo) {
		this.markInfo = markInfo;
	}

	@Override
	public final Object parse(JSONObject object) {
		BaseResponse baseResponse = (BaseResponse)super.parse(object);
		if (baseResponse.success) {
			DataApi.removeInsuranceMark(markInfo);
		}
		return baseResponse;
	}
}
