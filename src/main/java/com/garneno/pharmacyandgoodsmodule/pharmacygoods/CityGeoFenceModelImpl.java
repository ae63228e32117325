/*
 * Holds the CityGeoFenceModel set by the presenter and answers list, name and geo-fence image
 * queries from its data. setModel must be called before any other method, because model is
 * dereferenced without a null check.
 */
package com.garneno.pharmacyandgoodsmodule.pharmacygoods;

import java.util.List;

public class CityGeoFenceModelImpl implements CityGeoFenceContract.ModelImpl {

    private CityGeoFenceModel model;
    @Override
    public void setModel(CityGeoFenceModel cityGeoFenceModel) {
        model = cityGeoFenceModel;
    }

    @Override
    public boolean hasData(){
        return getDataList()!=null && getDataList().size()>0;
    }

    @Override
    public List<CityGeoFenceModel.DataBean> getDataList() {
        return model.getData();
    }

    @Override
    public String getCityName(int position) {
        return hasData()?getDataList().get(position).getCityName():"";
    }

    @Override
    public String getCityGeoFence(int position) {
        return hasData()?getDataList().get(position).getCityGeoFence():"";
    }
}
