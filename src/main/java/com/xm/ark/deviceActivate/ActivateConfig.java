/*
 * Immutable holder for the number of reports one event type needs before the device counts as
 * activated.
 */
package com.xm.ark.deviceActivate;

/**
 * 激活类型配置：该类型的事件上报满多少次算激活
 */
public class ActivateConfig {

    private final int times;

    public ActivateConfig(int times) {
        this.times = times;
    }

    public int getTimes() {
        return times;
    }
}
