// Stand-in for ThumbPlayer's ITPPlayer (outside code, a media player).
package com.tencent.thumbplayer.api;

import com.tencent.thumbplayer.api.composition.ITPMediaAsset;

import java.util.Map;

public interface ITPPlayer {
    /**
     * 1 idle, 2 source set, 3 preparing, 4 prepared, 5 playing, 6 paused, 7 complete, 9 stopped,
     * 10 error.
     */
    int getCurrentState();

    void setDataSource(String url);

    void setDataSource(String url, Map<String, String> httpHeaders);

    void setDataSource(ITPMediaAsset asset);

    void setVideoInfo(TPVideoInfo info);

    void setPlayerOptionalParam(TPOptionalParam param);

    void setSurface(TPSurface surface);

    void setOutputMute(boolean mute);

    void setLoopback(boolean loopback);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(int positionMs);

    void seekTo(int positionMs, int mode);

    long getCurrentPositionMs();

    long getDurationMs();

    int getVideoWidth();

    int getVideoHeight();

    /** Null when the player reports nothing beyond its listeners. */
    ITPExtendReportController getExtendReportController();

    void setOnPreparedListener(ITPPlayerListener.IOnPreparedListener listener);

    void setOnCompletionListener(ITPPlayerListener.IOnCompletionListener listener);

    void setOnSeekCompleteListener(ITPPlayerListener.IOnSeekCompleteListener listener);

    void setOnErrorListener(ITPPlayerListener.IOnErrorListener listener);

    void setOnInfoListener(ITPPlayerListener.IOnInfoListener listener);

    void setOnVideoSizeChangedListener(ITPPlayerListener.IOnVideoSizeChangedListener listener);

    void setOnPlayerStateChangeListener(ITPPlayerListener.IOnStateChangeListener listener);

    void setOnAudioFrameOutputListener(ITPPlayerListener.IOnAudioFrameOutputListener listener);

    void setOnDetailInfoListener(ITPPlayerListener.IOnDetailInfoListener listener);
}
