/*
 * Parses a quote response into a CoverageItem and, on success, attaches it to the InsuranceMark
 * given at construction and saves that mark through DataApi. The item is returned either way.
 */
package com.sydalia.agent.core.data.parse;

import com.sydalia.agent.core.data.parse.model.InsuranceMark;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.parser.QuoteParser;

import org.json.JSONObject;

final class MarkDetailParser extends QuoteParser {
	private final InsuranceMark markInfo;

	MarkDetailParser(InsuranceMark markInfo) {
		this.markInfo = markInfo;
	}

	@Override
	public final Object parse(JSONObject object) {
		CoverageItem coverageItem = (CoverageItem)super.parse(object);
		if (coverageItem.success) {
			// The detail is set before the save so the saved mark carries the new coverage.
			markInfo.detail = coverageItem;
			DataApi.saveInsuranceMark(markInfo);
		}
		return coverageItem;
	}
}
