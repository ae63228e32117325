/*
 * Shows a list of cities and a zoomable image of the selected city's geo-fence. initPresenter
 * creates the presenter and starts the load. When data arrives, the presenter calls initAdapter,
 * which sets the zoom range, shows the first city's image and builds the city list. A click on a
 * city resets the zoom and loads that city's image, which is read back from the presenter's model
 * rather than from the adapter.
 */
package com.garneno.pharmacyandgoodsmodule.pharmacygoods;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.pharmacyandgoodsmodule.photoview.PhotoView;
import com.garneno.utilsmodule.GlideHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityGeoFenceActivity extends BaseActivity implements CityGeoFenceContract.View {

    private RecyclerView rvCities;
    private CityNameAdapter mAdapter;
    private PhotoView photoView;

    private CityGeoFenceContract.Presenter mPresenter;
    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_city_geo_fence;
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.title_fence_cities);
        rvCities = (RecyclerView) findViewById(R.id.rv_cities);
        rvCities.setLayoutManager(new LinearLayoutManager(this));
        rvCities.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.base_color_line))
                        .size(1)
                        .margin(1, 1)
                        .showLastDivider()
                        .build());
        photoView = (PhotoView) findViewById(R.id.photo_view);
        photoView.setOnViewTapListener(null);
        photoView.setOnPhotoTapListener(null);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CityGeoFencePresenter(this);
        mPresenter.startToLoad();
    }

    @Override
    public void initAdapter(List<CityGeoFenceModel.DataBean> list) {
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        // The minimum scale is the measured height divided by 2000, but never below 1. A view 1200
        // px tall gives 0.6, so 1 is used, while a view 3000 px tall gives 1.5.
        final float min = Math.max(photoView.getMeasuredHeight()/2000f,1f);
        photoView.setMinScale(min);
        photoView.setMaxScale(4.0f);
        photoView.setScale(min, true);
        GlideHelper.setImage(photoView,list.get(0).getCityGeoFence());
        mAdapter = new CityNameAdapter(this, list) {
            @Override
            void onItemClick(int position) {
                // Zoom is reset to the minimum before the new image loads, so the previous city's
                // zoom does not carry over.
                photoView.setScale(min, true);
                GlideHelper.setImage(photoView,mPresenter.getPModelImpl().getCityGeoFence(position));
                mAdapter.refreshData(position);
            }
        };
        rvCities.setAdapter(mAdapter);
    }

    @Override
    public void hasData(boolean has) {

    }

    @Override
    public WeakReference<CityGeoFenceActivity> getViewSelf() {
        // A new WeakReference is created on every call.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {
        if (mPresenter != null) {
            mPresenter.onRelease();
        }
        // Clearing the field after the release means a second onRelease call skips releasing the
        // presenter again.
        mPresenter = null;
    }

}
