/*
 * Lays out the in-meeting bottom toolbar from extension view items supplied by a view model. It
 * keeps up to five foldable items plus every non-foldable item in one row and moves the rest into
 * a SweetSheet overflow grid, which opens from the more icon. The child-item callbacks and the
 * role property feed childItems; updateLayout splits them into visibleViews and overflowViews,
 * reattachViews reorders this view's children, and refreshLayout pushes the overflow and
 * third-party views into the sheet. The sheet and its GridLayoutSheetDelegate are rebuilt on
 * window attach and on configuration changes and released on detach. Attaching the view model
 * starts the EventBus subscribers, accessibility listeners and provider collections that resize
 * the toolbar in landscape, and touches are swallowed until enableTouch marks the toolbar joined.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.RetainRemovedDescendantViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.applyPropertiesToViews
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.toViews
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.ext.providerContext
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.base.widget.actionsheet2.ExtensionViewTemporaryController
import com.tencent.wemeet.sdk.base.widget.actionsheet2.SweetSheet
import com.tencent.wemeet.sdk.event.CloudRecordExpandEvent
import com.tencent.wemeet.sdk.event.InteractiveEmojiVisibleEvent
import com.tencent.wemeet.sdk.event.InteractiveRaiseHandVisibleEvent
import com.tencent.wemeet.sdk.event.ThirdPartAppMenuEvent
import com.tencent.wemeet.sdk.flow.MoreIconClickEvent
import com.tencent.wemeet.sdk.flow.moreIconClicks
import com.tencent.wemeet.sdk.meeting.inmeeting.GridLayoutSheetDelegate
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleManager
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingEventProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingLayoutProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingStateProvider
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.provider.collectIn
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logError
import com.tencent.wemeet.sdk.view.isFoldable
import com.tencent.wemeet.sdk.view.setVisible
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Horizontal row whose children share its width equally; it implements
 * ExtensionViewTemporaryController so other holders can hand views to it without a relayout.
 */
@WemeetModule(name = "app")
class InMeetingToolbarModuleView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0,
) : LinearLayout(ctx, attrs, style),
      MVVMViewGroup,
      RetainRemovedDescendantViewGroup,
      ExtensionViewTemporaryController,
      InMeetingMenuView {
  /**
   * Overflow sheet, created in setupViewpager and set to null by releaseSweetSheet on detach, so
   * every use goes through a null-safe call.
   */
  private var sweetSheet: SweetSheet? = null
  /**
   * Meeting-end alert built by onShowMeetingEndAlert; exitMeeting checks it to skip a repeated
   * request while it is showing, and onHideMeetingEndAlert cancels it.
   */
  private var exitAlert: ActionSheetInterface? = null
  /**
   * Added in init and moved to the last position by every reattachViews; it is hidden whenever
   * nothing overflows.
   */
  private val moreIconView = MoreIconView(context)
  fun getMoreIconViewOf(): MoreIconView = moreIconView
  /**
   * Children shown in the row: the first four or five foldable views followed by all non-foldable
   * ones, as chosen by updateLayout.
   */
  private var visibleViews: List<View> = emptyList()
  /**
   * Foldable views past the first four when more than five are foldable; they go to the sheet
   * rather than this row.
   */
  private var overflowViews: List<View> = emptyList()
  /**
   * Views supplied by reSetupViewPager and handed to the sheet by updateSweetSheetData.
   */
  private var thirdPartViews: List<View> = emptyList()
  /**
   * Set by onMediaNotAccessible before the permission flow starts; nothing in this class resets
   * it.
   */
  var mediaBlocked: Boolean = false
  /**
   * Last sticky ThirdPartAppMenuEvent payload; it reaches the sheet only on the next
   * updateSweetSheetData.
   */
  private var menuData: Variant? = null
  /**
   * Until true, onInterceptTouchEvent swallows touches and the immersive and top-bar changes are
   * not forwarded to the callback.
   */
  var joined = false
  private var callback: ToolbarStateCallback? = null
  /**
   * Layout-provider collection started for the latest event-provider value; it is cancelled before
   * each replacement so only one runs at a time.
   */
  private var toolbarWidthJob: Job? = null
  /**
   * Current items, expected to stay sorted by properties.position so onChildViewAdd can
   * binary-search an insertion index; updateLayout strips the interactive items out of it.
   */
  private val childItems = ArrayList<ExtensionViewItem>()
  /**
   * Interactive items shown by the grid delegate instead of the row. The observer runs only when
   * the property is reassigned, as updateLayout does, not when the set is mutated in place.
   */
  private var bottomAppList: MutableSet<ExtensionViewItem> by
      Delegates.observable(mutableSetOf<ExtensionViewItem>()) { _, _, _ ->
        refreshGridDelegate()
      }
  /**
   * Items with these extension ids are pulled out of the row and handed to the grid delegate.
   */
  private val interactiveExtensionIds =
      listOf(
          "extension:interactive",
          "extension:interactive_emoji",
      )

  init {
    addView(moreIconView)
  }

  /**
   * Grid inside the sheet; replaced on every setupViewpager, and calls on it are skipped while it
   * is null.
   */
  private var gridDelegate: GridLayoutSheetDelegate? = null
  /**
   * Both listeners ignore the flag they receive and re-query the combined touch-exploration state,
   * so the view model gets the same value from either.
   */
  private val accessibilityStateListener =
      AccessibilityManager.AccessibilityStateChangeListener { enabled ->
        notifyAccessibilityChanged(this, enabled)
      }
  private val touchExplorationListener =
      AccessibilityManager.TouchExplorationStateChangeListener { enabled ->
        notifyAccessibilityChangedAlt(this, enabled)
      }

  fun setCallback(cb: ToolbarStateCallback) {
    callback = cb
  }

  interface ToolbarStateCallback {
    fun onImmersiveEntered()

    fun onImmersiveExited()

    fun onTopBarShown()

    fun onTopBarHidden()

    fun onDisposeMeetingFlag(dispose: Boolean)
  }

  private val isLandscape: Boolean
    get() = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

  /**
   * Forces every child to zero width, full height and weight 1, so the row splits its width
   * evenly: five visible children in a 1000 px row get 200 px each, and a GONE more icon takes
   * none.
   */
  private fun LayoutParams.modify(): LayoutParams {
    width = 0
    height = LayoutParams.MATCH_PARENT
    weight = 1f
    gravity = Gravity.CENTER
    setMargins(0, 0, 0, 0)
    return this
  }

  /**
   * All three generators pass through modify, so views added with or without their own params get
   * the equal-share layout.
   */
  override fun generateDefaultLayoutParams(): LayoutParams {
    val result = super.generateDefaultLayoutParams()
    return result.modify()
  }

  override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
    val result = super.generateLayoutParams(attrs)
    return result.modify()
  }

  override fun generateLayoutParams(lp: ViewGroup.LayoutParams): LayoutParams {
    val result = super.generateLayoutParams(lp)
    return result.modify()
  }

  override val viewModelMetadata: ViewModelMetadata
    get() = ViewModelMetadata.of(11)

  /**
   * onChildViewAdd binary-searches childItems by position, so this list needs to arrive in
   * position order for later inserts to land correctly.
   */
  override fun onChildViewsChanged(childrenItems: List<ExtensionViewItem>) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, childrenItems.toString(), null, "unknown_file", "unknown_method", 0)
    childrenItems.applyPropertiesToViews()
    childItems.clear()
    childItems.addAll(childrenItems)
    updateLayout()
  }

  /**
   * Reports audio and video visibility to the pip controller, moves the interactive items to
   * bottomAppList, drops duplicate views, then splits the views on isFoldable. With seven foldable
   * and two fixed views, the row gets the first four foldable plus both fixed views, the other
   * three foldable views go to overflowViews, and the more icon shows. With five or fewer foldable
   * views, all are shown and the icon hides.
   */
  private fun updateLayout() {
    val hasAudio = childItems.any {
      it.properties.extensionId() == "extension:audio" && it.properties.visible
    }
    val hasVideo = childItems.any {
      it.properties.extensionId() == "extension:video" && it.properties.visible
    }
    // The context has to resolve to an activity that is an InMeetingController, or this cast
    // throws.
    val pipController = (context.asActivity() as InMeetingController).pipController
    pipController.hasAudio = hasAudio
    pipController.hasVideo = hasVideo
    val interactiveExtensionList =
        childItems.filter { interactiveExtensionIds.contains(it.properties.extensionId()) }.toSet()
    childItems.removeAll(interactiveExtensionList)
    // The reassignment on the next line is what fires the observable and refreshes the grid
    // delegate; clear only empties the old set.
    bottomAppList.clear()
    bottomAppList = interactiveExtensionList.toMutableSet()
    // A view listed twice is kept once, so reattachViews never places it at two indices.
    val items = childItems.toViews().let {
      if (it.size != it.toSet().size) {
        LoggerHolder.log(1, LogTag.DEFAULT.name, "size not equal", null, "unknown_file", "unknown_method", 0)
        it.toSet()
      } else {
        it
      }
    }
    val (autoWeight, fixedWeight) = items.partition { it.isFoldable() }
    if (autoWeight.size <= 5) {
      moreIconView.setVisible(false)
      overflowViews = emptyList()
      visibleViews = autoWeight + fixedWeight
      // Row items are drawn without their own background.
      visibleViews.forEach { it.background = null }
      reattachViews(visibleViews)
    } else {
      visibleViews = autoWeight.take(4) + fixedWeight
      visibleViews.forEach { it.background = null }
      // Set difference by view identity, so fixed views never land in overflow.
      overflowViews = autoWeight - visibleViews.toSet()
      reattachViews(visibleViews)
      moreIconView.setVisible(true)
    }
  }

  override fun onChildViewAdd(childItem: ExtensionViewItem) {
    // Insertion point by position: with positions 1, 3, 5 and a new item at 4, the search returns
    // -3, giving index 2. An equal position inserts at the matching index, ahead of that item.
    val i = childItems.binarySearchBy(childItem.properties.position) { item -> item.properties.position }
    if (i >= 0) {
      childItems.add(i, childItem)
    } else {
      childItems.add(-i - 1, childItem)
    }
    LoggerHolder.log(6, LogTag.DEFAULT.name, "i = ${i}, item = $childItem", null, "unknown_file", "unknown_method", 0)
    updateLayout()
    // A view that did not end up in the row went to overflow, so the sheet is refreshed to pick it
    // up.
    if (childItem.view.parent != this) {
      refreshLayout()
    }
  }

  /**
   * Unlike onChildViewRemove, this does not rerun updateLayout, so visibleViews and overflowViews
   * keep their old contents until the next change.
   */
  override fun onChildViewTake(childItem: ExtensionViewItem) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "$childItem", null, "unknown_file", "unknown_method", 0)
    childItems.removeAll { it.view == childItem.view }
    (childItem.view.parent as? ViewGroup)?.removeView(childItem.view)
  }

  override fun onChildViewUpdate(childItem: ExtensionViewItem) {
    super<MVVMViewGroup>.onChildViewUpdate(childItem)
    LoggerHolder.log(6, LogTag.DEFAULT.name, "$childItem", null, "unknown_file", "unknown_method", 0)
  }

  override fun onChildViewRemove(childItem: ExtensionViewItem) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "$childItem", null, "unknown_file", "unknown_method", 0)
    // Removes by view identity, so every item for that view goes, and relayouts before pulling the
    // view out of whichever parent holds it.
    childItems.removeAll { it.view == childItem.view }
    updateLayout()
    (childItem.view.parent as? ViewGroup)?.removeView(childItem.view)
  }

  /**
   * Puts the views at indices 0 to n-1 in list order, using detach and attach to reorder without a
   * layout pass per move. It then moves the more icon to the end and requests a single layout.
   * Children not in the list stay attached.
   */
  private fun reattachViews(views: List<View>) {
    for (i in views.indices) {
      val view = views[i]
      val parent = view.parent
      when {
        parent == this -> {
          detachViewFromParent(view)
          attachViewToParent(view, i, view.layoutParams)
        }
        parent is ExtensionViewTemporaryController -> {
          // Taken over from a temporary holder: detach there and attach here without a relayout.
          parent.detachViewFromParent(view)
          attachViewToParent(view, i, moreIconView.layoutParams)
        }
        else -> {
          (view.parent as? ViewGroup)?.removeView(view)
          addView(view)
        }
      }
    }
    val moreIconIndex = indexOfChild(moreIconView)
    if (moreIconIndex >= 0) {
      // Detaching first lowers the child count by one, so childCount is the last index: with three
      // items plus the icon, the icon goes back at index 3.
      detachViewFromParent(moreIconIndex)
      val index = childCount
      attachViewToParent(moreIconView, index, moreIconView.layoutParams)
      requestLayout()
    } else {
      LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
    }
  }

  /**
   * Rebuilds every item from the data_source list, then passes the overflow views to the sheet.
   */
  @VMProperty(name = 240570)
  fun onRoleChanged(map: Variant.Map) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "$map", null, "unknown_file", "unknown_method", 0)
    onChildViewsChanged(ExtensionViewItem.from(this, map["data_source"].asList()))
    updateSweetSheetItems()
  }

  /**
   * Ends the pre-join state: the view becomes visible and clickable, and touches reach its
   * children again.
   */
  fun enableTouch() {
    setVisible(true)
    joined = true
    isClickable = true
  }

  /**
   * Intercepting while not joined keeps every child from getting the gesture; the event goes to
   * this view's own onTouchEvent instead.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    if (!joined) {
      // Swallow all touches until joined.
      return true
    }
    return super.onInterceptTouchEvent(ev)
  }

  @VMProperty(name = 240580)
  fun onBlockAllAction(needBlock: Boolean) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "$needBlock", null, "unknown_file", "unknown_method", 0)
    val enable = !needBlock
    setChildrenEnabled(this, enable)
    visibleViews.forEach { it.isEnabled = enable }
    overflowViews.forEach { it.isEnabled = enable }
  }

  /**
   * Walks every descendant depth-first, not only the direct children.
   */
  private fun setChildrenEnabled(viewGroup: ViewGroup, enable: Boolean) {
    for (i in 0 until viewGroup.childCount) {
      val view = viewGroup.getChildAt(i)
      view.isEnabled = enable
      if (view is ViewGroup) {
        setChildrenEnabled(view, enable)
      }
    }
  }

  @VMProperty(name = 240515)
  fun onMediaNotAccessible(data: Variant.Map) {
    if (!joined) {
      LoggerHolder.log(6, LogTag.DEFAULT.name, "not joined media room", null, "unknown_file", "unknown_method", 0)
      return
    }
    mediaBlocked = true
    requestMediaPermission(data)
  }

  private fun requestMediaPermission(data: Variant.Map) {
    // A missing action key defaults to 0, which is passed on to ToolbarPermissionCallback.
    val action = if (data.has("action")) data.getInt("action") else 0
    (getActivity() as BaseActivity).requestPermissionFlow(
        ToolbarPermissionCallback(this, data, action)
    )
  }

  /**
   * Each attach creates a fresh sheet and binds the tips bubble to the more icon;
   * onDetachedFromWindow releases both.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The listener is set again on every attach. It hides the sheet before emitting the more-icon
    // click event.
    moreIconView.setOnThrottleClickListener {
      sweetSheet?.hide()
      // The emission is collected in onViewModelAttached, which opens the sheet.
      getViewModelScope().launch {
        moreIconClicks.emit(MoreIconClickEvent())
      }
    }
    setupViewpager()
    ArrowTipsBubbleManager.bind(context, this, moreIconView)
  }

  /**
   * Overflow views go to the sheet before the menu data and the third-party views are applied.
   */
  fun refreshLayout() {
    updateSweetSheetItems()
    updateSweetSheetData()
  }

  /**
   * The sheet's cancelable flag follows the expanded state.
   */
  fun setSheetExpanded(expanded: Boolean) {
    sweetSheet?.setCancelable(expanded)
  }

  /**
   * Reports whether a showing sheet was dismissed, so the caller can tell whether the call did
   * anything.
   */
  fun dismissSheetIfShowing(): Boolean {
    val sheet = sweetSheet
    if (sheet != null && sheet.isShowing) {
      sheet.dismiss(true)
      return true
    }
    return false
  }

  fun isSheetShowing(): Boolean {
    return sweetSheet?.isShowing == true
  }

  // The more menu's grid keeps the pip state for its items.
  fun setPipMode(isInPipMode: Boolean) {
    gridDelegate?.onPipModeChanged(isInPipMode)
  }

  fun isViewVisible(): Boolean = visibility == View.VISIBLE

  fun showToolbar() {
    visibility = View.VISIBLE
  }

  fun hideToolbar() {
    visibility = View.GONE
  }

  /**
   * Rows hold 4 items in landscape and 5 in portrait, matching setupViewpager.
   */
  private fun updateSweetSheetItems() {
    val isLandspace = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    sweetSheet?.removeChildren(overflowViews, if (isLandspace) 4 else 5)
  }

  private fun updateSweetSheetData() {
    val isLandspace = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    menuData?.let {
      sweetSheet?.updateUI(it)
    }
    sweetSheet?.addChildren(thirdPartViews, if (isLandspace) 4 else 5)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    releaseSweetSheet()
    ArrowTipsBubbleManager.unbind()
  }

  /**
   * Logs the status and resets the sheet before dropping the reference; later sheet calls are
   * no-ops until the next setupViewpager.
   */
  private fun releaseSweetSheet() {
    sweetSheet?.logStatus()
    sweetSheet?.reset()
    sweetSheet = null
  }

  /**
   * The parent must be a RelativeLayout or the cast throws. The old grid delegate removes its
   * interactive views before a new delegate for the current orientation takes over. Overflow and
   * third-party views are pulled from their current parents so refreshLayout can hand them to the
   * new sheet.
   */
  private fun setupViewpager(displaySize: Int) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "${parent.javaClass}", null, "unknown_file", "unknown_method", 0)
    val sweetSheet = SweetSheet(parent as RelativeLayout).also {
      this.sweetSheet = it
    }
    gridDelegate?.removeInteractiveViews()
    val delegate = GridLayoutSheetDelegate(this, resources.configuration.orientation)
    gridDelegate = delegate
    delegate.setSheetEnabled(false)
    sweetSheet.setDelegate(delegate)
    sweetSheet.setListener(ToolbarSheetListener(this))
    sweetSheet.apply(displaySize)
    refreshGridDelegate()
    overflowViews.forEach {
      val parent = it.parent
      if (parent is ViewGroup) {
        parent.removeView(it)
      }
    }
    thirdPartViews.forEach {
      val parent = it.parent
      if (parent is ViewGroup) {
        parent.removeView(it)
      }
    }
    refreshLayout()
  }

  /**
   * True only for views in thirdPartViews or overflowViews; views in the row return false.
   */
  override fun isInToolbar(view: View): Boolean {
    return listOf(*thirdPartViews.toTypedArray(), *overflowViews.toTypedArray()).isNotEmpty() &&
        listOf(
            *thirdPartViews.toTypedArray(),
            *overflowViews.toTypedArray(),
        ).contains(view)
  }

  @VMProperty(name = 240578)
  fun dismissSweetSheet() {
    sweetSheet?.dismiss()
  }

  fun notifyViewModel21() {
    getViewModel().handle(21)
  }

  fun handleCloudRecordLeave() {
    getViewModel().handle(22)
  }

  /**
   * Sends the exit request only when a view model is attached and no meeting-end alert is showing;
   * otherwise it only logs.
   */
  fun exitMeeting() {
    if (isViewModelAttached()) {
      if (exitAlert?.isShowing() == true) {
        // 重复调用退出弹窗
        LoggerHolder.log(3, LogTag.DEFAULT.name, "duplicate call exit meeting", null, "unknown_file", "unknown_method", 0)
        return
      }
      getViewModel().handle(18)
    } else {
      LoggerHolder.log(3, LogTag.DEFAULT.name, "no view model attached: $this", null, "unknown_file", "unknown_method", 0)
    }
  }

  @VMProperty(name = 240510)
  fun onDisposeMeetingFlagUpdate(dispose: Boolean) {
    callback?.onDisposeMeetingFlag(dispose)
  }

  /**
   * Builds the action sheet only when the variant type is 7, which this code then reads as a map.
   * Each entry in items becomes a button whose title and destructive flag come from that entry.
   */
  @VMProperty(name = 240509)
  fun onShowMeetingEndAlert(variant: Variant) {
    KeyboardHelper.hideKeyboard(this)
    try {
      if (variant.type() == 7) {
        val map = variant.asMap()
        exitAlert = ActionSheetFactory.create(this)?.also { asi ->
          var handled = false
          val items = map["items"].asList()
          for (i in 0 until items.sizeDeprecated()) {
            // Copied per item so each button closure holds its own map.
            val itemMap = items.get(i).asMap().copy()
            asi.addButton(
                itemMap.getString("title"),
                0,
                if (itemMap.getBoolean("destructive")) 1 else 0,
                0,
            ) { _, _, _ ->
              if (!handled) {
                viewModelOf()?.handle(25, itemMap)
                viewModelOf()?.handle(24, itemMap)
                handled = true
              }
            }
          }
          asi.setOnButtonClickListener { _, _, _ ->
            asi.dismissAnimated()
          }
          // Dismissing without a chosen button sends 25 with no payload; the flag then resets for
          // a later showing of the same sheet.
          asi.setOnDialogDismissListener {
            if (!handled) {
              viewModelOf()?.handle(25)
            }
            handled = false
          }
          if (map.has("title")) {
            asi.setMainTitle(map.getString("title"))
          }
          asi.addCancelButton(R.string.tmsdk_cancel)
          asi.showAnimated()
        }
      }
    } catch (e: IllegalArgumentException) {
      logError(e, "onShowMeetingEndAlert")
    }
  }

  /**
   * Returns null once the view model is gone, so dialog callbacks that fire later skip their
   * handle calls.
   */
  private fun viewModelOf(): StatefulViewModel? {
    return if (isViewModelAttached()) {
      getViewModel()
    } else {
      LoggerHolder.log(1, LogTag.DEFAULT.name, "vm is destroyed while showing hangup dialog", null, "unknown_file", "unknown_method", 0)
      null
    }
  }

  @VMProperty(name = 240591)
  fun onUpdateDelegateUiIfWebinar(isNotMeetingWebinar: Boolean) {
    if (BaseSDKContext.isFeatureEnabled) {
      LoggerHolder.log(7, LogTag.DEFAULT.name, "isNotMeetingWebinar: $isNotMeetingWebinar", null, "unknown_file", "unknown_method", 0)
    }
    refreshGridDelegate()
  }

  /**
   * Gives the interactive items' views to the grid; it does nothing until a delegate exists, and
   * setupViewpager calls it again after creating one.
   */
  private fun refreshGridDelegate() {
    val interactiveViews = bottomAppList.toViews()
    gridDelegate?.replaceInteractiveChildren(interactiveViews)
  }

  @VMProperty(name = 240526)
  fun onHideMeetingEndAlert() {
    exitAlert?.cancel()
  }

  @VMProperty(name = 240560)
  fun onShowNewTagInMoreButton(show: Boolean) {
    moreIconView.setShowNewTag(show)
  }

  @VMProperty(name = 240577)
  fun onShowUnreadInfo(count: Int) {
    moreIconView.setUnreadCount(count)
  }

  @VMProperty(name = 240588)
  fun onBindRedDot(data: Variant.Map) {
    // A missing red_dot_path is passed on as an empty string.
    moreIconView.setMoreRedDotPath(
        if (data.has("red_dot_path")) data.getString("red_dot_path") else ""
    )
  }

  @VMProperty(name = 240582)
  fun onShowMoreMenuShow(data: Variant.Map) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "data:$data", null, "unknown_file", "unknown_method", 0)
    sweetSheet?.apply {
      if (!isShowing) {
        show()
      }
    }
  }

  /**
   * Rotation rebuilds the sheet with the new row size, except while the activity is in
   * picture-in-picture. The pip check runs only above API level 24; on older versions the activity
   * counts as not in pip.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    ArrowTipsBubbleManager.dismissPending()
    sweetSheet?.dismiss()
    val isPipMode =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
          (getActivity() as? InMeetingController)?.pipController?.getEnteredPip() ?: false
        } else {
          false
        }
    LoggerHolder.log(6, LogTag.DEFAULT.name, "isPipMode: $isPipMode", null, "unknown_file", "unknown_method", 0)
    if (!isPipMode) {
      val sheetRowDisplaySize =
          if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            4
          } else {
            5
          }
      setupViewpager(sheetRowDisplaySize)
    }
  }

  fun setupViewpager() {
    val sheetRowDisplaySize =
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          4
        } else {
          5
        }
    setupViewpager(sheetRowDisplaySize)
  }

  /**
   * Paired with onViewModelDetached, which removes the EventBus registration and the accessibility
   * listeners added here. The click and provider collections run in the view model scope.
   */
  override fun onViewModelAttached(vm: StatefulViewModel) {
    super<MVVMViewGroup>.onViewModelAttached(vm)
    EventBus.getDefault().register(this)
    // The initial accessibility value is sent when touch exploration is on, so the view model has
    // it before any listener fires.
    getViewModel().handle(55, Variant.ofInt(5))
    if (isAccessibilityTouchEnabled()) {
      getViewModel().handle(
          56,
          Variant.ofMap("accessibility_enable" to true),
      )
    }
    registerAccessibilityListeners()
    // A tap on the more icon (its click emits moreIconClicks) shows the overflow sheet.
    getViewModelScope().launch { moreIconClicks.collect { onShowMoreMenuShow(Variant.ofMap()) } }
    // Each emission from the event provider replaces the layout-provider collection in the view
    // model scope, with toolbarWidth captured from that emission. In landscape the width becomes
    // the parent width minus toolbarWidth times scale. For example, a 2000 px parent, toolbarWidth
    // 400 and scale 0.5 give 1800 px. A scale of 0 or below falls back to MATCH_PARENT.
    ProviderRegistry.Finder(InMeetingEventProvider::class.java)
        .find(providerContext())
        .collectIn(getViewModelScope()) { toolbarWidth ->
          toolbarWidthJob?.cancel()
          toolbarWidthJob = ProviderRegistry.Finder(InMeetingLayoutProvider::class.java)
              .find(providerContext())
              .collectIn(getViewModelScope()) { scale ->
                if (this.isLandscape) {
                  layoutParams = layoutParams.apply {
                    if (scale <= 0f) {
                      width = LinearLayout.LayoutParams.MATCH_PARENT
                    } else {
                      width = ((parent as? View)?.width ?: 0) - (toolbarWidth * scale).toInt()
                    }
                  }
                }
              }
        }
    // A value of 0 is skipped. In landscape the width becomes the parent width minus the value: a
    // 2000 px parent and 300 give 1700 px, and a parent that is not a View counts as 0 wide.
    ProviderRegistry.Finder(InMeetingStateProvider::class.java)
        .find(providerContext())
        .collectIn(getViewModelScope()) { toolbarWidth ->
          if (toolbarWidth == 0) {
            return@collectIn
          }
          if (isLandscape) {
            layoutParams = layoutParams.apply {
              width = ((parent as? View)?.width ?: 0) - toolbarWidth
            }
          }
        }
  }

  override fun onViewModelDetached() {
    super<MVVMViewGroup>.onViewModelDetached()
    EventBus.getDefault().unregister(this)
    unregisterAccessibilityListeners()
  }

  /**
   * Delivered on the main thread and passed on as action 22.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  @Suppress("UNUSED")
  fun onCloudRecordLeaveImmersiveMode(event: CloudRecordExpandEvent) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "$event", null, "unknown_file", "unknown_method", 0)
    handleCloudRecordLeave()
  }

  /**
   * Uses the default thread mode, so it runs on the posting thread; nothing happens while the
   * delegate is null.
   */
  @Subscribe
  @Suppress("UNUSED")
  fun onInteractiveEmojiPanelViewVisibleChanged(event: InteractiveEmojiVisibleEvent) {
    gridDelegate?.setInteractiveChildVisible(
        GridLayoutSheetDelegate.InteractiveChildType.EMOJI,
        event.visible,
    )
  }

  @Subscribe
  @Suppress("UNUSED")
  fun onInteractiveRaiseHandViewVisibleChanged(event: InteractiveRaiseHandVisibleEvent) {
    gridDelegate?.setInteractiveChildVisible(
        GridLayoutSheetDelegate.InteractiveChildType.RAISE_HAND,
        event.visible,
    )
  }

  /**
   * Stores the third-party views and pushes them, with the stored menu data, into the current
   * sheet; without a sheet the views stay stored for the next rebuild.
   */
  fun reSetupViewPager(views: List<View>) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "web app update reSetupViewPager start, size=${views.size}", null, "unknown_file", "unknown_method", 0)
    thirdPartViews = views
    updateSweetSheetData()
    LoggerHolder.log(6, LogTag.DEFAULT.name, "web app update reSetupViewPager end", null, "unknown_file", "unknown_method", 0)
  }

  /**
   * Sticky, so on registration it receives the last posted menu data even if that was posted
   * before the view model attached.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  @Suppress("UNUSED")
  fun onThirdPartAppMenuData(event: ThirdPartAppMenuEvent) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "web app update : menu data $event", null, "unknown_file", "unknown_method", 0)
    menuData = event.data
  }

  /**
   * Before join, mode changes are dropped and not replayed later.
   */
  fun onImmersiveModeChanged(immersiveMode: Boolean) {
    if (joined) {
      if (immersiveMode) {
        callback?.onImmersiveEntered()
      } else {
        callback?.onImmersiveExited()
      }
    }
  }

  fun onMeetingInfoTopBarModeChanged(hideMeetingInfoTopBar: Boolean) {
    if (joined) {
      if (hideMeetingInfoTopBar) {
        callback?.onTopBarHidden()
      } else {
        callback?.onTopBarShown()
      }
    }
  }

  /**
   * Posts to the default bus; no subscriber in this class takes this event.
   */
  fun postImmersiveEvent(on: Boolean) {
    EventBus.getDefault().post(InMeetingMenuView.MoreMenuToggleEvent(on))
  }

  /**
   * Needs both touch exploration and accessibility enabled; a missing manager counts as off.
   */
  private fun isAccessibilityTouchEnabled(): Boolean {
    val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        ?: return false
    return am.isTouchExplorationEnabled && am.isEnabled
  }

  /**
   * Does nothing without a manager; unregisterAccessibilityListeners removes these same listener
   * instances, which keeps the adds and removes matched.
   */
  private fun registerAccessibilityListeners() {
    val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        ?: return
    am.addAccessibilityStateChangeListener(accessibilityStateListener)
    am.addTouchExplorationStateChangeListener(touchExplorationListener)
  }

  private fun unregisterAccessibilityListeners() {
    val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        ?: return
    am.removeAccessibilityStateChangeListener(accessibilityStateListener)
    am.removeTouchExplorationStateChangeListener(touchExplorationListener)
  }

  private fun notifyAccessibilityChanged(view: InMeetingToolbarModuleView, enabled: Boolean) {
    if (view.isViewModelAttached()) {
      view.getViewModel().handle(
          56,
          Variant.ofMap("accessibility_enable" to view.isAccessibilityTouchEnabled()),
      )
    }
  }

  private fun notifyAccessibilityChangedAlt(view: InMeetingToolbarModuleView, enabled: Boolean) {
    if (view.isViewModelAttached()) {
      view.getViewModel().handle(
          56,
          Variant.ofMap("accessibility_enable" to view.isAccessibilityTouchEnabled()),
      )
    }
  }

  /**
   * These three methods are widened from protected to public to match
   * ExtensionViewTemporaryController, which reattachViews calls on another holder to take views
   * over.
   */
  public override fun detachViewFromParent(index: Int) {
    super.detachViewFromParent(index)
  }

  public override fun detachViewFromParent(child: View) {
    super.detachViewFromParent(child)
  }

  public override fun attachViewToParent(child: View, index: Int, params: ViewGroup.LayoutParams) {
    super.attachViewToParent(child, index, params)
  }

  companion object {}
}
