package com.pridalor.meowsushinight;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.games.Games;
import com.pridalor.meowsushinight.device.DeviceGL;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part, played from the main thread: starts AndroidLauncher as the installer and the
 * device would, then draws frames in real time and feeds touches and keys to the game view. The
 * start (Play) and the tests share it.
 */
public class Host {
    /**
     * Just over the game's fixed step of 1/60 s, so that every frame runs at least one update, as
     * on a device at 60 fps, and a touch held for one frame always reaches the screen.
     */
    public static final int FRAME_MS = 17;

    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    public final View view;
    private final GL10 gl = DeviceGL.create();

    public Host() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Games.clearRecords();
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        view = graphics.getView();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, MainGame.VIRTUAL_WIDTH, MainGame.VIRTUAL_HEIGHT);
        idle();
    }

    /** Frames until the intro has loaded the assets, settings and scores. */
    public Host waitForAssets() {
        Screen intro = screen();
        if (!waitUntil(() -> Host.<Boolean>get(intro, "assetsLoaded"), 5)) throw new AssertionError("no assets");
        return this;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void frame() {
        graphics.onDrawFrame(gl);
        idle();
        try {
            Thread.sleep(FRAME_MS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Frames for about the given seconds of real time. */
    public void frames(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do frame(); while (System.nanoTime() < end);
    }

    /** Frames until the condition holds, for at most the given seconds; tells whether it holds. */
    public boolean waitUntil(BooleanSupplier condition, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean() && System.nanoTime() < end) frame();
        return condition.getAsBoolean();
    }

    /** Frames until the screen is of the given class, for at most the given seconds. */
    public boolean waitFor(Class<? extends Screen> type, double seconds) {
        return waitUntil(() -> type.isInstance(screen()), seconds);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void hold(float x, float y, double seconds) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(seconds);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void key(int action, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    public void space(double seconds) {
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
        frames(seconds);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE);
    }

    public Screen screen() {
        return MainGame.screen;
    }

    /** The top banner (1) or the game banner (2), laid over the game view (0). */
    public View banner(int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    /**
     * A field that the game keeps to itself, such as a screen's cat: of the owner, or, where the
     * owner is a class, a static one of that class.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        try {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of a file in the game's local storage, or null when there is none. */
    public String file(String name) {
        File file = new File(activity.getFilesDir(), name);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes a file into the game's local storage, as an earlier session of the game would. */
    public void writeFile(String name, String text) {
        try {
            Files.write(new File(activity.getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
