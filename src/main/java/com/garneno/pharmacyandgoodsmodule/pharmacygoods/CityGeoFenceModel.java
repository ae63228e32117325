package com.garneno.pharmacyandgoodsmodule.pharmacygoods;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.List;

/**
 * Cities of the service area, each with the image of its geo fence (path relative to the image domain).
 */
public class CityGeoFenceModel extends BaseModel<List<CityGeoFenceModel.DataBean>> {

    public static class DataBean {
        private String cityName;
        private String cityGeoFence;

        public String getCityName() {
            return cityName;
        }

        public String getCityGeoFence() {
            return cityGeoFence;
        }
    }
}
