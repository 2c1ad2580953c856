/*
 * Pairs a brand name with its vehicles; filled by MockConfig.loadCars.
 */
package com.sydalia.agent.core.ui.mock;

import com.sydalia.agent.core.data.parse.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * 型号
 */
public final class CarBrand {


    public String name;
    public List<Vehicle> models = new ArrayList<>();
}
