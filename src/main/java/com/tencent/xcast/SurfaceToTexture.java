package com.tencent.xcast;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * A SurfaceTexture on a new external OES texture, for a decoder to draw its frames into.
 */
public class SurfaceToTexture implements SurfaceTexture.OnFrameAvailableListener {

    public interface EventCallback {
        void onFrameAvailable(SurfaceToTexture sfth);
    }

    private final int mTexture;
    private SurfaceTexture mSurfaceTexture;
    private volatile EventCallback mEventCallback;

    public SurfaceToTexture(int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTexture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        mSurfaceTexture = new SurfaceTexture(mTexture);
        mSurfaceTexture.setDefaultBufferSize(width, height);
        mSurfaceTexture.setOnFrameAvailableListener(this);
    }

    public void setEventCallback(EventCallback callback) {
        mEventCallback = callback;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public int getOutputTexture() {
        return mTexture;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        EventCallback callback = mEventCallback;
        if (callback != null) {
            callback.onFrameAvailable(this);
        }
    }

    public void release() {
        mSurfaceTexture.setOnFrameAvailableListener(null);
        mSurfaceTexture.release();
        mSurfaceTexture = null;
        GLES20.glDeleteTextures(1, new int[]{mTexture}, 0);
    }
}
