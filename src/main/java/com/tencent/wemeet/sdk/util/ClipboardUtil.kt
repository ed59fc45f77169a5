/*
 * Copies, clears and reads the system clipboard. Each of these runs at once when the SDK platform
 * reports ready; otherwise it runs only after the context's privacy agreement is granted, and
 * gives up with a warning if it is not. getPendingClipboardText is the guarded read: it skips one
 * read after a resume flagged by PlatformExt, and it skips any read while permissionRequested is
 * set. The PermissionListener callbacks set that flag on a denial and clear it 1500 ms after a
 * permission result arrives.
 */
package com.tencent.wemeet.sdk.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.RemoteException
import com.tencent.wemeet.sdk.base.PlatformExt
import com.tencent.wemeet.sdk.base.a.isPrivacyAgreementGranted
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.util.PermissionListener
import com.tencent.wemeet.sdk.util.log.LogTag.Companion.DEFAULT
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object ClipboardUtil : PermissionListener {
    /**
     * JvmStatic so that Java callers see it as a static field. onPermissionDenied sets it, the
     * delayed task in onRequestPermissionResult clears it, and getPendingClipboardText reads it.
     */
    @JvmStatic
    var permissionRequested = false

    /**
     * Only RemoteException and SecurityException are caught here; other exceptions from the
     * clipboard service reach the caller.
     */
    fun copyText(context: Context, label: String, text: String) {
        if (BaseSDKContext.instance.isPlatformReady) {
            try {
                val clipboardManager: ClipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
            } catch (e: RemoteException) {
                e.printStackTrace()
                LoggerHolder.e(DEFAULT, e.message)
            } catch (e: SecurityException) {
                e.printStackTrace()
                LoggerHolder.e(DEFAULT, e.message)
            }
        } else {
            if (!context.isPrivacyAgreementGranted()) {
                LoggerHolder.w(DEFAULT, "privacy not agree")
                return
            }
            try {
                val clipboardManager: ClipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
            } catch (e: RemoteException) {
                e.printStackTrace()
                LoggerHolder.e(DEFAULT, e.message)
            } catch (e: SecurityException) {
                e.printStackTrace()
                LoggerHolder.e(DEFAULT, e.message)
            }
        }
    }

    fun copyText(context: Context, text: String) {
        copyText(context, "text", text)
    }

    fun clearClipboard(context: Context) {
        if (BaseSDKContext.instance.isPlatformReady) {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            try {
                // An empty intent clip is set first on every version, so below API 28, where
                // clearPrimaryClip does not exist, the previous content is still overwritten; from
                // API 28 the clip is then removed fully.
                clipboardManager.setPrimaryClip(ClipData.newIntent("", Intent()))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    clipboardManager.clearPrimaryClip()
                }
            } catch (e: Exception) {
                LoggerHolder.e(DEFAULT, exception = e)
            }
        } else {
            if (!context.isPrivacyAgreementGranted()) {
                LoggerHolder.w(DEFAULT, "privacy not agree")
                return
            }
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            try {
                clipboardManager.setPrimaryClip(ClipData.newIntent("", Intent()))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    clipboardManager.clearPrimaryClip()
                }
            } catch (e: Exception) {
                LoggerHolder.e(DEFAULT, exception = e)
            }
        }
    }

    fun getPendingClipboardText(context: Context): CharSequence {
        LoggerHolder.w(DEFAULT, "resume by web process ${PlatformExt.resumeByWebProcess}")
        // The web-process resume flag is consumed here: this call returns empty and resets the
        // flag, so the next call goes on to the permission check.
        if (PlatformExt.resumeByWebProcess) {
            PlatformExt.resumeByWebProcess = false
            return ""
        } else {
            // Unlike the resume flag, permissionRequested is not reset here; reads stay blocked
            // until the delayed reset in onRequestPermissionResult runs.
            if (permissionRequested) {
                // 有权限申请，解决方案有权限申请时不读取
                LoggerHolder.w(DEFAULT, "request permission")
                return ""
            } else {
                return readClipboardText(context)
            }
        }
    }

    fun readClipboardText(context: Context): CharSequence {
        if (BaseSDKContext.instance.isPlatformReady) {
            try {
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (!clipboardManager.hasPrimaryClip()) {
                    LoggerHolder.w(DEFAULT, "clipboard empty")
                } else {
                    LoggerHolder.w(DEFAULT, "clipboard access")
                    val clipData = clipboardManager.primaryClip
                    // Only the first item is used, and coerceToText turns a URI or intent item
                    // into text too. No clip, no items, any caught exception or an
                    // OutOfMemoryError all end in the empty string below.
                    if (clipData != null && clipData.itemCount > 0) {
                        val item = clipData.getItemAt(0)
                        return item.coerceToText(context)
                    }
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                LoggerHolder.e(DEFAULT, e.message)
            } catch (e: SecurityException) {
                e.printStackTrace()
                LoggerHolder.e(DEFAULT, e.message)
            } catch (e: Exception) {
                e.printStackTrace()
                LoggerHolder.e(DEFAULT, e.message)
            } catch (e: OutOfMemoryError) {
                LoggerHolder.e(DEFAULT, exception = e)
            }
            return ""
        } else {
            // Before the platform is ready, an ungranted privacy agreement returns empty without
            // touching the clipboard service.
            if (!context.isPrivacyAgreementGranted()) {
                LoggerHolder.w(DEFAULT, "privacy not agree")
                return ""
            }
            try {
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (!clipboardManager.hasPrimaryClip()) {
                    LoggerHolder.w(DEFAULT, "clipboard empty")
                } else {
                    LoggerHolder.w(DEFAULT, "clipboard access")
                    val clipData = clipboardManager.primaryClip
                    if (clipData != null && clipData.itemCount > 0) {
                        val item = clipData.getItemAt(0)
                        return item.coerceToText(context)
                    }
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                LoggerHolder.e(DEFAULT, e.message)
            } catch (e: SecurityException) {
                e.printStackTrace()
                LoggerHolder.e(DEFAULT, e.message)
            } catch (e: Exception) {
                e.printStackTrace()
                LoggerHolder.e(DEFAULT, e.message)
            } catch (e: OutOfMemoryError) {
                LoggerHolder.e(DEFAULT, exception = e)
            }
            return ""
        }
    }

    override fun onPermissionDenied(permission: String, permissions: Array<out String>) {
        // A denial only sets the flag; clearing it is left to onRequestPermissionResult.
        permissionRequested = true
    }

    /**
     * The reset goes through BaseSDKContext's delayed runner, so a clipboard read made while the
     * app resumes just after the permission dialog is still skipped.
     */
    override fun onRequestPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        // 延迟 1500 毫秒后重置权限申请标记
        BaseSDKContext.instance.runDelayed(1500) { permissionRequested = false }
    }
}
