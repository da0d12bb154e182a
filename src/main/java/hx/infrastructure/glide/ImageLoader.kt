/*
 * Wraps Glide requests that load a URL or a drawable resource into an ImageView, with centre-crop,
 * rounded-corner or circle-crop options. Each call builds a new request from the application
 * context saved at construction.
 */
package hx.infrastructure.glide

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 统一加载图片。Glide 绑定在 application context 上，页面停止时请求不会被暂停或清除
 */
class ImageLoader(context: Context) {

    /**
     * Only the application context is kept, so the loader holds no reference to the page that
     * created it.
     */
    private val context: Context = context.applicationContext

    fun loadNetImage(iv: ImageView, url: String?) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().centerCrop())
            .into(iv)
    }

    /**
     * @param radianWidth 圆角半径（px）
     */
    fun loadRadianNetImage(iv: ImageView, url: String?, radianWidth: Int) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the image that is
        // already cropped; a radius of zero or less skips rounding.
        val options = if (radianWidth > 0) {
            RequestOptions().transform(CenterCrop(), RoundedCorners(radianWidth))
        } else {
            RequestOptions().centerCrop()
        }
        Glide.with(context)
            .load(url)
            .apply(options)
            .into(iv)
    }

    fun loadCircleNetImage(iv: ImageView, url: String?) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().circleCrop())
            .into(iv)
    }

    /**
     * The same drawable is shown while loading and again if the load fails.
     */
    fun loadCircleNetImage(iv: ImageView, url: String?, @DrawableRes placeholder: Int) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().circleCrop().placeholder(placeholder).error(placeholder))
            .into(iv)
    }

    /**
     * Here the model is a drawable resource id, not a URL.
     */
    fun loadLocalCircleImage(iv: ImageView, @DrawableRes res: Int) {
        Glide.with(context)
            .load(res)
            .apply(RequestOptions().circleCrop())
            .into(iv)
    }
}
