/*
 * Holds Policy values in one static map keyed by seq, uid and vehicle id joined with underscores.
 * put stores a deep copy of the policy, while get hands back the stored instance itself. get
 * returns null whenever MockConfig reports insurance test mode, and clear empties the map.
 */
package com.sydalia.agent.core.data.cache;

import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.ui.mock.MockConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存，使用一个HashMap，测试模式下不返回缓存
 */
public final class OptionCache {

	private static Map<String, Policy> cache = new HashMap<String, Policy>();

	/**
	 * Returns null both for a missing key and in test mode, so callers cannot tell the two cases
	 * apart.
	 */
	public static Policy get(int seq, long uid, long vehicleId) {
		if (MockConfig.isInsuranceTestEnabled()) {
			return null;
		}
		String key = buildKey(seq, uid, vehicleId);
		return cache.get(key);
	}

	public static void clear() {
		cache.clear();
	}

	public static void put(int seq, long uid, long vehicleId, Policy policy) {
		String key = buildKey(seq, uid, vehicleId);
		try {
			// Deep copy so later edits to policy do not reach the cache; if copying throws,
			// nothing is stored.
			Policy copy = policy.deepCopy();
			cache.put(key, copy);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Example: seq 3, uid 42 and vehicleId 7 give "3_42_7".
	 */
	private static String buildKey(int seq, long uid, long vehicleId) {
		StringBuilder sb = new StringBuilder();
		sb.append(seq).append("_");
		sb.append(uid).append("_");
		sb.append(vehicleId);
		return sb.toString();
	}
}
