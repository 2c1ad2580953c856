/*
 * Static holder for quote data that any part of the app can reach: quotes keyed by uid, vehicle
 * id, seqNo and company code, a single question-list snapshot, and plain public fields for the
 * current quote, detail, payment info and address. Quotes and the snapshot pass through copy()
 * both when stored and when read. In insurance test mode the snapshot read returns null, while
 * quote reads still return data.
 */
package com.sydalia.agent.core.data.cache;

import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.data.model2.QuestionList;
import com.sydalia.agent.core.data.model2.RiskPolicy;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import com.sydalia.agent.core.ui.insurance.pay.PayInfo;
import com.sydalia.agent.core.ui.mock.MockConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保险内存缓存，底层使用HashMap临时存储的，
 * 在程序的任意一处都能访问到，而不用去传递
 */
public final class QuoteCache {
	private static QuestionList snapshot = null;
	private static Map<String, RiskPolicy> paymentCache = new HashMap<String, RiskPolicy>();

	public static List<CoverageItem> quotes = new ArrayList<CoverageItem>();
	/**
	 * 报价
	 */
	public static CoverageItem currentQuote;
	public static Policy currentDetail;

	/**
	 * key: uid_vehicleId_seqNo_companyCode value: CoverageItem
	 */
	public static Map<String, CoverageItem> quoteMap = new HashMap<String, CoverageItem>();

	/**
	 * Looks up with the same key format as putQuote and returns a copy. A missing key gives null.
	 * If copying throws, the stored instance itself is returned instead of null.
	 */
	public static CoverageItem getQuote(long uid, long vehicleId, String seqNo, String companyCode) {
		String key = buildKey(uid, vehicleId, seqNo, companyCode);
		System.out.println("key=" + key);
		CoverageItem item = quoteMap.get(key);
		if (item != null) {
			try {
				item = item.copy();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return item;
	}

	/**
	 * 报价缓存 key: uid_vehicleId_seqNo_companyCode value: CoverageItem
	 */
	public static void putQuote(long uid, long vehicleId, String seqNo, String companyCode, CoverageItem quote) {
		// If copy() throws, nothing is stored and any earlier entry under this key stays.
		String key = buildKey(uid, vehicleId, seqNo, companyCode);
		try {
			CoverageItem item = quote.copy();
			quoteMap.put(key, item);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回缓存的副本；测试模式下或未缓存时返回null
	 */
	public static QuestionList getSnapshot() {
		QuestionList q = null;
		// Test mode and an unset snapshot both give null.
		if (!MockConfig.isInsuranceTestEnabled() && snapshot != null) {
			try {
				q = snapshot.copy();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return q;
	}

	public static PayInfo payInfo;
	public static AddressInfo currentAddress;

	public static void setSnapshot(QuestionList snapshot) {
		try {
			// If copying throws, the previous snapshot is kept.
			QuoteCache.snapshot = snapshot.copy();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: uid 42, vehicleId 7, seqNo "A1" and companyCode "pa" give "42_7_A1_pa". A null
	 * seqNo or code is appended as the text "null".
	 */
	private static String buildKey(long uid, long vehicleId, String seqNo, String companyCode) {
		StringBuilder sb = new StringBuilder();
		sb.append(uid).append("_");
		sb.append(vehicleId).append("_");
		sb.append(seqNo).append("_");
		sb.append(companyCode);
		return sb.toString();
	}

	/**
	 * 清空缓存
	 */
	public static void clear() {
		// Only these four are reset; quotes, currentDetail, payInfo and currentAddress keep
		// their values.
		snapshot = null;
		paymentCache.clear();
		currentQuote = null;
		quoteMap.clear();
	}
}
