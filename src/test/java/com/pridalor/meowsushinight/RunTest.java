/*
 * Plays one run through the app's screens, from the title's Start button to the game over screen,
 * checking each step. A tap before the cat has landed does not start the run. The first tap after
 * landing does, and from then on the score rises. Holding a touch or the space key lifts the cat
 * well above an earlier height. With no more input the run ends by itself, and the game over
 * screen shows the final score.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridalor.meowsushinight.gameobjects.Cat;
import com.pridalor.meowsushinight.gamestates.GS_GameOver;
import com.pridalor.meowsushinight.gamestates.GS_Gameplay;
import com.pridalor.meowsushinight.utils.ScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunTest {

    /** From the title, Start Game, then waits for the cat to land on the first platform. */
    static Cat landed(Host host) {
        host.tap(TitleTest.START[0], TitleTest.START[1]);
        assertTrue(host.waitFor(GS_Gameplay.class, 1.5));
        Cat cat = Host.get(host.screen(), "cat");
        // Polls the cat for up to 3 s, so a start that never lands fails here instead of in a
        // later check.
        assertTrue(host.waitUntil(cat::isOnGround, 3));
        return cat;
    }

    /** Lets the run go on alone until the game over screen shows. */
    static GS_GameOver over(Host host) {
        assertTrue(host.waitFor(GS_GameOver.class, 60));
        return (GS_GameOver) host.screen();
    }

    @Test
    public void aRunStartsOnceLandedJumpsWhileHeldAndEndsOnTheGameOverScreen() {
        Host host = TitleTest.atTitle();
        host.tap(TitleTest.START[0], TitleTest.START[1]);
        assertTrue(host.waitFor(GS_Gameplay.class, 1.5));
        Cat cat = Host.get(host.screen(), "cat");
        // The cat is still in the air at this tap, and half a second after landing the score is
        // still 0, so this tap did not start the run.
        host.tap(640, 360);
        assertFalse(cat.isOnGround());
        assertTrue(host.waitUntil(cat::isOnGround, 3));
        host.frames(0.5);
        assertEquals(0, ScoreManager.getScore());

        host.tap(640, 360);
        host.frames(1);
        int score = ScoreManager.getScore();
        assertTrue(score > 0);
        // Height one second after the starting tap, used as the bar that the two held jumps must
        // clear by more than 100.
        float roof = cat.getRect().y;
        host.hold(640, 360, 0.3);
        assertTrue(cat.getRect().y > roof + 100);
        // The result is not asserted; this only lets the cat come back down before the space key
        // jump.
        host.waitUntil(cat::isOnGround, 2);
        host.space(0.3);
        assertTrue(cat.getRect().y > roof + 100);
        assertTrue(ScoreManager.getScore() > score);

        GS_GameOver over = over(host);
        // fScore is read as a float, so the int score is compared with it at a tolerance of 0.
        assertEquals(ScoreManager.getScore(), (float) Host.get(over, "fScore"), 0);
        // The run covered more than x 4512 before it ended.
        assertTrue(cat.getRect().x > 4512);
    }
}
