// Stand-in for the device's GL10, on the test class path only: what the GL thread hands to the
// renderer. libGDX asks it only for strings, and it names OpenGL ES 2.0.
package com.pridalor.meowsushinight.device;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class DeviceGL {
    public static final String VERSION = "OpenGL ES 2.0";

    private DeviceGL() {
    }

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString")
                        ? ((Integer) args[0] == GL10.GL_VERSION ? VERSION : "") : null);
    }
}
