package com.sydalia.common.city;

import android.content.Context;

import com.sydalia.common.model.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cities shipped with the app in assets/cities.txt, one "name pinyin" pair a line, read once.
 */
public final class CityStore {

    private static List<City> cities;

    private CityStore() {
    }

    private static synchronized List<City> load(Context context) {
        if (cities == null) {
            List<City> list = new ArrayList<City>();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getAssets().open("cities.txt"), "UTF-8"));
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] parts = line.trim().split("\\s+");
                    if (parts.length == 2) {
                        list.add(new City(parts[0], parts[1]));
                    }
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            cities = list;
        }
        return cities;
    }

    /** All cities, in a new list the caller may reorder. */
    public static List<City> getCities(Context context) {
        return new ArrayList<City>(load(context));
    }

    /** The city of that name, or null. */
    public static City findCity(Context context, String name) {
        for (City city : load(context)) {
            if (city.getName().equals(name)) {
                return city;
            }
        }
        return null;
    }

    /** Cities whose name holds the keyword or whose pinyin starts with it. */
    public static List<City> search(Context context, String keyword) {
        String key = keyword.trim().toLowerCase(Locale.US);
        List<City> found = new ArrayList<City>();
        for (City city : load(context)) {
            if (city.getName().contains(keyword.trim()) || city.getPinyin().startsWith(key)) {
                found.add(city);
            }
        }
        return found;
    }
}
