// Stand-in for the device's GPU, on the test class path only: a Robolectric shadow of GLES20,
// registered in robolectric.properties. Unshadowed GLES20 calls do nothing; Robolectric's own
// shadow makes shaders and programs. This one adds the IntBuffer queries that libGDX makes, so
// every shader compiles and every program links, and names the GL version.
package com.pridalor.meowsushinight.device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 extends org.robolectric.shadows.ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        if (pname == GLES20.GL_COMPILE_STATUS) params.put(params.position(), GLES20.GL_TRUE);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        if (pname == GLES20.GL_LINK_STATUS) params.put(params.position(), GLES20.GL_TRUE);
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? DeviceGL.VERSION : "";
    }
}
