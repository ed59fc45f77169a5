package com.tencent.wemeet.sdk.wwlink

import android.text.TextUtils
import java.lang.ref.WeakReference

/**
 * The types through which views ask the WeWork link for the company departments of meeting
 * members and get them shown: the scene asking, how department texts are drawn, and the holders
 * through which an answer finds its view again. A holder keeps its view weakly, so an answer
 * arriving after the view is gone is dropped.
 */
interface IWeWorkLinkSDK {

    enum class DepartmentScene {
        SceneMemberList,
        SceneProfile,
    }

    /** How a department line in the member list is drawn. */
    data class DeptUIInfo(
        val itemHeightDp: Int,
        val itemIconTextColor: Int,
        val itemIconTextEllipsize: TextUtils.TruncateAt,
        val itemIconTextFakeBold: Boolean,
    )

    /** How the department view of a member card is drawn. */
    data class DepartmentViewStyle(
        val textSize: Int,
        val textColor: Int,
        val maxLines: Int = 1,
        val ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END,
        val isAvatarRoundCorner: Boolean = true,
    )

    /** How a department text is drawn in a list of panelists. */
    data class TextStyle(
        val textSize: Int,
        val textColor: Int,
        val ellipsize: TextUtils.TruncateAt,
        val singleLine: Boolean,
    )

    open class RefHolder<T>(view: T) {
        private val ref = WeakReference(view)

        /** The view, or null once it is gone. */
        val view: T? get() = ref.get()
    }

    open class Callback<T>(view: T) : RefHolder<T>(view)

    open class ViewCallback<T>(view: T) : RefHolder<T>(view)

    /** Follows the link on behalf of a view that opens it. */
    interface LinkCallback
}
