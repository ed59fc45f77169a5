/*
 * Pairs the icon and title resources shown in one type's row.
 */
package com.tencent.wemeet.sdk.wework

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class WeworkTypeInfo(
    @DrawableRes val drawableRes: Int,
    @StringRes val titleRes: Int
)
