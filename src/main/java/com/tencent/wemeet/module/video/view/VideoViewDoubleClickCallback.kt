package com.tencent.wemeet.module.video.view

/** An ancestor of the speaker view that takes its double taps. */
interface VideoViewDoubleClickCallback
