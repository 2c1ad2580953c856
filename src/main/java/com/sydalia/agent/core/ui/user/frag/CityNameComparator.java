/*
 * Orders cities by their pinyin, ignoring case.
 */
package com.sydalia.agent.core.ui.user.frag;

import java.util.Arrays;
import java.util.Comparator;

import com.sydalia.common.model.City;

final class CityNameComparator implements Comparator<City> {
    final CityAddFrag frag;

    CityNameComparator(CityAddFrag frag) {
        this.frag = frag;
    }

    @Override
    public int compare(City lhs, City rhs) {
        String lName = lhs.getPinyin();
        String rName = rhs.getPinyin();
        // Sorts the two lowercased names to find which comes first: equal names give 0, lhs first
        // gives -1, and otherwise the result is 1. For example, "Beijing" against "anshan" sorts
        // to anshan, beijing, so the result is 1.
        String[] names = new String[]{lName.toLowerCase(), rName.toLowerCase()};
        Arrays.sort(names);
        if (names[0].equalsIgnoreCase(names[1]))
            return 0;
        if (lName.equalsIgnoreCase(names[0]))
            return -1;
        return 1;
    }
}
