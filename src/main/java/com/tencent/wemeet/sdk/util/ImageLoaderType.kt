package com.tencent.wemeet.sdk.util

/**
 * The image engines ImageLoaderHolder hands out: the app's default one, or Glide.
 */
enum class ImageLoaderType {
    Default,
    Glide
}
