/*
 * Carousel with a row of indicator dots, one per data item, under a ViewPager fed by an
 * ImageCycleAdapter. setImageResources builds the dots, starts at page 0 and arms a five-second
 * Handler timer. Each tick moves one page ahead, and the page listener re-arms the timer once a
 * scroll is idle. It also moves the focused dot to the page's position modulo the item count.
 * Touches pause the timer and switch an outer swipe-refresh off through the SwipeRefreshStatus
 * callback until the gesture ends.
 */
package com.garneno.widgetmodule.widget.cycleview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneno.widgetmodule.R;
import com.garneno.widgetmodule.widget.WaveView;

/**
 * 类描述：带指示点的循环图片轮播广告栏
 */
public class ImageCycleView extends LinearLayout implements CycleOperating {
    private Context mContext;
    private float mScale;
    /**
     * 滚动图片视图容器
     */
    private ViewPager mAdvPager = null;

    /**
     * 当前创建的指示点视图
     */
    private ImageView mImageView = null;

    /**
     * 滚动图片指示视图列表
     */
    private ImageView[] mImageViews = null;

    /**
     * 切换当前显示的图片
     */
    private int mImageIndex = 0;

    /**
     * 切换图片的handler
     */
    private Handler mHandler = new Handler();

    /**
     * 指示点视图容器
     */
    private ViewGroup mGroup;

    /**
     * 广告图片循环适配器
     */
    private ImageCycleAdapter mAdvAdapter;

    /**
     * 下拉刷新状态回调
     */
    public SwipeRefreshStatus mSwipeRefreshStatus;

    /**
     * 波纹扩散视图
     */
    private WaveView waveView;

    /**
     * 初始化视图参数
     * @param context
     */
    public ImageCycleView(Context context) {
        super(context);
        mContext = context;
        // Screen density, used to turn the dot margin from dp into pixels.
        mScale = mContext.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.home_page_carousel_view,this);
        mAdvPager = (ViewPager) findViewById(R.id.adv_pager);
        mAdvPager.setOffscreenPageLimit(0);
        mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
        mAdvPager.setOnTouchListener(new QmyOnTouchListener());
        mGroup = (ViewGroup) findViewById(R.id.viewGroup);
        waveView = (WaveView)findViewById(R.id.v_wv);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mScale = mContext.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.home_page_carousel_view,this);
        mAdvPager = (ViewPager) findViewById(R.id.adv_pager);
        mAdvPager.setOffscreenPageLimit(0);
        mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
        mAdvPager.setOnTouchListener(new QmyOnTouchListener());
        mGroup = (ViewGroup) findViewById(R.id.viewGroup);
        waveView = (WaveView)findViewById(R.id.v_wv);
    }

    /**
     * 加载图片资源
     *
     * @param imageAdapter
     */
    public <T> void setImageResources(ImageCycleAdapter<T> imageAdapter) {
        this.mAdvAdapter = imageAdapter;
        // Clears dots from an earlier call so repeated calls do not pile them up.
        mGroup.removeAllViews();
        // 图片数量
        final int imageCount = imageAdapter.getDataSize();
        mImageViews = new ImageView[imageCount];
        for (int i = 0; i < imageCount; i++) {
            mImageView = new ImageView(mContext);
            int imageParams = (int) (mScale * 8);// XP与DP转换，适应不同分辨路
            // A 4 dp margin on every side, e.g. 8 px at density 2.0.
            int imagePadding = (int) (mScale * 4);
            LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layout.setMargins(imagePadding, imagePadding, imagePadding, imagePadding);
            mImageView.setScaleType(ImageView.ScaleType.CENTER);
            mImageView.setLayoutParams(layout);
            mImageViews[i] = mImageView;
            // Only the first dot starts focused, matching the initial page 0.
            if (i==0){
                mImageViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
            }else{
                mImageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
            }
            mGroup.addView(mImageViews[i]);
        }
        mAdvPager.setAdapter(mAdvAdapter);
        // Unlike the card carousel, this starts at the first page, so there is no earlier page to
        // swipe back to.
        mAdvPager.setCurrentItem(0);
        startImageTimerTask();
    }
    public void setmSwipeRefreshStatus(SwipeRefreshStatus mSwipeRefreshStatus) {
        this.mSwipeRefreshStatus = mSwipeRefreshStatus;
    }
    @Override
    public void startImageCycle() {
        if (mAdvAdapter != null) {
            startImageTimerTask();
        }
    }

    @Override
    public void pushImageCycle() {
        stopImageTimerTask();
    }

    /**
     * 图片自动轮播Task
     */
    private Runnable mImageTimerTask = new Runnable() {

        @Override
        public void run() {
            // Ticks do nothing until setImageResources has built the dot array.
            if (mImageViews != null) {

                // 下标等于图片列表个数
                mImageIndex = mAdvPager.getCurrentItem();
                mImageIndex++;
                // After page 99 of the adapter's 100, the pager jumps back to page 0 without
                // animation and re-arms the timer here, since the animated branch relies on the
                // listener's idle state instead.
                if (mImageIndex == mAdvAdapter.getCount()) {
                    mImageIndex = 0;
                    mAdvPager.setCurrentItem(mImageIndex,false);
                    startImageTimerTask();
                } else {
                    mAdvPager.setCurrentItem(mImageIndex);
                }
            }
        }
    };


    /**
     * 开启轮播
     */
    private void startImageTimerTask() {
        stopImageTimerTask();
        // 图片每5秒切换一次
        mHandler.postDelayed(mImageTimerTask, 5000);
    }

    /**
     * 停止轮播
     */
    private void stopImageTimerTask(){
        // Removes only this task, leaving anything else posted to the handler in place.
        mHandler.removeCallbacks(mImageTimerTask);
    }


    // 触屏监听
    private class QmyOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Called without a null check, so setmSwipeRefreshStatus must be called before the
            // pager is touched or scrolled.
            mSwipeRefreshStatus.enableDisableSwipeRefresh(false);
            switch (event.getAction()) {
                // 开始图片滚动
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting or cancelling the gesture re-enables the outer refresh and restarts
                    // the five-second wait.
                    mSwipeRefreshStatus.enableDisableSwipeRefresh(true);
                    startImageTimerTask();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mSwipeRefreshStatus.enableDisableSwipeRefresh(false);
                    // No break here: a move falls through and also stops the timer, as a down
                    // event does.
                    byAutomatic = false;
                    // 停止图片滚动
                case MotionEvent.ACTION_DOWN:
                default:
                    stopImageTimerTask();
                    break;
            }
            // Returning false leaves the touch to the ViewPager so swiping still works.
            return false;
        }
    }
    // 标记当前滚动是否为自动轮播
    private volatile boolean byAutomatic = true;

    /**
     * 页面改变监听
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // The flag cleared on a drag is set again once the pager starts settling.
            if (state == ViewPager.SCROLL_STATE_SETTLING && !byAutomatic) {
                byAutomatic = true;
            }
            if (state==ViewPager.SCROLL_STATE_IDLE){
                startImageTimerTask();
            }
            // The outer refresh is enabled only while the pager is idle, so pull-to-refresh cannot
            // start during a horizontal drag or settle.
            mSwipeRefreshStatus.enableDisableSwipeRefresh(state ==ViewPager.SCROLL_STATE_IDLE);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int i) {
            // Maps the page to its dot; with three items, page 4 focuses dot 1 and blurs the
            // others.
            int x = i % mImageViews.length;
            mImageViews[x].setBackgroundResource(R.drawable.banner_dian_focus);
            for (int j=0;j<mImageViews.length;j++){
                if (x!=j){
                    mImageViews[j].setBackgroundResource(R.drawable.banner_dian_blur);
                }
            }
        }
    }


}
