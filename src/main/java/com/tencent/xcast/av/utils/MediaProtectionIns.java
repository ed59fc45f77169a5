/*
 * Shares one MediaProjection among its users through a reference-counted singleton. The first
 * getInstance creates the projection from the given manager, result code and Intent; later calls
 * ignore their arguments and only raise the count. Each release lowers it, and at zero the
 * projection is stopped and the singleton dropped, so the next getInstance builds a new one. For
 * example, two getInstance calls followed by one release leave the count at 1 and the projection
 * running.
 */
package com.tencent.xcast.av.utils;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.tencent.avlab.sdk.Platform;

public class MediaProtectionIns {
    static final String TAG = "MediaProtectionIns";
    private static volatile MediaProtectionIns instance = null;
    private static int insCount = 0;
    private static MediaProjection mediaProjection = null;

    /**
     * If the manager is null or getMediaProjection throws, the instance is still created, and
     * getMediaProjection returns null.
     */
    private MediaProtectionIns(MediaProjectionManager mediaProjectionManager, int resultCode, Intent data) {
        try {
            if (mediaProjectionManager != null) {
                    mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);

            }
            Platform.logInfo(TAG, "create mediaProjection:" + mediaProjection);

        } catch (Exception e) {
            Platform.logError(TAG, e.toString());
        }
    }

    static public synchronized MediaProtectionIns getInstance(MediaProjectionManager mediaProjectionManager, int resultCode, Intent data) {
        if (instance == null) {
            instance = new MediaProtectionIns(mediaProjectionManager, resultCode, data);
        }
        insCount++;
        Platform.logInfo(TAG, "add instance insCount:"+ insCount + ",mediaProjection:" + mediaProjection);
        return instance;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public static synchronized void release() {
        insCount--;
        Platform.logInfo(TAG, "release instance insCount:"+ insCount + ",mediaProjection:" + mediaProjection);
        if (insCount == 0) {
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
            instance = null;
        } else if (insCount < 0) {
            // An unmatched release would leave the count at -1; resetting it to 0 keeps the next
            // getInstance at a count of 1.
            insCount = 0;
        }
    }
}
