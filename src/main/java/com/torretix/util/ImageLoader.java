/*
 * Loads network URLs or local resource ids into image views with Glide. Each method builds request
 * options for one shape: centre crop, rounded corners or circle crop. Every request is bound to
 * the application context rather than the view's activity, so Glide does not tie it to that
 * screen's lifecycle.
 */
package com.torretix.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torretix.app.MainApplication;
import com.torretix.util.glide.transformation.CornerTransform;
import com.torretix.util.glide.transformation.GlideRoundTransform;

/**
 * 统一加载图片的工具类
 *
 */
public class ImageLoader {

    /**
     * @param iv
     * @param url
     */
    public static void loadNetImage(ImageView iv, String url) {

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();
        // Glide clears any earlier request on the same view when into is called, so a recycled
        // list row ends up showing only the last URL.
        Glide.with(MainApplication.getApp().getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(iv);
    }

    /**
     * @param iv
     * @param url
     * @param radianWidth 弧度值
     */
    public static void loadRadianNetImage(ImageView iv, String url, int radianWidth) {

        // Each call builds fresh options, so a rounding transform from one request never carries
        // over to another.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(MainApplication.getApp().getApplicationContext(), radianWidth));
        Glide.with(MainApplication.getApp().getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(iv);
    }

    /**
     * @param iv
     * @param url
     * @param radianWidth 弧度值
     * @param leftTop     左上角
     * @param rightTop    右上角
     * @param leftBottom  左下角
     * @param rightBottom 右下角
     */
    public static void loadRadianNetImage(ImageView iv, String url, int radianWidth, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // The four flags are passed on in the order left-bottom, right-bottom, left-top,
        // right-top, which differs from this method's parameter order.
        CornerTransform cornerTransform = new CornerTransform(MainApplication.getApp().getApplicationContext(), radianWidth);
        //排除不需要圆角的角
        cornerTransform.setExceptCorner(leftBottom, rightBottom, leftTop, rightTop);
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .transform(cornerTransform);
        Glide.with(MainApplication.getApp().getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(iv);
    }


    public static void loadCircleNetImage(ImageView iv, String url) {

        // circleCrop cuts a centred circle whose diameter is the shorter side of the image and
        // leaves the area outside it transparent.
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop();
        Glide.with(MainApplication.getApp().getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(iv);
    }


    public static void loadLocalImage(ImageView iv, int res) {

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();
        // A resource id goes through the same Glide pipeline as a URL, so the same centre crop
        // applies.
        Glide.with(MainApplication.getApp().getApplicationContext())
                .load(res)
                .apply(requestOptions)
                .into(iv);
    }


    public static void loadLocalCircleImage(ImageView iv, int res) {

        RequestOptions requestOptions = new RequestOptions()
                .circleCrop();
        Glide.with(MainApplication.getApp().getApplicationContext())
                .load(res)
                .apply(requestOptions)
                .into(iv);
    }
}
