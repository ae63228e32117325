/*
 * Hosts the flash-sale screen: it sets a back-only title bar and places a single
 * FlashSaleTabFragment in R.id.content, reusing one that the fragment manager restored. The
 * presenter, model and network work all live in that fragment, so the activity itself only adds a
 * way to restart itself with animations suppressed.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale;

import android.content.Intent;
import android.view.View;

import com.garneno.basemodule.BaseActivity;
import com.garneno.pharmacyandgoodsmodule.R;

public class FlashSaleActivity extends BaseActivity {
    private FlashSaleTabFragment flashSaleTabFragment;

    @Override
    protected void initData() throws NullPointerException {
        tag = "200026";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_flash_sale;
    }

    @Override
    protected void initView() {
        // The left button acts like the system back key; the right-button callback does nothing.
        initTitle(2, R.string.title_FlashSaleActivity, new titleClick() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick(View v) {
            }
        });
        // Reusing the restored fragment keeps a second copy from being stacked over it after the
        // activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof FlashSaleTabFragment) {
            flashSaleTabFragment = (FlashSaleTabFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
            flashSaleTabFragment = FlashSaleTabFragment.newInstance();
            // The fragment is added into R.id.content only when none was restored there.
            getSupportFragmentManager().beginTransaction().add(R.id.content, flashSaleTabFragment).commit();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    // Restarts this activity without transition animations.
    public void refreshTabFragment() {
        // Reusing getIntent keeps the original extras; the transition is suppressed both before
        // and after finish, and the flag covers the new launch.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

}
