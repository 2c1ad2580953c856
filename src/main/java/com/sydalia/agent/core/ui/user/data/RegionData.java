package com.sydalia.agent.core.ui.user.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The provinces, their cities (by province name) and the cities' districts (by city id).
 */
public final class RegionData {

    public List<RegionNode> provinces = new ArrayList<RegionNode>();

    public Map<String, List<RegionNode>> citiesByProvince = new HashMap<String, List<RegionNode>>();

    public Map<Integer, List<RegionNode>> districtsByCity = new HashMap<Integer, List<RegionNode>>();

    /** The districts of the city, null when the city has none or is not one of the province's. */
    public List<RegionNode> getDistricts(RegionNode province, RegionNode city) {
        List<RegionNode> cities = province == null ? null : citiesByProvince.get(province.name);
        if (cities == null || city == null || !cities.contains(city)) {
            return null;
        }
        return districtsByCity.get(city.id);
    }
}
