/*
 * Stages of a location request, each with a fixed integer: negative for timeout and cancel, zero
 * for idle, positive for active work.
 */
package com.garneno.utilsmodule.location.locate;

/**
 * 描述：定位类型
 */

public enum LocateType {

    /**
     * 定位超时
     */
    TimeOut(-2),

    /**
     * 取消定位
     */
    CancelLocate(-1),

    /**
     * 等待
     */
    Idle(0),

    /**
     * 定位
     */
    Locateing(1),

    /**
     * 解析poi
     */
    POIing(2);

    int locateIndex;

    LocateType(int locateIndex) {
        this.locateIndex = locateIndex;
    }

    public int getLocateIndex() {
        return locateIndex;
    }

}
