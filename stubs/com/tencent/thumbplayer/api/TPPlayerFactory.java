// Stand-in for ThumbPlayer's TPPlayerFactory (outside code, a media player): players that hand on
// to the platform's MediaPlayer.
package com.tencent.thumbplayer.api;

import android.content.Context;
import android.os.Looper;

public class TPPlayerFactory {
    private TPPlayerFactory() {
    }

    /**
     * The platform player calls back on the looper of the thread that makes it, or the main one;
     * the loopers given are not used.
     */
    public static ITPPlayer createTPPlayer(Context context, Looper playerLooper, Looper callbackLooper) {
        return new MediaPlayerTP(context);
    }
}
