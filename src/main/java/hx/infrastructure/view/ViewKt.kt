/*
 * Extension functions that give a view its elevation, outline shape and, where the platform
 * allows, a shadow tint, plus two shorthand layout inflaters. Each styling function converts its
 * dp arguments to pixels with the view's own display metrics and then branches on API level. From
 * Android P it applies the full elevation, small insets and the app's semitransparent blue shadow
 * color. Older versions get half the elevation, no insets and default shadow colors.
 */
package hx.infrastructure.view

import android.graphics.RectF
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import hx.infrastructure.R
import hx.infrastructure.android.view.BoundsViewOutlineProvider
import hx.infrastructure.android.view.RoundedCornerOutlineProvider

/**
 * 设置公共阴影轮廓形状。
 */
fun View.styleCommonItemOutline(elevationDp: Float = 2F, cornerDp: Float = 0F) {
    // Outline shadow colors exist only from API 28, so the tinted branch is gated on P;
    // elevationDp 2 on a density-3 screen gives 6px here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevationDp, resources.displayMetrics)
        val providerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerDp, resources.displayMetrics)
        val providerAlpha = 1F
        // Each 0.5dp inset is truncated by toInt: density 3 gives 1.5 -> 1, density 1 gives 0.5 ->
        // 0 (no inset), and the bottom -0.5dp becomes -1 or 0 likewise.
        outlineProvider = RoundedCornerOutlineProvider(
            radius = providerRadius,
            alpha = providerAlpha,
            insetL = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, resources.displayMetrics).toInt(),
            insetT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, resources.displayMetrics).toInt(),
            insetR = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, resources.displayMetrics).toInt(),
            insetB = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -0.5F, resources.displayMetrics).toInt()
        )
        outlineSpotShadowColor = ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue2, null)
        outlineAmbientShadowColor = ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue2, null)
    } else {
        // Older versions use half the requested elevation, e.g. 2dp becomes 1dp (3px at density
        // 3).
        elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevationDp / 2, resources.displayMetrics)
        val providerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerDp, resources.displayMetrics)
        val providerAlpha = 1F
        outlineProvider = RoundedCornerOutlineProvider(
            radius = providerRadius,
            alpha = providerAlpha
        )
    }
}

/**
 * 设置四个角可分别指定圆角的阴影轮廓，轮廓计算中的异常交给 exceptionHandler 处理。
 */
fun View.styleRoundedCornerOutline(
    elevationDp: Float = 2f,
    radiusLeftTopDp: Float = 0f,
    radiusRightTopDp: Float = 0f,
    radiusLeftBottomDp: Float = 0f,
    radiusRightBottomDp: Float = 0f,
    shadowColor: Int = ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue2, null),

    exceptionHandler: (exception: Exception) -> Unit = {},
) {
    // Same API-P split as styleCommonItemOutline, but the four radii are converted separately so
    // each corner can differ; a 0dp radius stays 0px.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val providerAlpha = 1F
        val elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevationDp, resources.displayMetrics)
        val dy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, resources.displayMetrics)
        val radiusLeftTop =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusLeftTopDp, resources.displayMetrics)
        val radiusRightTop =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusRightTopDp, resources.displayMetrics)
        val radiusLeftBottom =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusLeftBottomDp, resources.displayMetrics)
        val radiusRightBottom =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusRightBottomDp, resources.displayMetrics)
        // RectF takes (left, top, right, bottom), so this holds +0.5dp on three sides and -0.5dp
        // at the bottom as float pixels, without the integer truncation used in the common item
        // outline.
        val insets = RectF(dy, dy, dy, -dy)
        val outlineProvider =
            PartiallyRoundedCornerOutlineProvider(providerAlpha, radiusLeftTop, radiusRightTop, radiusLeftBottom, radiusRightBottom, insets)
        this.elevation = elevation
        // The provider is not assigned directly but through OutlineProviderWrapper together with
        // exceptionHandler; the pre-P branch does the same.
        this.outlineProvider = OutlineProviderWrapper(outlineProvider, exceptionHandler)
        this.outlineSpotShadowColor = shadowColor
        this.outlineAmbientShadowColor = shadowColor
    } else {
        val elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevationDp / 2, resources.displayMetrics)
        val radiusLeftTop =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusLeftTopDp, resources.displayMetrics)
        val radiusRightTop =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusRightTopDp, resources.displayMetrics)
        val radiusLeftBottom =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusLeftBottomDp, resources.displayMetrics)
        val radiusRightBottom =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusRightBottomDp, resources.displayMetrics)
        // Below P no insets are passed, and the radii feed the same provider type.
        val outlineProvider =
            PartiallyRoundedCornerOutlineProvider(1F, radiusLeftTop, radiusRightTop, radiusLeftBottom, radiusRightBottom)
        this.elevation = elevation
        this.outlineProvider = OutlineProviderWrapper(outlineProvider, exceptionHandler)
    }
}

/**
 * 设置公共顶部条轮廓形状。
 */
fun View.styleCommonTopBarOutline(elevationDp: Float = 4F) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Elevation is assigned before the provider is built because insetT reads it back in
        // pixels: 4dp at density 2.75 gives 11px, so insetT is -11.
        elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevationDp, resources.displayMetrics)
        // insetB truncates 1.5dp to whole pixels, e.g. 4.125px -> 4 at density 2.75.
        outlineProvider =
            BoundsViewOutlineProvider(
                alpha = 1F,
                insetT = -elevation.toInt(),
                insetB = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5F, resources.displayMetrics).toInt()
            )
        outlineSpotShadowColor = ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue2, null)
        outlineAmbientShadowColor = ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue2, null)

    } else {
        // The top inset here uses the halved elevation, e.g. 4dp becomes 2dp, and there is no
        // bottom inset.
        elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevationDp / 2, resources.displayMetrics)
        outlineProvider = BoundsViewOutlineProvider(
            alpha = 1F,
            insetT = -elevation.toInt()
        )
    }
}

/**
 * Passing this as parent lets the inflated root get this group's layout params; with attachToRoot
 * true LayoutInflater returns this group, otherwise the inflated view.
 */
fun ViewGroup.inflate(id: Int, attachToRoot: Boolean): View = LayoutInflater.from(context).inflate(id, this, attachToRoot)

/**
 * Shorthand for attachToRoot = false, so the result is the new view, not yet added; the caller
 * must add it.
 */
fun ViewGroup.inflate(id: Int): View = LayoutInflater.from(context).inflate(id, this, false)
