package com.tencent.wemeet.module.chat.view.bullet

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An icon (the welcome tip's bell) drawn in a bullet's text, centred on the line. */
class BulletEmojiSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_CENTER)
