/*
 * A ConstraintLayout that pages horizontally through feature cards, one card per snap, and sends
 * each user action to its view model as a numeric code through handle. showVersionInfo turns a
 * Variant.Map into FeatureItem rows for the FunctionalAdapter and sets the button labels. The
 * shared PagerSnapHelper decides which card is current, both here and in the scroll listener
 * through the companion helpers. That position then picks which buttons show and whether indicator
 * dots are drawn. onFinishInflate must run before showVersionInfo, because the lateinit binding is
 * only created there.
 */
package com.tencent.wemeet.sdk.upgrade

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.coroutines.launchWhenAttached
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.binding.FeatureItemBinding
import com.tencent.wemeet.sdk.binding.UpgradeInfoBinding
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.IndicatorDecoration
import kotlinx.coroutines.launch

@WemeetModule(name = "app")
class UpgradeInfoDisplayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * callback runs whatever click handling showVersionInfo captured for this card: logging the
     * redirect URL and passing it to the view model.
     */
    data class FeatureItem(
        val title: String,
        val desc: String,
        val redirectStr: String,
        val imagePath: String,
        val callback: () -> Unit
    )

    class FeatureViewHolder(itemView: View) : BindableViewHolder<FeatureItem>(itemView) {
        /**
         * Remembers the listener this holder last added, because a recycled holder is bound again
         * and would otherwise pile up listeners on the same image view.
         */
        private var layoutListener: View.OnLayoutChangeListener? = null

        override fun bindItem(position: Int, item: FeatureItem) {
            val binding = FeatureItemBinding.bind(itemView)

            binding.title.text = item.title

            // 描述过长时截断并加省略号
            val desc = if (item.desc.length > 28) {
                // Only the first 28 characters are kept: a 30-character text shows its first 28
                // plus "…", while one of exactly 28 is left unchanged.
                item.desc.substring(0, 28) + "…"
            } else {
                item.desc
            }

            binding.desc.run {
                // Builds "desc redirectStr". ActionLinkSpan covers the redirect text and
                // LinkTextSpan recolours that same range, which starts after the single space at
                // desc.length + 1.
                val linkText = SpannableStringBuilder().apply {
                    append(desc)
                    val link = ActionLinkSpan(item)
                    append(" ")
                    append(item.redirectStr, link, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(LinkTextSpan(), desc.length + 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // LinkMovementMethod lets clickable spans in the text receive taps, and the
                // transparent highlight stops the tapped range from being tinted.
                movementMethod = LinkMovementMethod()
                highlightColor = Color.TRANSPARENT
                text = linkText
            }
            layoutListener?.let { binding.changesImage.removeOnLayoutChangeListener(it) }
            val listener = View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val width = right - left
                // Keeps the image at the design aspect ratio. For example, a 300x200 design size
                // and a 600px-wide view give maxHeight 400. maxHeight is only reassigned when it
                // changes, to avoid repeated updates.
                val maxHeight = (width.toFloat() / UpgradeLayoutSizes.size.width * UpgradeLayoutSizes.size.height).toInt()
                if (maxHeight != binding.changesImage.maxHeight) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "update image max height: $maxHeight", null, "unknown_file", "unknown_method", 0)
                    binding.changesImage.maxHeight = maxHeight
                }
            }
            layoutListener = listener
            binding.changesImage.addOnLayoutChangeListener(listener)

            GlideImageLoader.loadImage(itemView.context,"file://${item.imagePath}",ImageViewTarget2(binding.changesImage, 0))
        }
    }

    // 以链接颜色绘制文字
    class LinkTextSpan : ReplacementSpan() {
        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Reports the plain text width, so the layout reserves exactly the space that draw
            // fills.
            return paint.measureText(text, start, end).toInt()
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            // Changes the shared paint's colour to the TextPaint link colour; this assumes the
            // framework passes a TextPaint.
            paint.color = (paint as TextPaint).linkColor
            text?.run {
                canvas.drawText(this, start, end, x, y.toFloat(), paint)
            }
        }
    }

    private lateinit var binding: UpgradeInfoBinding
    /**
     * Holders are created through the FeatureViewHolder constructor reference and inflated from
     * the feature item layout.
     */
    private val adapter = FunctionalAdapter(::FeatureViewHolder, R.layout.tmsdk_item_version_feature)
    /**
     * The one snap helper defines the current page for the next button, showVersionInfo and the
     * scroll listener.
     */
    private val snapHelper = PagerSnapHelper()
    /**
     * Built once and reused, so showVersionInfo can add or remove this same instance as the item
     * count changes.
     */
    private val indicatorDecoration = IndicatorDecoration.Builder().run {
        setDotWidth(DimenUtil.dpToPx(6))
        setSelectedDotWidth(DimenUtil.dpToPx(20))
        setSpacing(DimenUtil.dpToPx(4), DimenUtil.dpToPx(16), DimenUtil.dpToPx(32))
        setColors(
            context.getColorCompat(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_b3),
            context.getColorCompat(R.color.tmsdk_upgrade_version_introduce_indicator)
        )
        setBorder(
            DimenUtil.dpToPxF(0.5f),
            context.getColorCompat(R.color.tmsdk_upgrade_version_introduce_indicator_border_active),
            context.getColorCompat(R.color.tmsdk_upgrade_version_introduce_indicator_border_inactive)
        )
        build()
    }

    // 按设计尺寸等比计算图片高度，并据此修正整体高度
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        val specWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val specHeight = MeasureSpec.getSize(heightMeasureSpec)
        val specHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "width: [${specWidthMode ushr 30}]${specWidth}px, height: [${specHeightMode ushr 30}]${specHeight}px", null, "unknown_file", "unknown_method", 0)
        }

        // The image spans the full width less the horizontal margin on both sides.
        val imageWidth = specWidth - resources.getDimensionPixelSize(R.dimen.tmsdk_upgrade_version_introduce_img_horizontal_margin) * 2
        val imageHeight = (imageWidth.toFloat() / UpgradeLayoutSizes.size.width * UpgradeLayoutSizes.size.height).toInt()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "image real size: $imageWidth x $imageHeight, design size: ${UpgradeLayoutSizes.size}", null, "unknown_file", "unknown_method", 0)
        // Starts from the designed dialog height and swaps the design image height for the scaled
        // one. For example, a 500 dialog, a 200 design height and a 240 scaled image give 540.
        var height = resources.getDimensionPixelSize(R.dimen.tmsdk_upgrade_version_introduce_dialog_height) + imageHeight - UpgradeLayoutSizes.size.height
        // Under AT_MOST the parent's limit still wins: 540 against a 520 limit becomes 520.
        if (specHeightMode == MeasureSpec.AT_MOST) {
            height = height.coerceAtMost(specHeight)
        }

        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "fix height to ${height}px", null, "unknown_file", "unknown_method", 0)
        }
        // Children are always measured against an exact height, whatever mode the parent passed.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as parent attaches the inflated layout directly to this view. Every later
        // binding access depends on this line having run.
        binding = UpgradeInfoBinding.inflate(inflater, this)

        binding.backButton.setOnClickListener {
            getViewModel().handle(396545)
        }
        binding.detailButton.setOnClickListener {
            getViewModel().handle(185230)
        }
        binding.tryNowButton.setOnClickListener {
            getViewModel().handle(835426)
        }

        binding.changesPager.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.changesPager.adapter = adapter
        // The snap helper must be attached to this RecyclerView, or findSnapView has nothing to
        // inspect.
        snapHelper.attachToRecyclerView(binding.changesPager)
        // The scroll listener reaches the snap helper and updateButtonVisibility through the
        // companion functions.
        binding.changesPager.addOnScrollListener(ScrollPositionListener(this))

        binding.nextButton.setOnClickListener {
            val pos = findSnapPosition(snapHelper, binding.changesPager)
            // Does nothing when no card is snapped (-1) or when the current card is already the
            // last.
            if (pos != -1 && pos + 1 < adapter.itemCount) {
                binding.changesPager.smoothScrollToPosition(pos + 1)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Sent on every attach, so a view that is detached and reattached sends it again.
        getViewModel().handle(965587)
    }

    fun showVersionInfo(data: Variant.Map) {
        // These three labels are read from fixed keys of the same map that holds the popup list.
        binding.nextButton.text = data["btn_next_text"].asString()
        binding.detailButton.text = data["btn_see_detail_text"].asString()
        binding.tryNowButton.text = data["btn_try_now_text"].asString()

        val popups = data["upgrade_popups"].asList()
        val items = popups.map { item ->
            val title = item.getString("title")
            val desc = item.getString("desc")
            val redirectStr = item.getString("redirect_desc")
            val redirectUrl = item.getString("redirect_href")
            // The lambda captures redirectUrl and title per card. The title is sent as
            // report_param together with the URL.
            FeatureItem(title, desc, redirectStr, item.getString("path")) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "click url: $redirectUrl", null, "unknown_file", "unknown_method", 0)
                getViewModel().handle(382126, Variant.ofMap("url" to redirectUrl, "report_param" to title))
            }
        }

        // Replaces the whole list rather than merging, so each call shows only this data.
        adapter.replaceAll(items)

        // Right after replaceAll there may be no laid-out child to snap to. In that case
        // findSnapPosition gives -1 and the first page, 0, is used.
        var pos = findSnapPosition(snapHelper, binding.changesPager)
        if (pos == -1) {
            pos = 0
        }
        getViewModelScope().launchWhenAttached {
            getViewModel().handle(240702, Variant.ofMap("pos_number" to pos))
        }

        updateButtonVisibility(pos)

        // Dots are shown only for two or more cards. The count checks stop this instance being
        // added twice or removed when it is absent.
        if (items.size > 1) {
            if (binding.changesPager.itemDecorationCount == 0) {
                binding.changesPager.addItemDecoration(indicatorDecoration)
            }
        } else {
            if (binding.changesPager.itemDecorationCount > 0) {
                binding.changesPager.removeItemDecoration(indicatorDecoration)
            }
        }
    }

    // 处理按键back事件
    fun onBackPressed(): Boolean {
        // Sends the same code as the back button, through a coroutine in the view-model scope.
        getViewModelScope().launch {
            getViewModel().handle(396545)
        }
        // Always reports the back press as consumed.
        return true
    }

    private fun updateButtonVisibility(position: Int) {
        // The last page shows the detail and try-now buttons instead of next. With 3 cards,
        // position 2 counts as last. A single card is last at position 0, and with no cards no
        // position equals -1, so next stays visible.
        if (position == adapter.itemCount - 1) {
            binding.nextButton.visibility = View.GONE
            binding.detailButton.visibility = View.VISIBLE
            binding.tryNowButton.visibility = View.VISIBLE
        } else {
            binding.nextButton.visibility = View.VISIBLE
            binding.detailButton.visibility = View.GONE
            binding.tryNowButton.visibility = View.GONE
        }
    }

    // 找到当前吸附页在RecyclerView中的位置
    private fun findSnapPosition(helper: SnapHelper, view: RecyclerView): Int {
        // Returns -1 when the RecyclerView has no layout manager, or when the snap helper finds no
        // view to snap to.
        val llm = view.layoutManager ?: return -1
        val centerView = helper.findSnapView(llm) ?: return -1
        return llm.getPosition(centerView)
    }

    override val viewModelType get() = 311

    /** What the pager's scroll listener reads of this view. */
    companion object {
        /**
         * These functions give outside code access to the private snap helper, the snap-position
         * lookup and the button update.
         */
        fun findSnapPosition(view: UpgradeInfoDisplayView, helper: SnapHelper, rv: RecyclerView) = view.findSnapPosition(helper, rv)

        fun getSnapHelper(view: UpgradeInfoDisplayView): SnapHelper = view.snapHelper

        fun updateButtons(view: UpgradeInfoDisplayView, position: Int) = view.updateButtonVisibility(position)
    }
}
