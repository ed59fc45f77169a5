/*
 * Shows a list of types as a bottom sheet dialog: a full-width sheet in portrait and a half-width,
 * full-height sheet in landscape. onCreate sizes the window, then setContentView wraps the list
 * layout in a coordinator container, installs a sheet behavior with the cancel callback and
 * accessibility delegate, and initDialog sizes the sheet for the orientation. Tapping a row
 * dismisses the dialog, records a statistics event and hands the chosen type to callback.
 * currentOrientation is shared state: setAnimation, initBehavior and initDialog all branch on it,
 * and resizeDialogHeightIfNeeded updates it and re-runs them.
 */
package com.tencent.wemeet.sdk.wework

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.bottomsheet.DefaultViewBehavior
import com.tencent.wemeet.sdk.bottomsheet.HorizontalBottomSheetBehavior
import com.tencent.wemeet.sdk.bottomsheet.SheetBehavior
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.R as UtilR
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.math.max
import kotlin.math.min

class WeWorkSelectDialog(
    context: Context,
    private val types: List<WeworkSdk.WeworkType>
) : AppCompatDialog(context, R.style.TMSDKWeworkSelectDialogStyle) {
    /**
     * Sheet container inside the coordinator. It is assigned in wrapInBottomSheet, so nothing may
     * read it before setContentView. BottomSheetCallbackImpl reaches it to request a layout when
     * the sheet hides.
     */
    internal lateinit var mBottomSheet: FrameLayout
    /**
     * Behavior currently attached to mBottomSheet; every initBehavior call replaces it.
     */
    private var mBehavior: SheetBehavior<FrameLayout>? = null

    private var adapter: WeWorkTypeAdapter? = null

    private var weworkTypeList: RecyclerView? = null

    /**
     * Created once and reused, so every behavior installed by initBehavior reports to the same
     * callback instance.
     */
    private val mVerticalBottomSheetCallback: SheetBehavior.Callback2 by lazy {
        BottomSheetCallbackImpl(this)
    }

    /**
     * Orientation the layout was last built for; resizeDialogHeightIfNeeded compares against it so
     * rebuilding happens only on an actual change.
     */
    private var currentOrientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * Receives the chosen type. It may be null, in which case a click still dismisses the dialog
     * and records the event.
     */
    internal var callback: WeworkSdk.TypeSelectCallback? = null

    /**
     * Holds a row's icon, label and background views; the background view is the click target and
     * carries the bound type as its tag.
     */
    private inner class WeWorkTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.ivWeWorkIcon)

        val nameView: TextView = itemView.findViewById(R.id.tvWeWorkName)

        val bgView: View = itemView.findViewById(R.id.viewBg)
    }

    private inner class WeWorkTypeAdapter(
        private val context: Context,
        private val types: List<WeworkSdk.WeworkType>
    ) : RecyclerView.Adapter<WeWorkTypeViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): WeWorkTypeViewHolder {
            val containerView = LayoutInflater.from(context)
                .inflate(R.layout.tmsdk_view_item_wework_type_select, parent, false)
            return WeWorkTypeViewHolder(containerView)
        }

        override fun getItemCount(): Int {
            return types.size
        }

        override fun onBindViewHolder(holder: WeWorkTypeViewHolder, position: Int) {
            val type = types[position]
            // The click listener reads the type back from this tag rather than from position, so
            // it reports whatever type the view was last bound to.
            holder.bgView.tag = type
            // Icon, title and click listener are set only when WeworkTypeRegistry.typeInfos has an
            // entry for the type.
            WeworkTypeRegistry.typeInfos[type]?.let {
                holder.iconView.setImageResource(it.drawableRes)
                holder.nameView.text = context.getText(it.titleRes)
                // Inside this listener, it is the clicked view, not the type info. Dismissing
                // comes first, so the dialog is already closing when the statistics event and the
                // callback run.
                holder.bgView.setOnThrottleClickListener {
                    dismiss()
                    val weworkType = it.tag as WeworkSdk.WeworkType
                    Statistics.stat(
                        "e#select_wework_version#select_version#click",
                        mapOf("select_version" to weworkType.value.toString())
                    )
                    callback?.onTypeSelected(weworkType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before setContentView, because wrapInBottomSheet calls initBehavior, which picks
        // the behavior class from currentOrientation.
        currentOrientation = context.resources.configuration.orientation
        // The window fills the screen with no padding so the coordinator layout positions the
        // sheet itself.
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            val attr = attributes
            attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr?.height = ViewGroup.LayoutParams.MATCH_PARENT
            attr?.horizontalMargin = 0f
            attributes = attr
        }
        setAnimation()
        setContentView(R.layout.tmsdk_wework_type_select_view)

        // This lookup only finds the list after setContentView has inflated it into the sheet;
        // initView needs this view and initDialog needs mBottomSheet.
        weworkTypeList = findViewById(R.id.weworkTypeList)
        initView()
        initDialog()

        // agent stays empty below API 23, so the brand match below can only succeed from API 23
        // on.
        val agent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Build.BRAND ?: ""
        } else {
            ""
        }
        if (agent.equals("oppo", true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // OPPO devices get a light navigation bar
            window!!.also {
                // Assigning replaces every other systemUiVisibility flag on the decor view rather
                // than adding to them.
                it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }

    /**
     * Portrait uses the vertical animation style; any other orientation value, undefined included,
     * uses the horizontal one.
     */
    private fun setAnimation() {
        window?.setWindowAnimations(
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                UtilR.style.TMSDKvertical_animate_dialog
            } else {
                UtilR.style.TMSDKhorizontal_animate_dialog
            }
        )
    }

    /**
     * Only landscape and portrait are handled; any other orientation value leaves margins, size
     * and peek height untouched, though the layout params are still reassigned at the end.
     */
    private fun initDialog() {
        val context = context
        val verticalIndicator = mBottomSheet.findViewById<View>(UtilR.id.verticalIndicator)
        val horizontalIndicator = mBottomSheet.findViewById<View>(UtilR.id.horizontalIndicator)
        val sheetLayoutParams = mBottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBottomSheet.background = ResourcesCompat.getDrawable(
                context.resources,
                UtilR.drawable.tmsdk_horizontal_bottom_sheet_bg, null
            )
            // Landscape: no margins, full height and half the longer screen side wide. For a
            // 2340x1080 screen the width is 1170 and peekHeight is 2340 * 0.8 = 1872.
            val layout = HorizontalBottomSheetBehavior.from(mBottomSheet)
            layout.peekHeight = getDialogCollapseOffset(
                Configuration.ORIENTATION_LANDSCAPE, DisplayUtil.getScreenWidth(context),
                DisplayUtil.getScreenHeight(context)
            )
            sheetLayoutParams.setMargins(0, 0, 0, 0)
            sheetLayoutParams.width = getDialogWidth(
                Configuration.ORIENTATION_LANDSCAPE, DisplayUtil.getScreenWidth(context),
                DisplayUtil.getScreenHeight(context)
            )
            sheetLayoutParams.height = CoordinatorLayout.LayoutParams.MATCH_PARENT
            layout.state = 3
            verticalIndicator.visibility = View.GONE
            horizontalIndicator.visibility = View.VISIBLE
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mBottomSheet.background = ResourcesCompat.getDrawable(
                context.resources,
                UtilR.drawable.tmsdk_vertical_bottom_sheet_bg, null
            )
            // The top margin is 48dp minus the status bar height. Say 48dp is 144px and the status
            // bar is 96px: the margin is 48px; a status bar taller than 48dp gives 0.
            val statusHeight = DisplayUtil.getStatusBarHeight(context)
            val topDiff = DisplayUtil.dp2px(48f) - statusHeight
            sheetLayoutParams.setMargins(
                0,
                if (topDiff > 0) topDiff else 0,
                0,
                0
            )
            val layout = DefaultViewBehavior.from(mBottomSheet)
            layout.peekHeight = getDialogCollapseOffset(
                Configuration.ORIENTATION_PORTRAIT, DisplayUtil.getScreenWidth(context),
                DisplayUtil.getScreenHeight(context)
            )
            sheetLayoutParams.width = CoordinatorLayout.LayoutParams.MATCH_PARENT
            sheetLayoutParams.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT
            layout.state = 3
            verticalIndicator.visibility = View.VISIBLE
            horizontalIndicator.visibility = View.GONE
        }
        mBottomSheet.layoutParams = sheetLayoutParams
    }

    /**
     * Portrait takes the shorter screen side and any other orientation the longer, so the result
     * does not depend on which side the screen helpers report as width.
     */
    private fun getDisplayWidth(orientation: Int, screenWidth: Int, screenHeight: Int): Int {
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            min(screenWidth, screenHeight)
        } else {
            max(screenWidth, screenHeight)
        }
    }

    /**
     * Mirror of getDisplayWidth: portrait takes the longer side, any other orientation the
     * shorter.
     */
    private fun getDisplayHeight(orientation: Int, screenWidth: Int, screenHeight: Int): Int {
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            max(screenWidth, screenHeight)
        } else {
            min(screenWidth, screenHeight)
        }
    }

    /**
     * Peek height is 60% of the display height in portrait and 80% of the display width otherwise,
     * truncated by toInt. For a 1080x2340 screen, portrait gives 2340 * 0.6 = 1404 and landscape
     * 2340 * 0.8 = 1872.
     */
    private fun getDialogCollapseOffset(
        orientation: Int,
        screenWidth: Int,
        screenHeight: Int
    ): Int {
        val collapseHeight: Double
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            collapseHeight =
                getDisplayHeight(orientation, screenWidth, screenHeight) * 0.6
        } else {
            collapseHeight =
                getDisplayWidth(orientation, screenWidth, screenHeight) * 0.8
        }
        return collapseHeight.toInt()
    }

    /**
     * Full width in portrait; otherwise half the longer side, e.g. 2340 / 2 = 1170.
     */
    private fun getDialogWidth(orientation: Int, screenWidth: Int, screenHeight: Int): Int {
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            CoordinatorLayout.LayoutParams.MATCH_PARENT
        } else {
            getDisplayWidth(orientation, screenWidth, screenHeight) / 2
        }
    }

    /**
     * Every layout set on this dialog goes through wrapInBottomSheet. Without an owner activity it
     * calls dismiss but does not return, so the content is still installed.
     */
    override fun setContentView(layoutResID: Int) {
        if (ownerActivity == null) {
            dismiss()
        }
        super.setContentView(wrapInBottomSheet(layoutResID))
    }

    /**
     * Inflates the coordinator container and then layoutResId straight into the sheet, attaches
     * the behavior, and wires taps outside the sheet and the accessibility dismiss action to
     * cancel. The outer container becomes the dialog content.
     */
    private fun wrapInBottomSheet(layoutResId: Int): View {
        val container = View.inflate(
            context,
            UtilR.layout.tmsdk_vertical_bottom_sheet_dialog,
            null
        ) as FrameLayout
        val coordinator =
            container.findViewById<View>(UtilR.id.coordinator) as CoordinatorLayout
        mBottomSheet = coordinator.findViewById<View>(UtilR.id.designBottomSheet) as FrameLayout
        // mBottomSheet has to be assigned before initBehavior, which reads its layout params.
        layoutInflater.inflate(layoutResId, mBottomSheet, true)
        initBehavior()
        val touchOutsideView = coordinator.findViewById<View>(UtilR.id.touchOutside)
        touchOutsideView.setOnClickListener {
            // Keeps cancel from running when the dialog is no longer showing.
            if (this.isShowing) {
                cancel()
            }
        }
        ViewCompat.setAccessibilityDelegate(
            mBottomSheet,
            WeWorkAccessibilityDelegate(
                this@WeWorkSelectDialog
            )
        )
        return container
    }

    /**
     * Installs a fresh behavior matching currentOrientation on the sheet's layout params. The old
     * behavior's callback is cleared first so it stops reporting to this dialog once replaced. The
     * new one gets the shared callback and is made hideable, so reaching the hidden state can
     * cancel the dialog.
     */
    private fun initBehavior() {
        val lp = mBottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        mBehavior?.setCallback(null)
        mBehavior = if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            DefaultViewBehavior()
        } else {
            HorizontalBottomSheetBehavior()
        }
        lp.behavior = mBehavior
        mBehavior?.setCallback(mVerticalBottomSheetCallback)
        mBehavior?.setHideable(true)
        mBottomSheet.requestLayout()
    }

    private fun initView() {
        val context = context
        adapter = WeWorkTypeAdapter(context, types)
        weworkTypeList?.adapter = adapter

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        weworkTypeList?.layoutManager = layoutManager
    }

    /**
     * The cancelable flags are set only after showing succeeds. Any throwable from showing is
     * logged with its stack trace instead of propagating, leaving the dialog unshown without
     * crashing the caller.
     */
    override fun show() {
        try {
            super.show()
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        } catch (t: Throwable) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, Log.getStackTraceString(t), null,
                "unknown_file", "unknown_method", 0
            )
        }
    }

    /**
     * Throwables from dismissing are logged and swallowed, so the row click listener and
     * setContentView can call this without guarding.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (t: Throwable) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, Log.getStackTraceString(t), null,
                "unknown_file", "unknown_method", 0
            )
        }
    }

    /**
     * Same as assigning callback directly; the latest call wins.
     */
    fun setWeworkTypeSelectedCallback(callback: WeworkSdk.TypeSelectCallback) {
        this.callback = callback
    }

    /**
     * No-op when the orientation is unchanged. Otherwise it re-applies the animation, behavior and
     * sheet layout for the new orientation.
     */
    fun resizeDialogHeightIfNeeded(orientation: Int) {
        // initBehavior swaps in the behavior for the new orientation before initDialog looks one
        // up with from(mBottomSheet) and resizes the sheet.
        if (currentOrientation != orientation) {
            currentOrientation = orientation
            setAnimation()
            initBehavior()
            initDialog()
        }
    }
}
