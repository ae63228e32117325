/*
 * Models the reply of the push-setting request: BaseModel wraps a DateBean with four boxed Integer
 * flags, named like the four fields that SettingHttpApi.pushSetting sends.
 */
package com.garneno.setting.model;

import com.garneno.constantresmodule.constants.BaseModel;

import java.io.Serializable;

public class NotificationSettingModel extends BaseModel<NotificationSettingModel.DateBean> {

    /**
     * The flags are Integer, not int, so each one stays null until it is set.
     */
    public static class DateBean implements Serializable {
        private Integer isPromotion; //是否接收优惠活动
        private Integer isSystem; //是否接收系统消息
        private Integer isOrderStatus; //是否接收订单状态变化
        private Integer isCoupon; //是否接收优惠券到账提醒

        public Integer getIsPromotion() {
            return isPromotion;
        }

        public void setIsPromotion(Integer isPromotion) {
            this.isPromotion = isPromotion;
        }

        public Integer getIsSystem() {
            return isSystem;
        }

        public void setIsSystem(Integer isSystem) {
            this.isSystem = isSystem;
        }

        public Integer getIsOrderStatus() {
            return isOrderStatus;
        }

        public void setIsOrderStatus(Integer isOrderStatus) {
            this.isOrderStatus = isOrderStatus;
        }

        public Integer getIsCoupon() {
            return isCoupon;
        }

        public void setIsCoupon(Integer isCoupon) {
            this.isCoupon = isCoupon;
        }
    }
    
}
