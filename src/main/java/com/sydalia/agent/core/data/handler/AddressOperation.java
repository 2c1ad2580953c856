package com.sydalia.agent.core.data.handler;

/**
 * 地址操作
 */
public enum AddressOperation {
    /**
     * 添加
     */
    ADD,
    /**
     * 更新
     */
    UPDATE,
    /**
     * 删除
     */
    DELETE,
    /**
     * 获取
     */
    GET,
}
