/*
 * Shows a small badge over an optional child view: a plain dot, a local image or a short text. A
 * view model keyed by a string path drives the badge. The path comes from XML attributes or
 * setRedDotPath. Once the view model is attached, the path is sent with action 0, and boundPaths
 * stops the same path from being sent twice until detach or unbind. The view model pushes maps
 * back through updateRedDotUiData, which picks the style and toggles the text, image and container
 * views. onMeasure and onLayout size the badge and place it by gravity bits and margins over the
 * other child, and touches are reported with action 2 at most once per 500 ms.
 */
package com.tencent.wemeet.components.reddot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.components.reddot.databinding.RedDotViewBinding
import com.tencent.wemeet.components.reddot.loader.ImageLoader
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class CommonRedDotView : ViewGroup, MVVMView<StatefulViewModel> {
    /**
     * Shared by updateViewTouchState and dispatchTouchEvent, so one 500 ms window throttles both
     * routes to action 2.
     */
    private var lastTouchTime = 0L

    /**
     * Read only when an image is loaded; if the context has been collected, the load is skipped
     * but the image view is still made visible.
     */
    private val contextRef: WeakReference<Context>

    /**
     * An empty path means nothing is bound, and updateRedDotUiData then accepts data for any path.
     */
    private var redDotPath = ""

    // bit flags: 1 = left, 8 = right, 2 = top, 4 = bottom
    private var gravity: Int = 10

    private var isBindLifeCycle = true
    private var needBindExposure = true
    /**
     * false means the path is recorded but not yet sent, and true means action 0 was launched for
     * it. Removing the entry on detach or unbind lets the next attach send the path again.
     */
    private val boundPaths = mutableMapOf<String, Boolean>()

    private var defaultBgResId = R.drawable.tmsdk_wm_reddot_default_bg

    /**
     * 0 is the plain dot, 1 an image and 2 text, as chosen in updateRedDotUiData. onMeasure also
     * reads this value to size a plain dot.
     */
    private var style = 0

    private var isShow = false
    /**
     * When true, the whole view goes GONE as the badge hides and VISIBLE as any style shows, so a
     * parent layout reclaims the space.
     */
    private var syncParentVisible = false
    private var redDotMarginLeft = 0
    private var redDotMarginRight = 0
    private var redDotMarginTop = 0
    private var redDotMarginBottom = 0
    /**
     * 0 means unset; image style refuses to load and onMeasure falls back to measureChildren while
     * either dimension is 0.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    /**
     * Defaults to 8dp only when XML attributes are present; a view built in code without attrs
     * keeps 0.
     */
    private var redDotSize: Int = 0

    private val redDotView: View
    private val binding: RedDotViewBinding

    fun isRedDotShown() = isShow

    /** The drawable a plain (non-text, non-image) red dot shows. */
    fun setRedDotBackgroundResource(resId: Int) {
        defaultBgResId = resId
    }

    private companion object {}

    /**
     * Attributes are read only when attrs is non-null, so a view built in code keeps the field
     * defaults, including redDotSize 0.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {

        this.contextRef = WeakReference(context)

        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.TMSDKCommonRedDotView)
            this.style =
                typedArray.getInt(R.styleable.TMSDKCommonRedDotView_redDotStyle, 0)

            val path =
                typedArray.getString(R.styleable.TMSDKCommonRedDotView_redDotPath).orEmpty()
            // A blank XML path is ignored. A non-blank one is stored as unsent, so the first
            // onViewModelAttached sends it.
            if (path.isNotBlank()) {
                this.redDotPath = path
                this.boundPaths[path] = false
            }

            // Sets only the flag; child visibility is not touched until the view model pushes data
            // or clearRedDot runs.
            this.isShow =
                typedArray.getBoolean(R.styleable.TMSDKCommonRedDotView_redDotShow, false)

            this.needBindExposure = typedArray.getBoolean(
                R.styleable.TMSDKCommonRedDotView_needBindExposure,
                this.needBindExposure
            )

            this.isBindLifeCycle = typedArray.getBoolean(
                R.styleable.TMSDKCommonRedDotView_isBindLifeCycle,
                this.isBindLifeCycle
            )

            this.syncParentVisible = typedArray.getBoolean(
                R.styleable.TMSDKCommonRedDotView_syncParentVisible,
                this.syncParentVisible
            )

            this.gravity = typedArray.getInt(
                R.styleable.TMSDKCommonRedDotView_redDotGravity,
                this.gravity
            )

            this.redDotMarginLeft = typedArray.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_redDotMarginLeft,
                this.redDotMarginLeft
            )

            this.redDotMarginRight = typedArray.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_redDotMarginRight,
                this.redDotMarginRight
            )

            this.redDotMarginTop = typedArray.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_redDotMarginTop,
                this.redDotMarginTop
            )

            this.redDotMarginBottom = typedArray.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_redDotMarginBottom,
                this.redDotMarginBottom
            )

            this.imageWidth = typedArray.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_imageWidth,
                this.imageWidth
            )

            this.imageHeight = typedArray.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_imageHeight,
                this.imageHeight
            )

            this.redDotSize = typedArray.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_redDotSize,
                DensityUtil.dpToPx(8f)
            )

            // The TypedArray must be recycled once all attributes are read; no reads may follow
            // this call.
            typedArray.recycle()
        }

        // The badge is added during construction, so it is child 0 before any XML children. The
        // tag lets onMeasure and onLayout tell it apart from an external child.
        this.redDotView = inflate(context, R.layout.tmsdk_common_reddot_view, null).apply {
            this.tag = 1060886
            addView(this)
        }
        this.binding = RedDotViewBinding.bind(this.redDotView)
        // INVISIBLE rather than GONE, so the image view still takes part in measuring before any
        // style is shown.
        binding.redDotImgView.visibility = View.INVISIBLE
    }

    @VMProperty(name = 90000)
    fun updateRedDotUiData(data: Variant.Map) {
        val path = data["path"].asString()
        // If this view has a path, data for any other path is logged and dropped. For example, a
        // view bound to path A ignores a map for path B, while a view with an empty path shows
        // both.
        if (this.redDotPath.isNotBlank() && path != this.redDotPath) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "$this path: ${this.redDotPath} and vm path: $path is mismatch ",
                null, "unknown_file", "unknown_method", 0
            )
            return
        }
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "$this update data: $data",
                null, "unknown_file", "unknown_method", 0
            )
        }
        this.isShow = data["is_show"].asBoolean()
        if (this.isShow) {
            // Moves the badge to the end of the child list so it draws above the external child.
            redDotView.bringToFront()
            style = data["style"].asInt()
            when (style) {
                0 -> showNormalRedDot()

                1 -> {
                    // Only the local_path string inside content is used; loadRedDotImage validates
                    // it.
                    loadRedDotImage(data["content"].asMap()["local_path"].asString())
                }

                2 -> {
                    showTextRedDot(data["content"].asMap())
                }

                else -> {
                    LoggerHolder.log(
                        3, LogTag.DEFAULT.name, "$this style:$style is invalid",
                        null, "unknown_file", "unknown_method", 0
                    )
                }
            }
        } else {
            // Hiding only changes visibility; the style, text and image content stay as they were
            // for the next show.
            binding.redDotText.visibility = View.GONE
            binding.redDotImgView.visibility = View.GONE
            binding.redDotContainer.visibility = View.GONE
            if (syncParentVisible) {
                visibility = GONE
            }
        }
    }

    /**
     * Hides the dot at once, as a tap on it does, until the core shows it again.
     */
    fun clearRedDot() {
        // Only local state changes here; the view model is not told, so its next push can show the
        // dot again.
        this.isShow = false
        binding.redDotText.visibility = View.GONE
        binding.redDotImgView.visibility = View.GONE
        binding.redDotContainer.visibility = View.GONE
    }

    /**
     * Sends action 0 only for a non-blank path not already marked true. The mark is set before the
     * launch, so a repeated attach does not queue a second send.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        if (redDotPath.isNotBlank()) {
            val isBound = this.boundPaths[redDotPath] ?: false
            if (this.boundPaths.containsKey(redDotPath) && isBound) {
                return
            }
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "common red dot view on view model attached , bind path:$redDotPath",
                    null, "unknown_file", "unknown_method", 0
                )
            }
            boundPaths[redDotPath] = true
            this.viewModelScope.launch {
                viewModel.handle(
                    0, Variant.ofMap(
                        "path" to redDotPath,
                        "is_bind_lifecycle" to isBindLifeCycle,
                        "need_bind_exposure" to needBindExposure
                    )
                )
            }
        }
    }

    /**
     * The entry is removed rather than set to false; the next attach finds no key and sends the
     * path again.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()
        if (redDotPath.isNotBlank()) {
            this.boundPaths.remove(redDotPath)
        }
    }

    /**
     * Before attach, this only records a non-blank path for onViewModelAttached, and a blank path
     * is ignored. After attach, a blank path unbinds the current one and a new path binds at once.
     */
    fun setRedDotPath(redDotPath: String) {
        // Before attach, nothing is sent; the path is only stored as unsent for
        // onViewModelAttached to pick up.
        if (!isViewModelAttached()) {
            if (redDotPath.isNotBlank()) {
                if (BaseSDKContext.isDebugLogEnabled()) {
                    LoggerHolder.log(
                        7, LogTag.DEFAULT.name, "common red dot view bind path:$redDotPath, vm not attached.",
                        null, "unknown_file", "unknown_method", 0
                    )
                }
                this.redDotPath = redDotPath
                this.boundPaths[redDotPath] = false
            }
            return
        }
        // A blank path after attach sends action 1 with the old path captured in oldPath, since
        // redDotPath is cleared before the coroutine runs.
        if (redDotPath.isBlank() && this.redDotPath.isNotBlank()) {
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name,
                    "common red dot view set new red dot path, unbind old path:${this.redDotPath}",
                    null, "unknown_file", "unknown_method", 0
                )
            }
            val oldPath = this.redDotPath
            this.boundPaths.remove(oldPath)
            this.redDotPath = ""
            this.viewModelScope.launch {
                viewModel.handle(1, Variant.ofMap("path" to oldPath))
            }
        } else if (redDotPath.isNotBlank()) {
            // A path already marked true is skipped, so calling setRedDotPath twice with the same
            // path sends action 0 once.
            val isBound = this.boundPaths[redDotPath] ?: false
            if (this.boundPaths.containsKey(redDotPath) && isBound) {
                return
            }
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "common red dot view bind path:${this.redDotPath}",
                    null, "unknown_file", "unknown_method", 0
                )
            }
            // The new path replaces the field, so from here updateRedDotUiData accepts only maps
            // for this path.
            this.redDotPath = redDotPath
            this.boundPaths[redDotPath] = true
            this.viewModelScope.launch {
                viewModel.handle(
                    0, Variant.ofMap(
                        "path" to redDotPath,
                        "is_bind_lifecycle" to isBindLifeCycle,
                        "need_bind_exposure" to needBindExposure
                    )
                )
            }
        }
    }

    /**
     * Every check returns before visibility changes, so a rejected load leaves whatever the badge
     * showed before.
     */
    private fun loadRedDotImage(localPath: String) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "common red dot view ready to load download img, red dot path:$redDotPath ,img path:$localPath",
                null, "unknown_file", "unknown_method", 0
            )
        }
        if (localPath.isBlank()) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "local path is blank",
                null, "unknown_file", "unknown_method", 0
            )
            return
        }
        // The image style needs both sizes from XML, since onMeasure uses them to size the image
        // view.
        if (imageWidth == 0 || imageHeight == 0) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "image red dot must be set width and height",
                null, "unknown_file", "unknown_method", 0
            )
            return
        }
        // A finishing or destroyed activity skips the load entirely, including the visibility
        // changes below.
        if (!isActivityAlive(this.context)) {
            return
        }
        if (syncParentVisible) {
            visibility = VISIBLE
        }
        this.binding.redDotImgView.visibility = View.VISIBLE
        this.binding.redDotContainer.visibility = View.VISIBLE
        this.binding.redDotText.visibility = View.GONE
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "common red dot view load image success.",
                null, "unknown_file", "unknown_method", 0
            )
        }
        this.contextRef.get()?.let {
            // Runs after the views are made visible, so the image view shows its previous drawable
            // until the loader replaces it.
            ImageLoader.load(it, binding.redDotImgView, localPath, 0, 0)
        }
    }

    private fun showTextRedDot(variant: Variant.Map) {
        // Logs the whole content map at level 3 on every text update, not only when debug logging
        // is on.
        LoggerHolder.log(
            3, LogTag.DEFAULT.name, variant.toString(),
            null, "unknown_file", "unknown_method", 0
        )
        // Without a text key, the text and container hide, but the image view keeps its current
        // visibility.
        if (!variant.has("text")) {
            binding.redDotText.visibility = View.GONE
            binding.redDotContainer.visibility = View.GONE
            return
        }
        binding.redDotText.text = variant.getString("text")
        binding.redDotImgView.visibility = View.GONE
        binding.redDotText.visibility = View.VISIBLE
        binding.redDotContainer.visibility = View.VISIBLE
        if (syncParentVisible) {
            visibility = VISIBLE
        }

        // A 14dp minimum keeps a one-character badge at least 14dp square.
        binding.redDotText.minWidth = DensityUtil.dpToPx(14f)
        binding.redDotText.minHeight = DensityUtil.dpToPx(14f)

        if (variant.has("text_color")) {
            try {
                // Color.parseColor throws IllegalArgumentException on a malformed string; the
                // catch logs it and the text keeps its previous color.
                val color = Color.parseColor(variant.getString("text_color"))
                binding.redDotText.setTextColor(color)
            } catch (e: Exception) {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name,
                    "an exception occurred when parsing color: $this \n${e.stackTraceToString()}",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }

        if (variant.has("text_bgcolor")) {
            try {
                val color = Color.parseColor(variant.getString("text_bgcolor"))
                // 获取 TextView 的背景 Drawable
                val gradientDrawable = binding.redDotText.background
                (gradientDrawable as GradientDrawable).setColor(color)
            } catch (e: Exception) {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name,
                    "an exception occurred when parsing color: $this \n${e.stackTraceToString()}",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }
    }

    private fun showNormalRedDot() {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "common red dot view ready to load normal red dot, red dot path:$redDotPath",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // The plain dot reuses the image view with defaultBgResId, so a later
        // setRedDotBackgroundResource takes effect on the next style 0 update.
        binding.redDotImgView.setImageResource(defaultBgResId)
        binding.redDotImgView.visibility = View.VISIBLE
        binding.redDotContainer.visibility = View.VISIBLE
        binding.redDotText.visibility = View.GONE
        if (syncParentVisible) {
            visibility = VISIBLE
        }
    }

    override val viewModelType: Int
        get() = 157

    /**
     * Two children: the badge is placed by gravity, and the other child goes at the top-left at
     * its measured size. One child: only the badge is placed. Any other count is logged and
     * nothing is laid out.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        /**
         * 先写死，规定两种child view
         * */
        if (childCount == 2) {
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                val childHeight = child.measuredHeight
                val childWidth = child.measuredWidth
                if (child.tag == 1060886) {
                    layoutInGravity(child)
                } else {
                    child.layout(0, 0, childWidth, childHeight)
                }
            }
        } else if (childCount == 1) {
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name,
                    "common red dot view only include redDotContainer, not has external child view",
                    null, "unknown_file", "unknown_method", 0
                )
            }
            val redDot = getChildAt(0)
            if (redDot.tag == 1060886) {
                layoutInGravity(redDot)
            }
        } else {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "common red dot view only can include a child view, $childCount",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The image sizes from XML are written into the image view's layout params, and the
        // container is then measured with them.
        if (imageWidth != 0 && imageHeight != 0) {
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                if (child.tag == 1060886) {
                    //有图片，则按约定图片size为准
                    val redDotLayoutParams =
                        binding.redDotImgView.layoutParams
                    val newWidthMeasureSpec = if (imageWidth != 0) {
                        redDotLayoutParams.width = imageWidth
                        MeasureSpec.EXACTLY
                    } else {
                        widthMeasureSpec
                    }
                    val newHeightMeasureSpec = if (imageHeight != 0) {
                        redDotLayoutParams.height = imageHeight
                        MeasureSpec.EXACTLY
                    } else {
                        heightMeasureSpec
                    }

                    // A plain dot uses redDotSize as a square unless the image is square and
                    // redDotSize is still the 8dp default. For example, a 20x20 image with 8dp
                    // keeps 20x20, a 20x20 image with 10dp becomes 10x10, and a 20x16 image
                    // becomes redDotSize square.
                    if (style == 0 && !(imageWidth == imageHeight && redDotSize == DensityUtil.dpToPx(8f))) {
                        redDotLayoutParams.width = redDotSize
                        redDotLayoutParams.height = redDotSize
                    }
                    measureChild(binding.redDotImgView, newWidthMeasureSpec, newHeightMeasureSpec)
                    measureChild(child, widthMeasureSpec, heightMeasureSpec)
                } else {
                    measureChild(child, widthMeasureSpec, heightMeasureSpec)
                }
            }
        } else {
            measureChildren(widthMeasureSpec, heightMeasureSpec)
        }
        // AT_MOST axes shrink to the largest visible child, and other modes take the spec size.
        // For example, width AT_MOST 300 with child widths 48 and 16 measures 48 wide.
        if (childCount == 0) {
            setMeasuredDimension(0, 0)
        } else {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            val maxChildHeight = getMaxChildHeight()
            val maxChildWidth = getMaxChildWidth()
            if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(maxChildWidth, maxChildHeight)
            } else if (heightMode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(widthSize, maxChildHeight)
            } else if (widthMode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(maxChildWidth, heightSize)
            } else {
                setMeasuredDimension(widthSize, heightSize)
            }
        }
    }

    /**
     * Skips GONE children only, so an INVISIBLE badge still counts toward the size.
     */
    private fun getMaxChildWidth(): Int {
        var maxWidth = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == View.GONE) {
                continue
            }
            val childWidth = child.measuredWidth
            if (childWidth > maxWidth) {
                maxWidth = childWidth
            }
        }
        return maxWidth
    }

    private fun getMaxChildHeight(): Int {
        var maxHeight = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == View.GONE) {
                continue
            }
            val childHeight = child.measuredHeight
            if (childHeight > maxHeight) {
                maxHeight = childHeight
            }
        }
        return maxHeight
    }

    /**
     * On each axis, setting both bits of a pair or neither centers the badge and ignores margins.
     * Otherwise the set side is used with its margin. With the default 10 (right and top), a width
     * of 100, a child width of 16 and marginRight 4, the badge spans 80 to 96, and top equals
     * marginTop.
     */
    private fun layoutInGravity(child: View) {
        val cWidth = child.measuredWidth
        val cHeight = child.measuredHeight
        var left: Int
        var right: Int
        if (gravity.and(1) == 1 && gravity.and(8) == 8
            || (gravity.and(1) == 0 && gravity.and(8) == 0)
        ) {
            // center horizontal
            left = (measuredWidth - cWidth) / 2
            right = (measuredWidth + cWidth) / 2
        } else if (gravity.and(8) == 8) {
            // right
            val rightEdge = measuredWidth - redDotMarginRight
            left = rightEdge - cWidth
            right = rightEdge
        } else if (gravity.and(1) == 1) {
            // left
            left = redDotMarginLeft
            right = left + cWidth
        } else {
            left = 0
            right = cWidth
        }

        val top: Int
        val bottom: Int

        if (gravity.and(2) == 2 && gravity.and(4) == 4
            || (gravity.and(2) == 0 && gravity.and(4) == 0)
        ) {
            // center vertical
            top = (measuredHeight - cHeight) / 2
            bottom = (measuredHeight + cHeight) / 2
        } else if (gravity.and(2) == 2) {
            // top
            top = redDotMarginTop
            bottom = top + cHeight
        } else if (gravity.and(4) == 4) {
            // bottom
            val bottomEdge = measuredHeight - redDotMarginBottom
            top = bottomEdge - cHeight
            bottom = bottomEdge
        } else {
            top = 0
            bottom = cHeight
        }
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "gravity is $gravity, left: $left, right: $right, top: $top, bottom: $bottom",
                null, "unknown_file", "unknown_method", 0
            )
        }
        child.layout(left, top, right, bottom)
    }

    /**
     * Lets callers report a touch without a real MotionEvent. A call at t=1000 sends, one at 1300
     * is ignored, and one at 1600 sends.
     */
    fun updateViewTouchState() {
        val now = System.currentTimeMillis()
        if (now - lastTouchTime > 500L) {
            this.viewModelScope.launch {
                viewModel.handle(
                    2, Variant.ofMap(
                        "path" to redDotPath
                    )
                )
            }
            // The time is stamped after the launch is queued, so the window starts even if the
            // coroutine has not run yet.
            lastTouchTime = System.currentTimeMillis()
        }
    }

    /**
     * Only ACTION_DOWN is reported, and the event is always passed on, so children still receive
     * it and this override consumes nothing itself.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "action: ${ev?.action ?: -1}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val now = System.currentTimeMillis()
            if (now - lastTouchTime > 500L) {
                this.viewModelScope.launch {
                    viewModel.handle(
                        2, Variant.ofMap(
                            "path" to redDotPath
                        )
                    )
                }
                lastTouchTime = System.currentTimeMillis()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isActivityAlive(context: Context): Boolean {
        // When asActivity gives null, for example for a plain non-activity context, the view is
        // treated as alive and the image load goes ahead.
        return context.asActivity()?.let { !it.isFinishing && !it.isDestroyed } ?: true
    }
}
