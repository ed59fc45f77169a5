/*
 * Wraps a single Variant so it can travel as one event object.
 */
package com.tencent.wemeet.module.appbox.activity

import com.tencent.wemeet.sdk.appcommon.Variant

data class PermissionStateSelectEvent(val variant: Variant)
