/*
 * Collects the options for one view and one resource, then turns them into a single Glide request
 * when start runs. The configuration methods only record state in private fields. start reads
 * those fields once, in the fixed order load, transform, thumbnail, target, so every option must
 * be set before start. The same transform resolution feeds both the main request and the thumbnail
 * or error request. The target choice decides whether the result lands in an ImageView's image or
 * in the view's background.
 */
package hx.infrastructure.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.target.Target
import hx.infrastructure.R
import hx.infrastructure.app.debuggable
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.toast

class LoadPicBlock(val view: View, val resource: Any) {

    /**
     * A value of -1 means no thumbnail; any other value is a drawable resource id, loaded as a
     * thumbnail or as an error image.
     */
    private var thumb = -1
    /**
     * After a transform call, at most one of transforms and transformBlock is non-null, because
     * each transform overload clears the other.
     */
    private var transforms: MutableList<Transformation<Bitmap>>? = null
    private var transformBlock: TransformBlock? = null
    private var wrapper: ((Drawable) -> Drawable)? = null
    /**
     * thumbnail() sets this to true and thumbnailIfNeed() sets it to false; it decides whether an
     * existing background limits the thumb to the error case.
     */
    private var thumbForceSet = false
    private var disableThumbnailTransform = false
    private var forceWrapBackground = false

    fun start() {
        // The thumbnail step runs after setupTransform, so the main request already carries its
        // transforms; thumbnail requests get their own transforms through setupTransform on a
        // fresh builder.
        val requestBuilder = Glide.with(view).setupLoad().setupTransform().setupThumbnail()
        requestBuilder.setupInto()
    }

    private fun RequestBuilder<Drawable>.setupInto(): Target<Drawable> {
        val wp = wrapper
        return when {
            // An ImageView gets Glide's image target, so wrap and ripple have no effect on it
            // unless forceWrapBackground was called; every other view has its background replaced.
            view is ImageView && !forceWrapBackground -> into(view)
            wp != null -> into(view.backgroundTarget(wp))
            else -> into(view.backgroundTarget())
        }
    }

    private fun RequestBuilder<Drawable>.setupThumbnail(): RequestBuilder<Drawable> {
        var rb = this
        if (thumb != -1) {
            // With an existing background the thumb is only used when loading fails
            if (!thumbForceSet && view.background != null) {
                // Resource id 0 is passed as the placeholder in both branches.
                rb = rb.placeholder(0)
                // Inside apply, setupTransform acts on the thumb request, so the error image
                // always gets the same transforms, whatever disableThumbnailTransform is set to.
                Glide.with(view).load(thumb).apply {
                    rb = rb.error(setupTransform())
                }
            } else {
                rb = rb.placeholder(0)
                // Example: thumbnailIfNeed on a view without a background, or thumbnail() on any
                // view, reaches this branch, and the thumb is shown while the main load is in
                // progress.
                var thumbnailRequest = Glide.with(view).load(thumb)
                if (!disableThumbnailTransform) {
                    thumbnailRequest = thumbnailRequest.setupTransform()
                }
                rb = rb.thumbnail(thumbnailRequest)
            }
        }
        return rb
    }

    private fun RequestBuilder<Drawable>.setupTransform(): RequestBuilder<Drawable> {
        // The vararg list takes priority over the block. transformBlock is read here, after its
        // setup lambda has already run, so all of its calls are present. Example: two entries
        // become one MultiTransformation applied in list order, one entry is applied directly, and
        // an empty list or no transform call leaves the builder unchanged.
        val ts = transforms ?: transformBlock?.transforms

        return when {
            ts != null -> when {
                ts.size > 1 -> transform(MultiTransformation(ts))
                ts.size == 1 -> transform(ts[0])
                else -> this
            }
            else -> this
        }
    }

    private fun RequestManager.setupLoad(): RequestBuilder<Drawable> {
        // Dispatches on the runtime type so that Glide's matching load overload is chosen. Any
        // other type falls back to the placeholder drawable, with a toast shown only in debuggable
        // builds.
        return when(resource) {
            is Drawable -> load(resource)
            is Bitmap -> load(resource)
            is String -> load(resource)
            is Int -> load(resource)
            else -> run {
                if (debuggable) {
                    toast("LoadPicBlock\uff1a\u9519\u8bef\u7684 resource \u8bbe\u7f6e")
                }
                load(R.drawable.infrastructure_placeholder)
            }
        }
    }

    fun transform(vararg transform: Transformation<Bitmap>) {
        // Between the two transform overloads, the last call wins.
        transformBlock = null
        transforms = transform.toMutableList()
    }

    fun transform(setup: TransformBlock.() -> Unit) {
        // The block is built and filled at once, so the dp conversions inside it use the view's
        // display metrics at the time of this call.
        val block = TransformBlock(view)
        setup(block)
        transformBlock = block
        transforms = null
    }

    fun thumbnail(
        thumb: Int = R.drawable.infrastructure_placeholder,
        disableTransform: Boolean = false) {
        // With thumbnail(), the thumb is shown while loading even over an existing background;
        // disableTransform only affects this thumbnail path.
        this.thumb = thumb
        this.disableThumbnailTransform = disableTransform
        this.thumbForceSet = true
    }

    fun thumbnailIfNeed(thumb: Int = R.drawable.infrastructure_placeholder) {
        // This leaves disableThumbnailTransform as it was.
        this.thumb = thumb
        this.thumbForceSet = false
    }

    fun wrap(wrapper: (Drawable) -> Drawable) {
        // wrap and ripple share one field, so whichever of them is called last is used.
        this.wrapper = wrapper
    }

    fun ripple() {
        this.wrapper = { it.clickFeedback(view.context) }
    }

    fun forceWrapBackground() {
        this.forceWrapBackground = true
    }
}
