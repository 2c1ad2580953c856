package com.sydalia.agent.core.data.handler;

/**
 * 车辆相关操作
 * 
 */
public enum VehicleOperation {
    /**
     * 添加车辆
     */
    ADD,
    /**
     * 填写车辆详细信息
     */
    ADD_DETAIL,
    /**
     * 设置车型
     */
    UPDATE_MODEL,
    /**
     * 设置承保地区
     */
    UPDATE_REGION,
    /**
     * 获取车辆列表
     */
    GET_CARS,
    /**
     * 获取车型信息
     */
    GET_MODELS,
    /**
     * 删除车辆
     */
    DEL_CAR,
}
