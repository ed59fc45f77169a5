// Stand-in for ThumbPlayer's player listeners (outside code, a media player).
package com.tencent.thumbplayer.api;

public interface ITPPlayerListener {
    interface IOnPreparedListener {
        void onPrepared(ITPPlayer player);
    }

    interface IOnCompletionListener {
        void onCompletion(ITPPlayer player);
    }

    interface IOnSeekCompleteListener {
        void onSeekComplete(ITPPlayer player);
    }

    interface IOnErrorListener {
        void onError(ITPPlayer player, int errorType, int errorCode, long arg1, long arg2);
    }

    interface IOnInfoListener {
        void onInfo(ITPPlayer player, int what, long arg1, long arg2, Object extraObject);
    }

    interface IOnVideoSizeChangedListener {
        void onVideoSizeChanged(ITPPlayer player, long width, long height);
    }

    /** Old and new state, numbered as ITPPlayer's getCurrentState. */
    interface IOnStateChangeListener {
        void onStateChange(int oldState, int newState);
    }

    interface IOnAudioFrameOutputListener {
        void onAudioFrameOut(ITPPlayer player, TPAudioFrameBuffer buffer);
    }

    interface IOnDetailInfoListener {
        void onDetailInfo(ITPPlayer player, TPPlayerDetailInfo info);
    }
}
