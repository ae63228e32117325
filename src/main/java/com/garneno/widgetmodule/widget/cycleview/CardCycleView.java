/*
 * Carousel that shows ImageCycleAdapter pages in a ViewPager styled by CardTransformer and
 * advances them on a five-second Handler timer. setImageResources installs the adapter, jumps to
 * the middle page and starts the timer. Each tick moves one page ahead, and the page listener
 * re-arms the timer when the scroll goes idle, which keeps the cycle going. Touches pause the
 * timer and tell the SwipeRefreshStatus callback to turn an outer swipe-refresh off during the
 * gesture and back on when it ends.
 */
package com.garneno.widgetmodule.widget.cycleview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.garneno.widgetmodule.R;

/**
 * 类描述：卡片样式的循环图片轮播广告栏
 */
public class CardCycleView extends FrameLayout implements CycleOperating {
    private Context mContext;

    /**
     * 滚动图片视图容器
     */
    private ViewPager mAdvPager = null;

    /**
     * 广告图片循环适配器
     */
    private ImageCycleAdapter mAdvAdapter;

    /**
     * 切换当前显示的图片
     */
    private int mImageIndex = 0;

    /**
     * 切换图片的handler
     */
    private Handler mHandler = new Handler();

    /**
     * 下拉刷新状态回调
     */
    public SwipeRefreshStatus mSwipeRefreshStatus;

    /**
     * 初始化视图参数
     * @param context
     */
    public CardCycleView(Context context) {
        super(context);
        initView(context);
    }

    public CardCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 计时器切换下一个图片
     */
    private void startImageTimerTask() {
        // Clearing first keeps at most one pending tick, so repeated starts from touches and
        // scroll changes do not stack timers; the null token removes everything queued on this
        // handler.
        stopImageTimerTask();
        // 图片每5秒切换一次
        mHandler.postDelayed(mImageTimerTask, 5000);
    }

    /**
     * 停止计时器切换图片
     */
    private void stopImageTimerTask(){
        // 清除消息队列
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 计时器切换到下一张图片
     */
    private Runnable mImageTimerTask = new Runnable() {

        @Override
        public void run() {

            // 当前为第几张图片
            mImageIndex = mAdvPager.getCurrentItem();
            mImageIndex++;

            // The adapter reports 100 pages, so after index 99 the pager jumps straight back to
            // page 0 without animation.
            if (mImageIndex == mAdvAdapter.getCount()) {
                // 如果是最后一张，则回到第一张
                mImageIndex = 0;
                mAdvPager.setCurrentItem(mImageIndex, false);
                // This branch re-arms the timer itself; the animated branch below relies on the
                // page listener's idle state instead.
                startImageTimerTask();

            } else {
                mAdvPager.setCurrentItem(mImageIndex);
            }
        }
    };

    /**
     * CardCycleView 初始化
     *
     * @param context
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.card_carousel_view,this);
        mAdvPager = (ViewPager) findViewById(R.id.vp_content);
        mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
        mAdvPager.setOnTouchListener(new QmyOnTouchListener());
        mAdvPager.setPageTransformer(false, new CardTransformer());
        // Keeps two pages on each side of the current one instantiated.
        mAdvPager.setOffscreenPageLimit(2);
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
     * 加载图片资源
     *
     * @param imageAdapter
     */
    public <T> void setImageResources(ImageCycleAdapter<T> imageAdapter) {
        this.mAdvAdapter = imageAdapter;
        imageAdapter.getDataSize();
        mAdvPager.setAdapter(imageAdapter);
        // Starts in the middle so both swipe directions work; with the adapter's 100 pages this is
        // page 50, while an odd count such as 101 would give 51.
        mAdvPager.setCurrentItem(imageAdapter.getCount() % 2 != 0 ? (imageAdapter.getCount() + 1) / 2 : imageAdapter.getCount() / 2);
        startImageTimerTask();
    }
    public void setmSwipeRefreshStatus(SwipeRefreshStatus mSwipeRefreshStatus) {
        this.mSwipeRefreshStatus = mSwipeRefreshStatus;
    }

    // 触屏监听
    private class QmyOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Called without a null check, so setmSwipeRefreshStatus must be called before the
            // pager receives touches or scrolls.
            mSwipeRefreshStatus.enableDisableSwipeRefresh(false);
            switch (event.getAction()) {
                // 开始图片滚动
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSwipeRefreshStatus.enableDisableSwipeRefresh(true);
                    startImageTimerTask();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mSwipeRefreshStatus.enableDisableSwipeRefresh(false);
                    stopImageTimerTask();
                    break;
                // 停止图片滚动
                case MotionEvent.ACTION_DOWN:
                default:
                    stopImageTimerTask();
                    break;
            }
            // Returning false lets the ViewPager still handle the touch and do its own swiping.
            return false;
        }

    }

    /**
     * 页面改变监听
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                startImageTimerTask();
            }
            // The outer refresh is enabled only while the pager is idle, which blocks
            // pull-to-refresh during a horizontal drag or settle.
            mSwipeRefreshStatus.enableDisableSwipeRefresh(state ==ViewPager.SCROLL_STATE_IDLE);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }


}
