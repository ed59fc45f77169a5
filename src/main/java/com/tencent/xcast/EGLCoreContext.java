package com.tencent.xcast;

import android.opengl.EGLContext;

/**
 * An EGL context with the surface it draws to.
 */
public interface EGLCoreContext {
    /** sharedContext may be null; recordable asks for a config a video encoder can read. */
    boolean createContext(EGLContext sharedContext, boolean recordable);

    /** A window surface for surface (a Surface or SurfaceTexture), or a 1x1 pbuffer for null; made current. */
    boolean createSurface(Object surface);

    void detachCurrent();

    String eglQueryString(int name);

    int eglGetError();

    long eglGetNativeContext();

    void release();
}
