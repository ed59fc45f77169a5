// Stand-in for ThumbPlayer's TPAudioFrameBuffer (outside code, a media player): decoded audio,
// one plane per channel for planar formats.
package com.tencent.thumbplayer.api;

public class TPAudioFrameBuffer {
    public byte[][] data;
    public int format;
    public int channels;
    public int sampleRate;
}
