/*
 * Builds and shows a share panel, docked or centered, with up to two horizontally scrolling rows
 * of icon items, an optional wide menu entry, an optional extra view and a cancel button. Callers
 * set the items, title and listeners, then call show or getContentView. Setters that change what
 * the grids are built from set dirty, so the next call reinflates the content view. Each build
 * recomputes item spacing and side padding from the screen size, then sizes each GridView to fit
 * its visible items and the tallest two-line label. While the content view is attached, an
 * orientation sensor listener calls onConfigurationChanged, which rebuilds the panel when the
 * configuration orientation has changed.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.components.reddot.CommonRedDotView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getContext
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.DrawableUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.sdk.webview.NavigationItem
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import java.lang.ref.WeakReference

open class ShareActionSheet {

    /**
     * Every constructor sets this, and the !! uses in show, updateLayoutSize, createContentView
     * and onConfigurationChanged depend on it being non-null.
     */
    protected var context: Context? = null
        private set
    /**
     * When this is null, show returns after resizing, isShowing is false, and dismiss and
     * setOnDialogDismissListener do nothing.
     */
    private val actionSheet: ActionSheetInterface?

    private var itemClickListener: AdapterView.OnItemClickListener? = null
    private var contentView: View? = null
    private var headView: TextView? = null
    private var firstRowScroll: ElasticHorScrView? = null
    private var secondRowScroll: ElasticHorScrView? = null
    /**
     * Full pixel widths of each grid, side padding included, recorded by createContentView for
     * updateScrollMove. When a row is empty its value is left over from the previous build.
     */
    private var row1Width: Int = 0
    private var row2Width: Int = 0
    private var imageSize: Int = 0
    /**
     * Icon size in pixels read from resources. It feeds both the spacing formula and the column
     * width, and stays 0 if the context had no resources.
     */
    private var baseImageSize: Int = 0
    /**
     * Extra line spacing passed to StaticLayout when measuring labels; textMargin is the gap added
     * between icon and label in the row height.
     */
    private var textSpacing: Int = 0
    private var textMargin: Int = 0
    /**
     * Both are overwritten by updateLayoutSize before each build, so values a caller passes to
     * setItemSpacing or setSidePadding are replaced on the next show or getContentView.
     */
    private var itemSpacing: Int = 0
    private var sidePadding: Int = 0
    /**
     * Set by setItemClickListener, setItems and setWideMenuItem; show and getContentView then
     * rebuild the view instead of reusing the cached one.
     */
    private var dirty = false
    private var title: CharSequence? = null
    /**
     * Kept after hideHead, so every later rebuild also hides the title.
     */
    private var showHead = true
    /**
     * Index 0 fills the first row and index 1 the second; further entries are never read.
     */
    private var items: Array<List<NavigationItem>>? = null
    /**
     * Last orientation the panel was laid out for; onConfigurationChanged rebuilds only when the
     * current configuration differs from it.
     */
    private var orientation: Int = 0
    private var extraView: View? = null
    private var orientationListener: OrientationEventListener? = null
    /**
     * A single lazily created instance, so detachListener removes exactly the object
     * attachListener added.
     */
    private val attachStateListener by lazy {
        AttachStateListener(this)
    }
    /**
     * mCenter selects the centered layout and the dark icon background; mLand is recomputed from
     * the configuration before each build.
     */
    private var mCenter = false
    private var mLand = false
    private var wideMenuStub: ViewStub? = null
    private var wideMenuLayout: ConstraintLayout? = null
    private var wideMenuItem: NavigationItem? = null
    private var wideItemClickListener: View.OnClickListener? = null
    private var lastWideItem: NavigationItem? = null

    /**
     * Uses a plain ActionSheet on the activity, leaving the centered and landscape modes off. If
     * resources are missing, all sizes stay 0.
     */
    constructor(activity: Activity) {
        this.context = activity
        actionSheet = ActionSheet(activity, false, false)
        val resources = this.context?.resources
        if (resources != null) {
            baseImageSize =
                resources.getDimensionPixelSize(R.dimen.tmsdk_common_shareDialog_item_image_size)
            imageSize = baseImageSize
            textMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_common_shareDialog_item_text_margin)
            textSpacing =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_common_shareDialog_item_text_spacing_extra)
        }
    }

    /**
     * The land flag reaches the factory only when center is true; otherwise the factory picks the
     * sheet from the view alone.
     */
    constructor(view: MVVMView<*>, center: Boolean, land: Boolean) {
        context = view.getContext()
        mCenter = center
        mLand = land
        actionSheet = if (!center) {
            ActionSheetFactory.create(view)
        } else {
            ActionSheetFactory.create(view, land)
        }
        val resources = this.context?.resources
        if (resources != null) {
            baseImageSize =
                resources.getDimensionPixelSize(R.dimen.tmsdk_common_shareDialog_item_image_size)
            imageSize = baseImageSize
            textMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_common_shareDialog_item_text_margin)
            textSpacing =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_common_shareDialog_item_text_spacing_extra)
        }
    }

    /**
     * extraView is only stored here; it is moved into the panel on the next createContentView.
     */
    constructor(view: MVVMView<*>, center: Boolean, land: Boolean, viewExt: View?) : this(
        view,
        center,
        land
    ) {
        context = view.getContext()
        extraView = viewExt
    }

    /**
     * 横竖屏切换后动态调整列表的宽度
     */
    private fun enableOrientationListener(context: Context) {
        // Starts from the flag rather than the live configuration, so the first sensor event
        // compares against the orientation the sheet was built for.
        orientation = if (mLand) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
        val weak = WeakReference<Context>(context)
        if (weak.get() != null) {
            // Replaces the stored listener; the previous one was disabled when the view detached.
            orientationListener = OrientationListener(context, this)
            orientationListener?.enable()
        }
    }

    private fun disableOrientationListener() {
        orientationListener?.disable()
    }

    fun setSidePadding(sidePadding: Int) {
        this.sidePadding = sidePadding
    }

    fun setItemSpacing(spacing: Int) {
        this.itemSpacing = spacing
    }

    fun setTitle(title: CharSequence?) {
        this.title = title
        if (null != headView) {
            headView?.text = title
        }
    }

    fun setItemClickListener(listener: AdapterView.OnItemClickListener?) {
        this.itemClickListener = listener
        dirty = true
    }

    /**
     * Spacing is refreshed before the null check, so it is current even when no sheet exists. The
     * content is reattached on every call, and the show animation runs only if the sheet is not
     * already visible.
     */
    fun show() {
        updateLayoutSize()
        if (actionSheet == null) {
            return
        }
        // Records the orientation of this layout so sensor events that leave it unchanged cause no
        // rebuild.
        orientation = context!!.resources.configuration.orientation
        if (null == contentView || dirty) {
            contentView = createContentView(mCenter)
            dirty = false
        }

        actionSheet.setActionContentView(contentView, mCenter, mLand)
        if (!isShowing) {
            actionSheet.showAnimated()
        }
    }

    /**
     * Must run before createContentView, because column width, grid padding and wide-item padding
     * are all read from itemSpacing and sidePadding.
     */
    private fun updateLayoutSize() {
        mLand = context!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (SplitWindowManager.isExpandedScreen()) {
            setItemSpacing(DimenUtil.dpToPx(8))
            setSidePadding(DimenUtil.dpToPx(8))
        } else {
            // screenEdgePadding counts as 0.5 when multiplying the icon size, but as 0 after toInt
            // in the divisor, which becomes 2*(5+0+1)=12. Example: width 1080 and baseImageSize
            // 150 give 1080-825=255 spare pixels and spacing 255/12=21. Landscape uses the screen
            // height instead.
            val screenEdgePadding = 0.5f
            // 屏幕宽度减去5.5个Item的宽度后，剩余可用作间距的宽度
            val totalSize = (if (mLand) DeviceUtil2.getScreenHeight() else DeviceUtil2.getScreenWidth()) - ((baseImageSize * (5 + screenEdgePadding)).toInt())
            // 需要12个间距
            val spacing = totalSize / (2 * (5 + screenEdgePadding.toInt() + 1))
            setItemSpacing(spacing)
            // Scales spacing by 6/5.5. With spacing 21 this is 126/5.5=22.9, truncated to 22.
            setSidePadding((spacing * 6 / (5 + screenEdgePadding)).toInt())
        }
    }

    /**
     * Same reuse-or-rebuild rule as show, but the view is only returned, not placed in the sheet,
     * and the !! holds because the branch always assigns it.
     */
    fun getContentView(): View {
        updateLayoutSize()
        if (null == contentView || dirty) {
            contentView = createContentView(mCenter)
            dirty = false
        }
        return contentView!!
    }

    /**
     * Nothing happens when the sheet is not showing, so the orientation listener and cached view
     * are released only by a dismiss of a visible sheet.
     */
    fun dismiss() {
        if (actionSheet != null && isShowing) {
            try {
                actionSheet.dismissAnimated()
                // Runs after the dismiss call, so if dismissAnimated throws, the listener stays
                // enabled and contentView is kept.
                disableOrientationListener()
                contentView?.let(::detachListener)
                contentView = null
            } catch (e: RuntimeException) {
                val tag = LogTag.DEFAULT
                if (BaseSDKContext.isLogEnabled()) {
                    LoggerHolder.log(
                        7,
                        tag.name,
                        "dismissAnimated() with ignored error, ${e.message}",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                }
            }
        }
    }

    /**
     * While showing, this always rebuilds, ignoring dirty, with the current spacing values
     * (updateLayoutSize is not called here). Otherwise it falls back to show.
     */
    fun updateUI() {
        if (actionSheet != null && actionSheet.isShowing()) {
            contentView = createContentView(mCenter)
            actionSheet.setActionContentView(contentView, mCenter, mLand)
        } else {
            show()
        }
    }

    /**
     * 隐藏头部标题栏
     */
    fun hideHead() {
        // Also called from createContentView when showHead is false, where it hides the freshly
        // inflated title.
        showHead = false
        if (null != headView && headView!!.getVisibility() != View.GONE) {
            headView!!.setVisibility(View.GONE)
        }
    }

    /**
     * 取消按钮关闭面板后回调
     */
    open fun onDismissed() {
    }

    /**
     * Forwarded directly; with no sheet the listener is dropped.
     */
    fun setOnDialogDismissListener(listener: (() -> Unit)?) {
        actionSheet?.setOnDialogDismissListener(listener)
    }

    /**
     * Inflates a new view on every call, fills the title, extra view, wide item and both grids,
     * and registers the attach listener that drives orientation tracking.
     */
    protected fun createContentView(center: Boolean): View {
        var contentView: View? = null
        // Prefers the sheet's own dialog context for inflation so the view picks up the dialog's
        // resources and theme.
        val dialogContext = actionSheet?.mvvmDialogContext ?: context
        if(!center) {
            contentView = View.inflate(dialogContext, R.layout.tmsdk_share_action_sheet, null)
        } else {
            contentView = View.inflate(dialogContext, R.layout.tmsdk_share_action_sheet_center, null)
        }
        val shareActionSheetExtView = contentView.findViewById<RelativeLayout>(R.id.viewShareActionSheetExt)
        // The extra view is removed from its previous parent first, because addView throws if a
        // view already has a parent, and each rebuild reuses the same instance.
        extraView?.let { extraView ->
            (extraView.parent as? ViewGroup)?.removeView(extraView)
            shareActionSheetExtView.addView(extraView)
            extraView.bringToFront()
        }
        // The layout must contain the title view; the !! below fails otherwise.
        headView = contentView.findViewById(R.id.actionSheetHead) as TextView?
        if (showHead) {

            headView!!.visibility = View.VISIBLE
            if (null != title) {
                headView!!.text = title
            }
        } else {
            hideHead()
        }

        // Both scroll views must exist in both layouts; the casts throw otherwise.
        val scrollView1 = contentView.findViewById(R.id.scrollView1) as ElasticHorScrView
        this.firstRowScroll = scrollView1

        val scrollView2 = contentView.findViewById(R.id.scrollView2) as ElasticHorScrView
        this.secondRowScroll = scrollView2

        // Runs before the grids and reads itemSpacing and sidePadding, so updateLayoutSize must
        // already have run.
        setupWideItemLayout(contentView)
        val itemsArray = getItems()
        var hasRow1 = false
        var row1: List<NavigationItem>
        // A missing or empty list becomes an empty row, which is hidden further down.
        row1 = if (itemsArray.isNotEmpty()) {
            itemsArray[0]
        } else {
            ArrayList<NavigationItem>(0)
        }
        if (!row1.isEmpty()) {
            hasRow1 = true
        }
        var hasRow2 = false
        val row2: List<NavigationItem> = if (itemsArray.size > 1) {
            itemsArray[1]
        } else {
            ArrayList(0)
        }
        if (row2.isNotEmpty()) {
            hasRow2 = true
        }
        // Label text is measured at the 10dp text size to size the grid height.
        val paint = TextPaint()
        paint.textSize = DensityUtil.dp2px(R.dimen.tmsdk_textSize10dp).toFloat()

        // Labels longer than 6 characters are split after the sixth, so a long label is measured
        // as two lines.
        val ellipsizeChars = 6

        // One icon plus spacing on both sides. Example: 150 + 21 + 21 = 192 pixels per column.
        val columnWidth = baseImageSize + itemSpacing + itemSpacing
        var longestTitle: String? = longestTitle(row1)
        longestTitle = insertLineBreak(longestTitle, ellipsizeChars)
        // Measures the longest label of row 1, wrapped to the column width and centered, with the
        // extra line spacing.
        var t1 = StaticLayout(
            longestTitle,
            paint,
            columnWidth,
            Layout.Alignment.ALIGN_CENTER,
            1f,
            textSpacing.toFloat(),
            true
        )
        longestTitle = longestTitle(row2)
        longestTitle = insertLineBreak(longestTitle, ellipsizeChars)
        val t2 = StaticLayout(
            longestTitle,
            paint,
            columnWidth,
            Layout.Alignment.ALIGN_CENTER,
            1f,
            textSpacing.toFloat(),
            true
        )
        // Both rows are given the taller label height so their grids have equal heights.
        if (t1.height < t2.height) {
            t1 = t2
        }
        // This local holds a bottom-margin dimension that is added to grid heights; horizontal
        // padding still uses the field through this.sidePadding.
        val sidePadding =
            context!!.resources.getDimensionPixelOffset(R.dimen.tmsdk_common_shardDialog_scroll_view_bottom_margin2)

        if (hasRow1) {
            val gridRowView1 = contentView.findViewById(R.id.gridRowView1) as GridView

            scrollView1.overScrollMode = View.OVER_SCROLL_NEVER

            // Counts only visible items (View.VISIBLE is 0), matching ItemAdapter.getCount, so the
            // column count equals the number of cells.
            var shownCount = 0
            for (it in row1) {
                if (it.visibility == 0) {
                    shownCount += 1
                }
            }
            // One column per visible item keeps the whole row on a single line that scrolls
            // horizontally.
            gridRowView1.columnWidth = columnWidth
            gridRowView1.numColumns = shownCount
            val lp = gridRowView1.layoutParams
            gridRowView1.setPadding(
                this.sidePadding,
                gridRowView1.paddingTop,
                this.sidePadding,
                gridRowView1.paddingBottom
            )
            // Example: 5 items of 192 plus 22 padding on each side give 5*192+44=1004 pixels.
            lp.width = shownCount * columnWidth + this.sidePadding + this.sidePadding
            row1Width = lp.width
            // Icon, gap, tallest label and bottom margin.
            lp.height = baseImageSize + textMargin + t1.height + sidePadding
            gridRowView1.layoutParams = lp
            val adapter1 = ItemAdapter(context, row1, center)
            gridRowView1.adapter = adapter1
            gridRowView1.selector = ColorDrawable(0)
            // Attached at build time, which is why setItemClickListener marks the view dirty.
            gridRowView1.onItemClickListener = itemClickListener
        }

        if (hasRow2) {
            val gridRowView2 = contentView.findViewById(R.id.gridRowView2) as GridView

            scrollView2.overScrollMode = View.OVER_SCROLL_NEVER
            gridRowView2.isSmoothScrollbarEnabled = false
            var shownCount = 0
            for (it in row2) {
                if (it.visibility == 0) {
                    shownCount += 1
                }
            }
            gridRowView2.columnWidth = columnWidth
            gridRowView2.numColumns = shownCount
            val lp = gridRowView2.layoutParams
            gridRowView2.setPadding(
                this.sidePadding,
                gridRowView2.paddingTop,
                this.sidePadding,
                gridRowView2.paddingBottom
            )
            lp.width = shownCount * columnWidth + this.sidePadding + this.sidePadding
            row2Width = lp.width
            lp.height = baseImageSize + textMargin + t1.height + sidePadding
            gridRowView2.layoutParams = lp
            gridRowView2.numColumns = shownCount
            val adapter2 = ItemAdapter(context, row2, center)
            gridRowView2.adapter = adapter2
            gridRowView2.selector = ColorDrawable(0)
            gridRowView2.onItemClickListener = itemClickListener
        }

        // The layout must contain the bottom button; its text is always the cancel string.
        val cancel = contentView.findViewById(R.id.actionSheetBottomBtn) as TextView
        cancel.setText(R.string.tmsdk_cancel)
        cancel.setOnClickListener {
            if (actionSheet != null && actionSheet.isShowing()) {
                actionSheet.dismissAnimated()
            }
            // onDismissed runs on every cancel tap, even if the sheet was not showing.
            onDismissed()
        }

        // Empty rows hide their whole scroll view, not just the grid.
        if (!hasRow1) {
            scrollView1.visibility = View.GONE
        }
        if (!hasRow2) {
            scrollView2.visibility = View.GONE
        }
        // Posted because the scroll views have no measured width until after layout.
        contentView.post {
            updateScrollMove()
        }

        // Orientation tracking starts only once this view is attached to a window.
        attachListener(contentView)
        return contentView
    }

    /**
     * Inflates the wide menu entry and fills its icon, title, subtitle, red dot, click handler and
     * padding.
     */
    private fun setupWideItemLayout(contentView: View) {
        // Outside the main process the stub is left uninflated.
        if (!ProcessUtils.isMainProcess(AppContextHolder.app)) {
            return
        }

        wideMenuStub = contentView.findViewById(R.id.wideMenuItem)
        // A ViewStub loses its parent after inflate, so a second call on the same view logs and
        // returns instead of throwing.
        if (null == wideMenuStub?.parent || wideMenuStub?.parent !is ViewGroup) {
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "mWideMenuViewStub repeat inflate",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            return
        }
        wideMenuLayout = wideMenuStub?.inflate() as? ConstraintLayout
        // With no wide item, the stub is inflated but left unfilled and without listeners.
        val wideMenuItem = wideMenuItem ?: return
        wideMenuLayout?.findViewById<ImageView?>(R.id.wideMenuItemImg)
            ?.setBackgroundResource(wideMenuItem.iconResId)
        wideMenuLayout?.findViewById<TextView>(R.id.wideMenuItemTitle)?.text = wideMenuItem.label
        wideMenuLayout?.findViewById<TextView>(R.id.wideMenuItemDes)?.text = wideMenuItem.subtitle
        val r: CommonRedDotView? = wideMenuLayout?.findViewById(R.id.redDotActionItem)

        // The red dot state is applied only after the sheet adds the content view, and only for
        // items that have a red dot path; the dot is then disabled for direct touches.
        actionSheet?.setOnContentViewAddedListener {
            if (null != wideMenuItem.redDotPath) {
                r?.setVisibility(wideMenuItem.setRedPointVisible(r))
                r?.setEnabled(false)
            }
        }
        wideMenuLayout?.visibility = View.VISIBLE
        // A tap first performs a click on the red dot, then calls the wide item listener.
        wideMenuLayout?.setOnClickListener {
            r?.performClick()
            wideItemClickListener?.onClick(it)
        }
        // Horizontal padding follows the same spacing as the first grid column; bottom padding is
        // fixed at 24dp.
        wideMenuLayout?.let {
            ViewUtils.setPaddingStart(it, itemSpacing + sidePadding)
        }
        wideMenuLayout?.let {
            ViewUtils.setPaddingEnd(it, itemSpacing + sidePadding)
        }
        wideMenuLayout?.let {
            ViewUtils.setPaddingBottom(it, DensityUtil.dpToPx(24F))
        }
    }

    /**
     * Picks the longest label by character count; the first wins on ties, and an empty list gives
     * "". Every label must be non-null because of the !!.
     */
    private fun longestTitle(items: List<NavigationItem>): String {
        var max = ""
        for (it in items) {
            val label = it.label!!
            if (label.length > max.length) {
                max = label
            }
        }
        return max
    }

    /**
     * Stored in each cell's tag so recycled cells skip the findViewById calls.
     */
    class ActionSheetItemViewHolder {

        val label: TextView
        val icon: ImageView
        val newIcon: ImageView

        val redDot: ImageView

        var item: NavigationItem? = null

        constructor(vLabel: TextView, vIcon: ImageView, vIconNew: ImageView, redDotActionItem: ImageView, item: NavigationItem? = null) {
            this.label = vLabel
            this.icon = vIcon
            this.newIcon = vIconNew
            this.redDot = redDotActionItem
            this.item = item
        }
    }

    /**
     * Exposes only the visible items of one row to a GridView; positions count visible items only.
     */
    private class ItemAdapter(context: Context?, private val items: List<NavigationItem>?, private val mCenter: Boolean) :
        BaseAdapter() {

        private val inflater = LayoutInflater.from(context)
        private var resources: Resources? = null
        private var cachedImageSize = 0

        /**
         * Must agree with getItemAt and the shownCount in createContentView, or the grid asks for
         * positions with no item.
         */
        override fun getCount(): Int {
            var count = 0
            if (items != null) {
                for (item in items) {
                    if (item.visibility == View.VISIBLE) {
                        count += 1
                    }
                }
            }
            return count
        }

        override fun getItem(position: Int): NavigationItem? {
            return getItemAt(position)
        }

        /**
         * The id is the visible position, not the item's id; the item's id is set on the cell view
         * instead.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Binds a visible item to a cell, reusing the recycled view and its holder when one is
         * given.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val res = parent.context.resources
            if (null == resources) {
                resources = res
            }
            // Read once from the first parent's resources and then kept for the adapter's
            // lifetime.
            if (cachedImageSize == 0) {
                cachedImageSize =
                    res.getDimension(R.dimen.tmsdk_common_shareDialog_item_image_size).toInt()
            }
            var convertView = convertView
            // A new cell is inflated without attaching, and its views are cached in a holder tag.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.tmsdk_item_share_action, parent, false)
                val icon = convertView.findViewById(R.id.shareActionItemIcon) as ImageView
                val text = convertView.findViewById(R.id.shareActionItemText) as TextView
                val newIv = convertView.findViewById(R.id.shareActionItemNewIv) as ImageView
                val redDot = convertView.findViewById(R.id.redDotActionItem) as ImageView
                convertView.tag = ActionSheetItemViewHolder(text, icon, newIv, redDot)
            }
            val holder = convertView.tag as ActionSheetItemViewHolder
            holder.item = getItemAt(position)
            val it = holder.item
            if (null != it) {
                // Gives the cell the item's id, so the item click listener can tell items apart by
                // the clicked view's id.
                convertView!!.id = it.id
                holder.label.text = it.label
                // INVISIBLE rather than GONE keeps the cell layout the same for selected and
                // unselected items.
                holder.newIcon.setVisibility(if (it.isSelected) View.VISIBLE else View.INVISIBLE)
                val redDotPath = it.redDotPath
                // An empty path hides the dot and a non-empty one shows it; a null path leaves the
                // dot as it was.
                if (redDotPath != null) { //其它分享菜单红点在此
                    holder.redDot.setVisibility(if (redDotPath.length > 0) View.VISIBLE else View.INVISIBLE)
                }
                val colorNormal = Color.parseColor("#000000")
                // Items that are not shown keep the black RGB with alpha 0x7F, so their label
                // appears at about half opacity.
                val color =
                    if (it.isShown) colorNormal else 0x7F000000 or (colorNormal and 0x00FFFFFF)
                holder.label.setTextColor(color)

                // Enabled items draw the icon onto a rounded background, dark in centered mode and
                // white otherwise, scaled to the item image size.
                if (it.isEnabled) {
                    var d1 = it.resolveIcon(res)
                    var d2 = if(mCenter) res.getDrawable(R.drawable.tmsdk_action_sheet_share_panel_bg_round_corner_dark) else res.getDrawable(R.drawable.tmsdk_action_sheet_share_panel_bg_round_corner_white)
                    d1?.let { drawable ->
                        val roundCornerToScaledDrawable = DrawableUtil.roundCornerToScaledDrawable(
                            drawable,
                            d2,
                            DensityUtil.dp2px(R.dimen.tmsdk_common_shareDialog_item_image_size)
                        )
                        // If composing fails, the background alone is used as the icon.
                        if (roundCornerToScaledDrawable != null) {
                            d2 = roundCornerToScaledDrawable
                        }
                    }
                    // Shown items get a state list made from the plain image and the same image
                    // with the mask overlaid.
                    if (it.isShown) {
                        val shownDrawable = res.getDrawable(R.drawable.tmsdk_action_sheet_share_panel_mask)
                        val stateDrawable = DrawableUtil.createStateListDrawable(
                            d2,
                            DrawableUtil.overlay(d2, shownDrawable)
                        )
                        holder.icon.setImageDrawable(stateDrawable)
                    } else {
                        // Int.MAX_VALUE as the radius asks for the largest possible rounding.
                        val roundCornerBitmap = DrawableUtil.toRoundCornerDrawable(
                            d2,
                            Int.MAX_VALUE
                        )
                        holder.icon.setImageDrawable(roundCornerBitmap)
                    }
                    // Clears any background left on a recycled cell by the disabled branch.
                    holder.icon.background = null
                } else {
                    // Disabled items show the selector image in front and the item's own drawable,
                    // or its resource id, as the background.
                    holder.icon.setImageResource(R.drawable.tmsdk_action_sheet_share_panel_item_sel)
                    val d = it.icon
                    if (d != null) {
                        holder.icon.background = d
                    } else {
                        holder.icon.setBackgroundResource(it.iconResId)
                    }
                }
            }
            return convertView!!
        }

        /**
         * Maps a visible position to an item by counting visible items. Example: visibilities
         * VISIBLE, GONE, VISIBLE and position 1 return the third item. Negative or out-of-range
         * positions give null.
         */
        fun getItemAt(position: Int): NavigationItem? {
            val items = items ?: return null
            val idx = position
            if (idx < 0) {
                return null
            }
            var current = -1
            for (i in items.indices) {
                val item = items[i]
                if (item.visibility == View.VISIBLE) {
                    current += 1
                }
                if (current == idx) {
                    return item
                }
            }
            return null
        }

    }// class ItemAdapter end

    /**
     * An unset list reads as empty, so both rows are hidden.
     */
    fun getItems(): Array<List<NavigationItem>> {
        return items ?: emptyArray()
    }

    /**
     * Takes effect on the next build, not on the view currently displayed.
     */
    fun setItems(items: Array<List<NavigationItem>>) {
        this.items = items
        dirty = true
    }

    /**
     * Updates the inflated entry's visibility at once (GONE for null) and marks the view dirty so
     * the next build fills it again.
     */
    fun setWideMenuItem(item: NavigationItem?) {
        wideMenuItem = item
        wideMenuLayout?.visibility = item?.visibility ?: View.GONE
        dirty = true
        lastWideItem = item
    }

    /**
     * False whenever there is no sheet.
     */
    val isShowing: Boolean
        get() = actionSheet != null && actionSheet.isShowing()

    /**
     * Also replaces the click handler on an inflated entry, which drops the red dot click that
     * setupWideItemLayout added.
     */
    fun setWideItemClickListener(listener: View.OnClickListener) {
        wideItemClickListener = listener
        wideMenuLayout?.setOnClickListener(listener)
    }

    /**
     * Lets a row scroll only when its grid is wider than the visible scroll view. Both scroll
     * views must already exist, which createContentView ensures before posting this.
     */
    private fun updateScrollMove() {
        firstRowScroll!!.setMove(firstRowScroll!!.width < row1Width)
        secondRowScroll!!.setMove(secondRowScroll!!.width < row2Width)
    }

    /**
     * Called for every sensor event while attached; the cheap orientation check keeps most calls
     * from rebuilding.
     */
    fun onConfigurationChanged() {
        if (actionSheet != null && actionSheet.isShowing()) {
            val orientation = context!!.resources.configuration.orientation
            // Sensor angles change constantly, but the configuration orientation changes only on
            // an actual rotation, so rebuilds happen once per rotation.
            if (this.orientation != orientation) {
                val tag = LogTag.DEFAULT
                if (BaseSDKContext.isLogEnabled()) {
                    LoggerHolder.log(
                        7,
                        tag.name,
                        "share action sheet orientation:$orientation",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                }
                this.orientation = orientation
                mLand = orientation == Configuration.ORIENTATION_LANDSCAPE
                // Checked again right before rebuilding; the spacing is recomputed first so the
                // new layout uses the new screen dimension.
                if(actionSheet.isShowing()) {
                    updateLayoutSize()
                    contentView = createContentView(mCenter)
                    actionSheet.setActionContentView(contentView, mCenter, mLand)
                }
            }
        } else {
            // Events that arrive after dismissal only log.
            val tag = LogTag.DEFAULT
            if (BaseSDKContext.isLogEnabled()) {
                LoggerHolder.log(
                    7,
                    tag.name,
                    "share action parent viewgroup dialog is null or dismissed",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
        }
    }

    /**
     * Removing first keeps the listener from being registered twice on a reused view.
     */
    private fun attachListener(view: View) {
        detachListener(view)
        view.addOnAttachStateChangeListener(attachStateListener)
    }

    private fun detachListener(view: View) {
        view.removeOnAttachStateChangeListener(attachStateListener)
    }

    // Follows the device's rotation while the content is attached.
    private class OrientationListener(context: Context, private val sheet: ShareActionSheet) :
        OrientationEventListener(context) {
        /**
         * The angle is ignored; the sheet rereads the configuration itself.
         */
        override fun onOrientationChanged(orientation: Int) {
            sheet.onConfigurationChanged()
        }
    }

    /**
     * Enables the orientation listener on attach and disables it on detach, so sensor events are
     * handled only while the panel is on screen.
     */
    private class AttachStateListener(private val sheet: ShareActionSheet) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            sheet.enableOrientationListener(v.context)
        }

        override fun onViewDetachedFromWindow(v: View) {
            sheet.disableOrientationListener()
        }
    }

    // 插入换行符
    companion object LineBreaker {

        // 插入换行符
        fun insertLineBreak(text: String?, offset: Int): String? {
            // Splits text with a newline after offset characters and leaves shorter or null text
            // unchanged. Example: an 11-character label with offset 6 becomes its first 6
            // characters, a newline, then the remaining 5.
            var result = text
            if (text != null && text.length > offset) {
                val start = text.substring(0, offset)
                val end = text.substring(offset)
                result = start + "\n" + end
            }
            return result
        }

    }
}
