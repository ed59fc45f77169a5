/*
 * Keeps MediaCodecSurface objects for reuse across decode sessions. createSurface checks out an
 * idle entry or builds a new one and makes it the current surface, which getSurface,
 * getOutputTexture and getFrameAvailable delegate to. release finds entries by output texture,
 * marks them idle and wakes their waiters, then evicts idle entries unused for over an hour, or
 * all idle ones when pooling was disabled on the last createSurface. createSurface and release
 * serialize on mLock.
 */
package com.tencent.xcast;

import android.os.SystemClock;
import android.view.Surface;

import com.tencent.avlab.sdk.Platform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaCodecSurfacePool {
    private static final String TAG = "MediaCodecSurfacePool";
    private List<MediaCodecSurface> mSurfacePoorList = null;
    /**
     * Null until the first successful createSurface, so the delegating getters need that call
     * first.
     */
    private MediaCodecSurface mMediaCodecSurface;
    private Object mLock = new Object();
    private boolean mSurfacePoolEnabled = true;

    public MediaCodecSurfacePool() {
        if (mSurfacePoorList == null) {
            mSurfacePoorList = Collections.synchronizedList(new ArrayList<MediaCodecSurface>());
        }
    }

    public synchronized int getOutputTexture() {
        return mMediaCodecSurface.getOutputTexture();
    }

    public synchronized Surface getSurface() {
        return mMediaCodecSurface.getSurface();
    }

    public synchronized int getFrameAvailable(long tOutUs) {
        return mMediaCodecSurface.getFrameAvailable(tOutUs);
    }

    /**
     * The scan keeps the last idle index, so with [idle, used, idle] entry 2 is reused. A reused
     * surface keeps its original size, and width and height apply only to new ones. On a creation
     * failure it returns the negative code, leaving the current surface and the list unchanged.
     * The pooling flag is stored for the next release.
     */
    public int createSurface(int width, int height, boolean isSurfacePoolEnabled) {
        synchronized (mLock) {
            mSurfacePoolEnabled = isSurfacePoolEnabled;
            int exist = -1;
            int size = mSurfacePoorList.size();

            for (int i = 0; i < size; i++) { // check has mediacodec output texture exist
                if (!mSurfacePoorList.get(i).mHasUsed) {
                    exist = i;
                }
            }
            Platform.logInfo(TAG, "createSurface size = " + size);
            if (exist > -1) {
                MediaCodecSurface used = mSurfacePoorList.get(exist);
                used.mHasUsed = true;
                used.mLastUseTime = SystemClock.elapsedRealtime();
                // Takes the wakeup left by onPause and any frame the last session did not wait
                // for, so the new session waits for a frame of its own.
                while (used.getFrameAvailable(0) == 0) {
                }
                mMediaCodecSurface = used;
                Platform.logInfo(TAG, "has surface = " + exist);
                return 0;
            } else {
                MediaCodecSurface surface = new MediaCodecSurface(width, height);
                int ret = surface.createSurface();
                if (ret != 0) {
                    return ret;
                }
                surface.mHasUsed = true;
                surface.mLastUseTime = SystemClock.elapsedRealtime();
                mMediaCodecSurface = surface;
                mSurfacePoorList.add(surface);
                Platform.logInfo(TAG, "new MediaCodecSurface = " + surface.getOutputTexture());
                return ret;
            }
        }
    }

    /**
     * Every entry whose texture matches is marked idle and gets one permit through onPause, which
     * the next createSurface drains before reuse.
     */
    public void release(int outputTexture) {
        synchronized (mLock) {
            int size = mSurfacePoorList.size();
            Platform.logInfo(TAG, "release size = " + size);
            for (int i = 0; i < size; i++) {
                MediaCodecSurface surface = mSurfacePoorList.get(i);
                if (surface.getOutputTexture() == outputTexture) {
                    surface.mHasUsed = false;
                    surface.mLastUseTime = SystemClock.elapsedRealtime();
                    surface.onPause();
                    Platform.logInfo(TAG, "onPause = " + outputTexture + ",index = " + i);
                }
            }
            // Walks backwards so remove() does not shift entries not yet visited. Drops entries
            // idle for more than an hour (3,600,000 ms). When pooling is disabled it drops every
            // entry that is not in use.
            for (int i = size - 1; i >= 0; i--) {
                MediaCodecSurface surface = mSurfacePoorList.get(i);
                if (!surface.mHasUsed
                        && ((SystemClock.elapsedRealtime() - surface.mLastUseTime) > 3600 * 1000
                        || !mSurfacePoolEnabled)) {
                    surface.release();
                    mSurfacePoorList.remove(surface);
                    Platform.logInfo(TAG, "remove index " + i);
                }
            }
        }
    }
}
