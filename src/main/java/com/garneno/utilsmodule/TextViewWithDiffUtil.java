/*
 * Builds styled CharSequence values for text views: a foreground color over a range, a text
 * appearance style over a range set through chained setters, and an inline drawable produced from
 * an HTML img tag. The range and style setters write fields on the one shared instance and return
 * it, so a chain ends with build. Those values persist for the next caller.
 */
package com.garneno.utilsmodule;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

public class TextViewWithDiffUtil {

    /**
     * Created lazily by the synchronized getInstance; the setters return this field, so they
     * expect the object to have come from getInstance.
     */
    private static TextViewWithDiffUtil mUtil = null;
    /**
     * Width or height equal to -1 in setTextDrawable means use the drawable's minimum size.
     */
    public static int DEFAULT_STATUS = -1;

    private TextViewWithDiffUtil() {
    }

    public synchronized static TextViewWithDiffUtil getInstance() {
        if (mUtil == null) {
            mUtil = new TextViewWithDiffUtil();
        }
        return mUtil;
    }

    public SpannableString diffColor(String msg, int start, int end, String color) {
        SpannableString sp = new SpannableString(msg);
        // Offsets must satisfy 0 <= start <= end <= msg length, or setSpan throws. parseColor
        // accepts forms such as "#RRGGBB" and throws IllegalArgumentException otherwise. With
        // EXCLUSIVE_INCLUSIVE, text inserted at end takes the color. Example: "Total 12" with 6
        // and 8 colors "12".
        sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return sp;
    }

    @Deprecated
    public static SpannableString diffColor(String msg, int noraml1, int size, int noraml2, int end,String normalColor,String scaleColor) {
        SpannableString sp = new SpannableString(msg);
        // Three adjacent ranges: [noraml1,size) and [noraml2,end) get normalColor, while
        // [size,noraml2) gets scaleColor.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor(normalColor)), noraml1, size, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor(scaleColor)), size, noraml2,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor(normalColor)), noraml2, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }

    private int startPos = 0, endPos = 0;
    private int norSize = 0, scaSize = 0,scaStyle = 0;

    public TextViewWithDiffUtil setStartPosition(int val) {
        startPos = val;
        return mUtil;
    }

    public TextViewWithDiffUtil setEndPosition(int val) {
        endPos = val;
        return mUtil;
    }

    public TextViewWithDiffUtil setSize(int normal, int scaleSize) {
        norSize = normal;
        scaSize = scaleSize;
        return mUtil;
    }

    public TextViewWithDiffUtil setDiffSizeStyle(int val){
        scaStyle = val;
        return mUtil;
    }

    public SpannableString build(String msg) {

         SpannableString wordtoSpan = new SpannableString(msg);

        if(ApplicationForModule.appContext == null) {
            new Throwable(new NullPointerException("context空了我的天"));
        } else {
            // Applies the style resource scaStyle to [startPos, endPos); values left by an earlier
            // chain still apply unless reset.
            wordtoSpan.setSpan(new TextAppearanceSpan(ApplicationForModule.appContext, scaStyle), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return wordtoSpan;
    }

    public CharSequence setTextDrawable(int pDrawable, final int width, final int height) {
        // The resource id travels as the img src text and is parsed back to an int in the getter
        // below.
        String html = "<img src='" + pDrawable + "'/>";

        Html.ImageGetter imgGetter = new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);

                // 根据id从资源文件中获取图片对象
                Drawable d = ApplicationForModule.appContext.getResources().getDrawable(id);
                int sWidth, sHeight;
                sWidth = width == DEFAULT_STATUS ? d.getMinimumWidth() : width;
                sHeight = height == DEFAULT_STATUS ? d.getMinimumHeight() : height;
                d.setBounds(0, 0, sWidth, sHeight);

                return d;
            }
        };

        CharSequence charSequence = Html.fromHtml(html, imgGetter, null);
        return charSequence;
    }
}
