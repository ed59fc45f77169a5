package com.tencent.wemeet.sdk.wmp.xcast

/**
 * Mixes a player's decoded audio into the meeting's outgoing audio through the media engine, in
 * the native core; workDir holds its temporary files.
 */
class AudioInject(private val workDir: String) {

    /** Turns mixing on or off; false when the engine refused. */
    fun enableXcastAudio(enable: Boolean): Boolean = nativeEnable(workDir, enable)

    /** Hands one frame to the engine; false when it was not taken. */
    fun injectAudioData(data: ByteArray, size: Long, sampleRate: Int, channels: Int, format: Int): Boolean =
        nativeInject(data, size, sampleRate, channels, format)

    fun release() = nativeRelease()

    private external fun nativeEnable(workDir: String, enable: Boolean): Boolean

    private external fun nativeInject(data: ByteArray, size: Long, sampleRate: Int, channels: Int, format: Int): Boolean

    private external fun nativeRelease()

    companion object {
        /** Whether the player's sample format keeps one plane per channel. */
        @JvmStatic
        external fun buildAVSampleFormat(format: Int): Boolean
    }
}
