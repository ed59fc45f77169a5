/*
 * A PanelStackListener that does no panel work: each of its three calls only writes a level-1 log
 * entry with no message, so callers can use it when no real stack exists.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class NoOpPanelStack : PanelStackListener {
  override fun showPanelById(id: Int) {
    LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
  }

  override fun removePanel(panel: View) {
    LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
  }

  override fun pop() {
    LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
  }
}
