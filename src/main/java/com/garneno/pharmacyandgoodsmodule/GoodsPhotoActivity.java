/*
 * Shows a swipeable full-screen gallery of one product's images. initData reads the URL list and
 * the starting index from the launching Intent. initView wires a GoodsPhotoPageAdapter into the
 * pager and jumps to that index. onPageSelected then keeps a "current/total" label in step as the
 * user swipes. initView reads the fields that initData fills, so initData must run first.
 */
package com.garneno.pharmacyandgoodsmodule;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.pharmacyandgoodsmodule.photoview.activity.HackyViewPager;

import java.util.ArrayList;

/**
 * 单个商品图片集的ViewPager
 */
public class GoodsPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private HackyViewPager pager;
    private GoodsPhotoPageAdapter adapter;
    private TextView textIndicator;
    /**
     * Zero-based index of the page to open first; it is -1 when the Intent carries no position.
     */
    private int currentPosi;
    private ArrayList<String> urls;

    @Override
    protected void initData() throws NullPointerException {
        Intent intent = getIntent();
        urls = (ArrayList<String>) intent.getSerializableExtra("goods_detail_img_url");
        currentPosi = intent.getIntExtra("goods_detail_img_position", -1);
        if (currentPosi < 0 || urls == null || urls.size() <= 0)
            return;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_goods_photo;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        textIndicator = (TextView) findViewById(R.id.text_indicator);
        pager = (HackyViewPager) findViewById(R.id.pager);
        pager.setOnPageChangeListener(this);
        adapter = new GoodsPhotoPageAdapter(getLayoutInflater());
        pager.setAdapter(adapter);
        adapter.setImgList(urls);
        pager.setCurrentItem(currentPosi, true);
        // The label is one-based: opening at index 2 of 5 URLs shows "3/5".
        textIndicator.setText((currentPosi + 1) + "/" + urls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int posi) {
        // Takes the total from the adapter's count, so the label follows whatever list the adapter
        // currently holds.
        textIndicator.setText((posi + 1) + "/" + adapter.getCount());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截MENU按键
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Returning true consumes the MENU key, so the base activity never handles it; every
            // other key falls through to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
