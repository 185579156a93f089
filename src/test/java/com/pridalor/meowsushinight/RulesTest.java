/*
 * Runs as plain JUnit with no Robolectric runner. The letterbox case builds a MainGame directly
 * and reads its static viewport, while the emitter cases reset Emitter's static state and read its
 * private pool by reflection.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Rectangle;
import com.pridalor.meowsushinight.gameobjects.Emitter;
import com.pridalor.meowsushinight.utils.Particle;
import com.pridalor.meowsushinight.utils.SettingsManager;
import com.pridalor.meowsushinight.utils.Tween;

import java.util.List;

import org.junit.Test;

/** The rules that need no device: the tweens, the letterbox and the particle pool. */
public class RulesTest {

    /**
     * One shape for every tween, so lambdas can fix the waves' extra argument at 2 and put them in
     * the same list.
     */
    interface Curve {
        float at(float a, float b, float t);
    }

    @Test
    public void everyTweenStartsAtAAndEndsAtB() {
        Curve[] curves = {Tween::linear, Tween::smooth, Tween::quadInOut, Tween::quadIn, Tween::quadOut,
                (a, b, t) -> Tween.wave(a, b, t, 2), (a, b, t) -> Tween.smoothWave(a, b, t, 2)};
        for (Curve curve : curves) {
            assertEquals(-3, curve.at(-3, 17, 0), 0);
            assertEquals(17, curve.at(-3, 17, 1), 0);
        }
        // Halfway through, quadInOut sits at the midpoint: -3 + 20 * 0.5 = 7.
        assertEquals(7, Tween.quadInOut(-3, 17, 0.5f), 1e-5);
    }

    @Test
    public void resizeLetterboxesTheVirtualScreen() {
        // The viewport keeps a 16:9 shape. 2560 by 1080 gives 1920 wide with (2560 - 1920) / 2 =
        // 320 on each side, and 1280 by 1024 gives 720 high with (1024 - 720) / 2 = 152 above and
        // below.
        MainGame game = new MainGame(false, null);
        game.resize(1920, 1080);
        assertEquals(new Rectangle(0, 0, 1920, 1080), MainGame.viewport);
        game.resize(2560, 1080);
        assertEquals(new Rectangle(320, 0, 1920, 1080), MainGame.viewport);
        game.resize(1280, 1024);
        assertEquals(new Rectangle(0, 152, 1280, 720), MainGame.viewport);
    }

    static int particles() {
        return Host.<List<?>>get(Emitter.class, "pool").size();
    }

    @Test
    public void emitterStopsAtItsCapMakesNoneWithVisualsOffAndDropsFinishedParticles() {
        // The setting is turned on first, since bursts make nothing while it is off.
        SettingsManager.getSettings().setParticles(true);
        Emitter.reset();
        // 1200 particles are asked for and only 1000 are kept, which is the pool's cap.
        Emitter.burst(Particle.Type.STAR, 1200, 0, 0);
        assertEquals(1000, particles());

        Emitter.reset();
        Emitter.burst(Particle.Type.EDGE, 1, 0, 0);
        // A one-particle burst lasts at least minLife ticks and is gone by maxLife.
        for (int tick = 0; tick < Particle.Type.EDGE.minLife; tick++) Emitter.update();
        assertEquals(1, particles());
        for (int tick = Particle.Type.EDGE.minLife; tick < Particle.Type.EDGE.maxLife; tick++) Emitter.update();
        assertEquals(0, particles());
        // With the pool empty again, a full 1000 fits.
        Emitter.burst(Particle.Type.STAR, 1000, 0, 0);
        assertEquals(1000, particles());

        // With particles off, a burst adds nothing.
        SettingsManager.getSettings().setParticles(false);
        Emitter.reset();
        Emitter.burst(Particle.Type.STAR, 10, 0, 0);
        assertEquals(0, particles());
    }
}
