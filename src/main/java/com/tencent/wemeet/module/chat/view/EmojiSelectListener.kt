/*
 * Closes the emoji bubble once an emoji in the list is clicked.
 */
package com.tencent.wemeet.module.chat.view

class EmojiSelectListener(private val bulletView: InMeetingBulletControlView) :
    EmojiListView.OnItemClickListener {

    override fun onItemClick(position: Int) {
        // The click position is ignored. Posting the dismissal delays it until the click handling
        // has finished.
        bulletView.post(Runnable {
            doRefresh(bulletView)
        })
    }

    private fun doRefresh(bulletView: InMeetingBulletControlView) {
        bulletView.dismissEmojiBubble()
    }
}
