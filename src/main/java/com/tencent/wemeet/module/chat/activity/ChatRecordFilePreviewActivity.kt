package com.tencent.wemeet.module.chat.activity

/**
 * The file preview opened from a chat record (a past meeting's chat), kept apart from the live
 * chat's preview so that each returns its result to its own page.
 */
class ChatRecordFilePreviewActivity : ChatFilePreviewActivity()
