/*
 * Binds Variant-valued properties to an NXImageView by mapping the keys drawable, color_filter and
 * content_scale to adapter objects built with this instance. Drawables load in the NXView's
 * coroutine scope, and each new request cancels the previous job so an older, slower load cannot
 * replace a newer image. onBind cancels any pending load and clears the image and filter before
 * new values arrive. create combines these bindings with the generic ViewAttributes.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.ImageView
import com.tencent.wemeet.nxui.BaseNXViewBindings
import com.tencent.wemeet.nxui.BindingUtils
import com.tencent.wemeet.nxui.NXView
import com.tencent.wemeet.nxui.VariantSetter
import com.tencent.wemeet.nxui.ViewAttributes
import com.tencent.wemeet.nxui.ViewBinding2
import com.tencent.wemeet.nxui.foundation.NXImage
import com.tencent.wemeet.nxui.requireNXView
import com.tencent.wemeet.sdk.appcommon.Variant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.setDrawable(
  view: NXView<NXImageView>,
  imageView: NXImageView,
  image: Variant
) {
  NXImage.setImage(
    imageView,
    image
  )

  // Throws CancellationException if a newer setDrawable or onBind cancelled this job, so
  // notifyContentUpdated is skipped for superseded images.
  ensureActive()
  view.notifyContentUpdated()
}

class NXImageBindings(view: NXImageView) : BaseNXViewBindings<NXImageView>(view) {
    companion object {
        fun create(view: NXImageView): ViewBinding2<NXImageView> {
            return BindingUtils.composite(NXImageBindings(view), ViewAttributes(view))
        }
    }

    private var bindingJob: Job? = null
    private val bindings: HashMap<String, VariantSetter<NXImageView>> = hashMapOf(
        "drawable" to DrawableAdapter(this),
        "color_filter" to ColorFilterAdapter(this),
        "content_scale" to ContentScaleAdapter(this),
    )

    override val propertySetters: HashMap<String, VariantSetter<NXImageView>>
        get() = bindings

    internal fun setDrawable(view: NXImageView, variant: Variant) {
        bindingJob?.cancel()
        val nxView = view.requireNXView()
        // The job is stored so the next call, or onBind, can cancel it before it finishes.
        bindingJob = nxView.coroutineScope.launch {
            setDrawable(nxView, view, variant)
        }
    }

    /**
     * Expects a map with a type entry. "tint" applies the colour int from color, "none" removes
     * any filter, and every other type throws IllegalArgumentException.
     */
    internal fun setColorFilter(view: NXImageView, variant: Variant) {
        val map = variant.asMap()
        when (map.getString("type")) {
            "tint" -> {
                view.setColorFilter(map.getInt("color"))
            }

            "none" -> {
                view.setColorFilter(null)
            }

            else -> {
                throw IllegalArgumentException("unknown color filter: $variant")
            }
        }
    }

    /**
     * The variant carries a ContentScale ordinal. For example, Crop gives CENTER_CROP with
     * adjustViewBounds off. FillWidth and FillHeight turn adjustViewBounds on and start at
     * FIT_CENTER, and NXImageView.onMeasure may later swap that. Unknown ordinals fall back to
     * CENTER.
     */
    internal fun setContentScale(view: NXImageView, variant: Variant) {
        val contentScale = variant.asInt()
        view.contentScale = contentScale
        view.adjustViewBounds = contentScale == ContentScale.FillWidth.ordinal || contentScale == ContentScale.FillHeight.ordinal
        view.scaleType = when (contentScale) {
            ContentScale.Crop.ordinal -> ImageView.ScaleType.CENTER_CROP
            ContentScale.Fit.ordinal -> ImageView.ScaleType.FIT_CENTER
            ContentScale.FillBounds.ordinal -> ImageView.ScaleType.FIT_XY
            ContentScale.FillWidth.ordinal -> ImageView.ScaleType.FIT_CENTER
            ContentScale.FillHeight.ordinal -> ImageView.ScaleType.FIT_CENTER
            ContentScale.Inside.ordinal -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.CENTER
        }
    }

    init {
        // FIT_CENTER is the default until a content_scale binding changes it.
        view.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun onBind() {
        bindingJob?.cancel()
        bindingJob = null
        view.setImageDrawable(null)
        view.setColorFilter(null)
    }
}
