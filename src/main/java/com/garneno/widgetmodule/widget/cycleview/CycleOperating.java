package com.garneno.widgetmodule.widget.cycleview;

/**
 * 类描述：切换图片接口，控制图片的循环
 */
public interface CycleOperating {
    /**
     * 开始切换图片
     */
    void startImageCycle();

    /**
     * 暂停切换图片
     */
    void pushImageCycle();
}
