/*
 * Immutable holder for one Boolean flag, isDisable, with no logic.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

class PanelDisableState(val isDisable: Boolean)
