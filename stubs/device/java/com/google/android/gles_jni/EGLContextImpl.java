// Stand-in for the device's EGL context, on the test class path only: android-all's copy starts
// the native GL in its constructor, and EGL10.EGL_NO_CONTEXT makes one as soon as EGL10 loads.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
