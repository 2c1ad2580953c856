package com.sydalia.agent.core.ui.user.city;

/**
 * How a city's number plates start, e.g. 广州: "粤" and "A".
 */
public final class CityInfo {

    /** The province's character on the plate, e.g. "粤"; "" when the city is not known. */
    public String provinceAbbr;

    /** The city's letter on the plate, e.g. "A"; "" when the city is not known. */
    public String cityCode;

    CityInfo(String provinceAbbr, String cityCode) {
        this.provinceAbbr = provinceAbbr;
        this.cityCode = cityCode;
    }
}
