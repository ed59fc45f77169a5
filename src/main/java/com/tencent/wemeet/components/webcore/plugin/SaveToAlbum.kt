package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.AlbumSaver
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Copies the image at path into the system album off the main thread and emits path once it is
 * there; fails with an IOException when it could not be saved.
 */
internal fun BaseActivity.saveToAlbum(path: String): Flow<String> = flow {
    var saved = false
    AlbumSaver().save(this@saveToAlbum, path) { saved = true }
    if (!saved) {
        throw IOException("failed to save $path to the album")
    }
    emit(path)
}.flowOn(Dispatchers.IO)
