// Stand-in for ThumbPlayer's player (outside code, a media player): hands on to the platform's
// MediaPlayer and reports its steps in ThumbPlayer's states and info codes. The platform gives no
// audio frames, detail infos or report events, so those listeners are never called.
package com.tencent.thumbplayer.api;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.tencent.thumbplayer.api.composition.ITPMediaAsset;

import java.io.IOException;
import java.util.Map;

/**
 * Wraps one platform MediaPlayer made with the object. Each call is passed on, and the state
 * number is then set either by the call itself or by the platform's prepared and completion
 * callbacks. Every real change is reported to the state listener as old and new value. Platform
 * errors, and an IOException when a source is opened, share one path that logs, sets state 10 and
 * calls the error listener.
 */
class MediaPlayerTP implements ITPPlayer {
    private static final String TAG = "MediaPlayerTP";

    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private int state = 1;
    private boolean prepared;
    private ITPPlayerListener.IOnPreparedListener onPrepared;
    private ITPPlayerListener.IOnCompletionListener onCompletion;
    private ITPPlayerListener.IOnSeekCompleteListener onSeekComplete;
    private ITPPlayerListener.IOnErrorListener onError;
    private ITPPlayerListener.IOnInfoListener onInfo;
    private ITPPlayerListener.IOnVideoSizeChangedListener onVideoSizeChanged;
    private ITPPlayerListener.IOnStateChangeListener onStateChange;

    MediaPlayerTP(Context context) {
        this.context = context;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            setState(4);
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
        });
        player.setOnCompletionListener(mp -> {
            setState(7);
            if (onCompletion != null) {
                onCompletion.onCompletion(this);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (onSeekComplete != null) {
                onSeekComplete.onSeekComplete(this);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(what, extra, "platform player error " + what + "/" + extra);
            return true;
        });
        // Platform info codes that toInfo maps to 0 are still marked as handled, but the info
        // listener is not called for them.
        player.setOnInfoListener((mp, what, extra) -> {
            int info = toInfo(what);
            if (info != 0 && onInfo != null) {
                onInfo.onInfo(this, info, extra, 0, null);
            }
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (onVideoSizeChanged != null) {
                onVideoSizeChanged.onVideoSizeChanged(this, width, height);
            }
        });
    }

    /** The platform's info codes as ThumbPlayer's: first frame drawn 106, buffering 200 and 201. */
    private static int toInfo(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                return 106;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                return 200;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                return 201;
            default:
                return 0;
        }
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        if (onStateChange != null && oldState != newState) {
            onStateChange.onStateChange(oldState, newState);
        }
    }

    private void fail(int errorType, int errorCode, String message) {
        TPPlayerMgr.logError(TAG, message);
        setState(10);
        if (onError != null) {
            onError.onError(this, errorType, errorCode, 0, 0);
        }
    }

    @Override
    public int getCurrentState() {
        return state;
    }

    @Override
    public void setDataSource(String url) {
        setDataSource(url, null);
    }

    @Override
    public void setDataSource(String url, Map<String, String> httpHeaders) {
        try {
            player.setDataSource(context, Uri.parse(url), httpHeaders);
            setState(2);
        } catch (IOException e) {
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO, "can't open " + url + ": " + e);
        }
    }

    @Override
    public void setDataSource(ITPMediaAsset asset) {
        setDataSource(asset.getUrl());
    }

    /** The platform player plays by URL alone. */
    @Override
    public void setVideoInfo(TPVideoInfo info) {
    }

    /** The platform player takes none of ThumbPlayer's numbered settings. */
    @Override
    public void setPlayerOptionalParam(TPOptionalParam param) {
    }

    @Override
    public void setSurface(TPSurface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setOutputMute(boolean mute) {
        float volume = mute ? 0f : 1f;
        player.setVolume(volume, volume);
    }

    @Override
    public void setLoopback(boolean loopback) {
        player.setLooping(loopback);
    }

    @Override
    public void prepareAsync() {
        setState(3);
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
        setState(5);
    }

    @Override
    public void pause() {
        player.pause();
        setState(6);
    }

    @Override
    public void stop() {
        player.stop();
        prepared = false;
        setState(9);
    }

    @Override
    public void reset() {
        player.reset();
        prepared = false;
        setState(1);
    }

    @Override
    public void release() {
        player.release();
        prepared = false;
    }

    /** The platform seeks to the nearest key frame whatever the mode. */
    @Override
    public void seekTo(int positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public void seekTo(int positionMs, int mode) {
        player.seekTo(positionMs);
    }

    /** 0 until prepared. */
    @Override
    public long getCurrentPositionMs() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDurationMs() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }

    @Override
    public ITPExtendReportController getExtendReportController() {
        return null;
    }

    @Override
    public void setOnPreparedListener(ITPPlayerListener.IOnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(ITPPlayerListener.IOnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnSeekCompleteListener(ITPPlayerListener.IOnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    @Override
    public void setOnErrorListener(ITPPlayerListener.IOnErrorListener listener) {
        onError = listener;
    }

    @Override
    public void setOnInfoListener(ITPPlayerListener.IOnInfoListener listener) {
        onInfo = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(ITPPlayerListener.IOnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    @Override
    public void setOnPlayerStateChangeListener(ITPPlayerListener.IOnStateChangeListener listener) {
        onStateChange = listener;
    }

    @Override
    public void setOnAudioFrameOutputListener(ITPPlayerListener.IOnAudioFrameOutputListener listener) {
    }

    @Override
    public void setOnDetailInfoListener(ITPPlayerListener.IOnDetailInfoListener listener) {
    }
}
