/*
 * Builds a placeholder panel in code for error, empty and loading states: an image, a hint line
 * and a tappable button text, stacked vertically. A type code picks the content. init fills the
 * text and image fields for the error and basic types, and setView turns those fields into three
 * new child views. showDefaultLayout edits the existing children for the other empty states and
 * the loading spinner, and falls back to setType, which clears and rebuilds, for the rest.
 * currType, bgBeforeLoading and isInit carry state between calls, and the setters that touch
 * children need setView to have run first.
 */
package com.garneno.widgetmodule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.utilsmodule.DensityUtil;
import com.garneno.widgetmodule.R;

public class DefaultLayout extends LinearLayout {
    /**
     * Codes DISMISS to EMPTY, CART_EMPTY and ORDER_EMPTY are built by init, while FLASH_SALE_EMPTY
     * and the codes from COUPON_EMPTY down are handled by showDefaultLayout's own switch.
     */
    public final static int DISMISS = 0;
    public final static int SERVICE_ERROR = 1;
    public final static int NET_ERROR = 2;
    public final static int GPS_ERROR = 3;
    public final static int EMPTY = 4;
    public final static int CART_EMPTY = 16;
    public final static int ORDER_EMPTY = 17;
    public final static int FLASH_SALE_EMPTY = 8;

    public final static int COUPON_EMPTY = 41;
    public static final int MSG_EMPTY = 0x2A;
    public static final int RESULT_EMPTY = 0x2B;
    public static final int LOGISTICS_EMPTY = 0x2c;
    public static final int EVALUATE_EMPTY = 0x2f;
    public static final int ADDRESS_EMPTY = 0x30;
    public static final int USE_COUPON_EMPTY = 0x31;
    public static final int LOADING = 0x32;
    public static final int GOODS_EMPTY = 0x33;
    public static final int PHARMACY_EMPTY = 0x34;
    public static final int PHARMACY_NO_LOCATION = 0x35;
    public static final int RESULT_SEARCH_EMPTY = 0x36;


    private TextView tvHint, tvButton;
    private Drawable errSrc, btnBg;
    private String hintText;
    private String btnText;
    private String hintColor;
    private String btnColor;
    /**
     * Sentinel that matches no case in init, so init only sets the colours and builds the view
     * from setDefault's fallbacks and the err_service image.
     */
    private final int DEFAULT_ALL = -1;
    private final String DEFAULT_HINT = "服务器出错了";
    private final String DEFAULT_BTN_TEXT = "点击屏幕重新加载";
    private final String HINT_COLOR = "#9B9B9B";
    private final String BTN_COLOR = "#FF344D";
    private ImageView ivHint;
    /**
     * Set after the first setView, so orientation and outer padding are applied once and later
     * rebuilds after removeAllViews keep them.
     */
    private boolean isInit;

    /**
     * Starts as SERVICE_ERROR and changes only in showDefaultLayout, so the constructors and
     * setType never update it, whatever type they draw.
     */
    private int currType = SERVICE_ERROR;
    /**
     * Background saved on entering LOADING and put back on leaving it.
     */
    private Drawable bgBeforeLoading;

    /**
     * Only stores the drawable; the image on screen changes at the next rebuild through setType or
     * the default branch of showDefaultLayout.
     */
    public void setErrSrc(Drawable errSrc) {
        this.errSrc = errSrc;
    }

    /**
     * Likewise read only by setView; when it is null the button falls back to
     * button_base_white_small.
     */
    public void setBtnBg(Drawable btnBg) {
        this.btnBg = btnBg;
    }

    /**
     * The listener field is read at tap time, so it can be set before or after the children are
     * built.
     */
    public void setClick(defaultClick click) {
        this.click = click;
    }

    private defaultClick click;

    /**
     * Receives the id of the tapped button view, which for a view made in code is View.NO_ID
     * unless an id is assigned, for instance through setVId.
     */
    public interface defaultClick {
        void click(int id);
    }

    public DefaultLayout(Context context) {
        super(context);
        try {
            // Builds the default service-error panel; failures are caught and printed inside init.
            init(DEFAULT_ALL);
        } catch (Exception e) {
        }
    }

    public DefaultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // With errType unset (-1) the panel comes from the errSrc, errHintText, errBtnText and
            // errBtnBg attributes, and setDefault fills any that are missing; any other errType
            // goes through init and ignores those attributes.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DefaultLayout, 0, 0);
            errType = a.getInteger(R.styleable.DefaultLayout_errType, DEFAULT_ALL);
            if (errType == DEFAULT_ALL) {
                errSrc = a.getDrawable(R.styleable.DefaultLayout_errSrc);
                hintText = a.getString(R.styleable.DefaultLayout_errHintText);
                btnText = a.getString(R.styleable.DefaultLayout_errBtnText);
                btnBg = a.getDrawable(R.styleable.DefaultLayout_errBtnBg);
                a.recycle();
                if (errType != EMPTY) {
                    setView();
                }
            } else {
                init(errType);
                a.recycle();
            }
        } catch (Exception e) {
        }
    }

    public DefaultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes reach only the superclass; the content is the same default panel as the
        // one-argument constructor builds.
        super(context, attrs, defStyleAttr);
        try {
            init(DEFAULT_ALL);
        } catch (Exception e) {
        }
    }

    /**
     * Fills hintText, btnText and errSrc for the type, then builds the children. Types with no
     * case here keep whatever those fields held before, so a rebuild reuses the previous texts and
     * image; text changed through setHintText is not kept, because it never reaches the fields.
     */
    private void init(int type) {
        try {
            hintColor = HINT_COLOR;
            btnColor = BTN_COLOR;
            switch (type) {
                // Hides the whole layout yet still builds the children, even when reached from
                // showDefaultLayout with isShow true.
                case DISMISS:
                    setVisibility(View.GONE);
                    break;
                case SERVICE_ERROR:
                    hintText = "服务器出错了";
                    btnText = "点击屏幕重新加载";
                    errSrc = getResources().getDrawable(R.drawable.err_service);
                    break;
                case NET_ERROR:
                    hintText = "网络一边凉快去了";
                    btnText = "点击刷新当前页面";
                    errSrc = getResources().getDrawable(R.drawable.not_net);
                    break;
                case GPS_ERROR:
                    hintText = "很抱歉,没有获取您的位置";
                    btnText = "返回首页";
                    errSrc = getResources().getDrawable(R.drawable.not_location);
                    break;
                case EMPTY:
                    // Reached from setType after removeAllViews, so the children are built here
                    // and then hidden.
                    setView();
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setVisibility(View.GONE);
                    }
                    break;
                case CART_EMPTY:
                    hintText = "清单没有商品";
                    btnText = "回到首页\"去逛逛\"吧";
                    errSrc = getResources().getDrawable(R.drawable.err_goods);
                    break;
                case ORDER_EMPTY:
                    hintText = "您还有没有订单，看看其他的吧";
                    btnText = "去逛逛";
                    errSrc = getResources().getDrawable(R.drawable.err_order);
                    break;

            }
            // EMPTY already ran setView in its case; building again would add a second set of
            // three children.
            if (type != EMPTY) {
                setView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not update currType or bgBeforeLoading; removeAllViews must come first because setView
     * always appends three new children.
     */
    public void setType(int type) {
        // A type set straight after LOADING gets the earlier background back too.
        if (currType == LOADING) {
            setBackground(bgBeforeLoading);
        }
        removeAllViews();
        init(type);
    }

    /**
     * Read only by the two-argument constructor.
     */
    private int errType;

    /**
     * Fields stay null when neither the attributes nor init set them; these fallbacks keep setText
     * and Color.parseColor from receiving null.
     */
    private void setDefault() {
        if (hintText == null) hintText = DEFAULT_HINT;
        if (hintColor == null) hintColor = HINT_COLOR;
        if (btnText == null) btnText = DEFAULT_BTN_TEXT;
        if (btnColor == null) btnColor = BTN_COLOR;
    }


    /**
     * Creates fresh image, hint and button views, appends them in that order and replaces the
     * ivHint, tvHint and tvButton references, so old children must be cleared first to avoid
     * duplicates.
     */
    private void setView() {
        setDefault();
        tvHint = new TextView(getContext());
        tvHint.setText(hintText);
        tvHint.setTextAppearance(getContext(), R.style.defaultlayoutString);
        // parseColor throws IllegalArgumentException on a malformed string; the callers catch it,
        // leaving the panel partly built.
        tvHint.setTextColor(Color.parseColor(hintColor));
        tvHint.setPadding(0, DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10));
        tvHint.setGravity(Gravity.CENTER);
        //Button
        tvButton = new TextView(getContext());
        tvButton.setText(btnText);
        tvButton.setTextAppearance(getContext(), R.style.defaultlayoutString);
        tvButton.setTextColor(Color.parseColor(btnColor));
        tvButton.setGravity(Gravity.CENTER);
        if (btnBg != null) tvButton.setBackground(btnBg);
            else tvButton.setBackgroundResource(R.drawable.button_base_white_small);
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) click.click(v.getId());
            }
        });
        //imageView
        if (errSrc == null) errSrc = getResources().getDrawable(R.drawable.err_service);
        ivHint = new ImageView(getContext());
        ivHint.setImageDrawable(errSrc);
        ivHint.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivHint.setMaxHeight(DensityUtil.dip2px(120));
        addView(ivHint);
        addView(tvHint);
        addView(tvButton);
        setButtonSize(ivHint, DensityUtil.dip2px(400), DensityUtil.dip2px(200));
        setButtonSize(tvButton, DensityUtil.dip2px(160), DensityUtil.dip2px(40));
        if (!isInit) {
            setOrientation(VERTICAL);
            setPadding(DensityUtil.dip2px(20), DensityUtil.dip2px(50), DensityUtil.dip2px(20), 0);
        }
        isInit = true;
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * getLayoutParams is null until the view has a parent, and the cast needs
     * LinearLayout.LayoutParams, so this must run after addView into this layout.
     */
    private void setButtonSize(View v, int w, int h) {
        LayoutParams linearParams = (LayoutParams) v.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = w;
        linearParams.height = h;
        v.setLayoutParams(linearParams);
    }

    public void setVId(View v, int id) {
        v.setId(id);
    }

    /**
     * Changes only the shown text, not the hintText field that rebuilds use; throws
     * NullPointerException if setView has never run.
     */
    public void setHintText(String s) {
        tvHint.setText(s);
    }

    /**
     * Same as setHintText, for the button text.
     */
    public void setBtnText(String s) {
        tvButton.setText(s);
    }

    public void setBtnTextVisible(boolean isVisible) {
        tvButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setHintTextVisible(boolean isVisible) {
        tvHint.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setImgRes(int s) {
        ivHint.setImageDrawable(getResources().getDrawable(s));
    }

    public int getCurrType() {
        return currType;
    }

    /**
     * Visibility, background bookkeeping and currType are updated even when isShow is false, so
     * hiding with a type still records that type.
     */
    public void showDefaultLayout(int type, boolean isShow) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setVisibility(isShow ? VISIBLE : GONE);
        // Example: showing LOADING over a red background saves red and paints translucent white; a
        // later GOODS_EMPTY call restores red before drawing the goods image.
        if (currType == LOADING && type != LOADING) {
            setBackground(bgBeforeLoading);
        } else if (type == LOADING && currType != LOADING) {
            bgBeforeLoading = getBackground();
        }
        currType = type;
        if (isShow) {
            // Children hidden by the EMPTY type are shown again.
            if (ivHint.getVisibility() != VISIBLE) {
                ivHint.setVisibility(VISIBLE);
                tvHint.setVisibility(VISIBLE);
            }
            // Named cases reuse the existing children, so earlier setErrSrc or setBtnBg values
            // don't apply to them; the default case rebuilds through setType.
            switch (type) {
                case COUPON_EMPTY:
                    setImgRes(R.drawable.layout_empty_coupon);
                    setHintText("暂无优惠券");
                    setBtnText("点击重新加载");
                    setBtnTextVisible(false);
                    break;
                case FLASH_SALE_EMPTY:
                    setImgRes(R.drawable.layout_empty_result);
                    setHintText("暂无抢购商品");
                    setBtnText("点击重新加载");
                    setBtnTextVisible(false);
                    break;
                case MSG_EMPTY:
                    setImgRes(R.drawable.layout_empty_msg);
                    setHintText("暂无消息");
                    setBtnText("点击重新加载");
                    setBtnTextVisible(false);
                    break;
                case RESULT_EMPTY:
                    setImgRes(R.drawable.layout_empty_result);
                    setHintText("没有找到相关地址，切换城市试试");
                    setBtnText("");
                    setBtnTextVisible(false);
                    break;
                case LOGISTICS_EMPTY:
                    setImgRes(R.drawable.layout_empty_result);
                    setHintText("暂无物流信息");
                    setBtnText("点击重新加载");
                    setBtnTextVisible(false);
                    break;
                case EVALUATE_EMPTY:
                    setImgRes(R.drawable.layout_empty_result);
                    setHintText("暂无评论");
                    setBtnText("点击重新加载");
                    setBtnTextVisible(false);
                    break;
                // Shows the button, since the previous type may have hidden it.
                case ADDRESS_EMPTY:
                    setImgRes(R.drawable.layout_empty_result);
                    setHintText("暂无地址");
                    setBtnText("点击新建地址");
                    setBtnTextVisible(true);
                    break;
                case USE_COUPON_EMPTY:
                    setImgRes(R.drawable.layout_empty_coupon);
                    setHintText("暂无优惠券");
                    setBtnText("点击重新加载");
                    setBtnTextVisible(false);
                    break;
                case LOADING:
                    setGravity(Gravity.CENTER);
                    setImgRes(R.drawable.location_loading);
                    ((AnimationDrawable) ivHint.getDrawable()).start();
                    setHintText("");
                    setBtnText("");
                    setBtnTextVisible(false);
                    // White with alpha 0x33 (51/255, about 20%). The earlier background is
                    // restored when another type is shown.
                    setBackground(new ColorDrawable(0x33FFFFFF));
                    break;
                case GOODS_EMPTY:
                    setImgRes(R.drawable.err_goods);
                    setHintText("暂无商品");
                    setBtnText("点击重新加载");
                    setBtnTextVisible(false);
                    break;
                case PHARMACY_EMPTY:
                    setImgRes(R.drawable.not_location);
                    setHintText("抱歉，您当前所在位置暂未开通\n示例商城1小时购药服务");
                    setBtnText("点击重新加载");
                    setBtnTextVisible(false);
                    break;
                case PHARMACY_NO_LOCATION:
                    setImgRes(R.drawable.not_location);
                    setHintText("很抱歉，没有获取到您的位置");
                    setBtnText("点击重新加载");
                    setBtnTextVisible(false);
                    break;
                case RESULT_SEARCH_EMPTY:
                    setImgRes(R.drawable.layout_empty_result);
                    setHintText("-对不起,当前无搜素结果-");
                    setBtnText("");
                    setBtnTextVisible(false);
                    break;
                default:
                    // currType already equals type here, so setType's LOADING check is false; the
                    // restore for leaving LOADING was done above.
                    setType(type);
                    break;
            }
        }
    }
}
