package com.tencent.wemeet.sdk

/**
 * A hook into the app's runtime, made fresh by RuntimeHookerProvider for each asker.
 */
class RuntimeHooker
