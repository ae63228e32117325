/*
 * Groups the view, model and presenter roles for the city geo-fence screen. The presenter loads
 * the data and passes it to the view through initAdapter. The model answers lookups of a city's
 * name and geo-fence image by position.
 */
package com.garneno.pharmacyandgoodsmodule.pharmacygoods;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;

import java.util.List;

/**
 * 城市服务范围
 */
public interface CityGeoFenceContract{

    interface View extends BaseView<CityGeoFenceActivity>{
        void initAdapter(List<CityGeoFenceModel.DataBean> data);

        void hasData(boolean has);
    }

    interface ModelImpl extends BaseModelImpl<CityGeoFenceModel>{
        List<CityGeoFenceModel.DataBean> getDataList();
        boolean hasData();
        String getCityName(int position);
        String getCityGeoFence(int position);
    }

    abstract class Presenter extends BasePresenter<View,ModelImpl> {
        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        public abstract void startToLoad();//请求服务数据
    }

}
