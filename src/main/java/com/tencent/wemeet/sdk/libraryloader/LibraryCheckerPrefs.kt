/*
 * Lazily opens the private library_checker shared preferences from the application context on
 * first access.
 */
package com.tencent.wemeet.sdk.libraryloader

import android.content.Context
import com.tencent.wemeet.sdk.app.AppContextHolder

internal val pref by lazy { AppContextHolder.getAppContext().getSharedPreferences("library_checker", Context.MODE_PRIVATE) }
