/*
 * Wraps Glide into one-call helpers that load a URL string, a drawable resource id, a Drawable or
 * any model into an ImageView. Images can be cropped to a circle, or center-cropped with a
 * RoundCorner transform built from four corner values. Each helper starts a request with
 * Glide.with(context), attaches the optional listener, adds a placeholder only when a resource id
 * is given, applies its crop options and ends with into(img), which starts the load. The
 * uniform-radius and URL-or-Drawable overloads have no Glide code of their own and forward to the
 * four-corner overloads.
 */
package com.privenix.review.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

object ImageLoader  {


        fun loadNetImage(context: Context, img: ImageView, imgUrl: String?, placeholderResId: Int?, listener: RequestListener<Drawable>? = null){
            Glide.with(context)
                    .load(imgUrl)
                    .addListener(listener).run {
                        // placeholder(it) returns a RequestBuilder, and the elvis branch yields
                        // the unchanged builder when no id is given, so both outcomes of the run
                        // block have the same type for the following into call.
                        placeholderResId?.let {
                            this.placeholder(it)
                        } ?: this
                    }
                    .into(img)
        }

        /**
         * Same chain as loadNetImage plus RequestOptions.circleCrop(), so the loaded image is
         * cropped to a circle; the placeholder again stays optional.
         */
        fun loadNetCircleImage(context: Context, img: ImageView, imgUrl: String?, placeholderResId: Int?, listener: RequestListener<Drawable>? = null){
            val options = RequestOptions()
                    .circleCrop()
            Glide.with(context)
                    .load(imgUrl)
                    .addListener(listener)
                    .apply(options)
                    .run {
                        placeholderResId?.let {
                            this.placeholder(it)
                        } ?: this
                    }
                    .into(img)
        }

        /**
         * Applies one radius to all four corners. resId is an Int?, so Kotlin resolves the call to
         * the private Int? overload rather than the Any? one, because Int? is the more specific
         * parameter type.
         */
        fun loadRadianImage(context: Context, img: ImageView, resId: Int?, placeholderResId: Int?, radian: Float, listener: RequestListener<Drawable>? = null){
            loadRadianImage(context, resId, placeholderResId, img, radian, radian, radian, radian, listener)
        }


        /**
         * Loads a URL or path string with a separate value for each corner, and any corner not
         * passed defaults to 0f. Both the URL-or-Drawable overload and the uniform-radius URL
         * helper end up here.
         */
        fun loadRadianImage(
            context: Context, imgUrl: String?, placeholderResId: Int?, img: ImageView,
            leftTop: Float = 0f,
            rightTop: Float = 0f,
            rightBottom: Float = 0f,
            leftBottom: Float = 0f,
            listener: RequestListener<Drawable>? = null
        ) {
            val options = RequestOptions()
                        .centerCrop()
                        .transform(
                            RoundCorner(
                                leftTop,
                                rightTop,
                                rightBottom,
                                leftBottom
                            )
                        )
            Glide.with(context)
                    .load(imgUrl)
                    .addListener(listener)
                    .run {
                        placeholderResId?.let {
                           this.placeholder(it)
                        } ?: this
                    }
                    .apply(options)
                    .into(img)
        }

        fun loadRadianImage(
            context: Context, imgUrl: String?, imgDrawable: Drawable?,
            placeholderResId: Int?,
            img: ImageView,
            leftTop: Float = 0f,
            rightTop: Float = 0f,
            rightBottom: Float = 0f,
            leftBottom: Float = 0f,
            listener: RequestListener<Drawable>? = null
        ) {
            // A URL wins over the Drawable only when it is non-null and non-empty; a null or empty
            // imgUrl sends the call to the Drawable overload, even when imgDrawable is null too.
            if (imgUrl!=null&&imgUrl.length>0){
                loadRadianImage(context,imgUrl,placeholderResId,img,leftTop,rightTop,rightBottom,leftBottom,listener)
            }else{
                // imgDrawable is typed Drawable?, so this resolves to the Drawable? overload
                // instead of the Any? one.
                loadRadianImage(context,imgDrawable,placeholderResId,img,leftTop,rightTop,rightBottom,leftBottom,listener)
            }
        }

        /**
         * Loads a drawable resource id with no crop options; unlike most helpers here, the
         * placeholder id is a non-null Int and is always set.
         */
        fun loadImage(context: Context, img: ImageView, resId: Int?, placeholderResId: Int, listener: RequestListener<Drawable>? = null){
            Glide.with(context)
                    .load(resId)
                    .addListener(listener)
                    .placeholder(placeholderResId)
                    .into(img)
        }

        /**
         * Circle-cropped URL load like loadNetCircleImage, but the placeholder is required and set
         * directly instead of through the nullable run block.
         */
        fun loadCircleImage(context: Context, img: ImageView, imgUrl: String?, placeholderResId: Int, listener: RequestListener<Drawable>? = null){
            val options = RequestOptions()
                    .circleCrop()
            Glide.with(context)
                    .load(imgUrl)
                    .addListener(listener)
                    .apply(options)
                    .placeholder(placeholderResId)
                    .into(img)
        }

        /**
         * Uniform-radius variant for a URL string: radian = 8f becomes corners 8f, 8f, 8f, 8f, and
         * the String? argument selects the four-corner URL overload.
         */
        fun loadRadianImage(context: Context, img: ImageView, imgUrl: String?, placeholderResId: Int?, radian: Float, listener: RequestListener<Drawable>? = null){
            loadRadianImage(context, imgUrl, placeholderResId, img,  radian,radian,radian,radian, listener)
        }


        /**
         * Resource-id counterpart of the URL overload; being private, it is reached only through
         * the public uniform-radius loadRadianImage that takes resId.
         */
        private fun loadRadianImage(
            context: Context, resId: Int?, placeholderResId: Int?, img: ImageView, leftTop: Float = 0f, rightTop: Float = 0f, rightBottom: Float = 0f, leftBottom: Float = 0f, listener: RequestListener<Drawable>? = null
        ) {
            val options = RequestOptions()
                        .centerCrop()
                        .transform(
                            RoundCorner(
                                leftTop,
                                rightTop,
                                rightBottom,
                                leftBottom
                            )
                        )
            Glide.with(context)
                    .load(resId)
                    .addListener(listener)
                    .run {
                        placeholderResId?.let {
                            this.placeholder(it)
                        } ?: this
                    }
                    .apply(options)
                    .into(img)
        }

        /**
         * Drawable counterpart, used by the URL-or-Drawable overload when no usable URL is given;
         * the center-crop and RoundCorner options are built anew on every call.
         */
        fun loadRadianImage(context: Context, imgDrawable:Drawable?, placeholderResId: Int?, img: ImageView  , leftTop: Float = 0f, rightTop: Float = 0f, rightBottom: Float = 0f, leftBottom: Float = 0f, listener: RequestListener<Drawable>? = null){
            val options = RequestOptions()
                    .centerCrop()
                    .transform(
                        RoundCorner(
                            leftTop,
                            rightTop,
                            rightBottom,
                            leftBottom
                        )
                    )
            Glide.with(context)
                    .load(imgDrawable)
                    .run {
                        placeholderResId?.let {
                            this.placeholder(it)
                        } ?: this
                    }
                    .addListener(listener)
                    .apply(options)
                    .into(img)
        }


        /**
         * Takes any model Glide can load as Any?. Calls whose argument is statically String? or
         * Drawable? resolve to the more specific overloads, so this one serves other static types.
         */
        fun loadRadianImage(context: Context, imgObject:Any?, placeholderResId: Int?, img: ImageView , leftTop: Float = 0f, rightTop: Float = 0f, rightBottom: Float = 0f, leftBottom: Float = 0f, listener: RequestListener<Drawable>? = null){
            val options = RequestOptions()
                    .centerCrop()
                    .transform(
                        RoundCorner(
                            leftTop,
                            rightTop,
                            rightBottom,
                            leftBottom
                        )
                    )
            Glide.with(context)
                    .load(imgObject)
                    .run {
                        placeholderResId?.let {
                            this.placeholder(it)
                        } ?: this
                    }
                    .addListener(listener)
                    .apply(options)
                    .into(img)
        }


}
