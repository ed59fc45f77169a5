/*
 * Wraps one Surface backed by a SurfaceToTexture so a codec can draw into it and a consumer can
 * wait for each frame. Each onFrameAvailable callback adds one permit to a semaphore, and
 * getFrameAvailable takes one with a timeout, so the permits count frames not yet waited for.
 * release and onPause also add a permit, waking any waiter. createSurface must succeed before
 * getSurface or getOutputTexture return a usable value.
 */
package com.tencent.xcast;

import android.os.SystemClock;
import android.view.Surface;

import com.tencent.avlab.sdk.Platform;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class MediaCodecSurface {
    private static final String TAG = "MediaCodecSurface";
    private Surface mSurface;
    /**
     * Starts with no permits, so the first wait blocks until a frame or a wakeup arrives.
     */
    private Semaphore mSemaphore = new Semaphore(0);
    private SurfaceToTexture mDecoderTextureHolder;
    private int mWidth;
    private int mHeight;
    /**
     * Managed by MediaCodecSurfacePool: mHasUsed marks a checked-out surface and mLastUseTime
     * drives idle eviction.
     */
    public boolean mHasUsed = false;
    public long mId = 0;
    public long mLastUseTime = SystemClock.elapsedRealtime();

    public MediaCodecSurface(int width, int height) {
        mWidth = width;
        mHeight = height;
        mLastUseTime = SystemClock.elapsedRealtime();
    }

    /**
     * Returns 0, or -1 if building the texture holder or the Surface throws
     * IllegalArgumentException; mId is the Surface's hashCode.
     */
    public int createSurface() {
        try {
            mDecoderTextureHolder = new SurfaceToTexture(mWidth, mHeight);
            mDecoderTextureHolder.setEventCallback(new SurfaceHolderEvent(mSemaphore));
            mSurface = new Surface(mDecoderTextureHolder.getSurfaceTexture());
            mId = mSurface.hashCode();
        } catch (IllegalArgumentException e) {
            Platform.logError(TAG, "createMediaCodecSurface.failed");
            return -1;
        }
        return 0;
    }

    public Surface getSurface() {
        Platform.logInfo(TAG, "getSurface id=" + mId);
        return mSurface;
    }

    public Surface getMediacodecSurface() {
        return mSurface;
    }

    public int getOutputTexture() {
        return mDecoderTextureHolder.getOutputTexture();
    }

    /**
     * The stored size is read only by createSurface, so it has no effect on a surface that already
     * exists.
     */
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * The timeout is in microseconds, and 0 polls. It returns 0 for a frame, -2 on timeout or
     * interrupt, and -1 once released, even if a permit was just taken.
     */
    public int getFrameAvailable(long tOutUs) {
        try {
            int ret = mSemaphore.tryAcquire(tOutUs, TimeUnit.MICROSECONDS) ? 0 : -2;
            if (mSurface == null) {
                return -1;
            }
            return ret;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * Precondition: call once, after a successful createSurface, since the fields are nulled here.
     * The final permit wakes a waiter, which then sees mSurface as null and gets -1.
     */
    public void release() {
        Platform.logInfo(TAG, "onDestroy id=" + mId);
        mSurface.release();
        mSurface = null;
        mDecoderTextureHolder.setEventCallback(null);
        mDecoderTextureHolder.release();
        mDecoderTextureHolder = null;
        mSemaphore.release();
    }

    public void onPause() {
        mSemaphore.release();
    }

    private static class SurfaceHolderEvent implements SurfaceToTexture.EventCallback {
        private final Semaphore mParentSemaphore;

        SurfaceHolderEvent(Semaphore semp) {
            mParentSemaphore = semp;
        }

        @Override
        public void onFrameAvailable(SurfaceToTexture sfth) {
            mParentSemaphore.release();
        }
    }
}
