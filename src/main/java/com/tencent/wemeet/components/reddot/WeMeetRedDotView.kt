/*
 * Wraps at most one child layout and overlays a red-dot marker on it: a plain dot, a downloaded
 * image or a number badge, chosen by data pushed from a stateful view model. XML attributes set
 * the initial path, style, gravity, margins and sizes. The path is sent to the view model when it
 * attaches or when setRedDotPath is called, and boundPaths records which paths were already sent
 * so none is requested twice. updateRedDotUiData drops updates for a different path and switches
 * the dot's views by style, then onMeasure and onLayout size the view and place the dot.
 * Touch-downs are reported at most once per 500 ms.
 */
package com.tencent.wemeet.components.reddot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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

/**
 * 公共小红点 Android 侧原生View定义（View层）
 */
class WeMeetRedDotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    companion object {
        /**
         * Tag set on the inflated red-dot view. Measure and layout code compare child tags against
         * it to tell the dot from the wrapped child at any child index, since bringToFront can
         * move the dot to the last index.
         */
        private const val RED_DOT_VIEW_TAG = 1060886

        // Gravity bits of the redDotGravity attribute
        private const val GRAVITY_LEFT = 1
        private const val GRAVITY_TOP = 2
        private const val GRAVITY_BOTTOM = 4
        private const val GRAVITY_RIGHT = 8
    }

    /**
     * Weak reference to the construction context, read only when loading an image; if it has been
     * cleared, the load is skipped.
     */
    private val contextRef = WeakReference(context)

    /**
     * Path this view sends to the view model and accepts updates for; while blank,
     * updateRedDotUiData applies data for any path.
     */
    private var redDotPath: String = ""

    /**
     * Bit mask of the GRAVITY_* values read by layoutRedDotByGravity; the default 8 or 2 = 10 puts
     * the dot at the top-right.
     */
    private var gravity: Int = GRAVITY_RIGHT or GRAVITY_TOP

    /**
     * Passed unchanged as is_bind_lifecycle in every action-0 request.
     */
    private var bindLifeCycle: Boolean = true

    /**
     * Passed unchanged as need_bind_exposure in every action-0 request.
     */
    private var needBindExposure: Boolean = true

    /**
     * Maps each known path to whether its action-0 request was sent. false means it was recorded
     * while no view model was attached; true means it was sent. onViewModelDetached removes the
     * entry, so the next attach sends the path again.
     */
    private val boundPaths = mutableMapOf<String, Boolean>()

    /**
     * Drawable shown by the plain style-0 dot.
     */
    private val defaultBgRes = R.drawable.tmsdk_wm_reddot_default_bg

    /**
     * 0 selects showNormalRedDot, 1 showImageRedDot and 2 showDigitalRedDot. The attribute seeds
     * it, each shown update overwrites it, and onMeasure reads it to decide the image size.
     */
    private var redDotStyle: Int = 0

    private var redDotShow: Boolean = false

    /**
     * When true, the whole view follows the dot: it becomes GONE when an update hides the dot and
     * VISIBLE when any style is shown.
     */
    private var syncParentVisible: Boolean = false

    /**
     * The four margins are used only by layoutRedDotByGravity, each on the edge its gravity bit
     * selects; a centred axis ignores them.
     */
    private var redDotMarginLeft: Int = 0

    private var redDotMarginRight: Int = 0

    private var redDotMarginTop: Int = 0

    private var redDotMarginBottom: Int = 0

    /**
     * Pixel size for the dot image. Both it and imageHeight must be non-zero for onMeasure to
     * apply explicit sizes and for the image style to show at all.
     */
    private var imageWidth: Int = 0

    private var imageHeight: Int = 0

    /**
     * Side of the square plain dot, 8dp by default; onMeasure applies it only to style 0 when
     * explicit image sizes are set.
     */
    private var redDotSize: Int = 0

    /**
     * 0 places the dot by gravity over the whole view. Any other value places the wrapped child at
     * the child padding and centres the dot on one of its corners.
     */
    private var redDotAlign: Int = 0

    /**
     * In align mode, layoutAlignView offsets the wrapped child by the start and top values.
     */
    private var childPaddingStart: Int = 0

    private var childPaddingEnd: Int = 0

    private var childPaddingTop: Int = 0

    private var childPaddingBottom: Int = 0

    /**
     * Time of the last touch report. dispatchTouchEvent and updateViewTouchState share it, so both
     * fall in one 500 ms window.
     */
    private var lastTouchTime: Long = 0

    private val redDotView: View

    private val binding: RedDotViewBinding

    init {
        // Attributes are read only when inflating from XML; a view built in code keeps the field
        // defaults above.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.TMSDKCommonRedDotView)
            redDotStyle = ta.getInt(
                R.styleable.TMSDKCommonRedDotView_redDotStyle,
                0
            )
            val path = ta.getString(R.styleable.TMSDKCommonRedDotView_redDotPath) ?: ""
            // A blank path attribute is ignored. A non-blank one is recorded as not yet sent, so
            // onViewModelAttached sends it once a view model is present.
            if (path.isNotBlank()) {
                redDotPath = path
                boundPaths[path] = false
            }
            redDotShow =
                ta.getBoolean(R.styleable.TMSDKCommonRedDotView_redDotShow, false)
            needBindExposure =
                ta.getBoolean(R.styleable.TMSDKCommonRedDotView_needBindExposure, true)
            bindLifeCycle =
                ta.getBoolean(R.styleable.TMSDKCommonRedDotView_isBindLifeCycle, true)
            syncParentVisible =
                ta.getBoolean(R.styleable.TMSDKCommonRedDotView_syncParentVisible, false)
            gravity = ta.getInt(
                R.styleable.TMSDKCommonRedDotView_redDotGravity,
                GRAVITY_RIGHT or GRAVITY_TOP
            )
            redDotMarginLeft = ta.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_redDotMarginLeft, 0
            )
            redDotMarginRight = ta.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_redDotMarginRight, 0
            )
            redDotMarginTop = ta.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_redDotMarginTop, 0
            )
            redDotMarginBottom = ta.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_redDotMarginBottom, 0
            )
            imageWidth =
                ta.getDimensionPixelSize(R.styleable.TMSDKCommonRedDotView_imageWidth, 0)
            imageHeight =
                ta.getDimensionPixelSize(R.styleable.TMSDKCommonRedDotView_imageHeight, 0)
            redDotSize =
                ta.getDimensionPixelSize(
                    R.styleable.TMSDKCommonRedDotView_redDotSize,
                    DensityUtil.dpToPx(8f)
                )
            redDotAlign = ta.getInt(R.styleable.TMSDKCommonRedDotView_redDotAlign, 0)
            childPaddingStart = ta.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_childPaddingStart, 0
            )
            childPaddingEnd = ta.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_childPaddingEnd, 0
            )
            childPaddingTop = ta.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_childPaddingTop, 0
            )
            childPaddingBottom = ta.getDimensionPixelSize(
                R.styleable.TMSDKCommonRedDotView_childPaddingBottom,
                0
            )
            ta.recycle()
        }
        // Inflated without a parent so it can be tagged before addView. It becomes child 0, and
        // children declared inside this view in XML are added after it.
        redDotView = inflate(context, R.layout.tmsdk_wm_reddot_wemeet_reddot_view, null)
        redDotView.setTag(RED_DOT_VIEW_TAG)
        addView(redDotView)
        binding = RedDotViewBinding.bind(redDotView)
        // Invisible rather than gone, so the image view is still measured and its size is ready
        // before the first update shows it.
        binding.redDotImgView.visibility = View.INVISIBLE
    }

    /**
     * Receives red-dot data from the view model as a map with path, is_show, style and content
     * keys.
     */
    @VMProperty(name = 90000)
    fun updateRedDotUiData(data: Variant.Map) {
        val path = data["path"].asString()
        // With a path of its own, the view drops data for any other path; with a blank path, every
        // update is applied.
        if (redDotPath.isNotBlank() && path != redDotPath) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "$this path: $redDotPath and vm path: $path is mismatch ", null, "unknown_file", "unknown_method", 0)
            return
        }

        redDotShow = data["is_show"].asBoolean()
        if (redDotShow) {
            // Moves the dot container to the last child index so it draws over the wrapped child;
            // onLayout still finds it by tag.
            redDotView.bringToFront()
            // The style comes from the data each time the dot is shown and overrides the
            // attribute, so the next measure pass uses the new style.
            redDotStyle = data["style"].asInt()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "$this path $path show , style $redDotStyle", null, "unknown_file", "unknown_method", 0)
            when (redDotStyle) {
                0 -> showNormalRedDot()
                // Style 1 reads content.local_path; style 2 gets the whole content map, which
                // holds text and optional colours.
                1 -> showImageRedDot(data["content"].asMap()["local_path"].asString())
                2 -> showDigitalRedDot(data["content"].asMap())
                else -> {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "$this style:$redDotStyle is invalid", null, "unknown_file", "unknown_method", 0)
                }
            }
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "$this path $path not show", null, "unknown_file", "unknown_method", 0)
            // Hiding sets all three dot views GONE, so getMaxChildWidth and getMaxChildHeight
            // leave the dot out when sizing the view.
            binding.digitalRedDotTv.visibility = GONE
            binding.redDotImgView.visibility = GONE
            binding.redDotContainer.visibility = View.GONE
            if (syncParentVisible) {
                visibility = View.GONE
            }
        }
    }

    /**
     * Sends the current path under action 0 with both flags, but only for a non-blank path not yet
     * marked sent. The entry is set to true before the coroutine is launched, so a repeated attach
     * does not queue a second request.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        if (redDotPath.isNotBlank() && (!boundPaths.containsKey(redDotPath) ||
                    !(boundPaths[redDotPath] ?: false))) {
            if (BaseSDKContext.instance.isFeatureEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "common red dot view on view model attached , bind path:" +
                            redDotPath, null, "unknown_file", "unknown_method", 0
                )
            }
            boundPaths[redDotPath] = true
            viewModelScope.launch {
                viewModel.handle(
                    0, Variant.ofMap(
                        "path" to redDotPath,
                        "is_bind_lifecycle" to bindLifeCycle,
                        "need_bind_exposure" to needBindExposure
                    )
                )
            }
        }
    }

    /**
     * Removing the entry lets the next attach send the path again.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()
        if (redDotPath.isNotBlank()) {
            boundPaths.remove(redDotPath)
        }
    }

    /**
     * Before a view model is attached, only records a non-blank path as pending (a blank one is
     * ignored) for onViewModelAttached to send. After attachment, a blank argument with a current
     * path sends that old path under action 1 and clears redDotPath. A non-blank path not yet sent
     * becomes redDotPath and is sent under action 0 with the flags. A path already marked sent
     * changes nothing.
     */
    fun setRedDotPath(path: String) {
        if (!isViewModelAttached()) {
            if (path.isNotBlank()) {
                if (BaseSDKContext.instance.isFeatureEnabled()) {
                    LoggerHolder.log(
                        7, LogTag.DEFAULT.name, "common red dot view bind path:" +
                                path + ", vm not attached.", null, "unknown_file", "unknown_method", 0
                    )
                }
                redDotPath = path
                boundPaths[path] = false
            }
            return
        }

        if (path.isBlank() && redDotPath.isNotBlank()) {
            if (BaseSDKContext.instance.isFeatureEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "common red dot view set new red dot path, unbind old path:" +
                            redDotPath, null, "unknown_file", "unknown_method", 0
                )
            }
            // Copied before redDotPath is cleared, because the launched coroutine reads it later.
            val oldPath = redDotPath
            boundPaths.remove(redDotPath)
            redDotPath = ""
            viewModelScope.launch {
                viewModel.handle(
                    1, Variant.ofMap(
                        "path" to oldPath
                    )
                )
            }
        } else if (path.isNotBlank() && (!boundPaths.containsKey(path) ||
                    !(boundPaths[path] ?: false))) {
            if (BaseSDKContext.instance.isFeatureEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "common red dot view bind path:$path", null, "unknown_file", "unknown_method", 0)
            }
            redDotPath = path
            boundPaths[path] = true
            viewModelScope.launch {
                viewModel.handle(
                    0, Variant.ofMap(
                        "path" to path,
                        "is_bind_lifecycle" to bindLifeCycle,
                        "need_bind_exposure" to needBindExposure
                    )
                )
            }
        }
    }

    /**
     * Shows the image style. It returns early, leaving the dot views as they were, when the path
     * is blank, when imageWidth or imageHeight is 0, or when the hosting activity is finishing or
     * destroyed.
     */
    private fun showImageRedDot(localPath: String) {
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "common red dot view ready to load download img, red dot path:" + redDotPath + " ," +
                    "img path:" + localPath, null, "unknown_file", "unknown_method", 0)
        }
        if (localPath.isBlank()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "local path is blank", null, "unknown_file", "unknown_method", 0)
            return
        }

        if (imageWidth == 0 || imageHeight == 0) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "image red dot must be set width and height", null, "unknown_file", "unknown_method", 0
            )
            return
        }
        // A finishing or destroyed activity skips the load; a context that does not resolve to an
        // activity counts as alive.
        if (!isActivityAlive(context)) {
            return
        }
        if (syncParentVisible) {
            visibility = View.VISIBLE
        }
        binding.redDotImgView.visibility = View.VISIBLE
        binding.redDotContainer.visibility = View.VISIBLE
        binding.digitalRedDotTv.visibility = GONE
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "common red dot view load image success.", null, "unknown_file", "unknown_method", 0)
        }
        // The image is loaded into redDotImgView only while the weakly held context is still
        // reachable.
        contextRef.get()?.let {
            ImageLoader.load(it, binding.redDotImgView, localPath, 0, 0)
        }
    }

    /**
     * Shows the number style from content. Without a text key, both the text and the container are
     * hidden. Otherwise it sets the text, sizes the badge from it, shows it and applies the
     * optional text_color and text_bgcolor.
     */
    private fun showDigitalRedDot(data: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "$this red dot digital path:" + redDotPath + " " +
                    "data:" + data, null, "unknown_file", "unknown_method", 0
        )
        if (!data.has("text")) {
            binding.digitalRedDotTv.visibility = GONE
            binding.redDotContainer.visibility = View.GONE
            return
        }
        binding.digitalRedDotTv.text = data.getString("text")
        // Must run after the text is set, because getTextWidth reads the text back from the
        // TextView.
        applyDigitalLayout()
        binding.digitalRedDotTv.visibility = View.VISIBLE
        binding.redDotContainer.visibility = View.VISIBLE
        if (syncParentVisible) {
            visibility = View.VISIBLE
        }
        binding.digitalRedDotTv.minWidth = DensityUtil.dpToPx(14f)
        binding.digitalRedDotTv.minHeight = DensityUtil.dpToPx(14f)
        if (data.has("text_color")) {
            try {
                // Color.parseColor throws IllegalArgumentException on a value it cannot parse; the
                // catch only logs it and the current colour stays.
                val color = Color.parseColor(data.getString("text_color"))
                binding.digitalRedDotTv.setTextColor(color)
            } catch (e: Exception) {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name, "【REDDOT】: an exception occurred when parsing color: $this" +
                            " \n${e.stackTraceToString()}", null, "unknown_file", "unknown_method", 0
                )
            }
        }
        if (data.has("text_bgcolor")) {
            try {
                // The background is cast to GradientDrawable; any other drawable type throws
                // inside the try and is only logged.
                val color = Color.parseColor(data.getString("text_bgcolor"))
                (binding.digitalRedDotTv.background as GradientDrawable).setColor(color)
            } catch (e: Exception) {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name, "【REDDOT】: an exception occurred when parsing color: $this" +
                            " \n${e.stackTraceToString()}", null, "unknown_file", "unknown_method", 0
                )
            }
        }
    }

    /**
     * Replaces the badge's layout params with a fixed 16dp height and a width chosen from its
     * text.
     */
    private fun applyDigitalLayout() {
        val width = getTextWidth()
        val height = DensityUtil.dpToPx(16f)
        val params = FrameLayout.LayoutParams(width, height)
        binding.digitalRedDotTv.layoutParams = params
    }

    /**
     * Trims trailing whitespace, then picks a width. "99+" gives 26dp, 1 to 9 gives 16dp and 10 to
     * 99 gives 20dp. Any other integer, such as 0 or 150, returns the initial 0; non-integer text
     * is logged and also returns 0.
     */
    private fun getTextWidth(): Int {
        val textNumber = binding.digitalRedDotTv.text.trimEnd().toString()
        var width = 0
        if (textNumber == "99+") {
            return DensityUtil.dpToPx(26f)
        }
        try {
            val number = textNumber.toInt()
            when (number) {
                in 1..9 -> {
                    width = (DensityUtil.dpToPx(16f))
                    return width
                }
                in 10..99 -> {
                    width = (DensityUtil.dpToPx(20f))
                    return width
                }
            }
        } catch (e: Exception) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "【REDDOT】: digital red dot text $textNumber is error!", null, "unknown_file", "unknown_method", 0)
        }
        return width
    }

    /**
     * Plain style: shows the default drawable in the image view and hides the number text.
     */
    private fun showNormalRedDot() {
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "【REDDOT】: common red dot view ready to load normal red dot, red dot path:$redDotPath", null, "unknown_file", "unknown_method", 0
            )
        }
        binding.redDotImgView.setImageResource(defaultBgRes)
        binding.redDotImgView.visibility = View.VISIBLE
        binding.redDotContainer.visibility = View.VISIBLE
        binding.digitalRedDotTv.visibility = GONE
        if (syncParentVisible) {
            setVisibility(View.VISIBLE)
        }
    }

    /**
     * Two children means the dot plus one wrapped view; one child means only the dot, placed by
     * gravity. For any other count, the count is only logged and no child is laid out.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (childCount == 2) {
            if (redDotAlign == 0) {
                layoutChildren()
            } else {
                var alignView = getChildAt(0)
                var redDotChild = getChildAt(1)
                // The dot is found by tag because bringToFront in updateRedDotUiData can move it
                // from index 0 to index 1.
                if (alignView.tag == RED_DOT_VIEW_TAG) {
                    redDotChild = getChildAt(0)
                    alignView = getChildAt(1)
                }
                layoutAlignView(alignView)
                alignRedDot(alignView, redDotChild)
            }
        } else if (childCount == 1) {
            if (BaseSDKContext.instance.isFeatureEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "common red dot view only include redDotContainer, not has external" +
                            " child view", null, "unknown_file", "unknown_method", 0
                )
            }
            val redDotChild = getChildAt(0)
            if (redDotChild.tag == RED_DOT_VIEW_TAG) {
                layoutRedDotByGravity(redDotChild)
            }
        } else {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "common red dot view only can include a child view, " +
                        childCount, null, "unknown_file", "unknown_method", 0
            )
        }
    }

    /**
     * Without an align mode, the wrapped child goes to the top-left corner and the dot is placed
     * by gravity over the whole view.
     */
    private fun layoutChildren() {
        var width: Int
        var height: Int
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            width = child.measuredHeight
            height = child.measuredWidth
            if (child.tag == RED_DOT_VIEW_TAG) {
                layoutRedDotByGravity(child)
            } else {
                // height holds measuredWidth and width holds measuredHeight, so the bounds come
                // out as (0, 0, measuredWidth, measuredHeight).
                child.layout(0, 0, height, width)
            }
        }
    }

    /**
     * Places the wrapped child at (childPaddingStart, childPaddingTop) with its measured size;
     * alignRedDot then reads its left, top and bottom.
     */
    private fun layoutAlignView(view: View) {
        val left = childPaddingStart
        val top = childPaddingTop
        val right = childPaddingStart + view.measuredWidth
        val bottom = childPaddingTop + view.measuredHeight
        view.layout(left, top, right, bottom)
    }

    /**
     * Centres the dot on a corner of the aligned view. Example with the view at left 10, top 5,
     * width 40 and an 8x8 dot: align 1 gives left 6, top 1; align 2 gives left 46, top 1. Aligns 4
     * and 8 both give left 6 and top view.bottom minus 4. Any other value gives the dot a
     * zero-size box at the origin.
     */
    private fun alignRedDot(view: View, redDotView: View) {
        val left: Int
        val top: Int
        val width = redDotView.measuredWidth
        val height = redDotView.measuredHeight
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "【REDDOT】: red dot align " +
                        redDotAlign, null, "unknown_file", "unknown_method", 0
            )
        }
        when (redDotAlign) {
            1 -> {
                left = view.left - width / 2
                top = view.top-height/2
            }
            2 -> {
                left = (view.left + view.measuredWidth - width / 2)
                top = view.top-height/2
            }
            4, 8 -> {
                left = view.left-width/2
                top = view.bottom-height/2
            }
            else -> {
                redDotView.layout(0, 0, 0, 0)
                return
            }
        }
        redDotView.layout(left, top, left + width, top + height)
    }

    /**
     * Without both image sizes, all children are measured with this view's specs. Otherwise
     * imageWidth and imageHeight are written into the image view's layout params before the dot
     * container is measured; other children get this view's specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var childWidthMeasureSpec = widthMeasureSpec
        var childHeightMeasureSpec = heightMeasureSpec
        if (imageWidth == 0 || imageHeight == 0) {
            measureChildren(childWidthMeasureSpec, childHeightMeasureSpec)
        } else {
            var child: View?
            for (i in 0 until childCount) {
                child = getChildAt(i)
                if (child.tag == RED_DOT_VIEW_TAG) {
                    val params = binding.redDotImgView.layoutParams
                    if (imageWidth != 0) {
                        childWidthMeasureSpec = MeasureSpec.EXACTLY
                        params.width = imageWidth
                    }
                    if (imageHeight != 0) {
                        childHeightMeasureSpec = MeasureSpec.EXACTLY
                        params.height = imageHeight
                    }
                    // For the plain style, a non-square image size or a dot size other than 8dp
                    // makes redDotSize override both sides. Example: a 12x12 image with the
                    // default 8dp size stays 12x12, while redDotSize 6dp turns it into a 6dp
                    // square.
                    if (redDotStyle == 0 &&
                        (imageWidth != imageHeight ||
                                redDotSize != DensityUtil.dpToPx(8f))
                    ) {
                        params.width = redDotSize
                        params.height = redDotSize
                    }

                    measureChild(binding.redDotImgView, childWidthMeasureSpec, childHeightMeasureSpec)
                    measureChild(child, widthMeasureSpec, heightMeasureSpec)
                } else {
                    measureChild(child, widthMeasureSpec, heightMeasureSpec)
                }
            }
        }

        var measureWidth: Int
        var measureHeight: Int
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Under AT_MOST, an axis takes the largest visible child's measured size; EXACTLY and
        // UNSPECIFIED axes take the spec size. Example: AT_MOST on both axes with a visible 60x30
        // child and an 8x8 dot gives 60x30.
        if (childCount == 0) {
            setMeasuredDimension(0, 0)
        } else {
            val childHeight = getMaxChildHeight()
            val childWidth = getMaxChildWidth()
            when {
                widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST -> {
                    measureWidth = childWidth
                    measureHeight = childHeight
                    setMeasuredDimension(measureWidth, measureHeight)
                }
                heightMode == MeasureSpec.AT_MOST -> {
                    measureHeight = childHeight
                    setMeasuredDimension(widthSize, measureHeight)
                }
                widthMode == MeasureSpec.AT_MOST -> {
                    measureWidth = childWidth
                    setMeasuredDimension(measureWidth, heightSize)
                }
                else -> {
                    setMeasuredDimension(widthSize, heightSize)
                }
            }
        }
    }

    /**
     * Children that are GONE are skipped, so a hidden dot does not widen the view.
     */
    private fun getMaxChildWidth(): Int {
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                if (child.measuredWidth > width) {
                    width = child.measuredWidth
                }
            }
        }
        return width
    }

    /**
     * Same rule as getMaxChildWidth for heights: GONE children add nothing.
     */
    private fun getMaxChildHeight(): Int {
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                if (child.measuredHeight > height) height = child.measuredHeight
            }
        }
        return height
    }

    /**
     * Computes the dot's bounds in this view; measureWidth and measureHeight end up as the right
     * and bottom edges, not sizes. On each axis, both bits set or neither set centres the dot;
     * otherwise the dot sits against the selected edge, offset by that edge's margin. Example: a
     * view 100 wide, a dot 20 wide and the right bit with marginRight 4 give left 76, right 96;
     * centred gives left 40, right 60.
     */
    private fun layoutRedDotByGravity(redDot: View) {
        var measureWidth = redDot.measuredWidth
        var measureHeight = redDot.measuredHeight
        var left = 0
        var top = 0
        if (((gravity and GRAVITY_LEFT) == GRAVITY_LEFT && (gravity and GRAVITY_RIGHT) == GRAVITY_RIGHT) ||
            ((gravity and GRAVITY_LEFT) == 0 && (gravity and GRAVITY_RIGHT) == 0)
        ) {
            left = (measuredWidth - measureWidth) / 2
            measureWidth = (measuredWidth + measureWidth) / 2
        } else if ((gravity and GRAVITY_RIGHT) == GRAVITY_RIGHT) {
            val end = measuredWidth - redDotMarginRight
            left = end - measureWidth
            measureWidth = end
        } else if ((gravity and GRAVITY_LEFT) == GRAVITY_LEFT) {
            left = redDotMarginLeft
            measureWidth += left
        }
        if (((gravity and GRAVITY_TOP) == GRAVITY_TOP && (gravity and GRAVITY_BOTTOM) == GRAVITY_BOTTOM) ||
            ((gravity and GRAVITY_TOP) == 0 && (gravity and GRAVITY_BOTTOM) == 0)
        ) {
            top = (measuredHeight - measureHeight) / 2
            measureHeight = (measuredHeight + measureHeight) / 2
        } else if ((gravity and GRAVITY_TOP) == GRAVITY_TOP) {
            top = redDotMarginTop
            measureHeight += top
        } else if ((gravity and GRAVITY_BOTTOM) == GRAVITY_BOTTOM) {
            // Example: a view 50 high, a dot 10 high and marginBottom 2 give top 38, bottom 48.
            val end = measuredHeight - redDotMarginBottom
            top = end - measureHeight
            measureHeight = end
        }
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "gravity is $gravity, left: $left, right: $measureWidth, top: $top, bottom: $measureHeight",
                null, "unknown_file", "unknown_method", 0
            )
        }
        redDot.layout(left, top, measureWidth, measureHeight)
    }

    /**
     * Reports a touch the same way dispatchTouchEvent does: it sends the current path under action
     * 2 only if more than 500 ms have passed since the last report, then records the time.
     * Example: after a report at 1000 ms, a call at 1300 ms is dropped and one at 1600 ms is sent.
     */
    fun updateViewTouchState() {
        if (System.currentTimeMillis() - lastTouchTime > 500) {
            viewModelScope.launch {
                viewModel.handle(
                    2, Variant.ofMap(
                        "path" to redDotPath
                    )
                )
            }
            lastTouchTime = System.currentTimeMillis()
        }
    }

    /**
     * Only ACTION_DOWN is reported, throttled through lastTouchTime. Every event still goes on to
     * the normal dispatch, so children keep receiving touches.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "action: ${ev?.action ?: -1}", null, "unknown_file", "unknown_method", 0)
        }
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastTouchTime > 500) {
                viewModelScope.launch {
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

    override val viewModelType: Int get() {
        return 157
    }

    /**
     * Returns true for a context that does not resolve to an activity, so only a finishing or
     * destroyed activity stops an image load.
     */
    private fun isActivityAlive(context: Context): Boolean {
        val activity = context.asActivity() ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }
}
