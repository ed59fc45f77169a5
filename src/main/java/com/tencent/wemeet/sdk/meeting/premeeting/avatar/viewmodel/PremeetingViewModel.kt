package com.tencent.wemeet.sdk.meeting.premeeting.avatar.viewmodel

import com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * The avatar view model: the native core resolves a user (by its unique id) to an avatar url, a
 * default avatar name, or a text avatar, plus a corp icon url, and answers through the listener.
 */
open class PremeetingViewModel(runtime: ModuleRuntime, viewModelType: Int) :
    LocalStatefulViewModel(runtime, viewModelType) {

    interface AvatarListener {
        fun onAvatarUrlLoaded(uniqueId: String, url: String)
        fun onDefaultAvatarLoaded(uniqueId: String, defaultAvatarName: String)
        fun onTextAvatarLoaded(uniqueId: String, text: String)
        fun onCorpIconLoaded(uniqueId: String, url: String?)
    }

    private var avatarListener: AvatarListener? = null

    fun setAvatarListener(listener: AvatarListener?) {
        avatarListener = listener
    }

    fun loadSelfAvatar() = nativeLoadSelfAvatar()

    fun loadAvatar(user: Variant.Map, uniqueId: String) = nativeLoadAvatar(user.nativePtr(), uniqueId)

    fun loadAvatarAlt(user: Variant.Map, uniqueId: String) = nativeLoadAvatarAlt(user.nativePtr(), uniqueId)

    fun loadAvatarExtra(user: Variant.Map, uniqueId: String) = nativeLoadAvatarExtra(user.nativePtr(), uniqueId)

    // Called by the native core with its answers.
    private fun onAvatarUrlLoaded(uniqueId: String, url: String) {
        avatarListener?.onAvatarUrlLoaded(uniqueId, url)
    }

    private fun onDefaultAvatarLoaded(uniqueId: String, name: String) {
        avatarListener?.onDefaultAvatarLoaded(uniqueId, name)
    }

    private fun onTextAvatarLoaded(uniqueId: String, text: String) {
        avatarListener?.onTextAvatarLoaded(uniqueId, text)
    }

    private fun onCorpIconLoaded(uniqueId: String, url: String?) {
        avatarListener?.onCorpIconLoaded(uniqueId, url)
    }

    private external fun nativeLoadSelfAvatar()

    private external fun nativeLoadAvatar(user: Long, uniqueId: String)

    private external fun nativeLoadAvatarAlt(user: Long, uniqueId: String)

    private external fun nativeLoadAvatarExtra(user: Long, uniqueId: String)
}

/** The view's attached view model as an avatar view model. */
val MVVMView<PremeetingViewModel>.viewModel: PremeetingViewModel
    get() = getViewModel<PremeetingViewModel>(this)
