package com.sydalia.agent.core.ui.user.data;

import android.support.v4.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the regions shipped in assets/regions.txt: one "code name [alias]" a line, a province at
 * the line's start, its cities indented by one space and each city's districts by two.
 */
public final class RegionDataLoader {

    private static final String FILE = "regions.txt";

    private RegionDataLoader() {
    }

    /** A new RegionData each time, since the picker marks its nodes selected. */
    public static RegionData load(FragmentActivity activity) {
        RegionData data = new RegionData();
        List<RegionNode> cities = null;
        List<RegionNode> districts = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(FILE), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split(" ");
                if (parts.length < 2) {
                    continue;
                }
                RegionNode node = new RegionNode();
                node.code = parts[0];
                node.id = Integer.parseInt(parts[0]);
                node.name = parts[1];
                node.alias = parts.length > 2 ? parts[2] : null;
                if (!line.startsWith(" ")) {
                    data.provinces.add(node);
                    cities = new ArrayList<RegionNode>();
                    data.citiesByProvince.put(node.name, cities);
                } else if (!line.startsWith("  ")) {
                    cities.add(node);
                    districts = new ArrayList<RegionNode>();
                    data.districtsByCity.put(node.id, districts);
                } else {
                    districts.add(node);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
}
