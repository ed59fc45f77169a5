/*
 * Bottom sheet that shows a title and a description, both taken from its arguments bundle. The
 * companion's show and hide find the sheet by one shared tag. show refuses to stack a second
 * visible copy. It hides the topmost other bottom sheet and then adds a fresh instance
 * synchronously. hide dismisses whatever is registered under that tag.
 */
package com.tencent.wemeet.module.appbox.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment.BottomSheetHost
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2

class AiHelperPermissionInfoSheet : BottomSheetFragment2() {

  private val layoutRes: Int = R.layout.tmsdk_wm_appbox_fragment_ai_helper_permission_info

  override fun getLayoutId() = layoutRes

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Missing arguments, or missing keys, fall back to empty text instead of null.
    val title = arguments?.getString("scope_title") ?: ""
    val desc = arguments?.getString("scope_desc") ?: ""
    view.findViewById<TextView>(R.id.tvTitle).text = title
    view.findViewById<TextView>(R.id.tvDesc).text = desc
  }

  /**
   * The height wraps the content, so the sheet grows with the length of the description.
   */
  override fun getSheetHeight(): Int {
    return ViewGroup.LayoutParams.WRAP_CONTENT
  }

  override fun isDraggable(): Boolean {
    return true
  }

  override fun getDimAmount(): Float {
    return 0.5f
  }

  companion object {
    /**
     * Returns false only when a sheet with this tag already has a showing dialog. Otherwise it
     * returns true after adding a new instance carrying the given bundle.
     */
    fun show(host: BottomSheetHost, bundle: Bundle?): Boolean {
      val fragmentManager = host.castActivity().supportFragmentManager
      // 1，如果正在显示，则忽略
      val fragment =
        fragmentManager.findFragmentByTag("ai_helper_permission_info") as? BaseBottomSheetFragment
      val dialog = fragment?.dialog
      if (dialog != null) {
        if (dialog.isShowing) {
          return false
        } else {
          dialog.dismiss()
        }
      }
      // 2，隐藏掉当前的可见的 Overlay
      host.castActivity().supportFragmentManager.fragments.lastOrNull { f -> f is BaseBottomSheetFragment }
        ?.let { f -> (f as? BottomSheetFragment)?.dialog?.hide() }
      // 3，显示需要展示的 Overlay
      fragmentManager.beginTransaction()
        .add(
          AiHelperPermissionInfoSheet().apply {
            this.arguments = bundle
          },
          "ai_helper_permission_info"
        )
        .commitNowAllowingStateLoss()
      return true
    }

    fun hide(host: BottomSheetHost) {
      // Must use the same tag string as show, or the sheet will not be found.
      BaseBottomSheetFragment.dismissByTag("ai_helper_permission_info", host)
    }
  }
}
