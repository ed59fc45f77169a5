package com.tencent.wemeet.module.chat.modules

/**
 * How the chat panel was opened: inside its own UserListChattingActivity or as a fragment on the
 * meeting screen.
 */
enum class OpenType {
    byActivity,
    byFragment
}
