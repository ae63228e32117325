/*
 * Shows the flash-sale scenes as swipeable pages with a custom tab strip, switching to a default
 * layout for empty, network-error or server-error states. Creating its FlashSaleTabPresenter
 * starts the scene-list request; the presenter then calls back into showDefaultLayout, showTab and
 * setViewpager, the last building one FlashSaleFragment page per scene. The tab container stays
 * hidden until a result with more than one scene arrives, and the presenter is released when the
 * view is destroyed.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.basemodule.BaseFragment;
import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.pharmacyandgoodsmodule.flashsale.pages.FlashSaleFragment;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.lang.ref.WeakReference;

public class FlashSaleTabFragment extends BaseFragment<FlashSaleActivity> implements FlashSaleTabContract.View {

    private DefaultLayout layout_def;
    private SmartTabLayout viewPagerTab;
    private ViewPager viewPager;
    private FragmentPagerItemAdapter adapter;
    public static FlashSaleTabFragment newInstance() {

        return new FlashSaleTabFragment();
    }
    FlashSaleTabPresenter iPresenter;
    private FlashSaleActivity activity;


    public void refreshWithProgress() {
    }

    /**
     * Each call builds a new presenter and starts a fresh load; the default layout's click uses
     * this as its retry.
     */
    @Override
    protected void initPresenter() {
        iPresenter = new FlashSaleTabPresenter(this);
        iPresenter.startToloadData();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.f_flash_sale_tab;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showDefaultLayout(int type, boolean isShow) {
        layout_def.showDefaultLayout(type, isShow);
    }

    @Override
    protected void initView(android.view.View pParentView) {
        // The activity is cached here because getBaseAct returns this field, which the presenter
        // reads in its constructor.
        activity = (FlashSaleActivity) getActivity();
        layout_def = pParentView.findViewById(R.id.layout_def);
        layout_def.setClick(new DefaultLayout.defaultClick() {
            @Override
            public void click(int id) {
                initPresenter();
            }
        });
        tab = pParentView.findViewById(R.id.tab);
        showTab(false);
        viewPager = pParentView.findViewById(R.id.pager);
        // Passing tab as the parent with attachToRoot false lets the inflated layout get tab's
        // layout params before addView attaches it.
        tab.addView(LayoutInflater.from(getBaseAct()).inflate(R.layout.stl_flash_sale, tab, false));
        viewPagerTab = pParentView.findViewById(R.id.tabs);


    }

    private ViewGroup tab;

    @Override
    public void showTab(boolean isShow) {
        tab.setVisibility(isShow ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public FlashSaleActivity getBaseAct() {
        return activity;
    }

    @Override
    public WeakReference<FlashSaleTabFragment> getViewSelf() {
        // A new weak reference is made on every call; the presenter dereferences each one at once.
        return new WeakReference<FlashSaleTabFragment>(this);
    }

    @Override
    public void onRelease() {
        iPresenter.onRelease();
        iPresenter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onRelease();
    }

    @Override
    public void setViewpager(final FlashSaleTabModelImpl pImpl) {
       // Requires pImpl to hold a bean with data already. With 0 or 1 scenes the tab strip is
       // hidden.
       tab.setVisibility(pImpl.getTabSize() <=1?android.view.View.GONE: android.view.View.VISIBLE);
        // Setting the offscreen limit to the scene count keeps every page alive, so swiping back
        // does not rebuild a page.
        viewPager.setOffscreenPageLimit(pImpl.getTabSize());
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public android.view.View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Each tab view is inflated and filled from the model entries for its position.
                android.view.View v = LayoutInflater.from(getBaseAct()).inflate(R.layout.custom_tab_flash_sale, container, false);
                TextView tv_flash_sale_time = v.findViewById(R.id.tv_flash_sale_time);
                TextView tv_flash_sale_status = v.findViewById(R.id.tv_flash_sale_status);
                tv_flash_sale_time.setText(pImpl.getTabTime(position));
                tv_flash_sale_time.setText(pImpl.getSceneName(position));
                tv_flash_sale_status.setText(pImpl.getTabDesc(position));
                return v;
            }
        });
        FragmentPagerItems pages = new FragmentPagerItems(getBaseAct());
        for (int i = 0; i < pImpl.getTabSize(); i++) {
            Bundle bundle = new Bundle();
            // Each page receives its scene's DataBean under the key FlashSaleNo; page titles are
            // empty because the custom tab views supply the text.
            bundle.putSerializable("FlashSaleNo", pImpl.getBean().getData().get(i));
            pages.add(FragmentPagerItem.of("", FlashSaleFragment.class,bundle));
        }
        // Pages are added through this fragment's child fragment manager.
        adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
    }
}
