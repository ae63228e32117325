/*
 * Holds the list of flash-sale scenes returned by the activity-list call, one DataBean per scene
 * with its name, image path, purchase window, the server's current time and its scene id. The
 * times are kept as strings and are compared and formatted elsewhere; DataBean is Serializable so
 * that each scene can be handed to a page in a Bundle.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale;

import com.garneno.constantresmodule.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

public class FlashSaleNoBean extends BaseModel<List<FlashSaleNoBean.DataBean>> {
    public static class DataBean implements Serializable {

        private String sceneName;
        private String imgPath;
        private String purchaseBeginTime;//开始时间见mdslistActivity接口
        private String purchaseEndTime;//结束时间见mdslistActivity接口
        private String nowdate;//当前时间见listActivity接口
        private long sceneId;//场次id
        private long store;

        public long getStore() {
            return store;
        }

        public void setStore(long store) {
            this.store = store;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getPurchaseBeginTime() {
            return purchaseBeginTime;
        }

        public void setPurchaseBeginTime(String purchaseBeginTime) {
            this.purchaseBeginTime = purchaseBeginTime;
        }

        public String getPurchaseEndTime() {
            return purchaseEndTime;
        }

        public void setPurchaseEndTime(String purchaseEndTime) {
            this.purchaseEndTime = purchaseEndTime;
        }

        public String getNowdate() {
            return nowdate;
        }

        public void setNowdate(String nowdate) {
            this.nowdate = nowdate;
        }

        public long getSceneId() {
            return sceneId;
        }

        public void setSceneId(long sceneId) {
            this.sceneId = sceneId;
        }

        /**
         * Folds the 64-bit sceneId into an int by XORing its high and low halves, then mixes in
         * the three time strings with multiplier 31, a null string adding 0; sceneName, imgPath
         * and store are left out. Example: sceneId 5 with all three strings null goes 5, 155,
         * 4805, then 148955.
         */
        @Override
        public int hashCode() {
            int result = (int) (sceneId ^ (sceneId >>> 32));
            result = 31 * result + (purchaseBeginTime != null ? purchaseBeginTime.hashCode() : 0);
            result = 31 * result + (purchaseEndTime != null ? purchaseEndTime.hashCode() : 0);
            result = 31 * result + (nowdate != null ? nowdate.hashCode() : 0);
            return result;
        }

        /**
         * The text omits sceneName and store.
         */
        @Override
        public String toString() {
            return "FlashSaleNoBean{" +
                    "purchaseBeginTime=" + purchaseBeginTime +
                    ", purchaseEndTime=" + purchaseEndTime +
                    ", nowdate=" + nowdate +
                    ", sceneId=" + sceneId +
                    ", imgPath=" + imgPath +
                    '}';
        }
    }
}
