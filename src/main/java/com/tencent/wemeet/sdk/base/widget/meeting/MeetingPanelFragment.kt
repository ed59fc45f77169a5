/*
 * A bottom-sheet fragment whose content view is a MeetingPanelStackContainer built from the
 * subclass's layout id. Panel calls go through getPanel, which looks the container up by its
 * string tag in the current view and falls back to one logging no-op stack shared by all instances
 * when there is no view or no match. onStart makes the container report its panels shown, and
 * onStop hides them all.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.util.KeyboardHelper

/**
 * 以 [MeetingPanelStackContainer] 作为内容视图的底部弹窗 Fragment。
 */
abstract class MeetingPanelFragment :
  MeetingBottomSheetFragment() {

  companion object {
    private val noOpPanel = NoOpPanelStack()
  }

  protected abstract fun getLayoutId(): Int

  protected fun getPanel(): PanelStackListener {
    return panelStackContainer ?: noOpPanel
  }

  val panelStackContainer: MeetingPanelStackContainer?
    get() = view?.let {
      val tag = "MeetingPanelStackContainer"
      it.findViewWithTag<MeetingPanelStackContainer>(tag)
    }

  /** Shows a panel of the stack by id and takes one off it. */
  inner class PanelNavigator {
    fun showPanel(panelId: Int) = getPanel().showPanelById(panelId)

    fun hidePanel(panel: View) = getPanel().removePanel(panel)
  }

  val panelNavigator = PanelNavigator()

  fun isForcePortrait(): Boolean = forcePortrait

  open fun isFullScreen(): Boolean = fullScreen

  final override fun createContentView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View = MeetingPanelStackContainer(
    inflater.context,
    getLayoutId(),
    this
  )

  open fun onBeforeDismiss() {
  }

  open fun onPanelPositionChanged(layoutY: Int) {
  }

  /**
   * The keyboard is hidden first, then onBeforeDismiss runs before removal, so a subclass can
   * record that the dismissal is deliberate. With a null tag nothing is removed.
   */
  open fun dismissPanel() {
    activity?.also {
      KeyboardHelper.hideKeyboard(it)
    }

    onBeforeDismiss()
    tag?.also { fragmentTag ->
      activity?.let { BaseMeetingFragment.removeFragmentByTag(fragmentTag, it as BaseBottomSheetFragment.BottomSheetHost) }
    }
  }

  override fun onStart() {
    super.onStart()

    panelStackContainer?.apply {
      notifyPanelShown()
    }
  }

  override fun onStop() {
    super.onStop()
    panelStackContainer?.apply {
      hideAllPanels()
    }
  }
}
