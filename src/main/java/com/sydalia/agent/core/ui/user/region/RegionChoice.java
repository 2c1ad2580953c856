/*
 * Plain holder pairing a City with a letter string.
 */
package com.sydalia.agent.core.ui.user.region;

import com.sydalia.common.model.City;

public final class RegionChoice {
    public String letter;
    public City city;
}
