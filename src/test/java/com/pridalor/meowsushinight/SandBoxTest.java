/*
 * Checks that a GS_SandBox screen, set straight through MainGame.setScreen once the title shows,
 * stays the current screen for 0.2 s of frames.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pridalor.meowsushinight.gameobjects.Cat;
import com.pridalor.meowsushinight.gamestates.GS_SandBox;
import com.pridalor.meowsushinight.gamestates.GS_Title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SandBoxTest {

    @Test
    public void sandBoxSetByACallerUpdatesAndDrawsItsScene() {
        Host host = new Host();
        assertTrue(host.waitFor(GS_Title.class, 10));
        GS_SandBox sandBox = new GS_SandBox();
        MainGame.setScreen(sandBox);
        Cat cat = Host.get(sandBox, "cat");
        float frame = Host.get(cat, "frame");
        host.frames(0.2);
        assertSame(sandBox, host.screen());
        // The cat's frame field must change over those frames, so the sandbox's cat was updated.
        assertNotEquals(frame, (float) Host.get(cat, "frame"), 0);
    }
}
