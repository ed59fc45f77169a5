package com.tencent.wemeet.sdk.base

import android.app.Dialog
import android.content.Context
import androidx.annotation.StyleRes

/**
 * Base of the SDK's own dialogs, themed by the style given.
 */
open class BaseDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId)
