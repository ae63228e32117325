/*
 * Loads images into ImageViews through Glide with fixed option sets, and most requests use the
 * module's application context. The setImage variants, setBigHolderImage, setImageAsBitmap,
 * setTransformImage and setImageNoPlaceholderImg put Urls.IMAGE_DOMAIN in front of the given path.
 * The WithoutFirstUrls and loadmain methods load the string as it is. The methods differ in
 * placeholder, animation, disk caching, size override and transformation. The pause and resume
 * methods act on the application-context request manager, which the loaders without a Context
 * argument also use.
 */
package com.garneno.utilsmodule;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garneno.constantresmodule.constants.Urls;

public class GlideHelper {

    public static void setImage(ImageView v, String imgUrl) {
        // dontAnimate shows the loaded image at once, without the default cross-fade.
        Glide.with(ApplicationForModule.appContext).load(Urls.IMAGE_DOMAIN + imgUrl).placeholder(R.drawable.default_img).error(R.drawable.default_img).dontAnimate().into(v);
    }

    public static void setBigHolderImage(ImageView v, String imgUrl) {
        Glide.with(ApplicationForModule.appContext).load(Urls.IMAGE_DOMAIN + imgUrl).placeholder(R.drawable.default_img_big).error(R.drawable.default_img_big).dontAnimate().into(v);
    }

    public static void setImageAsBitmap(ImageView v, String imgUrl) {
        // asBitmap decodes to a still Bitmap, so an animated image shows only one frame. SOURCE
        // caches the original downloaded data rather than the resized result.
        Glide.with(ApplicationForModule.appContext).load(Urls.IMAGE_DOMAIN + imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(v);
    }

    public static void setImage(ImageView v, String imgUrl, int placeholderResId) {
        // The custom placeholder applies only while loading; a failed load still shows
        // default_img.
        Glide.with(ApplicationForModule.appContext).load(Urls.IMAGE_DOMAIN + imgUrl).placeholder(placeholderResId).error(R.drawable.default_img).into(v);
    }

    public static void setTransformImage(ImageView v, String imgUrl, BitmapTransformation t) {
        // The transformation runs on the decoded bitmap, and the result then fades in over 50 ms.
        Glide.with(ApplicationForModule.appContext).load(Urls.IMAGE_DOMAIN + imgUrl).placeholder(R.drawable.default_img).error(R.drawable.default_img).bitmapTransform(t).crossFade(50).into(v);
    }

    public static void setTransformWithoutFirstUrls(ImageView v, String imgUrl, BitmapTransformation t) {
        // Unlike setTransformImage, no error drawable is set, so a failed load leaves the
        // placeholder.
        Glide.with(ApplicationForModule.appContext).load(imgUrl).placeholder(R.drawable.default_img).bitmapTransform(t).crossFade(50).into(v);
    }

    public static void setImageWithoutFirstUrls(ImageView v, String imgUrl) {
        Glide.with(ApplicationForModule.appContext).load(imgUrl).placeholder(R.drawable.default_img).error(R.drawable.default_img).dontAnimate().into(v);
    }

    /**
     * 注意不要用于大图改变尺寸
     *
     * @param v
     * @param imgUrl
     * @param width
     * @param height
     */
    public static void setImage(ImageView v, String imgUrl, int width, int height) {
        // override decodes to exactly width by height pixels instead of the view's own size.
        Glide.with(ApplicationForModule.appContext).load(Urls.IMAGE_DOMAIN + imgUrl).placeholder(R.drawable.default_img).error(R.drawable.default_img).override(width, height).crossFade(50).into(v);
    }

    /**
     * 注意不要用于大图改变尺寸
     *
     * @param v
     * @param imgUrl
     * @param width
     * @param height
     */
    public static void setImageNoPlaceholderImg(ImageView v, String imgUrl, int width, int height) {
        // No placeholder or error drawable, so the view keeps its current content until the load
        // finishes.
        Glide.with(ApplicationForModule.appContext).load(Urls.IMAGE_DOMAIN + imgUrl).override(width, height).into(v);
    }

    public static void loadmainImg(String url, ImageView image) {
        // fitCenter scales the image to fit inside the view and keeps its aspect ratio.
        Glide.with(ApplicationForModule.appContext).load(url).dontAnimate().fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(image);
    }

    public static void loadmainNoPlaceholderImg(String url, ImageView image) {
        Glide.with(ApplicationForModule.appContext).load(url).dontAnimate().into(image);
    }

    public static void loadmainImg(Context context, String url, ImageView image) {
        // Passing the caller's context lets Glide tie the request to that context's lifecycle
        // instead of the application's.
        Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(image);
    }

    public static void loadmainNoPlaceholderImg(Context context, String url, ImageView image) {
        Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
    }

    /**
     * 清理Disk缓存
     */
    public static void clearDiskCache() {
        Glide.get(ApplicationForModule.appContext).clearDiskCache();
    }

    /**
     * 清除内存耗, 不建议使用
     */
    public static void clearMemory() {
        Glide.get(ApplicationForModule.appContext).clearMemory();
    }

    /**
     * 在列表滚动时取消加载任务
     */
    public static void pauseLoading() {
        // Affects only requests on the application-context manager; loads started through the
        // Context overloads are not paused.
        Glide.with(ApplicationForModule.appContext).pauseRequests();
    }

    /**
     * 停止滚动时的callback
     */
    public static void resumeLoading() {
        Glide.with(ApplicationForModule.appContext).resumeRequests();
    }
}
