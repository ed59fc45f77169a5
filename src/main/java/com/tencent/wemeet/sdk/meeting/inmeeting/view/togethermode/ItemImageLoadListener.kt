package com.tencent.wemeet.sdk.meeting.inmeeting.view.togethermode

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.wemeet.sdk.R

/**
 * Hides a scene row's spinner once its remote picture has loaded or failed; Glide still sets the
 * picture (or the error drawable) itself.
 */
class ItemImageLoadListener(private val holder: MeetingCustomLayoutStoredListView.ItemViewHolder) :
    RequestListener<Drawable> {

    private fun hideLoading() {
        holder.itemView.findViewById<View>(R.id.loadingProgress)?.visibility = View.GONE
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        hideLoading()
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        hideLoading()
        return false
    }
}
